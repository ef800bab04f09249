/*
 * Wraps the inflated trans_ads_activity tree, exposing only its RelativeLayout root. inflate
 * builds the tree and passes it to bind, which only checks for null and casts.
 */
package com.application.tutorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.application.tutorial.R;

/**
 * Binding for trans_ads_activity, which has no views with ids; only the root is held.
 */
public final class TransAdsActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private TransAdsActivityBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransAdsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransAdsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; when attachToParent is true the root is added to the parent by
    // hand, so parent must then be non-null.
    View root = inflater.inflate(R.layout.trans_ads_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransAdsActivityBinding bind(@NonNull View rootView) {
    // With no child lookups, a null root is the only input bind rejects. It throws with the
    // parameter name rather than failing at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type throws ClassCastException.
    return new TransAdsActivityBinding((RelativeLayout) rootView);
  }
}
