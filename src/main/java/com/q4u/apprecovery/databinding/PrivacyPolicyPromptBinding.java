/*
 * Binds the privacy_policy_prompt layout to nine typed child references under a RelativeLayout
 * root. Callers inflate the layout, optionally into a parent, or pass an existing root to bind;
 * either way bind resolves the nine ids one after another and builds the binding only when all are
 * present. A missing id ends the lookups at once and becomes a NullPointerException naming that
 * resource, so a binding never holds a null view.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.q4u.apprecovery.R;

public final class PrivacyPolicyPromptBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout adsbanner;

    @NonNull
    public final TextView allowPermission;

    @NonNull
    public final TextView denyPermission;

    /**
     * Typed as a plain View, so callers that need a specific widget type must cast it themselves.
     */
    @NonNull
    public final View layoutTnc;

    @NonNull
    public final NestedScrollView nestedScrollView;

    @NonNull
    public final TextView permissionText;

    @NonNull
    public final ImageView scanPolicyAnimation;

    @NonNull
    public final TextView text1;

    @NonNull
    public final TextView text2;

    /**
     * Private; only bind calls it, after every argument has been checked for null.
     */
    private PrivacyPolicyPromptBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout adsbanner, @NonNull TextView allowPermission,
            @NonNull TextView denyPermission, @NonNull View layoutTnc,
            @NonNull NestedScrollView nestedScrollView, @NonNull TextView permissionText,
            @NonNull ImageView scanPolicyAnimation, @NonNull TextView text1,
            @NonNull TextView text2) {
        this.rootView = rootView;
        this.adsbanner = adsbanner;
        this.allowPermission = allowPermission;
        this.denyPermission = denyPermission;
        this.layoutTnc = layoutTnc;
        this.nestedScrollView = nestedScrollView;
        this.permissionText = permissionText;
        this.scanPolicyAnimation = scanPolicyAnimation;
        this.text1 = text1;
        this.text2 = text2;
    }

    /**
     * Narrows the return type to RelativeLayout, matching the cast bind applies to the root.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PrivacyPolicyPromptBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PrivacyPolicyPromptBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is passed as false so the inflater returns the layout root rather than the
        // parent; attaching happens afterwards through addView when attachToParent is true, which
        // then needs a non-null parent.
        View root = inflater.inflate(R.layout.privacy_policy_prompt, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PrivacyPolicyPromptBinding bind(@NonNull View rootView) {
        // Stops at the first required view that is missing; its id goes into the error.
        int id;
        // For example, if adsbanner, allow_permission and deny_permission resolve but layout_tnc
        // does not, the block exits with id equal to R.id.layout_tnc, and the lookups for
        // nestedScrollView through text2 never run.
        missingId: {
            id = R.id.adsbanner;
            LinearLayout adsbanner = ViewBindings.findChildViewById(rootView, id);
            if (adsbanner == null) {
                break missingId;
            }

            id = R.id.allow_permission;
            TextView allowPermission = ViewBindings.findChildViewById(rootView, id);
            if (allowPermission == null) {
                break missingId;
            }

            id = R.id.deny_permission;
            TextView denyPermission = ViewBindings.findChildViewById(rootView, id);
            if (denyPermission == null) {
                break missingId;
            }

            id = R.id.layout_tnc;
            // Looked up as a plain View, so a view of any type carrying the layout_tnc id passes
            // this check.
            View layoutTnc = ViewBindings.findChildViewById(rootView, id);
            if (layoutTnc == null) {
                break missingId;
            }

            id = R.id.nestedScrollView;
            NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
            if (nestedScrollView == null) {
                break missingId;
            }

            id = R.id.permission_text;
            TextView permissionText = ViewBindings.findChildViewById(rootView, id);
            if (permissionText == null) {
                break missingId;
            }

            id = R.id.scan_policy_animation;
            ImageView scanPolicyAnimation = ViewBindings.findChildViewById(rootView, id);
            if (scanPolicyAnimation == null) {
                break missingId;
            }

            id = R.id.text1;
            TextView text1 = ViewBindings.findChildViewById(rootView, id);
            if (text1 == null) {
                break missingId;
            }

            id = R.id.text2;
            TextView text2 = ViewBindings.findChildViewById(rootView, id);
            if (text2 == null) {
                break missingId;
            }

            // Reached only after all nine lookups succeed; the cast requires a RelativeLayout
            // root.
            return new PrivacyPolicyPromptBinding((RelativeLayout) rootView, adsbanner,
                    allowPermission, denyPermission, layoutTnc, nestedScrollView, permissionText,
                    scanPolicyAnimation, text1, text2);
        }
        // The failing id is turned into its package-qualified resource name so the exception
        // message identifies the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
