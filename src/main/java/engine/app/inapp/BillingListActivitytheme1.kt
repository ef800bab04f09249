/*
 * Shows a paywall screen that lists billing plans from BillingResponseHandler, along with a header
 * picture, GIF, Lottie animation or looping video picked from Slave.INAPP_VIDEO_URL, a list of
 * benefits, an optional experiment countdown and an optional countdown for the continue button.
 * Tapping the subscribe button reads the adapter's selected position, checks the user's current
 * tier in the static Slave flags, reports an attempt and hands a product query to
 * InAppBillingManager. InAppBillingManager calls back into the InAppBillingListener methods here.
 * Those methods write tier flags to BillingPreference, copy them into the Slave flags and report
 * the outcome through EngineHandler. Two Handler runnables drive the timers, and finishPage
 * removes both before closing.
 */
package engine.app.inapp

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import android.widget.VideoView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.pnd.adshandler.R

import com.airbnb.lottie.LottieAnimationView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.squareup.picasso.Picasso

import engine.app.adshandler.AHandler
import engine.app.adshandler.EngineHandler
import engine.app.analytics.EngineAnalyticsConstant
import engine.app.analytics.logGAEvents
import engine.app.fcm.GCMPreferences
import engine.app.inapp.adaptor.BillingListAdaptertheme1
import engine.app.listener.InAppBillingListener
import engine.app.listener.OnBannerAdsIdLoaded
import engine.app.listener.RecyclerViewClickListener
import engine.app.openads.AppOpenAdsHandler
import engine.app.server.v2.Billing
import engine.app.server.v2.BillingResponseHandler
import engine.app.server.v2.DataHubPreference
import engine.app.server.v2.Slave
import engine.app.serviceprovider.Utils

import java.util.Calendar
import java.util.Date
import java.util.TimeZone

/**
 * The activity is its own click listener for the list rows and the four buttons, and its own
 * purchase listener for InAppBillingManager, so all flows come back to this one instance.
 */
