/*
 * A two-page onboarding screen: Next and Skip both read and flip isNextClick to swap the text, the
 * top image and the page-indicator images between page one and page two. Leaving the tutorial, by
 * Next on page two or Skip on page one, goes through openPermissionActivity, which records the
 * tutorial flag and hands off to PermissionActivity. A footer banner from AHandler is attached to
 * the adsbanner layout once, in onCreate.
 */
package com.q4u.apprecovery

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import base.BaseActivity
import com.q4u.preferences.AppPreference
import engine.app.adshandler.AHandler
import engine.app.listener.OnBannerAdsIdLoaded

class TutorialPage : BaseActivity(), View.OnClickListener, OnBannerAdsIdLoaded {
    // true while the second tutorial page is shown
    private var isNextClick: Boolean = false
    /**
     * Created in onCreate and used only by openPermissionActivity to store that the tutorial was
     * shown.
     */
    private var appPreference: AppPreference? = null
    private var bannerAd: LinearLayout? = null
    private var skip_button: TextView? = null
    private var next_click: TextView? = null
    private var iv_top_img: ImageView? = null
    private var txt_two: TextView? = null
    private var second_tut_iv: ImageView? = null
    private var first_tut_iv: ImageView? = null
    /**
     * The views are looked up here before the listeners are set, so the non-null assertions in
     * onClick hold once a click can arrive.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.tutorial_onboarding_page)

        appPreference = AppPreference(this)

        iv_top_img = findViewById(R.id.iv_top_img)
        next_click = findViewById(R.id.next_click)
        txt_two = findViewById(R.id.txt_two)
        skip_button = findViewById(R.id.skip_button)
        second_tut_iv = findViewById(R.id.second_tut_iv)
        first_tut_iv = findViewById(R.id.first_tut_iv)
        bannerAd = findViewById(R.id.adsbanner)


        skip_button?.setOnClickListener(this)
        next_click?.setOnClickListener(this)


        // The view returned by getBannerFooter is placed in the adsbanner layout, and this
        // activity is passed in as the OnBannerAdsIdLoaded listener.
        bannerAd?.addView(
                AHandler.getInstance().getBannerFooter(
                        this@TutorialPage, "TUT_",
                        this@TutorialPage
                )
        )

    }


    /**
     * finish() removes this screen, so Back from PermissionActivity does not return to the
     * tutorial.
     */
    fun openPermissionActivity() {

        // appPreference is assigned only in onCreate, so this must not run before it.
        appPreference!!.setTutorialPage(true)
        startActivity(Intent(this, PermissionActivity::class.java))
        finish()
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.next_click -> {
                // On page one (false) the first Next press moves to page two; a second press finds
                // true and leaves.
                if (!isNextClick) {
                    isNextClick = true

                    next_click!!.text = resources.getString(R.string.lets_go)
                    skip_button!!.text = resources.getString(R.string.back)

                    iv_top_img!!.background = resources.getDrawable(R.drawable.ic_tut_two)
                    first_tut_iv!!.background = resources.getDrawable(R.drawable.ic_tut_unselected)


                    txt_two!!.text = resources.getString(R.string.tut_msg_su)
                    second_tut_iv!!.background = resources.getDrawable(R.drawable.ic_tut_selected)


                } else {
                    isNextClick = false

                    this.openPermissionActivity()
                }
            }

            R.id.skip_button -> {
                // On page two Skip works as Back and restores the page-one text and images; on
                // page one it leaves the tutorial at once.
                if (isNextClick) {
                    isNextClick = false

                    next_click!!.text = resources.getString(R.string.next)
                    skip_button!!.text = resources.getString(R.string.skip)

                    txt_two!!.text = resources.getString(R.string.tut_msg)
                    iv_top_img!!.background = resources.getDrawable(R.drawable.ic_tut_one)

                    first_tut_iv!!.background = resources.getDrawable(R.drawable.ic_tut_selected)
                    second_tut_iv!!.background = resources.getDrawable(R.drawable.ic_tut_unselected)

                } else {
                    isNextClick = true

                    this.openPermissionActivity()
                }
            }
        }
    }

    /**
     * Both banner callbacks are empty, so a banner that fails to load changes nothing on this
     * screen.
     */
    override fun loadandshowBannerAds() {
    }

    override fun onBannerFailToLoad() {
    }

}
