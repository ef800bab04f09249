/*
 * Walks a first launch screen by screen, from the splash through the ad router, two tutorial
 * pages, the loading screen, and the permission, language and premium screens. It then relaunches
 * the splash and checks that it forwards through the router straight to the dashboard. Robolectric
 * does not launch started activities, so each screen is built by hand from the intent the previous
 * one started, after asserting that the intent targets the expected class. The router starts some
 * screens for result; forResult runs those and hands their result back. The app locale is reset
 * after the test because the flow picks French.
 */
package com.q4u.apprecovery

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.squareup.picasso.PicassoProvider
import com.application.appsrc.activity.LanguageActivity
import com.application.tutorial.activity.TransAdsLoading
import com.application.tutorial.activity.TutorialActivityTutorial
import com.application.tutorial.activity.TutorialActivityTutorial2
import engine.TransLaunchFullAdsActivity
import engine.app.inapp.BillingListActivitytheme1
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** From the program's start, screen by screen to the dashboard; the next launch goes straight through. */
@RunWith(RobolectricTestRunner::class)
class LaunchFlowTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @After
    fun resetLocales() {
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.getEmptyLocaleList())
    }

    /**
     * Reads the app-wide start queue, so it sees starts from any screen built in this test.
     */
    private fun started(): Intent = shadowOf(app).nextStartedActivity

    /**
     * Fails on a wrongly targeted intent before building anything from it.
     */
    private fun <T : Activity> open(cls: Class<T>, intent: Intent): T {
        assertEquals(cls.name, intent.component?.className)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    private fun click(activity: Activity, id: Int) = activity.findViewById<View>(id).performClick()

    /** Runs the started screen for result and hands its result back to the router. */
    private fun <T : Activity> forResult(router: Activity, cls: Class<T>, act: (T) -> Unit) {
        // Takes the router's latest for-result request, then clears the app-wide queue so that
        // request is not read again by started() as a later screen's start.
        val request = shadowOf(router).nextStartedActivityForResult
        shadowOf(app).clearNextStartedActivities()
        val screen = open(cls, request.intent)
        shadowOf(Looper.getMainLooper()).idle()
        act(screen)
        // Each screen must finish itself; its result code and data are then delivered to the
        // router with the original request intent.
        assertTrue(screen.isFinishing)
        shadowOf(router).receiveResult(request.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
    }

    @Test
    fun firstRunLeadsScreenByScreenToTheDashboardAndTheNextLaunchGoesStraightThrough() {
        Robolectric.setupContentProvider(PicassoProvider::class.java) // Android starts the manifest's providers
        val splash = Robolectric.buildActivity(SplashActivityV3::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The tick is required, or Start leaves the user on the splash.
        splash.findViewById<CheckBox>(R.id.privacy_checkbox).isChecked = true
        click(splash, R.id.layoutStart)

        val routerIntent = started()
        // Kept as a var because the locale change makes the router be rebuilt further down.
        var router: Activity = open(TransLaunchFullAdsActivity::class.java, routerIntent)
        click(open(TutorialActivityTutorial::class.java, started()), com.application.tutorial.R.id.btn_next)
        click(open(TutorialActivityTutorial2::class.java, started()), com.application.tutorial.R.id.btn_next)
        open(TransAdsLoading::class.java, started())
        // Runs posted work so the router's permission request is in place for forResult.
        shadowOf(Looper.getMainLooper()).idle()

        forResult(router, PermissionActivity::class.java) { click(it, R.id.skip_button) }
        forResult(router, LanguageActivity::class.java) {
            // Picks the row at adapter position 3; the assert after this block shows the resulting
            // language tag.
            it.findViewById<RecyclerView>(R.id.language_recycler_view).findViewHolderForAdapterPosition(3)!!
                .itemView.performClick()
            click(it, R.id.select_language)
        }
        assertEquals("fr", AppCompatDelegate.getApplicationLocales().toLanguageTags())

        // The new language recreates the router, which goes on to the premium page and then the dashboard.
        router = open(TransLaunchFullAdsActivity::class.java, routerIntent)
        forResult(router, BillingListActivitytheme1::class.java) { click(it, R.id.conti_with_ads) }
        val dashboard = open(DashboardActivity::class.java, started())
        assertTrue(dashboard.findViewById<View>(R.id.frg_container).isShown)

        shadowOf(app).clearNextStartedActivities()
        val later = Robolectric.buildActivity(SplashActivityV3::class.java).setup().get()
        // Seven seconds of looper time is enough for the returning splash to finish and start the
        // router with no Start tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7))
        assertTrue(later.isFinishing)
        open(TransLaunchFullAdsActivity::class.java, started())
        // On this launch the router skips the earlier screens and starts the dashboard directly.
        assertEquals(DashboardActivity::class.java.name, started().component?.className)
    }
}
