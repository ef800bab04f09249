/*
 * Third tutorial page with a black status bar, a large banner and Previous and Next buttons.
 * Previous returns to the second page with a slide-right animation and finishes. Next and the back
 * button both call appLaunch. It adds one to the stored remaining-tutorial-page counter, sends the
 * Tutorial_Mapper_For_App local broadcast and finishes. This matches how TransAdsLoading exits,
 * but without trying to show an ad first.
 */
package com.application.tutorial.activity

import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.application.tutorial.R
import com.application.tutorial.activity.anim.Animatoo
import com.application.tutorial.databinding.ActivityTutorial3Binding
import engine.app.adshandler.AHandler
import engine.app.analytics.EngineAnalyticsConstant
import engine.app.analytics.logGAEvents
import engine.app.fcm.GCMPreferences

class TutorialActivityTutorial3 : BaseActivityTutorial() {
    private var binding: ActivityTutorial3Binding? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTutorial3Binding.inflate(layoutInflater)
        setContentView(binding?.root)
        window.statusBarColor = ContextCompat.getColor(this, android.R.color.black)
        logGAEvents(this, "TUTORIAL_PAGE3")

        binding?.btnNext?.setOnClickListener {

            logGAEvents(this, "TUTORIAL_PAGE3")

            appLaunch()
        }
        binding?.btnPrevious?.setOnClickListener {
            logGAEvents(this, "TUTORIAL_PAGE3_PREV")
            startActivity(Intent(this@TutorialActivityTutorial3, TutorialActivityTutorial2::class.java))
            Animatoo.animateSlideRight(this@TutorialActivityTutorial3)
            finish()
        }

        /*Large Banner*/
        val mContainer = findViewById<LinearLayout>(R.id.adsBanner)
        mContainer.addView(AHandler.getInstance().getBannerLargeTutorial(this, EngineAnalyticsConstant.GA_TUTORIAL_ACTIVITY))

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Unlike the first two pages, back here is not swallowed: it ends the tutorial the
                // same way Next does.
                appLaunch()
            }

        })
    }

    private fun appLaunch() {
        val gcmPreferences = GCMPreferences(this)
        // Each completion adds one and nothing here resets it, so repeated runs keep counting up,
        // for example 2 becomes 3.
        gcmPreferences.remainingTutorialPage = (gcmPreferences.remainingTutorialPage + 1)
        // Code for Tutorial Work.
        LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("Tutorial_Mapper_For_App"))
        // No activity is started here; the next screen, if any, is whatever lies beneath this one
        // or is opened by a receiver of the broadcast.
        finish()

    }
}
