/*
 * Holds the Remote Config parameter keys, each paired with an in-app default value: a splash icon,
 * banner and full-screen ad unit IDs at high, mid and all levels, the dashboard view type and the
 * banner refresh time.
 */
package engine.app.remote_config

/**
 * Every entry is a var, so any code can reassign a key or default at runtime, and FirebaseConfig
 * reads these values when it builds its singleton.
 */
object FirebaseConfigConstant {

    var SPLASH_APP_ICON = "splash_app_icon";
    var SPLASH_APP_ICON_DEFAULT_VALUE =
        "http://assets.example//engine//assets//admin//gameads//vIInqw8GdwEiQASZ4AaGpRmq3AdSZCaT.png";

    var BANNER_ADS_UNIT_HIGH="banner_ads_unit_id_high" ;
    var BANNER_ADS_UNIT_HIGH_VALUE= "ca-app-pub-3940256099942544/630097811123";

    var BANNER_ADS_UNIT_MID="banner_ads_unit_id_mid" ;
    var BANNER_ADS_UNIT_MID_VALUE="ca-app-pub-3940256099942544/630097811145";

    var BANNER_ADS_UNIT_ALL="banner_ads_unit_id_all" ;
    var BANNER_ADS_UNIT_ALL_VALUE= "ca-app-pub-3940256099942544/6300978111";

    var FULL_ADS_UNIT_HIGH="full_ads_unit_id_high";
    var FULL_ADS_UNIT_HIGH_VALUE= "ca-app-pub-3940256099942544/1033173712";

    var FULL_ADS_UNIT_MID="full_ads_unit_id_mid";
    var FULL_ADS_UNIT_MID_VALUE= "ca-app-pub-3940256099942544/1033173712";

    var FULL_ADS_UNIT_ALL="full_ads_unit_id_all";
    var FULL_ADS_UNIT_ALL_VALUE= "ca-app-pub-3940256099942544/1033173712";

    /**
     * Of these pairs, FirebaseConfig registers only this one as a Remote Config default.
     */
    var DASHBOARD_VIEW_TYPE="dashboard_view_type";
    var DASHBOARD_VIEW_TYPE_VALUE="1";

    var BANNER_ADS_REFRESH_TIME="banner_ads_refresh_time";
    var BANNER_ADS_REFRESH_TIME_VALUE="2";


}
