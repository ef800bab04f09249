// Stand-in for the maker's ads library (not served): its app-open ad handler; no ad shows here.
package engine.app.openads;

public class AppOpenAdsHandler {
    /** Set false before leaving the app, so no app-open ad shows on the way back. */
    public static boolean fromActivity = false;
}
