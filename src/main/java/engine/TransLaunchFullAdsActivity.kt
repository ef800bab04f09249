/*
 * Routes an app launch through onboarding screens in a fixed order (tutorial, permission,
 * language, billing) and then to the dashboard, which may be shown behind a full-screen launch ad.
 * onCreate reads the ad-type extra and launches the first step whose preference flag is still
 * pending. Each step's activity-result callback then checks the remaining flags and launches the
 * next step. A local broadcast on "Tutorial_Mapper_For_App" drives the same chain as the tutorial
 * result; it is registered in onCreate and removed in onDestroy.
 */
package engine

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.application.appsrc.activity.LanguageActivity
import com.application.tutorial.activity.TutorialActivityTutorial
import com.application.tutorial.activity.Utils.TutorialUtils
import com.q4u.apprecovery.DashboardActivity
import com.q4u.apprecovery.PermissionActivity

import engine.app.adshandler.AHandler
import engine.app.analytics.EngineAnalyticsConstant
import engine.app.fcm.GCMPreferences
import engine.app.server.v2.Slave
import engine.app.serviceprovider.Utils

class TransLaunchFullAdsActivity : AppCompatActivity() {
    private var appMapperConstant: AppMapperConstant? = null
    private var gcmPreferences: GCMPreferences? = null
    /**
     * Ad-type extra from the launching intent, compared case-insensitively with Launch_FullAds to
     * decide whether the dashboard opens at all.
     */
    private var fullAdsType: String? = null

    /** for FULL ADS on Open App Launch Ad from here */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(app.pnd.adshandler.R.layout.trans_full_ads_activity)
        appMapperConstant = AppMapperConstant.getInstance()
        if (gcmPreferences == null) {
            gcmPreferences = GCMPreferences(this)
        }
        // Registered before the possible early finish below, so the unregister in onDestroy always
        // has a matching registration.
        addBroadcastForTutorial()
        if (intent != null) {
            fullAdsType = intent!!.getStringExtra(appMapperConstant?.FULLADSTYPE)
        }
        // Without an ad type or the constants, nothing later can be decided, so the activity
        // closes without routing.
        if ((fullAdsType == null || appMapperConstant == null)) {
            finish()
            return
        }

        Log.d(
            "TAG",
            "Result : >> onCreate langShown " + gcmPreferences?.isLanguagePageShown + " isFromLanguage " + gcmPreferences?.isFromLanguage
        )

        val tutorialCount = TutorialUtils(this).tutorialCount
        val remainingTutorialPage = gcmPreferences?.getRemainingTutorialPage() ?: 0

        Log.d(
            "TAG",
            "tutorialCount : >> " + remainingTutorialPage + " and tutorialOccurCount " + tutorialCount + " && isSkipPermission " + gcmPreferences?.isSkipPermission
            )

