/*
 * Gives typed access to the views of the drawer_main_layout resource, whose root is a
 * DrawerLayout. Callers get an instance either through inflate, which inflates the layout and
 * hands the root to bind, or by calling bind directly on a root that is already inflated. bind
 * looks up every required child by id in a fixed order and stops at the first one it cannot find,
 * so a returned object never holds a null view. The included header is wrapped in its own
 * NavHeaderMenuBinding rather than exposed as a plain view.
 */
package com.q4u.apprecovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;
import com.q4u.apprecovery.R;

public final class DrawerMainLayoutBinding implements ViewBinding {
  /**
   * The same object as drawerlayout, because bind passes the cast root for both; getRoot returns
   * it.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final LinearLayout adsBanner;

  @NonNull
  public final RelativeLayout changeLanguage;

  @NonNull
  public final TextView currentLang;

  /**
   * Not found by a child lookup: bind fills this with the root view itself, so it and getRoot()
   * refer to one DrawerLayout.
   */
  @NonNull
  public final DrawerLayout drawerlayout;

  @NonNull
  public final ImageView imgLang;

  @NonNull
  public final ImageView ivCallerid;

  @NonNull
  public final ImageView ivFive;

  @NonNull
  public final ImageView ivFour;

  @NonNull
  public final ImageView ivPvPlicy;

  @NonNull
  public final ImageView ivSeven;

  @NonNull
  public final ImageView ivSix;

  @NonNull
  public final ImageView ivThree;

  @NonNull
  public final RelativeLayout layoutAboutUs;

  @NonNull
  public final RelativeLayout layoutCallerId;

  @NonNull
  public final RelativeLayout layoutFeedback;

  @NonNull
  public final RelativeLayout layoutFreeApp;

  @NonNull
  public final RelativeLayout layoutRate;

  @NonNull
  public final RelativeLayout layoutshare;

  @NonNull
  public final LinearLayout llFooter;

  /**
   * A nested binding for an included layout, so its views are reached through this object;
   * NavHeaderMenuBinding.bind is run for it during this class's bind.
   */
  @NonNull
  public final NavHeaderMenuBinding llHeader;

  @NonNull
  public final LinearLayout llNav;

  @NonNull
  public final RelativeLayout llconsentPrivacy;

  @NonNull
  public final NavigationView navViewSide;

  @NonNull
  public final TextView tvCDOPv;

  @NonNull
  public final TextView tvCallerId;

  @NonNull
  public final TextView tvFreeApp;

  @NonNull
  public final TextView tvRate;

  @NonNull
  public final TextView tvSetting;

  @NonNull
  public final TextView tvSeven;

  @NonNull
  public final TextView tvSix;

  @NonNull
  public final FrameLayout webViewContainer;

  /**
   * Private, so bind is the only way to get an instance, and bind calls it only after every lookup
   * succeeded; the constructor itself stores references and checks nothing.
   */
  private DrawerMainLayoutBinding(@NonNull DrawerLayout rootView, @NonNull LinearLayout adsBanner,
      @NonNull RelativeLayout changeLanguage, @NonNull TextView currentLang,
      @NonNull DrawerLayout drawerlayout, @NonNull ImageView imgLang, @NonNull ImageView ivCallerid,
      @NonNull ImageView ivFive, @NonNull ImageView ivFour, @NonNull ImageView ivPvPlicy,
      @NonNull ImageView ivSeven, @NonNull ImageView ivSix, @NonNull ImageView ivThree,
      @NonNull RelativeLayout layoutAboutUs, @NonNull RelativeLayout layoutCallerId,
      @NonNull RelativeLayout layoutFeedback, @NonNull RelativeLayout layoutFreeApp,
      @NonNull RelativeLayout layoutRate, @NonNull RelativeLayout layoutshare,
      @NonNull LinearLayout llFooter, @NonNull NavHeaderMenuBinding llHeader,
      @NonNull LinearLayout llNav, @NonNull RelativeLayout llconsentPrivacy,
      @NonNull NavigationView navViewSide, @NonNull TextView tvCDOPv, @NonNull TextView tvCallerId,
      @NonNull TextView tvFreeApp, @NonNull TextView tvRate, @NonNull TextView tvSetting,
      @NonNull TextView tvSeven, @NonNull TextView tvSix,
      @NonNull FrameLayout webViewContainer) {
    this.rootView = rootView;
    this.adsBanner = adsBanner;
    this.changeLanguage = changeLanguage;
    this.currentLang = currentLang;
    this.drawerlayout = drawerlayout;
    this.imgLang = imgLang;
    this.ivCallerid = ivCallerid;
    this.ivFive = ivFive;
    this.ivFour = ivFour;
    this.ivPvPlicy = ivPvPlicy;
    this.ivSeven = ivSeven;
    this.ivSix = ivSix;
    this.ivThree = ivThree;
    this.layoutAboutUs = layoutAboutUs;
    this.layoutCallerId = layoutCallerId;
    this.layoutFeedback = layoutFeedback;
    this.layoutFreeApp = layoutFreeApp;
    this.layoutRate = layoutRate;
    this.layoutshare = layoutshare;
    this.llFooter = llFooter;
    this.llHeader = llHeader;
    this.llNav = llNav;
    this.llconsentPrivacy = llconsentPrivacy;
    this.navViewSide = navViewSide;
    this.tvCDOPv = tvCDOPv;
    this.tvCallerId = tvCallerId;
    this.tvFreeApp = tvFreeApp;
    this.tvRate = tvRate;
    this.tvSetting = tvSetting;
    this.tvSeven = tvSeven;
    this.tvSix = tvSix;
    this.webViewContainer = webViewContainer;
  }

