/*
 * Small Android helpers shared across the app, written mostly as extension functions on View,
 * Context, Activity and EditText. They toggle view visibility, show toasts, and build the fixed
 * language and question lists. They also read and write a single text file under the app's files
 * directory, switch the app locale, and check location, network and overlay state. Other helpers
 * look up, open and draw installed packages. The only shared state is that text file, which
 * writeFile and readFile both reach through getPath. AppOpenAdsHandler.fromActivity is set to
 * false before another app is launched.
 */
package com.application.appsrc.utils

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.core.os.LocaleListCompat

import com.application.appsrc.R
import com.application.appsrc.utils.model.LanguageModel

import engine.app.fcm.GCMPreferences
import engine.app.openads.AppOpenAdsHandler

import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.FileWriter
import java.io.IOException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * INVISIBLE keeps the view's layout space, unlike hide(), which uses GONE and collapses it.
 */
fun View.invisibleView() {
    this.visibility = View.INVISIBLE
}

fun View.show() {
    this.visibility = View.VISIBLE
}

fun View.hide() {
    this.visibility = View.GONE
}

fun Context.showToast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

/**
 * Builds a fresh list on each call, so a caller can flip the trailing selected flag without
 * touching other callers' copies. The receiver is not used; the drawables come from the context
 * argument. The fourth field is the tag later passed to changeLanguage.
 */
fun Context.getLanguageData(context: Context): MutableList<LanguageModel> {
    return mutableListOf(
        LanguageModel(
            "English", "English", ContextCompat.getDrawable(context, R.drawable.ic_english), "en", false
        ),
        LanguageModel(
            "عربي", "Arabic", ContextCompat.getDrawable(context, R.drawable.ic_arabic), "ar", false
        ),  LanguageModel(
            "Nederlands", "Dutch", ContextCompat.getDrawable(context, R.drawable.ic_dutch), "nl", false
        ),
        LanguageModel(
            "Français", "French", ContextCompat.getDrawable(context, R.drawable.ic_france), "fr", false
        ),
        LanguageModel(
            "Deutsch", "German", ContextCompat.getDrawable(context, R.drawable.ic_german), "de", false
        ),
        LanguageModel(
            "हिन्दी", "Hindi", ContextCompat.getDrawable(context, R.drawable.ic_india), "hi", false
        ),
        LanguageModel(
            "Italiana", "Italian", ContextCompat.getDrawable(context, R.drawable.ic_italy), "it", false
        ),
        LanguageModel(
            "Melayu", "Malay", ContextCompat.getDrawable(context, R.drawable.ic_malaysia), "ms", false
        ),
        LanguageModel(
            "日本語", "Japanese", ContextCompat.getDrawable(context, R.drawable.ic_japan), "ja", false
        ),
        LanguageModel(
            "한국인", "Korean", ContextCompat.getDrawable(context, R.drawable.ic_korea), "ko", false
        ),
        LanguageModel(
            "Português", "Portuguese", ContextCompat.getDrawable(context, R.drawable.ic_portgal), "pt", false
        ),
        LanguageModel(
            "Española", "Spanish", ContextCompat.getDrawable(context, R.drawable.ic_spanish), "es", false
        ),
        LanguageModel(
            "แบบไทย", "Thai", ContextCompat.getDrawable(context, R.drawable.ic_thai), "th", false
        ),
        LanguageModel(
            "Türkçe", "Turkish", ContextCompat.getDrawable(context, R.drawable.ic_turkish), "tr", false
        ),
    )
}

fun Context.getQuestionList(context: Context): MutableList<String> {
    return mutableListOf(
        "Which is the longest lake in the world?",
        "How the volcano erupts?",
        "What is the main cause of Tsunami?",
        "Who played the biggest role in WW2?",
        "What is the price of iPhone 16?",
        "Who found the silk route?",
        "Who was Nelson Mandela?",
        "What is the probability of winning for Donald Trump?",
        "Which Football team won the world cup?",
        "Who won the highest medals in Olympics?",
        "Why the ganga river is worshipped?",
        "What are the best exercises for whole body?",
        "Which is the best university in the world?",
    )
}

/**
 * shuffled() returns a new list, so the input order is kept. take() returns every item when
 * numberOfQuestions is larger than the list, for example 20 of 13 gives all 13 shuffled, and it
 * throws on a negative count.
 */
fun getRandomQuestions(questions: MutableList<String>, numberOfQuestions: Int): List<String> {
    return questions.shuffled().take(numberOfQuestions)
}

const val LANGUAGE_CODE = "lang_selected"

/**
 * Only onTextChanged forwards the text, so the callback fires on every edit with the full current
 * content. Null text arrives as the string "null".
 */
fun EditText.setTextChangeListener(callBack: (String) -> Unit) {
    this.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }
        override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            callBack.invoke(text.toString())
        }
        override fun afterTextChanged(s: Editable?) {
        }
    })
}

/**
 * Runs on a new IO coroutine and returns at once, so a readFile right after may not see the data
 * yet. FileWriter is opened without append, so each call replaces the whole file. Any failure is
 * only logged.
 */
fun Context.writeFile(data: String){
    CoroutineScope(Dispatchers.IO).launch {
        try {
            val writer = FileWriter(getPath(this@writeFile))
            writer.append(data)
            writer.flush()
            writer.close()
        } catch (e: Exception) {
            Log.d("TAG", "saveTextFile: >>${e.message}")
        }
    }
}


