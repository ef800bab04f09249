package com.drametix.versionupdate.utils

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.PixelFormat
import android.os.Build
import android.telephony.TelephonyManager
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import java.text.DecimalFormat
import java.util.Random
import java.util.concurrent.TimeUnit
import kotlin.math.log10
import kotlin.math.pow

object Utils {

    // ===================== File & App Utilities =====================

    /**
     * Convert a file size in bytes into a human-readable format.
     */
    fun getFileSize(size: Long): String? {
        // Zero or negative sizes return "0" with no unit, and this also keeps log10(0) from being
        // reached.
        if (size <= 0) {
            return "0"
        }
        val units = arrayOf("B", "KB", "MB", "GB", "TB")
        // This is the unit index. For example, 1536 bytes gives about 1.05, truncated to 1, which
        // formats as "1.5 KB".
        val digitGroups = (log10(size.toDouble()) / log10(1024.0)).toInt()
        val decimalFormat = DecimalFormat("#,##0.#")
        return decimalFormat.format(size / 1024.0.pow(digitGroups.toDouble())) + " " +
                units[digitGroups]
    }

    /**
     * Check whether the package is a system app.
     */
    fun isSystemPackage(pkgInfo: PackageInfo): Boolean {
        return (pkgInfo.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM) != 0
    }

    // ===================== WindowManager Helper Methods =====================

    /**
     * Add a view to the WindowManager.
     */
    fun addView(manager: WindowManager?, view: View?) {
        // Views that are already shown are skipped, so repeated calls do not add the same view
        // twice.
        if (view != null && !view.isShown) {
            manager?.addView(view, getParams())
        }
    }

    /**
     * Remove a view from the WindowManager.
     */
    fun removeView(manager: WindowManager?, view: View?) {
        if (view != null) {
            manager?.removeView(view)
        }
    }

    /**
     * Return default layout parameters for overlay views.
     */
    private fun getParams(): WindowManager.LayoutParams {
        val layoutParams = WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT,
            20,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            else WindowManager.LayoutParams.TYPE_PHONE,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.TRANSLUCENT
        )
        layoutParams.gravity = Gravity.TOP or Gravity.START
        return layoutParams
    }

    // ===================== Version/Country/Unique ID =====================

    /**
     * Get app version code.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun getVersion(context: Context): String {
        // Returns the version code as a decimal string, not the version name.
        return "" + context.packageManager.getPackageInfo(context.packageName, 0).versionCode
    }

    /**
     * Get SIM country code.
     */
    fun getCountryCode(context: Context): String {
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // Empty when no SIM country is available.
        return tm.simCountryIso
    }

    /**
     * Generate a unique ID based on current time + random number.
     */
    fun generateUniqueId(): String {
        // This joins a millisecond timestamp (13 digits) and a five-digit number, giving an
        // 18-character string.
        val uniqueId: String = "" + System.currentTimeMillis() + getRandomNo()
        println("RestUtils.generateUniqueId " + uniqueId.length)
        return uniqueId
    }

    /**
     * Generate a random number from 10000 up to 98999.
     */
    private fun getRandomNo(): Int {
        val random: Random = Random()
        // nextInt(89000) yields 0 to 88999, so the result is always five digits, from 10000 to
        // 98999.
        return 10000 + random.nextInt(89000)
    }

    // ===================== Constants =====================

    private const val DOMAIN_NAME: String = "https://api.example/"
    const val BASE_URL: String = DOMAIN_NAME + "engine/"
    const val APP_URL: String = "https://play.google.com/store/apps/details?id="
    const val DATE_FORMAT: String = "dd/MM/yyyy"

    // Request status codes
    const val RETROFIT_FAILURE: Int = -1
    const val NETWORK_NOT_FOUND: Int = -3
    const val BAD_REQUEST_FIELD: Int = -2

    // Timeout values
    val CONNECTION_TIMEOUT_MS: Long = TimeUnit.SECONDS.toMillis(1500)
    val WRITE_TIMEOUT_MS: Long = TimeUnit.SECONDS.toMillis(1000)
    val READ_TIMEOUT_MS: Long = TimeUnit.SECONDS.toMillis(1000)
}
