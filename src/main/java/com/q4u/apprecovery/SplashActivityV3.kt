/*
 * Shows a splash screen and decides when and where to leave it, based on a first-run flag, the
 * Calldorado EULA and privacy acceptance, and two ad results. Once consent handling finishes,
 * requestAds asks for a cached full-screen ad and a footer banner. Each result callback sets its
 * own flag (isFulladsLoaded or isBannerLoaded) and then checks the other flag, so whichever result
 * arrives second acts. On a first run it reveals the start button, and the user must tick the
 * terms checkbox and tap it. On later runs it calls launchApp, which is guarded by appLaunch so
 * the next screen starts at most once. A 6-second timer and a 10-second fallback cover results
 * that never arrive.
 */
package com.q4u.apprecovery

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.CheckBox
import android.widget.Toast
import base.BaseActivity
import com.airbnb.lottie.FontAssetDelegate
import com.appnext.softwareupdateapi.updateversion.FetchData
import com.appnext.softwareupdateui.fragments.Preference
import com.appnext.softwareupdateui.receiver.MyAlarmReceiver
import com.calldorado.Calldorado
import com.q4u.callrado.AftercallCustomView
import com.q4u.apprecovery.databinding.SplashBinding
import engine.AppMapperConstant
import engine.TransLaunchFullAdsActivity
import engine.app.adshandler.AHandler
import engine.app.fcm.GCMPreferences
import engine.app.gdpr.ConsentRequestHandler
import engine.app.listener.OnBannerAdsIdLoaded
import engine.app.listener.OnCacheFullAdLoaded
import engine.app.server.v2.Slave
import engine.app.serviceprovider.Utils
import engine.util.LinearLayoutBannerAdsContainer
import java.sql.DriverManager
import java.util.HashMap
import jallelin.LoadApplicationsForRecovery

class SplashActivityV3 : BaseActivity(), View.OnClickListener, OnBannerAdsIdLoaded {
    private var value: String? = null
    private var mPreference: GCMPreferences? = null
    private var handler: Handler? = null
    private var firstLaunchHandler: Handler? = null
    /**
     * True once the banner stage has finished, whether the banner loaded or failed; it is not
     * proof that a banner is showing.
     */
    private var isBannerLoaded: Boolean = false
    /**
     * True once the full-ad caching stage has finished, whether it succeeded or failed, so the
     * banner side never waits on a failed cache.
     */
    private var isFulladsLoaded: Boolean = false
    /**
     * Guard for launchApp: the first call sets it and any later call does nothing.
     */
    private var appLaunch: Boolean = false
    private lateinit var binding: SplashBinding
    private var checkBox: CheckBox? = null
    private var preference: Preference? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = SplashBinding.inflate(layoutInflater)
        setContentView(binding.root)
        preference = Preference(this)
        Calldorado.setAftercallCustomView(this, AftercallCustomView(applicationContext))

