/*
 * Checks that WebViewActivity hands its URL extra to an ACTION_VIEW intent with an added app_id
 * query parameter and finishes at once. With no active network, it instead shows a toast and
 * finishes without launching anything.
 */
package engine.app.utils

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    private fun open(url: String) = Robolectric.buildActivity(
        WebViewActivity::class.java,
        Intent(app, WebViewActivity::class.java).putExtra("URL", url)
    ).setup().get()

    @Test
    fun opensUrlExtraInBrowserWithAppParametersAndCloses() {
        val activity = open("https://example.com/help?a=1")

        val opened = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        val uri = opened.data!!
        assertEquals("example.com", uri.host)
        assertEquals("/help", uri.path)
        // The existing a=1 parameter survives next to app_id, so the parameter is appended to the
        // query rather than replacing it.
        assertEquals("1", uri.getQueryParameter("a"))
        assertEquals("q4uapprecoveryV4", uri.getQueryParameter("app_id"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun offlineClosesWithToastAndOpensNothing() {
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null active network makes the activity treat the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null)

        val activity = open("https://example.com/help")

        assertNull(shadowOf(app).nextStartedActivity)
        assertTrue(activity.isFinishing)
        // The toast text is the only sign of why the activity closed, so it is compared exactly.
        assertEquals("Required Internet Connection...", ShadowToast.getTextOfLatestToast())
    }
}
