// Stand-in for the maker's ads/analytics library (not served): its app preferences, really stored
// in SharedPreferences, one preference per flag.
package engine.app.fcm;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class GCMPreferences {
    private final SharedPreferences preferences;

    public GCMPreferences(Context context) {
        preferences = context.getSharedPreferences("GCMPreferences", Context.MODE_PRIVATE);
    }

    private int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    private void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    private void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    private String getOrCreateId(String key) {
        String id = preferences.getString(key, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString(key, id).apply();
        }
        return id;
    }

    public int getRemainingTutorialPage() {
        return getInt("remainingTutorialPage");
    }

    public void setRemainingTutorialPage(int value) {
        putInt("remainingTutorialPage", value);
    }

    public boolean isLanguagePageShown() {
        return preferences.getBoolean("languagePageShown", false);
    }

    public void setLanguagePageShown(boolean value) {
        putBoolean("languagePageShown", value);
    }

    public boolean isFromLanguage() {
        return preferences.getBoolean("isFromLanguage", false);
    }

    public void setFromLanguage(boolean value) {
        putBoolean("isFromLanguage", value);
    }

    public boolean isSkipPermission() {
        return preferences.getBoolean("skipPermission", false);
    }

    public void setSkipPermission(boolean value) {
        putBoolean("skipPermission", value);
    }

    public boolean isBillingPageShown() {
        return preferences.getBoolean("billingPageShown", false);
    }

    public void setBillingPageShown(boolean value) {
        putBoolean("billingPageShown", value);
    }

    public int getLanguage() {
        return getInt("language");
    }

    public void setLanguage(int value) {
        putInt("language", value);
    }

    public int getLastPerDayCount() {
        return getInt("lastPerDayCount");
    }

    public void setLastPerDayCount(int value) {
        putInt("lastPerDayCount", value);
    }

    public int getRemainingInAppCountFeature1() {
        return getInt("remainingInAppCountFeature1");
    }

    public void setRemainingInAppCountFeature1(int value) {
        putInt("remainingInAppCountFeature1", value);
    }

    public int getRemainingInAppCountFeature2() {
        return getInt("remainingInAppCountFeature2");
    }

    public void setRemainingInAppCountFeature2(int value) {
        putInt("remainingInAppCountFeature2", value);
    }

    public int getRemainingInAppCountFeature3() {
        return getInt("remainingInAppCountFeature3");
    }

    public void setRemainingInAppCountFeature3(int value) {
        putInt("remainingInAppCountFeature3", value);
    }

    public int getRemainingInAppCountFeature4() {
        return getInt("remainingInAppCountFeature4");
    }

    public void setRemainingInAppCountFeature4(int value) {
        putInt("remainingInAppCountFeature4", value);
    }

    public int getRemainingInAppCountFeature5() {
        return getInt("remainingInAppCountFeature5");
    }

    public void setRemainingInAppCountFeature5(int value) {
        putInt("remainingInAppCountFeature5", value);
    }

    /** The first run lasts until the start button is tapped. */
    public boolean isFirsttime() {
        return preferences.getBoolean("firstTime", true);
    }

    public void setFirstTime(boolean value) {
        putBoolean("firstTime", value);
    }

    public String getFirsttimeString() {
        return preferences.getString("firstTimeString", "true");
    }

    public void setFirsttimeString(String value) {
        preferences.edit().putString("firstTimeString", value).apply();
    }

    public String getVirtualGCMID() {
        return getOrCreateId("virtualGCMID");
    }

    public String getUniqueId() {
        return getOrCreateId("uniqueId");
    }
}
