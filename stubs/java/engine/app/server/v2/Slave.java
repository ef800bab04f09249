// Stand-in for the maker's ads/billing library (not served): the settings its server would send,
// held in static fields. hasPurchased answers from the plan flags, which only a completed purchase
// sets, so here it answers unpaid.
package engine.app.server.v2;

import android.content.Context;

public class Slave {
    public static boolean IS_PRO = false;
    public static boolean IS_WEEKLY = false;
    public static boolean IS_MONTHLY = false;
    public static boolean IS_QUARTERLY = false;
    public static boolean IS_HALFYEARLY = false;
    public static boolean IS_YEARLY = false;

    /** Rewarded-gate settings; with these defaults every feature is free to use. */
    public static String REWARDED_VIDEO_status = "false";
    public static String REWARDED_VIDEO_start_date = "0";
    public static String REWARDED_VIDEO_perdaylimit = "0";
    public static String REWARDED_VIDEO_nevigation = "0";
    public static String REWARDED_VIDEO_freeusecount = "";

    /** "1" turns on the upgrade-to-premium prompt. */
    public static String ETC_5 = "1";

    public static String after_call = "";

    /**
     * Premium-page settings. The titles are filled from res/raw/billing_plans.json by
     * BillingResponseHandler.loadPlans; the rest keep these defaults: no top media, no price
     * experiment, no "continue" countdown, text instead of icons in the feature table.
     */
    public static String INAPP_TOP_TITLE = "";
    public static String INAPP_BENEFIT_TITLE = "";
    public static String INAPP_BENEFIT_SUBTITLE = "";
    public static String INAPP_VIDEO_URL = "";
    public static String INAPP_THEME2_OFFER_ICON = "";
    public static String INAPP_THEME2_PREMIUM_DEFAULT = "";
    public static String INAPP_EXPERIMENT_STATUS = "false";
    public static String INAPP_EXPERIMENT_TYPE = "";
    public static String INAPP_EXPERIMENT_ISTIMER = "false";
    public static String INAPP_EXPERIMENT_END_DATE = "0";
    public static String INAPP_EXPERIMENT_BANNERID = "";
    public static String INAPP_EXPERIMENT_ID = "";
    public static String INAPP_CONTINUE_BTN_TIMER = "0";
    public static String INAPP_IS_SHOW_FEATURE_ICON = "false";
    public static String INAPP_IS_SHOW_ICON = "false";

    public static boolean hasPurchased(Context context) {
        return IS_PRO || IS_WEEKLY || IS_MONTHLY || IS_QUARTERLY || IS_HALFYEARLY || IS_YEARLY;
    }
}
