// Stand-in for the caller-ID SDK (not served): the after-call screen, showing the app's registered
// custom view (Calldorado.setAftercallCustomView).
package com.calldorado.ui.aftercall;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;

import com.calldorado.Calldorado;
import com.calldorado.ui.views.custom.CalldoradoCustomView;

public class CallerIdActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScrollView screen = new ScrollView(this);
        CalldoradoCustomView customView = Calldorado.getAftercallCustomView();
        if (customView != null) screen.addView(customView.showIn(this));
        setContentView(screen);
    }
}
