// Stand-in for the maker's ads library (not served): the listener a full-ad cache request reports to.
package engine.app.listener;

public interface OnCacheFullAdLoaded {
    void onCacheFullAd();

    void onCacheFullAdFailed();
}
