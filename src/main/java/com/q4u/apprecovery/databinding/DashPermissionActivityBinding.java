/*
 * Wraps the views of the dash_permission_activity layout in one object whose fields are set once
 * and never reassigned. Both inflate overloads end in bind, and a caller can also hand an already
 * inflated root straight to bind. bind looks up eleven child views by id in a fixed order and
 * builds the binding only when every one is found; otherwise it throws and names the first id it
 * could not find. getRoot returns the ConstraintLayout that bind was given.
 */
package com.q4u.apprecovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.q4u.apprecovery.R;

public final class DashPermissionActivityBinding implements ViewBinding {
  /**
   * The outermost view of the layout. It is private and reached only through getRoot, unlike the
   * public child fields.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bannerAd;

  @NonNull
  public final LinearLayout bottomRl;

  @NonNull
  public final ImageView imgApp;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final TextView nextButton;

  @NonNull
  public final LinearLayout overlayLayout;

  @NonNull
  public final LinearLayout phoneStateLayout;

  @NonNull
  public final TextView skipButton;

  @NonNull
  public final TextView tvOverlay;

  @NonNull
  public final TextView tvPhoneState;

  @NonNull
  public final TextView txtmain;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private DashPermissionActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bannerAd, @NonNull LinearLayout bottomRl, @NonNull ImageView imgApp,
      @NonNull NestedScrollView nestedScrollView, @NonNull TextView nextButton,
      @NonNull LinearLayout overlayLayout, @NonNull LinearLayout phoneStateLayout,
      @NonNull TextView skipButton, @NonNull TextView tvOverlay, @NonNull TextView tvPhoneState,
      @NonNull TextView txtmain) {
    this.rootView = rootView;
    this.bannerAd = bannerAd;
    this.bottomRl = bottomRl;
    this.imgApp = imgApp;
    this.nestedScrollView = nestedScrollView;
    this.nextButton = nextButton;
    this.overlayLayout = overlayLayout;
    this.phoneStateLayout = phoneStateLayout;
    this.skipButton = skipButton;
    this.tvOverlay = tvOverlay;
    this.tvPhoneState = tvPhoneState;
    this.txtmain = txtmain;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashPermissionActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container until something
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashPermissionActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. The return value is then the layout's own root
    // rather than the parent, and the parent is still used for layout params.
    View root = inflater.inflate(R.layout.dash_permission_activity, parent, false);
    // A true value needs a non-null parent, since the root is added to it by hand here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashPermissionActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bannerAd;
      // findChildViewById gives null when no view has this id. A view found under the id but of
      // another class fails the inferred cast with ClassCastException before this null check is
      // reached.
      LinearLayout bannerAd = ViewBindings.findChildViewById(rootView, id);
      if (bannerAd == null) {
        break missingId;
      }

      id = R.id.bottom_rl;
      LinearLayout bottomRl = ViewBindings.findChildViewById(rootView, id);
      if (bottomRl == null) {
        break missingId;
      }

      id = R.id.img_app;
      ImageView imgApp = ViewBindings.findChildViewById(rootView, id);
      if (imgApp == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.next_button;
      TextView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.overlay_layout;
      LinearLayout overlayLayout = ViewBindings.findChildViewById(rootView, id);
      if (overlayLayout == null) {
        break missingId;
      }

      id = R.id.phone_state_layout;
      LinearLayout phoneStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneStateLayout == null) {
        break missingId;
      }

      id = R.id.skip_button;
      TextView skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      id = R.id.tv_overlay;
      TextView tvOverlay = ViewBindings.findChildViewById(rootView, id);
      if (tvOverlay == null) {
        break missingId;
      }

      id = R.id.tv_PhoneState;
      TextView tvPhoneState = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneState == null) {
        break missingId;
      }

      id = R.id.txtmain;
      TextView txtmain = ViewBindings.findChildViewById(rootView, id);
      if (txtmain == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed. The cast requires the root itself to be a
      // ConstraintLayout.
      return new DashPermissionActivityBinding((ConstraintLayout) rootView, bannerAd, bottomRl,
          imgApp, nestedScrollView, nextButton, overlayLayout, phoneStateLayout, skipButton,
          tvOverlay, tvPhoneState, txtmain);
    }
    // Turns the numeric id into its resource name in the form package:type/entry, so a missing
    // tv_PhoneState is reported by that entry and not by a number. When several views are missing,
    // only the earliest in the lookup order is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
