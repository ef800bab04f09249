/*
 * Reached from the second tutorial page, this screen logs the page view and then, for a user who
 * has not purchased and is online, asks the ad handler to show a full-screen ad. Otherwise it
 * moves on at once. Every exit path goes through appLaunch: the callback passed to the ad handler,
 * the skip branch and the back button. appLaunch adds one to a stored page counter, sends a local
 * broadcast and closes the screen.
 */
package com.application.tutorial.activity

import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.application.tutorial.databinding.TransAdsActivityBinding
import engine.app.adshandler.AHandler
import engine.app.analytics.logGAEvents
import engine.app.fcm.GCMPreferences
import engine.app.server.v2.Slave
import engine.app.serviceprovider.Utils

class TransAdsLoading : BaseActivityTutorial() {

    private var binding: TransAdsActivityBinding? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TransAdsActivityBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        logGAEvents(this, "TUTORIAL_PAGE")
        if (!Slave.hasPurchased(this) && Utils.isNetworkConnected(this)) {
            AHandler.getInstance().showFullAdsOnLaunchTutorial(
                this,
                "Trans_Ads"
            ) {
                appLaunch()
            }
        } else {
            appLaunch()
        }

        // Back is intercepted, so leaving this screen still records progress and sends the
        // broadcast instead of only closing it.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                appLaunch()
            }

        })
    }

    private fun appLaunch() {
        val gcmPreferences = GCMPreferences(this)
        // This reads, adds one and writes back the stored counter, so 0 becomes 1 on the first
        // pass.
        gcmPreferences.remainingTutorialPage = (gcmPreferences.remainingTutorialPage + 1)

        // Code for Tutorial Work.
        LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("Tutorial_Mapper_For_App"))
        // No activity is started here; what the user sees next is whatever lies beneath this
        // screen or whatever a receiver of the broadcast opens.
        finish()

    }
}
