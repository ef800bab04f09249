/*
 * Wraps one inflated language_item_layout row and holds typed references to its name text, icon
 * and checkbox. inflate builds the row and delegates to bind, which finds the three children by id
 * in order. If any is absent, bind throws and names the first one missing. llContainer is not
 * looked up; it is the root cast to LinearLayout, so it and getRoot return the same view.
 */
package com.application.appsrc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.application.appsrc.R;

/**
 * Binding for language_item_layout, one row of the language list. The root itself is
 * llContainer.
 */
public final class LanguageItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView countyName;

  @NonNull
  public final ImageView isLangIcon;

  @NonNull
  public final CheckBox isLanguageSelected;

  @NonNull
  public final LinearLayout llContainer;

  private LanguageItemLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView countyName,
      @NonNull ImageView isLangIcon, @NonNull CheckBox isLanguageSelected,
      @NonNull LinearLayout llContainer) {
    this.rootView = rootView;
    this.countyName = countyName;
    this.isLangIcon = isLangIcon;
    this.isLanguageSelected = isLanguageSelected;
    this.llContainer = llContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LanguageItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LanguageItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view afterwards keeps the returned root as the
    // row itself. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.language_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LanguageItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A break from this block leaves id set to whichever lookup failed. For example, with no
    // checkbox present, id is R.id.is_language_selected at the throw below.
    missingId: {
      id = R.id.county_name;
      TextView countyName = ViewBindings.findChildViewById(rootView, id);
      if (countyName == null) {
        break missingId;
      }

      id = R.id.is_lang_icon;
      ImageView isLangIcon = ViewBindings.findChildViewById(rootView, id);
      if (isLangIcon == null) {
        break missingId;
      }

      id = R.id.is_language_selected;
      CheckBox isLanguageSelected = ViewBindings.findChildViewById(rootView, id);
      if (isLanguageSelected == null) {
        break missingId;
      }

      // There is no lookup here, so this step never breaks to the throw. A root that is not a
      // LinearLayout fails with ClassCastException instead.
      LinearLayout llContainer = (LinearLayout) rootView;

      return new LanguageItemLayoutBinding((LinearLayout) rootView, countyName, isLangIcon,
          isLanguageSelected, llContainer);
    }
    // The message carries the full resource name of the missing id, not its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
