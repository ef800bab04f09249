/*
 * Walks the first-run tutorial under Robolectric. The launch router opens the first page, each
 * page's next button starts the following screen and finishes itself, and the closing loading
 * screen records the tutorial as done and hands control back to the router, which moves on to the
 * permission screen while staying open.
 */
package com.application.tutorial.activity

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.application.tutorial.R
import com.q4u.apprecovery.PermissionActivity
import engine.AppMapperConstant
import engine.TransLaunchFullAdsActivity
import engine.app.fcm.GCMPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TutorialFlowTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    /**
     * Read from the application's shadow, which sees starts from every activity; each call takes
     * one recorded start off the list.
     */
    private fun nextStarted(): String? = shadowOf(app).nextStartedActivity?.component?.className

    @Test
    fun pagesLeadToTransAdsLoadingWhichHandsBackToTheRouter() {
        val mapper = AppMapperConstant.getInstance()
        val router = Robolectric.buildActivity(
            TransLaunchFullAdsActivity::class.java,
            Intent(app, TransLaunchFullAdsActivity::class.java).putExtra(mapper.FULLADSTYPE, mapper.Launch_FullAds)
        ).setup().get()
        assertEquals(TutorialActivityTutorial::class.java.name, nextStarted())

        // Robolectric records starts without launching them, so each page is built here by hand.
        val page1 = Robolectric.buildActivity(TutorialActivityTutorial::class.java).setup().get()
        page1.findViewById<android.view.View>(R.id.btn_next).performClick()
        assertEquals(TutorialActivityTutorial2::class.java.name, nextStarted())
        assertTrue(page1.isFinishing)

        val page2 = Robolectric.buildActivity(TutorialActivityTutorial2::class.java).setup().get()
        page2.findViewById<android.view.View>(R.id.btn_next).performClick()
        assertEquals(TransAdsLoading::class.java.name, nextStarted())
        assertTrue(page2.isFinishing)

        val ending = Robolectric.buildActivity(TransAdsLoading::class.java).setup().get()
        // Idling the main looper lets the loading screen's posted work run, after which it has
        // finished.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ending.isFinishing)
        // 1 is the same value LanguageActivityTest sets to mean the tutorial is done.
        assertEquals(1, GCMPreferences(app).remainingTutorialPage)
        // The router got the broadcast and goes on to the permission screen.
        assertEquals(PermissionActivity::class.java.name, nextStarted())
        // The router stays open to go on with the launch flow.
        assertTrue(!router.isFinishing)
    }
}
