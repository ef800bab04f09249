/*
 * Gives typed, non-null access to the eleven child views of the tutorial onboarding page layout,
 * under a RelativeLayout root. Callers get an instance from an inflate overload, which inflates
 * the layout and passes its root on, or by calling bind on an existing root. bind resolves the
 * children one by one in a fixed order and throws on the first one it cannot find, so a returned
 * binding has no null child field.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.q4u.apprecovery.R;

public final class TutorialOnboardingPageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout adsbanner;

  @NonNull
  public final RelativeLayout bottomView;

  @NonNull
  public final ImageView firstTutIv;

  @NonNull
  public final ImageView ivTopImg;

  @NonNull
  public final TextView nextClick;

  @NonNull
  public final ImageView secondTutIv;

  @NonNull
  public final TextView skipButton;

  @NonNull
  public final CardView tCard2;

  @NonNull
  public final TextView topTxt;

  @NonNull
  public final TextView txtOne;

  @NonNull
  public final TextView txtTwo;

  private TutorialOnboardingPageBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout adsbanner, @NonNull RelativeLayout bottomView,
      @NonNull ImageView firstTutIv, @NonNull ImageView ivTopImg, @NonNull TextView nextClick,
      @NonNull ImageView secondTutIv, @NonNull TextView skipButton, @NonNull CardView tCard2,
      @NonNull TextView topTxt, @NonNull TextView txtOne, @NonNull TextView txtTwo) {
    this.rootView = rootView;
    this.adsbanner = adsbanner;
    this.bottomView = bottomView;
    this.firstTutIv = firstTutIv;
    this.ivTopImg = ivTopImg;
    this.nextClick = nextClick;
    this.secondTutIv = secondTutIv;
    this.skipButton = skipButton;
    this.tCard2 = tCard2;
    this.topTxt = topTxt;
    this.txtOne = txtOne;
    this.txtTwo = txtTwo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TutorialOnboardingPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent, so XML layout params are not resolved against a container and
    // the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TutorialOnboardingPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false on purpose, since attaching here would make inflate return parent
    // rather than the page root that bind expects; the parent still supplies layout params when it
    // is non-null.
    View root = inflater.inflate(R.layout.tutorial_onboarding_page, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TutorialOnboardingPageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in the order written, each writing its id first; breaking out on a null
    // result leaves id on the first missing view. If both skip_button and txt_one are absent,
    // skip_button is checked first, so it is the one reported.
    missingId: {
      id = R.id.adsbanner;
      LinearLayout adsbanner = ViewBindings.findChildViewById(rootView, id);
      if (adsbanner == null) {
        break missingId;
      }

      id = R.id.bottom_view;
      RelativeLayout bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.first_tut_iv;
      ImageView firstTutIv = ViewBindings.findChildViewById(rootView, id);
      if (firstTutIv == null) {
        break missingId;
      }

      id = R.id.iv_top_img;
      ImageView ivTopImg = ViewBindings.findChildViewById(rootView, id);
      if (ivTopImg == null) {
        break missingId;
      }

      id = R.id.next_click;
      TextView nextClick = ViewBindings.findChildViewById(rootView, id);
      if (nextClick == null) {
        break missingId;
      }

      id = R.id.second_tut_iv;
      ImageView secondTutIv = ViewBindings.findChildViewById(rootView, id);
      if (secondTutIv == null) {
        break missingId;
      }

      id = R.id.skip_button;
      TextView skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      id = R.id.t_card_2;
      CardView tCard2 = ViewBindings.findChildViewById(rootView, id);
      if (tCard2 == null) {
        break missingId;
      }

      id = R.id.top_txt;
      TextView topTxt = ViewBindings.findChildViewById(rootView, id);
      if (topTxt == null) {
        break missingId;
      }

      id = R.id.txt_one;
      TextView txtOne = ViewBindings.findChildViewById(rootView, id);
      if (txtOne == null) {
        break missingId;
      }

      id = R.id.txt_two;
      TextView txtTwo = ViewBindings.findChildViewById(rootView, id);
      if (txtTwo == null) {
        break missingId;
      }

      // Only reached when all eleven lookups returned a view; a root that is not a RelativeLayout
      // fails the cast with ClassCastException.
      return new TutorialOnboardingPageBinding((RelativeLayout) rootView, adsbanner, bottomView,
          firstTutIv, ivTopImg, nextClick, secondTutIv, skipButton, tCard2, topTxt, txtOne, txtTwo);
    }
    // The resource name gives a readable id in the message; an id unknown to these resources makes
    // getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
