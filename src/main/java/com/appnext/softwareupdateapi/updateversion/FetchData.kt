/*
 * Scans the installed packages on a background thread, builds an AppDetail for each user-installed
 * app and each updated system app, and publishes the lists through LiveData on the main thread.
 * getInstalledApps uses isLoading to refuse a second scan while one is running, calls init to
 * create or reset the shared lists, and fills downloadAppList, systemAppList and appList.
 * requestVersionApi splits a list into batches of ten for VersionService. Each callback merges
 * names into appListMap or failures into versionErrorList, and calculateServiceResponseCount
 * clears isLoading once the reported response count matches the number of batches. requestErrorApi
 * resends the collected failures.
 */
package com.appnext.softwareupdateapi.updateversion

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.google.gson.internal.LinkedTreeMap
import engine.app.utils.DebugLogger
import java.io.File
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object FetchData {

    /**
     * Works both as a progress flag for observers and as the re-entry guard checked at the start
     * of getInstalledApps.
     */
    var isLoading: MutableLiveData<Boolean> = MutableLiveData()
    var isResponse: MutableLiveData<Boolean> = MutableLiveData()
    var showErrorPrompt: MutableLiveData<Boolean> = MutableLiveData()
    var pkgListLiveData: MutableLiveData<ArrayList<String>> = MutableLiveData()
    var allPkgList: ArrayList<String> = ArrayList()
    var pendingAppsMutableList: MutableLiveData<ArrayList<AppDetail>>? = null
    var downloadAppsMutableList: MutableLiveData<ArrayList<AppDetail>>? = null
    var systemAppsMutableList: MutableLiveData<ArrayList<AppDetail>>? = null
    /**
     * Collects apps whose version request failed, and stays null until the first onError, so a
     * non-null, non-empty list means at least one failure since the last retry.
     */
    var versionErrorList: ArrayList<AppDetail>? = null
    private var downloadAppList: ArrayList<AppDetail>? = null
    var allPkgDetailsList: ArrayList<AppDetail>? = null
    private var systemAppList: ArrayList<AppDetail>? = null
    private var appList: ArrayList<AppDetail>? = null
    private var appListMap: MutableMap<String?, String?>? = null

    /**
     * Creates each list and LiveData only once, so observers attached to the LiveData stay valid
     * across rescans. Only allPkgList and allPkgDetailsList are cleared here, and that happens on
     * the calling thread before the worker starts.
     */
    private fun init() {
        if (pendingAppsMutableList == null) {
            pendingAppsMutableList = MutableLiveData()
        }
        if (downloadAppsMutableList == null) {
            downloadAppsMutableList = MutableLiveData()
        }
        if (systemAppsMutableList == null) {
            systemAppsMutableList = MutableLiveData()
        }

        if (downloadAppList == null) {
            downloadAppList = ArrayList()
        }
        if (systemAppList == null) {
            systemAppList = ArrayList()
        }
        if (appList == null) {
            appList = ArrayList()
        }
        if (appListMap == null) {
            // Gson's LinkedTreeMap keeps insertion order, so the map iterates in the order the
            // batches answered.
            appListMap = LinkedTreeMap()
        }
        if(allPkgDetailsList==null){
            allPkgDetailsList = ArrayList()
        }
        allPkgList.clear()
        allPkgDetailsList?.clear()
    }

    fun getInstalledApps(context: Context) {
        // A call made while a scan is still in progress returns without doing anything.
        if (isLoading.value == true) {
            return
        }
        init()
        isLoading.value = true
        CoroutineScope(Dispatchers.IO).launch {
            downloadAppList?.clear()
            systemAppList?.clear()
            appList?.clear()
            appListMap?.clear()
            allPkgDetailsList?.clear()
            // Flag 0 asks for the basic PackageInfo without extra sections.
            val packages = context.packageManager.getInstalledPackages(0) as ArrayList<PackageInfo>

            for (pkg in packages) {

                // A package uninstalled since the listing (NameNotFoundException) is left out.
                val appDetail = try {
                    setAppDetailModel(context, pkg)
                } catch (e: PackageManager.NameNotFoundException) {
                    continue
                }
                // An app counts as a system app when FLAG_SYSTEM is set. Plain system apps are
                // skipped entirely, so allPkgList holds only user-installed and updated system
                // packages.
                if (!isSystemPackage(pkg)) {
                    allPkgDetailsList?.add(appDetail)
                    downloadAppList?.add(appDetail)
                    allPkgList.add(appDetail.pkgName)
                } else {
                    // Only system apps that have been updated are listed
                    if ((pkg.applicationInfo!!.flags and ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
                        allPkgDetailsList?.add(appDetail)
                        systemAppList?.add(appDetail)
                        allPkgList.add(appDetail.pkgName)
                    }
                }
            }
            // appList holds the user apps first, followed by the updated system apps.
            downloadAppList?.let {
                appList?.addAll(it)
            }
            systemAppList?.let {
                appList?.addAll(it)
            }
            Log.d(
                "AppPackageManager",
                "getInstalledApps A13 : >>AppPackageMamnager list new Size pkg> " + allPkgList.size
            )

            // LiveData.value may only be set on the main thread, so the results are posted from
            // there. The lists posted are the same instances that the next scan clears.
            withContext(Dispatchers.Main) {
                pkgListLiveData.value=allPkgList
                pendingAppsMutableList?.value = appList
                systemAppsMutableList?.value = systemAppList
                downloadAppsMutableList?.value = downloadAppList
                isLoading.value = false
            }

        }


    }

    fun requestErrorApi(context: Context) {
        // The failures are resent in new batches. The list is then cleared and set to null, so
        // later errors start a fresh list in onError.
        versionErrorList?.let {
            requestVersionApi(context, it)
            it.clear()
        }
        versionErrorList = null
    }

    fun getLoadingResponse(): MutableLiveData<Boolean> {
        return isLoading
    }

    fun requestVersionApi(
        context: Context,
        requestAppList: java.util.ArrayList<AppDetail>?
    ) {



        // A null or empty list sends no request and leaves isLoading unchanged.
        if ((requestAppList?.size ?: 0) > 0) {
            var count = 0
            var requestCount = 0
            val partialList: java.util.ArrayList<AppDetail> = java.util.ArrayList()
            // Resets VersionService's shared counter before a new round of batches starts.
            VersionService.responseCount = 0
            requestAppList?.let {
                // Versions are requested in batches of 10 apps
                it.forEachIndexed { index, appDetail ->
                    count++
                    partialList.add(appDetail)
                    // A batch is sent when it reaches ten apps or when the last app is added. For
                    // example, 23 apps give batches of 10, 10 and 3 at counts 10, 20 and 23, so
                    // requestCount ends at 3.
                    if (partialList.size == 10 || count == it.size) {
                        DebugLogger.d(
                            "FetchData",
                            "List size " + appList?.size + " Count " + count + " Index " + index
                        )
                        ++requestCount
                        // The list is passed as a copy because partialList is cleared right after
                        // this call to collect the next batch.
                        VersionService(context, ArrayList(partialList), object : AppListResponseListener {
                            override fun onSuccess(
                                successMap: Map<String, String>,
                                responseCount: Int
                            ) {
                                // The map may not exist yet if this method runs before init, so it
                                // is created here when needed.
                                if (appListMap == null) {
                                    appListMap = LinkedTreeMap()
                                }
                                appListMap?.putAll(successMap)
                                isResponse.value = true
                                // The listener reads the captured requestCount when it runs, not
                                // when it was created. After the loop has finished, that value is
                                // the total number of batches.
                                calculateServiceResponseCount(responseCount, requestCount)
                            }

                            override fun onError(
                                errorList: java.util.ArrayList<AppDetail>,
                                responseCount: Int
                            ) {
                                if (versionErrorList == null) {
                                    versionErrorList = ArrayList()
                                }
                                versionErrorList?.addAll(errorList)
                                calculateServiceResponseCount(responseCount, requestCount)
                            }
                        })
                        partialList.clear()
                    }
                }

            }
        }
    }

    private fun calculateServiceResponseCount(responseCount: Int, requestCount: Int) {
        // Only the callback whose count equals the number of batches ends loading. If any failures
        // were collected by then, the error prompt is also shown.
        if (responseCount == requestCount) {
            if (versionErrorList != null) {
                if (versionErrorList!!.size > 0) {
                    showErrorPrompt.value = true
                }
            }
            isLoading.value = false
            Log.e("NotificationService", "pendingList loading " + isLoading.value)
        }
    }


    /**
     * getApplicationInfo throws NameNotFoundException if the package has been removed since the
     * listing, and getInstalledApps catches this to skip the app.
     */
    private fun setAppDetailModel(
        context: Context,
        packageInfo: PackageInfo
    ): AppDetail {
        val appDetail = AppDetail()

        appDetail.pkgName = packageInfo.packageName
        appDetail.currentVersion = packageInfo.versionName
        val label: CharSequence? = context.packageManager?.getApplicationLabel(
            context.packageManager?.getApplicationInfo(
                packageInfo.packageName,
                PackageManager.GET_META_DATA
            )!!
        )

        appDetail.appName = label

        val icon: Drawable? =
            context.packageManager?.getApplicationIcon(context.packageManager?.getApplicationInfo(packageInfo.packageName, PackageManager.GET_META_DATA)!!)
        appDetail.image = icon

        val ai: ApplicationInfo =
            context.packageManager.getApplicationInfo(packageInfo.packageName, 0)
        // Size and date come from the public APK file: its byte length and its last-modified time.
        // The date is formatted as an abbreviated month, an unpadded day and a year.
        val file = File(ai.publicSourceDir)
        appDetail.apkLength = file.length()
        appDetail.appSize = getFileSize(file.length())

        val simpleDateFormat = SimpleDateFormat("MMM d yyyy")
        appDetail.actualDate = file.lastModified()
        appDetail.installDate = simpleDateFormat.format(Date(file.lastModified()))
        appDetail.isLoading = true

        return appDetail

    }

    private fun isSystemPackage(pkgInfo: PackageInfo): Boolean {
        return (pkgInfo.applicationInfo!!.flags and ApplicationInfo.FLAG_SYSTEM) != 0
    }


    private fun getFileSize(size: Long): String {
        // Returning early for zero or negative sizes avoids taking log10 of a value that is not
        // positive.
        if (size <= 0) return "0"
        val units =
            arrayOf("B", "KB", "MB", "GB", "TB")
        // The value of digitGroups picks the unit. For example, 1536 bytes gives
        // log10(1536)/log10(1024) ≈ 1.06, which truncates to 1; 1536/1024 = 1.5, so the result is
        // "1.5 KB".
        val digitGroups =
            (Math.log10(size.toDouble()) / Math.log10(1024.0)).toInt()
        return DecimalFormat("#,##0.#").format(
            size / Math.pow(
                1024.0,
                digitGroups.toDouble()
            )
        ) + " " + units[digitGroups]
    }


}
