// Stand-in for the maker's ads library (not served): the layout that holds a banner ad.
package engine.util;

import android.app.Activity;
import android.widget.LinearLayout;

import engine.app.listener.OnBannerAdsIdLoaded;

public class LinearLayoutBannerAdsContainer extends LinearLayout {
    public LinearLayoutBannerAdsContainer(Activity activity, OnBannerAdsIdLoaded listener) {
        super(activity);
    }
}
