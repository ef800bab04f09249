package com.appnext.softwareupdateui.fragments

import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.widget.TextView
import com.appnext.softwareupdateapi.updateversion.FetchData
import com.appnext.softwareupdateui.R
import com.appnext.softwareupdateui.fragments.SwUpdateTestSupport.UPDATED_SYS
import com.appnext.softwareupdateui.fragments.SwUpdateTestSupport.USER
import com.appnext.softwareupdateui.fragments.SwUpdateTestSupport.app
import com.appnext.softwareupdateui.fragments.SwUpdateTestSupport.shown
import org.junit.After
import org.junit.Assert.assertEquals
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

    @Test
    fun pagerStoresUpdateListsAndOffersTabsSortAndSearch() {
        // Hosted in the pending screen, whose header holds the sort controls.
        val activity = Robolectric.buildActivity(PendingActivity::class.java).setup().get()
        val pager = SoftwareUpdateFragment()
        pager.newInstance("Update Found")
        activity.supportFragmentManager.beginTransaction().replace(R.id.pending_frame, pager).commitNow()
        // Only the pager's page may store the lists from here on.
        PreferenceManager.getDefaultSharedPreferences(app).edit().clear().commit()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val page = pager.tAdapter.getItem(0) as TentativeFragment
        fun names() = page.appListViewAdapter?.let { a -> shown(a).map { it.pkgName } }
        fun label(id: Int) = page.requireView().findViewById<TextView>(id).text.toString()
        val pending = FetchData.pendingAppsMutableList!!.value!!.map { it.pkgName }

        SwUpdateTestSupport.waitForVersions()
        SwUpdateTestSupport.waitUntil("the pass over the pending apps") { names() == listOf(USER) }

        val preference = Preference(app)
        assertEquals(arrayListOf(USER), preference.updateApps)
        assertEquals((pending - USER).sorted(), preference.variesApps.sorted())
        assertTrue(preference.lastSyncTime > 0)
        assertEquals(listOf(USER), names())
        assertEquals("Updates", label(R.id.page_name))
        assertEquals("1", label(R.id.pending_count))

        page.requireView().findViewById<View>(R.id.tentative_layout).performClick()
        assertEquals("Tentative Updates", label(R.id.page_name))
        assertEquals((pending.size - 1).toString(), label(R.id.pending_count))
        assertEquals((pending - USER).sorted(), names()!!.sorted())

        // Size: largest first, then smallest first.
        activity.findViewById<View>(R.id.size_filter_layout).performClick()
        assertTrue(names()!!.indexOf(USER) < names()!!.indexOf(UPDATED_SYS))
        activity.findViewById<View>(R.id.size_filter_layout).performClick()
        assertTrue(names()!!.indexOf(UPDATED_SYS) < names()!!.indexOf(USER))

        pager.setFilter("not")
        assertEquals(listOf(USER), names())
        pager.setFilter("zzz")
        assertEquals(View.VISIBLE, page.noapps.visibility)
        assertEquals(View.GONE, page.listView.visibility)
        pager.setFilter("")
        assertEquals(pending.sorted(), names()!!.sorted())
        assertEquals(View.VISIBLE, page.pending_countrl.visibility)
    }
}
