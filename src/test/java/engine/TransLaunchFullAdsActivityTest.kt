/*
 * Walks TransLaunchFullAdsActivity, the launch router, through its first-run sequence and its
 * exits. The state lives in GCMPreferences and is shared between launches. Before returning each
 * result, the test sets the flags for skipped permission, shown language page and shown billing
 * page, so the router's next step depends on them. Results are fed back with receiveResult on the
 * router's shadow. Later launches read the same preferences and skip the pages already marked
 * done.
 */
package engine

import android.app.Activity
import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.application.appsrc.activity.LanguageActivity
import com.q4u.apprecovery.DashboardActivity
import com.q4u.apprecovery.PermissionActivity
import engine.app.fcm.GCMPreferences
import engine.app.inapp.BillingListActivitytheme1
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TransLaunchFullAdsActivityTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * Supplies the extra key and the launch value of the full-ads type that every launch sets by
     * default.
     */
    private val mapper = AppMapperConstant.getInstance()

    /**
     * extras runs after the launch ads type is put, so a caller can overwrite it, as the last test
     * does with "Other".
     */
    private fun launch(extras: Intent.() -> Unit = {}): TransLaunchFullAdsActivity {
        val intent = Intent(app, TransLaunchFullAdsActivity::class.java)
            .putExtra(mapper.FULLADSTYPE, mapper.Launch_FullAds).apply(extras)
        return Robolectric.buildActivity(TransLaunchFullAdsActivity::class.java, intent).setup().get()
    }

    @Test
    fun afterTheTutorialPermissionLanguagePremiumThenDashboardEachOnce() {
        val prefs = GCMPreferences(app)
        // With this value, the first launch opens the permission page, as asserted next.
        prefs.remainingTutorialPage = 1

        var router = launch()
        val permission = shadowOf(router).nextStartedActivityForResult
        assertEquals(PermissionActivity::class.java.name, permission.intent.component?.className)
        // Set before the result comes back, so the router's next check sees permission as handled
        // and moves on to the language page instead of asking again.
        prefs.setSkipPermission(true)
        shadowOf(router).receiveResult(permission.intent, Activity.RESULT_OK, null)
        val language = shadowOf(router).nextStartedActivityForResult
        assertEquals(LanguageActivity::class.java.name, language.intent.component?.className)
        assertTrue(language.intent.getBooleanExtra("come_from", false))
        prefs.isLanguagePageShown = true
        // The lang_selected extra marks a language choice; afterwards isFromLanguage is true, and
        // the next launch reads that flag and clears it.
        shadowOf(router).receiveResult(language.intent, Activity.RESULT_OK, Intent().putExtra("lang_selected", "en"))
        assertTrue(prefs.isFromLanguage)

        // The new locale brings the router up again: the premium page follows, then the dashboard.
        router = launch()
        val premium = shadowOf(router).nextStartedActivityForResult
        assertEquals(BillingListActivitytheme1::class.java.name, premium.intent.component?.className)
        // FromSplash is passed as the string "true", not as a boolean.
        assertEquals("true", premium.intent.getStringExtra("FromSplash"))
        // The flag is consumed by this launch, so a later launch no longer counts as coming from
        // the language page.
        assertFalse(prefs.isFromLanguage)
        shadowOf(router).receiveResult(premium.intent, Activity.RESULT_OK, null)
        // The premium result finishes the router and starts the dashboard, which is read from the
        // application's queue rather than from the router's results.
        assertTrue(router.isFinishing)
        assertEquals(DashboardActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)

        // Later launches go straight to the dashboard, with a notification's click passed on.
        shadowOf(app).clearNextStartedActivities()
        // All first-run flags are set by now, so the router skips every page and copies the click
        // extras onto the dashboard intent.
        router = launch { putExtra("click_type", "deeplink").putExtra("click_value", "DL_Update_Found") }
        val dashboard = shadowOf(app).nextStartedActivity
        assertEquals(DashboardActivity::class.java.name, dashboard.component?.className)
        assertEquals("DL_Update_Found", dashboard.getStringExtra("click_value"))
        assertTrue(router.isFinishing)
        // Null confirms that the dashboard was started only once.
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun refusedPermissionOrAnotherAdsTypeCloseTheRouterAndBackOpensTheDashboard() {
        GCMPreferences(app).remainingTutorialPage = 1
        var router = launch()
        val permission = shadowOf(router).nextStartedActivityForResult
        // Drops launches left from earlier, so the null check below sees only what the cancel
        // caused.
        shadowOf(app).clearNextStartedActivities()
        // RESULT_CANCELED from the permission page finishes the router without opening anything.
        shadowOf(router).receiveResult(permission.intent, Activity.RESULT_CANCELED, null)
        assertTrue(router.isFinishing)
        assertNull(shadowOf(app).nextStartedActivity)

        router = launch()
        shadowOf(app).clearNextStartedActivities()
        // Unlike the cancelled permission result, a back press opens the dashboard before the
        // router finishes.
        router.onBackPressed()
        assertEquals(DashboardActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        assertTrue(router.isFinishing)

        // Online, another ads type than the launch one: no dashboard, but the router still closes.
        val prefs = GCMPreferences(app)
        // All three pages are marked done, so only the ads type decides the outcome.
        prefs.setSkipPermission(true)
        prefs.isLanguagePageShown = true
        prefs.setBillingPageShown(true)
        shadowOf(app).clearNextStartedActivities()
        // With a type other than Launch_FullAds, the router finishes without starting the
        // dashboard.
        router = launch { putExtra(mapper.FULLADSTYPE, "Other") }
        assertNull(shadowOf(app).nextStartedActivity)
        assertTrue(router.isFinishing)
    }
}
