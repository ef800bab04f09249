/*
 * Runs a subscription and in-app purchase screen on top of the Play Billing library. On create it
 * reads the plan lists from the billing response handlers, fills two recycler views, loads a top
 * banner (image, GIF, Lottie or video, chosen by the URL's extension) and may start two one-second
 * countdowns on Handlers. A tap on the subscribe button takes the adapter's selected row, checks
 * it against the tier flags held in Slave, and hands a product query to InAppBillingManager. That
 * manager calls back through InAppBillingListener; success and failure then update
 * BillingPreference and the mirrored Slave flags, report to EngineHandler and may show a restart
 * dialog.
 */
package engine.app.inapp

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import android.widget.VideoView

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
import engine.app.analytics.logGAEvents
import engine.app.analytics.EngineAnalyticsConstant
import engine.app.fcm.GCMPreferences
import engine.app.inapp.adaptor.BillingListAdapterTheme2
import engine.app.inapp.adaptor.BillingListPremiumAdapter
import engine.app.listener.InAppBillingListener
import engine.app.listener.OnBannerAdsIdLoaded
import engine.app.listener.RecyclerViewClickListener
import engine.app.openads.AppOpenAdsHandler
import engine.app.server.v2.Billing
import engine.app.server.v2.BillingPremium
import engine.app.server.v2.BillingPremiumResponseHandler
import engine.app.server.v2.BillingResponseHandler
import engine.app.server.v2.DataHubPreference
import engine.app.server.v2.Slave
import engine.app.serviceprovider.Utils

import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

/**
 * Acts as its own row-click listener, view click listener and billing listener, so the adapter,
 * the buttons and InAppBillingManager all call back into this one instance.
 */
class BillingListActivitytheme2 : Activity(), RecyclerViewClickListener, View.OnClickListener, InAppBillingListener {


    /**
     * Plan rows from BillingResponseHandler; positions reported by the adapter index into this
     * list, so it must be the same list the adapter was built from.
     */
    private var mBillingList: ArrayList<Billing>? = null
    /**
     * Read from the intent extra but not consulted again; back-arrow visibility is decided by the
     * splash flag and the continue countdown.
     */
    private var isShowBackArrow: Boolean = false
    /**
     * Benefit rows for the second list; they are only displayed and take no part in purchases.
     */
    private var mBillingPremiumList: ArrayList<BillingPremium>? = null

    private var inAppBillingManager: InAppBillingManager? = null
    private var buttonSubs: Button? = null
    private var billingListAdapter: BillingListAdapterTheme2? = null
    private var gcmPreference: GCMPreferences? = null
    private var imageViewDefault: ImageView? = null
    private var imageViewDefaultOffer: ImageView? = null
    private var mgDefaultPremium: ImageView? = null
    private var lottieAnim: LottieAnimationView? = null
    private var videoViewInapp: VideoView? = null
    /**
     * Set on every pause so onResume knows the video may need restarting.
     */
    private var isOnPauseVideo: Boolean = false
    private var mPreference: BillingPreference? = null
    /**
     * Offer text of the last plan sent to purchase; the success dialog shows it.
     */
    private var productName: String? = null
    private var runnable: Runnable? = null
    private var handler: Handler? = null
    private var handlerContinue: Handler? = null
    private var runnableContinue: Runnable? = null
    private var txtHours: TextView? = null
    private var txtHTime: TextView? = null
    private var txtMTime: TextView? = null
    private var txtMinutes: TextView? = null
    private var txtSec: TextView? = null
    private var txtSTime: TextView? = null
    private var expTimer: LinearLayout? = null
    private var timerValidTill: TextView? = null
    private var textViewWithADs: TextView? = null
    private var txtTopTitle: TextView? = null
    private var continueBtnTimerTxt: TextView? = null
    private var continueBtnTimer: LinearLayout? = null
    private var backArrow: ImageView? = null
    private var textViewManageSubs:TextView?=null
    private var tv_description: TextView? =null
    /**
     * Holds the banner media URL only when one was present and the network was up; it is sent
     * along with experiment reports.
     */
    private var BannerUrl:String?=null
    /**
     * Armed by an "Attempt" report and cleared by the first cancel callback, so each purchase
     * attempt yields at most one "UserCancel" report.
     */
    private var isUserCancellAttempt: Boolean = false


    /**
     * Compared with the string "true", not parsed as a boolean; a missing extra makes it null, and
     * a null compared with "true" is false, which means "not from splash".
     */
    private var isFromSplash: String? = "false"
    private var isFromPageId: String? = ""
    /**
     * Fixed unit sizes for the countdown split: one day is 86,400,000 ms, one hour 3,600,000 ms,
     * one minute 60,000 ms.
     */
    private var daysInMilli: Long = 1000L * 60 * 60 * 24
    private var hoursInMilli: Long = 1000L * 60 * 60
    private var minutesInMilli: Long = 1000L * 60
    private var secondsInMilli = 1000L

