/*
 * Binds the tutorial page layout, a ConstraintLayout root with ten required children, to typed
 * final fields. The inflate overloads inflate the layout without attaching it, attach it to the
 * parent only when asked, and pass the root to bind. bind searches under the root for each id in
 * turn and throws with the resource name of the first view it cannot find, so every child field of
 * a constructed binding refers to a found view.
 */
package com.q4u.apprecovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.q4u.apprecovery.R;

public final class TutorialPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView airIcon;

  @NonNull
  public final CardView appCard1;

  /**
   * arrwIcon and arwIcon come from two distinct ids, R.id.arrw_icon and R.id.arw_icon, and both
   * must be present for bind to succeed.
   */
  @NonNull
  public final AppCompatImageView arrwIcon;

  @NonNull
  public final AppCompatImageView arwIcon;

  @NonNull
  public final AppCompatTextView letsgo;

  @NonNull
  public final AppCompatTextView step1;

  @NonNull
  public final AppCompatTextView step2;

  @NonNull
  public final CardView tCard2;

  @NonNull
  public final AppCompatTextView text2;

  @NonNull
  public final AppCompatImageView uberIcon;

  private TutorialPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView airIcon, @NonNull CardView appCard1,
      @NonNull AppCompatImageView arrwIcon, @NonNull AppCompatImageView arwIcon,
      @NonNull AppCompatTextView letsgo, @NonNull AppCompatTextView step1,
      @NonNull AppCompatTextView step2, @NonNull CardView tCard2,
      @NonNull AppCompatTextView text2, @NonNull AppCompatImageView uberIcon) {
    this.rootView = rootView;
    this.airIcon = airIcon;
    this.appCard1 = appCard1;
    this.arrwIcon = arrwIcon;
    this.arwIcon = arwIcon;
    this.letsgo = letsgo;
    this.step1 = step1;
    this.step2 = step2;
    this.tCard2 = tCard2;
    this.text2 = text2;
    this.uberIcon = uberIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TutorialPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, layout attributes in the XML are not resolved against any container and
    // the view is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TutorialPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the page root, which bind needs; passing true would return
    // parent, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.tutorial_page, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TutorialPageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is overwritten before every search, so when a lookup yields null the break leaves it
    // naming that view; e.g. if every view through step_1 is found and step_2 is missing, id is
    // R.id.step_2 at the throw.
    missingId: {
      id = R.id.air_icon;
      AppCompatImageView airIcon = ViewBindings.findChildViewById(rootView, id);
      if (airIcon == null) {
        break missingId;
      }

      id = R.id.app_card1;
      CardView appCard1 = ViewBindings.findChildViewById(rootView, id);
      if (appCard1 == null) {
        break missingId;
      }

      id = R.id.arrw_icon;
      AppCompatImageView arrwIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrwIcon == null) {
        break missingId;
      }

      id = R.id.arw_icon;
      AppCompatImageView arwIcon = ViewBindings.findChildViewById(rootView, id);
      if (arwIcon == null) {
        break missingId;
      }

      id = R.id.letsgo;
      AppCompatTextView letsgo = ViewBindings.findChildViewById(rootView, id);
      if (letsgo == null) {
        break missingId;
      }

      id = R.id.step_1;
      AppCompatTextView step1 = ViewBindings.findChildViewById(rootView, id);
      if (step1 == null) {
        break missingId;
      }

      id = R.id.step_2;
      AppCompatTextView step2 = ViewBindings.findChildViewById(rootView, id);
      if (step2 == null) {
        break missingId;
      }

      id = R.id.t_card_2;
      CardView tCard2 = ViewBindings.findChildViewById(rootView, id);
      if (tCard2 == null) {
        break missingId;
      }

      id = R.id.text2;
      AppCompatTextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.uber_icon;
      AppCompatImageView uberIcon = ViewBindings.findChildViewById(rootView, id);
      if (uberIcon == null) {
        break missingId;
      }

      // Runs only after all ten lookups succeeded; a rootView that is not a ConstraintLayout
      // throws ClassCastException at this cast.
      return new TutorialPageBinding((ConstraintLayout) rootView, airIcon, appCard1, arrwIcon,
          arwIcon, letsgo, step1, step2, tCard2, text2, uberIcon);
    }
    // The numeric id is turned into its package:type/name text for the message; getResourceName
    // throws Resources.NotFoundException if these resources do not contain it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
