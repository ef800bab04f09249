/*
 * Runs as a sticky background service that drives VersionManager's version checks and rebroadcasts
 * each result. onCreate registers a non-exported receiver. When overlay permission is granted, it
 * also creates the window manager and FrameLayout that VersionManager is initialized with.
 * onStartCommand reads the request flags and threshold, configures VersionManager, and syncs
 * either the given package list or all stored apps. VersionManager reports back through
 * onUpdateFound, which broadcasts the values. Stopping or destroying the service removes the
 * overlay view and clears VersionManager.
 */
package com.drametix.versionupdate.service

import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.IBinder
import android.provider.Settings
import android.util.Log
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.drametix.versionupdate.VersionManager
import com.drametix.versionupdate.listener.AppVersionListener
import com.drametix.versionupdate.utils.Constant
import com.drametix.versionupdate.utils.Utils

class GetVersionService : Service(), AppVersionListener {
    /**
     * Stays null until initializeWindow finds overlay permission; wherever a layout is needed and
     * this is null, a new detached FrameLayout is used instead.
     */
    private var frameLayout: FrameLayout? = null
    private var getVersionReceiver: GetVersionReceiver? = null
    // declaring
    // and initializing window manager
    private var windowManager: WindowManager? = null
    /**
     * Replaced by each start intent and by the receiver's start_loading broadcast; a null or empty
     * list makes cacheAppList fetch all apps instead.
     */
    private var pkgAppList: ArrayList<String>? = ArrayList()

    override fun onCreate() {
        super.onCreate()
        getVersionReceiver = GetVersionReceiver(this)
        val intentFilter = IntentFilter("send-package-name-event")
        // RECEIVER_NOT_EXPORTED exists from API 33 and keeps other apps from sending this action
        // here. Below 33 the compat call limits senders to this app's signature permission, which
        // the manifest declares.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(getVersionReceiver, intentFilter, RECEIVER_NOT_EXPORTED)
        } else {
            ContextCompat.registerReceiver(this, getVersionReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED)
        }
        Log.e("VersionService", "GetVersion registerReceiver called")
        initializeWindow()
        // VersionManager is initialized here only when overlay permission produced a layout.
        frameLayout?.let { VersionManager.initialize(this, this, it) }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        pkgAppList = intent?.getStringArrayListExtra("APP_LIST")
        // When the intent is null or an extra is missing, the defaults are: both sources allowed,
        // view-only off and server-only off.
        val canRequestBoth: Boolean = intent?.getBooleanExtra("CAN_REQ_BOTH", true) ?: true
        val canRequestOnlyView: Boolean = intent?.getBooleanExtra("CAN_REQ_ONLY_VIEW", false) ?: false
        val canRequestOnlyServer: Boolean = intent?.getBooleanExtra("CAN_REQ_ONLY_SERVER", false) ?: false

        // Threshold arrives in milliseconds (AppPackageManager converts the minutes)
        val thresholdTime: Long = intent?.getLongExtra("REQUEST_THRESHOLD_TIME", 0L) ?: (Constant.THRESHOLD_REQUEST_TIME.toLong() * 60000)
        // getLongExtra already returns 0L for a missing extra, so the fallback of Constant minutes
        // times 60000 milliseconds applies only when the intent itself is null.
        VersionManager.setConfiguration(canRequestBoth, canRequestOnlyView, canRequestOnlyServer, thresholdTime)
        cacheAppList()
        // START_STICKY asks the system to recreate the service after it is killed; such a restart
        // can deliver a null intent, which the defaults above handle.
        return START_STICKY
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onUpdateFound(
        versionName: String?,
        packageName: String?,
        lastSyncTime: Long,
        requestType: String?,
        webViewLoading: Boolean
    ) {
        Log.e(
            "AppPackageManager",
            "VersionName 00 $versionName $packageName $lastSyncTime $requestType"
        )
        // A result missing its version, package or request type is dropped rather than broadcast.
        if (versionName != null && packageName != null && requestType != null)
            sendMessage(versionName, packageName, lastSyncTime, requestType, webViewLoading)
    }

    private fun initializeWindow() {
        // Without overlay permission neither field is set, so the service never attaches a view to
        // the window or removes one from it.
        if (Settings.canDrawOverlays(this)) {
            windowManager = this.getSystemService(WINDOW_SERVICE) as WindowManager
            frameLayout = FrameLayout(this)
        }
    }

    private fun cacheAppList() {
        // toMutableList copies the list, so later replacements of pkgAppList do not change what is
        // stored or synced. An empty or null list syncs all stored apps with the same layout
        // fallback.
        if (!pkgAppList.isNullOrEmpty()) {
            pkgAppList?.toMutableList()?.let { list ->
                VersionManager.addAppListInDB(this, list)
                VersionManager.startVersionSyncing(list, windowManager, frameLayout ?: FrameLayout(this))
            }
        } else {
            VersionManager.fetchAllApps(this, windowManager, frameLayout ?: FrameLayout(this))
        }
    }

    /**
     * Tears down the overlay view and VersionManager state before delegating the stop.
     */
    override fun stopService(name: Intent?): Boolean {
        onVersionStopService()
        return super.stopService(name)
    }

    override fun onDestroy() {
        Log.e("VersionService", "OnDestroy called")
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; the catch only logs, so super.onDestroy still runs.
        try {
            onVersionStopService()
            unregisterReceiver(getVersionReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroy()
    }

    /**
     * Clear listener and remove view
     */
    private fun onVersionStopService() {
        try {
            // Both fields are nulled after removal, so a second teardown (stopService, then
            // onDestroy) skips removal and only clears VersionManager again.
            windowManager?.let { Utils.removeView(it, frameLayout) }
            windowManager = null
            frameLayout = null
            VersionManager.clear()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Broadcast update version details
     */
    private fun sendMessage(
        versionName: String,
        packageName: String,
        lastSyncTime: Long,
        requestType: String,
        webViewLoading: Boolean
    ) {
        // The extra keys mix lower case with LAST_SYNC_TIME, and receivers must read these exact
        // keys.
        val intent = Intent("custom-version-event-name")
        intent.putExtra("version_name", versionName)
        intent.putExtra("package_name", packageName)
        intent.putExtra("LAST_SYNC_TIME", lastSyncTime)
        intent.putExtra("request_type", requestType)
        intent.putExtra("webview_loading", webViewLoading)
        sendBroadcast(intent)
    }

    /**
     * Replace the package name list, or get the version
     * of the received package name.
     */
    private class GetVersionReceiver(val getVersionService: GetVersionService) :
        BroadcastReceiver() {
        /**
         * When start_loading is true, the receiver only replaces pkgAppList with APP_LIST (null if
         * that extra is absent) and returns. Otherwise a package_name extra triggers a
         * single-version lookup, and a missing name does nothing.
         */
        override fun onReceive(context: Context?, intent: Intent?) {
            val startLoading = intent?.getBooleanExtra("start_loading", false) ?: false
            if (startLoading) {
                getVersionService.pkgAppList = intent?.getStringArrayListExtra("APP_LIST")
                return
            }
            val packageName = intent?.getStringExtra("package_name")
            packageName?.let { VersionManager.getVersion(it) }
            return
        }
    }
}
