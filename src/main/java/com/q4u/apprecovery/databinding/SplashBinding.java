/*
 * Wraps the splash layout's view tree so callers reach its nine child views through typed final
 * fields instead of repeated lookups. Both inflate overloads inflate the layout and hand its root
 * to bind, and bind can also be called directly on a root that is already inflated. bind looks up
 * every required child id in a fixed order and either builds the instance or throws, so no child
 * field of a constructed binding is null.
 */
package com.q4u.apprecovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.q4u.apprecovery.R;

public final class SplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout adsbanner;

  @NonNull
  public final LinearLayout adsholder;

  @NonNull
  public final LottieAnimationView animationView;

  /**
   * Declared as plain View, so only View members are reachable through this field without a cast;
   * layoutTnc below is the same.
   */
  @NonNull
  public final View layoutPoweredBy;

  @NonNull
  public final RelativeLayout layoutStart;

  @NonNull
  public final RelativeLayout layoutStartLoader;

  @NonNull
  public final View layoutTnc;

  @NonNull
  public final ConstraintLayout llBtn;

  @NonNull
  public final LottieAnimationView mainLottie;

  private SplashBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout adsbanner,
      @NonNull LinearLayout adsholder, @NonNull LottieAnimationView animationView,
      @NonNull View layoutPoweredBy, @NonNull RelativeLayout layoutStart,
      @NonNull RelativeLayout layoutStartLoader, @NonNull View layoutTnc,
      @NonNull ConstraintLayout llBtn, @NonNull LottieAnimationView mainLottie) {
    this.rootView = rootView;
    this.adsbanner = adsbanner;
    this.adsholder = adsholder;
    this.animationView = animationView;
    this.layoutPoweredBy = layoutPoweredBy;
    this.layoutStart = layoutStart;
    this.layoutStartLoader = layoutStartLoader;
    this.layoutTnc = layoutTnc;
    this.llBtn = llBtn;
    this.mainLottie = mainLottie;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's XML layout attributes are not resolved against any container,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false is passed even when attachToParent is true, because attaching inside inflate would
    // make it return the parent instead of the layout root, and bind needs the layout root; parent
    // is used only to build layout params.
    View root = inflater.inflate(R.layout.splash, parent, false);
    if (attachToParent) {
      // Whenever attachToParent is true, parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id in id before searching, and the first null result breaks out of the
    // labeled block with id still naming that view, skipping construction; e.g. if adsbanner is
    // found but adsholder is not, id holds R.id.adsholder when control reaches the throw below.
    missingId: {
      id = R.id.adsbanner;
      LinearLayout adsbanner = ViewBindings.findChildViewById(rootView, id);
      if (adsbanner == null) {
        break missingId;
      }

      id = R.id.adsholder;
      LinearLayout adsholder = ViewBindings.findChildViewById(rootView, id);
      if (adsholder == null) {
        break missingId;
      }

      id = R.id.animationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.layout_powered_by;
      View layoutPoweredBy = ViewBindings.findChildViewById(rootView, id);
      if (layoutPoweredBy == null) {
        break missingId;
      }

      id = R.id.layoutStart;
      RelativeLayout layoutStart = ViewBindings.findChildViewById(rootView, id);
      if (layoutStart == null) {
        break missingId;
      }

      id = R.id.layoutStart_loader;
      RelativeLayout layoutStartLoader = ViewBindings.findChildViewById(rootView, id);
      if (layoutStartLoader == null) {
        break missingId;
      }

      id = R.id.layout_tnc;
      View layoutTnc = ViewBindings.findChildViewById(rootView, id);
      if (layoutTnc == null) {
        break missingId;
      }

      id = R.id.ll_btn;
      ConstraintLayout llBtn = ViewBindings.findChildViewById(rootView, id);
      if (llBtn == null) {
        break missingId;
      }

      id = R.id.main_lottie;
      LottieAnimationView mainLottie = ViewBindings.findChildViewById(rootView, id);
      if (mainLottie == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new SplashBinding((ConstraintLayout) rootView, adsbanner, adsholder, animationView,
          layoutPoweredBy, layoutStart, layoutStartLoader, layoutTnc, llBtn, mainLottie);
    }
    // getResourceName turns the numeric id into its package:type/name text for the message, and
    // throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
