package com.appnext.softwareupdateui.fragments

import android.app.Application
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.preference.PreferenceManager
import androidx.lifecycle.MutableLiveData
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.test.core.app.ApplicationProvider
import com.appnext.softwareupdateapi.updateversion.AppDetail
import com.appnext.softwareupdateapi.updateversion.FetchData
import com.drametix.versionupdate.AppPackageManager
import com.drametix.versionupdate.network.APIClient
import org.robolectric.Shadows.shadowOf
import jallelin.RecoveryTestSupport
import stubs.server.VersionServer
import java.io.File

/** Shared steps of the software-update tests: fake packages, the scan, the version lookup's answers. */
object SwUpdateTestSupport {
    val app: Application get() = ApplicationProvider.getApplicationContext()

    // Packages of the version stand-in's data file (stubs/server/versions.properties).
    const val USER = "com.example.notes"        // user app 3.0.0, the server knows 3.2.1
    const val UPDATED_SYS = "com.example.maps"  // updated system app 11.2.0, the server knows the same
    const val PLAIN_SYS = "com.example.camera"  // system app never updated
    const val CHAT = "com.example.chat"         // user app 1.0.0, the server knows 1.1.0

    /** A package with a real APK file of [size] bytes, as a phone's package manager reports it. */
    fun install(pkg: String, label: String, flags: Int, size: Int = 4096, version: String) {
        val apk = File(app.cacheDir, "$pkg.apk").apply { writeBytes(ByteArray(size)) }
        val info = ApplicationInfo().apply {
            packageName = pkg
            name = label
            nonLocalizedLabel = label
            this.flags = flags
            sourceDir = apk.path
            publicSourceDir = apk.path
        }
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = pkg
            versionName = version
            applicationInfo = info
        })
        shadowOf(app.packageManager).setApplicationIcon(pkg, ColorDrawable(Color.BLUE))
    }

    fun installThree() {
        install(USER, "Notes", 0, size = 8192, version = "3.0.0")
        install(UPDATED_SYS, "Maps", ApplicationInfo.FLAG_SYSTEM or ApplicationInfo.FLAG_UPDATED_SYSTEM_APP, size = 2048, version = "11.2.0")
        install(PLAIN_SYS, "Camera", ApplicationInfo.FLAG_SYSTEM, version = "5.0.0")
    }

    /**
     * Fresh state of the program's singletons for each test: screens left over from earlier tests
     * in this JVM still observe the shared LiveData and listen for local broadcasts, so both are
     * made anew.
     */
    fun reset() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().clear().commit()
        LocalBroadcastManager::class.java.getDeclaredField("mInstance").apply { isAccessible = true }.set(null, null)
        FetchData.isLoading = MutableLiveData(false)
        FetchData.pkgListLiveData = MutableLiveData()
        FetchData.pendingAppsMutableList = null
        FetchData.downloadAppsMutableList = null
        FetchData.systemAppsMutableList = null
        AppPackageManager.stopVersionService(app)
        AppPackageManager.isLoadingLiveData = MutableLiveData(true)
    }

    private var server: VersionServer? = null

    /** The local stand-in of the version server, which the update screens' lookup then asks. */
    fun startServer() {
        server = VersionServer("stubs/server/versions.properties", 0)
        System.setProperty("versionserver.url", server!!.baseUrl)
        APIClient::class.java.getDeclaredField("apiServiceInstance").apply { isAccessible = true }.set(null, null)
    }

    /** Fresh state, the version server started and the three apps installed and scanned. */
    fun startWithThreeScannedApps() {
        reset()
        startServer()
        installThree()
        scan()
    }

    fun stopServer() {
        AppPackageManager.stopVersionService(app)
        System.clearProperty("versionserver.url")
        server?.stop()
    }

    /** Waits until the version lookup, started by the update screens, has answered for every app. */
    fun waitForVersions() = waitUntil("the version lookup") { AppPackageManager.isLoadingLiveData.value == false }

    fun waitUntil(what: String, done: () -> Boolean) = RecoveryTestSupport.waitUntil(what, done)

    /** Runs the program's installed-app scan and waits for its lists. */
    fun scan() {
        FetchData.getInstalledApps(app)
        waitUntil("the scan") { FetchData.isLoading.value == false }
    }

    /** The apps a list adapter shows, ad rows left out. */
    fun shown(adapter: DownloadedAppListViewAdapter): List<AppDetail> =
        adapter.dataList.filter { it.pkgName != "demo" }
}
