/*
 * Gives typed access to the eight child views of the fragment_app_restore layout, whose root is a
 * RelativeLayout. inflate inflates the layout and passes the root to bind. bind looks up each
 * child by id in order and throws on the first one it cannot find, naming it, so a constructed
 * binding never holds a null view.
 */
package com.q4u.apprecovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.q4u.apprecovery.R;

public final class FragmentAppRestoreBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout countRl;

  @NonNull
  public final AppCompatImageView iv;

  @NonNull
  public final AppCompatTextView noApps;

  @NonNull
  public final AppCompatTextView noAppsHeader;

  @NonNull
  public final LinearLayout noAppsLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final AppCompatTextView tvCount;

  private FragmentAppRestoreBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout countRl, @NonNull AppCompatImageView iv,
      @NonNull AppCompatTextView noApps, @NonNull AppCompatTextView noAppsHeader,
      @NonNull LinearLayout noAppsLayout, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull AppCompatTextView tvCount) {
    this.rootView = rootView;
    this.countRl = countRl;
    this.iv = iv;
    this.noApps = noApps;
    this.noAppsHeader = noAppsHeader;
    this.noAppsLayout = noAppsLayout;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tvCount = tvCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAppRestoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAppRestoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies LayoutParams without attaching, so the returned view is the inflated
    // RelativeLayout and not parent; when attachToParent is true, parent must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.fragment_app_restore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout that holds all eight ids. The cast happens in the return,
   * after every lookup has passed, so a wrong root type with matching ids shows up as a
   * ClassCastException rather than the missing-view error.
   */
  @NonNull
  public static FragmentAppRestoreBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the first missing view can be reported.
    int id;
    missingId: {
      // Ids with underscores, such as count_rl and noApps_header, map to camel-case fields; the
      // exception reports the id as written in the layout.
      id = R.id.count_rl;
      RelativeLayout countRl = ViewBindings.findChildViewById(rootView, id);
      if (countRl == null) {
        break missingId;
      }

      id = R.id.iv;
      AppCompatImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.noApps;
      AppCompatTextView noApps = ViewBindings.findChildViewById(rootView, id);
      if (noApps == null) {
        break missingId;
      }

      id = R.id.noApps_header;
      AppCompatTextView noAppsHeader = ViewBindings.findChildViewById(rootView, id);
      if (noAppsHeader == null) {
        break missingId;
      }

      id = R.id.noAppsLayout;
      LinearLayout noAppsLayout = ViewBindings.findChildViewById(rootView, id);
      if (noAppsLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tvCount;
      AppCompatTextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded.
      return new FragmentAppRestoreBinding((RelativeLayout) rootView, countRl, iv, noApps,
          noAppsHeader, noAppsLayout, recyclerView, swipeRefreshLayout, tvCount);
    }
    // Example: a layout without tvCount passes the first seven checks and leaves id at
    // R.id.tvCount, so the message ends with a resolved name such as
    // com.q4u.apprecovery:id/tvCount.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
