/*
 * Checks a list of apps for newer versions by loading at most VIEW_MAX_SIZE pages at a time into a
 * container, one per app, and reporting the versions found to a GetVersionListener. startScanning
 * must run first because it sets the container and the preference that every later step reads.
 * Each app goes through checkViewValidations, which uses its DBManager record to report it at
 * once, skip it, or load a page. The WebViewUpdateListener callbacks then free the slot and feed
 * the next app, taking priority apps before the rest of appsList. The counters, the view list and
 * the priority list are shared between IO coroutines and main-thread callbacks.
 */
package com.drametix.versionupdate.utils

import android.util.Log
import android.widget.FrameLayout
import com.drametix.versionupdate.customviews.CustomWebView
import com.drametix.versionupdate.listener.GetVersionListener
import com.drametix.versionupdate.listener.WebViewUpdateListener
import com.drametix.versionupdate.preference.VersionPreference
import com.drametix.versionupdate.repository.DBManager
import com.drametix.versionupdate.repository.WebViewManager
import java.util.ArrayList
import java.util.Calendar
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * reqThresholdTime is added to an app's lastSyncTime to decide when it may be checked again.
 */
class WebViewThreadPool(
    private val appsList: List<String>,
    private val versionListener: GetVersionListener,
    private val dbManager: DBManager,
    private val reqThresholdTime: Long
): WebViewUpdateListener {

    /**
     * Pages currently loading. A null entry is added when no tag pair is set.
     */
    private var arrayWebView: MutableList<CustomWebView?> = mutableListOf()
    private var mContainer: FrameLayout? = null
    /**
     * Index of the next app to take from appsList. It only grows until a failure resets it to 0.
     */
    private var listCurrentPosition = 0
    /**
     * Number of loading pages. It is raised in callWebViewManager, lowered in removeViewFromQueue
     * and zeroed on failure.
     */
    private var counter = 0
    /**
     * Synchronized because IO coroutines and callers of addAppInPriority both change it.
     */
    private var priorityList = Collections.synchronizedList(mutableListOf<String>())
    /**
     * Set once the tag API has been requested. After that, failures step through the returned tag
     * arrays instead.
     */
    private var isCallTagApi = false
    private var preference: VersionPreference? = null
    private var aboutTagArr = arrayListOf<String>()
    private var versionTagArr = arrayListOf<String>()
    private var aboutTag: String? = null
    private var versionTag: String? = null
    /**
     * Index of the next tag pair to try. onTagsFound uses pair 0, then this moves on to 1.
     */
    private var tagCount = 0

    companion object {
        private const val VIEW_MAX_SIZE = 1
    }

    /**
     * Must be called before any callback arrives, since onUpdateFound dereferences mContainer with
     * !!.
     */
    fun startScanning(container: FrameLayout) {
        mContainer = container
        preference = VersionPreference(mContainer?.context)
        aboutTag = preference?.aboutClickTag
        versionTag = preference?.versionTag
        startAddingViews()
    }

    private fun startAddingViews() {
        CoroutineScope(Dispatchers.IO).launch {
            for (x in appsList.indices) {
                Log.e("VersionService", "startAddingViews applist size " + x + " " + counter + " " +System.currentTimeMillis())
                // Only the first VIEW_MAX_SIZE apps are checked here: each check ends by loading a
                // page or by queuing the next app, so later apps are fed one by one through
                // addWebViewInQueue. The position moves on before the check, so the queue does not
                // take the same app again.
                if (x < VIEW_MAX_SIZE && counter < VIEW_MAX_SIZE) {
                    Log.d("VersionService", "WebView0 " + x + "counter " + counter)
                    val packageName = appsList[x]
                    listCurrentPosition++
                    checkViewValidations(packageName)

                }
            }
        }
    }

    /**
     * Suspends on the database read, then returns to Main for any step that reports an app or adds
     * a view. If no record exists, the page is loaded.
     */
    private suspend fun checkViewValidations(packageName: String) {
        val appData = dbManager.getAppData(packageName)
        if (appData != null) {

            // A null variesDeviceCount also takes this branch: the app is reported as "Varies with
            // device" without loading a page.
            if (appData.variesDeviceCount == null || appData.variesDeviceCount != 0) {
                withContext(Dispatchers.Main) {

                    versionListener.onUpdateFound(
                        mContainer?.context, "Varies with device", appData.packageName, false,
                        mContainer!!
                    )
                    if (priorityList.size > 0) {
                        addPriorityListInQueue()
                    } else {
                        addWebViewInQueue()
                    }

                }
                return
            }

            // A newer version is already recorded, so no page is loaded and the next app is
            // queued.
            if (appData.availableVersion != null && appData.availableVersion != appData.currentVersion) {
                if (priorityList.size > 0) {
                    addPriorityListInQueue()
                } else {
                    addWebViewInQueue()
                }
                return
            }

            if (appData.lastSyncTime <= 0) {
                withContext(Dispatchers.Main) {
                    callWebViewManager(packageName)
                }
            } else {
                // For example, with lastSyncTime 1000 and a threshold of 600000, the page is
                // loaded again only from time 601000 onward.
                val newTime = appData.lastSyncTime + reqThresholdTime
                if (Calendar.getInstance().timeInMillis >= newTime) {
                    withContext(Dispatchers.Main) {
                        callWebViewManager(packageName)
                    }
                } else {
                    if (priorityList.size > 0) {
                        addPriorityListInQueue()
                    } else {
                        addWebViewInQueue()
                    }

                }
            }
        } else {
            withContext(Dispatchers.Main) {
                callWebViewManager(packageName)
            }

        }
    }


    /**
     * Stops once the list is exhausted or the slot is taken. A package found in priorityList is
     * skipped here, because the priority path checks it, and the next index is tried in a new
     * coroutine.
     */
    private fun addWebViewInQueue() {
        Log.e("VersionService", "addWebViewInQueue  " + listCurrentPosition + " " + appsList.size + " " + priorityList.size)
        CoroutineScope(Dispatchers.IO).launch {
            if (listCurrentPosition < appsList.size && counter < VIEW_MAX_SIZE) {
                val packageName = appsList[listCurrentPosition]
                listCurrentPosition++
                if (!priorityList.contains(packageName)) {
                    checkViewValidations(packageName)
                } else {
                    addWebViewInQueue()
                }
            }
        }
    }

    private fun callWebViewManager(packageName: String) {
        Log.e("VersionService", "callWebViewManager applist size " + listCurrentPosition + " " + packageName)
        // Runs on Main because it adds a view to the container. Nothing is counted if the
        // container is missing.
        val context = mContainer?.context ?: return
        var webView: CustomWebView? = null
        val currentVersionTag = versionTag
        val currentAboutTag = aboutTag
        if (currentVersionTag != null && currentAboutTag != null) {
            webView = WebViewManager.addWebView(
                context,
                packageName,
                this, currentVersionTag, currentAboutTag
            )
        }

        arrayWebView.add(webView)
        mContainer?.addView(webView)
        // The slot is counted even when webView is null.
        counter++
    }

    /**
     * Duplicates are not added. The queue only starts a check while no page is held.
     */
    fun addAppInPriority(packageName: String) {
        if (!priorityList.contains(packageName)) {
            priorityList.add(packageName)
        }
        if (priorityList.size > 0) {
            addPriorityListInQueue()
        }
    }

    override fun onUpdateFound(versionName: String?, packageName: String?, view: CustomWebView?) {
        Log.e("VersionService", "onUpdateFound " + listCurrentPosition)
        // Strips double quotes, so "\"1.2.3\"" becomes 1.2.3. The slot is freed before the
        // listener is told.
        val version = versionName?.replace("\"", "")
        removeViewFromQueue(view)
        versionListener.onUpdateFound(
            mContainer?.context, version, packageName, false,
            mContainer!!
        )
    }

    override fun onWebViewFailed() {
        // Every failure ends the loading views, frees their slots and resets the scan position to
        // the start of appsList.
        listCurrentPosition = 0
        mContainer?.removeAllViews()
        arrayWebView.forEach { it?.destroy() }
        arrayWebView.clear()
        counter = 0
        // On the first failure, fresh tags are requested once.
        if (!isCallTagApi) {
            mContainer?.context?.let { context ->
                aboutTag?.let { about ->
                    versionTag?.let { version ->
                        isCallTagApi = true
                        versionListener.callTagsApi(
                            context,
                            about, version)
                    }
                }
            }
        }else {
                // On later failures, callNetworkManager is called once the tag arrays hold no entry
                // past tagCount. Otherwise scanning restarts with the next tag pair.
                if (aboutTagArr.size <= tagCount || versionTagArr.size <= tagCount){
                    mContainer?.context?.let {
                        versionListener.callNetworkManager(
                            it,
                            appsList
                        )
                    }
                }else{
                    // For example, with three tag pairs and tagCount at 1, pair 1 is tried and
                    // tagCount becomes 2. After pair 2 fails, tagCount is 3, and since 3 <= 3 the
                    // listener's network manager takes over.
                    aboutTag = aboutTagArr[tagCount]
                    versionTag = versionTagArr[tagCount]
                    preference?.aboutClickTag = aboutTag
                    preference?.versionTag = versionTag
                    startAddingViews()
                    tagCount++
                }

        }
    }

    /**
     * Handles the result of callTagsApi. If either array is empty, scanning does not restart.
     */
    override fun onTagsFound(aboutArr: ArrayList<String>, versionArr: ArrayList<String>) {
        aboutTagArr = aboutArr
        versionTagArr = versionArr
        if (aboutArr.size > 0 && versionTagArr.size > 0){
            aboutTag = aboutTagArr[0]
            versionTag = versionTagArr[0]
            preference?.aboutClickTag = aboutTag
            preference?.versionTag = versionTag
            startAddingViews()
            tagCount++
        }

    }

    private fun removeViewFromQueue(view: CustomWebView?) {
        // Frees one slot, removes and destroys the finished page, then feeds the next app, taking
        // priority apps first.
        counter--
        mContainer?.removeView(view)
        arrayWebView.remove(view)
        view?.destroy()
        if (priorityList.size > 0) {
            addPriorityListInQueue()
        } else {
            addWebViewInQueue()
        }
    }

    private fun addPriorityListInQueue() {
        CoroutineScope(Dispatchers.IO).launch {
            // A priority app leaves the list as it is taken, before its check, so a check that
            // queues the next priority app cannot read it again.
            if (arrayWebView.size < VIEW_MAX_SIZE && priorityList.size > 0) {
                val packageName = synchronized(priorityList) { priorityList.removeFirstOrNull() } ?: return@launch
                checkViewValidations(packageName)
            }
        }
    }

}
