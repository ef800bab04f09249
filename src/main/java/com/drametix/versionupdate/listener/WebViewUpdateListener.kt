/*
 * Callback for results read through a CustomWebView: a found version along with the view, a
 * failure, or the about and version tag lists.
 */
package com.drametix.versionupdate.listener

import android.content.pm.PackageManager
import com.drametix.versionupdate.customviews.CustomWebView

interface WebViewUpdateListener {
    fun onUpdateFound(versionName: String?, packageName: String?, view: CustomWebView?)
    @Throws(PackageManager.NameNotFoundException::class)
    fun onWebViewFailed()
    fun onTagsFound(aboutArr: ArrayList<String>, versionArr: ArrayList<String>)
}