    /**
     * Order matters here: views must be looked up before the banner, timers and purchase state
     * touch them, and the listeners are attached only after InAppBillingManager exists, because a
     * subscribe tap goes through it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.billing_list_layout_theme2)
        logGAEvents(this, EngineAnalyticsConstant.FIREBASE_INAPP_SHOW_PAGE2)
        mPackageName = packageName
        // Both extras may be missing; isFromSplash then becomes null and every check against
        // "true" fails.
        if (intent != null) {
            isShowBackArrow = intent.getBooleanExtra("isShowBackArrow", false)
            isFromSplash = intent.getStringExtra(FromSplash)
            isFromPageId = intent.getStringExtra(PageId)
        }
        timerValidTill = findViewById<TextView?>(R.id.expTimerValidTill)
        expTimer = findViewById<LinearLayout?>(R.id.expTimer)
        txtHTime = findViewById<TextView?>(R.id.txtHTime)
        txtHours = findViewById<TextView?>(R.id.txtHours)
        txtMTime = findViewById<TextView?>(R.id.txtMTime)
        txtMinutes = findViewById<TextView?>(R.id.txtMinutes)
        txtSTime = findViewById<TextView?>(R.id.txtSTime)
        txtSec = findViewById<TextView?>(R.id.txtSec)
        txtTopTitle = findViewById<TextView?>(R.id.txtTopTitle)
        continueBtnTimerTxt = findViewById<TextView?>(R.id.txtContinuetimer)
        continueBtnTimer = findViewById<LinearLayout?>(R.id.counDownContinueBtnTimer)

        gcmPreference = GCMPreferences(this)

        mPreference = BillingPreference(this)
        // These lists come from shared singletons filled elsewhere; this screen reads them as they
        // are at creation and does not reload them.
        mBillingList = BillingResponseHandler.getInstance().getBillingResponse()
        mBillingPremiumList = BillingPremiumResponseHandler.getInstance().getBillingResponse()
        tv_description = findViewById<TextView?>(R.id.tvDescription)
        backArrow = findViewById<ImageView?>(R.id.iv_back)
        textViewManageSubs = findViewById<TextView?>(R.id.manange_subs)
        textViewManageSubs?.visibility = View.VISIBLE
        textViewWithADs = findViewById<TextView?>(R.id.conti_with_ads)
        // Adds the underline flag on top of the existing paint flags rather than replacing them.
        textViewWithADs?.paintFlags = textViewWithADs!!.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        videoViewInapp = findViewById(R.id.videoPlay)
        imageViewDefault = findViewById(R.id.defaultImage)
        imageViewDefaultOffer = findViewById(R.id.mgOffer)
        mgDefaultPremium = findViewById(R.id.mgDefaultPremium)
        lottieAnim = findViewById(R.id.lottieAnim)
        val tv_getPrimiumTitle = findViewById<TextView>(R.id.tv_get_premimum)
        // From splash the user gets "continue with ads" and no back arrow; the continue countdown
        // below may hide both again for a while.
        if (isFromSplash.equals("true")) {
            textViewWithADs?.visibility = View.VISIBLE
            backArrow?.visibility = View.GONE
        } else {
            textViewWithADs?.visibility = View.GONE
            backArrow?.visibility = View.VISIBLE
        }
        txtTopTitle?.text = Slave.INAPP_TOP_TITLE
        tv_getPrimiumTitle.text = Slave.INAPP_BENEFIT_TITLE
        // Banner first, then the experiment timer, then the continue countdown, which runs last so
        // it can override the visibility choices just made for the ads link and the back arrow.
        onSetTopBanner()
        onStartTimer()
        countDownStartForContinueBtn()
        inAppBillingManager = InAppBillingManager(this, this)
        buttonSubs = findViewById<Button?>(R.id.subs_now)
        // Runs after the countdown setup, so for a purchased user the ads link ends up hidden even
        // if the countdown branch showed it.
        onSetUiAfterPurchase()
        buttonSubs?.setOnClickListener(this)
        textViewWithADs?.setOnClickListener(this)
        backArrow?.setOnClickListener(this)
        textViewManageSubs?.setOnClickListener(this)

        val recyclerView = findViewById<RecyclerView>(R.id.mRecyclerViewTheme2)
        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

        // After two seconds the plan list scrolls to its last row, but only when there are at
        // least two plans; with 4 plans it scrolls to position 3. Any failure is swallowed because
        // the activity may already be gone.
        Handler().postDelayed(Runnable {
            try {
                if (mBillingList?.size ?: 0 > 1)
                    recyclerView.smoothScrollToPosition(mBillingList?.size?.minus(1) ?: 0)
            }catch (e:Exception){

            }
        }, 2000)

        val recyclerViewPrimium = findViewById<RecyclerView>(R.id.premiumRecylerView)
        recyclerViewPrimium.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // Each adapter is attached only when its list is non-empty; with no plans
        // billingListAdapter stays null and the subscribe button does nothing.
        if (mBillingPremiumList != null && mBillingPremiumList?.size ?:0>0) {
            recyclerViewPrimium.adapter = BillingListPremiumAdapter(this, mBillingPremiumList!!)
        }

        if (mBillingList != null && mBillingList?.size ?:0>0) {
            billingListAdapter = BillingListAdapterTheme2(this, mBillingList!!, this)
            recyclerView.adapter = billingListAdapter
        }

        // The footer banner view comes from AHandler; both load callbacks are left empty, so this
        // screen does not react to ad loading.
        val adContainer: LinearLayout = findViewById(R.id.adsBanner)
        adContainer.addView(AHandler.getInstance().getBannerFooter(this, "BillingListActvityTheme2",
            object : OnBannerAdsIdLoaded {
                override fun loadandshowBannerAds() {
                }

                override fun onBannerFailToLoad() {
                }
            }))

    }

    /**
     * Restarts playback only after a pause and only when the configured URL passes isVideoPath; a
     * URL that played as video but has another extension is not resumed here.
     */
    override fun onResume() {
        super.onResume()
        val url = Slave.INAPP_VIDEO_URL
        if (isOnPauseVideo && isVideoPath(url)) {
            isOnPauseVideo = false
            videoViewInapp?.start()
        }
    }

    /**
     * Case-sensitive suffix check for exactly four spellings: "a.mp4" and "a.MP4" pass, while
     * "a.Mp4" fails.
     */
    private fun isVideoPath(path: String): Boolean {
        if (path.endsWith(".mp4")
            || path.endsWith(".3GP")
            || path.endsWith(".MP4")
            || path.endsWith(".3gp")
        ) {

            return true
        }
        return false
    }

