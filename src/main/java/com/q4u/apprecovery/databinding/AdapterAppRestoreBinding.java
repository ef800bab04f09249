/*
 * Binds the adapter_app_restore layout to typed, final fields so callers reach its views without
 * repeated lookups. The two inflate methods build the view tree from that layout and hand its root
 * to bind, while bind alone can wrap a tree inflated elsewhere. bind checks each required child in
 * a fixed order and builds the object only when all six are present; otherwise it throws. Once
 * built, every field points into the same tree that getRoot returns.
 */
package com.q4u.apprecovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.q4u.apprecovery.R;

public final class AdapterAppRestoreBinding implements ViewBinding {

    public final ImageView ivApp;

    public final ImageView ivChecked;

    /**
     * Holds the same object as rootView, because bind passes the cast root for both of these
     * constructor arguments.
     */
    public final LinearLayout ll;

    public final RelativeLayout rl;

    private final LinearLayout rootView;

    public final TextView tvAppName;

    public final TextView tvAppSize;

    public final TextView tvButton;

    private AdapterAppRestoreBinding(LinearLayout rootView, ImageView ivApp, ImageView ivChecked, LinearLayout ll, RelativeLayout rl, TextView tvAppName, TextView tvAppSize, TextView tvButton) {
        this.rootView = rootView;
        this.ivApp = ivApp;
        this.ivChecked = ivChecked;
        this.ll = ll;
        this.rl = rl;
        this.tvAppName = tvAppName;
        this.tvAppSize = tvAppSize;
        this.tvButton = tvButton;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static AdapterAppRestoreBinding inflate(LayoutInflater inflater) {
        // Passing a null parent leaves the root unattached, and it gets no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    public static AdapterAppRestoreBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // false goes to the inflater so that attachment is decided below, while parent, when
        // given, still supplies the root's layout params; with attachToParent true and parent
        // null, addView throws NullPointerException.
        View root = inflater.inflate(R.layout.adapter_app_restore, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AdapterAppRestoreBinding bind(View rootView) {
        // id is reassigned before each lookup, so at the throw it names the first view that came
        // back null; if ivApp is found but ivChecked is not, the message uses R.id.ivChecked.
        int id = R.id.ivApp;
        ImageView ivApp = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivApp);
        if (ivApp != null) {
            id = R.id.ivChecked;
            ImageView ivChecked = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivChecked);
            if (ivChecked != null) {
                // The root itself serves as ll, so no lookup is done and id is not updated; a root
                // that is not a LinearLayout fails this cast with ClassCastException instead of
                // the missing-view message.
                LinearLayout ll = (LinearLayout) rootView;
                id = R.id.rl;
                RelativeLayout rl = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.rl);
                if (rl != null) {
                    id = R.id.tvAppName;
                    TextView tvAppName = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvAppName);
                    if (tvAppName != null) {
                        id = R.id.tvAppSize;
                        TextView tvAppSize = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvAppSize);
                        if (tvAppSize != null) {
                            id = R.id.tvButton;
                            TextView tvButton = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvButton);
                            if (tvButton != null) {
                                return new AdapterAppRestoreBinding(ll, ivApp, ivChecked, ll, rl, tvAppName, tvAppSize, tvButton);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
