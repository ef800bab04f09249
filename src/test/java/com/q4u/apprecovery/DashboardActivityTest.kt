/*
 * Drives DashboardActivity under Robolectric against fake installed packages. It checks the scan
 * counts, the cards and the check button, the consent dialog, deep links, the drawer entries, back
 * handling, and SettingActivity's stored choices and alarm. The tests share static state.
 * FetchData.isLoading is reset before each test, and Slave.ETC_5 and the app-wide locales are
 * cleared after each, so nothing left by one test changes another's outcome. Helpers install
 * packages through the shadow package manager, pump the main looper until the background scan
 * finishes, and read started intents or click views in the latest dialog.
 */
package com.q4u.apprecovery

import android.app.Activity
import android.app.AlarmManager
import android.app.Application
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.SwitchCompat
import androidx.core.os.LocaleListCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.test.core.app.ApplicationProvider
import com.application.appsrc.activity.LanguageActivity
import com.appnext.softwareupdateapi.updateversion.FetchData
import com.appnext.softwareupdateui.fragments.DownLoadAppDetails
import com.appnext.softwareupdateui.fragments.DownloadActivity
import com.appnext.softwareupdateui.fragments.PendingActivity
import com.appnext.softwareupdateui.fragments.Preference
import com.appnext.softwareupdateui.fragments.SystemAppActivity
import com.appnext.softwareupdateui.receiver.MyAlarmReceiver
import com.calldorado.ui.settings.SettingsActivity
import com.q4u.apprecovery.fragments.AppRestoreUpdateFragment
import com.q4u.apprecovery.services.NotificationInstallService
import engine.app.inapp.BillingListActivitytheme1
import engine.app.server.v2.Slave
import engine.app.utils.WebViewActivity
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class DashboardActivityTest {
    /**
     * Application context whose shadow package manager receives the fake packages and whose shadow
     * records started services.
     */
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        // Clears the static loading flag that waitForScan polls, so a value left by an earlier
        // test does not carry over into this one.
        FetchData.isLoading.value = false
    }

    @After
    fun tearDown() {
        // The back-press test sets this static to "1" to get the exit upgrade prompt; restoring it
        // keeps that prompt out of later tests.
        Slave.ETC_5 = ""
        // The drawer test applies "fr" through a language result; clearing the app locales returns
        // later tests to the default language.
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.getEmptyLocaleList())
    }

    /**
     * Registers a fake package whose ApplicationInfo flags decide whether the dashboard counts it
     * as a user or a system app. A 10-byte file in cacheDir is written as its publicSourceDir, so
     * the package has an existing file at its APK path.
     */
    private fun install(pkg: String, flags: Int) {
        val info = PackageInfo()
        info.packageName = pkg
        info.versionName = "1.0"
        info.applicationInfo = ApplicationInfo()
        info.applicationInfo!!.packageName = pkg
        info.applicationInfo!!.flags = flags
        info.applicationInfo!!.publicSourceDir = File(app.cacheDir, "$pkg.apk").apply { writeBytes(ByteArray(10)) }.path
        shadowOf(app.packageManager).installPackage(info)
    }

    /** Runs the main looper until the background scan has posted its lists. */
    private fun waitForScan() {
        // Tries up to 500 rounds with a 20 ms sleep each, about 10 seconds, and then returns
        // without failing, so a scan that never ends shows up in the next assertion. Idling first
        // runs posted callbacks, which lets the scan's results land on the main thread.
        for (i in 0 until 500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (FetchData.isLoading.value == false) return
            Thread.sleep(20)
        }
    }

    /**
     * setup() takes the activity through create, start, resume and visible before returning the
     * controller.
     */
    private fun start(intent: Intent = Intent(app, DashboardActivity::class.java)): ActivityController<DashboardActivity> =
        Robolectric.buildActivity(DashboardActivity::class.java, intent).setup()

    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    /**
     * nextStartedActivity pops from a queue, so each call returns the oldest start not yet read,
     * or null if there is none.
     */
    private fun nextStarted(a: Activity) = shadowOf(a).nextStartedActivity

    private fun clickDialog(id: Int) {
        // Clicks a view inside the most recently created dialog, so the step that opens that
        // dialog must come first.
        ShadowDialog.getLatestDialog().findViewById<View>(id).performClick()
    }

    @Test
    fun startShowsScanCountsHostsRestoreCardAndStartsWatcher() {
        install("com.example.one", 0)
        install("com.example.two", 0)
        // Two user apps, one updated system app and one plain system app. The asserts below show
        // that only the updated system app is counted as a system app.
        install("com.example.sys", ApplicationInfo.FLAG_SYSTEM or ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)
        install("com.example.sysplain", ApplicationInfo.FLAG_SYSTEM)
        // Marks consent as already given, so the dashboard scans without showing its consent
        // dialog.
        Preference(app).setDialogCheck(false)
        // Counts every non-system package, including the app under test, so the expected download
        // count does not depend on what else is installed. If the app under test is the only other
        // user package, baseline is 3 and pending_counts must read 4.
        val baseline = app.packageManager.getInstalledPackages(0)
            .count { it.applicationInfo!!.flags and ApplicationInfo.FLAG_SYSTEM == 0 }

        val activity = start().get()
        waitForScan()

        assertEquals(View.GONE, activity.findViewById<View>(R.id.rl_syncing).visibility)
        assertEquals(baseline.toString(), text(activity, R.id.download_count))
        assertEquals("1", text(activity, R.id.system_count))
        // The pending count is every user app plus each updated system app, which gives baseline +
        // 1 here.
        assertEquals((baseline + 1).toString(), text(activity, R.id.pending_counts))
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.frg_container) is AppRestoreUpdateFragment)
        // The dashboard also starts NotificationInstallService on launch; the shadow application
        // records that start.
        assertEquals(
            NotificationInstallService::class.java.name,
            shadowOf(app).nextStartedService.component!!.className
        )

        // A new scan shows the syncing state until its lists are posted.
        FetchData.getInstalledApps(activity)
        // This check comes before any looper idle, so the syncing view must already be visible
        // when getInstalledApps returns.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.rl_syncing).visibility)
        waitForScan()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.rl_syncing).visibility)
    }

    @Test
    fun cardsAndCheckButtonOpenTheirListsOnceScanIsAllowed() {
        Preference(app).setDialogCheck(false)
        val activity = start().get()
        waitForScan()
        // Each pair maps a clicked view to the activity it must start. The queue is read once per
        // click, so each intent is matched to its own click. The check button and the pending card
        // both lead to PendingActivity.
        val cases = listOf(
            R.id.checkforupdate_btn to PendingActivity::class.java,
            R.id.pending_const to PendingActivity::class.java,
            R.id.downloaded_rl to DownloadActivity::class.java,
            R.id.system_rl to SystemAppActivity::class.java
        )
        for ((id, cls) in cases) {
            activity.findViewById<View>(id).performClick()
            assertEquals(cls.name, nextStarted(activity).component!!.className)
        }
    }

    @Test
    fun consentDialogDenyKeepsCheckAllowScansClearsItAndOpens() {
        val preference = Preference(app)
        // setDialogCheck is not called here, so the preference keeps its default, and the assert
        // shows that default asks for consent.
        val activity = start().get()
        assertTrue(preference.isDialogCheck)

        // Deny must start nothing and keep the flag set, so the next card tap asks again.
        activity.findViewById<View>(R.id.system_rl).performClick()
        clickDialog(R.id.deny_permission)
        assertNull(nextStarted(activity))
        assertTrue(preference.isDialogCheck)

        // Allow starts the tapped card's screen, clears the flag and lets the scan run, and that
        // scan then posts the download list.
        activity.findViewById<View>(R.id.downloaded_rl).performClick()
        clickDialog(R.id.allow_permission)
        assertEquals(DownloadActivity::class.java.name, nextStarted(activity).component!!.className)
        assertFalse(preference.isDialogCheck)
        waitForScan()
        assertNotNull(FetchData.downloadAppsMutableList?.value)
    }

    @Test
    fun deepLinksInCreateAndNewIntent() {
        Preference(app).setDialogCheck(false)
        // click_type "deeplink" with click_value DL_Update_Found is handled during create and
        // opens PendingActivity.
        val controller = start(
            Intent(app, DashboardActivity::class.java).putExtra("click_type", "deeplink")
                .putExtra("click_value", "DL_Update_Found")
        )
        val activity = controller.get()
        assertEquals(PendingActivity::class.java.name, nextStarted(activity).component!!.className)

        // No click_type is given here. DL_KEY_INSTALL_APP alone routes to DownLoadAppDetails and
        // passes the PackageName extra through.
        controller.newIntent(
            Intent(app, DashboardActivity::class.java).putExtra("click_value", "DL_KEY_INSTALL_APP")
                .putExtra("PackageName", "com.example.one")
        )
        val details = nextStarted(activity)
        assertEquals(DownLoadAppDetails::class.java.name, details.component!!.className)
        assertEquals("com.example.one", details.getStringExtra("PackageName"))

        // A keyCDOOPEN extra opens WebViewActivity with the same value in its URL extra.
        controller.newIntent(Intent(app, DashboardActivity::class.java).putExtra("keyCDOOPEN", "https://example.com/c"))
        val web = nextStarted(activity)
        assertEquals(WebViewActivity::class.java.name, web.component!!.className)
        assertEquals("https://example.com/c", web.getStringExtra("URL"))
    }

    @Test
    fun drawerEntriesOpenTheirScreens() {
        val activity = start().get()
        // Returns the intent started by this click, or null if the click started nothing.
        fun click(id: Int): Intent? {
            activity.findViewById<View>(id).performClick()
            return nextStarted(activity)
        }
        assertEquals(LanguageActivity::class.java.name, click(R.id.changeLanguage)!!.component!!.className)
        assertEquals(SettingsActivity::class.java.name, click(R.id.layoutCallerId)!!.component!!.className)
        assertEquals(SettingActivity::class.java.name, click(R.id.tvSetting)!!.component!!.className)
        // Rate opens the market details URI for this package, share wraps its intent in a chooser,
        // and feedback uses a bare mailto: URI.
        assertEquals("market://details?id=" + app.packageName, click(R.id.layoutRate)!!.dataString)
        assertEquals(Intent.ACTION_CHOOSER, click(R.id.layoutshare)!!.action)
        assertEquals("mailto:", click(R.id.layoutFeedback)!!.dataString)
        assertEquals(DashboardActivity.PRIVACY_URL, click(R.id.llconsent_privacy)!!.getStringExtra("URL"))
        // About Us starts no activity and shows a dialog instead.
        assertNull(click(R.id.layoutAboutUs))
        assertTrue(ShadowDialog.getLatestDialog().isShowing)

        // The language picked on the language page is applied.
        val language = Intent(app, LanguageActivity::class.java)
        // Delivers a result as if LanguageActivity had returned it; its lang_selected value must
        // become the app locale tag.
        shadowOf(activity).receiveResult(language, Activity.RESULT_OK, Intent().putExtra("lang_selected", "fr"))
        assertEquals("fr", AppCompatDelegate.getApplicationLocales().toLanguageTags())
    }

    @Test
    fun backClosesDrawerThenUpgradePromptLeadsToPremiumElseLeaves() {
        // With ETC_5 set to "1", back on a closed drawer shows the upgrade prompt instead of
        // leaving.
        Slave.ETC_5 = "1"
        val activity = start().get()
        val drawer = activity.findViewById<DrawerLayout>(R.id.drawerlayout)
        drawer.openDrawer(GravityCompat.START, false)
        // The first back only closes the open drawer and leaves the activity running.
        activity.onBackPressed()
        // Lets the closing slide run to its end (a real screen drives it by drawing).
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // computeScroll moves the drawer's slide forward once per step, and 20 steps of 50 ms
            // give it about a second to finish.
            drawer.computeScroll()
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))
        assertFalse(activity.isFinishing)

        // The second back shows the prompt, and Get Pro opens the billing screen without finishing
        // the dashboard.
        activity.onBackPressed()
        clickDialog(R.id.actionGetPro)
        assertEquals(BillingListActivitytheme1::class.java.name, nextStarted(activity).component!!.className)
        assertFalse(activity.isFinishing)

        activity.onBackPressed()
        // Cancel on the same prompt finishes the dashboard.
        clickDialog(R.id.cancel)
        assertTrue(activity.isFinishing)

        Slave.ETC_5 = ""
        // With ETC_5 empty, a single back finishes the dashboard with no dialog click needed.
        val other = start().get()
        other.onBackPressed()
        assertTrue(other.isFinishing)
    }

    @Test
    fun settingsStoreChoicesAndSetAlarmOnStop() {
        val preference = Preference(app)
        val controller = Robolectric.buildActivity(SettingActivity::class.java).setup()
        val activity = controller.get()
        // The radio group starts out visible, while the toggle is still on.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.radioGroup).visibility)

        // radioButton3 stores index 3 and a service interval of 15 days: 15 × 24 × 60 × 60 × 1000
        // = 1,296,000,000 ms.
        activity.findViewById<RadioButton>(R.id.radioButton3).performClick()
        assertEquals(3, preference.radioSelected)
        assertEquals(15 * 24 * 60 * 60 * 1000L, preference.serviceTime)
        activity.findViewById<SwitchCompat>(R.id.scApp).performClick()
        // scApp writes recoveryEnable to Prefrences, a separate class from Preference.
        assertTrue(Prefrences(app).recoveryEnable)
        // Turning the toggle off clears isKeyChecked and hides the interval choices.
        activity.findViewById<SwitchCompat>(R.id.toggleButton).performClick()
        assertFalse(preference.isKeyChecked)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.radioGroup).visibility)
        activity.findViewById<View>(R.id.collrado).performClick()
        assertEquals(SettingsActivity::class.java.name, nextStarted(activity).component!!.className)

        // Taken before stop, so a trigger time at or after before + 15 days shows that the alarm
        // counts the stored interval from the moment it is set.
        val before = System.currentTimeMillis()
        controller.pause().stop()
        assertTrue(activity.findViewById<RadioButton>(R.id.radioButton3).isChecked)
        // The next scheduled alarm's PendingIntent must target MyAlarmReceiver.
        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).peekNextScheduledAlarm()!!
        assertTrue(alarm.triggerAtMs >= before + 15 * 24 * 60 * 60 * 1000L)
        assertEquals(
            MyAlarmReceiver::class.java.name,
            shadowOf(alarm.operation).savedIntent.component!!.className
        )
    }
}
