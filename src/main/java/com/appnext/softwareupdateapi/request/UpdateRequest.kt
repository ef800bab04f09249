/*
 * Holds the device, app and install details sent in an update check, filling every field from the
 * given Context in the constructor. Gson writes each field under its SerializedName key. The
 * helper lookups for app label and version read the PackageManager but play no part in the
 * serialized fields.
 */
package com.appnext.softwareupdateapi.request

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager

import com.appnext.softwareupdateapi.updateversion.AppDetail
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import engine.app.fcm.GCMPreferences
import engine.app.rest.rest_utils.RestUtils
import engine.app.server.v2.DataHubConstant

class UpdateRequest(context: Context,list : ArrayList<AppDetail>) {
    @SerializedName("app_id")
    var app_id: String? = null

    @SerializedName("os")
    var os: String

    @SerializedName("virtual_id")
    var virtual_id: String

    @SerializedName("country")
    var country: String

    @SerializedName("version")
    var version: String

    @SerializedName("osversion")
    var osversion: String

    @SerializedName("dversion")
    var dversion: String

    @SerializedName("screen")
    var screen: String

    @SerializedName("launchcount")
    var launchCount: String

    @SerializedName("unique_id")
    @Expose
    var unique_id: String

    @Expose
    @SerializedName("app_details")
    var app_details: ArrayList<AppDetail> = ArrayList()

    init {
        app_id = DataHubConstant.APP_ID
        // os comes from the shared companion value, so changing OS_VERSION affects every request
        // built afterwards.
        os = OS_VERSION
        virtual_id = GCMPreferences(context).virtualGCMID
        country = RestUtils.getCountryCode(context)
        version = RestUtils.getVersion(context)
        osversion = RestUtils.getOSVersion(context)
        dversion = RestUtils.getDeviceVersion(context)
        screen = RestUtils.getScreenDimens(context)
        launchCount = RestUtils.getAppLaunchCount()
        unique_id = GCMPreferences(context).uniqueId

        // The caller's list object itself is kept, so later changes to it appear when the request
        // is serialized.
        app_details = list
    }


    /**
     * Gets the label through the package's ApplicationInfo, and a missing package gives an empty
     * result. Only NameNotFoundException is caught, so a null name, which leaves the label null,
     * or a label that is not a String makes the cast throw to the caller.
     */
    private fun appName(context: Context, pkgName: String?): String {
        try {
            val pm = context.packageManager
            val ai: ApplicationInfo? = if (pkgName != null) pm.getApplicationInfo(
                pkgName,
                PackageManager.GET_META_DATA
            ) else null
            val label: CharSequence? = if (ai != null) pm.getApplicationLabel(ai) else null
            return label as String
        }catch (exception: PackageManager.NameNotFoundException) {
            exception.printStackTrace()
        }
        return ""
    }

    /**
     * Returns the package's versionName and keeps the initial empty value when the package is
     * missing. A null name gives the text "null", because toString is called on a null
     * versionName.
     */
    private fun getVersion(context: Context, pkgName: String?): String? {
        var appVersionVersion: String? = ""
        try {
            val pinfo: PackageInfo?
            pinfo = pkgName?.let { context.packageManager.getPackageInfo(it, 0) }
            appVersionVersion = pinfo?.versionName.toString()
            println("this is package version $appVersionVersion")
        } catch (e: PackageManager.NameNotFoundException) {
            println(e)
        }
        return appVersionVersion
    }

    companion object {
        var OS_VERSION = "1"
    }
}
