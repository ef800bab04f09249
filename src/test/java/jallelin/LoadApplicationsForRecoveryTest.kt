package jallelin

import android.os.AsyncTask
import jallelin.RecoveryTestSupport.installApp
import jallelin.RecoveryTestSupport.removeApp
import jallelin.RecoveryTestSupport.storedRows
import jallelin.RecoveryTestSupport.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoadApplicationsForRecoveryTest {

    private fun snapshot() {
        var loaded = false
        LoadApplicationsForRecovery(RecoveryTestSupport.app, SleepingAppsLoaded { loaded = it }, false).execute()
        waitUntil("snapshot") { loaded }
        // The rows are written by tasks queued behind the snapshot; wait for them too.
        var drained = false
        AsyncTask.SERIAL_EXECUTOR.execute { drained = true }
        waitUntil("queued writes") { drained }
    }

    @Test
    fun installedAppsAreStoredAndAGoneAppIsMarkedSleeping() {
        installApp("com.example.notes", "Notes")
        installApp("com.example.maps", "Maps")

        snapshot()
        assertTrue(storedRows().map { it.pkgName }.containsAll(listOf("com.example.notes", "com.example.maps")))
        val notes = storedRows().first { it.pkgName == "com.example.notes" }
        assertEquals("Notes", notes.appName)
        assertEquals("2.1", notes.versionCode)
        assertTrue(storedRows().none { it.isSleeping })

        // The app is uninstalled while the program was not running; the next snapshot finds its row.
        removeApp("com.example.maps")
        snapshot()
        assertTrue(storedRows().single { it.pkgName == "com.example.maps" }.isSleeping)
        // The app still installed keeps its single row.
        assertEquals(1, storedRows().count { it.pkgName == "com.example.notes" && !it.isSleeping })
    }
}
