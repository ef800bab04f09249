/*
 * Binds the fragment_app_restore_button layout to typed references so callers can reach its
 * nineteen child views without repeated lookups. Callers either inflate the layout through one of
 * the two inflate methods, which both end in bind, or call bind directly on a view they already
 * hold. bind resolves every child id in a fixed sequence and only then calls the private
 * constructor, so an instance exists only when all nineteen views were found and the root is a
 * RelativeLayout. All fields are final and set once, so a binding keeps pointing at the same views
 * for its whole lifetime.
 */
package com.q4u.apprecovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.q4u.apprecovery.R;

public final class FragmentAppRestoreButtonBinding implements ViewBinding {
    /**
     * Holds the root passed to bind, already cast to RelativeLayout; it is private so callers
     * reach it only through getRoot.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Each public view field is assigned once by the constructor with a view that bind has already
     * checked for null, so callers can use these fields without their own null checks.
     */
    @NonNull
    public final CardView apprecCard;

    @NonNull
    public final LinearLayout bannerads;

    @NonNull
    public final ConstraintLayout itemViewCl;

    @NonNull
    public final AppCompatImageView iv;

    @NonNull
    public final AppCompatImageView ivAppRecoCrown;

    @NonNull
    public final ImageView ivCheckUpdate;

    @NonNull
    public final AppCompatTextView noApps;

    @NonNull
    public final AppCompatTextView noAppsHeader;

    @NonNull
    public final LinearLayout noAppsLayout;

    @NonNull
    public final AppCompatImageView pImg1;

    @NonNull
    public final AppCompatImageView pImg2;

    @NonNull
    public final AppCompatImageView pImg3;

    @NonNull
    public final AppCompatImageView pImg4;

    @NonNull
    public final AppCompatTextView pendingCounts;

    @NonNull
    public final RelativeLayout pendingIconLl;

    @NonNull
    public final AppCompatTextView pendingText;

    @NonNull
    public final TextView recoverNow;

    @NonNull
    public final RelativeLayout rlPendingText;

    @NonNull
    public final TextView tvMoreCount;

    /**
     * Private, so bind is the only way to build a binding; it just stores arguments that bind has
     * already verified.
     */
    private FragmentAppRestoreButtonBinding(@NonNull RelativeLayout rootView,
            @NonNull CardView apprecCard, @NonNull LinearLayout bannerads,
            @NonNull ConstraintLayout itemViewCl, @NonNull AppCompatImageView iv,
            @NonNull AppCompatImageView ivAppRecoCrown, @NonNull ImageView ivCheckUpdate,
            @NonNull AppCompatTextView noApps, @NonNull AppCompatTextView noAppsHeader,
            @NonNull LinearLayout noAppsLayout, @NonNull AppCompatImageView pImg1,
            @NonNull AppCompatImageView pImg2, @NonNull AppCompatImageView pImg3,
            @NonNull AppCompatImageView pImg4, @NonNull AppCompatTextView pendingCounts,
            @NonNull RelativeLayout pendingIconLl, @NonNull AppCompatTextView pendingText,
            @NonNull TextView recoverNow, @NonNull RelativeLayout rlPendingText,
            @NonNull TextView tvMoreCount) {
        this.rootView = rootView;
        this.apprecCard = apprecCard;
        this.bannerads = bannerads;
        this.itemViewCl = itemViewCl;
        this.iv = iv;
        this.ivAppRecoCrown = ivAppRecoCrown;
        this.ivCheckUpdate = ivCheckUpdate;
        this.noApps = noApps;
        this.noAppsHeader = noAppsHeader;
        this.noAppsLayout = noAppsLayout;
        this.pImg1 = pImg1;
        this.pImg2 = pImg2;
        this.pImg3 = pImg3;
        this.pImg4 = pImg4;
        this.pendingCounts = pendingCounts;
        this.pendingIconLl = pendingIconLl;
        this.pendingText = pendingText;
        this.recoverNow = recoverNow;
        this.rlPendingText = rlPendingText;
        this.tvMoreCount = tvMoreCount;
    }

