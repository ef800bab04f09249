/*
 * Holds typed references to the views of the dashboard_layout layout, so callers reach them
 * through fields instead of repeated id lookups. Both inflate overloads end in bind, and a caller
 * can also hand bind an existing root. bind finds forty-three views by id one after another and
 * uses the root itself as the forty-fourth, the rl field. It constructs the binding only once all
 * of them are present and throws on the first gap. Every field is final and set once in the
 * private constructor, so one binding always describes exactly one inflated view tree, and rl and
 * getRoot return the same object.
 */
package com.q4u.apprecovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.q4u.apprecovery.R;

public final class DashboardLayoutBinding implements ViewBinding {
  /**
   * The outermost view of the inflated layout. It is private, reached through getRoot, and is the
   * same object that the public rl field holds.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout adsBannerSleeping;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final RelativeLayout cardAppRec;

  @NonNull
  public final RelativeLayout checkForUpdateRl;

  /**
   * Declared as Button, so whatever sits under checkforupdate_btn must be a Button or a subclass,
   * or bind fails on the cast.
   */
  @NonNull
  public final Button checkforupdateBtn;

  /**
   * The AppCompat-typed fields need the inflated view under each id to be that AppCompat class,
   * not only a plain ImageView or TextView. Otherwise the inferred cast in bind throws.
   */
  @NonNull
  public final AppCompatImageView crownAllUpdate;

  @NonNull
  public final AppCompatImageView crownDownloadApps;

  @NonNull
  public final AppCompatImageView crownSystemApps;

  @NonNull
  public final CardView cvCroddPromotional;

  @NonNull
  public final CardView cvCroddPromotionalfinal;

  @NonNull
  public final TextView div1;

  @NonNull
  public final AppCompatTextView downloadCount;

  @NonNull
  public final AppCompatTextView downloadText;

  @NonNull
  public final RelativeLayout downloadedRl;

  @NonNull
  public final TextView finalTextView;

  @NonNull
  public final FrameLayout frgContainer;

  @NonNull
  public final AppCompatImageView iv;

  @NonNull
  public final ImageView ivCheckUpdate;

  @NonNull
  public final ImageView ivDownloaded;

  @NonNull
  public final ImageView ivSysytem;

  @NonNull
  public final AppCompatImageView pImg1;

  @NonNull
  public final AppCompatImageView pImg2;

  @NonNull
  public final AppCompatImageView pImg3;

  @NonNull
  public final AppCompatImageView pImg4;

  @NonNull
  public final ConstraintLayout pendingConst;

  @NonNull
  public final AppCompatTextView pendingCounts;

  @NonNull
  public final RelativeLayout pendingIconLl;

  @NonNull
  public final AppCompatTextView pendingText;

  @NonNull
  public final ProgressBar progressBarLoading;

  @NonNull
  public final TextView recoverNow;

  /**
   * Unlike every other public field, this one is not looked up by id. bind assigns the root view
   * itself, so rl and getRoot refer to one object.
   */
  @NonNull
  public final RelativeLayout rl;

  @NonNull
  public final RelativeLayout rlCrossPromotional;

  @NonNull
  public final RelativeLayout rlPendingText;

  @NonNull
  public final RelativeLayout rlSyncing;

  @NonNull
  public final AppCompatTextView suSubtext;

  @NonNull
  public final AppCompatTextView sutitle;

  @NonNull
  public final AppCompatTextView systemCount;

  @NonNull
  public final RelativeLayout systemRl;

  @NonNull
  public final AppCompatTextView systemText;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvMoreCount;

  @NonNull
  public final TextView txtCheckCount;

  @NonNull
  public final AppCompatTextView viewMore;

