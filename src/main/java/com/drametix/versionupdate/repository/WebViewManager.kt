/*
 * Loads an app's Play Store details page in a CustomWebView and reads its version text with
 * injected JavaScript. addWebView stores two CSS class names in singleton fields and attaches a
 * WebClient that acts on successive finished loads. After the first load it clicks the first
 * element with the about class. After the next load it reads the text of the first element with
 * the version class. Results go to the WebViewUpdateListener with the package name cut back out of
 * the URL, and a blank or "Not Found" title reports "Varies with device" instead.
 */
package com.drametix.versionupdate.repository

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebView
import android.webkit.WebViewClient
import com.drametix.versionupdate.customviews.CustomWebView
import com.drametix.versionupdate.listener.WebViewUpdateListener

object WebViewManager {

    /**
     * Because this is an object, these tags are shared by every WebView, and each addWebView call
     * overwrites the tags that earlier views will use.
     */
    private var aboutClickTag: String? = null
    private var versionTag: String? = null

    fun addWebView(
        context: Context,
        packageName: String,
        versionListener: WebViewUpdateListener,
        versionTagName: String,
        aboutTagName: String
    ): CustomWebView {
        Log.e("VersionService WebView0 11 ", packageName)
        versionTag = versionTagName
        aboutClickTag = aboutTagName
        val webView = CustomWebView(context)
        webView.webViewClient = WebClient(this, versionListener)
        webView.loadUrl("https://play.google.com/store/apps/details?id=$packageName")
        return webView
    }

    /**
     * Call onClick function for version click
     */
    private fun onClickAbout(web: WebView) {
        // Does nothing until addWebView has set a tag. If no element has the class, indexing [0]
        // gives undefined and .click() throws inside the page, which the empty callback ignores.
        if (aboutClickTag == null) return
        val jsCode = "javascript:(function(){l=document.getElementsByClassName(\"" +
                aboutClickTag +
                "\")[0];" +
                "l.click();})()"

        web.evaluateJavascript(jsCode) { }
    }

    /**
     * Get version value from the web JS value
     */
    private fun printVersion(
        web: WebView,
        versionListener: WebViewUpdateListener
    ) {
        if (versionTag == null) return
        val jsCode = "javascript:(function(){l=document.getElementsByClassName(\"" +
                versionTag +
                "\")[0].textContent;" +
                "return l;})()"
        // evaluateJavascript returns the value JSON-encoded, so a string result arrives wrapped in
        // double quotes, and a script that returns nothing yields "null".
        web.evaluateJavascript(jsCode) { html ->
            Log.e("VersionService WebView html 1111", web.url + " " + html)
            versionListener.onUpdateFound(
                html,
                web.url?.replace("https://play.google.com/store/apps/details?id=", ""),
                web as CustomWebView
            )
        }
    }

    class WebClient(
        private val webViewManager: WebViewManager,
        private val versionListener: WebViewUpdateListener
    ) : WebViewClient() {
        /**
         * There is one WebClient per view, so these flags track that view alone. The first
         * finished load triggers the about click, the second the version read, and later loads do
         * nothing.
         */
        private var aboutBoolean = false
        private var versionBoolean = false

        override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
            detail?.didCrash()!!
            // Returning true tells the system the app has handled the loss of the render process,
            // so the app process is not killed along with it.
            return true
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
        }

        /**
         * Every navigation is loaded in this same view, so a page opened by the about click also
         * ends in onPageFinished here.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
            if(url != null) {
                view.loadUrl(url)
            }
            return true
        }

        override fun onPageFinished(view: WebView, url: String?) {
            super.onPageFinished(view, url)
            // A blank or "Not Found" title is treated as a missing listing. The fixed text is
            // reported, and the flags stay unchanged, so a later load can still run the click and
            // read steps.
            if(view.title.isNullOrBlank() or view.title.equals("Not Found")){
                val packageName = url?.replace("https://play.google.com/store/apps/details?id=", "")
                versionListener.onUpdateFound("Varies with device", packageName, (view as CustomWebView))
                return
            }
            if(!aboutBoolean) {
                aboutBoolean =true
                webViewManager.onClickAbout(view)
            } else if(!versionBoolean){
                versionBoolean = true
                webViewManager.printVersion(view, versionListener)
            }
        }
    }
}
