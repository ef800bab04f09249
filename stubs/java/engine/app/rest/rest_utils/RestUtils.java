// Stand-in for the maker's ads library (not served): the device facts its server requests carry.
package engine.app.rest.rest_utils;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.util.Locale;

public class RestUtils {

    /** The app's version code. */
    public static String getVersion(Context context) {
        try {
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (Exception e) {
            return "0";
        }
    }

    /** The SIM's country, else the locale's. */
    public static String getCountryCode(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String country = tm == null ? null : tm.getSimCountryIso();
        if (country == null || country.isEmpty()) country = Locale.getDefault().getCountry();
        return country.toLowerCase(Locale.ROOT);
    }

    public static String getOSVersion(Context context) {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    public static String getDeviceVersion(Context context) {
        return Build.MODEL;
    }

    public static String getScreenDimens(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }

    public static String getAppLaunchCount() {
        return "1";
    }
}
