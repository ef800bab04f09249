/*
 * Checks the card and the campaign banner that the program adds to the caller-ID SDK's after-call
 * screen. Setup runs SplashActivityV3 once so the registration with the SDK happens, then clears
 * the activities it started. After that, each nextStarted call returns only what a click launched.
 * Each test builds a fresh CallerIdActivity, clicks a view and inspects the started intent and
 * whether the screen finishes. Campaign data is written into DataHubPreference before the screen
 * is built, because the banner state checked afterwards depends on what was stored at that moment.
 */
package com.q4u.callrado

import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.Button
import androidx.cardview.widget.CardView
import androidx.test.core.app.ApplicationProvider
import com.calldorado.ui.aftercall.CallerIdActivity
import com.q4u.apprecovery.DashboardActivity
import com.q4u.apprecovery.R
import com.q4u.apprecovery.SplashActivityV3
import engine.app.server.v2.AfterCallResponse
import engine.app.server.v2.Campaign
import engine.app.server.v2.DataHubPreference
import engine.app.ui.MapperActivity
import engine.app.utils.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AftercallCustomViewTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    /** The program's start registers the card with the caller-ID SDK. */
    @Before
    fun startProgram() {
        Robolectric.buildActivity(SplashActivityV3::class.java).setup()
        // Without this, the splash's own launches would come first in the queue that nextStarted
        // reads.
        shadowOf(app).clearNextStartedActivities()
    }

    /** The SDK's after-call screen. */
    private fun afterCallScreen(): CallerIdActivity =
        Robolectric.buildActivity(CallerIdActivity::class.java).setup().get()

    /**
     * Pops the oldest intent started from the application; the declared non-null type makes a
     * missing launch fail here rather than at a later assertion.
     */
    private fun nextStarted(): Intent = shadowOf(app).nextStartedActivity

    @Test
    fun afterCallScreenShowsCardWhoseButtonsOpenRecoveryAndUpdate() {
        val screen = afterCallScreen()
        assertTrue(screen.findViewById<View>(R.id.cv_recover_app).isShown)
        assertTrue(screen.findViewById<View>(R.id.cv_su_app).isShown)

        screen.findViewById<Button>(R.id.button_view).performClick()
        val recover = nextStarted()
        assertEquals(MapperActivity::class.java.name, recover.component!!.className)
        assertEquals("deeplink", recover.getStringExtra("click_type"))
        assertEquals("gcm_applaunch", recover.getStringExtra("click_value"))
        assertTrue(recover.getBooleanExtra("isComeFromCdo", false))
        assertTrue(screen.isFinishing)

        // A new screen is needed because the first one finished after its click.
        val again = afterCallScreen()
        // Here the card itself is clicked, unlike the recover card where the inner button is
        // clicked, and the target is the dashboard directly rather than the router.
        again.findViewById<CardView>(R.id.cv_su_app).performClick()
        val update = nextStarted()
        assertEquals(DashboardActivity::class.java.name, update.component!!.className)
        assertEquals("DL_Update_Found", update.getStringExtra("click_value"))
        assertTrue(update.getBooleanExtra("isComeFromCdo", false))
        assertTrue(again.isFinishing)
    }

    private fun storeCampaign(afterCall: String, redirectTo: String, redirectType: String) {
        // Replaces the whole stored after-call response each call, so exactly one campaign is
        // present at a time.
        DataHubPreference(app).afterCallResponse = AfterCallResponse().apply {
            // after_call is a string flag; the first assertion of the campaign test shows that
            // "false" keeps the banner GONE.
            after_call = afterCall
            campaigns = arrayListOf(Campaign().apply {
                // A file URL to a missing image keeps the network out of the test; the banner
                // still turns visible, as clickBanner asserts.
                image = "file:///none.png"
                redirect_to = redirectTo
                redirect_type = redirectType
                // click_url is the target in every redirect case: the WebViewActivity URL extra,
                // the browser intent's data and the splash's keyCDOOPEN extra.
                click_url = OFFER
            })
        }
    }

    /**
     * Builds a fresh screen each time, so the campaign stored just before applies, and returns the
     * intent launched by the banner click.
     */
    private fun clickBanner(): Intent {
        val screen = afterCallScreen()
        val banner = screen.findViewById<View>(R.id.iv_cdo_cp)
        assertEquals(View.VISIBLE, banner.visibility)
        banner.performClick()
        assertTrue(screen.isFinishing)
        return nextStarted()
    }

    @Test
    fun campaignBannerShowsOnlyWhenOnAndOpensTargetByRedirectType() {
        // With redirect_to "direct", redirect_type picks between the in-app WebViewActivity
        // ("webview") and an ACTION_VIEW intent ("browser"). With "app", redirect_type is passed
        // on as the click_value of a deep link to the splash.
        storeCampaign("false", "direct", "webview")
        assertEquals(View.GONE, afterCallScreen().findViewById<View>(R.id.iv_cdo_cp).visibility)

        storeCampaign("true", "direct", "webview")
        val web = clickBanner()
        assertEquals(WebViewActivity::class.java.name, web.component!!.className)
        assertEquals(OFFER, web.getStringExtra("URL"))

        storeCampaign("true", "direct", "browser")
        val browser = clickBanner()
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals(OFFER, browser.dataString)

        storeCampaign("true", "app", "DL_Update_Found")
        val splash = clickBanner()
        assertEquals(SplashActivityV3::class.java.name, splash.component!!.className)
        assertEquals("deeplink", splash.getStringExtra("click_type"))
        assertEquals("DL_Update_Found", splash.getStringExtra("click_value"))
        assertEquals(OFFER, splash.getStringExtra("keyCDOOPEN"))
    }

    private companion object {
        const val OFFER = "https://example.com/offer"
    }
}
