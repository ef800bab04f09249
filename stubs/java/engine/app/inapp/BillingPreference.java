// Stand-in for the maker's billing library (not served): stores which plans the user bought, in
// SharedPreferences. Purchases are written here only by the premium pages after Play Billing
// reports one.
package engine.app.inapp;

import android.content.Context;
import android.content.SharedPreferences;

import engine.app.server.v2.BillingResponseHandler;

public class BillingPreference {
    private final SharedPreferences preferences;

    public BillingPreference(Context context) {
        preferences = context.getSharedPreferences("billing_preference", Context.MODE_PRIVATE);
        // The pages open this before they read the plan list: with no server here, the list
        // comes from the data file.
        BillingResponseHandler.loadPlans(context);
    }

    private void put(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void setPro(boolean value) { put("is_pro", value); }

    public boolean isPro() { return preferences.getBoolean("is_pro", false); }

    public void setWeekly(boolean value) { put("is_weekly", value); }

    public boolean isWeekly() { return preferences.getBoolean("is_weekly", false); }

    public void setMonthly(boolean value) { put("is_monthly", value); }

    public boolean isMonthly() { return preferences.getBoolean("is_monthly", false); }

    public void setQuarterly(boolean value) { put("is_quarterly", value); }

    public boolean isQuarterly() { return preferences.getBoolean("is_quarterly", false); }

    public void setHalfYearly(boolean value) { put("is_half_yearly", value); }

    public boolean isHalfYearly() { return preferences.getBoolean("is_half_yearly", false); }

    public void setYearly(boolean value) { put("is_yearly", value); }

    public boolean isYearly() { return preferences.getBoolean("is_yearly", false); }
}
