/*
 * Tests the pending-updates pager with the version server that tearDown stops. After the first
 * pass it stores the update and varying lists and a sync time; it switches between the Updates and
 * Tentative tabs, sorts by size, filters by text and empties on an empty list. A result from the
 * details screen rebuilds its page, and a pull rescans the installed apps. Each test opens
 * PendingActivity, puts a SoftwareUpdateFragment in its frame and waits until the page shows USER
 * alone.
 */
package com.appnext.softwareupdateui.fragments

import android.app.Activity
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.appnext.softwareupdateapi.updateversion.FetchData
import com.appnext.softwareupdateui.R
import com.appnext.softwareupdateui.fragments.SwUpdateTestSupport.CHAT
import com.appnext.softwareupdateui.fragments.SwUpdateTestSupport.UPDATED_SYS
import com.appnext.softwareupdateui.fragments.SwUpdateTestSupport.USER
import com.appnext.softwareupdateui.fragments.SwUpdateTestSupport.app
import com.appnext.softwareupdateui.fragments.SwUpdateTestSupport.shown
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PendingPagerTest {

    @Before
    fun setUp() {
        SwUpdateTestSupport.startWithThreeScannedApps()
    }

    @After
    fun tearDown() = SwUpdateTestSupport.stopServer()

    /** The pager hosted in the pending screen, whose header holds the sort controls. */
    private fun openPager(): Pair<PendingActivity, SoftwareUpdateFragment> {
        val activity = Robolectric.buildActivity(PendingActivity::class.java).setup().get()
        val pager = SoftwareUpdateFragment()
        pager.newInstance("Update Found")
        activity.supportFragmentManager.beginTransaction().replace(R.id.pending_frame, pager).commitNow()
        // Only the pager's page may store the lists from here on.
        PreferenceManager.getDefaultSharedPreferences(app).edit().clear().commit()
        // Advances the main looper by 100 ms, running the work posted for that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        return activity to pager
    }

    /**
     * Null until the page has built its adapter; otherwise the package names the adapter currently
     * shows.
     */
    private fun names(page: TentativeFragment) = page.appListViewAdapter?.let { a -> shown(a).map { it.pkgName } }

    private fun waitForThePass(page: TentativeFragment) {
        SwUpdateTestSupport.waitForVersions()
        // The pass is over when the page shows USER alone, the only app it files as an update.
        SwUpdateTestSupport.waitUntil("the pass over the pending apps") { names(page) == listOf(USER) }
    }

    @Test
    fun pagerStoresUpdateListsAndOffersTabsSortAndSearch() {
        val (activity, pager) = openPager()
        // The pager's first tab is the page under test.
        val page = pager.tAdapter.getItem(0) as TentativeFragment
        fun names() = names(page)
        fun label(id: Int) = page.requireView().findViewById<TextView>(id).text.toString()
        // Read once here, so later checks compare against the scan made in setUp.
        val pendingApps = FetchData.pendingAppsMutableList!!.value!!
        val pending = pendingApps.map { it.pkgName }

        waitForThePass(page)

        // Preference reads the stored lists back: USER under updates, every other pending app
        // under varies, and a sync time set.
        val preference = Preference(app)
        assertEquals(arrayListOf(USER), preference.updateApps)
        assertEquals((pending - USER).sorted(), preference.variesApps.sorted())
        assertTrue(preference.lastSyncTime > 0)
        assertEquals(listOf(USER), names())
        assertEquals("Updates", label(R.id.page_name))
        assertEquals("1", label(R.id.pending_count))

        // The tentative tab shows the other pending apps, so with n pending the count reads n - 1.
        page.requireView().findViewById<View>(R.id.tentative_layout).performClick()
        assertEquals("Tentative Updates", label(R.id.page_name))
        assertEquals((pending.size - 1).toString(), label(R.id.pending_count))
        assertEquals((pending - USER).sorted(), names()!!.sorted())

        // Size sorts the open tab's apps: largest first, then smallest first.
        val tentative = pendingApps.filter { it.pkgName != USER }
        activity.findViewById<View>(R.id.size_filter_layout).performClick()
        assertEquals(tentative.sortedByDescending { it.apkLength }.map { it.pkgName }, names())
        activity.findViewById<View>(R.id.size_filter_layout).performClick()
        assertEquals(tentative.sortedBy { it.apkLength }.map { it.pkgName }, names())

        // The filter runs over the whole pending list, not the open tab: "not" brings back USER
        // though the tentative tab is open, and an empty filter lists every pending app again.
        pager.setFilter("not")
        assertEquals(listOf(USER), names())
        pager.setFilter("zzz")
        assertEquals(View.VISIBLE, page.noapps.visibility)
        assertEquals(View.GONE, page.listView.visibility)
        pager.setFilter("")
        assertEquals(pending.sorted(), names()!!.sorted())
        assertEquals(View.VISIBLE, page.pending_countrl.visibility)

        // An empty list given to the pager empties the stored lists and the count.
        pager.setList(emptyList())
        assertEquals("0", label(R.id.pending_count))
        assertEquals(arrayListOf<String>(), preference.updateApps)
    }

    @Test
    fun aDetailsResultAndPullToRefreshReloadThePage() {
        // A fresh holder, so the later hasObservers check sees only observers added in this test.
        FetchData.showErrorPrompt = MutableLiveData()
        val (activity, pager) = openPager()
        val page = pager.tAdapter.getItem(0) as TentativeFragment
        waitForThePass(page)
        // Going to the tentative tab and back leaves the page on its updates tab, whose first row
        // is USER.
        page.requireView().findViewById<View>(R.id.tentative_layout).performClick()
        page.requireView().findViewById<View>(R.id.fixed_layout).performClick()

        // A row opens the details; what they answer makes the pager build its page anew.
        page.appListViewAdapter!!.getView(0, null, page.listView).findViewById<View>(R.id.holeLayoutClick).performClick()
        val details = shadowOf(activity).nextStartedActivityForResult
        // Even a cancel with no data makes the pager build a new page.
        shadowOf(activity).receiveResult(details.intent, Activity.RESULT_CANCELED, null)
        val newPage = (activity.findViewById<ViewPager>(R.id.pager).adapter as TabsPageAdapter).getItem(0) as TentativeFragment
        assertNotSame(page, newPage)
        waitForThePass(newPage)
        // The page that is gone holds no observer any more.
        assertFalse(FetchData.showErrorPrompt.hasObservers())
        // The pager's filter reaches the new page: "maps" leaves only UPDATED_SYS.
        pager.setFilter("maps")
        assertEquals(listOf(UPDATED_SYS), names(newPage))

        // A pull scans the apps again, and the spinner stops when their list is back.
        SwUpdateTestSupport.install(CHAT, "Chat", 0, version = "1.0.0")
        val swipe = newPage.requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
        pull(swipe)
        SwUpdateTestSupport.waitUntil("the new scan") {
            !swipe.isRefreshing && FetchData.pendingAppsMutableList!!.value!!.any { it.pkgName == CHAT }
        }
    }

    /**
     * What the layout does when a finger pulls the list down far enough: it shows the spinner and
     * tells the page's listener (its animation, which tells it on a phone, is not drawn here).
     */
    private fun pull(swipe: SwipeRefreshLayout) {
        // Turned on first because the wait below checks that the page turns the spinner off again.
        swipe.isRefreshing = true
        // SwipeRefreshLayout keeps its listener in a private field with no getter, so it is read
        // by reflection.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(swipe)
        (listener as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }
}