        setUI()
    }

    private fun setUI() {
        // If this activity is not the root of its task, it closes at once and none of the setup
        // below runs: no ads, no app loading and no alarm.
        if (!isTaskRoot) {
            finish()
            return
        }
        appLaunch = false
        checkBox = findViewById(app.pnd.adshandler.R.id.privacy_checkbox)
        binding.layoutStart.setOnClickListener(this)
        // Every font family the Lottie animation asks for is served from the same font asset.
        binding.mainLottie.setFontAssetDelegate(object : FontAssetDelegate() {
            override fun getFontPath(fontFamily: String): String {
                return "font/medium.ttf"
            }
        })
        if (mPreference == null) mPreference = GCMPreferences(this)
        Log.d("BannerHeader", "Hello oooo " + mPreference?.isFirsttime() + "    " + mPreference?.firsttimeString)
        // The string copy of the first-run flag is read first; a stored "true" restores the
        // boolean flag before the checks below.
        if ((mPreference?.firsttimeString.equals("true", ignoreCase = false))) {
            mPreference?.setFirstTime(true)
        }
        Log.d("BannerHeader", "Hello oooo " + mPreference?.isFirsttime() + "    " + mPreference?.firsttimeString)
        // Ads are requested only from inside this callback, so nothing downstream starts until
        // consent handling calls back.
        ConsentRequestHandler(this@SplashActivityV3) {
            Log.d("ConsentRequestHandler", "Splash goForCaching ")
            requestAds()
        }
        Log.d("BannerHeader", "Hello oooo " + mPreference?.isFirsttime())
        // On a first run the loader stays up and a 10-second fallback is armed for the start
        // button. On later runs the loader is shown and the button is hidden, since the ad
        // callbacks or the timer will move on without a tap.
        if (mPreference?.isFirsttime() == true) {
            checkLetStartButton()
        } else {
            binding.layoutStartLoader.setVisibility(View.VISIBLE)
            binding.layoutStart.setVisibility(View.GONE)
        }
        Utils().showPrivacyPolicy(
            this@SplashActivityV3,
            binding.layoutTnc.rootView,
            (mPreference?.isFirsttime() ?: false) || !getCallDoRadoConditions()
        )
        if (preference != null && !preference!!.isDialogCheck()) {
            Log.d("FetchData", "getInstalledApps A13 : >>>splash>>")
           FetchData.getInstalledApps(this@SplashActivityV3);
        }

        LoadApplicationsForRecovery(this, null, false).execute()
        setAlarm()
    }

    //Request full ads caching and banner ads
    private fun requestAds() {
        //Request Caching
        AHandler.getInstance()
            .v2CallOnSplash(this, object : OnCacheFullAdLoaded {
                override fun onCacheFullAd() {
                    openDashboardThroughFullAdsCaching()
                }

                override fun onCacheFullAdFailed() {
                    openDashboardThroughFullAdsCacheFailed()
                }
            })

        //Request Banner
        val bannerAdsContainer = LinearLayoutBannerAdsContainer(this, this)
        val adsBanner = AHandler.getInstance()
            .getBannerFooter(this, "splash_page", this)
        bannerAdsContainer.addView(adsBanner)
        binding.adsbanner.removeAllViews()
        binding.adsbanner.addView(bannerAdsContainer)
        // No timer is armed on a first run or while the conditions are unaccepted. In those cases
        // leaving depends on the button or on both ad callbacks.
        if (mPreference?.isFirsttime() == true || !getCallDoRadoConditions())
            return

        handler = Handler(Looper.getMainLooper());
        // Example on a returning user: if neither ad result arrives within 6000 ms, the runnable
        // calls launchApp anyway.
        handler?.postDelayed(runnable, 6000);
    }


    private val runnable = Runnable {
        launchApp()
    }

    private fun launchApp() {
        if (!appLaunch) {
            appLaunch = true
            // A purchase skips the full-ad launch screen and goes straight to DashboardActivity.
            val activity = if (Slave.hasPurchased(this)) DashboardActivity::class.java else TransLaunchFullAdsActivity::class.java
            appLaunch(activity)
            finish()
        }
    }

    override fun onDestroy() {
        // A user who leaves the splash before the timed launch fires is not sent on to the next
        // screen: the timer is dropped, and the flag stops the banner's delayed step too.
        handler?.removeCallbacks(runnable)
        appLaunch = true
        super.onDestroy()
    }

    /**
     * Forwards the deep-link extras only when both click_type and click_value are present. Any
     * exception in either branch falls back to a plain start carrying the launch full-ad type.
     */
    private fun appLaunch(cls: Class<*>) {
        val clickType = intent.getStringExtra("click_type")
        val clickValue = intent.getStringExtra("click_value")
        try {
            if (clickType != null && clickValue != null) {
                launchAppWithMapper(cls, clickType, clickValue)
                System.out.println("SplashActivityV3.appLaunch$clickType $clickValue $cls")
            } else {
                startActivity(Intent(this@SplashActivityV3, cls).putExtra(
                    AppMapperConstant.getInstance().FULLADSTYPE, AppMapperConstant.getInstance().Launch_FullAds
                ))
            }
        } catch (e: Exception) {
            Log.d("SplashActivityV3", "appLaunch: Exception  " + e.message)
            startActivity(Intent(this@SplashActivityV3, cls).putExtra(
                AppMapperConstant.getInstance().FULLADSTYPE, AppMapperConstant.getInstance().Launch_FullAds
            ))
        }
    }

    /**
     * Only the start layout is handled here, and it proceeds only when the terms checkbox is
     * ticked.
     */
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.layoutStart -> {

                if (checkBox?.isChecked == true) {
                    onInAppWithAdsClick()
                } else
                    Toast.makeText(
                        this@SplashActivityV3,
                        "Please accept terms & conditions.",
                        Toast.LENGTH_SHORT
                    ).show()
            }
        }
    }

    /**
     * Copies the click, package and keyCDOOPEN extras from the incoming intent onto the new one;
     * extras missing here are passed on as null.
     */
    private fun launchAppWithMapper(cls: Class<*>, clickType: String, clickValue: String) {
        val cdoOpen = intent.getStringExtra("keyCDOOPEN")
        Log.d("TAG", "launchAppWithMapper: >> "+intent.getStringExtra("key_noti_app_pkg"))
        startActivity(
            Intent(this@SplashActivityV3, cls)
                .putExtra("click_type", clickType)
                .putExtra("click_value", clickValue)
                .putExtra(
                    AppMapperConstant.getInstance().FULLADSTYPE,
                    AppMapperConstant.getInstance().Launch_FullAds
                )
                .putExtra(
                    "key_noti_app_pkg", intent.getStringExtra("key_noti_app_pkg")
                )
                .putExtra(
                    "keyCDOOPEN", cdoOpen
                )
                .putExtra("PackageName", intent.getStringExtra("PackageName"))
        )
    }

    /**
     * A banner failure counts as a finished banner stage, so the full-ad result alone can move the
     * screen on.
     */
    override fun onBannerFailToLoad() {
        System.out.println("SplashActivityV3.onBannerFailToLoad hi ads loading 001 with banner fail")
        openDashboardThroughBannerFailed()
    }

    override fun loadandshowBannerAds() {
        System.out.println("SplashActivityV3.onBannerFailToLoad hi ads loading 001 with banner load")
        openDashboardThroughBannerLoaded()
    }

    /**
     * Unlike the loaded path, this marks the banner done immediately, with no 1.5-second delay.
     */
    private fun openDashboardThroughBannerFailed() {
        isBannerLoaded = true
        Log.d("Robin SplashActivityV3", "openDashboardThroughBannerFailed: \$isFullAdsLoaded")
        if (mPreference?.isFirsttime() == true) {
            if (isFulladsLoaded) {
                enableSplashBtn()
            }
        }
        if (mPreference?.isFirsttime() == false) {
            if (isFulladsLoaded) launchApp()
        }
    }

    private fun openDashboardThroughBannerLoaded() {
        System.out.println("SplashActivityV3.openDashboardThroughBannerLoaded 001")
        // The banner flag is only set 1500 ms after the banner loads. Example: full ad cached at 2
        // s and banner loaded at 3 s means a returning user leaves at about 4.5 s, and the 6 s
        // timer is cancelled.
        Handler().postDelayed({
            isBannerLoaded = true
            if (mPreference?.isFirsttime() == true) {
                if (isFulladsLoaded) {
                    enableSplashBtn()
                    try {
                        // On a first run both results are in, so the 10-second fallback is no
                        // longer needed.
                        if (firstLaunchHandler != null) {
                            firstLaunchHandler?.removeCallbacks(firstLaunchRunable)
                        }
                    } catch (e: Exception) {
                        System.out.println("exception splash 1 $e")
                    }
                }
            }
            if (mPreference?.isFirsttime() == false) {
                if (isFulladsLoaded) {
                    launchApp()
                    try {
                        if (handler != null) {
                            handler?.removeCallbacks(runnable)
                        }
                    } catch (e: Exception) {
                        System.out.println("exception splash 1 $e")
                    }
                }
            }
        }, 1500)
    }

    private fun openDashboardThroughLaunchFullAdsLoaded() {
        System.out.println("SplashActivityV3.openDashboardThroughBannerLoaded 002")
        launchApp()
        try {
            if (handler != null) {
                handler?.removeCallbacks(runnable)
            }
        } catch (e: Exception) {
            System.out.println("exception splash 1 $e")
        }
    }

    /**
     * Fires 10 s after a first-run splash appears. The condition is true whenever the first-run
     * flag still holds, so the button is shown even if an ad result never came.
     */
    private val firstLaunchRunable = Runnable {
        System.out.println("SplashActivityV3.openDashboardThroughBannerLoaded 0099")
        if ((mPreference?.isFirsttime() == true) || !isFulladsLoaded || !isBannerLoaded)
            enableSplashBtn()
    }

    private fun checkLetStartButton() {
        firstLaunchHandler = Handler(Looper.getMainLooper())
        firstLaunchHandler?.postDelayed(firstLaunchRunable, 10000)
    }

    /**
     * Swaps the loader for the start button and reveals the terms area; the ads' progress is not
     * checked here.
     */
    private fun enableSplashBtn() {
        binding.layoutStart.setVisibility(View.VISIBLE)
        binding.layoutStartLoader.setVisibility(View.GONE)
        binding.layoutTnc.setVisibility(View.VISIBLE)
    }

    private fun openDashboardThroughFullAdsCaching() {
        isFulladsLoaded = true
        // First run: if the banner stage is already done, the button is shown and the fallback
        // cancelled. Otherwise the banner callback will do it later.
        if (mPreference?.isFirsttime() == true) {
            if (isBannerLoaded) {
                enableSplashBtn()
                try {
                    if (firstLaunchHandler != null) {
                        firstLaunchHandler?.removeCallbacks(firstLaunchRunable)
                    }
                } catch (e: Exception) {
                    System.out.println("exception splash 1 $e")
                }
            }
        }
        // Returning user: this launches only when the banner stage is done; if it is not, the
        // banner callback or the 6 s timer launches instead.
        if (mPreference?.isFirsttime() == false) {
            if (isBannerLoaded) {
                try {
                    openDashboardThroughLaunchFullAdsLoaded()
                } catch (e: Exception) {
                    System.out.println("exception splash 1 $e")
                }
            }
        }
    }

    private fun openDashboardThroughFullAdsCacheFailed() {
        Log.d("Robin SplashActivityV3", "openDashboardThroughFullAdsCacheFailed \$isBannerLoaded")
        // A failed cache is still marked finished, so the banner callback can proceed instead of
        // waiting for the timer.
        isFulladsLoaded = true
        if (mPreference?.isFirsttime() == true) {
            if (isBannerLoaded) {
                enableSplashBtn()
            }
        }
        if (mPreference?.isFirsttime() == false) {
            if (isBannerLoaded) {
                try {
                    launchApp()
                } catch (e: Exception) {
                    e.printStackTrace()
                    DriverManager.println("Robin SplashActivityV3 exception splash 1 \$e")
                }
            }
        }
    }

    /**
     * The conditions are accepted on every tap. The first-run flag is cleared in both its boolean
     * and string forms before launching, so the next start takes the automatic path.
     */
    private fun onInAppWithAdsClick() {
        acceptCallDoRadoConditions()
        if (mPreference?.isFirsttime() == true) {
            mPreference?.setFirstTime(false)
            mPreference?.firsttimeString = "false"
            launchApp()
        }
    }

    /**
     * Records EULA and privacy policy acceptance with Calldorado; getCallDoRadoConditions reads
     * back these two entries.
     */
    private fun acceptCallDoRadoConditions() {
        val conditionValues: MutableMap<Calldorado.Condition, Boolean> = HashMap()
        conditionValues[Calldorado.Condition.EULA] = true
        conditionValues[Calldorado.Condition.PRIVACY_POLICY] = true
        Calldorado.acceptConditions(this, conditionValues)
    }

    /**
     * Returns true only when both entries exist and are true. Example: a map holding only
     * EULA=true returns false, because the privacy entry is missing.
     */
    private fun getCallDoRadoConditions(): Boolean {
        val acceptedConditions: MutableMap<Calldorado.Condition, Boolean> =
            Calldorado.getAcceptedConditions(this)
        val eula = acceptedConditions[Calldorado.Condition.EULA]
        return if (eula == null) {
            false
        } else {
            val eulaCondition: Boolean = eula
            val privacyPolicy = acceptedConditions[Calldorado.Condition.PRIVACY_POLICY]
            if (privacyPolicy == null) {
                false
            } else {
                val policyCondition: Boolean = privacyPolicy
                val mainValue = eulaCondition && policyCondition
                println("SplashActivity.getCallDoRadoConditions \$mainValue")
                mainValue
            }
        }
    }

    private fun setAlarm() {
        val intent = Intent(this, MyAlarmReceiver::class.java)
        val pendingIntent: PendingIntent
        // From Android 12 (API 31) onward, a PendingIntent must state its mutability, so
        // FLAG_MUTABLE is passed there. Older versions use FLAG_UPDATE_CURRENT.
        pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getBroadcast(
                this,
                0,
                intent,
                PendingIntent.FLAG_MUTABLE
            )
        } else {
            PendingIntent.getBroadcast(
                this,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        }
        val alarmManager =
            this.getSystemService(ALARM_SERVICE) as AlarmManager
        // Any alarm already set with this same receiver intent and request code 0 is cancelled
        // first, so each splash keeps just one pending alarm.
        alarmManager.cancel(pendingIntent)
        val currentMillis = System.currentTimeMillis()
        if (preference != null) {
            // The trigger is wall-clock milliseconds, so getServiceTime is added as milliseconds.
            // Example: a value of 3,600,000 wakes the receiver about an hour from now, even in
            // idle mode.
            alarmManager.setAndAllowWhileIdle(
                AlarmManager.RTC_WAKEUP,
                currentMillis + preference!!.getServiceTime(),
                pendingIntent
            )
        }
    }
}
