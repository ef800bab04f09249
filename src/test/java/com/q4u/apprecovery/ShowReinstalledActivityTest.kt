/*
 * Stores one sleeping app and opens AppRecoveryActivity, then taps its only row to get the intent
 * for ShowReinstalledActivity. It builds that prompt from the intent and checks the shown name,
 * the store intent for the package, and that the prompt finishes after Reinstall.
 */
package com.q4u.apprecovery

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import jallelin.RecoveryTestSupport.sleepingApp
import jallelin.RecoveryTestSupport.storeRows
import jallelin.RecoveryTestSupport.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ShowReinstalledActivityTest {

    @Test
    fun tappingARestoreRowOpensThePromptAndReinstallOpensTheStorePage() {
        storeRows(sleepingApp("com.example.weather", "Weather"))
        val list = Robolectric.buildActivity(AppRecoveryActivity::class.java).setup().get()
        val recycler = list.findViewById<RecyclerView>(R.id.recyclerView)
        // A RecyclerView creates no child views until it is measured and laid out. Doing both
        // inside the poll retries until the row, loaded in the background, appears in a fixed 720
        // by 1200 frame.
        waitUntil("row shown") {
            recycler.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY))
            recycler.layout(0, 0, 720, 1200)
            recycler.childCount == 1
        }
        recycler.getChildAt(0).performClick()
        val prompt = shadowOf(list).nextStartedActivity
        assertEquals(ShowReinstalledActivity::class.java.name, prompt.component?.className)

        // Built from the exact intent the row sent, so the prompt gets the app through that
        // intent's extras.
        val activity = Robolectric.buildActivity(ShowReinstalledActivity::class.java, prompt).setup().get()
        assertEquals("Weather", activity.findViewById<TextView>(R.id.reinstalled_app_app).text.toString())
        activity.findViewById<View>(R.id.installed).performClick()
        val store = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        // The store page URI is built from the package name of the stored row.
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.example.weather"), store.data)
        assertTrue(activity.isFinishing)
    }
}
