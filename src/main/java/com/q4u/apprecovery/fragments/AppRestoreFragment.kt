package com.q4u.apprecovery.fragments

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import android.view.ActionMode
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.q4u.apprecovery.R
import com.q4u.apprecovery.adapter.AppRestoreAdapter
import com.q4u.apprecovery.listerner.RecyclerViewClickListener

import jallelin.room.JalleLinRepository
import jallelin.room.SleepingApps

/**
 This Fragments class displays data for app restore such as how many apps and its names data in a listView,
 data fetched from the sleeping app room database.
 Selected apps can be deleted through an action mode (single item select, all items select).
 @see onViewCreated init related to UI
 */

class AppRestoreFragment : BaseFragment(), RecyclerViewClickListener {
    private var swipeRefreshLayout: SwipeRefreshLayout? = null
    var recyclerView: RecyclerView? = null
    var appRestoreAdapter: AppRestoreAdapter? = null
    var sleepingAppsList: ArrayList<SleepingApps>? = null
    private var progressDialog: ProgressDialog?=null
    private var jalleLinRepository: JalleLinRepository? = null
    private var sleepingTasks: LiveData<List<SleepingApps>>? = null
    private var tvCount: AppCompatTextView?= null
    private var countRL: RelativeLayout? = null
    private var fromDashboard = false
    var noAppsLayout: LinearLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_app_restore, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        //init view
        init(view)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroyView() {
        // The observer that would close the dialog goes with the view.
        progressDialog?.dismiss()
        super.onDestroyView()
    }

    private fun init(view: View) {
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout)
        recyclerView = view.findViewById(R.id.recyclerView)
        noAppsLayout = view.findViewById(R.id.noAppsLayout)
        tvCount = view.findViewById(R.id.tvCount)
        countRL = view.findViewById(R.id.count_rl)

        sleepingAppsList = ArrayList()
        jalleLinRepository = JalleLinRepository(context)
        swipeRefreshLayout?.setOnRefreshListener {
            fetchData()
            swipeRefreshLayout?.isRefreshing = false
        }

