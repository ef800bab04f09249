/*
 * Tests the app recovery screen using rows stored through RecoveryTestSupport. names lays the
 * RecyclerView out at 720 by 4000 px so its children exist, then reads the non-empty app names,
 * leaving out children without a name text. row finds a laid-out child by its name. The tests
 * cover the sorted list, the count, search and long-press deletion; a twenty-row list where
 * select-all takes only the search results; and a list fragment removed before its rows arrive.
 */
package com.q4u.apprecovery

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.RecyclerView
import com.q4u.apprecovery.fragments.AppRestoreFragment
import jallelin.RecoveryTestSupport.hostThenRemove
import jallelin.RecoveryTestSupport.sleepingApp
import jallelin.RecoveryTestSupport.storeRows
import jallelin.RecoveryTestSupport.storedRows
import jallelin.RecoveryTestSupport.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AppRecoveryActivityTest {

    private fun RecyclerView.names(): List<String> {
        // Without a measure and layout pass the RecyclerView has no children to read. The 4000 px
        // height must fit every row a test expects at once.
        measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 720, 4000)
        return (0 until childCount).mapNotNull { getChildAt(it).findViewById<TextView>(R.id.tvAppName)?.text?.toString() }
            .filter { it.isNotEmpty() }
    }

    /**
     * Only children already laid out are searched, so names() must have run first. first throws
     * NoSuchElementException when no row has that name.
     */
    private fun RecyclerView.row(name: String): View =
        (0 until childCount).map { getChildAt(it) }.first { it.findViewById<TextView>(R.id.tvAppName)?.text?.toString() == name }

    @Test
    fun listCountSearchAndLongPressDelete() {
        storeRows(sleepingApp("com.example.zoo", "Zoo"), sleepingApp("com.example.alarm", "Alarm"),
            sleepingApp("com.example.mail", "Mail"))
        val activity = Robolectric.buildActivity(AppRecoveryActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        val count = activity.findViewById<TextView>(R.id.tvCount)
        // The rows load asynchronously, and the count label reaching "3" marks the list as filled.
        waitUntil("list filled") { count.text.toString() == "3" }
        // The rows were stored as Zoo, Alarm, Mail and are expected in alphabetical order by name.
        assertEquals(listOf("Alarm", "Mail", "Zoo"), list.names())

        // Search: the toolbar icon opens the field, the text filters by name, closing shows all again.
        activity.findViewById<View>(R.id.apprec_search).performClick()
        val field = activity.findViewById<AppCompatEditText>(R.id.apprec_searchitem)
        assertTrue(field.isShown)
        // "MA" must match only Mail, which requires the name filter to ignore case.
        field.setText("MA")
        waitUntil("filtered") { list.names() == listOf("Mail") }
        activity.findViewById<View>(R.id.apprec_Searchcancel).performClick()
        waitUntil("unfiltered") { list.names().size == 3 }
        // Cancelling must hide the field as well as clear the filter.
        assertTrue(!field.isShown)

        // Long press starts selection, taps pick rows, Delete asks and removes them.
        list.row("Alarm").performLongClick()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.apprec_frame) as AppRestoreFragment
        assertNotNull(fragment.mActionMode)
        list.row("Alarm").performClick()
        list.row("Zoo").performClick()
        assertEquals(" 2 Apps Selected", fragment.mActionMode!!.title.toString())
        // The delete menu item opens a confirmation dialog. Its positive button performs the
        // deletion, which is checked both in storage and on screen.
        fragment.mActionMode!!.menu.performIdentifierAction(R.id.app_delete, 0)
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil("rows deleted") { count.text.toString() == "1" }
        assertEquals(listOf("Mail"), storedRows().map { it.appName })
        assertEquals(listOf("Mail"), list.names())
    }

    @Test
    fun longListShowsEveryAppAndSelectAllTakesTheAppsShown() {
        // Twenty names from App 01 to App 20, zero-padded so that alphabetical order equals
        // numeric order.
        storeRows(*(1..20).map { sleepingApp("com.example.app$it", "App %02d".format(it)) }.toTypedArray())
        val activity = Robolectric.buildActivity(AppRecoveryActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil("list filled") { activity.findViewById<TextView>(R.id.tvCount).text.toString() == "20" }
        // Ad slots sit between the rows of an unpaid user; none takes an app's place.
        assertEquals((1..20).map { "App %02d".format(it) }, list.names())

        activity.findViewById<AppCompatEditText>(R.id.apprec_searchitem).setText("App 1")
        // "App 1" matches App 10 to App 19, ten rows. App 01 to App 09 and App 20 do not contain
        // that text.
        waitUntil("filtered") { list.names().size == 10 }
        list.row("App 12").performLongClick()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.apprec_frame) as AppRestoreFragment
        // The select-all checkbox must pick only the ten filtered apps, not all twenty stored.
        fragment.checkBox!!.performClick()
        assertEquals(" 10 Apps Selected", fragment.mActionMode!!.title.toString())
    }

    @Test
    fun listRemovedBeforeItsRowsArriveLeavesNoDialogAndDoesNotCrash() {
        storeRows(sleepingApp("com.example.mail", "Mail"))
        val host = hostThenRemove(AppRestoreFragment.newInstance(false))
        // A fresh list on the same host shows its rows; the removed one's rows arrive meanwhile.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, AppRestoreFragment.newInstance(false)).commitNow()
        waitUntil("list filled") { host.findViewById<TextView>(R.id.tvCount).text.toString() == "1" }
        // Rows that arrive for the removed fragment must not leave any dialog showing.
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing })
    }
}
