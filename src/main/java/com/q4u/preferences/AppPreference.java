/*
 * Keeps three onboarding flags in a private SharedPreferences file. Each setter writes through the
 * single editor made in the constructor and commits at once, so the value is stored when the
 * setter returns; only the overlay flag is read back here.
 */
package com.q4u.preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores the onboarding flags of the app (tutorial shown, permission skipped, overlay permission)
 * in the app's own SharedPreferences file.
 */
public class AppPreference {
    private static final String PREF_NAME = "app_preference";
    private static final String KEY_TUTORIAL_PAGE = "tutorial_page";
    private static final String KEY_SKIP_PERMISSION = "skip_permission";
    private static final String KEY_OVERLAY_PERMISSION = "overlay_permission";

    private SharedPreferences preferences;
    /**
     * One editor is reused for every write, and each commit applies its pending changes.
     */
    private SharedPreferences.Editor editor;

    public AppPreference(Context context) {
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    /**
     * False until setOverlayPermission has stored a value.
     */
    public boolean isOverlayPermission() {
        return preferences.getBoolean(KEY_OVERLAY_PERMISSION, false);
    }

    public void setOverlayPermission(boolean overlayPermission) {
        editor.putBoolean(KEY_OVERLAY_PERMISSION, overlayPermission);
        editor.commit();
    }

    public void setSkipPermission(boolean skipPermission) {
        editor.putBoolean(KEY_SKIP_PERMISSION, skipPermission);
        editor.commit();
    }

    public void setTutorialPage(boolean tutorialPage) {
        editor.putBoolean(KEY_TUTORIAL_PAGE, tutorialPage);
        editor.commit();
    }
}
