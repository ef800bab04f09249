package com.q4u.apprecovery

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import jallelin.RecoveryTestSupport.sleepingApp
import jallelin.RecoveryTestSupport.storeRows
import jallelin.RecoveryTestSupport.waitUntil
import jallelin.room.SleepingApps
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SleepingAppsActivityTest {

    @Test
    fun hostedFragmentListsStoredAppsAndRestoreOpensThePrompt() {
        storeRows(sleepingApp("com.example.books", "Books"), sleepingApp("com.example.camera", "Camera"))
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, SleepingAppsActivity.newInstance(false)).commitNow()

        val count = host.findViewById<TextView>(R.id.apprec_count)
        val list = host.findViewById<RecyclerView>(R.id.list)
        waitUntil("list filled") { count.text.toString() == "2" }
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 720, 1200)
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        assertEquals(listOf("Books", "Camera"), rows.map { it.findViewById<TextView>(R.id.appitem_name).text.toString() })

        rows[1].findViewById<View>(R.id.restore_text).performClick()
        val prompt = shadowOf(host).nextStartedActivity
        assertEquals(ShowReinstalledActivity::class.java.name, prompt.component?.className)
        assertEquals("com.example.camera", (prompt.getSerializableExtra("PackageName") as SleepingApps).pkgName)
    }
}
