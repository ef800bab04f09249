/*
 * Binds the prompt_upgrade_to_premium layout, a ConstraintLayout root with seven required children
 * including a Lottie animation view, to typed fields. Both inflate methods build the view tree and
 * hand its root to bind, which checks the seven ids in sequence, stops at the first one that is
 * absent and reports it by resource name. Only after all seven are found does bind cast the root
 * and call the private constructor, so every field of a resulting binding is non-null.
 */
package com.q4u.apprecovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.q4u.apprecovery.R;

public final class PromptUpgradeToPremiumBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton actionGetPro;

    @NonNull
    public final LinearLayout adsBanner;

    @NonNull
    public final LinearLayout adsContainer;

    @NonNull
    public final AppCompatImageView cancel;

    /**
     * A LottieAnimationView from the Lottie library; the binding only holds this reference and
     * starts no animation itself.
     */
    @NonNull
    public final LottieAnimationView dialogIcon;

    @NonNull
    public final AppCompatTextView dialogTitle;

    @NonNull
    public final AppCompatTextView tvReenter;

    /**
     * Private; bind is the only caller and passes views it has already checked for null.
     */
    private PromptUpgradeToPremiumBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatButton actionGetPro, @NonNull LinearLayout adsBanner,
            @NonNull LinearLayout adsContainer, @NonNull AppCompatImageView cancel,
            @NonNull LottieAnimationView dialogIcon, @NonNull AppCompatTextView dialogTitle,
            @NonNull AppCompatTextView tvReenter) {
        this.rootView = rootView;
        this.actionGetPro = actionGetPro;
        this.adsBanner = adsBanner;
        this.adsContainer = adsContainer;
        this.cancel = cancel;
        this.dialogIcon = dialogIcon;
        this.dialogTitle = dialogTitle;
        this.tvReenter = tvReenter;
    }

    /**
     * Narrows the return type to ConstraintLayout, the type bind casts the root to.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PromptUpgradeToPremiumBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is inflated without parent-derived layout params and is
        // left detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PromptUpgradeToPremiumBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false because with true the inflater would return the parent, and
        // bind must receive the layout root; attaching is done afterwards with addView, which
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.prompt_upgrade_to_premium, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PromptUpgradeToPremiumBinding bind(@NonNull View rootView) {
        // Stops at the first required view that is missing; its id goes into the error.
        int id;
        // If actionGetPro is found but adsBanner is not, the break leaves id at R.id.adsBanner and
        // the message names adsBanner; adsContainer and the remaining ids are never looked up.
        missingId: {
            id = R.id.actionGetPro;
            AppCompatButton actionGetPro = ViewBindings.findChildViewById(rootView, id);
            if (actionGetPro == null) {
                break missingId;
            }

            id = R.id.adsBanner;
            LinearLayout adsBanner = ViewBindings.findChildViewById(rootView, id);
            if (adsBanner == null) {
                break missingId;
            }

            id = R.id.adsContainer;
            LinearLayout adsContainer = ViewBindings.findChildViewById(rootView, id);
            if (adsContainer == null) {
                break missingId;
            }

            id = R.id.cancel;
            AppCompatImageView cancel = ViewBindings.findChildViewById(rootView, id);
            if (cancel == null) {
                break missingId;
            }

            // findChildViewById is generic, so the cast to LottieAnimationView happens at this
            // assignment; a view of another type under dialog_icon would throw ClassCastException
            // here instead of reaching the null check.
            id = R.id.dialog_icon;
            LottieAnimationView dialogIcon = ViewBindings.findChildViewById(rootView, id);
            if (dialogIcon == null) {
                break missingId;
            }

            id = R.id.dialog_title;
            AppCompatTextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
            if (dialogTitle == null) {
                break missingId;
            }

            id = R.id.tv_reenter;
            AppCompatTextView tvReenter = ViewBindings.findChildViewById(rootView, id);
            if (tvReenter == null) {
                break missingId;
            }

            // Reached only when all seven lookups returned non-null; the root must be a
            // ConstraintLayout for this cast to succeed.
            return new PromptUpgradeToPremiumBinding((ConstraintLayout) rootView, actionGetPro,
                    adsBanner, adsContainer, cancel, dialogIcon, dialogTitle, tvReenter);
        }
        // Converts the id that failed into its full resource name so the message identifies the
        // missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
