/*
 * Opens the URL from the launching Intent's "URL" extra in a Custom Tab, after adding app_id,
 * version and country query parameters, and then closes itself. onCreate checks connectivity
 * first; with no connected network it finishes and shows a toast instead. openWebView builds the
 * tagged URI and the tab intent, then openCustomTab tries a fixed browser package and falls back
 * to a plain ACTION_VIEW intent. The activity shows no UI of its own, and every path through
 * openCustomTab calls finish.
 */
package engine.app.utils

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat

import app.pnd.adshandler.R

import engine.app.rest.rest_utils.RestUtils

import java.util.Objects

class WebViewActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val mContext: Context = this
        if (check_network_connection(mContext)) {
            // A missing extra gives null here, which loadHelpUrl's !! turns into an exception that
            // its catch only logs.
            loadHelpUrl(intent.getStringExtra("URL"))
        } else {
            finish()
            Toast.makeText(
                mContext,
                "Required Internet Connection...",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    fun loadHelpUrl(url: String?) {
        try {
            openWebView(url!!, this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun openWebView(url: String, context: Context) {
        val baseUri = Uri.parse(url)
        val builder = baseUri.buildUpon()
        builder.appendQueryParameter("app_id", "q4uapprecoveryV4")
            .appendQueryParameter("version", RestUtils.getVersion(context))
            .appendQueryParameter("country", RestUtils.getCountryCode(context))
        val url = builder.build().toString()
        val customTabsBuilder = CustomTabsIntent.Builder()
        customTabsBuilder.setToolbarColor(ContextCompat.getColor(context, R.color.colorPrimary))
        openCustomTab(this@WebViewActivity, customTabsBuilder.build(), Uri.parse(url))
    }

    fun openCustomTab(context: Context, customTabsIntent: CustomTabsIntent, uri: Uri?) {
        try {
            // Try Chrome Custom Tab first
            val packageName = "com.android.chrome"
            try {
                // Pinning the package makes launchUrl throw ActivityNotFoundException when that
                // browser isn't installed, which sends control to the fallback below.
                customTabsIntent.intent.setPackage(packageName)
                customTabsIntent.launchUrl(context, uri!!)
                finish()
                return
            } catch (e: Exception) {
                // Chrome not available, fallback to default browser
                val fallbackIntent = Intent(Intent.ACTION_VIEW, uri)
                context.startActivity(fallbackIntent)
                finish()
                return
            }
        } catch (e: Exception) {
            finish()
            return
        }
    }

    override fun onBackPressed() {
        finish()
        super.onBackPressed()
    }

    companion object {
        fun check_network_connection(c: Context): Boolean {
            val connectivityManager =
                Objects.requireNonNull(c.getSystemService(Context.CONNECTIVITY_SERVICE)) as ConnectivityManager
            // activeNetworkInfo is null when there is no default network; a network that exists
            // but is still connecting counts as offline.
            val activeNetworkInfo = connectivityManager.activeNetworkInfo
            return activeNetworkInfo != null && activeNetworkInfo.isConnected
        }
    }
}
