/*
 * First tutorial page: it asks the ad handler to pre-cache an onboarding full-screen ad, paints
 * the status bar white, logs the page view and adds a large banner to the adsBanner container. The
 * Next button logs an event, starts the second page with a slide-left animation and finishes this
 * one, so only one tutorial page is kept at a time. Back presses are consumed with no action, so
 * Next is the only way forward.
 */
package com.application.tutorial.activity

import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import com.application.tutorial.R
import com.application.tutorial.activity.anim.Animatoo
import com.application.tutorial.databinding.ActivityTutorial1Binding
import engine.app.adshandler.AHandler
import engine.app.analytics.EngineAnalyticsConstant
import engine.app.analytics.logGAEvents
import engine.app.listener.OnCacheFullAdLoaded

class TutorialActivityTutorial : BaseActivityTutorial() {
    private var binding: ActivityTutorial1Binding? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTutorial1Binding.inflate(layoutInflater)
        setContentView(binding?.root)

        // Both cache callbacks are empty, so whether the ad loads or fails does not change this
        // screen's flow.
        AHandler.getInstance().cacheOnBoardingFullAd(this, "handleOnBoardingCache", object :
            OnCacheFullAdLoaded {
            override fun onCacheFullAd() {
            }

            override fun onCacheFullAdFailed() {
            }

        })
        window.statusBarColor = ContextCompat.getColor(this, android.R.color.white)
        logGAEvents(this, "TUTORIAL_PAGE")

        binding?.btnNext?.setOnClickListener {

            logGAEvents(this, "TUTORIAL_NEXT")
            startActivity(Intent(this@TutorialActivityTutorial, TutorialActivityTutorial2::class.java))
            Animatoo.animateSlideLeft(this@TutorialActivityTutorial)
            finish()
        }

        /*Large Banner*/
        val mContainer = findViewById<LinearLayout>(R.id.adsBanner)
        // The layout must hold a LinearLayout with id adsBanner; if findViewById finds none,
        // addView throws.
        mContainer.addView(AHandler.getInstance().getBannerLargeTutorial(this, EngineAnalyticsConstant.GA_TUTORIAL_ACTIVITY))

        // An enabled callback with an empty body makes the system back gesture do nothing here.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
            }

        })
    }
}
