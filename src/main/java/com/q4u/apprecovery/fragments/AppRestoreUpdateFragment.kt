/*
 * Shows a card summarising the apps in the JalleLinRepository's sleeping-apps list: up to four
 * icons and a "+N more" label, or a no-apps layout when the list is empty. init binds the views,
 * sets the crown icon's visibility, wires the card's click handler and then calls fetchData.
 * fetchData shows a progress dialog and observes the repository's LiveData. Each emission closes
 * the dialog and goes either to showData, which copies the list and reaches addIcons through
 * setListView, or to showNoData. Tapping the card asks RewardedUtils for access before
 * AppRecoveryActivity is started.
 */
package com.q4u.apprecovery.fragments

import android.app.ProgressDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.util.Log
import android.view.ActionMode
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer

import com.q4u.apprecovery.AppRecoveryActivity
import com.q4u.apprecovery.R
import com.q4u.apprecovery.adapter.AppRestoreAdapter

import engine.app.RewardedUtils
import engine.app.adshandler.AHandler
import engine.app.server.v2.Slave

import jallelin.room.JalleLinRepository
import jallelin.room.SleepingApps

/**
 * Instances come from newInstance, which sets fromDashboard; the view fields stay null until init
 * binds them from onViewCreated.
 */
class AppRestoreUpdateFragment : BaseFragment() {
    var bannerads: LinearLayout? = null
    var checkBox: CheckBox? = null
    var p1_img: AppCompatImageView? = null
    var p2_img: AppCompatImageView? = null
    var p3_img: AppCompatImageView? = null
    var p4_img: AppCompatImageView? = null
    var iv_app_reco_crown: AppCompatImageView? = null
    private var item_view_cl: ConstraintLayout? = null
    private var fromDashboard: Boolean = false
    var tv_more_count: TextView? = null
    var noAppsLayout: LinearLayout? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets this fragment take part in the host activity's options menu.
        setHasOptionsMenu(true)

    }


    private var progressDialog: ProgressDialog? = null
    private var appRestoreAdapter: AppRestoreAdapter? = null
    private var jalleLinRepository: JalleLinRepository? = null
    /**
     * Replaced by a new copy on each non-empty emission and then sorted, so the list that the
     * LiveData emitted is not reordered.
     */
    var sleepingAppsList: ArrayList<SleepingApps>? = null
    var mActionMode: ActionMode? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_app_restore_button, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // init runs before the super call; viewLifecycleOwner is already valid here because
        // onCreateView has returned a view.
        init(view)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroyView() {
        // The observer that would close the dialog goes with the view.
        progressDialog?.dismiss()
        super.onDestroyView()
    }

    /**
     * Every findViewById here needs the inflated layout, and fetchData is called last so that the
     * views it changes are already bound.
     */
    private fun init(view: View) {
        noAppsLayout = view.findViewById(R.id.noAppsLayout)
        item_view_cl = view.findViewById(R.id.item_view_cl)
        bannerads = view.findViewById<LinearLayout>(R.id.bannerads)
        p1_img =
            view.findViewById(com.q4u.apprecovery.R.id.p_img_1)
        p2_img =
            view.findViewById(com.q4u.apprecovery.R.id.p_img_2)
        p3_img =
            view.findViewById(com.q4u.apprecovery.R.id.p_img_3)
        p4_img =
            view.findViewById(com.q4u.apprecovery.R.id.p_img_4)
        iv_app_reco_crown =
            view.findViewById(com.q4u.apprecovery.R.id.iv_app_reco_crown)

        tv_more_count =
            view.findViewById(com.q4u.apprecovery.R.id.tv_more_count)
        sleepingAppsList = ArrayList<SleepingApps>()
        jalleLinRepository = JalleLinRepository(context)
        // Users for whom Slave.hasPurchased is true never see the crown; for others RewardedUtils
        // decides from the REWARDED_FEATURE_1 key.
        if (!Slave.hasPurchased(requireActivity())) {
            val rewardedUtils = RewardedUtils(requireActivity())
            val isShowCrown = rewardedUtils.isShowCrownIcon(
                requireActivity(),
                "REWARDED_FEATURE_1"
            )
            if (isShowCrown) {
                iv_app_reco_crown?.visibility = View.VISIBLE
            } else {
                iv_app_reco_crown?.visibility = View.GONE
            }
        } else {
            iv_app_reco_crown?.visibility = View.GONE

        }






        // Each tap creates a new RewardedUtils. Only onFeatureAccess starts AppRecoveryActivity,
        // and onCrossAccess does nothing. showFullAds is called as soon as the prompt call
        // returns, whichever callback fires later.
        item_view_cl?.setOnClickListener {
            val rewardedUtils = RewardedUtils(requireActivity())
            rewardedUtils.showRewardedAndContinuePrompt("REWARDED_FEATURE_1",
                com.q4u.apprecovery.R.drawable.app_icon,
                object : RewardedUtils.RewardedContinueCallback {
                    override fun onFeatureAccess() {
                        startActivity(
                            Intent(
                                requireActivity(),
                                AppRecoveryActivity::class.java
                            )
                        )
                    }

                    override fun onCrossAccess() {

                    }

                })
            AHandler.getInstance().showFullAds(
                requireActivity(),
                "AppRestore_btn", "demo",false    )
        }
        fetchData()
    }



    /**
     * The progress dialog stays up until the first emission from the repository's LiveData
     * arrives or the view is destroyed.
     */
    private fun fetchData() {
        Log.d("TAG", "appRceovee>> : 1111")
        // The dialog is shown before the repository null check. Only the observer or onDestroyView
        // closes it.
        progressDialog = ProgressDialog.show(
            requireActivity(),
            null,
            "Fetching data for app restore...",
        )
        Log.d("TAG", "appRceovee>> : jalleLinRepository $jalleLinRepository")
        if (jalleLinRepository != null) {
            // If allSleepingTasks is null, nothing is observed and the dialog stays up until the
            // view is destroyed.
            val sleepingAppsLiveData = jalleLinRepository!!.allSleepingTasks
            // Observed with the view as lifecycle owner, so updates stop when the view is
            // destroyed.
            sleepingAppsLiveData?.observe(
                viewLifecycleOwner,
                object : Observer<List<SleepingApps>?> {
                    override fun onChanged(sleepingApps: List<SleepingApps>?) {
                        Log.d("TAG", "appRceovee>> : sleepingApps ${sleepingApps?.size}")
                        // Setting the field to null after dismissing means later emissions skip
                        // this block.
                        if (progressDialog != null && progressDialog!!.isShowing) {
                            progressDialog?.dismiss()
                            progressDialog = null
                        }
                        // A null list and an empty list both take the no-data branch and hide the
                        // banner.
                        if (sleepingApps != null && sleepingApps.size > 0) {
                            showData(sleepingApps as ArrayList<SleepingApps>)
                            bannerads?.visibility = View.VISIBLE
                            // Each non-empty emission replaces the banner view.
                            bannerads?.removeAllViews()
                            bannerads?.addView(
                                AHandler.getInstance()
                                    .getBannerRectangle(
                                        requireActivity(),
                                        "apprestore",
                                    )
                            )
                        } else {
                            Log.d("TAG", "appRceovee>> : show no data")
                            bannerads?.visibility = View.GONE
                            showNoData()
                        }
                    }
                })
        }
    }


    private fun showData(sleepingApps: ArrayList<SleepingApps>) {
        // Copying keeps the sort in setListView from touching the emitted list.
        sleepingAppsList = ArrayList(sleepingApps)
        noAppsLayout?.visibility = View.GONE
        item_view_cl?.visibility = View.VISIBLE
        setListView()
    }

    private fun showNoData() {
        noAppsLayout?.visibility = View.VISIBLE
        item_view_cl?.visibility = View.GONE
    }


    /**
     * Sorts by appName, ignoring case. For example, "Zoom", "alarm" and "Maps" become alarm, Maps,
     * Zoom. String.valueOf turns a null name into the text "null", so such an app sorts as if it
     * had that name.
     */
    private fun setListView() {
        if (sleepingAppsList != null) {
            sleepingAppsList!!.sortWith { appOne: SleepingApps?, appTwo: SleepingApps? ->
                java.lang.String.valueOf(appOne?.appName)
                    .compareTo(java.lang.String.valueOf(appTwo?.appName), ignoreCase = true)
            }
            addIcons(sleepingAppsList as ArrayList<SleepingApps>)
        }
    }

    /**
     * Fills the icon slots in sorted order. Slots left unused and tv_more_count are cleared first,
     * and tv_more_count is only written again when there are 5 or more.
     */
    private fun addIcons(sleepingAppsList: ArrayList<SleepingApps>) {
        listOf(p1_img, p2_img, p3_img, p4_img).forEach { it?.setImageDrawable(null) }
        tv_more_count?.text = ""
        // A list of size 0 matches no branch and leaves every slot cleared, but showData is only
        // reached with a non-empty list. With 5 or more apps, slots 1 to 4 take the first four
        // sorted apps.
        if (sleepingAppsList.size >= 5) {
            p1_img!!.setImageURI(Uri.parse(sleepingAppsList[0].iconPath))
            p2_img!!.setImageURI(Uri.parse(sleepingAppsList[1].iconPath))
            p3_img!!.setImageURI(Uri.parse(sleepingAppsList[2].iconPath))
            p4_img!!.setImageURI(Uri.parse(sleepingAppsList[3].iconPath))
            // The count is of the apps not shown, so 7 apps show four icons and "+3 more".
            val spanString = SpannableString("+${sleepingAppsList.size - 4} more")
            // The underline spans the whole label, and flag 0 applies no extra span options.
            spanString.setSpan(UnderlineSpan(), 0, spanString.length, 0)
            tv_more_count?.text = spanString
        } else if (sleepingAppsList.size == 1) {
            p1_img!!.setImageURI(Uri.parse(sleepingAppsList[0].iconPath))

        } else if (sleepingAppsList.size == 2) {
            p1_img!!.setImageURI(Uri.parse(sleepingAppsList[0].iconPath))
            p2_img!!.setImageURI(Uri.parse(sleepingAppsList[1].iconPath))

        } else if (sleepingAppsList.size == 3) {
            p1_img!!.setImageURI(Uri.parse(sleepingAppsList[0].iconPath))
            p2_img!!.setImageURI(Uri.parse(sleepingAppsList[1].iconPath))
            p3_img!!.setImageURI(Uri.parse(sleepingAppsList[2].iconPath))


        } else if (sleepingAppsList.size == 4) {
            p1_img!!.setImageURI(Uri.parse(sleepingAppsList[0].iconPath))
            p2_img!!.setImageURI(Uri.parse(sleepingAppsList[1].iconPath))
            p3_img!!.setImageURI(Uri.parse(sleepingAppsList[2].iconPath))
            p4_img!!.setImageURI(Uri.parse(sleepingAppsList[3].iconPath))

        }

    }



    companion object {
        /**
         * Bypasses the usual argument bundle, so fromDashboard is not kept if the system recreates
         * the fragment.
         */
        fun newInstance(fromDashboard: Boolean): AppRestoreUpdateFragment {
            val fragment = AppRestoreUpdateFragment()
            fragment.fromDashboard = fromDashboard
            return fragment
        }
    }
}
