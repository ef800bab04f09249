/*
 * Checks how FetchData's scan sorts installed packages: user apps go to the downloaded list,
 * updated system apps to the system list and plain system apps nowhere, while the pending list is
 * both lists joined in that order and mirrored in pkgListLiveData.
 */
package com.appnext.softwareupdateapi.updateversion

import com.appnext.softwareupdateui.fragments.SwUpdateTestSupport
import com.appnext.softwareupdateui.fragments.SwUpdateTestSupport.PLAIN_SYS
import com.appnext.softwareupdateui.fragments.SwUpdateTestSupport.UPDATED_SYS
import com.appnext.softwareupdateui.fragments.SwUpdateTestSupport.USER
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InstalledAppScanTest {

    /**
     * FetchData's lists are shared between tests, so they are reset before each one.
     */
    @Before
    fun setUp() = SwUpdateTestSupport.reset()

    @Test
    fun scanSortsInstalledAppsIntoPendingDownloadedAndSystemLists() {
        SwUpdateTestSupport.installThree()

        SwUpdateTestSupport.scan()

        val downloaded = FetchData.downloadAppsMutableList!!.value!!.map { it.pkgName }
        val system = FetchData.systemAppsMutableList!!.value!!.map { it.pkgName }
        val pending = FetchData.pendingAppsMutableList!!.value!!.map { it.pkgName }
        assertTrue(USER in downloaded)
        assertFalse(UPDATED_SYS in downloaded || PLAIN_SYS in downloaded)
        assertEquals(listOf(UPDATED_SYS), system)
        assertEquals(downloaded + system, pending)
        assertEquals(pending, FetchData.pkgListLiveData.value)

        val notes = FetchData.pendingAppsMutableList!!.value!!.first { it.pkgName == USER }
        assertEquals("Notes", notes.appName.toString())
        assertEquals("3.0.0", notes.currentVersion)
        // 8192 bytes over 1024 gives 8, shown as "8 KB"; isLoading is still true after the scan
        // alone.
        assertEquals(8192L, notes.apkLength)
        assertEquals("8 KB", notes.appSize)
        assertTrue(notes.isLoading)
    }
}
