/*
 * Runs the two premium purchase pages, BillingListActivitytheme1 and BillingListActivitytheme2,
 * under Robolectric with no Play Store. Play Billing therefore never connects, and the tests see
 * the plans, texts and buttons the pages show on their own. The paused main looper is advanced
 * with idle so posted UI updates and countdown timers run. The third test calls onPurchaseSuccess
 * directly with a Purchase built from JSON to follow what happens after a payment. Static Slave
 * fields changed by the tests are restored in resetSlave.
 */
package engine.app.inapp

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.pnd.adshandler.R
import com.android.billingclient.api.Purchase
import com.squareup.picasso.PicassoProvider
import engine.app.adshandler.AHandler
import engine.app.server.v2.Slave
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class BillingPagesTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun startPicassoProvider() {
        // Android starts the manifest's providers with the app; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
    }

    @After
    fun resetSlave() {
        // Slave fields are static and would otherwise carry the timer and the yearly flag into
        // later tests.
        Slave.INAPP_CONTINUE_BTN_TIMER = "0"
        Slave.IS_YEARLY = false
    }

    /**
     * Advances the main looper's virtual clock, running posted work and timers due within that
     * span without real waiting.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * The !! makes a missing view fail at once with a null pointer rather than at a later
     * assertion.
     */
    private fun text(root: View, id: Int) = root.findViewById<TextView>(id)!!.text.toString()

    @Test
    fun theme1FromRouterListsPlansBuysNothingAndContinues() {
        // The intent is built through AHandler, unlike the theme 2 test, which puts FromSplash and
        // PageId by hand.
        val intent = AHandler.getInstance().getShowRemoveAdsPrompt(app, "true", "TRANSLAUNCH_PAGE")
        val activity = Robolectric.buildActivity(BillingListActivitytheme1::class.java, intent).setup().get()
        // Gives the page time to post its list and texts before anything is read.
        idle(200)

        assertEquals("Go Premium", text(activity.window.decorView, R.id.txtTopTitle))
        // Only the number of child views in the subtext container is checked: three.
        assertEquals(3, activity.findViewById<LinearLayout>(R.id.tv_get_premimum_subtext)!!.childCount)
        val list = activity.findViewById<RecyclerView>(R.id.mRecyclerView)!!
        // The list lays out all three rows here, so the child count equals the plan count.
        assertEquals(listOf("Monthly", "Yearly", "Lifetime"),
            (0 until list.childCount).map { text(list.getChildAt(it), R.id.tv_pro_title) })
        assertEquals("$1.99 / month", text(list.getChildAt(0), R.id.tv_price_pro))
        val subscribe = activity.findViewById<Button>(R.id.subs_now)!!
        assertEquals("Subscribe monthly", subscribe.text.toString())
        assertEquals("Only $1.99 per month, cancel anytime", text(activity.window.decorView, R.id.tvDescription))
        val continueWithAds = activity.findViewById<TextView>(R.id.conti_with_ads)!!
        assertEquals(View.VISIBLE, continueWithAds.visibility)
        assertEquals("Continue with ads", continueWithAds.text.toString())

        // Selecting row 1, the yearly plan, updates both the button label and the description.
        list.getChildAt(1).performClick()
        idle(200)
        assertEquals("Subscribe yearly", subscribe.text.toString())
        assertEquals("Only $9.99 per year, cancel anytime", text(activity.window.decorView, R.id.tvDescription))

        // No store on this device: Play Billing cannot connect and nothing is bought.
        subscribe.performClick()
        idle(500)
        // Null means no dialog of any kind followed the failed attempt.
        assertNull(ShadowDialog.getLatestDialog())
        assertFalse(Slave.hasPurchased(activity))
        assertFalse(BillingPreference(app).isYearly())
        assertFalse(activity.isFinishing)

        // Continue with ads finishes with RESULT_OK even though nothing was bought.
        continueWithAds.performClick()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun theme2IgnoresBackUntilContinueCountdownEnds() {
        // Sets a two-second countdown before continue appears; the test later advances three
        // seconds to pass it.
        Slave.INAPP_CONTINUE_BTN_TIMER = "2"
        val intent = Intent(app, BillingListActivitytheme2::class.java)
            .putExtra(BillingListActivitytheme2.FromSplash, "true")
            .putExtra(BillingListActivitytheme2.PageId, "TRANSLAUNCH_PAGE")
        val activity = Robolectric.buildActivity(BillingListActivitytheme2::class.java, intent).setup().get()
        idle(200)

        // Three plans, as on theme 1, counted through the adapter.
        assertEquals(3, activity.findViewById<RecyclerView>(R.id.mRecyclerViewTheme2)!!.adapter!!.itemCount)
        val features = activity.findViewById<RecyclerView>(R.id.premiumRecylerView)!!
        assertEquals(4, features.childCount)
        // Row 1 of the comparison table: title Ads, Yes in the free column and No in the premium
        // column.
        assertEquals(listOf("Ads", "Yes", "No"),
            listOf(R.id.tvTitle, R.id.txtPremiumFree, R.id.txtPremium).map { text(features.getChildAt(1), it) })
        assertEquals("Subscribe monthly", activity.findViewById<Button>(R.id.subs_now)!!.text.toString())

        val countdown = activity.findViewById<View>(R.id.counDownContinueBtnTimer)!!
        val continueWithAds = activity.findViewById<View>(R.id.conti_with_ads)!!
        assertEquals(View.VISIBLE, countdown.visibility)
        assertEquals(View.GONE, continueWithAds.visibility)
        // While the countdown runs, the back arrow is hidden and the back press below is ignored.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.iv_back)!!.visibility)
        activity.onBackPressed()
        assertFalse(activity.isFinishing)

        // 3000 ms passes the 2-second timer with margin, so the countdown view is gone and
        // continue shows.
        idle(3000)
        assertEquals(View.GONE, countdown.visibility)
        assertEquals(View.VISIBLE, continueWithAds.visibility)
        // Once the countdown has ended, back acts like continue and finishes with RESULT_OK.
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertFalse(Slave.hasPurchased(activity))
    }

    @Test
    fun purchaseReportedByStoreMarksPlanOwnedAndShowsRestartDialog() {
        val intent = AHandler.getInstance().getShowRemoveAdsPrompt(app, "true", "TRANSLAUNCH_PAGE")
        val activity = Robolectric.buildActivity(BillingListActivitytheme1::class.java, intent).setup().get()
        idle(200)
        // Row 1 is the yearly plan, matching the sub_yearly product in the purchase below.
        activity.findViewById<RecyclerView>(R.id.mRecyclerView)!!.getChildAt(1).performClick()
        activity.findViewById<Button>(R.id.subs_now)!!.performClick()
        idle(500)

        // What Play Billing would report once the user paid (only a test may do this).
        activity.onPurchaseSuccess(arrayListOf(Purchase("""{"productIds":["sub_yearly"],"purchaseToken":"t"}""", "")))

        // The page maps sub_yearly to the yearly plan, so both the static flag and the stored
        // preference turn true.
        assertTrue(Slave.IS_YEARLY)
        assertTrue(BillingPreference(app).isYearly())
        val dialog = ShadowDialog.getLatestDialog()!!
        assertEquals("You have been upgraded to Yearly successfully.",
            dialog.findViewById<TextView>(R.id.tv_description)!!.text.toString())
        // Choosing restart later closes the flow by finishing the page.
        dialog.findViewById<View>(R.id.restartLater)!!.performClick()
        assertTrue(activity.isFinishing)
    }
}
