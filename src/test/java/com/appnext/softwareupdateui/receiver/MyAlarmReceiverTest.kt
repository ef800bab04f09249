/*
 * Checks the update alarm from scheduling, through the notification, to its action button.
 * fireAlarm schedules the alarm through Utility, sends the scheduled PendingIntent by hand and
 * idles the main looper so the receiver runs. The test stores update and system-app lists in
 * Preference and expects notification 1201 only after the dialog check is off. It then sends the
 * button's broadcast and expects the notification gone and MapperActivity opened.
 */
package com.appnext.softwareupdateui.receiver

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Looper
import com.appnext.softwareupdateui.fragments.Preference
import com.appnext.softwareupdateui.fragments.SwUpdateTestSupport
import com.appnext.softwareupdateui.fragments.SwUpdateTestSupport.UPDATED_SYS
import com.appnext.softwareupdateui.fragments.SwUpdateTestSupport.USER
import com.appnext.softwareupdateui.fragments.SwUpdateTestSupport.app
import com.appnext.softwareupdateui.notification.NotificationActionReceiver
import engine.app.ui.MapperActivity
import jallelin.Utility
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MyAlarmReceiverTest {

    @Before
    fun setUp() {
        SwUpdateTestSupport.reset()
        SwUpdateTestSupport.installThree()
    }

    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))

    private fun fireAlarm() {
        // Only the next scheduled alarm is sent, so each call fires the alarm it has just set.
        // Idling the looper lets the broadcast be delivered and handled before the assertions run.
        Utility.setUpdateAlarm(app, 1000)
        shadowOf(app.getSystemService(AlarmManager::class.java)).peekNextScheduledAlarm()!!.operation!!.send()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun alarmPostsUpdatesNotificationWhoseButtonOpensTheUpdateList() {
        val preference = Preference(app)
        preference.setUpdateApps(arrayListOf(USER))
        preference.setVariesApps(arrayListOf(UPDATED_SYS))
        // Before the scan was allowed, the alarm posts nothing, whatever the uninstall flag says.
        preference.setUnintallCheck(false)
        fireAlarm()
        assertNull(notifications.getNotification(1201))

        preference.setDialogCheck(false)
        fireAlarm()

        val posted = notifications.getNotification(1201)
        // The text names the first app by label and counts the rest. Notes from the update list
        // plus one app from the system list gives "Notes+1".
        assertEquals("Notes+1 apps have updates available", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertEquals("12345", posted.channelId)

        // FLAG_NO_CREATE returns a PendingIntent only if one already exists with the same request
        // code, component, category and action. A non-null result therefore shows the notification
        // registered its button for NotificationActionReceiver.
        val button = PendingIntent.getBroadcast(
            app, 1201,
            Intent(app, NotificationActionReceiver::class.java).addCategory(app.packageName).setAction("btn_action"),
            PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_MUTABLE
        )
        assertNotNull(button)
        button!!.send()
        shadowOf(Looper.getMainLooper()).idle()

        // The button must cancel the notification and open MapperActivity with the update-found
        // click value.
        assertNull(notifications.getNotification(1201))
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(MapperActivity::class.java.name, opened.component!!.className)
        assertEquals("DL_Update_Found", opened.getStringExtra("click_value"))

        // An app of the stored lists that is uninstalled since leaves the others to show.
        preference.setVariesApps(arrayListOf(UPDATED_SYS, "com.example.gone"))
        // The missing package must not stop the notification. It still counts in the total, which
        // is why "Notes+2" is expected.
        fireAlarm()
        assertEquals("Notes+2 apps have updates available",
            notifications.getNotification(1201).extras.getCharSequence(Notification.EXTRA_TEXT).toString())
    }
}