/**
 * Reads synchronously on the caller's thread. A missing or unreadable file yields an empty string.
 * Each line gets a trailing newline, so stored "a\nb" comes back as "a\nb\n".
 */
fun Context.readFile(): String {
    var s = ""
    val fileName = getPath(this)
    val stringBuilder = StringBuilder()
    try {
        val br =
            BufferedReader(FileReader(fileName))
        while (br.readLine()?.also { s = it } != null) {
            stringBuilder.append(s).append('\n')
        }
        br.close()
    } catch (_: IOException) {
    }
    return stringBuilder.toString()
}

/**
 * Creates the RouterData directory on demand so the FileWriter in writeFile can open the file;
 * both file helpers share this one path.
 */
private fun getPath(context: Context): File {
    val dir = File(context.filesDir, "RouterData")
    if (!dir.exists()) {
        dir.mkdirs()
    }
    return File(dir, "router.text")
}

/**
 * The locale is applied app-wide through AppCompatDelegate, and the position is stored with a null
 * position saved as 0. The activity is finished unless the call comes from the splash screen.
 */
fun Activity.changeLanguage(
    languageCode: String? = null,
    languagePosition: Int? = 0,
    isFromSplash: Boolean = false,
    gcmPreferences : GCMPreferences
) {
    val appLocale: LocaleListCompat = LocaleListCompat.forLanguageTags(languageCode)
    AppCompatDelegate.setApplicationLocales(appLocale)
    gcmPreferences.setLanguage(languagePosition ?: 0)
    if (!isFromSplash){
        finish()
    }
}

// Enabled only when both the GPS and the network provider are on.
fun Activity.isGPSEnabled(): Boolean {
    val locationManager = this.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    val isGpsEnable = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    val isNetworkEnable = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    var isSuccess = false
    // Worked case: GPS on and network off gives true || false, so isSuccess becomes true && false,
    // which is false. With both off, the block is skipped and false is returned.
    if (isGpsEnable || isNetworkEnable)
        isSuccess = isGpsEnable && isNetworkEnable
    return isSuccess
}


/**
 * Checks only the currently active network, so a device with Wi-Fi connected but cellular active
 * returns false. It also returns false when there is no active network or no capabilities.
 */
fun Context.isWiFiConnected(): Boolean {
    val connectivityManager =
        getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val connectionInfo = connectivityManager.activeNetwork
        ?: return false
    val networkCapabilities = connectivityManager.getNetworkCapabilities(connectionInfo)
        ?: return false
    return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
}

/**
 * Any of the three transports counts as connected. A network offering only some other transport
 * returns false.
 */
fun Context.isNetworkConnected(): Boolean {
    val connectivityManager =
        getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val connectionInfo = connectivityManager.activeNetwork
        ?: return false
    val networkCapabilities = connectivityManager.getNetworkCapabilities(connectionInfo)
        ?: return false
    return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
}


fun Activity.hideKeyboard() {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    //Find the currently focused view, so we can grab the correct window token from it.
    var view = currentFocus
    //If no view currently has focus, create a new one, just so we can grab a window token from it
    if (view == null) {
        view = View(this)
    }
    // The flag 0 requests an unconditional hide.
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}

/**
 * Same check as isOverlayPermissionGranted, but on the receiver context.
 */
fun Context.isOverlayEnabled(): Boolean {
    return Settings.canDrawOverlays(this)
}

/**
 * packageName must be non-null. Only NameNotFoundException is turned into false; a null throws
 * from the !! instead.
 */
fun Context.isAppInstalled(packageName: String?): Boolean {
    try {
        packageManager.getApplicationInfo(packageName!!, 0)
        return true
    } catch (e: PackageManager.NameNotFoundException) {
        return false
    }
}

/**
 * Any exception is caught and printed, so a null package name or an app with no launch intent does
 * nothing.
 */
fun openAppWithPackage(context: Context, pkg: String?) {
    AppOpenAdsHandler.fromActivity = false
    try {
        context.startActivity(
            context.packageManager.getLaunchIntentForPackage(pkg!!)
        )
    } catch (e: java.lang.Exception) {
        e.printStackTrace()
    }
}
/**
 * The bitmap takes the drawable's intrinsic size. Drawables reporting no size, such as -1, make
 * createBitmap throw, so callers must pass sized drawables.
 */
fun getBitmapFromDrawable(drawable: Drawable): Bitmap {
    val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    drawable.setBounds(0, 0, canvas.width, canvas.height)
    drawable.draw(canvas)
    return bitmap
}
/**
 * An unknown package falls back to the app_icon drawable of the ads handler module instead of
 * throwing.
 */
fun getPackageIcon(context: Context, packageName: String?): Drawable {

        val pm: PackageManager = context.packageManager
        try {
           return pm.getApplicationIcon(packageName!!)

        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            return context.resources.getDrawable(app.pnd.adshandler.R.drawable.app_icon)
        }


}

fun isOverlayPermissionGranted(context: Context?):Boolean{
    return  Settings.canDrawOverlays(context)
}

const val CROSS_PROMOTIONAL_PACKAGE_NAME = "com.aiart.aiphotogenerator.ai.image.craft.aiavatar.maker";

const val COME_FROM= "come_from"
