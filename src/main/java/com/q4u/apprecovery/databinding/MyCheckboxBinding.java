/*
 * Wraps the my_checkbox layout, whose root is itself a CheckBox, so the binding holds only that
 * root and bind performs no child lookups. Both inflate methods end in bind, which is the only
 * route to the private constructor.
 */
package com.q4u.apprecovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.q4u.apprecovery.R;

public final class MyCheckboxBinding implements ViewBinding {
    @NonNull
    private final CheckBox rootView;

    private MyCheckboxBinding(@NonNull CheckBox rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public CheckBox getRoot() {
        return rootView;
    }

    @NonNull
    public static MyCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MyCheckboxBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the returned view is the CheckBox itself, not the parent.
        View root = inflater.inflate(R.layout.my_checkbox, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MyCheckboxBinding bind(@NonNull View rootView) {
        // The explicit check gives a NullPointerException naming rootView before the cast runs.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the view is not a CheckBox.
        return new MyCheckboxBinding((CheckBox) rootView);
    }
}