        fetchData()
    }

    private fun fetchData() {
        progressDialog = ProgressDialog.show(requireActivity(), null,
            "Fetching data for app restore...")
        // Any emission, including a null or empty list, closes the progress dialog. Clearing the
        // field means later emissions skip the dismiss. A refresh replaces the earlier query's
        // observer, and the view's lifecycle removes it when the view is destroyed.
        sleepingTasks?.removeObservers(viewLifecycleOwner)
        sleepingTasks = jalleLinRepository!!.allSleepingTasks
        sleepingTasks?.observe(
            viewLifecycleOwner, Observer { jalleLin ->
            if (progressDialog != null && progressDialog!!.isShowing) {
                progressDialog!!.dismiss()
                progressDialog = null
            }
            // A null list and an empty list both show the empty layout.
            if (null != jalleLin) {
                if (jalleLin.isEmpty()) {
                    showNoData()
                } else {
                    showData(jalleLin as ArrayList<SleepingApps>)
                }
            } else {
                showNoData()
            }
        })
    }
    //shows the list and the app count, hides the empty layout
    private fun showData(sleepingApps: ArrayList<SleepingApps>) {
        // Sorting a copy leaves the list that was emitted in its original order.
        sleepingAppsList = java.util.ArrayList(sleepingApps)
        noAppsLayout?.visibility = View.GONE
        countRL?.visibility = View.VISIBLE
        recyclerView?.visibility = View.VISIBLE
        tvCount?.text = "" + sleepingApps.size
        setListView()
        // Every new emission ends the action mode and clears the selection, so a selection never
        // carries over to a rebuilt adapter.
        disableActionBar()
    }
    //no data: hides the list and shows the empty layout
    private fun showNoData() {
        tvCount?.text = "0"
        recyclerView?.visibility = View.GONE
        noAppsLayout?.visibility = View.VISIBLE
        countRL?.visibility = View.GONE
    }
    /** Default_setList
     sorts the sleeping apps list by app name and sets a new AppRestoreAdapter on the recyclerView
     */
    private fun setListView() {
        recyclerView?.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        // Names are compared ignoring case, and a null appName sorts as the text "null". For
        // example, "Zoom", "apple" and a null name become apple, null, Zoom.
        sleepingAppsList?.sortWith(java.util.Comparator { appOne, appTwo ->
            appOne?.appName.toString().compareTo(appTwo?.appName.toString(), true) }) //true means ignore case
        // fromDashboard comes from newInstance.
        appRestoreAdapter = AppRestoreAdapter(
            fromDashboard,
            this,
            sleepingAppsList!!,
            this
        )
        recyclerView?.adapter = appRestoreAdapter
    }
    //outside selection mode a click opens the install dialog for the item
    override fun onViewClicked(v: View, position: Int) {
        // When btnVisible is true, selection mode is on and a click does not open the install
        // dialog. A null adapter counts as outside selection mode.
        if (appRestoreAdapter?.btnVisible != true) {
            showAppInstallDialog(requireActivity(), appRestoreAdapter?.getItem(position))
            hideKeyboard(requireActivity())
        }

    }
    override fun onViewLongClicked(v: View, position: Int): Boolean {
        // INVISIBLE keeps the count row's space, so the list does not shift while the action mode
        // is shown.
        countRL?.visibility = View.INVISIBLE
        enableActionBar(v)
        // Returning false leaves the long click unconsumed.
        return false
    }

    var mActionMode: ActionMode? = null
    private var mActionModeCallback: ActionModeCallBack? = null
    //action mode with select all checkbox and delete item
    open class ActionModeCallBack(private var appRestoreFragment: AppRestoreFragment) : ActionMode.Callback {
        override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
            mode?.menuInflater?.inflate(R.menu.delete_menu, menu)
            // The cast requires the app_select_All item to have a CheckBox as its action view.
            appRestoreFragment.checkBox = menu?.findItem(R.id.app_select_All)?.actionView as CheckBox
            if (appRestoreFragment.checkBox != null) {
                appRestoreFragment.checkBox!!.setOnClickListener {
                    if (appRestoreFragment.checkBox?.isChecked == true) {
                        appRestoreFragment.appRestoreAdapter?.selectAllItem()
                    } else {
                        appRestoreFragment.appRestoreAdapter?.unSelectAllItem()
                    }
                    if (appRestoreFragment.mActionMode != null) {
                        // The title is refreshed after select all or unselect all, so it shows the
                        // new selection count.
                        appRestoreFragment.mActionMode!!.title = " " + appRestoreFragment.appRestoreAdapter?.deleteLists?.size + " Apps Selected"
                    }
                }
            }
            return true
        }

        override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
            // Nothing in the menu changes after creation.
            return false
        }

        override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
           // delete click asks for confirmation when items are selected
            when (item?.itemId) {
                R.id.app_delete -> {
                    // This requires a non-null adapter and deleteLists. With nothing selected, no
                    // dialog is shown.
                    if (appRestoreFragment.appRestoreAdapter?.deleteLists?.size!! > 0) {
                        appRestoreFragment.showDeleteDialog(appRestoreFragment.requireContext())
                    }
                }
            }
            return true
        }


        override fun onDestroyActionMode(mode: ActionMode?) {
            // Closing the action mode in any way clears the selection and restores the count row.
            appRestoreFragment.disableActionBar()
        }
    }
    var checkBox: CheckBox? = null
    private fun enableActionBar(view: View?) {
        mActionModeCallback = ActionModeCallBack(this)
        mActionMode = view?.startActionMode(mActionModeCallback)
    }
    private fun disableActionBar(){
        // The selection is cleared only while the adapter is in selection mode.
        if (null != appRestoreAdapter && appRestoreAdapter!!.btnVisible) {
            appRestoreAdapter!!.removeAllSelected()
        }
        countRL?.visibility = View.VISIBLE
        if (null != mActionMode) {
            mActionMode!!.finish()
        }
        // Cleared even when finish was not called, so a later long click starts a fresh action
        // mode.
        mActionMode = null
    }

    fun showDeleteDialog(context: Context) {
        val alertDialog = AlertDialog.Builder(context, R.style.MyDialogTheme)
            .setMessage("Are you sure you want to delete?")
            .setPositiveButton("Yes") { dialogInterface, _ ->
                for (i in appRestoreAdapter?.itemCount!!-1 downTo 0) {
                    if (appRestoreAdapter?.mCheckStates?.get(i) == true) {
                        val sleepingApps = appRestoreAdapter?.getItem(i)
                        sleepingAppsList?.remove(sleepingApps)
                        // The item leaves both the in-memory list and the repository.
                        jalleLinRepository?.deleteTask(sleepingApps)
                    }
                }
                dialogInterface.dismiss()
                // Ends selection mode once every checked item has been handled.
                disableActionBar()
            }
            .setNegativeButton("Not Now") { dialogInterface, _ -> dialogInterface.dismiss() }
        alertDialog.setCancelable(true)
        alertDialog.show()
    }


    // creates the fragment with the fromDashboard flag
    companion object {
        fun newInstance(fromDashboard: Boolean): AppRestoreFragment {
            val fragment = AppRestoreFragment()
            // Kept only as a field and used when the adapter is built.
            fragment.fromDashboard = fromDashboard
            return fragment
        }
    }
}
