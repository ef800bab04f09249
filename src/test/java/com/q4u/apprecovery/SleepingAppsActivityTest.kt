/*
 * Hosts the full SleepingAppsActivity list, newInstance(false), in a plain AppCompatActivity over
 * rows written by storeRows. Each test waits until apprec_count shows the stored count and then
 * lays the list out by hand to read its rows. The tests cover names in stored order, the restore
 * prompt carrying a SleepingApps extra, the full list with ad rows surviving a recreate, a
 * fragment removed before its data arrives, and back ending a multi-row selection.
 */
package com.q4u.apprecovery

import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import jallelin.RecoveryTestSupport.hostThenRemove
import jallelin.RecoveryTestSupport.sleepingApp
import jallelin.RecoveryTestSupport.storeRows
import jallelin.RecoveryTestSupport.waitUntil
import jallelin.room.SleepingApps
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SleepingAppsActivityTest {

    @Test
    fun hostedFragmentListsStoredAppsAndRestoreOpensThePrompt() {
        val host = hostBooksAndCamera()
        val rows = laidOutRows(host.findViewById(R.id.list))
        // Both apps appear in the order they were stored.
        assertEquals(listOf("Books", "Camera"), rows.map { it.findViewById<TextView>(R.id.appitem_name).text.toString() })

        rows[1].findViewById<View>(R.id.restore_text).performClick()
        val prompt = shadowOf(host).nextStartedActivity
        assertEquals(ShowReinstalledActivity::class.java.name, prompt.component?.className)
        // The prompt carries the whole SleepingApps row as a serializable extra under PackageName.
        assertEquals("com.example.camera", (prompt.getSerializableExtra("PackageName") as SleepingApps).pkgName)
    }

    /** The full list hosted in a plain activity, with two stored apps shown. */
    private fun hostBooksAndCamera(): AppCompatActivity {
        storeRows(sleepingApp("com.example.books", "Books"), sleepingApp("com.example.camera", "Camera"))
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, SleepingAppsActivity.newInstance(false)).commitNow()
        // The count text is the signal that the background read has filled the list.
        waitUntil("list filled") { host.findViewById<TextView>(R.id.apprec_count).text.toString() == "2" }
        return host
    }

    private fun laidOutRows(list: RecyclerView): List<View> {
        // The height is 20000 px so every row, ads included, is laid out at once. A RecyclerView
        // only creates the rows that fit, so a short height would leave later rows out.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 720, 20000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * Keeps only rows whose sleeping_item_rl is visible, which leaves out the ad rows placed
     * between app rows.
     */
    private fun appNames(rows: List<View>) =
        rows.filter { it.findViewById<View>(R.id.sleeping_item_rl).visibility == View.VISIBLE }
            .map { it.findViewById<TextView>(R.id.appitem_name).text.toString() }

    @Test
    fun fullListKeepsEveryAppBesideItsAdRowsAfterTheHostIsRecreated() {
        // Names run from "App 01" to "App 14", and each package drops the space, as in
        // com.example.App01.
        val names = (1..14).map { "App %02d".format(it) }
        storeRows(*names.map { sleepingApp("com.example.${it.replace(" ", "")}", it) }.toTypedArray())
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        controller.get().supportFragmentManager.beginTransaction()
            .add(android.R.id.content, SleepingAppsActivity.newInstance(false)).commitNow()
        waitUntil("list filled") { controller.get().findViewById<TextView>(R.id.apprec_count)?.text.toString() == "14" }

        // A rotation recreates the fragment from its saved state: it stays the full list, not the dashboard's three rows.
        controller.recreate()
        val host = controller.get()
        waitUntil("list filled again") { host.findViewById<TextView>(R.id.apprec_count)?.text.toString() == "14" }
        // 14 apps take rows 0-2, 4-9, 11-14 and 16, with ads at 3, 10 and 15.
        assertEquals(names, appNames(laidOutRows(host.findViewById(R.id.list))))
    }

    @Test
    fun fragmentRemovedBeforeTheListArrivesLeavesTheHostRunning() {
        storeRows(sleepingApp("com.example.books", "Books"))
        // The fragment is added and then removed before its background read has answered.
        val host = hostThenRemove(SleepingAppsActivity.newInstance(false))

        // The list read in the background answers after the fragment left; the answer must reach no view of it.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun endingTheSelectionClearsEveryTickedRow() {
        val host = hostBooksAndCamera()
        val list = host.findViewById<RecyclerView>(R.id.list)
        var rows = laidOutRows(list)

        // A long press starts selection on row 0, and a plain click then ticks row 1 as well.
        rows[0].performLongClick()
        rows[1].performClick()
        assertEquals(listOf(View.VISIBLE, View.VISIBLE), rows.map { it.findViewById<View>(R.id.item_check).visibility })

        // Back ends the selection: no row stays ticked, and a new long press selects the row it is on.
        host.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        host.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        // Rows are read again after a fresh layout, because rebinding can change the views the
        // list holds.
        rows = laidOutRows(list)
        assertEquals(listOf(View.GONE, View.GONE), rows.map { it.findViewById<View>(R.id.item_check).visibility })
        rows[1].performLongClick()
        // Only the long-pressed row is ticked, so nothing from the earlier selection is left.
        assertEquals(listOf(View.GONE, View.VISIBLE), rows.map { it.findViewById<View>(R.id.item_check).visibility })
    }
}
