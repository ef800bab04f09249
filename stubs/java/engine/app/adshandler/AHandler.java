// Stand-in for the maker's ads library (not served): ads show nothing (empty views) and report
// "not loaded"/"closed" at once so every flow goes on; the remove-ads prompt opens the premium page.
package engine.app.adshandler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import engine.app.fcm.GCMPreferences;
import engine.app.inapp.BillingListActivitytheme1;
import engine.app.listener.OnBannerAdsIdLoaded;
import engine.app.listener.OnCacheFullAdLoaded;
import engine.app.listener.OnRewardedEarnedItem;
import engine.app.server.v2.CdoAfterCallScreenCampianResponseHandler;
import engine.app.server.v2.Campaign;
import engine.app.server.v2.Slave;

public class AHandler {
    private static AHandler instance;

    public static synchronized AHandler getInstance() {
        if (instance == null) instance = new AHandler();
        return instance;
    }

    private View emptyView(Context context) {
        return new LinearLayout(context);
    }

    public View getBannerRectangle(Activity activity, String pageId) {
        return emptyView(activity);
    }

    public View getBannerHeader(Activity activity, String pageId) {
        return emptyView(activity);
    }

    public View getNativeMedium(Activity activity, String pageId) {
        return emptyView(activity);
    }

    public View getBannerLargeTutorial(Activity activity, String pageId) {
        return emptyView(activity);
    }

    public View getBannerFooter(Activity activity, String pageId, OnBannerAdsIdLoaded listener) {
        if (listener != null) listener.onBannerFailToLoad();
        return emptyView(activity);
    }

    public void showFullAds(Activity activity, String adsType, String eventKey, boolean refresh) {
    }

    public void handle_launch_For_FullAds(Activity activity, String pageId, Runnable onClosed) {
        onClosed.run();
    }

    public void showFullAdsOnLaunchTutorial(Activity activity, String pageId, Runnable onClosed) {
        onClosed.run();
    }

    public void v2CallOnSplash(Activity activity, OnCacheFullAdLoaded listener) {
        listener.onCacheFullAdFailed();
    }

    public void cacheOnBoardingFullAd(Activity activity, String pageId, OnCacheFullAdLoaded listener) {
        listener.onCacheFullAdFailed();
    }

    /** No rewarded ad loads here, so onLoaded never runs. */
    public void cacheNavigationRewardedAds(Activity activity, Runnable onLoaded) {
    }

    public void showRewardedVideoOrFullAds(Activity activity, String pageId, boolean isFullAds, OnRewardedEarnedItem listener) {
        listener.onRewardedFailed("Rewarded ad not loaded");
    }

    /** The premium page is shown on launch once, to a user who has not purchased. */
    public boolean isBillingPage(Context context) {
        return !Slave.hasPurchased(context) && !new GCMPreferences(context).isBillingPageShown();
    }

    public Intent getShowRemoveAdsPrompt(Context context, String isFromSplash, String pageId) {
        new GCMPreferences(context).setBillingPageShown(true);
        return premiumPage(context, isFromSplash, pageId);
    }

    public void showRemoveAdsPrompt(Activity activity, String pageId) {
        activity.startActivity(premiumPage(activity, "false", pageId));
    }

    private Intent premiumPage(Context context, String isFromSplash, String pageId) {
        return new Intent(context, BillingListActivitytheme1.class)
                .putExtra(BillingListActivitytheme1.FromSplash, isFromSplash)
                .putExtra(BillingListActivitytheme1.PageId, pageId);
    }

    /** The first campaign of the after-call response that was handed on, or null. */
    public Campaign getCDOAfterCallScreenData(Context context) {
        java.util.ArrayList<Campaign> list =
                CdoAfterCallScreenCampianResponseHandler.getInstance().getCdoAfterCallScreenCampianListResponse();
        return list != null && !list.isEmpty() ? list.get(0) : null;
    }

    public void onAHandlerDestroy(Activity activity) {
    }
}