  /**
   * Returns the same DrawerLayout that bind received and cast.
   */
  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout_ attributes on the root element are not applied and nothing
   * is attached; the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static DrawerMainLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with attachToParent true, a null parent
   * fails at addView with a NullPointerException.
   */
  @NonNull
  public static DrawerMainLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build LayoutParams for the root
    // from parent while still returning the inflated root itself; attaching inside inflate would
    // return parent instead, which bind cannot use.
    View root = inflater.inflate(R.layout.drawer_main_layout, parent, false);
    if (attachToParent) {
      // The view is added after inflation, so the same root both joins parent and is the view
      // given to bind.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a DrawerLayout that holds every id below; a root of another type fails with a
   * ClassCastException where the root is cast.
   */
  @NonNull
  public static DrawerMainLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the first missing view can be reported.
    int id;
    // The labeled block gives one exit for any failed lookup: each break skips the return and
    // jumps to the error code below, with id still holding the failing id. Example: if both ivFive
    // and tvRate are absent, ivFive is checked first, so the message names ivFive and tvRate is
    // never looked up.
    missingId: {
      id = R.id.adsBanner;
      LinearLayout adsBanner = ViewBindings.findChildViewById(rootView, id);
      if (adsBanner == null) {
        break missingId;
      }

      id = R.id.changeLanguage;
      RelativeLayout changeLanguage = ViewBindings.findChildViewById(rootView, id);
      if (changeLanguage == null) {
        break missingId;
      }

      id = R.id.currentLang;
      TextView currentLang = ViewBindings.findChildViewById(rootView, id);
      if (currentLang == null) {
        break missingId;
      }

      // The root itself is used here, so no lookup or null check is needed; this cast runs only
      // after the first three lookups pass.
      DrawerLayout drawerlayout = (DrawerLayout) rootView;

      id = R.id.imgLang;
      ImageView imgLang = ViewBindings.findChildViewById(rootView, id);
      if (imgLang == null) {
        break missingId;
      }

      id = R.id.ivCallerid;
      ImageView ivCallerid = ViewBindings.findChildViewById(rootView, id);
      if (ivCallerid == null) {
        break missingId;
      }

      id = R.id.ivFive;
      ImageView ivFive = ViewBindings.findChildViewById(rootView, id);
      if (ivFive == null) {
        break missingId;
      }

      id = R.id.ivFour;
      ImageView ivFour = ViewBindings.findChildViewById(rootView, id);
      if (ivFour == null) {
        break missingId;
      }

      id = R.id.ivPvPlicy;
      ImageView ivPvPlicy = ViewBindings.findChildViewById(rootView, id);
      if (ivPvPlicy == null) {
        break missingId;
      }

      id = R.id.ivSeven;
      ImageView ivSeven = ViewBindings.findChildViewById(rootView, id);
      if (ivSeven == null) {
        break missingId;
      }

      id = R.id.ivSix;
      ImageView ivSix = ViewBindings.findChildViewById(rootView, id);
      if (ivSix == null) {
        break missingId;
      }

      id = R.id.ivThree;
      ImageView ivThree = ViewBindings.findChildViewById(rootView, id);
      if (ivThree == null) {
        break missingId;
      }

      id = R.id.layoutAboutUs;
      RelativeLayout layoutAboutUs = ViewBindings.findChildViewById(rootView, id);
      if (layoutAboutUs == null) {
        break missingId;
      }

      id = R.id.layoutCallerId;
      RelativeLayout layoutCallerId = ViewBindings.findChildViewById(rootView, id);
      if (layoutCallerId == null) {
        break missingId;
      }

      id = R.id.layoutFeedback;
      RelativeLayout layoutFeedback = ViewBindings.findChildViewById(rootView, id);
      if (layoutFeedback == null) {
        break missingId;
      }

      id = R.id.layoutFreeApp;
      RelativeLayout layoutFreeApp = ViewBindings.findChildViewById(rootView, id);
      if (layoutFreeApp == null) {
        break missingId;
      }

      id = R.id.layoutRate;
      RelativeLayout layoutRate = ViewBindings.findChildViewById(rootView, id);
      if (layoutRate == null) {
        break missingId;
      }

      id = R.id.layoutshare;
      RelativeLayout layoutshare = ViewBindings.findChildViewById(rootView, id);
      if (layoutshare == null) {
        break missingId;
      }

      id = R.id.llFooter;
      LinearLayout llFooter = ViewBindings.findChildViewById(rootView, id);
      if (llFooter == null) {
        break missingId;
      }

      id = R.id.llHeader;
      // Looked up as a plain View because the included layout is wrapped rather than stored
      // directly; the null check here means a missing include reports llHeader's own id.
      View llHeader = ViewBindings.findChildViewById(rootView, id);
      if (llHeader == null) {
        break missingId;
      }
      // Binds the header's own views through NavHeaderMenuBinding; whatever that call checks or
      // throws happens here, before the remaining lookups.
      NavHeaderMenuBinding binding_llHeader = NavHeaderMenuBinding.bind(llHeader);

      id = R.id.llNav;
      LinearLayout llNav = ViewBindings.findChildViewById(rootView, id);
      if (llNav == null) {
        break missingId;
      }

      // The resource id keeps the underscore (llconsent_privacy) while the field drops it, so the
      // error message shows the layout id, not the field name.
      id = R.id.llconsent_privacy;
      RelativeLayout llconsentPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (llconsentPrivacy == null) {
        break missingId;
      }

      id = R.id.nav_view_side;
      NavigationView navViewSide = ViewBindings.findChildViewById(rootView, id);
      if (navViewSide == null) {
        break missingId;
      }

      id = R.id.tvCDOPv;
      TextView tvCDOPv = ViewBindings.findChildViewById(rootView, id);
      if (tvCDOPv == null) {
        break missingId;
      }

      id = R.id.tvCallerId;
      TextView tvCallerId = ViewBindings.findChildViewById(rootView, id);
      if (tvCallerId == null) {
        break missingId;
      }

      id = R.id.tvFreeApp;
      TextView tvFreeApp = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeApp == null) {
        break missingId;
      }

      id = R.id.tvRate;
      TextView tvRate = ViewBindings.findChildViewById(rootView, id);
      if (tvRate == null) {
        break missingId;
      }

      id = R.id.tvSetting;
      TextView tvSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvSetting == null) {
        break missingId;
      }

