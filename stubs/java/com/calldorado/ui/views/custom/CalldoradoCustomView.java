// Stand-in for the caller-ID SDK (not served): base of an app's view on the after-call screen.
// Subclasses override getRootView() to build their view, usually inside getRelativeViewGroup().
package com.calldorado.ui.views.custom;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class CalldoradoCustomView extends LinearLayout {
    private Context calldoradoContext;
    private RelativeLayout relativeViewGroup;

    public CalldoradoCustomView(Context context) {
        super(context);
    }

    public RelativeLayout getRelativeViewGroup() {
        if (relativeViewGroup == null) relativeViewGroup = new RelativeLayout(getContext());
        return relativeViewGroup;
    }

    /** The after-call screen that hosts this view. */
    public Context getCalldoradoContext() {
        return calldoradoContext;
    }

    /** Called by the after-call screen: a fresh group each time, built by getRootView(). */
    public View showIn(Context host) {
        calldoradoContext = host;
        relativeViewGroup = null;
        return getRootView();
    }
}
