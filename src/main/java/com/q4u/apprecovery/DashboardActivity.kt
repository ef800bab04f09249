/*
 * Runs the home screen: it hosts the restore fragment and banners inside a navigation drawer,
 * starts the notification service, and keeps the pending, downloaded and system counts in step
 * with FetchData's shared LiveData lists. Opening any of the three lists goes through
 * openWithConsent, which shows the privacy dialog while preference.isDialogCheck is set and
 * otherwise starts the list at once; a positive answer comes back through onPositiveCLick with the
 * same type. Deep-link extras are read on creation and in onNewIntent, and back first closes the
 * drawer, then may offer the premium upgrade before finishing.
 */
package com.q4u.apprecovery

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.core.os.LocaleListCompat
import androidx.core.view.GravityCompat
import androidx.lifecycle.MutableLiveData
import base.BaseActivity
import com.application.appsrc.activity.LanguageActivity
import com.application.appsrc.utils.getLanguageData
import com.appnext.softwareupdateapi.updateversion.FetchData
import com.appnext.softwareupdateui.fragments.DownLoadAppDetails
import com.appnext.softwareupdateui.fragments.DownloadActivity
import com.appnext.softwareupdateui.fragments.PendingActivity
import com.appnext.softwareupdateui.fragments.Preference
import com.appnext.softwareupdateui.fragments.SystemAppActivity
import com.calldorado.Calldorado
import com.q4u.apprecovery.databinding.DashboardLayoutBinding
import com.q4u.apprecovery.databinding.DrawerMainLayoutBinding
import com.q4u.apprecovery.fragments.AppRestoreUpdateFragment
import com.q4u.apprecovery.listerner.ScanPromptListener
import com.q4u.apprecovery.services.NotificationInstallService
import com.q4u.apprecovery.utils.ProUtils
import engine.app.adshandler.AHandler
import engine.app.fcm.GCMPreferences
import engine.app.utils.WebViewActivity

/**
 * Home screen: counts of the installed-app scan, the three update lists (opened through the scan
 * consent dialog until it is allowed), the app-restore card and the drawer.
 */
class DashboardActivity : BaseActivity(), ScanPromptListener {
    private lateinit var binding: DrawerMainLayoutBinding
    private lateinit var dashBinding: DashboardLayoutBinding
    private lateinit var preference: Preference

