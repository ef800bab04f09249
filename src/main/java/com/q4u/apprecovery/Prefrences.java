/*
 * Reads and writes one boolean, RECOVERY_ENABLE, in the app's default shared preferences; it reads
 * false until first set. One editor is created in the constructor and reused, and each set commits
 * synchronously.
 */
package com.q4u.apprecovery;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Prefrences {
    private Context context;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    public Prefrences(Context con) {
        context = con;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        editor = preferences.edit();
    }
    public boolean getRecoveryEnable() {
        return preferences.getBoolean("RECOVERY_ENABLE", false);
    }
    public void setRecoveryEnable(boolean setRecoveryEnable) {
        editor.putBoolean("RECOVERY_ENABLE", setRecoveryEnable);
        editor.commit();
    }



}
