/*
 * Binds the activity_tutorial_3 layout, which has a banner row, next and previous buttons, an
 * image and a title, but no description or inner row. inflate creates the tree detached,
 * optionally adds it to the given parent and then calls bind. bind resolves the five children by
 * id, in field order, and builds the binding only if none is missing. Otherwise it throws with the
 * first absent id.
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

public final class ActivityTutorial3Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout adsBanner;

  @NonNull
  public final AppCompatTextView btnNext;

  @NonNull
  public final AppCompatTextView btnPrevious;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView tTile1;

  /**
   * Only bind calls this, once every lookup has returned a view, so none of the five final fields
   * is ever null.
   */
  private ActivityTutorial3Binding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout adsBanner, @NonNull AppCompatTextView btnNext,
      @NonNull AppCompatTextView btnPrevious, @NonNull ImageView imageView,
      @NonNull TextView tTile1) {
    this.rootView = rootView;
    this.adsBanner = adsBanner;
    this.btnNext = btnNext;
    this.btnPrevious = btnPrevious;
    this.imageView = imageView;
    this.tTile1 = tTile1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTutorial3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTutorial3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the tree itself; the manual addView below does it, so parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_tutorial_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTutorial3Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // id is set just before each search so that, after a break, it holds the id that failed. For
      // example, a layout missing only imageView leaves id equal to R.id.imageView.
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

      id = R.id.btnPrevious;
      AppCompatTextView btnPrevious = ViewBindings.findChildViewById(rootView, id);
      if (btnPrevious == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.tTile1;
      TextView tTile1 = ViewBindings.findChildViewById(rootView, id);
      if (tTile1 == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout; a layout with another top element fails here, after
      // all child lookups have passed.
      return new ActivityTutorial3Binding((ConstraintLayout) rootView, adsBanner, btnNext,
          btnPrevious, imageView, tTile1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported by resource name in a NullPointerException instead of producing a
    // binding with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