  /**
   * Private. The only caller is bind, which passes the forty-three looked-up views, plus the root
   * twice: once as rootView and once as rl, in the declared parameter order.
   */
  private DashboardLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout adsBannerSleeping, @NonNull ImageView appIcon,
      @NonNull RelativeLayout cardAppRec, @NonNull RelativeLayout checkForUpdateRl,
      @NonNull Button checkforupdateBtn, @NonNull AppCompatImageView crownAllUpdate,
      @NonNull AppCompatImageView crownDownloadApps, @NonNull AppCompatImageView crownSystemApps,
      @NonNull CardView cvCroddPromotional, @NonNull CardView cvCroddPromotionalfinal,
      @NonNull TextView div1, @NonNull AppCompatTextView downloadCount,
      @NonNull AppCompatTextView downloadText, @NonNull RelativeLayout downloadedRl,
      @NonNull TextView finalTextView, @NonNull FrameLayout frgContainer,
      @NonNull AppCompatImageView iv, @NonNull ImageView ivCheckUpdate,
      @NonNull ImageView ivDownloaded, @NonNull ImageView ivSysytem,
      @NonNull AppCompatImageView pImg1, @NonNull AppCompatImageView pImg2,
      @NonNull AppCompatImageView pImg3, @NonNull AppCompatImageView pImg4,
      @NonNull ConstraintLayout pendingConst, @NonNull AppCompatTextView pendingCounts,
      @NonNull RelativeLayout pendingIconLl, @NonNull AppCompatTextView pendingText,
      @NonNull ProgressBar progressBarLoading, @NonNull TextView recoverNow,
      @NonNull RelativeLayout rl, @NonNull RelativeLayout rlCrossPromotional,
      @NonNull RelativeLayout rlPendingText, @NonNull RelativeLayout rlSyncing,
      @NonNull AppCompatTextView suSubtext, @NonNull AppCompatTextView sutitle,
      @NonNull AppCompatTextView systemCount, @NonNull RelativeLayout systemRl,
      @NonNull AppCompatTextView systemText, @NonNull TextView title, @NonNull Toolbar toolbar,
      @NonNull TextView tvMoreCount, @NonNull TextView txtCheckCount,
      @NonNull AppCompatTextView viewMore) {
    this.rootView = rootView;
    this.adsBannerSleeping = adsBannerSleeping;
    this.appIcon = appIcon;
    this.cardAppRec = cardAppRec;
    this.checkForUpdateRl = checkForUpdateRl;
    this.checkforupdateBtn = checkforupdateBtn;
    this.crownAllUpdate = crownAllUpdate;
    this.crownDownloadApps = crownDownloadApps;
    this.crownSystemApps = crownSystemApps;
    this.cvCroddPromotional = cvCroddPromotional;
    this.cvCroddPromotionalfinal = cvCroddPromotionalfinal;
    this.div1 = div1;
    this.downloadCount = downloadCount;
    this.downloadText = downloadText;
    this.downloadedRl = downloadedRl;
    this.finalTextView = finalTextView;
    this.frgContainer = frgContainer;
    this.iv = iv;
    this.ivCheckUpdate = ivCheckUpdate;
    this.ivDownloaded = ivDownloaded;
    this.ivSysytem = ivSysytem;
    this.pImg1 = pImg1;
    this.pImg2 = pImg2;
    this.pImg3 = pImg3;
    this.pImg4 = pImg4;
    this.pendingConst = pendingConst;
    this.pendingCounts = pendingCounts;
    this.pendingIconLl = pendingIconLl;
    this.pendingText = pendingText;
    this.progressBarLoading = progressBarLoading;
    this.recoverNow = recoverNow;
    this.rl = rl;
    this.rlCrossPromotional = rlCrossPromotional;
    this.rlPendingText = rlPendingText;
    this.rlSyncing = rlSyncing;
    this.suSubtext = suSubtext;
    this.sutitle = sutitle;
    this.systemCount = systemCount;
    this.systemRl = systemRl;
    this.systemText = systemText;
    this.title = title;
    this.toolbar = toolbar;
    this.tvMoreCount = tvMoreCount;
    this.txtCheckCount = txtCheckCount;
    this.viewMore = viewMore;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout given to bind. This meets the ViewBinding contract, so generic
    // code can reach the tree without knowing this class.
    return rootView;
  }

  @NonNull
  public static DashboardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the root receives layout params only when it is later
    // added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the layout's own root. With true the inflater would
    // return the parent, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.dashboard_layout, parent, false);
    // A true value requires a non-null parent. Adding the root by hand after inflating gives the
    // same attached result as letting the inflater do it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each step stores the id before searching, so a null result leaves id naming the view that
      // was missing when the break runs.
      id = R.id.adsBannerSleeping;
      // A view present under the id but of a different class throws ClassCastException from the
      // inferred cast here, so it never reaches the missing-id message.
      LinearLayout adsBannerSleeping = ViewBindings.findChildViewById(rootView, id);
      if (adsBannerSleeping == null) {
        break missingId;
      }

      id = R.id.appIcon;
      ImageView appIcon = ViewBindings.findChildViewById(rootView, id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.card_app_rec;
      RelativeLayout cardAppRec = ViewBindings.findChildViewById(rootView, id);
      if (cardAppRec == null) {
        break missingId;
      }

      id = R.id.check_for_update_rl;
      RelativeLayout checkForUpdateRl = ViewBindings.findChildViewById(rootView, id);
      if (checkForUpdateRl == null) {
        break missingId;
      }

      id = R.id.checkforupdate_btn;
      Button checkforupdateBtn = ViewBindings.findChildViewById(rootView, id);
      if (checkforupdateBtn == null) {
        break missingId;
      }

      // The three crown images are looked up on their own. A layout without any one of them fails
      // the whole bind, not just that icon.
      id = R.id.crown_all_update;
      AppCompatImageView crownAllUpdate = ViewBindings.findChildViewById(rootView, id);
      if (crownAllUpdate == null) {
        break missingId;
      }

      id = R.id.crown_download_apps;
      AppCompatImageView crownDownloadApps = ViewBindings.findChildViewById(rootView, id);
      if (crownDownloadApps == null) {
        break missingId;
      }

      id = R.id.crown_system_apps;
      AppCompatImageView crownSystemApps = ViewBindings.findChildViewById(rootView, id);
      if (crownSystemApps == null) {
        break missingId;
      }

      id = R.id.cvCroddPromotional;
      CardView cvCroddPromotional = ViewBindings.findChildViewById(rootView, id);
      if (cvCroddPromotional == null) {
        break missingId;
      }

      id = R.id.cvCroddPromotionalfinal;
      CardView cvCroddPromotionalfinal = ViewBindings.findChildViewById(rootView, id);
      if (cvCroddPromotionalfinal == null) {
        break missingId;
      }

      id = R.id.div_1;
      TextView div1 = ViewBindings.findChildViewById(rootView, id);
      if (div1 == null) {
        break missingId;
      }

      id = R.id.download_count;
      AppCompatTextView downloadCount = ViewBindings.findChildViewById(rootView, id);
      if (downloadCount == null) {
        break missingId;
      }

      id = R.id.download_text;
      AppCompatTextView downloadText = ViewBindings.findChildViewById(rootView, id);
      if (downloadText == null) {
        break missingId;
      }

      id = R.id.downloaded_rl;
      RelativeLayout downloadedRl = ViewBindings.findChildViewById(rootView, id);
      if (downloadedRl == null) {
        break missingId;
      }

      id = R.id.finalTextView;
      TextView finalTextView = ViewBindings.findChildViewById(rootView, id);
      if (finalTextView == null) {
        break missingId;
      }

      id = R.id.frg_container;
      FrameLayout frgContainer = ViewBindings.findChildViewById(rootView, id);
      if (frgContainer == null) {
        break missingId;
      }

      id = R.id.iv;
      AppCompatImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.iv_check_update;
      ImageView ivCheckUpdate = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckUpdate == null) {
        break missingId;
      }

      id = R.id.iv_downloaded;
      ImageView ivDownloaded = ViewBindings.findChildViewById(rootView, id);
      if (ivDownloaded == null) {
        break missingId;
      }

      id = R.id.iv_sysytem;
      ImageView ivSysytem = ViewBindings.findChildViewById(rootView, id);
      if (ivSysytem == null) {
        break missingId;
      }

      // The four p_img ids are checked in ascending order. With p_img_2 and p_img_4 both absent,
      // the error names p_img_2.
      id = R.id.p_img_1;
      AppCompatImageView pImg1 = ViewBindings.findChildViewById(rootView, id);
      if (pImg1 == null) {
        break missingId;
      }

      id = R.id.p_img_2;
      AppCompatImageView pImg2 = ViewBindings.findChildViewById(rootView, id);
      if (pImg2 == null) {
        break missingId;
      }

      id = R.id.p_img_3;
      AppCompatImageView pImg3 = ViewBindings.findChildViewById(rootView, id);
      if (pImg3 == null) {
        break missingId;
      }

      id = R.id.p_img_4;
      AppCompatImageView pImg4 = ViewBindings.findChildViewById(rootView, id);
      if (pImg4 == null) {
        break missingId;
      }

      id = R.id.pending_const;
      ConstraintLayout pendingConst = ViewBindings.findChildViewById(rootView, id);
      if (pendingConst == null) {
        break missingId;
      }

      id = R.id.pending_counts;
      AppCompatTextView pendingCounts = ViewBindings.findChildViewById(rootView, id);
      if (pendingCounts == null) {
        break missingId;
      }

      id = R.id.pending_icon_ll;
      RelativeLayout pendingIconLl = ViewBindings.findChildViewById(rootView, id);
      if (pendingIconLl == null) {
        break missingId;
      }

      id = R.id.pending_text;
      AppCompatTextView pendingText = ViewBindings.findChildViewById(rootView, id);
      if (pendingText == null) {
        break missingId;
      }

      id = R.id.progress_bar_loading;
      ProgressBar progressBarLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLoading == null) {
        break missingId;
      }

      id = R.id.recover_now;
      TextView recoverNow = ViewBindings.findChildViewById(rootView, id);
      if (recoverNow == null) {
        break missingId;
      }

      // The root is cast rather than searched, and no id is assigned, so id still holds
      // recover_now's value. That is harmless because that lookup already succeeded. A root that
      // is not a RelativeLayout throws ClassCastException here, before any of the later lookups
      // run, even if later views are also missing.
      RelativeLayout rl = (RelativeLayout) rootView;

      id = R.id.rlCrossPromotional;
      RelativeLayout rlCrossPromotional = ViewBindings.findChildViewById(rootView, id);
      if (rlCrossPromotional == null) {
        break missingId;
      }

      id = R.id.rl_pending_text;
      RelativeLayout rlPendingText = ViewBindings.findChildViewById(rootView, id);
      if (rlPendingText == null) {
        break missingId;
      }

      id = R.id.rl_syncing;
      RelativeLayout rlSyncing = ViewBindings.findChildViewById(rootView, id);
      if (rlSyncing == null) {
        break missingId;
      }

      id = R.id.su_subtext;
      AppCompatTextView suSubtext = ViewBindings.findChildViewById(rootView, id);
      if (suSubtext == null) {
        break missingId;
      }

      id = R.id.sutitle;
      AppCompatTextView sutitle = ViewBindings.findChildViewById(rootView, id);
      if (sutitle == null) {
        break missingId;
      }

      id = R.id.system_count;
      AppCompatTextView systemCount = ViewBindings.findChildViewById(rootView, id);
      if (systemCount == null) {
        break missingId;
      }

      id = R.id.system_rl;
      RelativeLayout systemRl = ViewBindings.findChildViewById(rootView, id);
      if (systemRl == null) {
        break missingId;
      }

      id = R.id.system_text;
      AppCompatTextView systemText = ViewBindings.findChildViewById(rootView, id);
      if (systemText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Toolbar is the androidx.appcompat class, so a platform android.widget.Toolbar under this
      // id would fail the cast.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_more_count;
      TextView tvMoreCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreCount == null) {
        break missingId;
      }

      id = R.id.txt_check_count;
      TextView txtCheckCount = ViewBindings.findChildViewById(rootView, id);
      if (txtCheckCount == null) {
        break missingId;
      }

      // This is the last lookup. A missing view_more is reported only when all forty-two lookups
      // before it succeeded.
      id = R.id.view_more;
      AppCompatTextView viewMore = ViewBindings.findChildViewById(rootView, id);
      if (viewMore == null) {
        break missingId;
      }

      // Reached only after all forty-three lookups succeed. The root cast repeats the one that
      // produced rl, so both arguments refer to one RelativeLayout.
      return new DashboardLayoutBinding((RelativeLayout) rootView, adsBannerSleeping, appIcon,
          cardAppRec, checkForUpdateRl, checkforupdateBtn, crownAllUpdate, crownDownloadApps,
          crownSystemApps, cvCroddPromotional, cvCroddPromotionalfinal, div1, downloadCount,
          downloadText, downloadedRl, finalTextView, frgContainer, iv, ivCheckUpdate, ivDownloaded,
          ivSysytem, pImg1, pImg2, pImg3, pImg4, pendingConst, pendingCounts, pendingIconLl,
          pendingText, progressBarLoading, recoverNow, rl, rlCrossPromotional, rlPendingText,
          rlSyncing, suSubtext, sutitle, systemCount, systemRl, systemText, title, toolbar,
          tvMoreCount, txtCheckCount, viewMore);
    }
    // Converts the id left by the break into its package:type/entry resource name, so the message
    // ends in, for example, id/view_more when that was the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
