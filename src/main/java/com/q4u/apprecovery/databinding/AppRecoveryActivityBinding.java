/*
 * Gives typed access to the views of the app_recovery_activity layout, whose root is a
 * ConstraintLayout holding a toolbar, image and text views, a frame and a linear layout. Callers
 * get an instance from inflate, which builds the tree and delegates to bind, or from bind on a
 * tree they already have. bind resolves all eight required children one after another and returns
 * only when none is missing; the first null lookup ends the search and raises an exception.
 * getRoot then returns the same root the children were found under.
 */
package com.q4u.apprecovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.q4u.apprecovery.R;

public final class AppRecoveryActivityBinding implements ViewBinding {

    public final LinearLayout appBannerAds;

    public final AppCompatTextView apprecAppname;

    public final AppCompatImageView apprecBack;

    public final AppCompatImageView apprecDelete;

    public final FrameLayout apprecFrame;

    public final AppCompatImageView apprecSearch;

    public final AppCompatImageView apprecSearchcancel;

    public final Toolbar apprecToolbar;

    /**
     * Kept private and exposed through getRoot, whose return type is narrowed to ConstraintLayout.
     */
    private final ConstraintLayout rootView;

    private AppRecoveryActivityBinding(ConstraintLayout rootView, LinearLayout appBannerAds, AppCompatTextView apprecAppname, AppCompatImageView apprecBack, AppCompatImageView apprecDelete, FrameLayout apprecFrame, AppCompatImageView apprecSearch, AppCompatImageView apprecSearchcancel, Toolbar apprecToolbar) {
        this.rootView = rootView;
        this.appBannerAds = appBannerAds;
        this.apprecAppname = apprecAppname;
        this.apprecBack = apprecBack;
        this.apprecDelete = apprecDelete;
        this.apprecFrame = apprecFrame;
        this.apprecSearch = apprecSearch;
        this.apprecSearchcancel = apprecSearchcancel;
        this.apprecToolbar = apprecToolbar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static AppRecoveryActivityBinding inflate(LayoutInflater inflater) {
        // Same as the three-argument form with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    public static AppRecoveryActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here; the branch below adds the root to parent by hand, so
        // parent must be non-null when attachToParent is true or addView throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.app_recovery_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AppRecoveryActivityBinding bind(View rootView) {
        // Lookups run in a fixed order and id tracks the current one, so a missing apprec_frame,
        // for example, leaves id at R.id.apprec_frame and the later views are never searched.
        int id = R.id.appBannerAds;
        LinearLayout appBannerAds = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.appBannerAds);
        if (appBannerAds != null) {
            id = R.id.apprec_appname;
            AppCompatTextView apprecAppname = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.apprec_appname);
            if (apprecAppname != null) {
                id = R.id.apprec_back;
                AppCompatImageView apprecBack = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.apprec_back);
                if (apprecBack != null) {
                    id = R.id.apprec_delete;
                    AppCompatImageView apprecDelete = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.apprec_delete);
                    if (apprecDelete != null) {
                        id = R.id.apprec_frame;
                        FrameLayout apprecFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.apprec_frame);
                        if (apprecFrame != null) {
                            id = R.id.apprec_search;
                            AppCompatImageView apprecSearch = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.apprec_search);
                            if (apprecSearch != null) {
                                id = R.id.apprec_Searchcancel;
                                AppCompatImageView apprecSearchcancel = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.apprec_Searchcancel);
                                if (apprecSearchcancel != null) {
                                    id = R.id.apprec_toolbar;
                                    Toolbar apprecToolbar = (Toolbar) ViewBindings.findChildViewById(rootView, R.id.apprec_toolbar);
                                    if (apprecToolbar != null) {
                                        // The root is cast only after every child is found, so a
                                        // root that is not a ConstraintLayout fails with
                                        // ClassCastException rather than the missing-view message.
                                        return new AppRecoveryActivityBinding((ConstraintLayout) rootView, appBannerAds, apprecAppname, apprecBack, apprecDelete, apprecFrame, apprecSearch, apprecSearchcancel, apprecToolbar);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached whenever any lookup returned null; getResourceName turns the stored id into its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