    /**
     * Narrows the ViewBinding return type to RelativeLayout, so callers can use RelativeLayout
     * methods on the root without casting.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no parent-derived layout params and stays detached
     * until the caller adds it somewhere.
     */
    @NonNull
    public static FragmentAppRestoreButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null because addView is called on it; when
     * it is false, a non-null parent only supplies layout params for the root.
     */
    @NonNull
    public static FragmentAppRestoreButtonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here because with true the inflater would return the parent
        // instead of the layout root, and bind needs the layout root itself.
        View root = inflater.inflate(R.layout.fragment_app_restore_button, parent, false);
        if (attachToParent) {
            // Attaching after inflation adds the root exactly once, and only when the caller asked
            // for it.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a RelativeLayout; any other type passes every lookup but then makes the
     * final cast throw ClassCastException.
     */
    @NonNull
    public static FragmentAppRestoreButtonBinding bind(@NonNull View rootView) {
        // Stops at the first required view that is missing; its id goes into the error.
        int id;
        // A break jumps past the return to the error path while id still holds the id that failed;
        // for example, if apprec_card and bannerads are found but item_view_cl is not, id ends as
        // R.id.item_view_cl and none of the later lookups run.
        missingId: {
            // The order of these checks decides which id is reported when several views are
            // missing, because only the first failure in this sequence reaches the message.
            id = R.id.apprec_card;
            CardView apprecCard = ViewBindings.findChildViewById(rootView, id);
            if (apprecCard == null) {
                break missingId;
            }

            id = R.id.bannerads;
            LinearLayout bannerads = ViewBindings.findChildViewById(rootView, id);
            if (bannerads == null) {
                break missingId;
            }

            id = R.id.item_view_cl;
            ConstraintLayout itemViewCl = ViewBindings.findChildViewById(rootView, id);
            if (itemViewCl == null) {
                break missingId;
            }

            id = R.id.iv;
            AppCompatImageView iv = ViewBindings.findChildViewById(rootView, id);
            if (iv == null) {
                break missingId;
            }

            id = R.id.iv_app_reco_crown;
            AppCompatImageView ivAppRecoCrown = ViewBindings.findChildViewById(rootView, id);
            if (ivAppRecoCrown == null) {
                break missingId;
            }

            id = R.id.iv_check_update;
            ImageView ivCheckUpdate = ViewBindings.findChildViewById(rootView, id);
            if (ivCheckUpdate == null) {
                break missingId;
            }

            id = R.id.noApps;
            AppCompatTextView noApps = ViewBindings.findChildViewById(rootView, id);
            if (noApps == null) {
                break missingId;
            }

            id = R.id.noApps_header;
            AppCompatTextView noAppsHeader = ViewBindings.findChildViewById(rootView, id);
            if (noAppsHeader == null) {
                break missingId;
            }

            id = R.id.noAppsLayout;
            LinearLayout noAppsLayout = ViewBindings.findChildViewById(rootView, id);
            if (noAppsLayout == null) {
                break missingId;
            }

            id = R.id.p_img_1;
            AppCompatImageView pImg1 = ViewBindings.findChildViewById(rootView, id);
            if (pImg1 == null) {
                break missingId;
            }

            id = R.id.p_img_2;
            AppCompatImageView pImg2 = ViewBindings.findChildViewById(rootView, id);
            if (pImg2 == null) {
                break missingId;
            }

            id = R.id.p_img_3;
            AppCompatImageView pImg3 = ViewBindings.findChildViewById(rootView, id);
            if (pImg3 == null) {
                break missingId;
            }

            id = R.id.p_img_4;
            AppCompatImageView pImg4 = ViewBindings.findChildViewById(rootView, id);
            if (pImg4 == null) {
                break missingId;
            }

            id = R.id.pending_counts;
            AppCompatTextView pendingCounts = ViewBindings.findChildViewById(rootView, id);
            if (pendingCounts == null) {
                break missingId;
            }

            id = R.id.pending_icon_ll;
            RelativeLayout pendingIconLl = ViewBindings.findChildViewById(rootView, id);
            if (pendingIconLl == null) {
                break missingId;
            }

            id = R.id.pending_text;
            AppCompatTextView pendingText = ViewBindings.findChildViewById(rootView, id);
            if (pendingText == null) {
                break missingId;
            }

            id = R.id.recover_now;
            TextView recoverNow = ViewBindings.findChildViewById(rootView, id);
            if (recoverNow == null) {
                break missingId;
            }

            id = R.id.rl_pending_text;
            RelativeLayout rlPendingText = ViewBindings.findChildViewById(rootView, id);
            if (rlPendingText == null) {
                break missingId;
            }

            id = R.id.tv_more_count;
            TextView tvMoreCount = ViewBindings.findChildViewById(rootView, id);
            if (tvMoreCount == null) {
                break missingId;
            }

            // Reached only when all nineteen lookups returned non-null, so every argument meets
            // the constructor's @NonNull contract.
            return new FragmentAppRestoreButtonBinding((RelativeLayout) rootView, apprecCard,
                    bannerads, itemViewCl, iv, ivAppRecoCrown, ivCheckUpdate, noApps, noAppsHeader,
                    noAppsLayout, pImg1, pImg2, pImg3, pImg4, pendingCounts, pendingIconLl,
                    pendingText, recoverNow, rlPendingText, tvMoreCount);
        }
        // getResourceName turns the numeric id into its package-qualified resource name, so the
        // message names the view rather than showing a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        // For a missing item_view_cl the message reads "Missing required view with ID: " followed
        // by that id's full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
