/*
 * Holds one app's details in mutable fields with a plain getter and setter each: package name,
 * name, versions, size, dates, icon and two loading flags. Only pkgName, appName, requestType,
 * currentVersion, webViewLoading and lastSyncTime are non-transient. Gson and Java serialization
 * therefore read and write just these, while the transient values live only in memory and come
 * back as null, false or 0 after a round trip.
 */
package com.appnext.softwareupdateapi.updateversion;

import android.graphics.drawable.Drawable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AppDetail implements Serializable {
    /**
     * Transient, so unlike webViewLoading this flag is dropped by serialization and reads as false
     * on a restored copy.
     */
    private transient boolean isLoading;

    public boolean isLoading() {
        return isLoading;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    private transient String versionType;

    public String getVersionType() {
        return versionType;
    }

    public void setVersionType(String versionType) {
        this.versionType = versionType;
    }

    /**
     * The JSON key is package_name, not the field name, so renaming the field does not change the
     * wire format.
     */
    @SerializedName("package_name")
    private String pkgName;
    /**
     * These transient values are never written out; a caller must set them again on each object
     * read back.
     */
    private transient String appSize;
    private transient String installDate;
    private transient long actualDate;
    @SerializedName("app_name")
    private CharSequence appName;
    /**
     * requestType has no SerializedName, so its JSON key is the field name itself.
     */
    private String requestType;
    private transient long apkLength;

    public void setAvailableVersion(String availableVersion) {
        this.availableVersion = availableVersion;
    }

    private transient String availableVersion;

    public String getAvailableVersion() {
        return availableVersion;
    }

    /**
     * Its key is the all-lowercase currentversion; JSON that uses currentVersion would leave this
     * field null.
     */
    @SerializedName("currentversion")
    private String currentVersion;

    public String getCurrentVersion() {
        return currentVersion;
    }

    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }

    public long getApkLength() {
        return apkLength;
    }

    public void setApkLength(long apkLength) {
        this.apkLength = apkLength;
    }


    public CharSequence getAppName() {
        return appName;
    }

    public void setAppName(CharSequence appName) {
        this.appName = appName;
    }

    public long getActualDate() {
        return actualDate;
    }

    public void setActualDate(long actualDate) {
        this.actualDate = actualDate;
    }

    public String getInstallDate() {
        return installDate;
    }

    public void setInstallDate(String installDate) {
        this.installDate = installDate;
    }

    public String getAppSize() {
        return appSize;
    }

    public void setAppSize(String appSize) {
        this.appSize = appSize;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public String getRequestType() {
        return requestType;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    /**
     * The getter uses a get prefix rather than is, unlike isLoading; the field it returns is
     * serialized.
     */
    public boolean getWebViewLoading() {
        return webViewLoading;
    }

    public void setWebViewLoading(boolean webViewLoading) {
        this.webViewLoading = webViewLoading;
    }

    private boolean webViewLoading;
    /**
     * Must stay transient because Drawable is not Serializable; otherwise Java serialization would
     * throw NotSerializableException whenever an image is set.
     */
    private transient Drawable image;

    public Drawable getImage() {
        return image;
    }

    public void setImage(Drawable image) {
        this.image = image;
    }

    /**
     * The annotation pins the key to lastSyncTime, so it stays the same even if the field is
     * renamed.
     */
    @SerializedName("lastSyncTime")
    private long lastSyncTime;

    public long getLastSyncTime() {
        return lastSyncTime;
    }

    public void setLastSyncTime(long lastSyncTime) {
        this.lastSyncTime = lastSyncTime;
    }

}
