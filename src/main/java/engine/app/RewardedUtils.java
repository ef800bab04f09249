/*
 * Gates five named features behind a full-screen prompt driven by server values in Slave and
 * counters kept in GCMPreferences. showRewardedAndContinuePrompt asks isShowIAPPrompt whether to
 * interrupt, and if not, the caller's RewardedContinueCallback gets onFeatureAccess at once.
 * Otherwise showRemoveAdsDialog lays out the dialog from the feature's token in
 * REWARDED_VIDEO_freeusecount: "R" offers a rewarded ad under a per-day limit, a number offers
 * that many free uses, and "0" locks the feature. Button presses come back through InAppDialog,
 * where spending a free use or closing a watched ad bumps the matching stored counter before
 * access is granted. A purchase reported by Slave.hasPurchased turns off both the prompt and the
 * crown icon.
 */
package engine.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.pnd.adshandler.R;

import com.google.android.gms.ads.rewarded.RewardItem;

import engine.app.adshandler.AHandler;
import engine.app.fcm.GCMPreferences;
import engine.app.listener.OnRewardedEarnedItem;
import engine.app.server.v2.Slave;
import engine.app.serviceprovider.AdMobRewardedAds;
import engine.app.serviceprovider.Utils;

/**
 * Built per activity: the dialog, toasts, network checks and AdMob rewarded instance all use the
 * activity given to the constructor.
 */
public class RewardedUtils {

    /**
     * Persistent store for the per-feature use counters and the per-day count of rewarded ads
     * watched; both are read to fill the dialog and written from its callbacks.
     */
    private final GCMPreferences gcmPreferences;
    /**
     * Host for the dialog and ad calls; showRemoveAdsDialog also takes an activity parameter that
     * shadows this field inside it.
     */
    private final Activity activity;

    public RewardedUtils(Activity activity){
        this.activity = activity;
        gcmPreferences = new GCMPreferences(activity);
    }

    /**
     * The stored count is read before the prompt decision, so the dialog shows the value as it
     * stood before this request. The callback fires when the prompt is skipped, on Continue, on
     * the cross and after a rewarded ad is dismissed; Explore, an offline tap and a failed ad load
     * leave the dialog open without calling it.
     */
    public void showRewardedAndContinuePrompt(String feature,int curr_feature_count,RewardedContinueCallback callback) {
        int remaining_count = getFeatureCount(feature);
        // Decided once: each check of a due rewarded ad moves its counter on.
        boolean showPrompt = isShowIAPPrompt(activity,feature);
        System.out.println("Debug RewardedUtils.showRewardedAndContinuePrompt " + showPrompt);
        if (showPrompt){
            showRemoveAdsDialog(activity, feature,remaining_count,curr_feature_count, new InAppDialog() {
                @Override
                public void onContinueClicked() {
                    // Counts one free use of this feature, so the next dialog's count/limit
                    // display and exhausted check see it; names outside the five features change
                    // nothing.
                    setFeatureCount(feature);
                    callback.onFeatureAccess();
                }

                @Override
                public void onExploreClicked() {
                    // Leaves the dialog on screen beneath the purchase prompt; once a purchase is
                    // recorded, later isShowIAPPrompt calls return false.
                    AHandler.getInstance().showRemoveAdsPrompt(activity,"REWARDED_PROMPT");
                }

                @Override
                public void onCrossClicked() {
                    // The click listener has already dismissed the dialog; the caller decides what
                    // declining means.
                    callback.onCrossAccess();
                }

                @Override
                public void onWatchAdsClicked(Dialog dialog) {
                    // Only onRewardedDismiss moves the flow on; load failures and the reward event
                    // are only logged, so access is granted on dismissal whether or not a reward
                    // was earned.
                    AHandler.getInstance().showRewardedVideoOrFullAds(activity,"REWARDED_PROMPT",false, new OnRewardedEarnedItem() {

                        @Override
                        public void onRewardedLoaded() {
                            Log.d("RewardedUtils", "onRewardedLoaded: ");
                        }

                        @Override
                        public void onRewardedFailed(String msg) {
                            Log.d("RewardedUtils", "onRewardedFailed: "+msg);
                        }

                        @Override
                        public void onUserEarnedReward(RewardItem rewardItem) {
                            Log.d("RewardedUtils", "onUserEarnedReward: ");
                        }

                        @Override
                        public void onRewardedDismiss() {
                            Log.d("RewardedUtils", "onRewardedDismiss: ");
                            dialog.dismiss();
                            // Feeds the per-day check in showRemoveAdsDialog: with a limit of 3,
                            // the dismissal that brings this count to 3 makes the next dialog show
                            // the upgrade text with no watch option.
                            gcmPreferences.setLastPerDayCount(gcmPreferences.getLastPerDayCount()+1);
                            callback.onFeatureAccess();
                        }
                    });
                }
            });
        }else {
            callback.onFeatureAccess();
        }
    }

