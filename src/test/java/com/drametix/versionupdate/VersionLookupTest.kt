/*
 * Tests the version lookup against a local VersionServer started for each test, whose base URL is
 * handed over through the versionserver.url system property. waitFor idles the main looper in a
 * loop for at most ten seconds and returns quietly on timeout, leaving the assertions to fail. The
 * tests cover three cases. The first is the lookup started by DownloadActivity, which fills
 * appsHashmap and the database cache and answers getVersionName. The second is a lookup list
 * holding an uninstalled package. The third is the full scan done by VersionManager.getAllApps.
 */
package com.drametix.versionupdate

import android.app.Application
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import com.appnext.softwareupdateapi.updateversion.FetchData
import com.appnext.softwareupdateui.fragments.DownloadActivity
import com.drametix.versionupdate.database.AppDataBase
import com.drametix.versionupdate.listener.AppVersionListener
import com.drametix.versionupdate.network.APIClient
import com.drametix.versionupdate.utils.Constant
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.VersionServer

@RunWith(RobolectricTestRunner::class)
class VersionLookupTest {
    private lateinit var server: VersionServer
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        server = VersionServer("stubs/server/versions.properties", 0)
        System.setProperty("versionserver.url", server.baseUrl)
        // The private static service instance is cleared by reflection, so that the next request
        // builds a service with this test's server URL instead of reusing an earlier one.
        APIClient::class.java.getDeclaredField("apiServiceInstance").apply { isAccessible = true }.set(null, null)
    }

    @After
    fun tearDown() {
        AppPackageManager.stopVersionService(app)
        System.clearProperty("versionserver.url")
        server.stop()
    }

    private fun install(pkg: String, version: String, flags: Int = 0) {
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = pkg
            versionName = version
            applicationInfo = ApplicationInfo().apply { packageName = pkg; publicSourceDir = "/tmp/$pkg.apk"; this.flags = flags }
        })
    }

    private fun waitFor(done: () -> Boolean) {
        // The loop ends on success or after 10 000 ms. A timeout is not reported here, so a stuck
        // lookup shows up only as a failed assertion afterwards.
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun downloadedAppsGetTheServersVersions() {
        install("com.example.notes", "3.0.0")
        install("com.example.maps", "11.2.0")
        FetchData.isLoading.value = false
        FetchData.getInstalledApps(app)
        waitFor { FetchData.isLoading.value == false }

        // The screen hands the scanned list to the lookup (UpdateUtils.requestServer).
        Robolectric.buildActivity(DownloadActivity::class.java).setup()
        // DownloadActivity starts the lookup for the scanned list. isLoadingLiveData turning false
        // marks that the lookup has answered.
        waitFor { AppPackageManager.isLoadingLiveData.value == false }

        // Maps is installed at 11.2.0, the same version the server knows, so that value is stored;
        // Notes gets the server's newer 3.2.1.
        assertEquals("3.2.1", AppPackageManager.appsHashmap["com.example.notes"])
        assertEquals("11.2.0", AppPackageManager.appsHashmap["com.example.maps"])
        // The DAO is queried on a single worker thread, with the result awaited by get(), which
        // keeps the query off the test's main thread.
        val cached = Executors.newSingleThreadExecutor().submit(Callable {
            AppDataBase.getDatabase(app).versionDao().getAppData("com.example.notes")
        }).get()
        assertEquals("3.2.1", cached.availableVersion)

        var answer: String? = null
        // getVersionName must call back with the package, version 3.2.1 and request type "D". The
        // callback can come later, hence the wait below.
        AppPackageManager.getVersionName(app, "com.example.notes", object : AppVersionListener {
            override fun onUpdateFound(versionName: String?, packageName: String?, lastSyncTime: Long,
                                       requestType: String?, webViewLoading: Boolean) {
                answer = "$packageName $versionName $requestType"
            }
        })
        waitFor { answer != null }
        assertEquals("com.example.notes 3.2.1 D", answer)
    }

    @Test
    fun aListedAppThatIsNotInstalledLeavesTheOthersLookedUp() {
        install("com.example.notes", "3.0.0")

        // As the update screens start it, with an app uninstalled since the scan listed it.
        AppPackageManager.startVersionProcess(app, arrayListOf("com.example.gone", "com.example.notes"),
            Constant.DEFAULT_VERSION_REQUEST, Constant.THRESHOLD_REQUEST_TIME, FrameLayout(app))
        waitFor { AppPackageManager.appsHashmap.containsKey("com.example.notes") }

        assertEquals("3.2.1", AppPackageManager.appsHashmap["com.example.notes"])
    }

    @Test
    fun theFullScanListsUserAndUpdatedSystemAppsOnceEach() {
        install("com.example.notes", "3.0.0")
        install("com.example.maps", "11.2.0", ApplicationInfo.FLAG_SYSTEM or ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)
        install("com.example.camera", "5.0.0", ApplicationInfo.FLAG_SYSTEM)

        // getAllApps runs on a worker thread and is awaited, as with the database read above.
        val apps = Executors.newSingleThreadExecutor().submit(Callable { VersionManager.getAllApps(app) }).get()

        // No package may appear twice. Camera has FLAG_SYSTEM alone and must be left out, while
        // the updated system app Maps is kept.
        assertEquals(apps.distinct(), apps)
        // Packages outside com.example., such as the test app's own, are filtered out before
        // comparing.
        assertEquals(listOf("com.example.maps", "com.example.notes"), apps.filter { it.startsWith("com.example.") }.sorted())
        assertFalse("com.example.camera" in apps)
    }
}