        // The order of these checks fixes the onboarding sequence. For example, with tutorialCount
        // 3 and 1 remaining page, the tutorial opens unless the user has just come back from
        // choosing a language. Each `== false` test fails when the preference value is null, so
        // that step is skipped.
        if (tutorialCount > remainingTutorialPage && gcmPreferences?.isFromLanguage == false) {
            openTutorialActivity()
        } else if (gcmPreferences?.isSkipPermission == false) {
            permissionResultLauncher.launch(
                Intent(
                    this@TransLaunchFullAdsActivity,
                    PermissionActivity::class.java
                )
            )
        } else if (gcmPreferences?.isLanguagePageShown == false) {
            openLanguageActivity()
        } else if (AHandler.getInstance().isBillingPage(this)) {
            // Clearing the flag lets the tutorial condition above apply again on a later pass
            // through onCreate.
            gcmPreferences?.isFromLanguage = false
            openBillingActivity()
        } else {
            gcmPreferences?.isFromLanguage = false
            openDashboard()
        }
    }


    private fun openDashboard() {
        // Purchased users and offline devices skip the ad; isNetworkDisconnectedClass still opens
        // the dashboard for the launch ad type.
        if (!Slave.hasPurchased(this) && Utils.isNetworkConnected(this)) {
            // Any other ad type closes the activity without opening the dashboard.
            if (appMapperConstant?.Launch_FullAds
                    .equals(fullAdsType, ignoreCase = true)
            ) {
                AHandler
                    .getInstance()
                    .handle_launch_For_FullAds(
                        this,
                        EngineAnalyticsConstant.TRANS_LAUNCH_PAGE
                    ) {
                        // Runs after the ad flow completes; this activity finishes before the
                        // dashboard starts.
                        finish()
                        startDashboard(
                            DashboardActivity::class.java
                        )
                    }
            } else {
                finish()
            }
        } else {
            isNetworkDisconnectedClass()
        }
    }


    /**
     * Notification click data is forwarded only when both click_type and click_value are present.
     * Otherwise, or if that launch throws, the class starts with a bare intent.
     */
    private fun startDashboard(cls: Class<*>?) {
        val clickType = intent.getStringExtra("click_type")
        val clickValue = intent.getStringExtra("click_value")
        val packageName = intent.getStringExtra("PackageName")
        try {
            if (clickType != null && clickValue != null) {
                launchAppWithMapper(
                    cls,
                    clickType,
                    clickValue,
                    packageName
                )
            } else {
                val intent = Intent(this, cls)
                startActivity(intent)
            }
        } catch (e: Exception) {
            val intent = Intent(this, cls)
            startActivity(intent)
        }
    }

    private fun launchAppWithMapper(
        cls: Class<*>?,
        clickType: String,
        clickValue: String,
        packageName: String?
    ) {
        val launchIntent = Intent(this, cls)
        // These extras are read from this activity's own intent, not from launchIntent.
        val keyCDOOPEN = intent.getStringExtra("keyCDOOPEN")
        launchIntent.putExtra("click_type", clickType)
        launchIntent.putExtra("click_value", clickValue)
        launchIntent.putExtra(
            "key_noti_app_pkg",
            intent.getStringExtra("key_noti_app_pkg")
        )
        launchIntent.putExtra("PackageName", packageName)
        launchIntent.putExtra("keyCDOOPEN", keyCDOOPEN)
        startActivity(launchIntent)
    }


    /**
     * Shared with back presses: for the launch ad type it opens the dashboard directly with no ad,
     * and it always finishes afterwards.
     */
    private fun isNetworkDisconnectedClass() {
        if (appMapperConstant?.Launch_FullAds
                .equals(fullAdsType, ignoreCase = true)
        ) {
            startDashboard(DashboardActivity::class.java)
        }
        finish()
    }

    private fun openTutorialActivity() {
        val intent = Intent(this@TransLaunchFullAdsActivity, TutorialActivityTutorial::class.java)
        tutorialActivityResultLauncher.launch(intent)
    }

    /**
     * Repeats onCreate's remaining checks, without the tutorial step. A cancelled tutorial does
     * nothing and leaves this activity open.
     */
    private val tutorialActivityResultLauncher =
        registerForActivityResult(StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK) {
                Log.d(
                    "TAG", "Result : >> tutorialActivityResultLauncher " + gcmPreferences?.isSkipPermission
                )
                if (gcmPreferences?.isSkipPermission == false) {
                    permissionResultLauncher.launch(
                        Intent(
                            this@TransLaunchFullAdsActivity,
                            PermissionActivity::class.java
                        )
                    )
                } else if (gcmPreferences?.isLanguagePageShown == false) {
                    openLanguageActivity()
                } else if (AHandler.getInstance().isBillingPage(this)) {
                    openBillingActivity()
                } else {
                    openDashboard()
                }
            }
        }


    /**
     * The true "come_from" extra goes to the language screen, whose result is handled by
     * languageActivityLauncher.
     */
    private fun openLanguageActivity() {
        val intent = Intent(this@TransLaunchFullAdsActivity, LanguageActivity::class.java)
        intent.putExtra("come_from", true)
        languageActivityLauncher.launch(intent)
    }

    /**
     * A granted result always moves to the language screen without checking isLanguagePageShown.
     * Denial or cancel closes the whole task through finishAffinity.
     */
    private val permissionResultLauncher =
        registerForActivityResult(StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK) {
                openLanguageActivity()
            } else {
                finishAffinity()
            }
        }

    /**
     * This callback only applies the chosen locale; it launches no further step itself. Setting
     * application locales can recreate the activity, which reruns onCreate, and isFromLanguage
     * being true then skips the tutorial branch.
     */
    private val languageActivityLauncher =
        registerForActivityResult(StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                Log.d(
                    "TAG", "Result : >> lnaguyage okkk " + gcmPreferences?.isLanguagePageShown
                )

                // A tag such as "fr" becomes a one-entry locale list. If the extra is missing, the
                // locale and the flag stay unchanged.
                result.data?.getStringExtra("lang_selected")?.let {
                    val appLocale: LocaleListCompat =
                        LocaleListCompat.forLanguageTags(it)
                    AppCompatDelegate.setApplicationLocales(appLocale)

                    gcmPreferences?.isFromLanguage=true
                }
            }
        }

    private fun openBillingActivity() {
        // AHandler builds the billing prompt intent for the "TRANSLAUNCH_PAGE" tag.
        val billingIntent = AHandler.getInstance().getShowRemoveAdsPrompt(
            this,
            "true",
            "TRANSLAUNCH_PAGE"
        )
        billingResultLauncher.launch(billingIntent)
    }

    /**
     * Only RESULT_OK continues to the dashboard; any other result leaves this activity in place.
     */
    private val billingResultLauncher =
        registerForActivityResult(StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK) {
                openDashboard()
            }
        }

    /**
     * Back presses take the same no-ad path as offline launches.
     */
    override fun onBackPressed() {
        isNetworkDisconnectedClass()
    }

    /**
     * Receives the tutorial-finished signal and applies the same decision order as the tutorial
     * result callback, but without a result-code check.
     */
    private val broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            Log.d(
                "TAG", "Result : >> broadcastReceiver "
            )
            if (gcmPreferences?.isSkipPermission == false) {
                permissionResultLauncher.launch(
                    Intent(
                        this@TransLaunchFullAdsActivity,
                        PermissionActivity::class.java
                    )
                )
            } else if (gcmPreferences?.isLanguagePageShown == false) {
                openLanguageActivity()
            } else if (AHandler.getInstance().isBillingPage(this@TransLaunchFullAdsActivity)) {
                openBillingActivity()
            } else {
                openDashboard()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in addBroadcastForTutorial, so a destroyed activity no
        // longer receives the signal.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver)
    }

    private fun addBroadcastForTutorial() {
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(broadcastReceiver, IntentFilter("Tutorial_Mapper_For_App"))
    }
}