    /**
     * Returns the stored use count for the feature, or -1 for any name outside REWARDED_FEATURE_1
     * to 5. setFeatureCount raises it on each Continue, so the dialog compares it against the
     * free-use limit as uses spent.
     */
    private int getFeatureCount(String feature){
        switch (feature){
            case "REWARDED_FEATURE_1" : return gcmPreferences.getRemainingInAppCountFeature1();
            case "REWARDED_FEATURE_2" : return gcmPreferences.getRemainingInAppCountFeature2();
            case "REWARDED_FEATURE_3" : return gcmPreferences.getRemainingInAppCountFeature3();
            case "REWARDED_FEATURE_4" : return gcmPreferences.getRemainingInAppCountFeature4();
            case "REWARDED_FEATURE_5" : return gcmPreferences.getRemainingInAppCountFeature5();
            default: return -1;
        }
    }

    /**
     * Increments by one the same counter getFeatureCount reads; unknown names fall through with no
     * write.
     */
    private void setFeatureCount(String feature){
        switch (feature){
            case "REWARDED_FEATURE_1" : gcmPreferences.setRemainingInAppCountFeature1(gcmPreferences.getRemainingInAppCountFeature1()+1);
                break;
            case "REWARDED_FEATURE_2" : gcmPreferences.setRemainingInAppCountFeature2(gcmPreferences.getRemainingInAppCountFeature2()+1);
                break;
            case "REWARDED_FEATURE_3" : gcmPreferences.setRemainingInAppCountFeature3(gcmPreferences.getRemainingInAppCountFeature3()+1);
                break;
            case "REWARDED_FEATURE_4" : gcmPreferences.setRemainingInAppCountFeature4(gcmPreferences.getRemainingInAppCountFeature4()+1);
                break;
            case "REWARDED_FEATURE_5" : gcmPreferences.setRemainingInAppCountFeature5(gcmPreferences.getRemainingInAppCountFeature5()+1);
                break;
        }
    }

