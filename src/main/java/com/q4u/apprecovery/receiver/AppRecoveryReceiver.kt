/*
 * Tracks app installs and full removals in a local store of SleepingApps entries and may notify
 * the user about a new install. For an add or install broadcast, a background lookup by package
 * name runs first. If no entry exists, or the stored entry is marked sleeping, insertInstallItem
 * builds a fresh entry with isSleeping false. For a full removal, the first stored entry is marked
 * sleeping and updated. onReceive stores context, repository and preference in fields that the
 * async callbacks read later, and both paths may then ask FetchData to refresh its installed-app
 * list.
 */
package com.q4u.apprecovery.receiver

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import android.util.Log

import com.appnext.softwareupdateapi.updateversion.FetchData
import com.appnext.softwareupdateui.fragments.Preference
import com.appnext.softwareupdateui.fragments.UpdateUtils
import com.q4u.apprecovery.Prefrences

import jallelin.NotificationView
import jallelin.room.JalleLinRepository
import jallelin.room.SleepingApps

class AppRecoveryReceiver: BroadcastReceiver() {
    private var context: Context?=null
    private var jalleLinRepository: JalleLinRepository?=null
    private var preference: Preference?= null
    /**
     * Shared by every receiver instance, so repeat broadcasts for the same package are skipped
     * until a different package arrives or that package is removed or installed again.
     */
    companion object {
        var lastPackage="";
        var lastUninstallPackage=""
    }

    /**
     * Each broadcast overwrites these fields. The AsyncTask callbacks read the fields when they
     * run, so they see whatever the latest broadcast stored, not values captured for their own
     * broadcast.
     */
    override fun onReceive(mcontext: Context?, intent: Intent?) {
        jalleLinRepository = JalleLinRepository(mcontext)
        preference= Preference(mcontext)
        context=mcontext
        if (intent!=null) {
            // data string has the form "package:<package name>"
            val dataString = intent.dataString
            when (intent.action) {
                // Clearing lastUninstallPackage lets a later removal of the same package through.
                // Example: installing "a" sets lastPackage to "a". Removing "a" sets
                // lastUninstallPackage to "a" and clears lastPackage, so reinstalling "a" is
                // handled again.
                Intent.ACTION_PACKAGE_ADDED, Intent.ACTION_PACKAGE_INSTALL -> {
                    val components = dataString?.split(":")
                    if (components!=null && components.isNotEmpty()) {
                        // Index 1 is the part after the "package" scheme, that is, the package
                        // name.
                        val packageName = components[1]
                        if (packageName != lastPackage){
                            lastPackage=packageName
                            lastUninstallPackage=""

                            checkPackageInstallOrNot(packageName)
                            // The refresh runs only when the dialog preference is unchecked and
                            // isLoading already holds a value. mcontext is checked because
                            // getInstalledApps is given it directly.
                            if (preference!=null && !(preference!!.isDialogCheck()) && FetchData.isLoading.value !=null && mcontext!=null) {
                                FetchData.getInstalledApps(mcontext)
                            }
                        }
                    }
                }
                // ACTION_PACKAGE_REMOVED and ACTION_PACKAGE_REPLACED reach this receiver through
                // the service's filter but match no branch here, so they do nothing.
                Intent.ACTION_PACKAGE_FULLY_REMOVED -> {
                    val components = dataString?.split(":")
                    if (components!=null && components.isNotEmpty()) {
                        val packageName = components[1]
                        if (packageName != lastUninstallPackage){
                            lastUninstallPackage=packageName
                            lastPackage=""

                            updateTask(packageName)
                            Log.d("FetchData", "getInstalledApps A13 : >>>app recovery receiver removed>> && ${preference?.isDialogCheck()}")
                            if (preference!=null && !(preference!!.isDialogCheck()) && FetchData.isLoading.value !=null && mcontext!=null) {
                                FetchData.getInstalledApps(mcontext)
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Looks up the package off the main thread, then decides on the main thread whether to insert
     * a new entry.
     */
    private fun checkPackageInstallOrNot(packageName: String) {
        @SuppressLint("StaticFieldLeak")
        val checkIfExist = object : AsyncTask<List<SleepingApps>, Void, List<SleepingApps>?>() {
            override fun doInBackground(vararg sleepingapps: List<SleepingApps>): List<SleepingApps>? {
                return jalleLinRepository?.getJalleLinFromPkg(packageName)
            }
            override fun onPostExecute(result: List<SleepingApps>?) {
                // Entry found and sleeping: insert again. Entry found and awake: nothing. No entry
                // or a null result: insert.
                if (!result.isNullOrEmpty()) {
                    if (result[0]?.isSleeping==true) {
                        // context is non-null here only because onReceive set it before starting
                        // this task.
                        insertInstallItem(context!!, packageName)
                    }
                } else {
                    insertInstallItem(context!!, packageName)
                }
                super.onPostExecute(result)
            }
        }
        checkIfExist.execute()

    }

    /**
     * Marks the stored entry for a removed package as sleeping. Only the first entry of the lookup
     * result is changed.
     */
    private fun updateTask(packageName: String){
        @SuppressLint("StaticFieldLeak")
        val updateExistEntry = object : AsyncTask<List<SleepingApps>, Void, List<SleepingApps>?>() {
            override fun doInBackground(vararg sleepingapps: List<SleepingApps>): List<SleepingApps>? {
                return jalleLinRepository?.getJalleLinFromPkg(packageName)
            }
            override fun onPostExecute(result: List<SleepingApps>?) {
                Log.d("FetchData", "getInstalledApps A13 : >>>appList >> ${result?.size}")
                if (!result.isNullOrEmpty()) {
                    val oldInstalledApp = result[0]
                    // A sleeping flag makes a later install of the same package pass the check in
                    // checkPackageInstallOrNot and be inserted again.
                    oldInstalledApp?.isSleeping = true
                    jalleLinRepository?.updateTaskBg(oldInstalledApp)
                }
                super.onPostExecute(result)
            }
        }
        updateExistEntry.execute()
    }

    /**
     * Runs from onPostExecute, so the icon save and package queries happen on the main thread. A
     * null pkg does nothing.
     */
    private fun insertInstallItem(context: Context, pkg: String?) {
        if (pkg!=null){
            val iconPath=UpdateUtils.saveDrawable(UpdateUtils.getAppIcon(context, pkg), context)
            val appName = UpdateUtils.getAppName(context, pkg)
            val currentVersion =  UpdateUtils.getAppCurrentVersion(context, pkg)
            val size= UpdateUtils.getApkSize(context, pkg)
            val installationDate =  UpdateUtils.getAppInstallationDate(context, pkg)
            // Each !! throws NullPointerException if UpdateUtils returns null for that field, and
            // then nothing is inserted.
            val apps = SleepingApps(pkg, appName!!, currentVersion!!, size!!, installationDate!!, iconPath, false)
            jalleLinRepository?.insertTask(apps)
            // The notification is posted only when recovery is enabled in Prefrences. The insert
            // happens either way.
            if (Prefrences(context).recoveryEnable)
                NotificationView.addInstallAppsNotification(context, "You just installed ${UpdateUtils.getAppName(context, pkg)}","Learn more about this app Get Details", pkg)
        }



    }
}
