/*
 * Contract between version lookups and their consumer. A result arrives either as a name and
 * package or as AppDetails, with a flag saying whether it came from the server and a container to
 * show it in. The remaining members start network and tag requests.
 */
package com.drametix.versionupdate.listener

import android.content.Context
import android.content.pm.PackageManager
import android.widget.FrameLayout
import com.drametix.versionupdate.network.response.AppDetails

interface GetVersionListener {
    fun onUpdateFound(
        context: Context?,
        versionName: String?,
        packageName: String?,
        fromServer: Boolean,
        container: FrameLayout,
    )
    fun onUpdateFoundNew(
        context: Context?,
        appDetails: AppDetails?,
        fromServer: Boolean,
        container: FrameLayout,
    )
    fun callNetworkManager(context: Context, appList: List<String>)
    @Throws(PackageManager.NameNotFoundException::class)
    fun callTagsApi(context: Context, aboutTagName: String, versionTag: String)
    fun onTagsFound(aboutClick: ArrayList<String>, versionTag: ArrayList<String>)
}