    /**
     * Only records the pause; the VideoView is not stopped here.
     */
    override fun onPause() {
        super.onPause()
        isOnPauseVideo = true
    }

    /**
     * Each remote image loads only when its URL is non-empty and the network is connected;
     * otherwise its view is hidden or left in its layout default.
     */
    private fun onSetTopBanner() {
        val offerIconUrl = Slave.INAPP_THEME2_OFFER_ICON
        val video_url = Slave.INAPP_VIDEO_URL
        val premiumDefaultUrl = Slave.INAPP_THEME2_PREMIUM_DEFAULT

        println("printing inapp page video path .. " + video_url + "  " + offerIconUrl)

        // The premium default image is made visible only when it can be loaded; it is not hidden
        // otherwise.
        if (premiumDefaultUrl != null && premiumDefaultUrl.isNotEmpty() && Utils.isNetworkConnected(
                this
            )
        ) {
            mgDefaultPremium?.visibility = View.VISIBLE
            Picasso.get().load(premiumDefaultUrl).into(mgDefaultPremium)
        }
        // Without an offer icon URL or a connection, the offer view is hidden and given the round
        // app icon as its background.
        if (offerIconUrl != null && offerIconUrl.isNotEmpty() && Utils.isNetworkConnected(
                this
            )
        ) {
            Picasso.get().load(offerIconUrl).into(imageViewDefaultOffer)
            println("printing inapp page video path 222..  " + offerIconUrl)
        } else {

            imageViewDefaultOffer?.visibility = View.GONE
            imageViewDefaultOffer!!.setBackgroundResource(R.drawable.app_icon_round)
        }
        // The media type is picked from the URL suffix: .jpeg/.jpg/.png in either case go to
        // Picasso, .gif to Glide, .json to Lottie, and anything else is treated as a video stream.
        if (video_url == null || video_url.length == 0 || !Utils.isNetworkConnected(this)) {
            println("printing inapp page video path 333.. " + video_url + "  " + offerIconUrl)
            videoViewInapp!!.visibility = View.GONE
        } else {
            this.BannerUrl = video_url
            // For example, a URL ending ".PNG" loads into the default image view and hides the
            // video view.
            if (video_url.endsWith(".jpeg") || video_url.endsWith(".png")
                || video_url.endsWith(".JPEG") || video_url.endsWith(".PNG")
                || video_url.endsWith(".jpg") || video_url.endsWith(".JPG")
            ) {
                println("printing inapp page video path 4444.. " + video_url + "  " + offerIconUrl)
                Picasso.get().load(video_url).into(imageViewDefault)
                videoViewInapp!!.visibility = View.GONE
                imageViewDefault!!.visibility = View.VISIBLE

            } else if (video_url.endsWith(".gif")) {
                println("printing inapp page video path ..555 " + video_url + "  " + offerIconUrl)
                // Glide renders the GIF with data disk caching and the memory cache enabled; the
                // default image view's visibility is not changed here.
                Glide.with(this).load(video_url).apply(
                    RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.DATA).skipMemoryCache(false)
                ).into(imageViewDefault!!)

                videoViewInapp!!.visibility = View.GONE

            } else if (video_url.endsWith(".json")) {
                println("printing inapp page video path .6666. $video_url $offerIconUrl")
                // Lottie fetches the animation JSON from the URL itself; for example, a URL ending
                // ".json" shows the animation and hides both the image and the video.
                lottieAnim!!.setAnimationFromUrl(video_url)
                lottieAnim!!.visibility = View.VISIBLE
                imageViewDefault!!.visibility = View.GONE
                videoViewInapp!!.visibility = View.GONE
            } else {
                println("printing inapp page video path .7777. $video_url $offerIconUrl")
                // Every other suffix, including none at all, goes to the VideoView.
                startVideo(video_url)
            }
        }
    }

    /**
     * Shows the video immediately and hides the fallback image; the listeners then keep the views
     * consistent with how playback turns out.
     */
    private fun startVideo(url: String) {
        videoViewInapp!!.visibility = View.VISIBLE
        imageViewDefault!!.visibility = View.GONE
        val uri = Uri.parse(url)
        videoViewInapp!!.setVideoURI(uri)
        videoViewInapp!!.scaleX = 1f
        // Once the media is prepared, playback loops, and the image and Lottie views are hidden so
        // that only the video is visible.
        videoViewInapp!!.setOnPreparedListener { mediaPlayer ->
            mediaPlayer.isLooping = true
            videoViewInapp!!.visibility = View.VISIBLE
            imageViewDefault!!.visibility = View.GONE
            lottieAnim!!.visibility = View.GONE
        }

        // On a playback error the fallback image is shown; returning false leaves the default
        // error handling to the VideoView.
        videoViewInapp!!.setOnErrorListener { mediaPlayer, what, extra ->
            videoViewInapp!!.visibility = View.GONE
            imageViewDefault!!.visibility = View.VISIBLE
            false
        }
        videoViewInapp!!.start()
    }

    /**
     * The countdown runs only when all three experiment settings agree: status "true" (any case),
     * type exactly "price" and timer exactly "true". Any null or other value hides the timer
     * views.
     */
    private fun onStartTimer() {
        val isEnable = Slave.INAPP_EXPERIMENT_STATUS
        val experimentType = Slave.INAPP_EXPERIMENT_TYPE
        val timerStatus = Slave.INAPP_EXPERIMENT_ISTIMER
        if (isEnable != null && isEnable.equals("true", ignoreCase = true) &&
            experimentType != null && experimentType.equals("price") &&
            timerStatus != null && timerStatus.equals("true")
        ) {
            // Created here so that countDownStart and finishPage share one Handler for posting and
            // removing the tick.
            handler = Handler()
            countDownStart()
        } else {
            timerValidTill?.visibility = View.GONE
            expTimer?.visibility = View.GONE
        }
    }

    /**
     * Each tick recomputes the time left until the experiment end date and reschedules itself
     * every second until that date passes.
     */
    private fun countDownStart() {
        runnable = object : Runnable {
            override fun run() {
                try {
                    // The next tick is posted before any work, so a later exception does not stop
                    // the loop; on expiry the removeCallbacks below cancels exactly this pending
                    // post.
                    handler?.postDelayed(this, 1000)
                    val calender = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
                    val currentTime = Date()
                    val endTime: String = Slave.INAPP_EXPERIMENT_END_DATE
                    // The end date is read as epoch milliseconds; a value that is not a number
                    // throws, and the catch below hides the timer.
                    calender.timeInMillis = endTime.toLong()
                    // Once the end time has passed, both timer views are hidden and the pending
                    // tick is removed, so the countdown stops for good.
                    if (currentTime.after(calender.time)) {
                        expTimer?.visibility = View.GONE
                        timerValidTill?.visibility = View.GONE
                        runnable?.let { handler?.removeCallbacks(it) }
                    } else {
                        expTimer?.visibility = View.VISIBLE
                        timerValidTill?.visibility = View.VISIBLE
                        expTimer?.visibility = View.VISIBLE
                        // Example: a difference of 93,784,000 ms gives 1 day, 2 h, 3 min and 4 s;
                        // the day folds into 26 hours, and the display reads "26", ":03", ":04".
                        val difference = calender.time.time - currentTime.time

                        val remainingDays = difference / daysInMilli
                        var remainingHours = difference % daysInMilli / hoursInMilli
                        val remainingMinutes = difference % daysInMilli % hoursInMilli / minutesInMilli
                        val remainingSeconds = difference % daysInMilli % hoursInMilli % minutesInMilli / secondsInMilli
                        // Whole days are shown as extra hours
                        if (remainingDays.toInt() > 0)
                            remainingHours += remainingDays * 24

                        if (txtHTime != null) {
                            // The hours field is not capped, so 5 days left shows as "120";
                            // minutes and seconds always stay within 00–59.
                            txtHTime?.text = String.format("%02d", remainingHours)
                        }
                        if (txtHours != null) {
                            txtHours?.text = "HRS"
                        }

                        if (txtMTime != null) {
                            txtMTime?.text = ":" + String.format("%02d", remainingMinutes)
                        }
                        if (txtMinutes != null) {
                            txtMinutes?.text = "MIN"
                        }
                        if (txtSTime != null) {
                            txtSTime?.text = ":" + String.format("%02d", remainingSeconds)
                        }
                        if (txtSec != null) {
                            txtSec?.text = "SEC"
                        }
                    }
                    println("printing inapp page experiment time current time " + currentTime + "  endTime: " + Slave.INAPP_EXPERIMENT_END_DATE)

                } catch (e: Exception) {
                    // Errors only hide the timer; the tick already posted keeps running and will
                    // retry each second.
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
     * Removes both countdown callbacks before finishing so that neither Handler touches views
     * after the activity is gone; the result is RESULT_OK on every exit path through here.
     */
    private fun finishPage() {
        setResult(Activity.RESULT_OK)
        if (runnable != null) {
            runnable?.let {
                handler?.removeCallbacks(it)
            }
        }
        if (runnableContinue != null) {
            runnableContinue?.let {
                handlerContinue?.removeCallbacks(it)
            }
        }
        finish()
    }

    /**
     * Relies on textViewWithADs being found in the layout; for purchasers it sets the alternate
     * label and hides the view.
     */
    private fun onSetUiAfterPurchase() {
        if (Slave.hasPurchased(this)) {
            textViewWithADs!!.text = resources.getString(R.string.continuet)
            textViewWithADs!!.visibility = View.GONE
        } else textViewWithADs!!.text = resources.getString(R.string.continue_with_ads)
    }

    /**
     * Row tap with a position only: updates the subscribe button and the trial description for
     * that plan.
     */
    override fun onViewClicked(position: Int) {
        val billing = mBillingList!![position]

        if (Slave.hasPurchased(this)) {
            showDataAccordingToPurchase()
        } else {
            buttonSubs!!.text = billing.button_text
        }
        // '#' in the trial description marks where the product price goes
        if (billing.iap_trial_des != null && !(billing.iap_trial_des ?:"").isEmpty() && (billing.iap_trial_des ?:"").contains("#")) {
            // Example: a description "Free 3 days, then # a year" with price "₹99" becomes "Free 3
            // days, then ₹99 a year"; the price markup is parsed by Html.fromHtml and its text is
            // inserted between the two pieces.
            val separatedStrings = (billing.iap_trial_des ?:"").split("#".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            tv_description!!.text = ""
            tv_description!!.setText(separatedStrings[0] + (Html.fromHtml(billing.product_price)) + separatedStrings[1])

        } else {
            // Without a '#', the description is shown as given, and a null description gives an
            // empty view.
            tv_description!!.setText(billing.iap_trial_des)
        }
    }

    /**
     * Row tap with a view: same button update as the other overload, but the description is left
     * unchanged.
     */
    override fun onViewClicked(mView: View, position: Int) {
        val billing = mBillingList!![position]

        if (Slave.hasPurchased(this)) {
            showDataAccordingToPurchase()
        } else {
            buttonSubs!!.text = billing.button_text
        }

    }
    override fun onListItemClicked(mView: View, reDirectUrl: String) {
    }

    /**
     * Gates a purchase on the tier flags in Slave, ranked pro > yearly > halfYear > quarterly >
     * monthly > weekly; a plan is allowed only when no blocking tier is held, otherwise a toast is
     * shown.
     */
    private fun onClickForPurchaseButton(position: Int ){
        val billing = mBillingList!![position]
        productName = billing.product_offer_text
        Log.d("BillingListActivity", "Test onViewClicked...." + billing.billing_type + " " + position)


        // An unknown billing type matches no branch, so nothing happens.
        when (billing.billing_type) {
            "pro" -> {
                if (!Slave.IS_PRO) {
                    logGAEvents(this, EngineAnalyticsConstant.FIREBASE_INAPP_ITEM_CLICK_PRO2)
                    onClickPurchase(billing)
                } else Toast.makeText(this, "You are already a premium member", Toast.LENGTH_SHORT)
                    .show()
            }

            "weekly" -> {
                // Weekly is blocked by any held tier, including weekly itself.
                if (!(Slave.IS_PRO || Slave.IS_YEARLY || Slave.IS_HALFYEARLY || Slave.IS_QUARTERLY || Slave.IS_MONTHLY) && !Slave.IS_WEEKLY) {
                    logGAEvents(this, EngineAnalyticsConstant.FIREBASE_INAPP_ITEM_CLICK_WEEKLY2)
                    onClickPurchase(billing)
                } else Toast.makeText(this, "You are already a premium member", Toast.LENGTH_SHORT)
                    .show()
            }

            "monthly" -> {
                // A monthly holder cannot buy monthly again, but, for example, a weekly holder may
                // move up to monthly.
                if (!(Slave.IS_PRO || Slave.IS_YEARLY || Slave.IS_HALFYEARLY || Slave.IS_QUARTERLY) && !Slave.IS_MONTHLY) {
                    logGAEvents(this, EngineAnalyticsConstant.FIREBASE_INAPP_ITEM_CLICK_MONTHLY)
                    onClickPurchase(billing)
                } else Toast.makeText(this, "You are already a premium member", Toast.LENGTH_SHORT).show()
            }

            "quarterly" -> {
                // Quarterly does not check IS_MONTHLY, so a monthly holder may buy quarterly.
                if (!(Slave.IS_PRO || Slave.IS_YEARLY || Slave.IS_HALFYEARLY || Slave.IS_QUARTERLY)) {
                    logGAEvents(this, EngineAnalyticsConstant.FIREBASE_INAPP_ITEM_CLICK_QUARTERLY)
                    onClickPurchase(billing)
                } else Toast.makeText(this, "You are already a premium member", Toast.LENGTH_SHORT).show()
            }

            "halfYear" -> {
                // Half-year is blocked only by pro, yearly or half-year.
                if (!(Slave.IS_PRO || Slave.IS_YEARLY) && !Slave.IS_HALFYEARLY) {
                    logGAEvents(this, EngineAnalyticsConstant.FIREBASE_INAPP_ITEM_CLICK_HALFYEARLY2)
                    onClickPurchase(billing)
                } else Toast.makeText(this, "You are already a premium member", Toast.LENGTH_SHORT)
                    .show()
            }

            "yearly" -> {
                // Yearly is blocked only by pro or yearly.
                if (!Slave.IS_PRO && !Slave.IS_YEARLY) {
                    logGAEvents(this, EngineAnalyticsConstant.FIREBASE_INAPP_ITEM_CLICK_YEARLY2)
                    onClickPurchase(billing)
                } else Toast.makeText(this, "You are already a premium member", Toast.LENGTH_SHORT).show()
            }
            "free" -> {
                // The free plan is offered only to users with no purchase at all, as judged by
                // Slave.hasPurchased.
                if (!Slave.hasPurchased(this)) {
                    logGAEvents(this, EngineAnalyticsConstant.FIREBASE_INAPP_ITEM_CLICK_FREE2)
                    onClickPurchase(billing)
                } else Toast.makeText(this, "You are already a premium member", Toast.LENGTH_SHORT)
                    .show()
            }
        }
    }

    /**
     * Starts a billing flow for one product: "pro" (in any case) is a one-time INAPP product, and
     * every other type is queried as a SUBS subscription.
     */
    private fun onClickPurchase(b: Billing) {
        val productIDList: MutableList<QueryProductDetailsParams.Product> = ArrayList()
        // The "Attempt" report also arms isUserCancellAttempt, so a following cancel callback gets
        // reported.
        callingExpApiForReport(b.product_id, "Attempt")
        if (b.billing_type.equals("pro", ignoreCase = true)) {
            productIDList.add(
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(b.product_id)
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build()
            )
            // The product id is set on the manager before initBilling so that the manager knows
            // which product the query is for.
            inAppBillingManager!!.onSetProductId(b.product_id)
            inAppBillingManager!!.initBilling(BillingClient.ProductType.INAPP, productIDList, false)
        } else {
            productIDList.add(
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(b.product_id)
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build()
            )
            inAppBillingManager!!.onSetProductId(b.product_id)
            inAppBillingManager!!.initBilling(BillingClient.ProductType.SUBS, productIDList, false)
        }
    }

    /**
     * Subscribe buys the plan at the adapter's selected position; continue and back both leave
     * through finishPage, and manage opens the store's subscriptions page.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.subs_now) {
            logGAEvents(this, EngineAnalyticsConstant.FIREBASE_INAPP_ATTEMPT_SUBS_BTN_CLICK2)
            // Nothing happens when no adapter was attached or it has no selection.
            billingListAdapter?.selectedPos?.let { onClickForPurchaseButton(it) }
        }else if (v.id == R.id.conti_with_ads) {
            logGAEvents(this, EngineAnalyticsConstant.FIREBASE_INAPP_CONTINUE_WITH_ADS2)
            finishPage()
        }  else if (v.id == R.id.manange_subs) {
            logGAEvents(this, EngineAnalyticsConstant.FIREBASE_INAPP_MANAGE_CLICK2)
            openPlaystoreAccount()
        } else if (v.id == R.id.iv_back) {
            logGAEvents(this, EngineAnalyticsConstant.FIREBASE_INAPP_EXIT2)
            finishPage()
        }

    }

    /**
     * Called by InAppBillingManager with completed purchases; each purchase updates the flags and
     * is reported once for each product id it carries.
     */
    override fun onPurchaseSuccess(purchase: ArrayList<Purchase>) {
        logGAEvents(this, EngineAnalyticsConstant.FIREBASE_INAPP_PURCHASE_SUCCESSFULL2)
        purchase.forEach {
            // Purchase.skus lists the product ids in that purchase; they are matched against the
            // plan list's product ids.
            setPurchaseData(it.skus)
            it.skus.forEach { productId ->
                callingExpApiForReport(productId, "Success")
            }
        }

        Log.d("InAppBillingManager", "onPurchasesUpdated: listener onPurchaseSuccess   ")
    }

    /**
     * Any failure clears every tier flag whose type appears in the plan list, and then reports
     * each failed id.
     */
    override fun onPurchaseFailed(productID: MutableList<String>) {
        logGAEvents(this, EngineAnalyticsConstant.FIREBASE_INAPP_PURCHASE_FAIL2)
        setExpirePurchaseData()
        productID.forEach {
            callingExpApiForReport(it, "Failed")
        }
        Log.d("InAppBillingManager", "onPurchasesUpdated: listener onPurchaseFailed   ")
    }

    /**
     * Only the first cancel after an attempt is reported; further cancels are only logged to
     * analytics.
     */
    override fun onPurchaseUserCancel(productId: String) {
        logGAEvents(this, EngineAnalyticsConstant.FIREBASE_INAPP_PURCHASE_USER_CANCEL2)
        if (isUserCancellAttempt) {
            isUserCancellAttempt = false
            callingExpApiForReport(productId, "UserCancel")
        }
    }

    /**
     * Finds the first plan whose id is among the purchased ids, sets that tier in
     * BillingPreference, mirrors it into Slave, and shows the success dialog.
     */
    private fun setPurchaseData(productId: ArrayList<String>) {
        logGAEvents(this, EngineAnalyticsConstant.FIREBASE_INAPP_PURCHASE_SETDATA2)
        val mList = BillingResponseHandler.getInstance().getBillingResponse()
        mList.let {
            // List order decides which plan wins when several match; the break leaves the for
            // loop, so at most one dialog is shown per purchase.
            for (b in it) {
                if (b.billing_type != null) {
                    // Plans typed "free" have no branch here, so buying one sets no flag and shows
                    // no dialog.
                    when (b.billing_type!!) {
                        "pro" -> {
                            if (b.billing_type.equals("pro", ignoreCase = true) && productId.contains(
                                    b.product_id
                                )
                            ) {
                                mPreference!!.setPro(true)
                                // Slave is assigned the value read back from the preference, so
                                // the in-memory flag matches what was stored.
                                Slave.IS_PRO = mPreference!!.isPro()
                                logGAEvents(
                                    this,
                                    EngineAnalyticsConstant.FIREBASE_INAPP_PURCHASE_SUCCESSFULL_PRO2
                                )
                                showPurchaseDialog(b.product_id)
                                break
                            }
                        }

                        "weekly" -> {
                            if (b.billing_type.equals("weekly", ignoreCase = true) && productId.contains(
                                    b.product_id
                                )
                            ) {
                                mPreference!!.setWeekly(true)
                                logGAEvents(
                                    this,
                                    EngineAnalyticsConstant.FIREBASE_INAPP_PURCHASE_SUCCESSFULL_WEEKLY2
                                )
                                Slave.IS_WEEKLY = mPreference!!.isWeekly()
                                showPurchaseDialog(b.product_id)
                                break
                            }
                        }

                        "monthly" -> {
                            if (b.billing_type.equals("monthly", ignoreCase = true) && productId.contains(
                                    b.product_id
                                )
                            ) {
                                logGAEvents(
                                    this,
                                    EngineAnalyticsConstant.FIREBASE_INAPP_PURCHASE_SUCCESSFULL_MONTHLY2
                                )
                                mPreference!!.setMonthly(true)
                                Slave.IS_MONTHLY = mPreference!!.isMonthly()
                                showPurchaseDialog(b.product_id)
                                break
                            }
                        }

                        "quarterly" -> {
                            if (b.billing_type.equals("quarterly", ignoreCase = true) && productId.contains(
                                    b.product_id
                                )
                            ) {
                                logGAEvents(
                                    this,
                                    EngineAnalyticsConstant.FIREBASE_INAPP_PURCHASE_SUCCESSFULL_QUARTERLY2
                                )
                                mPreference!!.setQuarterly(true)
                                Slave.IS_QUARTERLY = mPreference!!.isQuarterly()
                                showPurchaseDialog(b.product_id)
                                break
                            }
                        }

                        "halfYear" -> {
                            if (b.billing_type.equals("halfYear", ignoreCase = true) && productId.contains(
                                    b.product_id
                                )
                            ) {
                                logGAEvents(
                                    this,
                                    EngineAnalyticsConstant.FIREBASE_INAPP_PURCHASE_SUCCESSFULL_HALF_YEARLY2
                                )
                                mPreference!!.setHalfYearly(true)
                                Slave.IS_HALFYEARLY = mPreference!!.isHalfYearly()
                                showPurchaseDialog(b.product_id)
                                break
                            }
                        }

                        "yearly" -> {
                            if (b.billing_type.equals("yearly", ignoreCase = true) && productId.contains(
                                    b.product_id
                                )
                            ) {
                                logGAEvents(
                                    this,
                                    EngineAnalyticsConstant.FIREBASE_INAPP_PURCHASE_SUCCESSFULL_YEARLY2
                                )
                                mPreference!!.setYearly(true)
                                Slave.IS_YEARLY = mPreference!!.isYearly()
                                showPurchaseDialog(b.product_id)
                                break
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets every tier flag to false whose type appears at least once in the plan list; a type
     * absent from the list keeps its stored value.
     */
    private fun setExpirePurchaseData() {
        val mList = BillingResponseHandler.getInstance().getBillingResponse()
        mList.let {
            for (b in it) {
                if (b.billing_type != null) {
                    when (b.billing_type) {
                        "pro" -> {
                            mPreference!!.setPro(false)
                            Slave.IS_PRO = mPreference!!.isPro()
                        }

                        "weekly" -> {
                            mPreference!!.setWeekly(false)
                            Slave.IS_WEEKLY = mPreference!!.isWeekly()
                        }

                        "monthly" -> {
                            mPreference!!.setMonthly(false)
                            Slave.IS_MONTHLY = mPreference!!.isMonthly()
                        }

                        "quarterly" -> {
                            mPreference!!.setQuarterly(false)
                            Slave.IS_QUARTERLY = mPreference!!.isQuarterly()
                        }

                        "halfYear" -> {
                            mPreference!!.setHalfYearly(false)
                            Slave.IS_HALFYEARLY = mPreference!!.isHalfYearly()
                        }

                        "yearly" -> {
                            mPreference!!.setYearly(false)
                            Slave.IS_YEARLY = mPreference!!.isYearly()
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows a modal, non-cancelable confirmation; the user must pick "later" or "now", and the
     * back key does not close it.
     */
    private fun showPurchaseDialog(productId: String) {
        val dialog = Dialog(this, R.style.BaseTheme)
        if (dialog.window != null) {
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.purchase_ok)

        logGAEvents(
            this,
            EngineAnalyticsConstant.FIREBASE_BILLING_PURCHASE_EVENT2 + productId
        )

        val tv_header = dialog.findViewById<TextView>(R.id.tv_header)
        val tv_description = dialog.findViewById<TextView>(R.id.tv_description)

        // Any '#' is removed from the stored app name before it is put into bold markup.
        var app_name_org: String = DataHubPreference(this).getAppname()
        if (app_name_org.contains("#")) {
            app_name_org = app_name_org.replace("#","")
        }

        tv_header.text = Html.fromHtml("<b>$app_name_org</b> User,")
        // productName comes from the last plan sent to purchase; if that plan had no offer text
        // the dialog shows "null".
        tv_description.text = Html.fromHtml("You have been upgraded to <b>$productName</b> successfully.")

        val restartLater = dialog.findViewById<LinearLayout>(R.id.restartLater)
        val restartNow = dialog.findViewById<LinearLayout>(R.id.restartNow)

        // "Later" closes the dialog and this screen directly, skipping finishPage, so RESULT_OK is
        // not set on this path.
        restartLater.setOnClickListener {
            dialog.cancel()
            finish()
        }
        // "Now" relaunches the app through its launcher intent.
        restartNow.setOnClickListener {
            dialog.dismiss()
            restartApplication()

        }

        dialog.show()
    }

    /**
     * Clears the two first-time values in GCMPreferences, then starts the launch activity in a
     * fresh task.
     */
    private fun restartApplication() {
        gcmPreference!!.setFirstTime(false)
        gcmPreference!!.setFirsttimeString("false")
        val mStartActivity =
            baseContext.packageManager.getLaunchIntentForPackage(baseContext.packageName)
        if (mStartActivity != null) {
            // With NEW_TASK plus CLEAR_TASK, the current task, including this activity, is cleared
            // before the launcher activity starts; if no launch intent exists, nothing happens
            // after the preferences are written.
            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(mStartActivity)
        }
    }
    /**
     * Back is ignored while the continue countdown is showing, and works once that view is GONE.
     */
    override fun onBackPressed() {
        if (continueBtnTimer?.visibility == View.GONE) {
            finishPage()
            // finishPage has already called finish, and the default back handling that follows
            // also finishes the activity.
            super.onBackPressed()
        }
    }
    private fun openPlaystoreAccount() {
        // Updates this shared AppOpenAdsHandler flag before leaving the app to the store page.
        AppOpenAdsHandler.fromActivity = false
        try {
            // If no app can handle the view intent, the exception is only logged.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions")))
        } catch (e: Exception) {
            Log.d("BillingListActivity", "Test openPlaystoreAccount.." + e.message)
        }
    }

    /**
     * Sets the subscribe button for a purchaser by walking the plan list: pro or yearly held
     * disables it as "Subscribed", and holding a lower tier as the highest one enables "Upgrade
     * Subscription".
     */
    private fun showDataAccordingToPurchase() {
        val mList = BillingResponseHandler.getInstance().getBillingResponse()
        mList.let {
            // The button ends up in the state set by the last plan in list order that changes it;
            // the empty branches leave the button untouched when a higher tier is held.
            for (b in it) {
                if (b.billing_type != null) {
                    when (b.billing_type) {
                        "pro" -> {
                            if (b.billing_type.equals("pro", ignoreCase = true) && Slave.IS_PRO) {
                                buttonSubs!!.isEnabled = false
                                buttonSubs!!.text = "Subscribed"
                            }
                        }

                        "weekly" -> {
                            if (b.billing_type.equals("weekly", ignoreCase = true)) {
                                // Example: with only IS_WEEKLY set, the weekly row enables
                                // "Upgrade Subscription"; with IS_YEARLY also set, this branch
                                // does nothing.
                                if (Slave.IS_PRO) {

                                } else if (Slave.IS_YEARLY) {

                                } else if (Slave.IS_HALFYEARLY) {

                                } else if (Slave.IS_QUARTERLY) {

                                } else if (Slave.IS_MONTHLY) {

                                } else if (Slave.IS_WEEKLY) {
                                    buttonSubs!!.isEnabled = true
                                    buttonSubs!!.text = "Upgrade Subscription"
                                }
                            }

                        }

                        "monthly" -> {
                            if (b.billing_type.equals("monthly", ignoreCase = true)) {
                                if (Slave.IS_PRO) {

                                } else if (Slave.IS_YEARLY) {

                                } else if (Slave.IS_HALFYEARLY) {

                                } else if (Slave.IS_QUARTERLY) {

                                } else if (Slave.IS_MONTHLY) {
                                    buttonSubs!!.isEnabled = true
                                    buttonSubs!!.text = "Upgrade Subscription"
                                }
                            }

                        }

                        "quarterly" -> {
                            if (b.billing_type.equals("quarterly", ignoreCase = true)) {
                                if (Slave.IS_PRO) {

                                } else if (Slave.IS_YEARLY) {

                                } else if (Slave.IS_HALFYEARLY) {

                                } else if (Slave.IS_QUARTERLY) {
                                    buttonSubs!!.isEnabled = true
                                    buttonSubs!!.text = "Upgrade Subscription"
                                }
                            }

                        }

                        "halfYear" -> {
                            if (b.billing_type.equals("halfYear", ignoreCase = true)) {
                                if (Slave.IS_PRO) {

                                } else if (Slave.IS_YEARLY) {

                                } else if (Slave.IS_HALFYEARLY) {
                                    buttonSubs!!.isEnabled = true
                                    buttonSubs!!.text = "Upgrade Subscription"
                                }
                            }

                        }

                        "yearly" -> {
                            // Unlike the other subscription tiers, yearly disables the button.
                            if (b.billing_type.equals("yearly", ignoreCase = true) && Slave.IS_YEARLY) {
                                buttonSubs!!.isEnabled = false
                                buttonSubs!!.text = "Subscribed"
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Always sends the plain in-app request for this id and event; the experiment report with page
     * id, banner URL and experiment ids goes out only when the experiment status is "true" (any
     * case).
     */
    private fun callingExpApiForReport(productID: String, inAppType: String) {
        println("response INApp reporting calling purchase.." + inAppType + "  " + Slave.INAPP_EXPERIMENT_STATUS + "  " + productID)
        // Only the exact string "Attempt" arms the cancel flag.
        if(inAppType.equals("Attempt")){
            isUserCancellAttempt = true
        }

        if (Slave.INAPP_EXPERIMENT_STATUS != null && Slave.INAPP_EXPERIMENT_STATUS
                .equals("true", ignoreCase = true)
        )
            EngineHandler(this).doInAppSuccessReportingRequest(
                productID,
                isFromPageId,
                Slave.INAPP_EXPERIMENT_TYPE,
                Slave.INAPP_EXPERIMENT_BANNERID,
                Slave.INAPP_EXPERIMENT_ID,
                inAppType,
                BannerUrl
            )
        EngineHandler(this).doInAppSuccessRequest(productID,inAppType)

    }

    /**
     * On the splash path with a positive limit, the ads link and back arrow stay hidden while a
     * one-second countdown runs; otherwise the final visibility is set right away.
     */
    private fun countDownStartForContinueBtn() {
        val timer = getContinueTimerLimit()
        // Example: a limit of 3 shows "3", "2", "1" at one-second steps, and at the fourth tick
        // the ads link and back arrow appear and the countdown view is hidden.
        if (timer > 0 && isFromSplash.equals("true")) {
            var countDown = timer
            textViewWithADs?.visibility = View.GONE
            backArrow?.visibility = View.GONE
            continueBtnTimer?.visibility = View.VISIBLE

            handlerContinue = Handler()
            runnableContinue = object : Runnable {
                override fun run() {
                    try {
                        // The tick is reposted first and then removed in the zero branch, the same
                        // pattern the experiment timer uses to stop itself.
                        handlerContinue?.postDelayed(this, 1000)
                        if (countDown > 0) {
                            continueBtnTimerTxt?.text = "" + countDown
                            countDown -= 1
                        } else {
                            runnableContinue?.let {
                                handlerContinue?.removeCallbacks(it)
                                textViewWithADs?.visibility = View.VISIBLE
                                backArrow?.visibility = View.VISIBLE
                                continueBtnTimer?.visibility = View.GONE
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // The catch hides the experiment timer views, not the continue countdown
                        // views.
                        timerValidTill?.visibility = View.GONE
                        expTimer?.visibility = View.GONE
                        println("checking timer Exception..." + e.message)
                    }
                }
            }
            handlerContinue?.postDelayed(runnableContinue!!, 0)
        } else {
            // Without a countdown, the ads link appears only on the splash path, while the back
            // arrow is shown in both cases.
            if (isFromSplash.equals("true")) {
                textViewWithADs?.visibility = View.VISIBLE
            } else {
                textViewWithADs?.visibility = View.GONE
            }
            backArrow?.visibility = View.VISIBLE
            continueBtnTimer?.visibility = View.GONE
        }
    }

    /**
     * Returns 0 for a null or non-numeric setting, which turns the continue countdown off.
     */
    private fun getContinueTimerLimit(): Int {
        return try {
            Slave.INAPP_CONTINUE_BTN_TIMER?.toInt() ?: 0
        } catch (e: Exception) {
            0
        }
    }


    /**
     * FromSplash and PageId are the intent extra keys read in onCreate; callers pass "true" under
     * FromSplash to get the splash layout.
     */
    companion object {
        /**
         * Set to the package name on each create; it is not read anywhere in this class.
         */
        private var mPackageName: String? = null

        @JvmField
        var FromSplash = "FromSplash"

        @JvmField
        var PageId = "Billing_PageId"
    }
}
