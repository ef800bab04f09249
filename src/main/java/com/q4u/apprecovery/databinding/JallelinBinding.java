/*
 * Gives typed access to the views of R.layout.jallelin. Both inflate methods build the view tree
 * from that layout and pass its root to bind, and bind can also be called directly on a tree that
 * was inflated elsewhere. bind looks up each child by id in a fixed order, stops at the first one
 * that is absent, and hands the full set to the private constructor. The binding only holds
 * references and does not change any view.
 */
package com.q4u.apprecovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.q4u.apprecovery.R;

/**
 * Binding for R.layout.jallelin. All eight view fields are non-null once built, since bind
 * throws rather than returning a partial binding.
 */
public final class JallelinBinding implements ViewBinding {

    /**
     * This is the view that was passed to bind, kept so that getRoot can return it. The eight
     * public fields were all found beneath it.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppCompatTextView apprecCount;

    @NonNull
    public final Button btnExitNoapps;

    @NonNull
    public final RelativeLayout countRl;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final AppCompatTextView noApps;

    @NonNull
    public final AppCompatImageView noappimg;

    @NonNull
    public final RelativeLayout noappslayout;

    @NonNull
    public final SwipeRefreshLayout swipeLayout;

    /**
     * bind is the only caller, so every argument here has already passed bind's null check.
     */
    private JallelinBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatTextView apprecCount,
                               @NonNull Button btnExitNoapps, @NonNull RelativeLayout countRl, @NonNull RecyclerView list,
                               @NonNull AppCompatTextView noApps, @NonNull AppCompatImageView noappimg,
                               @NonNull RelativeLayout noappslayout, @NonNull SwipeRefreshLayout swipeLayout) {
        this.rootView = rootView;
        this.apprecCount = apprecCount;
        this.btnExitNoapps = btnExitNoapps;
        this.countRl = countRl;
        this.list = list;
        this.noApps = noApps;
        this.noappimg = noappimg;
        this.noappslayout = noappslayout;
        this.swipeLayout = swipeLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static JallelinBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater cannot build layout params, so the layout_ attributes on
        // the layout's root are ignored until the view is added to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static JallelinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                             boolean attachToParent) {
        // The parent is passed only so that the inflater can create matching layout params.
        // Attaching is done by hand below, so this call returns the inflated view itself rather
        // than the parent.
        View root = inflater.inflate(R.layout.jallelin, parent, false);
        // A true attachToParent needs a non-null parent; with a null parent, addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static JallelinBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // Any failed lookup breaks out of this labeled block straight to the error code after it.
        // Only a complete set of views reaches the return statement.
        missingId: {
            // The lookups stop at the first miss, so when several views are absent only the first
            // one in this order is reported.
            id = R.id.apprec_count;
            AppCompatTextView apprecCount = ViewBindings.findChildViewById(rootView, id);
            if (apprecCount == null) {
                break missingId;
            }

            id = R.id.btn_exit_noapps;
            Button btnExitNoapps = ViewBindings.findChildViewById(rootView, id);
            if (btnExitNoapps == null) {
                break missingId;
            }

            id = R.id.count_rl;
            RelativeLayout countRl = ViewBindings.findChildViewById(rootView, id);
            if (countRl == null) {
                break missingId;
            }

            id = R.id.list;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = R.id.noApps;
            AppCompatTextView noApps = ViewBindings.findChildViewById(rootView, id);
            if (noApps == null) {
                break missingId;
            }

            id = R.id.noappimg;
            AppCompatImageView noappimg = ViewBindings.findChildViewById(rootView, id);
            if (noappimg == null) {
                break missingId;
            }

            id = R.id.noappslayout;
            RelativeLayout noappslayout = ViewBindings.findChildViewById(rootView, id);
            if (noappslayout == null) {
                break missingId;
            }

            id = R.id.swipe_layout;
            SwipeRefreshLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
            if (swipeLayout == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a RelativeLayout; any other root type throws a
            // ClassCastException here instead of the missing-view error.
            return new JallelinBinding((RelativeLayout) rootView, apprecCount, btnExitNoapps, countRl, list, noApps,
                    noappimg, noappslayout, swipeLayout);
        }
        // id still holds the lookup that failed. For example, if apprec_count is found but
        // btn_exit_noapps is not, the message ends with the resource name of btn_exit_noapps in
        // package:id/btn_exit_noapps form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