    /**
     * True only for a user without a purchase when rewarded video is "true", the day difference
     * has reached the start date, the per-day limit is not "0" and the counter reaches the
     * navigation threshold. Any exception, such as equals on a null Slave field, is caught and
     * yields false.
     */
    private boolean isShowRewardedAds(Activity activity) {
        if(Slave.hasPurchased(activity)){
            return false;
        }
        try {
            // Each call writes the rewarded-ads counter: it passes -1 to setRewardedAdsCount, then
            // resets it to 0 once the navigation threshold is reached. So it is called once a
            // prompt, from isShowIAPPrompt.
            if (Slave.REWARDED_VIDEO_status.equals("true") && Utils.getDaysDiff(activity) >= Utils.getStringtoInt(Slave.REWARDED_VIDEO_start_date) && !Slave.REWARDED_VIDEO_perdaylimit.equals("0")) {
                Utils.setRewardedAdsCount(activity,-1);
                if (Utils.getRewardedAdsCount(activity) >= Utils.getStringtoInt(Slave.REWARDED_VIDEO_nevigation)) {
                    Utils.setRewardedAdsCount(activity, 0);
                    return true;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The remaining_count argument is a feature name; it returns that feature's part of the
     * '#'-separated REWARDED_VIDEO_freeusecount, feature N taking part N-1. Example: "R#3#F#0#2"
     * gives "3" for REWARDED_FEATURE_2 and "0" for REWARDED_FEATURE_4.
     */
    private String isFreeOrNot(String remaining_count){
        String count = Slave.REWARDED_VIDEO_freeusecount;
        // A null value or one without '#' yields an empty token, which matches no later check, so
        // the feature is never prompted and shows no crown.
        if(count!=null && count.contains("#")) {
            try {
                String finalCount = "";
                String[] splitFeature_valueCount = count.split("#");
                // A string with fewer parts than the feature's position, such as "R#3" for
                // REWARDED_FEATURE_3, throws ArrayIndexOutOfBoundsException, which is caught and
                // also ends in an empty token.
                if (splitFeature_valueCount.length > 0) {
                    switch (remaining_count){
                        case "REWARDED_FEATURE_1" : finalCount = splitFeature_valueCount[0];
                            break;
                        case "REWARDED_FEATURE_2" : finalCount = splitFeature_valueCount[1];
                            break;
                        case "REWARDED_FEATURE_3" : finalCount = splitFeature_valueCount[2];
                            break;
                        case "REWARDED_FEATURE_4" : finalCount = splitFeature_valueCount[3];
                            break;
                        case "REWARDED_FEATURE_5" : finalCount = splitFeature_valueCount[4];
                            break;
                        default:
                            finalCount = "";
                    }
                }
                return finalCount;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            return "";
        }
        return "";
    }

    /**
     * Decides from the token: "R" prompts only when a rewarded ad is due, any token parsing to an
     * int other than -1 (including "0") prompts, and "F", an "R" that is not due, or other text
     * does not.
     */
    private  boolean isShowIAPPrompt(Context context,String feature) {
        try {
            String freeOrNot = isFreeOrNot(feature);
            System.out.println("Debug RewardedUtils.isShowIAPPrompt " +freeOrNot);
            if(Slave.hasPurchased(context)){
                return false;
            }
            // Short-circuiting means isShowRewardedAds, and its counter write, runs only for an
            // "R" token; the cast needs context to be an Activity.
            if (freeOrNot.equals("R") && isShowRewardedAds(((Activity) context))) {
                return true;
            }else {
                // Example: "5" gives 5 and a prompt even when all five uses are spent, since the
                // dialog then shows the exhausted state; "R" or "F" gives -1.
                int free_count_value = convertRewardedCount(freeOrNot);
                if (free_count_value != -1) {
                    return true;
                }
                if (freeOrNot.equals("F")) {
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The crown marks only the "0" token, the locked case where the dialog offers no Continue;
     * numeric free-use limits and "R" show none.
     */
    public boolean isShowCrownIcon(Context context,String feature) {
        try {
            String freeOrNot = isFreeOrNot(feature);
            System.out.println("Debug RewardedUtils.isShowIAPPrompt icon " +freeOrNot);
            if(Slave.hasPurchased(context)){
                return false;
            }
            if (freeOrNot.equals("0")) {
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Builds a full-screen dialog that the back button cannot cancel, so only its buttons close
     * it, and picks its texts and visible buttons from the token and the counts.
     */
    private void showRemoveAdsDialog(Activity activity, String feature, int count, int curr_feature_count, InAppDialog iapdialog){
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.inapp_binding_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.setCancelable(false);
        final RelativeLayout rlWatchAds = dialog.findViewById(R.id.rlWatchAds);
        final View disableView= dialog.findViewById(R.id.disableView);
        final RelativeLayout rlContinue = dialog.findViewById(R.id.rlContinue);
        final LinearLayout rlPremium = dialog.findViewById(R.id.rlPremium);
        final LinearLayout llOr = dialog.findViewById(R.id.llOr);
        final ImageView crossIcon = dialog.findViewById(R.id.cross_icon);
        final ImageView img = dialog.findViewById(R.id.iv);
        final TextView title = dialog.findViewById(R.id.title);
        final TextView subtext = dialog.findViewById(R.id.tv_subtext);
        final TextView tvButton = dialog.findViewById(R.id.tvButton);
        final TextView tvButtonLimit = dialog.findViewById(R.id.tvButtonLimit);
        final ProgressBar progressBar = dialog.findViewById(R.id.progress_bar);
        final ProgressBar progressBarLimit = dialog.findViewById(R.id.progress_bar_limit);
        img.setImageDrawable(ContextCompat.getDrawable(activity,R.drawable.limit_with_continue));
        LinearLayout adsLayout = dialog.findViewById(R.id.adsLayout);
        // The rectangle banner under the INAPP_PROMPT_ key is added whatever layout follows.
        adsLayout.addView(AHandler.getInstance().getBannerRectangle(activity, "INAPP_PROMPT_"));
        // An "R" token reaches this dialog only when isShowIAPPrompt found a rewarded ad due.
        System.out.println("Debug AHandler.showRemoveAdsDialog "+isFreeOrNot(feature));
        if(isFreeOrNot(feature).equals("R")) {

            rlContinue.setVisibility(View.GONE);
            rlWatchAds.setVisibility(View.VISIBLE);
            // disableView stays visible until a rewarded ad is loaded, either already or when
            // cacheNavigationRewardedAds runs its completion lambda.
            if(AdMobRewardedAds.getInstance(this.activity).isRewardedLoaded()){
                disableView.setVisibility(View.GONE);
            }else{
                AHandler.getInstance().cacheNavigationRewardedAds(this.activity, () -> disableView.setVisibility(View.GONE));
            }
            // Example with per-day limit 3: counts 0 to 2 keep the watch option and show progress
            // such as 2/3; at 3 or more only the premium option and the cross remain.
            if (gcmPreferences.getLastPerDayCount() >= Utils.getStringtoInt(Slave.REWARDED_VIDEO_perdaylimit)) {
                llOr.setVisibility(View.GONE);
                rlWatchAds.setVisibility(View.GONE);
                final String upgrade_to_premium = activity.getString(R.string.upgrade_to_premium);
                final String text_upgrede_msg = activity.getResources().getString(R.string.you_are_using_the_free);
                title.setText(upgrade_to_premium);
                subtext.setText(text_upgrede_msg);
            } else {
                final String remove_perday_limit = activity.getString(R.string.remove_limitations);
                final String text_per_day_msg = activity.getResources().getString(R.string.you_are_using_per_day_limit, Utils.getStringtoInt(Slave.REWARDED_VIDEO_perdaylimit));
                title.setText(remove_perday_limit);
                subtext.setText(text_per_day_msg);
                progressBar.setMax(Utils.getStringtoInt(Slave.REWARDED_VIDEO_perdaylimit));
                progressBar.setProgress(gcmPreferences.getLastPerDayCount());
                tvButton.setText(gcmPreferences.getLastPerDayCount() + "/" + Slave.REWARDED_VIDEO_perdaylimit);
            }

        }else{
            rlWatchAds.setVisibility(View.GONE);
            // isShowIAPPrompt prompts for non-"R" tokens only when they parse as an int, so this
            // branch sees a numeric limit, held in a local that reuses the method's name.
            int isFreeOrNot = Utils.getStringtoInt(isFreeOrNot(feature));
            if (isFreeOrNot == 0) {
                final String upgrade_to_premium = activity.getString(R.string.upgrade_to_premium);
                final String text_value_rewarded = activity.getResources().getString(R.string.direct_lock_rewarded_inapp);
                title.setText(upgrade_to_premium);
                subtext.setText(text_value_rewarded);
                rlContinue.setVisibility(View.GONE);
            } else {
                // count is the uses already spent on this feature. Example with limit 3: count 1
                // shows 1/3 with Continue; count 3 hides Continue and the "or" row, leaving
                // premium and the cross.
                if (count >= isFreeOrNot) {
                    final String free_limit = activity.getString(R.string.free_limit_exhausted);
                    title.setText(free_limit);
                    llOr.setVisibility(View.GONE);
                    rlContinue.setVisibility(View.GONE);
                    final String text_usingfree = activity.getResources().getString(R.string.you_are_using_the_free);
                    subtext.setText(text_usingfree);
                } else {
                    final String free_limit = activity.getString(R.string.limited_access);
                    title.setText(free_limit);
                    rlContinue.setVisibility(View.VISIBLE);
                    final String text_usingfree = activity.getResources().getString(R.string.you_are_using_count_limit, isFreeOrNot);
                    subtext.setText(text_usingfree);
                    progressBarLimit.setMax(isFreeOrNot);
                    progressBarLimit.setProgress(count);
                    tvButtonLimit.setText(count + "/" + isFreeOrNot);
                }
            }
        }

        // Watching needs a connection; offline, the dialog stays open with a toast and no callback
        // runs.
        rlWatchAds.setOnClickListener(v -> {
            if (Utils.isNetworkConnected(this.activity)) {
                iapdialog.onWatchAdsClicked(dialog);
            }else{
                Toast.makeText(activity, "Please check your internet connection!!", Toast.LENGTH_SHORT).show();
            }
        });

        // The dialog closes first, then onContinueClicked bumps the counter and grants access.
        rlContinue.setOnClickListener(v -> {
            dialog.dismiss();
            iapdialog.onContinueClicked();
        });

        // Taps on disableView, visible while no rewarded ad is ready, only show a message chosen
        // by connectivity; no ad is requested.
        disableView.setOnClickListener(v -> {
            if (!Utils.isNetworkConnected(this.activity)) {
                Toast.makeText(activity, "No internet connection", Toast.LENGTH_LONG).show();
            }else{
                Toast.makeText(activity, "Please try again later", Toast.LENGTH_LONG).show();
            }
        });

        crossIcon.setOnClickListener(v -> {
            dialog.dismiss();
            iapdialog.onCrossClicked();
        });

        // Explore leaves the dialog showing; it closes only through Continue, the cross or a
        // dismissed rewarded ad.
        rlPremium.setOnClickListener(v -> {
            iapdialog.onExploreClicked();
        });
        dialog.show();
    }

    /**
     * Any non-integer, empty or null token maps to -1, which isShowIAPPrompt reads as having no
     * free-use count.
     */
    private int convertRewardedCount(String rewardedCount){
        try {
            return Integer.parseInt(rewardedCount);
        }catch (Exception e){
            return -1;
        }
    }

    /**
     * Carries the dialog's four actions back to showRewardedAndContinuePrompt, which owns the
     * counters and the caller's callback; onWatchAdsClicked receives the dialog so it can close it
     * after the ad.
     */
    private interface InAppDialog{
        void onContinueClicked();
        void onExploreClicked();
        void onCrossClicked();
        void onWatchAdsClicked(Dialog dialog);
    }

    /**
     * Caller's outcome: onFeatureAccess when the feature may run, onCrossAccess when the user
     * closed the prompt with the cross.
     */
    public interface RewardedContinueCallback{
        void onFeatureAccess();
        void onCrossAccess();
    }
}
