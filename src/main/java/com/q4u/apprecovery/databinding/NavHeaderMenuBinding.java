/*
 * Binds the nav_header_menu layout, a ConstraintLayout root holding an ImageView and a TextView,
 * to typed fields. inflate builds the view tree and passes its root to bind, which looks up both
 * children by id and constructs the binding only if both exist; otherwise it throws, naming the
 * first missing id.
 */
package com.q4u.apprecovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.q4u.apprecovery.R;

public final class NavHeaderMenuBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView softText;

    private NavHeaderMenuBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
            @NonNull TextView softText) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.softText = softText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NavHeaderMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NavHeaderMenuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.nav_header_menu, parent, false);
        // parent must be non-null on this path, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NavHeaderMenuBinding bind(@NonNull View rootView) {
        // Stops at the first required view that is missing; its id goes into the error.
        int id;
        // If imageView is missing, id is still R.id.imageView when the block is left, so the
        // message names imageView even when soft_text is missing as well.
        missingId: {
            id = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.soft_text;
            TextView softText = ViewBindings.findChildViewById(rootView, id);
            if (softText == null) {
                break missingId;
            }

            // Both lookups succeeded at this point; the cast requires the root to be a
            // ConstraintLayout and throws ClassCastException otherwise.
            return new NavHeaderMenuBinding((ConstraintLayout) rootView, imageView, softText);
        }
        // Converts the failing numeric id into its full resource name for the error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
