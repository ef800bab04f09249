// Stand-in for the maker's ads library (not served): the listener a banner request reports to.
package engine.app.listener;

public interface OnBannerAdsIdLoaded {
    void loadandshowBannerAds();

    void onBannerFailToLoad();
}
