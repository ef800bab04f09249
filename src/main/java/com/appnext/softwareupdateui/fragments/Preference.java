/*
 * Wraps the app's default SharedPreferences behind typed getters and setters. The values kept are
 * selections, flags, timestamps, string lists and JSON lists of AppDetail. Every setter on an
 * instance goes through the one editor made in the constructor. Most setters call commit, which
 * writes synchronously, while the two object savers call apply. String lists are stored as a count
 * key plus one key per index, so reads depend on the count written last.
 */
package com.appnext.softwareupdateui.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.appnext.softwareupdateapi.updateversion.AppDetail;
import com.appnext.softwareupdateui.notification.NotificationValue;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class Preference {
    Context context;
    SharedPreferences preferences;

    /**
     * One editor serves every write on this instance, and each setter commits or applies right
     * after its put. Separate Preference instances each hold their own editor on the same default
     * file.
     */
    SharedPreferences.Editor editor;
    private static final String KEY_SELECTED = "key_selected";
    private static final String KEY_WA_SELECTED = "key_wa_selected";
    private static final String KEY_BUTTON = "key_button";
    private static final String KEY_CHECKED = "key_checked";
    private static final String DIALOG_CHECK = "dialog_check";
    private static final String UNINSTALL_CHECK = "uninstall_check";
    private static final String NOTIFICATION_KEY ="notification";
    private static final String TIME_KEY ="time_key";
    private static final String TIME_WA_KEY ="time_wa_key";
    private static final String KEY_APP_NAME = "_app_name";
    private static final String KEY_POSITION = "position";

    private static final String KEY_UPDATE = "key_update";
    private static final String KEY_UPDATE_ARRAY = "key_update_array";
    private static final String KEY_SYSTEM_APP = "key_system";
    private static final String KEY_DOWN_APP = "key_down_app";
    private static final String KEY_SIZE = "key_size";

    private static final String KEY_VARIES_ARRAY = "key_varies_array";

    private static final String LAST_SYNCING_TIME  = "LAST_SYNCING_TIME";

    private static final String KEY_PENDING_ARRAY = "key_pending_array";

    public Preference(Context context) {
        this.context = context;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        editor = preferences.edit();
    }

    public void setRadioSelected(int radioSelected){
        editor.putInt(KEY_SELECTED, radioSelected);
        editor.commit();
    }

    public int getRadioSelected() {
        // Returns 1 when nothing has been stored yet, whereas getRadioButton below defaults to 0.
        return preferences.getInt(KEY_SELECTED,1);
    }

    public void setWaRadioSelected(int wa_radioSelected){
        editor.putInt(KEY_WA_SELECTED, wa_radioSelected);
        editor.commit();
    }

    public int getWaRadioSelected() {
        return preferences.getInt(KEY_WA_SELECTED,1);
    }

    public void setRadioButton(int number){
        editor.putInt(KEY_BUTTON, number);
        editor.commit();
    }

    public int getRadioButton() {
        return preferences.getInt(KEY_BUTTON,0);
    }

    public void setKeyChecked(boolean dataChecked){
        editor.putBoolean(KEY_CHECKED, dataChecked);
        editor.commit();
    }

    public boolean isKeyChecked() {
        // Defaults to true when never stored, as do isDialogCheck and isUninstallCheck.
        return preferences.getBoolean(KEY_CHECKED,true);
    }

    public void setDialogCheck(boolean dialogCheck){
        editor.putBoolean(DIALOG_CHECK, dialogCheck);
        editor.commit();
    }

    public boolean isDialogCheck() {
        return preferences.getBoolean(DIALOG_CHECK,true);
    }

    public void setUnintallCheck(boolean dialogChecked){
        editor.putBoolean(UNINSTALL_CHECK, dialogChecked);
        editor.commit();
    }

    public boolean isUninstallCheck() {
        return preferences.getBoolean(UNINSTALL_CHECK,true);
    }

    public long getLastNotificationTime() {
        // A result of 0 means no time has been recorded yet; getLastUpdateTime and getLastSyncTime
        // use the same default.
        return preferences.getLong(NOTIFICATION_KEY, 0);
    }

    public void setLastNotificationTime(long time) {
        editor.putLong(NOTIFICATION_KEY, time);
        editor.commit();
    }

    public long getServiceTime() {
        // Falls back to NotificationValue.NOTIFICATIOM_TWODAY when no service time has been saved.
        return preferences.getLong(TIME_KEY, NotificationValue.NOTIFICATIOM_TWODAY);
    }

    public void setServiceTime(long timer){
        editor.putLong(TIME_KEY, timer);
        editor.commit();
    }
    /**
     * Writes under TIME_WA_KEY, a key kept apart from the one setServiceTime uses.
     */
    public void setWaServiceTime(long timer){
        editor.putLong(TIME_WA_KEY, timer);
        editor.commit();
    }

    public String getDeletedApp() {
        return preferences.getString(KEY_APP_NAME,"");
    }

    public void setDeleteAppName(String name) {
        editor.putString(KEY_APP_NAME, name);
        editor.commit();
    }

    public void setPosition(int position) {
        editor.putInt(KEY_POSITION, position);
        editor.commit();
    }

    public int getPosition() {
        return preferences.getInt(KEY_POSITION,0);
    }

    public long getLastUpdateTime() {
        return preferences.getLong(KEY_UPDATE, 0);
    }

    public void setLastUpdateTime(long time) {
        editor.putLong(KEY_UPDATE, time);
        editor.commit();
    }

    /**
     * Reads the count under KEY_UPDATE_ARRAY, then the keys "val_update0" up to
     * "val_update<count-1>". For example, a count of 3 reads val_update0, val_update1 and
     * val_update2. A missing index key adds null to the list.
     */
    public ArrayList<String> getUpdateApps() {
        ArrayList<String> arrayList=new ArrayList<>();int i;
        int size=preferences.getInt(KEY_UPDATE_ARRAY,0);
        for(i=0;i<size;i++)
            arrayList.add(preferences.getString("val_update" + i, null));
        return arrayList;
    }

    /**
     * Writes every index and then the new count in a single commit. A shorter list leaves the
     * higher old keys in storage but unread: after saving 5 entries and then 2, the count is 2
     * while val_update2 to val_update4 remain.
     */
    public void setUpdateApps(ArrayList<String> arrayList){
        int i;
        for(i=0;i<arrayList.size();i++)
            editor.putString("val_update" + i, arrayList.get(i));
        editor.putInt(KEY_UPDATE_ARRAY,arrayList.size());
        editor.commit();
    }
    /**
     * Uses the same count-plus-index scheme as getUpdateApps, with KEY_SYSTEM_APP and keys
     * prefixed "val_system".
     */
    public ArrayList<String> getSystemApps() {
        ArrayList<String> arrayList=new ArrayList<>();int i;
        int size=preferences.getInt(KEY_SYSTEM_APP,0);
        for(i=0;i<size;i++)
            arrayList.add(preferences.getString("val_system" + i, null));

        return arrayList;
    }

    public void setSystemApps(ArrayList<String> arrayList){
        int i;
        for(i=0;i<arrayList.size();i++)
            editor.putString("val_system" + i, arrayList.get(i));
        editor.putInt(KEY_SYSTEM_APP,arrayList.size());
        editor.commit();
    }

    /**
     * Uses the same count-plus-index scheme, with KEY_DOWN_APP and keys prefixed "val_download".
     */
    public ArrayList<String> getDownloadApps() {
        ArrayList<String> arrayList=new ArrayList<>();int i;
        int size=preferences.getInt(KEY_DOWN_APP,0);
        for(i=0;i<size;i++)
            arrayList.add(preferences.getString("val_download" + i, null));
        return arrayList;
    }

    public void setDownloadApps(ArrayList<String> arrayList){
        int i;
        for(i=0;i<arrayList.size();i++)
            editor.putString("val_download" + i, arrayList.get(i));
        editor.putInt(KEY_DOWN_APP,arrayList.size());
        editor.commit();
    }

    /**
     * Returns a boxed Boolean that is false when unset. The setter unboxes its argument for
     * putBoolean, so passing null throws NullPointerException.
     */
    public Boolean getScanPromp(){
        return preferences.getBoolean("scan_prompt",false);
    }
    public void setScanPromp(Boolean prompt){
        editor.putBoolean("scan_prompt", prompt);
        editor.commit();
    }

    public Boolean getBackPress(){
        return preferences.getBoolean("BackPress",false);
    }
    public void setBackPress(Boolean press){
        editor.putBoolean("BackPress", press);
        editor.commit();
    }

    //set varies apps
    public void setVariesApps(ArrayList<String> arrayList){
        int i;
        for(i=0;i<arrayList.size();i++)
            editor.putString("val_varies" + i, arrayList.get(i));
        editor.putInt(KEY_VARIES_ARRAY,arrayList.size());
        editor.commit();
    }

    //gettings varies apps
    public ArrayList<String> getVariesApps() {
        ArrayList<String> arrayList=new ArrayList<>();int i;
        int size=preferences.getInt(KEY_VARIES_ARRAY,0);
        for(i=0;i<size;i++)
            arrayList.add(preferences.getString("val_varies" + i, null));
        return arrayList;
    }

    // save and get appDetails

    public void saveDownloadObject(List<AppDetail> myDataObject) {
        Gson gson = new Gson();
        String json ;
        try {
            json =gson.toJson(myDataObject);
            editor.putString("downloading_list", json);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the key is missing, because Gson returns null for null input, and also
     * when parsing throws. For a List type Gson builds an ArrayList, which is why the result fits
     * the ArrayList return type.
     */
    public ArrayList<AppDetail> getDownloadObject() {
        String json = preferences.getString("downloading_list", null);
        Type type;
        ArrayList<AppDetail> myObject;
        try {
            Gson gson = new Gson();
            type = new TypeToken<List<AppDetail>>() {}.getType();
            myObject = gson.fromJson(json, type);
            return myObject;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Works like saveDownloadObject but stores under "system_list"; getSystemObject reads that key
     * back with the same null rules as getDownloadObject.
     */
    public void saveSystemObject(List<AppDetail> myDataObject) {
        Gson gson = new Gson();
        String json ;
        try {
            json =gson.toJson(myDataObject);
            editor.putString("system_list", json);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ArrayList<AppDetail> getSystemObject() {
        String json = preferences.getString("system_list", null);
        Type type;
        ArrayList<AppDetail> myObject;
        try {
            Gson gson = new Gson();
            type = new TypeToken<List<AppDetail>>() {}.getType();
            myObject = gson.fromJson(json, type);
            return myObject;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public long getLastSyncTime() {
        return preferences.getLong(LAST_SYNCING_TIME, 0);
    }

    public void setLastSyncTime(long time) {
        editor.putLong(LAST_SYNCING_TIME, time);
        editor.commit();
    }
}
