/*
 * Sets up a WebView at construction: it clears history, form data and cache, then enables
 * JavaScript, wide viewport and file access, and bypasses the HTTP cache. Both constructors share
 * this setup, and the view starts invisible.
 */
package com.drametix.versionupdate.customviews

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.webkit.WebSettings
import android.webkit.WebView

class CustomWebView : WebView {
    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    private fun initView() {
        clearHistory()
        clearFormData()
        clearCache(true)
        clearCache(true)
        settings.javaScriptEnabled = true
        settings.useWideViewPort = true
        settings.allowFileAccess = true
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        // The renderer priority call exists only from API 26; the true flag drops the bound
        // priority while the view is not visible, which is its starting state.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setRendererPriorityPolicy(
                WebView.RENDERER_PRIORITY_BOUND,
                true
            )
        }

        visibility = INVISIBLE
    }
}
