/*
 * TutorialPage shows two messages in the same TextView. The first Next swaps in the second message
 * and relabels the button with lets_go. The second Next opens PermissionActivity, finishes the
 * page and sets tutorial_page in app_preference.
 */
package com.q4u.apprecovery

import android.app.Application
import android.content.Context
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TutorialPageTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun twoPagesThenPermissionScreen() {
        val page = Robolectric.buildActivity(TutorialPage::class.java).setup().get()
        val next = page.findViewById<TextView>(R.id.next_click)
        val text = page.findViewById<TextView>(R.id.txt_two)
        assertEquals(app.getString(R.string.tut_msg), text.text.toString())

        next.performClick()
        // The same view now shows the second message, and the button now shows lets_go.
        assertEquals(app.getString(R.string.tut_msg_su), text.text.toString())
        assertEquals(app.getString(R.string.lets_go), next.text.toString())

        next.performClick()
        assertEquals(PermissionActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        assertTrue(page.isFinishing)
        // Stored in the same app_preference file that the permission screen also writes to.
        assertTrue(app.getSharedPreferences("app_preference", Context.MODE_PRIVATE).getBoolean("tutorial_page", false))
    }
}
