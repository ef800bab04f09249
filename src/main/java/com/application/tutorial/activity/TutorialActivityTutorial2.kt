/*
 * Second tutorial page. Next logs an event and opens TransAdsLoading with a slide-left animation.
 * Previous reopens the first page with a slide-right animation. Both buttons finish this activity,
 * so pages replace each other rather than stack. A large banner is added to the adsBanner
 * container, and back presses are swallowed.
 */
package com.application.tutorial.activity

import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import com.application.tutorial.R
import com.application.tutorial.activity.anim.Animatoo
import com.application.tutorial.databinding.ActivityTutorial2Binding
import engine.app.adshandler.AHandler
import engine.app.analytics.EngineAnalyticsConstant
import engine.app.analytics.logGAEvents

class TutorialActivityTutorial2 : BaseActivityTutorial() {
    private var binding: ActivityTutorial2Binding? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTutorial2Binding.inflate(layoutInflater)
        setContentView(binding?.root)
        window.statusBarColor = ContextCompat.getColor(this, android.R.color.white)
        logGAEvents(this, "TUTORIAL_PAGE2")
        binding?.btnNext?.setOnClickListener {
            logGAEvents(this, "TUTORIAL_PAGE2_NEXT")


            // The flow moves to the ad screen from here; the third page is not started by this
            // screen.
            startActivity(Intent(this@TutorialActivityTutorial2, TransAdsLoading::class.java))
            Animatoo.animateSlideLeft(this@TutorialActivityTutorial2)
            finish()
        }
        binding?.btnPrevious?.setOnClickListener {
            logGAEvents(this, "TUTORIAL_PAGE2_PREV")
            // Going back creates a fresh first page, whose onCreate runs again, including its ad
            // cache request and banner.
            startActivity(Intent(this@TutorialActivityTutorial2, TutorialActivityTutorial::class.java))
            Animatoo.animateSlideRight(this@TutorialActivityTutorial2)
            finish()
        }

        /*Large Banner*/
        val mContainer = findViewById<LinearLayout>(R.id.adsBanner)
        mContainer.addView(AHandler.getInstance().getBannerLargeTutorial(this, EngineAnalyticsConstant.GA_TUTORIAL_ACTIVITY))

        // With this callback enabled and empty, the system back gesture does nothing; users must
        // use the on-screen buttons.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
            }

        })
    }
}
