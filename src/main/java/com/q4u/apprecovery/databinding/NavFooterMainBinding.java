/*
 * Wraps the nav_footer_main layout, whose root is a CardView; the binding keeps no child
 * references, so bind only checks for null and casts. Both inflate methods lead into bind, and the
 * private constructor is reached only from there.
 */
package com.q4u.apprecovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.q4u.apprecovery.R;

public final class NavFooterMainBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    private NavFooterMainBinding(@NonNull CardView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static NavFooterMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NavFooterMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so the returned view is the CardView root rather than
        // the parent; attaching, when requested, happens next through addView.
        View root = inflater.inflate(R.layout.nav_footer_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NavFooterMainBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any other type makes this cast throw ClassCastException.
        return new NavFooterMainBinding((CardView) rootView);
    }
}
