/*
 * Wraps the views of the activity_tutorial_1 layout in one object: the banner row, next button,
 * description, image, inner row and title. Callers either call inflate, which inflates the layout
 * and passes the new tree to bind, or call bind on a tree they already hold. bind looks up each
 * child by id and hands them to the private constructor, so a binding exists only when every view
 * was found. getRoot gives back the top view, which bind has cast to ConstraintLayout.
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

public final class ActivityTutorial1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout adsBanner;

  @NonNull
  public final AppCompatTextView btnNext;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final TextView tTile1;

  /**
   * Private so that bind is the only way to build an instance, and it calls this only after every
   * lookup succeeded; this keeps all final fields non-null.
   */
  private ActivityTutorial1Binding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout adsBanner, @NonNull AppCompatTextView btnNext,
      @NonNull TextView description, @NonNull ImageView imageView, @NonNull LinearLayout ll,
      @NonNull TextView tTile1) {
    this.rootView = rootView;
    this.adsBanner = adsBanner;
    this.btnNext = btnNext;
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
  public static ActivityTutorial1Binding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false means the inflated tree gets no layout params from a
    // container and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTutorial1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached; parent only supplies layout params here. When
    // attachToParent is true it is added by hand below, so parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_tutorial_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the same root whether or not it was attached, so getRoot returns the view now
    // inside parent.
    return bind(root);
  }

  @NonNull
  public static ActivityTutorial1Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // The id variable is reassigned before each lookup, so after a break it names the view that
      // failed. For example, if adsBanner and btn_next are found but description is not, id holds
      // R.id.description.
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

      // The cast assumes the layout's top element is a ConstraintLayout; any other root type
      // throws ClassCastException here.
      return new ActivityTutorial1Binding((ConstraintLayout) rootView, adsBanner, btnNext,
          description, imageView, ll, tTile1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning a partial binding keeps the @NonNull fields true; the message
    // carries the resource name, not the raw number.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
