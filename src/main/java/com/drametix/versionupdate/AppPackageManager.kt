/*
 * Runs an app-version lookup for a list of packages and sends each answer to the listeners
 * registered for that package. startVersionProcess picks one of two paths. If the app may draw
 * overlays, GetVersionService is started with settings in intent extras, and its results come back
 * through UpdateVersionReceiver. Otherwise VersionManager is bound to a caller-supplied
 * FrameLayout. Both paths end in onUpdateFound, which notifies listeners on the main thread,
 * records the first version per package and posts false to isLoadingLiveData once every listed
 * package has answered. stopVersionService resets the shared flags, maps and receiver.
 */
package com.drametix.versionupdate

import android.app.ActivityManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.provider.Settings
import android.util.Log
import android.widget.FrameLayout

import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData

import com.drametix.versionupdate.listener.AppVersionListener
import com.drametix.versionupdate.service.GetVersionService
import com.drametix.versionupdate.utils.Constant

import java.io.Serializable

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object AppPackageManager : AppVersionListener {

    /**
     * Set true only when startProcessWithWindow starts the service and false in
     * stopVersionService; getVersionName reads it to choose between a broadcast to the service and
     * VersionManager.getVersion.
     */
    private var isServiceRunning: Boolean = false

    /**
     * Blocks a second VersionManager setup on the no-overlay path; only the stopVersionService
     * branch taken when the service is not running resets it.
     */
    private var isWebViewProcessRunning: Boolean = false

    /**
     * Set by registerVersionReceiver, unregistered in stopVersionService and then set to null by
     * clearData.
     */
    private var mMessageReceiver: UpdateVersionReceiver? = null
    /**
     * After setRequestType exactly one of these three flags is true; they go to the service as
     * extras or to VersionManager.setConfiguration.
     */
    private var canReqWebServerBoth: Boolean = false
    private var canReqOnlyWebView: Boolean = false
    private var canReqOnlyServer: Boolean = false
    /**
     * Listeners per package name; getVersionName replaces the whole list, so only the latest
     * listener for a package is kept.
     */
    private var packageHashMap: HashMap<String?, MutableList<AppVersionListener>> = linkedMapOf()
    /**
     * Package of the most recent answer handled by onUpdateFound.
     */
    var currentPKG: String?= null

    /**
     * How many entries of pkgAppList already have a version in appsHashmap.
     */
    var totalUpdateCount: Int = 0

    /**
     * Set true by startVersionProcess and posted false when all listed packages have answered.
     */
    var isLoadingLiveData = MutableLiveData<Boolean>()
    /*
    * Setup Variables
    * */
    private var pkgAppList: ArrayList<String>? = arrayListOf()
    /**
     * Package name to the first version name reported for it; later answers do not overwrite it.
     */
    var appsHashmap: HashMap<String?, String?> = linkedMapOf()

    fun startVersionProcess(
        context: Context,
        appList: ArrayList<String>?,
        versionRequestType: String,
        reqThresholdTime: String,
        container: FrameLayout? = null
    ) {
        // Assigning value is a direct LiveData set, so this method must be called on the main
        // thread.
        isLoadingLiveData.value = true
        // A null appList keeps the list from an earlier call, which is stored by reference and not
        // copied.
        appList?.let {
            pkgAppList = appList
        }
        Log.d(
            "TAG", "getInstalledApps A13 : >> startVersionProcess >> " + isWebViewProcessRunning
        )
        when {
            // With overlay permission the service path runs; without it the container path runs,
            // and with a null container nothing is started.
            Settings.canDrawOverlays(context) -> {
                startProcessWithWindow(context, versionRequestType, reqThresholdTime)
            }
            else -> {
                Log.d(
                    "TAG", "getInstalledApps A13 : >> startVersionProcess >> 1111"
                )
                container?.let {
                    startProcessWithoutWindow(context, container, versionRequestType, reqThresholdTime)
                }
            }
        }
    }

    /**
     * Passes a null container, so without overlay permission no lookup starts.
     */
    fun startVersionProcess(
        context: Context,
        appList: ArrayList<String>?,
        versionRequestType: String,
        reqThresholdTime: String
    ) {
        startVersionProcess(context, appList, versionRequestType, reqThresholdTime, null)
    }

    /*
    * Process start with having the overlay permission
    * */
    private fun startProcessWithWindow(
        context: Context,
        versionRequestType: String?,
        reqThresholdTime: String
    ) {
        // If the service is already running the call does nothing, so a new app list or threshold
        // is not sent to it.
        if (!isMyServiceRunning(context, GetVersionService::class.java)) {
            isServiceRunning = true
            setRequestType(versionRequestType)
            val intent = Intent(context, GetVersionService::class.java)
            intent.putExtra("CAN_REQ_BOTH", canReqWebServerBoth)
            intent.putExtra("CAN_REQ_ONLY_SERVER", canReqOnlyServer)
            intent.putExtra("CAN_REQ_ONLY_VIEW", canReqOnlyWebView)

            // Threshold is given in minutes, passed on in milliseconds
            val thresholdTime =
                (if (reqThresholdTime == "") Constant.THRESHOLD_REQUEST_TIME else reqThresholdTime).toLong() * 60000
            // A threshold of "5" becomes 5 * 60000 = 300000 ms; a non-numeric string makes toLong
            // throw.
            intent.putExtra("REQUEST_THRESHOLD_TIME", thresholdTime)
            // An empty or null list adds no APP_LIST extra at all.
            if ((pkgAppList?.size ?: 0) > 0)
                intent.putExtra("APP_LIST", pkgAppList as Serializable)
            context.startService(intent)
            // The receiver is registered only on the path that started the service, after the
            // start request.
            registerVersionReceiver(context)
        }
    }

    /*
    * Process start where overlay permission not enabled
    * */
    private fun startProcessWithoutWindow(
        context: Context,
        container: FrameLayout,
        versionRequestType: String?,
        reqThresholdTime: String
    ) {
        if (isWebViewProcessRunning.not()) {
            isWebViewProcessRunning = true
            // VersionManager is initialized before setConfiguration and the sync calls below.
            VersionManager.initialize(context, this, container)
            setRequestType(versionRequestType)
            // The threshold converts as on the service path, for example "10" gives 600000 ms.
            VersionManager.setConfiguration(
                canReqWebServerBoth,
                canReqOnlyWebView,
                canReqOnlyServer,
                (if (reqThresholdTime == "") Constant.THRESHOLD_REQUEST_TIME else reqThresholdTime).toLong() * 60000
            )
            // A non-empty list is stored and synced; an empty list, or a null one through the run
            // branch, falls back to fetchAllApps.
            pkgAppList?.let {

                if (it.isNotEmpty()) {
                    Log.d(
                        "TAG",
                        "getInstalledApps A13 : >> startVersionProcess >> 33333"
                    )
                    //call add apps in db
                    val appList = it.toMutableList()
                    VersionManager.addAppListInDB(context, appList)
                    VersionManager.startVersionSyncing(appList, null, container)
                    // Leaving the let here skips fetchAllApps, and because let then yields Unit,
                    // not null, the run branch does not run either.
                    return@let
                }

                Log.d(
                    "TAG", "getInstalledApps A13 : >> startVersionProcess >> 22222")
                VersionManager.fetchAllApps(context, null, container)

            } ?: run {
                Log.d(
                    "TAG", "getInstalledApps A13 : >> startVersionProcess >> 22222"
                )
                VersionManager.fetchAllApps(context, null, container)
            }
        }
    }
    /*
    * Setup Request Type Flags
    * */
    private fun setRequestType(versionRequestType: String?) {
        // Any value other than "2" or "3", null included, selects requests from both sources.
        when (versionRequestType) {
            "2" -> {//When Request from view only
                canReqWebServerBoth = false
                canReqOnlyServer = false
                canReqOnlyWebView = true
            }
            "3" -> {//Request from server only
                canReqWebServerBoth = false
                canReqOnlyServer = true
                canReqOnlyWebView = false
            }
            else -> {//Request from both
                canReqWebServerBoth = true
                canReqOnlyServer = false
                canReqOnlyWebView = false
            }
        }
    }

    /*
    * get version name of given package name
    * */
    fun getVersionName(context: Context, packageName: String, listener: AppVersionListener) {
        val listeners = arrayListOf<AppVersionListener>()
        listeners.add(listener)
        // Any listeners stored earlier for this package are dropped.
        packageHashMap[packageName] = listeners
        Log.e("VersionService","GetVersion called "+isServiceRunning)
        // When the service path started the lookup, the package is sent to the service by
        // broadcast instead of to VersionManager.
        if (isServiceRunning) {
            sendBroadCastToService(packageName, context)
            return
        }
        VersionManager.getVersion(packageName)
    }

    /*
    * Send New Package Name Event while Process start in background if Service is running
    * */
    private fun sendBroadCastToService(packageName: String, context: Context) {
        val intent = Intent("send-package-name-event")
        // Setting the package limits delivery of the broadcast to this app.
        intent.setPackage(context.packageName)
        intent.putExtra("package_name", packageName)
        context.sendBroadcast(intent)
    }

    /*
    * Register receiver for receiving the package versions fetch from service
    * */
    private fun registerVersionReceiver(context: Context) {
        mMessageReceiver = UpdateVersionReceiver()
        val intentFilter = IntentFilter()
        intentFilter.addAction("custom-version-event-name")
        // From Android 13 a receiver registered at runtime must state whether it is exported; not
        // exported keeps outside apps from sending it version events. Below 13 the compat call
        // limits senders to this app's signature permission, which the manifest declares.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(mMessageReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            ContextCompat.registerReceiver(context, mMessageReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED)
        }
    }

    /*
    * Stop Version Fetch Service
    * */
    fun stopVersionService(context: Context) {
        // A running service is stopped and the container-path flag is left as it is; otherwise
        // VersionManager is cleared and both flags are reset.
        if (isMyServiceRunning(context, GetVersionService::class.java)) {
            isServiceRunning = false
            context.stopService(Intent(context, GetVersionService::class.java))
        } else {
            isServiceRunning = false
            isWebViewProcessRunning = false
            VersionManager.clear()
        }
        // Unregistered whichever branch ran, also when the service has already stopped by itself.
        // Unregistering throws if the receiver was never registered; that error is ignored.
        try {
            // The null check skips the call when no receiver has been registered since the last
            // clearData.
            mMessageReceiver?.let {
                context.unregisterReceiver(mMessageReceiver)
            }
        } catch (e: Exception) {
        }
        // Runs after unregistering, because clearData sets mMessageReceiver to null.
        clearData()
    }

    /*
    * Reset HashMap Set
    * */
    private fun clearData(){
        packageHashMap.clear()
        // pkgAppList may be the caller's own ArrayList, so this also empties the caller's list.
        pkgAppList?.clear()
        appsHashmap.clear()
        totalUpdateCount = 0
        mMessageReceiver=null
    }
    /*
    * Return Version of given package name
    * */
    override fun onUpdateFound(
        versionName: String?,
        packageName: String?,
        lastSyncTime: Long,
        requestType: String?,
        webViewLoading: Boolean
    ) {
        Log.e(
            "AppPackageManager",
            "VersionName 01 " + versionName + " " + packageName + " " + pkgAppList?.size + "/" + appsHashmap.size
        )
        /*Run on the main thread, one answer after another */
        CoroutineScope(Dispatchers.Main).launch {
            // With no listener for the package, nobody is notified, but the answer is still
            // recorded below.
            packageHashMap[packageName]?.let {listeners ->
                for (item in listeners) {
                    /*
                * Notify listener on the main thread
                * */
                    withContext(Dispatchers.Main) {
                        item.onUpdateFound(
                            versionName,
                            packageName,
                            lastSyncTime,
                            requestType,
                            webViewLoading
                        )
                    }
                }
            }


            if (!appsHashmap.containsKey(packageName)) {
                // A null package or version name throws here and ends this coroutine before the
                // count below.
                appsHashmap[packageName!!] = versionName!!
            }
            Log.d(
                "AppPackageManager",
                "getInstalledApps A13 : >>AppPackageMamnager list > " + pkgAppList?.size + " map >" + appsHashmap.size + " totalUpdateCount > " + totalUpdateCount
            )

            currentPKG = packageName

            /*Available Package list to update version of */
            pkgAppList?.let {
                // With three listed packages and two of them in appsHashmap, the count is 2, which
                // is below 3, so true is posted; when the third answers, 3 >= 3 posts false.
                if ((pkgAppList?.size
                        ?: 0) > 0
                ) {
                    // The count is of the listed apps that have answered, so a second answer
                    // for an app adds nothing and false is posted once every app has answered.
                    totalUpdateCount = it.count { pkg -> appsHashmap.containsKey(pkg) }
                    // When pkgAppList is null the fallback -1 would let any count pass, but the
                    // let above has already ruled that case out.
                    if (totalUpdateCount >= (pkgAppList?.size ?: -1)) {
                        isLoadingLiveData.postValue(false)
                        return@launch
                    }
                    isLoadingLiveData.postValue(true)
                }
            }

        }
    }

    /*
    * Check whether Service is Running
    * */
    private fun isMyServiceRunning(context: Context, serviceClass: Class<*>): Boolean {
        // A service counts as running when any running service entry has the same class name.
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        for (service in manager.getRunningServices(Int.MAX_VALUE)) {
            if (serviceClass.name == service.service.className) {
                return true
            }
        }
        return false
    }

    /*
    * To receive the version changes in background
    * */
    private class UpdateVersionReceiver : BroadcastReceiver() {
        /**
         * Missing extras arrive as null strings, 0 for the sync time and false for webview
         * loading, and are handed to the object's onUpdateFound.
         */
        override fun onReceive(context: Context, intent: Intent) {
            val packageName = intent.getStringExtra("package_name")
            val versionName = intent.getStringExtra("version_name")
            val lastSyncTime = intent.getLongExtra("LAST_SYNC_TIME", 0L)
            val requestType = intent.getStringExtra("request_type")
            val webViewLoading = intent.getBooleanExtra("webview_loading", false)
            onUpdateFound(
                versionName,
                packageName,
                lastSyncTime,
                requestType,
                webViewLoading
            )
        }
    }
}
