/*
 * Callback reporting a version found for a package, with its sync time and request type.
 */
package com.drametix.versionupdate.listener

interface AppVersionListener {
    fun onUpdateFound(
        versionName: String?,
        packageName: String?,
        lastSyncTime: Long,
        requestType: String?,
        webViewLoading: Boolean
    )
}
