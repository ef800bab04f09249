/*
 * Checks PermissionActivity's three ways out: skip, granted permissions and denied permissions.
 * Skip stores two skip flags and returns OK. Granting phone and overlay access returns OK and
 * stores the overlay flag. Denying phone access shows an alert, after which back returns CANCELED.
 * Results are delivered by calling onRequestPermissionsResult directly, using the request the
 * shadow recorded.
 */
package com.q4u.apprecovery

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.view.View
import androidx.test.core.app.ApplicationProvider
import engine.app.fcm.GCMPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowSettings

@RunWith(RobolectricTestRunner::class)
class PermissionActivityTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    /**
     * Reads the app_preference file directly, where the screen writes its flags.
     */
    private fun appPreferences() = app.getSharedPreferences("app_preference", Context.MODE_PRIVATE)

    @Test
    fun skipReturnsOkAndStoresTheSkipFlags() {
        val screen = Robolectric.buildActivity(PermissionActivity::class.java).setup().get()
        screen.findViewById<View>(R.id.skip_button).performClick()

        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // Skip is recorded both in GCMPreferences and under skip_permission in app_preference.
        assertTrue(GCMPreferences(app).isSkipPermission)
        assertTrue(appPreferences().getBoolean("skip_permission", false))
    }

    @Test
    fun nextAsksPhoneThenOverlayAndReturnsOk() {
        val screen = Robolectric.buildActivity(PermissionActivity::class.java).setup().get()
        screen.findViewById<View>(R.id.next_button).performClick()
        val asked = shadowOf(screen).lastRequestedPermission
        assertTrue(asked.requestedPermissions.contains(Manifest.permission.READ_PHONE_STATE))

        // Grants are set in the shadow app before the result is delivered, so any check the screen
        // makes of its own afterwards also sees them granted.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE)
        ShadowSettings.setCanDrawOverlays(true)
        // Answers the recorded request code with every requested permission granted.
        screen.onRequestPermissionsResult(
            asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED }
        )

        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertTrue(appPreferences().getBoolean("overlay_permission", false))
    }

    @Test
    fun deniedPhonePermissionShowsDialogAndBackCancels() {
        val controller = Robolectric.buildActivity(PermissionActivity::class.java).setup()
        val screen = controller.get()
        screen.findViewById<View>(R.id.next_button).performClick()
        val asked = shadowOf(screen).lastRequestedPermission
        // Every requested permission denied, which must leave an alert dialog behind.
        screen.onRequestPermissionsResult(
            asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_DENIED }
        )
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog())

        // Back while that dialog is up finishes the screen with RESULT_CANCELED.
        screen.onBackPressed()
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).resultCode)
    }
}
