/*
 * Gives typed access to R.layout.search_view_layout. inflate builds the tree and passes it to
 * bind, which looks up the one child view by id and throws a NullPointerException naming that id
 * if it is absent.
 */
package com.q4u.apprecovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.q4u.apprecovery.R;

public final class SearchViewLayoutBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatEditText apprecSearchitem;

    @NonNull
    public final ConstraintLayout searchRl;

    /**
     * Both ConstraintLayout arguments receive the same object from bind.
     */
    private SearchViewLayoutBinding(@NonNull ConstraintLayout rootView,
                                    @NonNull AppCompatEditText apprecSearchitem, @NonNull ConstraintLayout searchRl) {
        this.rootView = rootView;
        this.apprecSearchitem = apprecSearchitem;
        this.searchRl = searchRl;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchViewLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // attachToRoot stays false so that the inflated root is returned. The parent is used only
        // to build layout params, and addView attaches it when requested.
        View root = inflater.inflate(R.layout.search_view_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchViewLayoutBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // The only lookup here is apprec_searchitem, so that is the only id this error path can
        // report.
        missingId: {
            id = R.id.apprec_searchitem;
            AppCompatEditText apprecSearchitem = ViewBindings.findChildViewById(rootView, id);
            if (apprecSearchitem == null) {
                break missingId;
            }

            // searchRl is the root view itself, taken by cast, so it needs neither a child lookup
            // nor a null check. searchRl and getRoot return the same object.
            ConstraintLayout searchRl = (ConstraintLayout) rootView;

            return new SearchViewLayoutBinding((ConstraintLayout) rootView, apprecSearchitem, searchRl);
        }
        // getResourceName turns the failed id into its package:id/apprec_searchitem name, which is
        // appended to the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
