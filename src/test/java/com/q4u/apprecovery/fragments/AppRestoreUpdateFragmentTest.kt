/*
 * Hosts AppRestoreUpdateFragment, newInstance(true), over stored rows and checks the card's
 * summary and its "+N more" label. A tap opens AppRecoveryActivity at once when no free-use limit
 * is set, and only through a gate dialog when Slave.REWARDED_VIDEO_freeusecount holds a value;
 * that static is restored in a finally block. A second test removes and rebuilds the card before
 * its apps arrive and expects one banner and no showing dialog.
 */
package com.q4u.apprecovery.fragments

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.q4u.apprecovery.AppRecoveryActivity
import com.q4u.apprecovery.R
import engine.app.server.v2.Slave
import jallelin.RecoveryTestSupport.hostThenRemove
import jallelin.RecoveryTestSupport.sleepingApp
import jallelin.RecoveryTestSupport.storeRows
import jallelin.RecoveryTestSupport.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AppRestoreUpdateFragmentTest {

    @Test
    fun cardShowsStoredAppsAndOpensTheRestoreListThroughTheRewardedGate() {
        // Five stored apps give a label of "+1 more", which counts the apps beyond those the card
        // shows.
        storeRows(*(1..5).map { sleepingApp("com.example.app$it", "App $it") }.toTypedArray())
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, AppRestoreUpdateFragment.newInstance(true)).commitNow()

        val card = host.findViewById<View>(R.id.item_view_cl)
        val more = host.findViewById<TextView>(R.id.tv_more_count)
        // Both parts are filled by the background read, so the test polls until the card is
        // visible and the label is set.
        waitUntil("card filled") { card.isShown && more.text.isNotEmpty() }
        assertEquals(View.GONE, host.findViewById<View>(R.id.noAppsLayout).visibility)
        assertEquals("+1 more", more.text.toString())

        // The stand-in remote config sets no limit for the feature, so the gate lets the user through.
        card.performClick()
        val next = shadowOf(host).nextStartedActivity
        assertNotNull(next)
        assertEquals(AppRecoveryActivity::class.java.name, next.component?.className)

        // With a free-use limit set, the tap shows the gate first; Continue then opens the list.
        Slave.REWARDED_VIDEO_freeusecount = "3#F#F#F#F"
        try {
            card.performClick()
            // No activity is started yet, because the tap only opens the gate dialog.
            assertNull(shadowOf(host).nextStartedActivity)
            // rlContinue belongs to the ads handler library's gate layout.
            ShadowDialog.getLatestDialog().findViewById<View>(app.pnd.adshandler.R.id.rlContinue).performClick()
            assertEquals(AppRecoveryActivity::class.java.name, shadowOf(host).nextStartedActivity.component?.className)
        } finally {
            Slave.REWARDED_VIDEO_freeusecount = ""
        }
    }

    @Test
    fun cardRemovedOrRebuiltBeforeItsAppsArriveShowsOneBannerAndNoDialog() {
        storeRows(sleepingApp("com.example.maps", "Maps"))
        // The first card is added and removed before its apps arrive, and its fragment manager is
        // then reused.
        val fm = hostThenRemove(AppRestoreUpdateFragment.newInstance(true)).supportFragmentManager

        // The card's view is built again while the apps of its first view are still on their way.
        val card = AppRestoreUpdateFragment.newInstance(true)
        // Add, detach and attach build a second view for this card while its first view's apps are
        // still loading.
        fm.beginTransaction().add(android.R.id.content, card).commitNow()
        fm.beginTransaction().detach(card).commitNow()
        fm.beginTransaction().attach(card).commitNow()
        val banner = card.requireView().findViewById<LinearLayout>(R.id.bannerads)
        waitUntil("card filled") { banner.isShown }
        // Exactly one banner child shows that the late answer for the earlier view added nothing
        // to this one.
        assertEquals(1, banner.childCount)
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing })
    }
}
