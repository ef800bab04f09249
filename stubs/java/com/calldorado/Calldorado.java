// Stand-in for the caller-ID SDK (not served): conditions, overlay permission, settings screen and
// the after-call custom view, as the app calls them.
package com.calldorado;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.calldorado.ui.settings.SettingsActivity;
import com.calldorado.ui.views.custom.CalldoradoCustomView;

import java.util.HashMap;
import java.util.Map;

public class Calldorado {

    public enum Condition {EULA, PRIVACY_POLICY}

    public interface OverlayCallback {
        void onPermissionFeedback(boolean overlayIsGranted);
    }

    private static final String PREFS = "calldorado_conditions";
    private static CalldoradoCustomView aftercallCustomView;

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void acceptConditions(Context context, Map<Condition, Boolean> conditions) {
        SharedPreferences.Editor editor = prefs(context).edit();
        for (Map.Entry<Condition, Boolean> entry : conditions.entrySet()) {
            editor.putBoolean(entry.getKey().name(), entry.getValue());
        }
        editor.apply();
    }

    /** Only the conditions that were answered are in the map. */
    public static HashMap<Condition, Boolean> getAcceptedConditions(Context context) {
        HashMap<Condition, Boolean> result = new HashMap<>();
        SharedPreferences prefs = prefs(context);
        for (Condition condition : Condition.values()) {
            if (prefs.contains(condition.name())) {
                result.put(condition, prefs.getBoolean(condition.name(), false));
            }
        }
        return result;
    }

    /** Answers at once with whether the app may draw over other apps. */
    public static void requestOverlayPermission(Activity activity, OverlayCallback callback) {
        callback.onPermissionFeedback(Settings.canDrawOverlays(activity));
    }

    public static void createSettingsActivity(Context context) {
        Intent intent = new Intent(context, SettingsActivity.class);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** The view that the after-call screen (CallerIdActivity) shows. */
    public static void setAftercallCustomView(Context context, CalldoradoCustomView view) {
        aftercallCustomView = view;
    }

    public static CalldoradoCustomView getAftercallCustomView() {
        return aftercallCustomView;
    }
}
