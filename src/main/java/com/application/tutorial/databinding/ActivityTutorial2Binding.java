/*
 * Binds the activity_tutorial_2 layout: the same banner, next button, description, image, inner
 * row and title as the first tutorial screen, plus a previous button. inflate always inflates the
 * layout without attaching it, adds it to the parent by hand if asked, and then hands the tree to
 * bind. bind finds each child by id in a fixed order and builds the binding only when all seven
 * views exist. Otherwise it throws, naming the first missing id.
 */
package com.application.tutorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.application.tutorial.R;

public final class ActivityTutorial2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout adsBanner;

  @NonNull
  public final AppCompatTextView btnNext;

  @NonNull
  public final AppCompatTextView btnPrevious;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final TextView tTile1;

  /**
   * Reached only from bind, after all seven lookups returned non-null views.
   */
  private ActivityTutorial2Binding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout adsBanner, @NonNull AppCompatTextView btnNext,
      @NonNull AppCompatTextView btnPrevious, @NonNull TextView description,
      @NonNull ImageView imageView, @NonNull LinearLayout ll, @NonNull TextView tTile1) {
    this.rootView = rootView;
    this.adsBanner = adsBanner;
    this.btnNext = btnNext;
    this.btnPrevious = btnPrevious;
    this.description = description;
    this.imageView = imageView;
    this.ll = ll;
    this.tTile1 = tTile1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTutorial2Binding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for a top-level screen: there is no parent container and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTutorial2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; the manual addView below does the
    // attaching, so a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_tutorial_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTutorial2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // Lookups run in field order, and each assignment to id comes before its search. If the
      // first six views are present and only tTile1 is absent, the block exits with id equal to
      // R.id.tTile1.
      id = R.id.adsBanner;
      LinearLayout adsBanner = ViewBindings.findChildViewById(rootView, id);
      if (adsBanner == null) {
        break missingId;
      }

      id = R.id.btn_next;
      AppCompatTextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      // The previous button is looked up by the id btnPrevious, while the next button uses
      // btn_next. A layout must define both ids exactly as written.
      id = R.id.btnPrevious;
      AppCompatTextView btnPrevious = ViewBindings.findChildViewById(rootView, id);
      if (btnPrevious == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.ll;
      LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.tTile1;
      TextView tTile1 = ViewBindings.findChildViewById(rootView, id);
      if (tTile1 == null) {
        break missingId;
      }

      // The root view is cast, so the layout's outermost element must be a ConstraintLayout for
      // this return to succeed.
      return new ActivityTutorial2Binding((ConstraintLayout) rootView, adsBanner, btnNext,
          btnPrevious, description, imageView, ll, tTile1);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the error shows
    // which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
