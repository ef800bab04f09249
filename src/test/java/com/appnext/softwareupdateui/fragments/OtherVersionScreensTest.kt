/*
 * Covers two screens of the update UI under Robolectric. The dashboard fragment, hosted in a bare
 * FragmentActivity, shows counts that follow the scanned lists and buttons that open the matching
 * list activities. The permission prompt lists the permission names it was given and closes on OK.
 */
package com.appnext.softwareupdateui.fragments

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.appnext.softwareupdateapi.updateversion.FetchData
import com.appnext.softwareupdateui.R
import com.appnext.softwareupdateui.fragments.SwUpdateTestSupport.app
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OtherVersionScreensTest {

    @Before
    fun setUp() = SwUpdateTestSupport.reset()

    @Test
    fun hostedDashboardShowsCountsAndOpensTheLists() {
        SwUpdateTestSupport.installThree()
        // Two more user apps push the pending list past four, so the "more" label has something to
        // count.
        SwUpdateTestSupport.install("com.example.delta", "Delta", 0, version = "1.0")
        SwUpdateTestSupport.install("com.example.epsilon", "Epsilon", 0, version = "1.0")
        SwUpdateTestSupport.scan()
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dashboard = SoftwareUpdateDashBoard()
        // commitNow creates the fragment's view at once, so it can be read on the next line.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, dashboard).commitNow()
        val view = dashboard.requireView()
        fun text(id: Int) = view.findViewById<TextView>(id).text.toString()

        val downloaded = FetchData.downloadAppsMutableList!!.value!!.size
        val pending = FetchData.pendingAppsMutableList!!.value!!.size
        assertEquals("$downloaded Downloaded Apps", text(R.id.download_count))
        // The label counts pending apps beyond the first four: with 7 pending it reads "+ 3 more".
        assertEquals("+ ${pending - 4} more", text(R.id.tcount))

        val cases = listOf(
            R.id.btn_go to PendingActivity::class.java,
            R.id.pending_click to PendingActivity::class.java,
            R.id.download_click to DownloadActivity::class.java,
            R.id.btn_system to SystemAppActivity::class.java
        )
        for ((id, cls) in cases) {
            view.findViewById<View>(id).performClick()
            // Each click is checked at once, since each nextStartedActivity call takes one start
            // off the record.
            assertEquals(cls.name, shadowOf(host).nextStartedActivity.component!!.className)
        }
    }

    @Test
    fun permissionPromptListsItsPermissionsAndOkCloses() {
        val permissions = arrayListOf(Manifest.permission.READ_PHONE_STATE, Manifest.permission.SYSTEM_ALERT_WINDOW)
        val intent = Intent(app, PermissionPromptActivity::class.java).putExtra("permissionList", permissions)
        val activity = Robolectric.buildActivity(PermissionPromptActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // Rows are plain TextViews holding the raw permission names in the order they were passed.
        assertEquals(permissions, (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() })
        activity.findViewById<View>(R.id.ok_btn).performClick()
        assertTrue(activity.isFinishing)
    }
}
