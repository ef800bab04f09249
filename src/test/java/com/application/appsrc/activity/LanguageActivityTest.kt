/*
 * Drives the launch router into the language page and back under Robolectric. It checks that
 * picking a language both returns its tag and stores the choice, and that the router applies the
 * returned tag as the app locale. Each activity is built by hand, since Robolectric only records
 * started activities, and the page's result is handed back to the router by hand.
 */
package com.application.appsrc.activity

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.application.appsrc.R
import engine.AppMapperConstant
import engine.TransLaunchFullAdsActivity
import engine.app.fcm.GCMPreferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LanguageActivityTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    /**
     * Application locales are process-wide, so each test resets them to empty and later tests
     * start from the default.
     */
    @After
    fun resetLocales() {
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.getEmptyLocaleList())
    }

    @Test
    fun pickedLanguageIsReturnedStoredAndAppliedByTheRouter() {
        // Tutorial done and permission skipped: the router opens the language page next.
        val prefs = GCMPreferences(app)
        prefs.remainingTutorialPage = 1
        prefs.setSkipPermission(true)
        val mapper = AppMapperConstant.getInstance()
        val routerController = Robolectric.buildActivity(
            TransLaunchFullAdsActivity::class.java,
            Intent(app, TransLaunchFullAdsActivity::class.java).putExtra(mapper.FULLADSTYPE, mapper.Launch_FullAds)
        ).setup()
        // The router starts the language page for a result, which is what lets the result be
        // delivered back to it below.
        val request = shadowOf(routerController.get()).nextStartedActivityForResult
        assertEquals(LanguageActivity::class.java.name, request.intent.component?.className)

        // Built from the router's own intent so the page gets the same extras.
        val page = Robolectric.buildActivity(LanguageActivity::class.java, request.intent).setup().get()
        // Runs the work posted to the main thread so the list has its adapter and rows.
        shadowOf(Looper.getMainLooper()).idle()
        val list = page.findViewById<RecyclerView>(R.id.language_recycler_view)
        assertEquals(14, list.adapter!!.itemCount)
        // Scrolling lays out the row at position 7; without it findViewHolderForAdapterPosition
        // can return null.
        list.scrollToPosition(7)
        shadowOf(Looper.getMainLooper()).idle()
        list.findViewHolderForAdapterPosition(7)!!.itemView.performClick() // Melayu
        page.findViewById<android.view.View>(R.id.select_language).performClick()

        assertTrue(page.isFinishing)
        val shadowPage = shadowOf(page)
        assertEquals(Activity.RESULT_OK, shadowPage.resultCode)
        assertEquals("ms", shadowPage.resultIntent.getStringExtra("lang_selected"))
        assertTrue(GCMPreferences(app).isLanguagePageShown)
        // The stored language is the picked position, 7, while the returned tag is "ms".
        assertEquals(7, GCMPreferences(app).language)

        // Feeding the page's result back to the router is what sets the app locale checked next.
        shadowOf(routerController.get()).receiveResult(request.intent, shadowPage.resultCode, shadowPage.resultIntent)
        assertEquals("ms", AppCompatDelegate.getApplicationLocales().toLanguageTags())
    }
}
