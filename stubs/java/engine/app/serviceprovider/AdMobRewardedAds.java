// Stand-in for the maker's ads library (not served): its rewarded-ad cache; no rewarded ad loads here.
package engine.app.serviceprovider;

import android.app.Activity;

public class AdMobRewardedAds {
    private static AdMobRewardedAds instance;

    public static synchronized AdMobRewardedAds getInstance(Activity activity) {
        if (instance == null) instance = new AdMobRewardedAds();
        return instance;
    }

    public boolean isRewardedLoaded() {
        return false;
    }
}
