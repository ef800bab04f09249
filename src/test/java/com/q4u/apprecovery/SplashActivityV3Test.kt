/*
 * Checks the first-run splash: Start and the privacy checkbox are shown, and Start does nothing
 * until the box is ticked. After the tick, Start opens TransLaunchFullAdsActivity with the launch
 * full-ads type, finishes the splash, records EULA acceptance and clears the first-time flag.
 */
package com.q4u.apprecovery

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import androidx.test.core.app.ApplicationProvider
import com.calldorado.Calldorado
import engine.AppMapperConstant
import engine.TransLaunchFullAdsActivity
import engine.app.fcm.GCMPreferences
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
class SplashActivityV3Test {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun firstRunShowsStartAndCheckboxAndNeedsTheTickToGoOn() {
        val splash = Robolectric.buildActivity(SplashActivityV3::class.java).setup().get()
        // Runs posted work, so the views' visibility is final before it is checked.
        shadowOf(Looper.getMainLooper()).idle()

        val start = splash.findViewById<View>(R.id.layoutStart)
        val checkBox = splash.findViewById<CheckBox>(R.id.privacy_checkbox)
        assertTrue(start.isShown)
        assertTrue(checkBox.isShown)

        // Without the tick the tap keeps the user on the splash.
        start.performClick()
        assertNull(shadowOf(app).nextStartedActivity)
        assertFalse(splash.isFinishing)

        checkBox.isChecked = true
        start.performClick()
        val next = shadowOf(app).nextStartedActivity
        assertEquals(TransLaunchFullAdsActivity::class.java.name, next.component?.className)
        val mapper = AppMapperConstant.getInstance()
        // The extra key and its expected value both come from the AppMapperConstant singleton.
        assertEquals(mapper.Launch_FullAds, next.getStringExtra(mapper.FULLADSTYPE))
        assertTrue(splash.isFinishing)
        // The tick is stored as EULA acceptance in the accepted-conditions map.
        assertEquals(true, Calldorado.getAcceptedConditions(app)[Calldorado.Condition.EULA])
        // The first-run flag is cleared, so the next launch takes the returning path.
        assertFalse(GCMPreferences(app).isFirsttime())
    }
}
