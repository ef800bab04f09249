/*
 * Builds the Calldorado aftercall screen with two app actions and an optional campaign banner.
 * getRootView inflates the layout into the library's relative view group, then wires the actions
 * and the banner. Every click that leaves the screen starts an activity, then finishes the host if
 * it is a CallerIdActivity. Banner visibility depends on Slave.after_call, which the stored
 * aftercall response overwrites whenever it exists, and on a campaign that AHandler picks after
 * the response's campaigns are pushed into CdoAfterCallScreenCampianResponseHandler. Constructing
 * the view logs an analytics event.
 */
package com.q4u.callrado

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.cardview.widget.CardView
import com.calldorado.ui.aftercall.CallerIdActivity
import com.calldorado.ui.views.custom.CalldoradoCustomView
import com.google.firebase.analytics.FirebaseAnalytics
import com.q4u.apprecovery.DashboardActivity
import com.q4u.apprecovery.R
import com.q4u.apprecovery.SplashActivityV3
import engine.app.adshandler.AHandler
import engine.app.analytics.logGAEvents
import engine.app.server.v2.CdoAfterCallScreenCampianResponseHandler
import engine.app.server.v2.DataHubPreference
import engine.app.server.v2.Slave
import engine.app.serviceprovider.Utils
import engine.app.ui.MapperActivity
import engine.app.utils.WebViewActivity

/*
 * Aftercall view with app-recovery and software-update actions and a campaign banner
 */