class BillingListActivitytheme1 : Activity(), RecyclerViewClickListener, View.OnClickListener,
    InAppBillingListener {
    private var tv_description: TextView? = null
    private var productName: String? = null
    private var backArrow: ImageView? = null
    private var textViewManageSubs: TextView? = null
    private var billingListAdapter: BillingListAdaptertheme1? = null
    private var handler: Handler? = null
    private var runnable: Runnable? = null
    private var handlerContinue: Handler? = null
    private var runnableContinue: Runnable? = null
    private var gcmPreference: GCMPreferences? = null
    private var txtTopTitle: TextView? = null
    private var isOnPauseVideo: Boolean = false
    private var expTimer: LinearLayout? = null
    private var continueBtnTimer: LinearLayout? = null
    private var timerValidTill: TextView? = null
    private var txtHours: TextView? = null
    private var txtMinutes: TextView? = null
    private var txtSec: TextView? = null
    private var txtHTime: TextView? = null
    private var txtMTime: TextView? = null
    private var txtSTime: TextView? = null
    private var imageViewDefault: ImageView? = null
    private var continueBtnTimerTxt: TextView? = null
    private var isShowBackArrow: Boolean = false
    /**
     * Kept as a string, not a Boolean, and compared with "true"; a missing extra leaves it null,
     * which counts as not from splash.
     */
    private var isFromSplash: String? = "false"
    /**
     * Passed unchanged to the experiment report in callingExpApiForReport; null when the launching
     * intent has no PageId extra.
     */
    private var isFromPageId: String? = ""

    /**
     * Hidden for every header type except video, and hidden when the URL is empty or there is no
     * network.
     */
    private var videoViewInapp: VideoView? = null
    private var lottieAnim: LottieAnimationView? = null
    /**
     * Set only when a header URL is actually used; it is sent with experiment reports, so it stays
     * null if the page opened offline or with an empty URL.
     */
    private var BannerUrl: String? = null
    private var textViewWithADs: TextView? = null
    private var buttonSubs: Button? = null
    /**
     * Set by an "Attempt" report and cleared by the first user-cancel callback, so each attempt
     * produces at most one "UserCancel" report.
     */
    private var isUserCancellAttempt = false

    /**
     * Unit sizes in milliseconds used by countDownStart to split a time difference; each one is
     * built from the previous, for example 1000 * 60 * 60 * 24 = 86,400,000 for a day.
     */
    private var secondsInMilli: Long = 1000
    private var minutesInMilli: Long = secondsInMilli * 60
    private var hoursInMilli: Long = minutesInMilli * 60
    private var daysInMilli: Long = hoursInMilli * 24

    /**
     * Assigned in onCreate before any listener can fire; the purchase callbacks use it to save
     * tier flags.
     */
    private lateinit var mPreference: BillingPreference
    private var inAppBillingManager: InAppBillingManager? = null
    /**
     * The same list the adapter shows, so adapter positions index straight into it.
     */
    private var mBillingList: ArrayList<Billing>? = null

    /**
     * Setup runs in a fixed order: views are looked up first, then the header, the two timers and
     * the purchase-dependent link state are applied, and then the list adapter and the ad banner
     * are attached.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.billing_list_layout_theme1)
        val mContext: Context = this
        logGAEvents(
            mContext,
            EngineAnalyticsConstant.FIREBASE_INAPP_SHOW_PAGE
        )

        // Stores the package name in the companion object, where it is shared by all instances.
        mPackageName = packageName

        if (intent != null) {
            isShowBackArrow = intent.getBooleanExtra("isShowBackArrow", false)
            // Both extras may be missing, which leaves the fields null rather than at their
            // initial defaults.
            isFromSplash = intent.getStringExtra(FromSplash)
            isFromPageId = intent.getStringExtra(PageId)
        }

        timerValidTill = findViewById<TextView>(R.id.expTimerValidTill)
        expTimer = findViewById(R.id.expTimer)
        txtHTime = findViewById(R.id.txtHTime)
        txtHours = findViewById(R.id.txtHours)
        txtMTime = findViewById(R.id.txtMTime)
        txtMinutes = findViewById(R.id.txtMinutes)
        txtSTime = findViewById(R.id.txtSTime)
        txtSec = findViewById(R.id.txtSec)
        txtTopTitle = findViewById(R.id.txtTopTitle)
        gcmPreference = GCMPreferences(mContext)
        mPreference = BillingPreference(mContext)
        // May be null or empty; later uses either guard this, catch the failure, or use !!.
        mBillingList = BillingResponseHandler.getInstance().billingResponse
        tv_description= findViewById(R.id.tvDescription)

        backArrow = findViewById(R.id.iv_back)
        textViewManageSubs = findViewById(R.id.manange_subs)
        textViewManageSubs?.setVisibility(View.VISIBLE)

        textViewWithADs = findViewById(R.id.conti_with_ads)
        // ORs the underline flag into the existing flags, so other paint flags stay set.
        textViewWithADs?.setPaintFlags((textViewWithADs?.getPaintFlags() ?: 0) or Paint.UNDERLINE_TEXT_FLAG)

        videoViewInapp = findViewById<VideoView>(R.id.videoPlay)
        imageViewDefault = findViewById(R.id.defaultImage)

        lottieAnim = findViewById(R.id.lottieAnim)

        continueBtnTimer = findViewById(R.id.counDownContinueBtnTimer)
        continueBtnTimerTxt = findViewById(R.id.txtContinuetimer)

        val txtBenefitTitle = findViewById<TextView>(R.id.tv_get_premimum)
        val txtLLBenefit = findViewById<LinearLayout>(R.id.tv_get_premimum_subtext)

        // The "continue with ads" link starts visible only when the page was opened from the
        // splash flow; countDownStartForContinueBtn and onSetUiAfterPurchase may change it again
        // below.
        if (isFromSplash.equals("true")) {
            textViewWithADs?.setVisibility(View.VISIBLE)
        } else {
            textViewWithADs?.setVisibility(View.GONE)
        }

        txtTopTitle?.text = Slave.INAPP_TOP_TITLE

        txtBenefitTitle.setText(Slave.INAPP_BENEFIT_TITLE)

        onSetTopBanner()
        onStartTimer()
        // Runs before onSetUiAfterPurchase, so a user who has already bought a plan ends with the
        // link hidden, whatever state the countdown set at start.
        countDownStartForContinueBtn()

        // The activity is passed as the listener, so onPurchaseSuccess, onPurchaseFailed and
        // onPurchaseUserCancel below are the callbacks for this manager.
        inAppBillingManager =
            InAppBillingManager(mContext, this)

        buttonSubs = findViewById<Button>(R.id.subs_now)

        onSetUiAfterPurchase()

        buttonSubs?.setOnClickListener(this)
        textViewWithADs?.setOnClickListener(this)
        backArrow?.setOnClickListener(this)
        textViewManageSubs?.setOnClickListener(this)

        val mRecyclerView = findViewById<RecyclerView>(R.id.mRecyclerView)
        val layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        mRecyclerView.setLayoutManager(layoutManager)

        // After two seconds the list scrolls to its last row, but only when there are at least two
        // plans; a null list throws inside the try and is ignored.
        Handler().postDelayed(Runnable {
            try {
                if (mBillingList!!.size > 1) {
                    mRecyclerView.smoothScrollToPosition(if (mBillingList != null) mBillingList!!.size - 1 else 0)
                }
            } catch (e: Exception) {
            }
        }, 2000)

        //Benefits
        val benefitsStr: String = Slave.INAPP_BENEFIT_SUBTITLE
        try {

            // Each line of the subtitle becomes a row. Trailing empty lines are dropped, so "Ad
            // free\nMore themes\n" gives two rows.
            val benefitLines = benefitsStr.split("\n".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

            for (str in benefitLines) {
                val benefitTitle = TextView(this)
                val benLayoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // Puts the benefit icon to the left of the text, 10 px apart; the top margin of 5
                // px spaces out the rows.
                benefitTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.inapp_des_icon_new,0,0,0)
                benefitTitle.setCompoundDrawablePadding(10)

                benLayoutParams.setMargins(0, 5, 0, 0)
                benefitTitle.text = str
                benefitTitle.setTextColor(
                    ContextCompat.getColor(
                        this, android.R.color.black
                    )
                )
                benefitTitle.layoutParams = benLayoutParams
                txtLLBenefit.addView(benefitTitle)
            }
        } catch (exption: Exception) {
            // If building the rows fails, the whole subtitle is shown as one plain row with no
            // icon.
            val benefitTitle = TextView(mContext)
            val benLayoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            benefitTitle.text = benefitsStr
            benefitTitle.setTextColor(
                ContextCompat.getColor(
                    mContext, android.R.color.black
                )
            )
            benefitTitle.layoutParams = benLayoutParams
            txtLLBenefit.addView(benefitTitle)
        }

        // The adapter is attached only when at least one plan exists; otherwise billingListAdapter
        // stays null and the subscribe button does nothing.
        if (mBillingList != null) {
            if (mBillingList!!.size > 0) {
                billingListAdapter = BillingListAdaptertheme1(mContext, mBillingList!!, this)
                mRecyclerView.setAdapter(billingListAdapter)
            }
        }

        val bannerFooter = findViewById<LinearLayout>(R.id.adsBanner)
        // Adds the footer banner from AHandler. Both load callbacks are empty, so this page does
        // nothing special when the banner loads or fails.
        bannerFooter.addView(AHandler.getInstance().getBannerFooter(this,"BillingListActivityTheme1",object: OnBannerAdsIdLoaded {
            override fun loadandshowBannerAds() {
            }

            override fun onBannerFailToLoad() {
            }

        }))
    }

    /**
     * Restarts the header video after a pause, but only when the URL passes isVideoPath.
     */
    override fun onResume() {
        super.onResume()
        val videoPath = Slave.INAPP_VIDEO_URL
        if (isOnPauseVideo) {
            if (isVideoPath(videoPath)) {
                isOnPauseVideo = false
                videoViewInapp?.start()
            }
        }
    }

    /**
     * Checks the suffix with exact case: ".mp4", ".MP4", ".3gp" and ".3GP" pass, while a mixed
     * case such as ".Mp4" does not.
     */
    private fun isVideoPath(videoPath: String): Boolean {
        return videoPath.endsWith(".mp4") || videoPath.endsWith(".3GP") || videoPath.endsWith(
            ".MP4"
        ) || videoPath.endsWith(".3gp")
    }

    /**
     * Only sets a flag; the VideoView is not stopped here, and onResume uses the flag to call
     * start again.
     */
    override fun onPause() {
        super.onPause()
        isOnPauseVideo = true
    }

    /**
     * Picks the header renderer from the URL suffix. Image suffixes go to Picasso, ".gif" goes to
     * Glide, ".json" goes to a Lottie animation loaded from the URL, and any other suffix is
     * treated as a video stream.
     */
    private fun onSetTopBanner() {
        val videoPath: String = Slave.INAPP_VIDEO_URL
        println("printing inapp page video path ....$videoPath   " + videoPath.isEmpty())
        if (videoPath.isNotEmpty() && Utils.isNetworkConnected(this)) {
            BannerUrl = videoPath

            // Only these six spellings count as images; a URL such as "a.Png" falls through to the
            // video branch.
            if (videoPath.endsWith(".jpeg") || videoPath.endsWith(".png") || videoPath.endsWith(".JPEG") || videoPath.endsWith(
                    ".PNG"
                ) || videoPath.endsWith(".jpg") || videoPath.endsWith(".JPG")
            ) {
                Picasso.get().load(videoPath).into(imageViewDefault)
                videoViewInapp!!.visibility = View.GONE
                imageViewDefault!!.visibility = View.VISIBLE
            } else if (videoPath.endsWith(".gif")) {
                val requestOptions = RequestOptions()
                // DiskCacheStrategy.DATA keeps the downloaded GIF bytes on disk, and memory
                // caching stays on.
                requestOptions.diskCacheStrategy(DiskCacheStrategy.DATA).skipMemoryCache(false)
                val requestBuilder = Glide.with(this)
                    .load(videoPath).apply(requestOptions)

                requestBuilder.into(imageViewDefault!!)
                videoViewInapp!!.visibility = View.GONE
            } else if (videoPath.endsWith(".json")) {
                lottieAnim!!.setAnimationFromUrl(videoPath)
                lottieAnim!!.visibility = View.VISIBLE
                imageViewDefault!!.visibility = View.GONE
                videoViewInapp!!.visibility = View.GONE

            } else {
                startVideo(videoPath)
            }

        } else {
            videoViewInapp!!.visibility = View.GONE
        }
    }

    /**
     * The VideoView is shown at once. The prepare callback turns on looping and hides the picture
     * and Lottie views. The error callback swaps back to the default picture and returns false, so
     * the platform still handles the error as it normally would.
     */
    private fun startVideo(videoPath: String) {
        videoViewInapp!!.visibility = View.VISIBLE
        val parse = Uri.parse(videoPath)
        videoViewInapp!!.setVideoURI(parse)
        videoViewInapp!!.scaleX = 1f
        videoViewInapp!!.setOnPreparedListener { mediaPlayer ->
            mediaPlayer.isLooping = true
            videoViewInapp!!.visibility = View.VISIBLE
            imageViewDefault!!.visibility = View.GONE
            lottieAnim!!.visibility = View.GONE
        }
        videoViewInapp!!.setOnErrorListener { mp, what, extra ->
            videoViewInapp!!.visibility = View.GONE
            imageViewDefault!!.visibility = View.VISIBLE
            false
        }
        videoViewInapp!!.start()
    }

    /**
     * The experiment countdown runs only when the experiment status is "true" in any case, the
     * type is exactly "price" and the timer flag is exactly "true"; otherwise both timer views are
     * hidden.
     */
    private fun onStartTimer() {
        if (Slave.INAPP_EXPERIMENT_STATUS != null && Slave.INAPP_EXPERIMENT_STATUS!!.equals(
                "true",
                ignoreCase = true
            ) && Slave.INAPP_EXPERIMENT_TYPE != null && Slave.INAPP_EXPERIMENT_TYPE == "price" && Slave.INAPP_EXPERIMENT_ISTIMER != null && Slave.INAPP_EXPERIMENT_ISTIMER == "true"
        ) {
            handler = Handler()
            countDownStart()
        } else {
            timerValidTill?.visibility = View.GONE
            expTimer?.visibility = View.GONE
        }
    }

    /**
     * Builds a runnable that runs once a second. Each tick first schedules the next one, so the
     * loop keeps going even when a later step throws; only the expired branch, or finishPage,
     * removes it.
     */
    private fun countDownStart() {
        runnable = object : Runnable {
            override fun run() {
                try {
                    handler?.postDelayed(this, 1000)
                    // INAPP_EXPERIMENT_END_DATE is read as epoch milliseconds. Setting
                    // timeInMillis makes the UTC time zone irrelevant to the comparison with the
                    // current Date. A non-numeric value throws here and the catch hides the views.
                    val endCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
                    val currentTime = Date()
                    endCalendar.timeInMillis =
                        Slave.INAPP_EXPERIMENT_END_DATE.toLong()
                    if (currentTime.after(endCalendar.time)) {
                        expTimer?.visibility = View.GONE
                        timerValidTill?.visibility = View.GONE
                        // Removes the tick that was just posted above, so the loop stops after
                        // this run.
                        if (runnable != null) handler?.removeCallbacks(runnable!!)
                    } else {
                        timerValidTill?.visibility = View.VISIBLE
                        expTimer?.visibility = View.VISIBLE
                        expTimer?.visibility = View.VISIBLE
                        // For example, a difference of 90,061,000 ms gives days 1, then 3,661,000
                        // ms left gives hours 1, then 61,000 ms gives minutes 1, then 1,000 ms
                        // gives seconds 1. Folding the day in makes the hours 25, so the screen
                        // shows "25", ":01", ":01".
                        val diff = endCalendar.getTime().getTime() - currentTime.getTime()
                        val days = diff / daysInMilli
                        val hoursLeft = diff % daysInMilli
                        var hours = hoursLeft / hoursInMilli
                        val minutesLeft = hoursLeft % hoursInMilli
                        val minutes = minutesLeft / minutesInMilli
                        val secondsLeft = minutesLeft % minutesInMilli
                        val seconds = secondsLeft / secondsInMilli

                        // Whole days are shown as extra hours
                        if (days.toInt() > 0) hours += days * 24

                        // %02d pads to two digits but does not cap the value, so 100 or more hours
                        // show as three digits.
                        if (txtHTime != null) txtHTime!!.text = "" + String.format(
                            "%02d",
                            hours
                        )
                        if (txtHours != null) txtHours!!.text = "HRS"

                        if (txtMTime != null) txtMTime!!.text = ":" + String.format(
                            "%02d",
                            minutes
                        )
                        if (txtMinutes != null) txtMinutes!!.text = "MIN"

                        if (txtSTime != null) txtSTime!!.text = ":" + String.format(
                            "%02d",
                            seconds
                        )
                        if (txtSec != null) txtSec!!.text = "SEC"
                    }
                    println(
                        "printing inapp page experiment time current time $currentTime  endTime: ${Slave.INAPP_EXPERIMENT_END_DATE}"
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    timerValidTill?.visibility = View.GONE
                    expTimer?.visibility = View.GONE
                    println("checking timer Exception..." + e.message)
                }
            }
        }
        handler?.postDelayed(runnable!!, 0)
    }

    /**
     * Both countdown runnables are removed first so they stop posting to
     * their handlers after the page is gone.
     */
    private fun finishPage() {
        setResult(RESULT_OK)
        if (runnable != null) handler?.removeCallbacks(runnable!!)
        if (runnableContinue != null) handlerContinue?.removeCallbacks(runnableContinue!!)
        this.finish()
    }

    /**
     * A user who has already bought a plan gets the continue text and a hidden link; everyone else
     * gets the "continue with ads" text and keeps the visibility set earlier.
     */
    private fun onSetUiAfterPurchase() {
        if (Slave.hasPurchased(this)) {
            textViewWithADs!!.setText(resources.getString(R.string.continuet))
            textViewWithADs!!.setVisibility(View.GONE)
        } else {
            textViewWithADs!!.setText(resources.getString(R.string.continue_with_ads))
        }
    }

    /**
     * Row selection callback. It updates the button label and also fills the description from
     * iap_trial_des.
     */
    override fun onViewClicked(position: Int) {
        val mBilling = mBillingList!![position]

        if (Slave.hasPurchased(this)) {
            showDataAccordingToPurchase()
        } else {
            buttonSubs!!.text = mBilling.button_text
        }

        // A "#" in iap_trial_des marks where the price goes. For example, "Free trial, then # per
        // year" becomes "Free trial, then " + the price rendered from HTML + " per year". Without
        // "#", the text is shown as it is, and may be null.
        if (mBilling.iap_trial_des != null && !mBilling.iap_trial_des!!.isEmpty() && mBilling.iap_trial_des!!.contains("#")) {
            val separatedStrings =
                mBilling.iap_trial_des!!.split("#".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()


            tv_description!!.text = ""
            tv_description!!.text =
                separatedStrings[0] + Html.fromHtml(mBilling.product_price) + separatedStrings[1]
        } else {
            tv_description!!.text = mBilling.iap_trial_des
        }
    }

    /**
     * Same button update as the position-only overload, but the description is left unchanged.
     */
    override fun onViewClicked(mView: View, position: Int) {

        val mBilling = mBillingList!![position]

        if (Slave.hasPurchased(this)) {
            showDataAccordingToPurchase()
        } else {
            buttonSubs!!.text = mBilling.button_text
        }
    }

    /**
     * Each plan can be bought only if the user holds no tier at or above it, in the order weekly,
     * monthly, quarterly, halfYear, yearly, pro as the flag checks show. For example, a monthly
     * subscriber may buy quarterly but not weekly. "free" is allowed only while Slave.hasPurchased
     * is false. Any other billing_type does nothing.
     */
    private fun onClickForPurchaseButton(position: Int) {
        val mBilling = mBillingList!![position]
        // Saved here so showPurchaseDialog can name the plan after the purchase callback arrives.
        productName = mBilling.product_offer_text
        Log.d("BillingListActivity", "Test onViewClicked...." + mBilling.billing_type + " " + position)
        when (mBilling.billing_type) {
            "monthly" -> if (!Slave.IS_PRO && !Slave.IS_YEARLY && !Slave.IS_HALFYEARLY && !Slave.IS_QUARTERLY && !Slave.IS_MONTHLY) {
                logGAEvents(
                    this,
                    EngineAnalyticsConstant.FIREBASE_INAPP_ITEM_CLICK_MONTHLY
                )

                onClickPurchase(mBilling)
            } else {
                Toast.makeText(this, "You are already a premium member", Toast.LENGTH_SHORT).show()
            }

            "quarterly" -> if (!Slave.IS_PRO && !Slave.IS_YEARLY && !Slave.IS_HALFYEARLY && !Slave.IS_QUARTERLY) {
                logGAEvents(
                    this,
                    EngineAnalyticsConstant.FIREBASE_INAPP_ITEM_CLICK_QUARTERLY
                )
                onClickPurchase(mBilling)
            } else {
                Toast.makeText(this, "You are already a premium member", Toast.LENGTH_SHORT).show()
            }

            "halfYear" -> if (!Slave.IS_PRO && !Slave.IS_YEARLY && !Slave.IS_HALFYEARLY) {
                logGAEvents(
                    this,
                    EngineAnalyticsConstant.FIREBASE_INAPP_ITEM_CLICK_HALFYEARLY
                )
                onClickPurchase(mBilling)
            } else {
                Toast.makeText(this, "You are already a premium member", Toast.LENGTH_SHORT).show()
            }

            "yearly" -> if (!Slave.IS_PRO && !Slave.IS_YEARLY) {
                logGAEvents(
                    this,
                    EngineAnalyticsConstant.FIREBASE_INAPP_ITEM_CLICK_YEARLY
                )
                onClickPurchase(mBilling)
            } else {
                Toast.makeText(this, "You are already a premium member", Toast.LENGTH_SHORT).show()
            }

            "pro" -> if (!Slave.IS_PRO) {
                logGAEvents(
                    this,
                    EngineAnalyticsConstant.FIREBASE_INAPP_ITEM_CLICK_PRO
                )
                onClickPurchase(mBilling)
            } else {
                Toast.makeText(this, "You are already a premium member", Toast.LENGTH_SHORT).show()
            }

            "weekly" -> if (!Slave.IS_PRO && !Slave.IS_YEARLY && !Slave.IS_HALFYEARLY && !Slave.IS_QUARTERLY && !Slave.IS_MONTHLY && !Slave.IS_WEEKLY) {
                logGAEvents(
                    this,
                    EngineAnalyticsConstant.FIREBASE_INAPP_ITEM_CLICK_WEEKLY
                )
                onClickPurchase(mBilling)
            } else {
                Toast.makeText(this, "You are already a premium member", Toast.LENGTH_SHORT).show()
            }

            "free" -> if (!Slave.hasPurchased(this)) {
                logGAEvents(
                    this,
                    EngineAnalyticsConstant.FIREBASE_INAPP_ITEM_CLICK_FREE
                )
                onClickPurchase(mBilling)
            } else {
                Toast.makeText(this, "You are already a premium member", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * The "Attempt" report is sent first. It also arms isUserCancellAttempt, so a later cancel is
     * reported once. Only "pro" is queried as a one-time INAPP product; every other type is
     * queried as a SUBS subscription, and the manager gets the same id through onSetProductId
     * before initBilling.
     */
    private fun onClickPurchase(b: Billing) {
        callingExpApiForReport(b.product_id!!, "Attempt")

        if (b.billing_type.equals("pro", ignoreCase = true)) {
            val productList = ArrayList<QueryProductDetailsParams.Product>()
            val product = QueryProductDetailsParams.Product.newBuilder()
                .setProductId(b.product_id!!)
                .setProductType(BillingClient.ProductType.INAPP)
                .build()
            productList.add(product)
            inAppBillingManager!!.onSetProductId(b.product_id!!)
            inAppBillingManager!!.initBilling("inapp", productList, false)
        } else {
            val productList = ArrayList<QueryProductDetailsParams.Product>()
            val product = QueryProductDetailsParams.Product.newBuilder()
                .setProductId(b.product_id!!)
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
            productList.add(product)
            inAppBillingManager!!.onSetProductId(b.product_id!!)
            inAppBillingManager!!.initBilling("subs", productList, false)
        }
    }

    /**
     * The subscribe button uses the adapter's selectedPos. Back and "continue with ads" both go
     * through finishPage, so the timers are stopped in both cases.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.subs_now -> {
                logGAEvents(
                    this,
                    EngineAnalyticsConstant.FIREBASE_INAPP_ATTEMPT_SUBS_BTN_CLICK
                )
                if (billingListAdapter != null) onClickForPurchaseButton(billingListAdapter!!.selectedPos)
            }

            R.id.conti_with_ads -> {
                logGAEvents(
                    this,
                    EngineAnalyticsConstant.FIREBASE_INAPP_CONTINUE_WITH_ADS
                )
                finishPage()
            }

            R.id.manange_subs -> {
                logGAEvents(
                    this,
                    EngineAnalyticsConstant.FIREBASE_INAPP_MANAGE_CLICK
                )
                openPlaystoreAccount()
            }

            R.id.iv_back -> {
                logGAEvents(
                    this,
                    EngineAnalyticsConstant.FIREBASE_INAPP_EXIT
                )
                finishPage()
            }
        }

    }

    //purchase successful listener call
    override fun onPurchaseSuccess(purchase: ArrayList<Purchase>) {
        logGAEvents(
            this,
            EngineAnalyticsConstant.FIREBASE_INAPP_PURCHASE_SUCCESSFULL
        )

        for (item in purchase) {
            setPurchaseData(item.skus)
            for (skuPurchase in item.skus) {
                callingExpApiForReport(skuPurchase, "Success")
            }
        }

        Log.d("InAppBillingManager", "onPurchasesUpdated: listener onPurchaseSuccess   ")
    }

    /**
     * Clears every tier flag found in the plan list, not only the ones named in productID, and
     * then sends a "Failed" report for each id given.
     */
    override fun onPurchaseFailed(productID: List<String>) {
        logGAEvents(
            this,
            EngineAnalyticsConstant.FIREBASE_INAPP_PURCHASE_FAIL
        )

        setExpirePurchaseData()
        for (productLabel in productID) {
            callingExpApiForReport(productLabel, "Failed")
        }
        Log.d("InAppBillingManager", "onPurchasesUpdated: listener onPurchaseFailed   ")
    }

    /**
     * Reports a cancel only if an attempt armed the flag, so a repeated callback after one attempt
     * is reported once.
     */
    override fun onPurchaseUserCancel(productId: String) {
        logGAEvents(
            this,
            EngineAnalyticsConstant.FIREBASE_INAPP_PURCHASE_USER_CANCEL
        )
        if (isUserCancellAttempt) {
            isUserCancellAttempt = false
            callingExpApiForReport(productId, "UserCancel")
        }
    }


    /**
     * Reads the shared plan list fresh and walks it in order. The first plan whose product_id is
     * among the purchased ids sets its preference flag, copies it into Slave and shows the success
     * dialog; the break then stops the loop, so one call shows at most one dialog.
     */
    private fun setPurchaseData(productIDList: ArrayList<String>) {
        logGAEvents(
            this,
            EngineAnalyticsConstant.FIREBASE_INAPP_PURCHASE_SETDATA
        )
        val mBillingList = BillingResponseHandler.getInstance().billingResponse

        for (billing in mBillingList) {
            when (billing.billing_type) {
                "quarterly" -> if (productIDList.contains(billing.product_id)) {
                    logGAEvents(
                        this,
                        EngineAnalyticsConstant.FIREBASE_INAPP_PURCHASE_SUCCESSFULL_QUARTERLY
                    )
                    mPreference.setQuarterly(true)
                    Slave.IS_QUARTERLY = mPreference.isQuarterly()
                    showPurchaseDialog(billing.product_id!!)
                    break
                }

                "halfYear" -> if (productIDList.contains(billing.product_id)) {
                    logGAEvents(
                        this,
                        EngineAnalyticsConstant.FIREBASE_INAPP_PURCHASE_SUCCESSFULL_HALF_YEARLY
                    )
                    mPreference.setHalfYearly(true)
                    Slave.IS_HALFYEARLY = mPreference.isHalfYearly()
                    showPurchaseDialog(billing.product_id!!)
                    break
                }

                "monthly" -> if (productIDList.contains(billing.product_id)) {
                    logGAEvents(
                        this,
                        EngineAnalyticsConstant.FIREBASE_INAPP_PURCHASE_SUCCESSFULL_MONTHLY
                    )
                    mPreference.setMonthly(true)
                    Slave.IS_MONTHLY = mPreference.isMonthly()
                    showPurchaseDialog(billing.product_id!!)
                    break
                }

                "pro" -> if (productIDList.contains(billing.product_id)) {
                    mPreference.setPro(true)
                    Slave.IS_PRO = mPreference.isPro()
                    logGAEvents(
                        this,
                        EngineAnalyticsConstant.FIREBASE_INAPP_PURCHASE_SUCCESSFULL_PRO
                    )
                    showPurchaseDialog(billing.product_id!!)
                    break
                }

                "weekly" -> if (productIDList.contains(billing.product_id)) {
                    mPreference.setWeekly(true)
                    logGAEvents(
                        this,
                        EngineAnalyticsConstant.FIREBASE_INAPP_PURCHASE_SUCCESSFULL_WEEKLY
                    )
                    Slave.IS_WEEKLY = mPreference.isWeekly()
                    showPurchaseDialog(billing.product_id!!)
                    break
                }

                "yearly" -> if (productIDList.contains(billing.product_id)) {
                    logGAEvents(
                        this,
                        EngineAnalyticsConstant.FIREBASE_INAPP_PURCHASE_SUCCESSFULL_YEARLY
                    )
                    mPreference.setYearly(true)
                    Slave.IS_YEARLY = mPreference.isYearly()
                    showPurchaseDialog(billing.product_id!!)
                    break
                }
            }
        }
    }

    /**
     * Sets every tier that has an entry in the plan list to false and copies each result back into
     * the matching Slave flag; types not in the list keep their current values.
     */
    private fun setExpirePurchaseData() {
        val mBillingList = BillingResponseHandler.getInstance().billingResponse

        for (billing in mBillingList) {
            when (billing.billing_type) {
                "quarterly" -> {
                    mPreference.setQuarterly(false)
                    Slave.IS_QUARTERLY = mPreference.isQuarterly()
                }

                "halfYear" -> {
                    mPreference.setHalfYearly(false)
                    Slave.IS_HALFYEARLY = mPreference.isHalfYearly()
                }

                "monthly" -> {
                    mPreference.setMonthly(false)
                    Slave.IS_MONTHLY = mPreference.isMonthly()
                }

                "pro" -> {
                    mPreference.setPro(false)
                    Slave.IS_PRO = mPreference.isPro()
                }

                "weekly" -> {
                    mPreference.setWeekly(false)
                    Slave.IS_WEEKLY = mPreference.isWeekly()
                }

                "yearly" -> {
                    mPreference.setYearly(false)
                    Slave.IS_YEARLY = mPreference.isYearly()
                }
            }
        }
    }

    /**
     * The dialog cannot be dismissed by back or by touching outside it, so the user must pick
     * "restart later" or "restart now". The header uses the DataHubPreference app name with every
     * "#" removed and set in bold.
     */
    private fun showPurchaseDialog(productId: String) {
        val mContext: Context = this
        val dialog = Dialog(mContext, R.style.BaseTheme)
        if (dialog.getWindow() != null) dialog.getWindow()!!.setBackgroundDrawable(
            ColorDrawable(
                android.graphics.Color.TRANSPARENT
            )
        )
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.purchase_ok)
        logGAEvents(
            mContext,
            EngineAnalyticsConstant.FIREBASE_BILLING_PURCHASE_EVENT + productId
        )
        val tvHeader: TextView = dialog.findViewById<TextView>(R.id.tv_header)
        val tvDescription: TextView = dialog.findViewById<TextView>(R.id.tv_description)
        val dataHubPreference: DataHubPreference = DataHubPreference(mContext)
        var name = dataHubPreference.appname
        if (name.contains("#")) {
            name = name.replace("#", "")
        }
        val boldName = "<b>$name</b>"
        tvHeader.text = Html.fromHtml("$boldName User,")
        // productName comes from the last plan the subscribe button acted on in this activity, and
        // is null if none was chosen here.
        tvDescription.text = Html.fromHtml("You have been upgraded to <b>$productName</b> successfully.")
        val restartLater = dialog.findViewById<LinearLayout>(R.id.restartLater)
        val restartNow = dialog.findViewById<LinearLayout>(R.id.restartNow)

        // "Restart later" closes the dialog and this page but leaves the task running.
        restartLater.setOnClickListener(View.OnClickListener {
            dialog.cancel()
            finish()
        })
        restartNow.setOnClickListener(View.OnClickListener {
            dialog.dismiss()
            restartApplication()
        })
        dialog.show()
    }

    /**
     * Marks first-run state as done in GCMPreferences, then relaunches the app's launcher activity
     * with flags that clear the current task. If the package has no launch intent, the preferences
     * are still changed but nothing starts.
     */
    private fun restartApplication() {
        gcmPreference!!.setFirstTime(false)
        gcmPreference!!.setFirsttimeString("false")
        val mStartActivity = baseContext.packageManager
            .getLaunchIntentForPackage(baseContext.packageName)
        if (mStartActivity != null) {
            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(mStartActivity)
        }
    }

    /**
     * Back is ignored while the continue countdown is on screen; once it has been hidden, back
     * stops the timers and closes the page.
     */
    override fun onBackPressed() {
        if (continueBtnTimer?.visibility == View.GONE) {
            finishPage()
            super.onBackPressed()
        }
    }

    /**
     * Sets AppOpenAdsHandler.fromActivity to false before leaving for the Play subscriptions page.
     * If starting the view intent throws, for example when nothing can handle it, the error is
     * only logged.
     */
    private fun openPlaystoreAccount() {
        AppOpenAdsHandler.fromActivity = false
        try {
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/account/subscriptions")
            )
            startActivity(intent)
        } catch (e: Exception) {
            Log.d("BillingListActivity", "Test openPlaystoreAccount.." + e.message)
        }
    }

    override fun onListItemClicked(mView: View, reDirectUrl: String) {
    }

    /**
     * Walks the whole plan list, and each matching entry overwrites the button. The final label
     * and enabled state therefore come from the last entry whose condition holds, so the order of
     * the list matters when several tier flags are true.
     */
    private fun showDataAccordingToPurchase() {
        val mBillingList = BillingResponseHandler.getInstance().billingResponse
        for (billing in mBillingList) {
            when (billing.billing_type) {
                "quarterly" -> if (!Slave.IS_PRO && !Slave.IS_YEARLY && !Slave.IS_HALFYEARLY && Slave.IS_QUARTERLY) {
                    buttonSubs!!.isEnabled = true
                    buttonSubs!!.text = "Upgrade Subscription"
                }
                "halfYear" -> if (!Slave.IS_PRO && !Slave.IS_YEARLY && Slave.IS_HALFYEARLY) {
                    buttonSubs!!.isEnabled = true
                    buttonSubs!!.text = "Upgrade Subscription"
                }
                "monthly" -> if (!Slave.IS_PRO && !Slave.IS_YEARLY && !Slave.IS_HALFYEARLY && !Slave.IS_QUARTERLY && Slave.IS_MONTHLY) {
                    buttonSubs!!.isEnabled = true
                    buttonSubs!!.text = "Upgrade Subscription"
                }
                "pro" -> if (Slave.IS_PRO) {
                    buttonSubs!!.isEnabled = false
                    buttonSubs!!.text = "Subscribed"
                }
                "weekly" -> if (!Slave.IS_PRO && !Slave.IS_YEARLY && !Slave.IS_HALFYEARLY && !Slave.IS_QUARTERLY && !Slave.IS_MONTHLY && Slave.IS_WEEKLY) {
                    buttonSubs!!.isEnabled = true
                    buttonSubs!!.text = "Upgrade Subscription"
                }
                "yearly" -> if (Slave.IS_YEARLY) {
                    buttonSubs!!.isEnabled = false
                    buttonSubs!!.text = "Subscribed"
                }
            }
        }
    }

    /**
     * Any "Attempt" arms the cancel flag even when no report is sent. The detailed experiment
     * report goes out only when the experiment status is "true" in any case, while the plain
     * doInAppSuccessRequest is sent for every type.
     */
    private fun callingExpApiForReport(productID: String, inAppType: String) {
        println("response INApp reporting calling purchase..$inAppType  ${Slave.INAPP_EXPERIMENT_STATUS}  $productID")
        if (inAppType == "Attempt") {
            isUserCancellAttempt = true
        }
        if (Slave.INAPP_EXPERIMENT_STATUS != null && Slave.INAPP_EXPERIMENT_STATUS!!.equals(
                "true",
                ignoreCase = true
            )
        ) {
            EngineHandler(this).doInAppSuccessReportingRequest(
                productID,
                isFromPageId,
                Slave.INAPP_EXPERIMENT_TYPE,
                Slave.INAPP_EXPERIMENT_BANNERID,
                Slave.INAPP_EXPERIMENT_ID,
                inAppType,
                BannerUrl
            )
        }
        EngineHandler(this).doInAppSuccessRequest(productID, inAppType)
    }

    /**
     * Runs only when the limit is above zero and the page came from splash. In that case the link
     * and back arrow are hidden behind a per-second countdown. For example, a limit of 3 shows
     * "3", "2", "1" on ticks at 0, 1 and 2 s; the tick at 3 s removes its own reposted callback
     * and brings back the link and the back arrow.
     */
    private fun countDownStartForContinueBtn() {
        var continueTime = getContinueTimerLimit()
        if (continueTime > 0 && isFromSplash == "true") {
            textViewWithADs?.visibility = View.GONE
            backArrow?.visibility = View.GONE
            continueBtnTimer?.visibility = View.VISIBLE

            handlerContinue = Handler()
            runnableContinue = object : Runnable {
                override fun run() {
                    try {
                        handlerContinue?.postDelayed(this, 1000)
                        if (continueTime > 0) {
                            continueBtnTimerTxt?.text = "" + continueTime
                            continueTime--
                        } else {
                            if (runnableContinue != null) {
                                handlerContinue?.removeCallbacks(runnableContinue!!)
                                textViewWithADs?.visibility = View.VISIBLE
                                backArrow?.visibility = View.VISIBLE
                                continueBtnTimer?.visibility = View.GONE
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        timerValidTill?.visibility = View.GONE
                        expTimer?.visibility = View.GONE
                        println("checking timer Exception..." + e.message)
                    }
                }
            }
            handlerContinue?.postDelayed(runnableContinue!!, 0)
        } else {
            // No countdown: the link follows the splash flag, and the back arrow is always shown.
            if (isFromSplash == "true") {
                textViewWithADs?.visibility = View.VISIBLE
            } else {
                textViewWithADs?.visibility = View.GONE
            }
            backArrow?.visibility = View.VISIBLE
            continueBtnTimer?.visibility = View.GONE
        }
    }

    /**
     * Parses Slave.INAPP_CONTINUE_BTN_TIMER as whole seconds; a value that is not an integer, such
     * as "" or "2.5", gives 0 and disables the countdown.
     */
    private fun getContinueTimerLimit(): Int {
        try {
            val time = Slave.INAPP_CONTINUE_BTN_TIMER
            return time.toInt()
        } catch (e: Exception) {

        }
        return 0
    }

    companion object {
        private var mPackageName: String? = null

        /**
         * Intent extra key read into isFromSplash; the value is expected as the string "true" or
         * "false", not as a boolean extra.
         */
        @JvmField
        var FromSplash: String = "FromSplash"

        /**
         * Intent extra key for the page id passed on in experiment reports.
         */
        @JvmField
        var PageId: String = "Billing_PageId"
    }
}
