/*
 * Keeps two strings and one long in the app's default shared preferences, each returned with a
 * fixed fallback when unset. Every setter writes through a single editor made in the constructor
 * and commits synchronously, so a value is stored before the setter returns.
 */
package com.drametix.versionupdate.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class VersionPreference {

    private static final String ABOUT_CLICK_TAG = "ABOUT_CLICK_TAG";
    private static final String VERSION_TAG = "VERSION_TAG";
    private static final String LAST_SYNCING_TIME = "LAST_SYNCING_TIME";

    SharedPreferences preferences;
    Context context;
    SharedPreferences.Editor editor;

    public VersionPreference(Context context) {
        this.context = context;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The same editor is reused by all three setters, and each commit writes whatever that
        // editor holds.
        editor = preferences.edit();
    }

    public String getAboutClickTag() {
        return preferences.getString(ABOUT_CLICK_TAG, "VfPpkd-Bz112c-LgbsSe yHy1rc eT1oJ QDwDD mN1ivc VxpoF");
    }

    public void setAboutClickTag(String value) {
        editor.putString(ABOUT_CLICK_TAG, value);
        // commit blocks the calling thread until the write completes.
        editor.commit();

    }

    public String getVersionTag() {
        return preferences.getString(VERSION_TAG, "reAt0");
    }

    public void setVersionTag(String value) {
        editor.putString(VERSION_TAG, value);
        editor.commit();
    }

    public long getLastSyncTime() {
        // Returns 0 when no sync time has been stored yet.
        return preferences.getLong(LAST_SYNCING_TIME, 0L);
    }

    public void setLastSyncTime(long value){
        editor.putLong(LAST_SYNCING_TIME,value);
        editor.commit();
    }

}