class AftercallCustomView(context: Context) :
    CalldoradoCustomView(context) {
    private var mAnalytics: FirebaseAnalytics
    private val mContext: Context
    /**
     * The lookups run on the inflated root, so the wiring must come after inflation. Banner setup
     * also refreshes the shared campaign state before the view is returned.
     */
    override fun getRootView(): View {
        val root =
            View.inflate(context, R.layout.callrado_fragment_aftercall_1, getRelativeViewGroup())
        initRecordingAction(root)
        initCdoBanner(root)
        return root
    }

    /**
     * Each card and its button run identical handlers, giving the same event, navigation and
     * finish. The recovery pair opens MapperActivity and the update pair opens DashboardActivity.
     */
    private fun initRecordingAction(root: View) {
        root.findViewById<CardView>(R.id.cv_recover_app).setOnClickListener {
            logGAEvents(context, "CALLRADO_AFTER_CALL_RECOVER_APP")
            openActionedActivity(context)
            finishCurrentPage()
        }
        root.findViewById<Button>(R.id.button_view).setOnClickListener {
            logGAEvents(context, "CALLRADO_AFTER_CALL_RECOVER_APP")
            openActionedActivity(context)
            finishCurrentPage()
        }


        root.findViewById<CardView>(R.id.cv_su_app).setOnClickListener {
            logGAEvents(context, "GA_CALLRADO_AFTER_CALL_SU")
            openActionedSU(context)
            finishCurrentPage()
        }
        root.findViewById<Button>(R.id.button_view2).setOnClickListener {
            logGAEvents(context, "GA_CALLRADO_AFTER_CALL_SU")
            openActionedSU(context)
            finishCurrentPage()
        }


    }

    /**
     * Uses calldoradoContext rather than the view's context because only the hosting activity can
     * be finished. With any other host, nothing is finished.
     */
    private fun finishCurrentPage() {
        if (calldoradoContext is CallerIdActivity) {
            (calldoradoContext as CallerIdActivity).finish()
        }
    }

    private fun openActionedActivity(mContext: Context) {
        val home = Intent(mContext, MapperActivity::class.java)
        // NEW_TASK lets a non-activity context start the activity. CLEAR_TASK drops whatever the
        // target's task already held, so the target starts as that task's root.
        home.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        home.putExtra("isComeFromCdo", true);
        home.putExtra("click_type", "deeplink");
        home.putExtra("click_value", "gcm_applaunch");
        mContext.startActivity(home)
    }

    /**
     * Same launch as openActionedActivity, except for the target class and the click_value extra,
     * which are the only things that tell the two flows apart.
     */
    private fun openActionedSU(mContext: Context) {
        val home = Intent(mContext, DashboardActivity::class.java)
        home.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        home.putExtra("isComeFromCdo", true);
        home.putExtra("click_type", "deeplink");
        home.putExtra("click_value", "DL_Update_Found");
        mContext.startActivity(home)
    }

    /**
     * The banner is shown only when Slave.after_call is "true" and AHandler returns a campaign.
     * Every other path, including any exception, hides it.
     */
    private fun initCdoBanner(view: View) {
        val ivCdo_banner = view.findViewById<ImageView>(R.id.iv_cdo_cp)
        val dataHubPreference = DataHubPreference(context)
        val headerResponse = dataHubPreference.afterCallResponse
        println("AftercallCustomView.initCdoBanner asdgjhaskjhgkaj>>>>> " + headerResponse?.after_call + " " + Slave.after_call)
        // A stored response overrides the global flag even when its after_call is null. Its
        // campaigns are copied into a new list before going to the shared handler, so later
        // changes to the response list do not reach the handler.
        if (headerResponse != null) {
            Slave.after_call = headerResponse.after_call
            if (headerResponse.campaigns != null && headerResponse.campaigns.size > 0) {
                val cdoAfterCallScreenCampianLists =
                    ArrayList(headerResponse.campaigns)
                if (cdoAfterCallScreenCampianLists.size > 0) {
                    CdoAfterCallScreenCampianResponseHandler.getInstance()
                        .setCdoAfterCallScreenCampianListResponse(cdoAfterCallScreenCampianLists)
                }
            }
        }
        try {
            // Example: after_call "true" with a campaign shows the banner, while "false", empty or
            // null hides it.
            if (Slave.after_call != null && Slave.after_call != "") {
                if (Slave.after_call == "true") {
                    if (ivCdo_banner != null) ivCdo_banner.visibility = View.VISIBLE
                    val campaignModel =
                        AHandler.getInstance().getCDOAfterCallScreenData(
                            context
                        )
                    if (campaignModel != null) {
                        Utils().loadCachedImage(context, ivCdo_banner, campaignModel.image)
                        // Clicks are resolved by redirect_to, then by redirect_type. A combination
                        // matching no branch, such as "direct" with an unknown type, does nothing
                        // and leaves the screen open.
                        ivCdo_banner?.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                if (campaignModel.redirect_to == "direct") {
                                    if (campaignModel.redirect_type == "webview") {
                                        val webViewIntent =
                                            Intent(context, WebViewActivity::class.java)
                                        webViewIntent.putExtra("URL", campaignModel.click_url)
                                        // A non-activity context needs NEW_TASK to start an
                                        // activity; an activity context launches into its own
                                        // task.
                                        if (context !is Activity) {
                                            webViewIntent.flags =
                                                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                                        }
                                        context!!.startActivity(webViewIntent)
                                        finishCurrentPage()
                                    }
                                    if (campaignModel.redirect_type == "browser") {
                                        Utils().openUrlWithDefaultBrowser(
                                            context,
                                            campaignModel.click_url
                                        )
                                        finishCurrentPage()
                                    }
                                }
                                // The app route relaunches through SplashActivityV3, passing
                                // redirect_type as click_value and click_url under keyCDOOPEN.
                                if (campaignModel.redirect_to == "app") {
                                    val launchIntentPlay = Intent(context, SplashActivityV3::class.java)
                                    launchIntentPlay.putExtra(
                                        "click_type",
                                        "deeplink"
                                    )
                                    launchIntentPlay.putExtra(
                                        "click_value",
                                        campaignModel.redirect_type
                                    )
                                    launchIntentPlay.putExtra(
                                        "keyCDOOPEN",
                                        campaignModel.click_url
                                    )
                                    if (context !is Activity) launchIntentPlay.flags =
                                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                                    context!!.startActivity(launchIntentPlay)
                                    finishCurrentPage()
                                }
                            }
                        })
                    } else {
                        if (ivCdo_banner != null) ivCdo_banner.visibility = View.GONE
                    }
                } else {
                    if (ivCdo_banner != null) ivCdo_banner.visibility = View.GONE
                }
            } else {
                if (ivCdo_banner != null) ivCdo_banner.visibility = View.GONE
            }
        } catch (e: Exception) {
            // Catching every Exception keeps a failure in the campaign lookup or image loading
            // from breaking the aftercall view; the banner is simply hidden. Click handlers run
            // later, outside this try.
            if (ivCdo_banner != null) ivCdo_banner.visibility = View.GONE
        }
    }

    /**
     * Runs on construction, so each created view logs CALLRADO_AFTER_CALL once.
     */
    init {
        mContext = context
        mAnalytics = FirebaseAnalytics.getInstance(context)
        logGAEvents(context, "CALLRADO_AFTER_CALL")
    }
}
