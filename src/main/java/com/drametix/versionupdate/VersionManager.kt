/*
 * Keeps a local database of installed apps' versions in step with the latest versions reported by
 * a remote service, a web-view scanner or both, and passes each result to an AppVersionListener. A
 * caller runs initialize, then setConfiguration, then fetchAllApps or startVersionSyncing. The
 * mode flags decide whether packages go to the WebViewThreadPool or through callSyncingFromServer
 * to NetworkManager. Replies come back through the GetVersionListener callbacks, which write the
 * version and sync time to DBManager on an IO coroutine and then notify the listener on the main
 * thread. State lives in this singleton object, so every caller shares the same database handle,
 * flags and counters.
 */
package com.drametix.versionupdate

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.util.Log
import android.view.WindowManager
import android.widget.FrameLayout
import com.drametix.versionupdate.database.AppData
import com.drametix.versionupdate.listener.AppVersionListener
import com.drametix.versionupdate.listener.GetVersionListener
import com.drametix.versionupdate.network.request.AppVersionRequest
import com.drametix.versionupdate.network.request.TagsRequest
import com.drametix.versionupdate.network.response.AppDetails
import com.drametix.versionupdate.repository.DBManager
import com.drametix.versionupdate.repository.NetworkManager
import com.drametix.versionupdate.utils.Utils
import com.drametix.versionupdate.utils.WebViewThreadPool
import java.util.ArrayList
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object VersionManager : GetVersionListener {

    /**
     * Receives every result; it is null until initialize runs, and every call through it is
     * skipped while null.
     */
    internal var versionListener: AppVersionListener? = null
    /**
     * Replaced on each startWebViewSyncing call; getVersion and onTagsFound reach only the most
     * recent pool.
     */
    internal var webViewThreadPool: WebViewThreadPool? = null
    private var dbManager: DBManager? = null
    /**
     * The mode flags are nullable and are always tested with == true, so null (after clear)
     * behaves as false. Web-view-only mode wins in startVersionSyncing; with it off and both-mode
     * on, the server pass runs first and the web-view pass follows.
     */
    internal var canReqWebServerBoth : Boolean ?= false
    internal var canReqOnlyWebView : Boolean ?= false
    private var canReqOnlyServer : Boolean ?= false
    private var networkManager: NetworkManager? = null
    /**
     * Counts cached answers and server replies; onUpdateFound compares it with apiReqList.size to
     * decide when the server pass is done. Neither this counter nor apiReqList is reset here,
     * clear included.
     */
    internal var apiReqCount = 0
    /**
     * Accumulates every package list passed to startVersionSyncing outside web-view-only mode;
     * duplicates across calls are kept, so a repeated package counts twice toward the target.
     */
    private var apiReqList = ArrayList<String>()
    /**
     * Minimum gap in milliseconds between server requests for one package, measured from its
     * lastSyncTime; also handed to WebViewThreadPool.
     */
    internal var reqThresholdTime: Long = 0

    /**
     * Must run before any other call: until it does, dbManager and networkManager are null and
     * every database or network step is silently skipped through the safe calls.
     */
    fun initialize(context: Context, listener: AppVersionListener, rootView: FrameLayout) {
        dbManager = DBManager(context)
        networkManager = NetworkManager(this, rootView)
        versionListener = listener
    }

    /**
     * Call before startVersionSyncing, since the flags are read when syncing starts and again when
     * each reply arrives.
     */
    fun setConfiguration(requestBoth : Boolean, requestWebView : Boolean, requestServer : Boolean, thresholdTime: Long) {
        canReqOnlyWebView = requestWebView
        canReqOnlyServer = requestServer
        canReqWebServerBoth = requestBoth
        reqThresholdTime = thresholdTime
    }

    /**
     * Listing installed packages and inserting their rows touches PackageManager and the database,
     * so that part runs on IO.
     */
    fun fetchAllApps(context: Context, windowManager: WindowManager?, rootView: FrameLayout) {
        CoroutineScope(Dispatchers.IO).launch {
            val pkgArrList = getAllApps(context)
            // startVersionSyncing attaches a view through Utils.addView, so it is switched to the
            // main dispatcher.
            withContext(Dispatchers.Main) {
                startVersionSyncing(pkgArrList, windowManager, rootView)
            }
        }
    }

    /**
     * Expects the main thread. Outside web-view-only mode, packages are appended to apiReqList
     * before the server pass, so combined mode knows how many answers to wait for.
     */
    fun startVersionSyncing(appList: List<String>, windowManager : WindowManager?, rootView: FrameLayout) {
        Utils.addView(windowManager, rootView)
        if(canReqOnlyWebView == true)
            startWebViewSyncing(appList, rootView)
        else {
            val context = rootView.context
            if (context != null) {
                apiReqList.addAll(appList)
                callSyncingFromServer(context, appList)
            }
        }
    }

    /**
     * With no rootView or no database the pool is not built and nothing is scanned; any previous
     * pool reference is simply overwritten.
     */
    private fun startWebViewSyncing(appList: List<String>, rootView: FrameLayout?) {
        rootView?.let {
            webViewThreadPool = dbManager?.let { manager ->
                WebViewThreadPool(appList, this, manager, reqThresholdTime)
            }
            webViewThreadPool?.startScanning(it)
        }
    }

    /**
     * Inserts only when no row exists for the package, so a second call keeps the stored versions
     * and sync time instead of replacing them.
     */
    internal fun insertAppDataInDB(appData: AppData) {
        if (dbManager?.getAppData(appData.packageName) == null)
            dbManager?.addAppList(appData)
    }

    /**
     * Unlike getAllApps, each row gets the installed version name and code; rows that already
     * exist are left unchanged by insertAppDataInDB.
     */
    fun addAppListInDB(context: Context, pkgArrList: List<String>) {
        CoroutineScope(Dispatchers.IO).launch {
            for (i in pkgArrList.indices) {
                val appData = AppData()
                // A package that is not installed (NameNotFoundException) is passed over, and the
                // remaining entries are still inserted.
                val packageInfo = try {
                    context.packageManager.getPackageInfo(pkgArrList[i], 0)
                } catch (e: PackageManager.NameNotFoundException) {
                    continue
                }
                val versionName =  packageInfo.versionName
                val versionCode = packageInfo.versionCode.toString()
                appData.currentVersion = versionName
                appData.versionCode = versionCode
                appData.packageName = pkgArrList[i]
                insertAppDataInDB(appData)
            }
        }
    }

    /**
     * Answers one package on IO. With no stored available version, web-view-only mode passes it to
     * addAppInPriority; otherwise a server request is sent only when the row holds both current
     * version and version code, so an unknown package or a bare row from getAllApps gets no
     * answer. With a stored version, the cached value is reported as "D" first; then, if the row's
     * webLoading flag is set in a web-view mode, the package is handed to addAppInPriority again.
     */
    fun getVersion(packageName : String) {
        CoroutineScope(Dispatchers.IO).launch {
            val appData = dbManager?.getAppData(packageName)
            Log.e("VersionService", "GetVersion called 00 $packageName ${appData?.packageName} ${appData?.availableVersion} ${appData?.lastSyncTime}")
            if(appData?.availableVersion == null){
                if(canReqOnlyWebView == true) {
                    Log.e("VersionService", "GetVersion called addAppInPriority 00 ${appData?.packageName} ${appData?.availableVersion}")
                    webViewThreadPool?.addAppInPriority(packageName)
                } else {
                    if (appData != null && appData.currentVersion != null && appData.versionCode != null) {
                        Log.e("VersionService", "requestToServer1 ${appData.packageName}")
                        requestToServer(
                            appData.packageName,
                            appData.currentVersion,
                            appData.versionCode
                        )
                    }
                }
            } else {
                withContext(Dispatchers.Main) {
                    versionListener?.onUpdateFound(
                        appData.availableVersion,
                        appData.packageName,
                        appData.lastSyncTime,
                        "D",
                        appData.webLoading
                    )
                }
                if(appData.webLoading && (canReqOnlyWebView == true || canReqWebServerBoth == true)) {
                    webViewThreadPool?.addAppInPriority(packageName)
                }
            }
        }
    }

    /**
     * Each package takes one of two outcomes. A missing row, a row never synced whose webLoading
     * is false, or a row whose threshold has passed gets a fresh server request through
     * getPackageInfo. Otherwise the stored version is reported as "D" and apiReqCount is raised as
     * if a reply had arrived. Packages are handled one after another in a single IO coroutine.
     */
    private fun callSyncingFromServer(context: Context, pkgArrList: List<String>) {
        CoroutineScope(Dispatchers.IO).launch {
            for (i in pkgArrList.indices) {
                val appData = dbManager?.getAppData(pkgArrList[i])
                Log.e("VersionService", "requestToServer3 11 ${pkgArrList[i]} $appData ${appData?.lastSyncTime} ")
                if (appData != null) {

                    if (appData.lastSyncTime > 0) {
                        // Example: lastSyncTime 1,000,000 and reqThresholdTime 3,600,000 give
                        // nextReqTime 4,600,000; a clock reading of 4,599,999 reports the cached
                        // value, while 4,600,000 or later requests again.
                        val nextReqTime = appData.lastSyncTime + reqThresholdTime
                        if (Calendar.getInstance().timeInMillis >= nextReqTime) {
                            Log.e("VersionService", "requestToServer3 12 ${pkgArrList[i]} $appData ${appData.lastSyncTime} ")
                            getPackageInfo(context, pkgArrList[i])
                        } else {
                            withContext(Dispatchers.Main) {
                                // Raised here so the count toward apiReqList.size includes
                                // packages answered from the database; the comparison that starts
                                // the web-view pass runs only in the server callbacks.
                                apiReqCount++
                                versionListener?.onUpdateFound(
                                    appData.availableVersion,
                                    appData.packageName,
                                    appData.lastSyncTime,
                                    "D",
                                    appData.webLoading
                                )
                            }
                        }
                    } else {
                        // A row with no sync time but webLoading set is reported from the database
                        // instead of requested.
                        if (!appData.webLoading)
                            getPackageInfo(context, pkgArrList[i])
                        else {
                            withContext(Dispatchers.Main) {
                                apiReqCount++
                                versionListener?.onUpdateFound(
                                    appData.availableVersion,
                                    appData.packageName,
                                    appData.lastSyncTime,
                                    "D",
                                    appData.webLoading
                                )
                            }
                        }
                    }
                } else {
                    Log.e("VersionService", "requestToServer3 13 ${pkgArrList[i]} $appData null ")
                    getPackageInfo(context, pkgArrList[i])
                }
            }
        }
    }

    /**
     * Runs in a detached IO scope, so the delete may finish after later calls have already started
     * inserting rows.
     */
    fun clearAllApps() {
        CoroutineScope(Dispatchers.IO).launch {
            dbManager?.deleteAllApps()
        }
    }

    /**
     * Accepts a bare package name or a store details URL; the URL prefix is removed, leaving the
     * id that follows it, so the installed package can be looked up. Runs on the caller's thread
     * and sends the installed version, not a stored one.
     */
    internal fun getPackageInfo(context: Context, pkgName: String) {
        var appPKgName = pkgName
        if(appPKgName.contains("https://play.google.com/store/apps/details?id=")){
            appPKgName = appPKgName.replace("https://play.google.com/store/apps/details?id=", "")
        }
        // PackageManager throws NameNotFoundException for a package that is not installed; such a
        // package is not requested, and the caller goes on with the next one.
        val packageInfo = try {
            context.packageManager.getPackageInfo(appPKgName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            return
        }
        val versionName =  packageInfo.versionName
        val versionCode = packageInfo.versionCode.toString()

        requestToServer(appPKgName, versionName, versionCode)
    }

    /**
     * Builds the request and hands it to NetworkManager; with no NetworkManager (before initialize
     * or after clear) nothing is sent.
     */
    internal fun requestToServer(
        packageName: String?,
        versionName: String?,
        versionCode: String?
    ) {
        val appVersionRequest = AppVersionRequest().apply {
            this.packageName = packageName
            this.versionName = versionName
            this.versionCode = versionCode
        }
        networkManager?.callVersionDataApi(appVersionRequest)
    }

    /**
     * requestType "A" marks a server answer and anything else (here "G") a non-server answer. For
     * "A", the flag passed to the database and the listener is true only in combined mode when the
     * reported version equals the stored currentVersion: installed 2.1 with reported 2.1 gives
     * true, while reported 2.2 gives false. Other types always store false and notify only in
     * web-view-only mode. A null package or version drops the answer.
     */
    internal fun updateAppData(
        packageName: String?,
        versionName: String?,
        requestType: String?
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            if (packageName != null && versionName != null) {
                val appData: AppData? = dbManager?.getAppData(packageName)
                if (requestType == "A"){
                    if (appData?.currentVersion == versionName && canReqWebServerBoth == true) {
                        dbManager?.updateVersionName(
                            versionName,
                            packageName,
                            System.currentTimeMillis(),
                            true
                        )
                    } else {
                        dbManager?.updateVersionName(
                            versionName,
                            packageName,
                            System.currentTimeMillis(),
                            false
                        )
                    }
                    // The same condition is evaluated again with the same values, so the
                    // listener's flag matches the one written to the database.
                    withContext(Dispatchers.Main) {
                        if (appData?.currentVersion == versionName && canReqWebServerBoth == true) {
                            versionListener?.onUpdateFound(versionName, packageName, System.currentTimeMillis(), requestType, true)
                        } else {
                            versionListener?.onUpdateFound(versionName, packageName, System.currentTimeMillis(), requestType, false)
                        }
                    }
                } else {
                    // In combined mode a non-server result is stored here but not sent to the
                    // listener.
                    dbManager?.updateVersionName(versionName, packageName, System.currentTimeMillis(), false)
                    if(canReqOnlyWebView == true) {
                        withContext(Dispatchers.Main) {
                            versionListener?.onUpdateFound(versionName, packageName, System.currentTimeMillis(), requestType, false)
                        }
                    }
                }
            }
        }
    }

    /**
     * Same rules as updateAppData, except the timestamp comes from appDetails.date converted with
     * toLong, with the current time used when date is null; the fields are read before the IO
     * launch.
     */
    internal fun updateAppDataNew(
        appDetails: AppDetails?,
        requestType: String?
    ) {
        val packageName = appDetails?.packageName
        val versionName = appDetails?.versionName
        val lastSyncTime = appDetails?.date
        Log.e("VersionService","version checkingghhh${appDetails}.versionName ${appDetails}.packageName ${appDetails}.date")

        CoroutineScope(Dispatchers.IO).launch {
            if (packageName != null && versionName != null) {
                val appData: AppData? = dbManager?.getAppData(packageName)
                if (requestType == "A"){
                    if (appData?.currentVersion == versionName && canReqWebServerBoth == true) {
                        dbManager?.updateVersionName(
                            versionName,
                            packageName,
                            lastSyncTime?.toLong()?:System.currentTimeMillis(),
                            true
                        )
                    } else {
                        dbManager?.updateVersionName(
                            versionName,
                            packageName,
                            lastSyncTime?.toLong()?:System.currentTimeMillis(),
                            false
                        )
                    }
                    withContext(Dispatchers.Main) {
                        if (appData?.currentVersion == versionName && canReqWebServerBoth == true) {
                            versionListener?.onUpdateFound(versionName, packageName, lastSyncTime?.toLong()?:System.currentTimeMillis(), requestType, true)
                        } else {
                            versionListener?.onUpdateFound(versionName, packageName, lastSyncTime?.toLong()?:System.currentTimeMillis(), requestType, false)
                        }
                    }
                } else {
                    dbManager?.updateVersionName(versionName, packageName, lastSyncTime?.toLong()?:System.currentTimeMillis(), false)
                    if(canReqOnlyWebView == true) {
                        withContext(Dispatchers.Main) {
                            versionListener?.onUpdateFound(versionName, packageName, lastSyncTime?.toLong()?:System.currentTimeMillis(), requestType, false)
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs on the caller's thread; fetchAllApps calls it on IO. Each listed package also gets a
     * bare row holding only its name, which insertAppDataInDB skips when a row already exists.
     */
    internal fun getAllApps(context: Context): List<String> {
        val appLis = mutableListOf<String>()
        val packageManager: PackageManager = context.packageManager
        val packages = packageManager.getInstalledPackages(0)
        // Only non-system and updated system packages are returned, each once.
        packages.forEach {
            if (!Utils.isSystemPackage(it)) {
                appLis.add(it.packageName)
                val appData = AppData()
                appData.packageName = it.packageName
                insertAppDataInDB(appData)
            } else if ((it.applicationInfo.flags and ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
                appLis.add(it.packageName)
                val appData = AppData()
                appData.packageName = it.packageName
                insertAppDataInDB(appData)
            }
        }
        return appLis
    }

    /**
     * fromServer true means a NetworkManager reply: it counts toward apiReqCount and is saved as
     * "A", and in combined mode the reply that brings the count to apiReqList.size starts the
     * web-view pass over the whole list. Other results are saved as "G".
     */
    override fun onUpdateFound(
        context: Context?,
        versionName: String?,
        packageName: String?,
        fromServer: Boolean,
        container: FrameLayout
    ) {
        Log.e("VersionService", "$fromServer $versionName $packageName")
        if (fromServer) {
            apiReqCount++
            updateAppData(packageName, versionName, "A")
            if(canReqWebServerBoth == true) {
                // Compared with ==, so only the callback that lands exactly on the size starts the
                // pass.
                if (apiReqCount == apiReqList.size) {
                    startWebViewSyncing(apiReqList, container)
                }
            }
        } else {
            // The "Varies with device" text is not a version. The row is marked through
            // updateVersionWithVariesDevice, and a real version already stored is saved again as
            // "G". Only when none exists is the text itself stored and reported.
            if(versionName == "Varies with device") {
                CoroutineScope(Dispatchers.IO).launch {
                    if (packageName != null) {
                        val appData: AppData? = dbManager?.getAppData(packageName)
                        dbManager?.updateVersionWithVariesDevice(packageName, 1)
                        if(appData?.availableVersion != null && appData.availableVersion != "Varies with device") {
                            updateAppData(packageName, appData.availableVersion, "G")
                        } else {
                            dbManager?.updateVersionName("Varies with device", packageName, System.currentTimeMillis(),false)
                            withContext(Dispatchers.Main) {
                                versionListener?.onUpdateFound(versionName,packageName,System.currentTimeMillis(),"G",false)
                            }
                        }
                    }
                }
            } else {
                updateAppData(packageName, versionName, "G")
            }
        }
    }

    /**
     * Mirrors onUpdateFound for answers carrying AppDetails, so the stored timestamp is
     * appDetails.date when present.
     */
    override fun onUpdateFoundNew(
        context: Context?,
        appDetails: AppDetails?,
        fromServer: Boolean,
        container: FrameLayout
    ) {
        Log.e("VersionService","$fromServer ${appDetails}.versionName ${appDetails}.packageName ${appDetails}.date")
        val versionName =  appDetails?.versionName
        val packageName =  appDetails?.packageName
        if (fromServer) {
            apiReqCount++
            updateAppDataNew(appDetails,"A")
            if(canReqWebServerBoth == true) {
                if (apiReqCount == apiReqList.size) {
                    startWebViewSyncing(apiReqList, container)
                }
            }
        } else {
            if(versionName == "Varies with device") {
                CoroutineScope(Dispatchers.IO).launch {
                    if (packageName != null) {
                        val appData: AppData? = dbManager?.getAppData(packageName)
                        dbManager?.updateVersionWithVariesDevice(packageName, 1)
                        if(appData?.availableVersion != null && appData.availableVersion != "Varies with device") {
                            // copy keeps the answer's date and package but swaps in the stored
                            // version, so updateAppDataNew saves that version under the answer's
                            // timestamp.
                            updateAppDataNew(appDetails?.copy(versionName = appData.availableVersion), "G")
                        } else {
                            dbManager?.updateVersionName("Varies with device", packageName, appDetails?.date?.toLong()?:System.currentTimeMillis(),false)
                            withContext(Dispatchers.Main) {
                                versionListener?.onUpdateFound(versionName,packageName,appDetails?.date?.toLong()?:System.currentTimeMillis(),"G",false)
                            }
                        }
                    }
                }
            } else {
                updateAppDataNew(appDetails,"G")
            }
        }
    }

    /**
     * Forwards the tag lists to the current pool; with no pool they are dropped.
     */
    override fun onTagsFound(aboutClick: ArrayList<String>, versionTag: ArrayList<String>) {
        webViewThreadPool?.onTagsFound(aboutClick, versionTag)
    }

    /**
     * Each tag name is wrapped in a one-item list, and the request also carries a generated id
     * plus this app's version and country code from Utils; nothing is sent before initialize.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    override fun callTagsApi(context: Context, aboutTagName: String, versionTag: String) {
        val about = ArrayList<String>().apply {
            add(aboutTagName)
        }
        val version = ArrayList<String>().apply {
            add(versionTag)
        }
        val tagsRequest = TagsRequest().apply {
            this.oldAbout = about
            this.oldVersion = version
            this.uniqueId = Utils.generateUniqueId()
            this.version = Utils.getVersion(context)
            this.country = Utils.getCountryCode(context)
        }
        networkManager?.callTagsDataApi(tagsRequest)
    }

    /**
     * Starts a server pass without adding the packages to apiReqList, so the combined-mode target
     * size stays the same while their answers still raise apiReqCount.
     */
    override fun callNetworkManager(context: Context, appList: List<String>) {
        callSyncingFromServer(context, appList)
    }

    /**
     * After this every safe call is skipped and the mode flags read as off, while
     * reqThresholdTime, apiReqCount and apiReqList keep their values and coroutines already
     * launched keep running. initialize and setConfiguration must run again before reuse.
     */
    fun clear() {
        dbManager = null
        networkManager = null
        versionListener = null
        webViewThreadPool = null
        canReqOnlyWebView = null
        canReqOnlyServer = null
        canReqWebServerBoth = null
    }
}
