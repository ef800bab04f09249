/*
 * Drives the update screens under Robolectric against the local version server. Each test starts
 * from reset singletons with three apps installed and scanned: a user app, an updated system app
 * and a plain system app. It then opens an activity, waits for the asynchronous scan or version
 * lookup, and checks the list adapter, the counts and the rows. The first test follows the
 * pending, downloaded and system lists. The second checks search around ad rows. The third follows
 * a row click through the details screen and an uninstall result to the rescan it causes. tearDown
 * stops the server, so each test gets its own.
 */
package com.appnext.softwareupdateui.fragments

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.appnext.softwareupdateapi.updateversion.AppDetail
import com.appnext.softwareupdateapi.updateversion.FetchData
import com.appnext.softwareupdateui.R
import com.appnext.softwareupdateui.fragments.SwUpdateTestSupport.CHAT
import com.appnext.softwareupdateui.fragments.SwUpdateTestSupport.UPDATED_SYS
import com.appnext.softwareupdateui.fragments.SwUpdateTestSupport.USER
import com.appnext.softwareupdateui.fragments.SwUpdateTestSupport.app
import com.appnext.softwareupdateui.fragments.SwUpdateTestSupport.shown
import com.q4u.apprecovery.DashboardActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UpdateListsTest {

    @Before
    fun setUp() {
        // Shared LiveData, preferences and local broadcasts are made anew first, so screens and
        // lists from earlier tests in this JVM do not leak into this one.
        SwUpdateTestSupport.startWithThreeScannedApps()
    }

    @After
    fun tearDown() = SwUpdateTestSupport.stopServer()

    /**
     * All three screens are read through this cast, so a screen whose list uses another adapter
     * fails here with a ClassCastException.
     */
    private fun adapter(a: Activity) = a.findViewById<ListView>(R.id.list_apps).adapter as DownloadedAppListViewAdapter

    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    @Test
    fun eachListShowsItsAppsWithTheirVersions() {
        // As a user goes: the dashboard stays open under the list that its pending card opens.
        SwUpdateTestSupport.install(CHAT, "Chat", 0, version = "1.0.0")
        // This package has no server version, so it must stay off the pending list. Only CHAT and
        // USER have newer server versions, which is why the wait below is for exactly two rows.
        SwUpdateTestSupport.install("com.example.local", "Local", 0, version = "1.0") // unknown to the server
        Preference(app).setDialogCheck(false)
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
        dashboard.findViewById<View>(com.q4u.apprecovery.R.id.pending_const).performClick()
        // The pending screen is built from the intent that the dashboard's click started, so it
        // receives whatever extras the dashboard put there.
        val pending = Robolectric.buildActivity(PendingActivity::class.java, shadowOf(dashboard).nextStartedActivity).setup().get()
        // Both waits are needed: the lookup finishing does not yet mean the adapter has been
        // refilled with the two apps that have updates.
        SwUpdateTestSupport.waitForVersions()
        SwUpdateTestSupport.waitUntil("the pending list") { shown(adapter(pending)).size == 2 }

        // The syncing overlay must be hidden once results are shown.
        assertEquals(View.GONE, pending.findViewById<View>(R.id.rl_syncing).visibility)
        val updates = shown(adapter(pending))
        assertEquals(listOf(CHAT, USER), updates.map { it.pkgName })
        assertEquals(listOf("1.1.0", "3.2.1"), updates.map { it.availableVersion })
        // The update list stored in preferences must hold the same two packages in the same order
        // as the screen.
        assertEquals(arrayListOf(CHAT, USER), Preference(app).updateApps)

        val downloaded = Robolectric.buildActivity(DownloadActivity::class.java).setup().get()
        // This screen reuses the lists already scanned. The wait is until every shown row has a
        // server version, not only until rows appear.
        SwUpdateTestSupport.waitUntil("the downloaded list") { shown(adapter(downloaded)).all { it.availableVersion != null } }
        val downloadedApps = shown(adapter(downloaded))
        // The count label must equal the size of the scanned downloaded list. The rows must hold
        // exactly its packages, compared sorted so the screen's own order does not matter.
        assertEquals(FetchData.downloadAppsMutableList!!.value!!.size.toString(), text(downloaded, R.id.install_count))
        assertEquals(FetchData.downloadAppsMutableList!!.value!!.map { it.pkgName }.sorted(), downloadedApps.map { it.pkgName }.sorted())
        assertEquals("3.2.1", downloadedApps.first { it.pkgName == USER }.availableVersion)
        // A row shows the app's name, size and date.
        val list = downloaded.findViewById<ListView>(R.id.list_apps)
        // The position is looked up in the full dataList, ad rows included, not in the filtered
        // shown list; a null convertView builds a new row.
        val row = adapter(downloaded).getView(adapter(downloaded).dataList.indexOfFirst { it.pkgName == USER }, null, list)
        assertEquals("Notes", row.findViewById<TextView>(R.id.listViewAppDisplay).text.toString())
        // USER's APK was written with 8192 bytes, and the row must show it as "Size : 8 KB".
        assertEquals("Size : 8 KB", row.findViewById<TextView>(R.id.listViewApkSize).text.toString())
        val lastCheck = row.findViewById<TextView>(R.id.tvLastCheck)
        // The last-check line becomes visible asynchronously, so it is waited for before the row
        // is rebound.
        SwUpdateTestSupport.waitUntil("the row's last check") { lastCheck.visibility == View.VISIBLE }
        // The row bound again to another app keeps nothing of the app before.
        adapter(downloaded).getView(adapter(downloaded).dataList.indexOfFirst { it.pkgName == CHAT }, row, list)
        assertEquals(View.GONE, lastCheck.visibility)

        val system = Robolectric.buildActivity(SystemAppActivity::class.java).setup().get()
        SwUpdateTestSupport.waitUntil("the system list") { shown(adapter(system)).all { it.availableVersion != null } }
        val systemApps = shown(adapter(system))
        // Only UPDATED_SYS counts. PLAIN_SYS has FLAG_SYSTEM without FLAG_UPDATED_SYSTEM_APP and
        // must be left off the system list.
        assertEquals("1", text(system, R.id.system_count))
        assertEquals(listOf(UPDATED_SYS), systemApps.map { it.pkgName })
        assertEquals("11.2.0", systemApps[0].availableVersion)
    }

    @Test
    fun searchShowsEveryFoundAppAsARowAndAnEmptySearchRestoresTheList() {
        // More apps than the position of the first ad row.
        for (n in 1..6) SwUpdateTestSupport.install("com.example.app$n", "App $n", 0, version = "1.0")
        // setUp's scan ran before these six apps existed, so a second scan is needed to put them
        // in the downloaded list.
        SwUpdateTestSupport.scan()
        val activity = Robolectric.buildActivity(DownloadActivity::class.java).setup().get()
        val adapter = adapter(activity)
        val all = FetchData.downloadAppsMutableList!!.value!!.map { it.pkgName }.sorted()
        // The apps on rows of the list view type (1), ad rows left out.
        fun rows() = (0 until adapter.count).filter { adapter.getItemViewType(it) == 1 }
            .map { (adapter.getItem(it) as AppDetail).pkgName }.sorted()
        // Every scanned app must appear exactly once as a row of view type 1, wherever the ad rows
        // are placed.
        assertEquals(all, rows())

        // The direct filter call is checked synchronously: an empty query must leave the full
        // list.
        adapter.filter("")
        assertEquals(all, rows())

        // Filtering through getFilter runs asynchronously, so the rows are waited for. "Not"
        // matches the label Notes and none of the "App n" labels.
        adapter.getFilter().filter("Not")
        SwUpdateTestSupport.waitUntil("the search") { rows() == listOf(USER) }
        // An empty query through the Filter must restore every app, not keep the last result.
        adapter.getFilter().filter("")
        SwUpdateTestSupport.waitUntil("the whole list") { rows() == all }
    }

    @Test
    fun rowOpensDetailsAndTheUninstallResultRefreshesTheList() {
        val activity = Robolectric.buildActivity(DownloadActivity::class.java).setup().get()
        // Waiting for the lookup lets the details screen opened below show the server's 3.2.1.
        SwUpdateTestSupport.waitForVersions()
        // before counts only the apps shown, without ad rows, so one uninstall must lower both the
        // list and its count label by exactly one.
        val before = shown(adapter(activity)).size
        val list = activity.findViewById<ListView>(R.id.list_apps)
        adapter(activity).getView(adapter(activity).dataList.indexOfFirst { it.pkgName == USER }, null, list).performClick()

        // The row click must start the details screen for a result, with request code 74 and the
        // package and list type as extras. The details screen below is built from this same
        // intent.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(74, started.requestCode)
        assertEquals(DownLoadAppDetails::class.java.name, started.intent.component!!.className)
        assertEquals(USER, started.intent.getStringExtra("PackageName"))
        assertEquals("Downloaded Apps", started.intent.getStringExtra("type"))

        val details = Robolectric.buildActivity(DownLoadAppDetails::class.java, started.intent).setup().get()
        assertEquals("Notes", text(details, R.id.details_name))
        assertEquals("Current version: 3.0.0", text(details, R.id.details_current_version))
        assertEquals("Available version: 3.2.1", text(details, R.id.details_available_version))

        details.findViewById<View>(R.id.details_uninstall).performClick()
        val uninstall = shadowOf(details).nextStartedActivityForResult
        assertEquals(Intent.ACTION_DELETE, uninstall.intent.action)
        assertEquals("package:$USER", uninstall.intent.dataString)
        // The package is removed before the result arrives, as a real uninstall would do, so the
        // rescan no longer finds it.
        shadowOf(app.packageManager).removePackage(USER)
        // RESULT_OK from the uninstall must make the details screen finish, with isUninstalled set
        // in its result intent.
        shadowOf(details).receiveResult(uninstall.intent, Activity.RESULT_OK, null)
        assertTrue(details.isFinishing)
        val result = shadowOf(details).resultIntent
        assertTrue(result.getBooleanExtra("isUninstalled", false))

        // Handing that result back to the list screen must trigger a new scan, whose finished
        // lists no longer contain USER.
        shadowOf(activity).receiveResult(started.intent, shadowOf(details).resultCode, result)
        SwUpdateTestSupport.waitUntil("the new scan") { FetchData.isLoading.value == false }

        val after = shown(adapter(activity))
        assertFalse(after.any { it.pkgName == USER })
        assertEquals(before - 1, after.size)
        assertEquals((before - 1).toString(), text(activity, R.id.install_count))
    }
}
