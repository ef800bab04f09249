/*
 * Drives the fragment's scan screen from the loading flag in AppPackageManager.isLoadingLiveData.
 * While the flag is true and isCross is false, it shows the syncing container, hides the filter
 * and shows progress text plus the icon and label of AppPackageManager.currentPKG. Once it turns
 * false, it finishes the scan, sorts the checked apps, applies the filter over appsHashmap and
 * unregisters itself.
 */
package com.appnext.softwareupdateui.fragments

import android.content.pm.PackageManager
import android.util.Log
import android.view.View

import androidx.lifecycle.Observer

import com.appnext.softwareupdateui.R
import com.drametix.versionupdate.AppPackageManager

/**
* this class used to observe the loading status of the update scan
*/
class LoadingStateObserver(private val fragment: UpdateForDownLoadedAppFragment) :
    Observer<Boolean> {
    /**
     * update the scanning progress views and finish scanning when loading is done
     */
    override fun onChanged(aBoolean: Boolean) {
        Log.d("SoftwareUpdateActivity", "aBoolean $aBoolean")

        if (!aBoolean!!) {
            fragment.completeScanning()

            // Sorts by appName text, ignoring case.
            fragment.installedAppChecked?.sortWith { obj1, obj2 ->
                obj1.appName.toString().compareTo(
                    obj2.appName.toString(),
                    ignoreCase = true
                )
            }
            fragment.i = 0

            fragment.getAppListFilter(AppPackageManager.appsHashmap)

            // Removing itself keeps later emissions from repeating this completion work.
            AppPackageManager.isLoadingLiveData.removeObserver(this)
        } else if (!fragment.isCross) {
            fragment.rlSyncingContainer?.visibility = View.VISIBLE
            if (fragment.filterlayout!=null){
                fragment.filterlayout!!.visibility = View.GONE

            }
            // With totalUpdateCount 3 and 10 checked apps, this shows the check_for_updates text
            // followed by " 3/10".
            if (fragment.progressSize != null) {
                (fragment.resources.getString(R.string.check_for_updates)
                        + " " + AppPackageManager.totalUpdateCount + "/"
                        + (fragment.installedAppChecked?.size ?: 0)).also { fragment.progressSize!!.text = it }
            }
            // A package lookup failure is only printed, leaving the previous icon and name on
            // screen.
            try {
                val icon = AppPackageManager.currentPKG?.let {
                    fragment.activity?.packageManager?.getApplicationIcon(it)
                }
                if (icon != null) {
                    fragment.appIcon?.setImageDrawable(icon)

                }
                val applicationName = fragment.activity?.packageManager
                    ?.let {
                        // stop here when no package is being checked
                        val currentPKG = AppPackageManager.currentPKG ?: return
                        it.getApplicationLabel(
                            it.getApplicationInfo(currentPKG, PackageManager.GET_META_DATA)
                        )
                    }
                fragment.appName?.text = applicationName

            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        // This runs after either branch. With totalUpdateCount 10 and 10 checked apps, the scan
        // completes. A null list falls back to -1.
        if (AppPackageManager.totalUpdateCount >= fragment.installedAppChecked?.size ?: -1) {
            fragment.completeScanning()
        }

    }
}
