/*
 * Exercises the RewardedUtils prompt that gates a feature behind free uses, premium or a rewarded
 * video. Its behaviour is driven by static fields on Slave, which each test sets and resetSettings
 * restores. prompt resets ShadowDialog and returns the latest dialog, or null when access is
 * granted without a dialog. The callback records onFeatureAccess and onCrossAccess in events, so
 * each test checks both the dialog and the sequence of callbacks.
 */
package engine.app

import android.app.Dialog
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.pnd.adshandler.R
import engine.app.inapp.BillingListActivitytheme1
import engine.app.server.v2.Slave
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class RewardedUtilsTest {
    /**
     * A bare AppCompatActivity hosts the dialogs; the premium button's launch is read from its
     * shadow.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val events = mutableListOf<String>()
    private val callback = object : RewardedUtils.RewardedContinueCallback {
        override fun onFeatureAccess() { events += "access" }
        override fun onCrossAccess() { events += "cross" }
    }

    @After
    fun resetSettings() {
        // Slave fields are static, so without this reset one test's settings would carry into the
        // next test in the same process.
        Slave.REWARDED_VIDEO_freeusecount = ""
        Slave.REWARDED_VIDEO_status = "false"
        Slave.REWARDED_VIDEO_perdaylimit = "0"
        Slave.REWARDED_VIDEO_nevigation = "0"
        Slave.IS_PRO = false
    }

    private fun prompt(feature: String): Dialog? {
        // Resetting first keeps an older dialog from being mistaken for a new one when the prompt
        // shows none.
        ShadowDialog.reset()
        RewardedUtils(activity).showRewardedAndContinuePrompt(feature, 0, callback)
        return ShadowDialog.getLatestDialog()
    }

    private fun Dialog.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun Dialog.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun freeUsesContinueUntilTheLimitThenOnlyPremiumOrClose() {
        // Under this setting the tests expect feature 1 to have two free uses, feature 2 to be
        // granted at once, feature 3 to be locked to premium, and feature 4 to be offered a
        // rewarded video once enabled.
        Slave.REWARDED_VIDEO_freeusecount = "2#F#0#R#1"
        repeat(2) { used ->
            val dialog = prompt("REWARDED_FEATURE_1")!!
            assertEquals("Limited access", dialog.text(R.id.title))
            // The counter shows uses spent before this prompt: 0/2 on the first, 1/2 on the
            // second, since each continue click spends one.
            assertEquals("$used/2", dialog.text(R.id.tvButtonLimit))
            dialog.findViewById<View>(R.id.rlContinue).performClick()
            assertFalse(dialog.isShowing)
        }
        assertEquals(listOf("access", "access"), events)

        // On the third prompt both free uses are spent, so continue is hidden.
        val dialog = prompt("REWARDED_FEATURE_1")!!
        assertEquals("Free limit exhausted", dialog.text(R.id.title))
        assertFalse(dialog.shown(R.id.rlContinue))
        dialog.findViewById<View>(R.id.rlPremium).performClick()
        assertEquals(BillingListActivitytheme1::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        // The premium button starts BillingListActivitytheme1 but leaves the dialog open; only the
        // cross then reports onCrossAccess.
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.cross_icon).performClick()
        assertEquals(listOf("access", "access", "cross"), events)
    }

    @Test
    fun tokensDecideBetweenAccessLockAndRewardedAndPurchaseSkipsAll() {
        Slave.REWARDED_VIDEO_freeusecount = "2#F#0#R#1"
        val utils = RewardedUtils(activity)
        // Feature 2 needs no prompt, which shows as a null dialog and an immediate access
        // callback.
        assertEquals(null, prompt("REWARDED_FEATURE_2"))
        assertEquals(listOf("access"), events)

        // The crown marks the locked feature, not feature 1, which has free uses.
        assertTrue(utils.isShowCrownIcon(activity, "REWARDED_FEATURE_3"))
        assertFalse(utils.isShowCrownIcon(activity, "REWARDED_FEATURE_1"))
        val locked = prompt("REWARDED_FEATURE_3")!!
        assertEquals("Upgrade to Premium", locked.text(R.id.title))
        assertFalse(locked.shown(R.id.rlContinue))

        // "R" asks for a rewarded video once one is due; none loads here, so its button stays covered.
        Slave.REWARDED_VIDEO_status = "true"
        Slave.REWARDED_VIDEO_perdaylimit = "3"
        Slave.REWARDED_VIDEO_nevigation = "1"
        val rewarded = prompt("REWARDED_FEATURE_4")!!
        assertTrue(rewarded.shown(R.id.rlWatchAds))
        assertTrue(rewarded.shown(R.id.disableView))
        // The counter pairs videos watched with perdaylimit: 0 of 3 here.
        assertEquals("0/3", rewarded.text(R.id.tvButton))

        // IS_PRO skips every gate: no crown, no dialog, and a direct access callback, which is the
        // second access event.
        Slave.IS_PRO = true
        assertFalse(utils.isShowCrownIcon(activity, "REWARDED_FEATURE_3"))
        assertEquals(null, prompt("REWARDED_FEATURE_3"))
        assertEquals(listOf("access", "access"), events)
    }

    @Test
    fun aRewardedVideoIsOfferedOnceTheNavigationThresholdIsReached() {
        Slave.REWARDED_VIDEO_freeusecount = "2#F#0#R#1"
        Slave.REWARDED_VIDEO_status = "true"
        Slave.REWARDED_VIDEO_perdaylimit = "3"
        // With nevigation 3, the first two prompts grant access without a dialog and the third
        // offers the video; with 1 in the previous test, the first prompt already did.
        Slave.REWARDED_VIDEO_nevigation = "3"
        assertEquals(null, prompt("REWARDED_FEATURE_4"))
        assertEquals(null, prompt("REWARDED_FEATURE_4"))
        assertEquals(listOf("access", "access"), events)
        val rewarded = prompt("REWARDED_FEATURE_4")!!
        assertTrue(rewarded.shown(R.id.rlWatchAds))
        assertEquals("Remove limitations", rewarded.text(R.id.title))
    }
}