    /**
     * Registered as a field so it exists before the activity starts, which
     * registerForActivityResult requires. A returned tag such as "ms" becomes the app locale; a
     * cancelled result, or one without lang_selected, changes nothing.
     */
    private val languageLauncher = registerForActivityResult(StartActivityForResult()) { result ->
        result.data?.getStringExtra("lang_selected")?.let {
            AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(it))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DrawerMainLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The dashboard layout sits inside the drawer layout under R.id.rl and is bound to that
        // existing view; the !! fails at once if the id is absent.
        dashBinding = DashboardLayoutBinding.bind(binding.root.findViewById<View>(R.id.rl)!!)
        preference = Preference(this)

        // The toggle turns the toolbar's navigation icon into the drawer switch; syncState, called
        // after the listener is added, sets the icon to the drawer's current open or closed state.
        val toggle = ActionBarDrawerToggle(
            this, binding.drawerlayout, dashBinding.toolbar,
            R.string.dash_open_drawer, R.string.dash_close_drawer
        )
        binding.drawerlayout.addDrawerListener(toggle)
        toggle.syncState()

        dashBinding.adsBannerSleeping.addView(getBannerHeader())
        binding.adsBanner.addView(getBannerRectangle())

        supportFragmentManager.beginTransaction()
            .replace(R.id.frg_container, AppRestoreUpdateFragment.newInstance(true))
            .commit()
        // The notification service is started as a foreground service each time this screen is
        // created.
        ContextCompat.startForegroundService(this, Intent(this, NotificationInstallService::class.java))

        // Watching starts before the scan so the scan's results reach holders this screen already
        // observes; while preference.isDialogCheck is set, no scan starts here.
        observeScan()
        if (!preference.isDialogCheck) FetchData.getInstalledApps(this)

        // The check button and the pending card both open the pending list.
        dashBinding.checkforupdateBtn.setOnClickListener { openWithConsent(TYPE_PENDING) }
        dashBinding.pendingConst.setOnClickListener { openWithConsent(TYPE_PENDING) }
        dashBinding.downloadedRl.setOnClickListener { openWithConsent(TYPE_DOWNLOADED) }
        dashBinding.systemRl.setOnClickListener { openWithConsent(TYPE_SYSTEM) }
        initDrawer()

        // Handles a deep link that launched the screen; onNewIntent handles one that arrives while
        // it is already running.
        handleDeepLink(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes getIntent return the newest intent rather than the one the activity was
        // created with.
        setIntent(intent)
        handleDeepLink(intent)
    }

    /**
     * The lists are created here when no scan has run yet, as TentativeFragment does; FetchData
     * keeps existing holders, so these observers see every later scan.
     */
    private fun observeScan() {
        if (FetchData.pendingAppsMutableList == null) FetchData.pendingAppsMutableList = MutableLiveData()
        if (FetchData.downloadAppsMutableList == null) FetchData.downloadAppsMutableList = MutableLiveData()
        if (FetchData.systemAppsMutableList == null) FetchData.systemAppsMutableList = MutableLiveData()
        // Each count is the size of the list just posted; the pending list also fills the
        // scanned-apps line.
        FetchData.pendingAppsMutableList?.observe(this) {
            dashBinding.pendingCounts.text = it.size.toString()
            dashBinding.txtCheckCount.text = getString(R.string.dash_apps_scanned, it.size)
        }
        FetchData.downloadAppsMutableList?.observe(this) {
            dashBinding.downloadCount.text = it.size.toString()
        }
        FetchData.systemAppsMutableList?.observe(this) {
            dashBinding.systemCount.text = it.size.toString()
        }
        FetchData.isLoading.observe(this) {
            // A null loading value hides the syncing bar, the same as false.
            dashBinding.rlSyncing.visibility = if (it == true) View.VISIBLE else View.GONE
        }
    }

    private fun handleDeepLink(intent: Intent?) {
        // DL_Update_Found, the value NotificationActionReceiver puts in its intent, passes the
        // consent check like a tap; DL_KEY_INSTALL_APP opens the named package's details directly
        // and does nothing without PackageName; any other value is ignored.
        when (intent?.getStringExtra("click_value")) {
            "DL_Update_Found" -> openWithConsent(TYPE_PENDING)
            "DL_KEY_INSTALL_APP" -> intent.getStringExtra("PackageName")?.let {
                startActivity(
                    Intent(this, DownLoadAppDetails::class.java)
                        .putExtra("PackageName", it)
                        .putExtra("type", TYPE_DOWNLOADED)
                )
            }
        }
        // Read apart from click_value, so one intent can both open a list and open this page in
        // the web view.
        intent?.getStringExtra("keyCDOOPEN")?.let {
            startActivity(Intent(this, WebViewActivity::class.java).putExtra("URL", it))
        }
    }

    private fun openWithConsent(type: String) {
        // While consent is pending, the dialog gets this activity as its listener, and
        // onPositiveCLick then opens the list for the type it hands back.
        if (preference.isDialogCheck) showPrivacyDialog(type, this, preference) else openList(type)
    }

    override fun onPositiveCLick(clickType: String?) {
        openList(clickType)
    }

    /**
     * Declining leaves the dashboard as it is and starts nothing.
     */
    override fun onNegativeCLick() {
    }

    private fun openList(type: String?) {
        // Null or any unknown type falls through to the pending list, so only the two matching
        // constants pick another screen; TYPE_SYSTEM, for example, opens SystemAppActivity.
        val cls = when (type) {
            TYPE_DOWNLOADED -> DownloadActivity::class.java
            TYPE_SYSTEM -> SystemAppActivity::class.java
            else -> PendingActivity::class.java
        }
        startActivity(Intent(this, cls))
    }

    private fun initDrawer() {
        val languages = getLanguageData(this)
        val position = GCMPreferences(this).language
        // The stored position indexes the language list; a position outside it, such as -1, leaves
        // the layout's own text.
        if (position in languages.indices) binding.currentLang.text = languages[position].countyName

        binding.changeLanguage.setOnClickListener {
            languageLauncher.launch(Intent(this, LanguageActivity::class.java))
            closeDrawer()
        }
        binding.layoutCallerId.setOnClickListener {
            Calldorado.createSettingsActivity(this)
            closeDrawer()
        }
        binding.tvSetting.setOnClickListener {
            startActivity(Intent(this, SettingActivity::class.java))
            closeDrawer()
        }
        binding.layoutRate.setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
            closeDrawer()
        }
        binding.layoutshare.setOnClickListener {
            val share = Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, getString(R.string.dash_share_text, packageName))
            startActivity(Intent.createChooser(share, getString(R.string.dash_share)))
            closeDrawer()
        }
        binding.layoutFeedback.setOnClickListener {
            startActivity(
                Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                    .putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " " + getString(R.string.dash_feedback))
            )
            closeDrawer()
        }
        binding.layoutAboutUs.setOnClickListener {
            AlertDialog.Builder(this).setTitle(R.string.app_name)
                .setMessage(getString(R.string.dash_about_text, packageManager.getPackageInfo(packageName, 0).versionName))
                .setPositiveButton(android.R.string.ok, null).show()
            closeDrawer()
        }
        binding.llconsentPrivacy.setOnClickListener {
            startActivity(Intent(this, WebViewActivity::class.java).putExtra("URL", PRIVACY_URL))
            closeDrawer()
        }
    }

    private fun closeDrawer() {
        binding.drawerlayout.closeDrawer(GravityCompat.START)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // An open drawer takes the back press, and the screen stays.
        if (binding.drawerlayout.isDrawerOpen(GravityCompat.START)) {
            closeDrawer()
            return
        }
        // With the drawer closed, the callback decides: with the upgrade prompt off the screen
        // finishes; with it on, choosing pro shows the remove-ads prompt and keeps the screen, and
        // declining finishes.
        ProUtils.isUpgradePromptEnable(this) { enabled ->
            if (enabled) {
                ProUtils.showUpgradeToPremium(this) { takePro ->
                    if (takePro) AHandler.getInstance().showRemoveAdsPrompt(this, "DASHBOARD_BACK") else finish()
                }
            } else {
                finish()
            }
        }
    }

    companion object {
        /**
         * The type strings are the argument openList matches and the type extra sent to the
         * details screen; PendingPagerTest hands the pager the same "Update Found".
         */
        const val TYPE_PENDING = "Update Found"
        const val TYPE_DOWNLOADED = "Downloaded Apps"
        const val TYPE_SYSTEM = "System Apps"
        const val PRIVACY_URL = "http://policies.example/privacy-policy.php"
    }
}
