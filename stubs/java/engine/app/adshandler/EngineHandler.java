// Stand-in for the maker's ads library (not served): reports in-app purchases to the maker's
// server, which is not served here, so it only logs them.
package engine.app.adshandler;

import android.content.Context;
import android.util.Log;

public class EngineHandler {
    private static final String TAG = "EngineHandler";

    public EngineHandler(Context context) {
    }

    public void doInAppSuccessReportingRequest(String productId, String pageId, String type, String bannerId,
                                               String expId, String inAppType, String bannerUrl) {
        Log.d(TAG, "in-app success report " + productId + " " + pageId + " " + type);
    }

    public void doInAppSuccessRequest(String productId, String type) {
        Log.d(TAG, "in-app success " + productId + " " + type);
    }
}