      id = R.id.tvSeven;
      TextView tvSeven = ViewBindings.findChildViewById(rootView, id);
      if (tvSeven == null) {
        break missingId;
      }

      id = R.id.tvSix;
      TextView tvSix = ViewBindings.findChildViewById(rootView, id);
      if (tvSix == null) {
        break missingId;
      }

      id = R.id.web_view_container;
      FrameLayout webViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (webViewContainer == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null; rootView is cast again for the
      // rootView field and matches the drawerlayout value.
      return new DrawerMainLayoutBinding((DrawerLayout) rootView, adsBanner, changeLanguage,
          currentLang, drawerlayout, imgLang, ivCallerid, ivFive, ivFour, ivPvPlicy, ivSeven,
          ivSix, ivThree, layoutAboutUs, layoutCallerId, layoutFeedback, layoutFreeApp,
          layoutRate, layoutshare, llFooter, binding_llHeader, llNav, llconsentPrivacy,
          navViewSide, tvCDOPv, tvCallerId, tvFreeApp, tvRate, tvSetting, tvSeven, tvSix,
          webViewContainer);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, such as
    // com.q4u.apprecovery:id/tvRate, so the message is readable without looking up the integer.
    // The local String shares its name with the label, which Java allows because labels and
    // variables are kept apart.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown straight from bind, and so from inflate, so a layout that does not match this binding
    // fails at once rather than at a later null dereference.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
