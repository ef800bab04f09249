/*
 * Follows an install notification from NotificationView to the splash. The PendingIntent of the
 * posted notification is resolved to MapperActivity, and that activity is then built with the same
 * intent. The intent it starts is checked for the deep-link extras and the package name.
 */
package engine.app.ui

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.q4u.apprecovery.SplashActivityV3
import jallelin.NotificationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MapperActivityTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun installNotificationTapReachesTheSplashWithItsClickExtras() {
        NotificationView.addInstallAppsNotification(app, "Radio", "installed", "com.example.radio")
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // single fails if the helper posted more or fewer than one notification.
        val tap = shadowOf(shadowOf(manager).allNotifications.single().contentIntent).savedIntent
        assertEquals(MapperActivity::class.java.name, app.packageManager.resolveActivity(tap, 0)?.activityInfo?.name)

        // Building the activity with the tapped intent reproduces the tap; MapperActivity then
        // starts the splash and finishes.
        val mapper = Robolectric.buildActivity(MapperActivity::class.java, tap).setup().get()
        val splash = shadowOf(app).nextStartedActivity
        assertEquals(SplashActivityV3::class.java.name, splash.component?.className)
        assertEquals("deeplink", splash.getStringExtra("click_type"))
        assertEquals("DL_KEY_INSTALL_APP", splash.getStringExtra("click_value"))
        assertEquals("com.example.radio", splash.getStringExtra("PackageName"))
        assertTrue(mapper.isFinishing)
    }
}
