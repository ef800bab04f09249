/*
 * Runs FetchData's batch version check against a local VersionServer under Robolectric. The first
 * test sends three installed apps and checks the versions stored for them; the second makes every
 * request fail at the transport and checks that the check still ends and lists the app as failed.
 * Both start with isLoading true and poll until FetchData clears it, with the LiveData executor
 * running everything inline.
 */
package com.appnext.softwareupdateapi.updateversion

import androidx.arch.core.executor.ArchTaskExecutor
import androidx.arch.core.executor.TaskExecutor
import androidx.test.core.app.ApplicationProvider
import com.appnext.softwareupdateapi.controller.APIClient
import com.appnext.softwareupdateapi.controller.ApiService
import java.io.IOException
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.server.VersionServer

@RunWith(RobolectricTestRunner::class)
class BatchCheckTest {
    private lateinit var server: VersionServer

    @Before
    fun setUp() {
        server = VersionServer("stubs/server/versions.properties", 0)
        // The server's address goes in the versionserver.url property, and APIClient's cached
        // apiService is cleared by reflection so no service left by an earlier test, such as the
        // failing one below, is reused.
        System.setProperty("versionserver.url", server.baseUrl)
        APIClient::class.java.getDeclaredField("apiService").apply { isAccessible = true }.set(null, null)
        // Retrofit answers on its own thread here (on a phone, on the main thread): let LiveData take it.
        ArchTaskExecutor.getInstance().setDelegate(object : TaskExecutor() {
            // Running posts inline and claiming the main thread lets LiveData.setValue accept
            // values set from Retrofit's callback thread.
            override fun executeOnDiskIO(runnable: Runnable) = runnable.run()
            override fun postToMainThread(runnable: Runnable) = runnable.run()
            override fun isMainThread() = true
        })
    }

    @After
    fun tearDown() {
        // A null delegate puts ArchTaskExecutor back to its default executor for later tests.
        ArchTaskExecutor.getInstance().setDelegate(null)
        System.clearProperty("versionserver.url")
        server.stop()
    }

    @Test
    fun batchCheckReturnsTheServersVersions() {
        // One package is not listed in the server's versions file, to show what the check stores
        // for an unknown app.
        val apps = ArrayList(listOf("com.example.notes", "com.example.unlisted", "com.example.maps").map {
            AppDetail().apply { pkgName = it; currentVersion = "1.0" }
        })
        // Set beforehand so the wait loop and the assertions can see FetchData change them.
        FetchData.isResponse.value = false
        FetchData.isLoading.value = true

        FetchData.requestVersionApi(ApplicationProvider.getApplicationContext(), apps)

        // Polls every 50 ms for up to 10 seconds; a check that never ends fails the assertion
        // below instead of hanging.
        val deadline = System.currentTimeMillis() + 10_000
        while (FetchData.isLoading.value == true && System.currentTimeMillis() < deadline) Thread.sleep(50)
        assertEquals(false, FetchData.isLoading.value)
        // One response for all three apps shows they went out in a single request.
        assertEquals(1, VersionService.responseCount)
        assertEquals(true, FetchData.isResponse.value)
        // appListMap is private, so it is read by reflection.
        @Suppress("UNCHECKED_CAST")
        val answers = FetchData::class.java.getDeclaredField("appListMap")
            .apply { isAccessible = true }.get(null) as Map<String, String>
        // The unlisted app keeps its own current version, "1.0", as its answer.
        assertEquals(mapOf("com.example.notes" to "3.2.1", "com.example.unlisted" to "1.0", "com.example.maps" to "11.2.0"), answers)
    }

    @Test
    fun batchCheckEndsWhenTheConnectionFailsWithoutAMessage() {
        // A transport failure whose exception carries no message.
        val failing = Retrofit.Builder().baseUrl(server.baseUrl)
            .client(OkHttpClient.Builder().addInterceptor { throw IOException() }.build())
            .addConverterFactory(GsonConverterFactory.create()).build().create(ApiService::class.java)
        APIClient::class.java.getDeclaredField("apiService").apply { isAccessible = true }.set(null, failing)
        val apps = arrayListOf(AppDetail().apply { pkgName = "com.example.notes"; currentVersion = "1.0" })
        // Cleared first so the list asserted below is the one built by this failure.
        FetchData.versionErrorList = null
        FetchData.isLoading.value = true

        FetchData.requestVersionApi(ApplicationProvider.getApplicationContext(), apps)

        val deadline = System.currentTimeMillis() + 10_000
        while (FetchData.isLoading.value == true && System.currentTimeMillis() < deadline) Thread.sleep(50)
        assertEquals(false, FetchData.isLoading.value)
        assertEquals(listOf("com.example.notes"), FetchData.versionErrorList!!.map { it.pkgName })
    }
}
