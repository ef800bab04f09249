/*
 * Drives NotificationInstallService under Robolectric by faking package installs and removals
 * through RecoveryTestSupport and sending the matching package broadcasts. It then checks two
 * things: the rows in the sleeping-app table, and the notifications posted to the shadow
 * NotificationManager. The service handles the broadcasts asynchronously, so each step polls with
 * waitUntil before it asserts. The first test shows that the recovery preference gates only the
 * notification, not the stored row. The second shows that each reinstall after a removal adds a
 * row, and that destroying the service leaves no AppRecoveryReceiver registered.
 */
package com.q4u.apprecovery.services

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.NotificationCompat
import com.q4u.apprecovery.Prefrences
import com.q4u.apprecovery.receiver.AppRecoveryReceiver
import engine.app.ui.MapperActivity
import jallelin.RecoveryTestSupport.app
import jallelin.RecoveryTestSupport.installApp
import jallelin.RecoveryTestSupport.removeApp
import jallelin.RecoveryTestSupport.storedRows
import jallelin.RecoveryTestSupport.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotificationInstallServiceTest {
    /**
     * A getter rather than a stored value, so each read sees every notification posted up to that
     * moment.
     */
    private val notifications get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

    /**
     * Matches on the title text built from the app label, and returns null when no such
     * notification was posted; the recovery-off case relies on that null.
     */
    private fun installedNotice(label: String) = notifications.firstOrNull {
        it.extras.getString(NotificationCompat.EXTRA_TITLE) == "You just installed $label"
    }

    private fun broadcast(action: String, pkg: String) {
        // The package name travels in the data URI in the package:<name> form the platform uses
        // for package broadcasts, which is where the receiver reads it from.
        app.sendBroadcast(Intent(action, Uri.parse("package:$pkg")))
    }

    @Test
    fun installAndRemovalWhileRunningAreRecordedAndNotifiedWhenRecoveryIsOn() {
        Robolectric.buildService(NotificationInstallService::class.java).create().startCommand(0, 1)

        // Recovery off: the row is stored, no notification.
        installApp("com.example.chess", "Chess")
        broadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.chess")
        // The wait must come before the null check; otherwise a missing notification could only
        // mean the broadcast had not been handled yet.
        waitUntil("row of the new app") { storedRows().any { it.pkgName == "com.example.chess" } }
        assertNull(installedNotice("Chess"))

        // Recovery on: the notification opens the deep-link router.
        Prefrences(app).setRecoveryEnable(true)
        installApp("com.example.radio", "Radio")
        broadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.radio")
        waitUntil("notification") { installedNotice("Radio") != null }
        // The saved intent is what tapping the notification would launch, so the test reads its
        // extra and resolves it against the manifest.
        val tap = shadowOf(installedNotice("Radio")!!.contentIntent).savedIntent
        assertEquals("com.example.radio", tap.getStringExtra("PackageName"))
        assertEquals(MapperActivity::class.java.name, app.packageManager.resolveActivity(tap, 0)?.activityInfo?.name)

        removeApp("com.example.chess")
        broadcast(Intent.ACTION_PACKAGE_FULLY_REMOVED, "com.example.chess")
        // A removal keeps the row and flips isSleeping instead of deleting it; single also proves
        // that no second chess row appeared.
        waitUntil("row marked sleeping") { storedRows().single { it.pkgName == "com.example.chess" }.isSleeping }
        assertTrue(storedRows().single { it.pkgName == "com.example.radio" }.let { !it.isSleeping })
    }

    @Test
    fun everyReinstallAfterARemovalIsRecordedAndAStoppedServiceLeavesNoWatcher() {
        val service = Robolectric.buildService(NotificationInstallService::class.java).create().startCommand(0, 1)
        // The same service gets a second start command, and the final check still finds no
        // receiver left behind.
        service.startCommand(0, 2)
        val pkg = "com.example.notes"
        fun rows() = storedRows().filter { it.pkgName == pkg }

        // Installed, removed and installed again twice, with no other package in between.
        installApp(pkg, "Notes")
        broadcast(Intent.ACTION_PACKAGE_ADDED, pkg)
        waitUntil("row of the new app") { rows().size == 1 }
        // recovered is the row count expected after each cycle: after the first removal and
        // reinstall there are 2 rows, after the second 3, so every reinstall adds a row instead of
        // reusing the sleeping one.
        for (recovered in 2..3) {
            removeApp(pkg)
            broadcast(Intent.ACTION_PACKAGE_FULLY_REMOVED, pkg)
            // Waiting for the removal to be handled keeps the following add broadcast from racing
            // it.
            waitUntil("row marked sleeping") { rows().first().isSleeping }
            installApp(pkg, "Notes")
            broadcast(Intent.ACTION_PACKAGE_ADDED, pkg)
            waitUntil("reinstall $recovered recorded") { rows().size == recovered }
        }

        service.destroy()
        // After destroy, no AppRecoveryReceiver may remain registered on the application context,
        // despite the two start commands.
        assertTrue(shadowOf(app).registeredReceivers.none { it.broadcastReceiver is AppRecoveryReceiver })
    }
}
