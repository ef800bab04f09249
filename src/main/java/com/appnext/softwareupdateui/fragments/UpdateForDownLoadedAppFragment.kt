package com.appnext.softwareupdateui.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import com.appnext.softwareupdateapi.updateversion.AppDetail
import com.appnext.softwareupdateapi.updateversion.FetchData
import com.appnext.softwareupdateui.R
import com.drametix.versionupdate.AppPackageManager
import com.drametix.versionupdate.listener.AppVersionListener
import java.util.Calendar

/**
 * One app list of the update screens: "Update Found" (pending apps), "Downloaded Apps" or "System
 * Apps", from the installed-app scan. While the version lookup runs, LoadingStateObserver shows its
 * progress; when it is done, each app gets its available version. The "Update Found" list then
 * keeps only the apps with a newer version and stores the update and varies lists that the
 * notification reads. The host activity's header sorts the list by name, size or date.
 */
class UpdateForDownLoadedAppFragment : BaseFragment() {

    private var value: String = ""
    var installedAppChecked: MutableList<AppDetail>? = null
    var i = 0
    var isCross = false
    var rlSyncingContainer: View? = null
    var filterlayout: View? = null
    var progressSize: TextView? = null
    var appIcon: ImageView? = null
    var appName: TextView? = null

    private var listView: ListView? = null
    private var appListViewAdapter: DownloadedAppListViewAdapter? = null
    private var shownList: MutableList<AppDetail> = ArrayList()
    private var loadingObserver: LoadingStateObserver? = null
    private lateinit var preference: Preference

    private val checkList = ArrayList<AppDetail>()
    private val variesList = ArrayList<AppDetail>()
    private val updateData = ArrayList<String>()
    private val variesData = ArrayList<String>()

    // true: the next click sorts ascending; all start false, as in TentativeFragment
    private var nameOrder = false
    private var sizeOrder = false
    private var dateOrder = false

    companion object {
        @JvmField
        var noApps: View? = null

        @JvmStatic
        fun newInstance(value: String): Fragment {
            val fragment = UpdateForDownLoadedAppFragment()
            val bundle = Bundle()
            bundle.putString("value", value)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.update_for_downloaded_app_fragment, container, false)
        value = arguments?.getString("value") ?: ""
        preference = Preference(requireContext())
        listView = view.findViewById(R.id.list_apps)
        noApps = view.findViewById(R.id.noapps)
        rlSyncingContainer = view.findViewById(R.id.rl_syncing)
        progressSize = view.findViewById(R.id.progress_size)
        appIcon = view.findViewById(R.id.syncing_app_icon)
        appName = view.findViewById(R.id.syncing_app_name)
        view.findViewById<View>(R.id.syncing_close)?.setOnClickListener {
            isCross = true
            completeScanning()
        }
        // The sort header belongs to the host activity's layout.
        filterlayout = requireActivity().findViewById(R.id.filter_layout)
        arrangeOrder()
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (FetchData.pendingAppsMutableList == null) FetchData.pendingAppsMutableList = MutableLiveData()
        if (FetchData.downloadAppsMutableList == null) FetchData.downloadAppsMutableList = MutableLiveData()
        if (FetchData.systemAppsMutableList == null) FetchData.systemAppsMutableList = MutableLiveData()
        val liveData = when (value) {
            "Downloaded Apps" -> FetchData.downloadAppsMutableList
            "System Apps" -> FetchData.systemAppsMutableList
            else -> FetchData.pendingAppsMutableList
        }
        liveData?.observe(viewLifecycleOwner) { list -> showList(list) }
        // The downloaded and system screens ask for the versions themselves; the pending list asks
        // here, as TentativeFragment does.
        if (value == "Update Found") {
            FetchData.pkgListLiveData.observe(viewLifecycleOwner) { pkgList ->
                UpdateUtils.requestServer(requireContext(), pkgList)
            }
        }
    }

    private fun showList(list: List<AppDetail>) {
        val apps: MutableList<AppDetail> = ArrayList(list)
        apps.sortWith { obj1, obj2 -> obj1.appName.toString().compareTo(obj2.appName.toString(), ignoreCase = true) }
        installedAppChecked = apps
        showApps(apps)

        // The available versions are read once the version lookup is done.
        loadingObserver?.let { AppPackageManager.isLoadingLiveData.removeObserver(it) }
        val observer = LoadingStateObserver(this)
        loadingObserver = observer
        AppPackageManager.isLoadingLiveData.observe(viewLifecycleOwner, observer)
    }

    private fun showApps(apps: MutableList<AppDetail>) {
        shownList = apps
        val adapter = DownloadedAppListViewAdapter(requireActivity(), apps, value)
        appListViewAdapter = adapter
        listView?.adapter = adapter
        noApps?.visibility = if (apps.isEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * Hides the scanning progress and shows the sort header again.
     */
    fun completeScanning() {
        rlSyncingContainer?.visibility = View.GONE
        filterlayout?.visibility = View.VISIBLE
    }

    /**
     * Walks installedAppChecked from index i, giving each app its available version from the map,
     * or from the version lookup when the map lacks it (the walk goes on from that app when the
     * lookup answers). At the end the lists are stored and shown.
     */
    fun getAppListFilter(versions: HashMap<String?, String?>) {
        val apps = installedAppChecked ?: return
        if (i == 0) {
            checkList.clear()
            variesList.clear()
            updateData.clear()
            variesData.clear()
        }
        while (i < apps.size) {
            val appData = apps[i]
            val version = versions[appData.pkgName]
            if (version == null) {
                val context = context ?: return
                AppPackageManager.getVersionName(context, appData.pkgName, object : AppVersionListener {
                    private var answered = false

                    override fun onUpdateFound(
                        versionName: String?,
                        packageName: String?,
                        lastSyncTime: Long,
                        requestType: String?,
                        webViewLoading: Boolean
                    ) {
                        // Told again at each later lookup of its app: only the first answer, while
                        // the walk still waits at this app, moves it on; an app with no version
                        // is left out of both lists.
                        if (answered || installedAppChecked?.getOrNull(i) !== appData || !isAdded) return
                        answered = true
                        if (versionName != null) {
                            appData.lastSyncTime = lastSyncTime
                            updateAppData(versionName, appData)
                        }
                        i++
                        getAppListFilter(versions)
                    }
                })
                return
            }
            updateAppData(version, appData)
            i++
        }
        i = 0
        if (value == "Update Found") {
            preference.setLastSyncTime(Calendar.getInstance().timeInMillis)
            preference.setUpdateApps(updateData)
            preference.setVariesApps(variesData)
            showApps(ArrayList(checkList))
        } else {
            appListViewAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Same rule as TentativeFragment: a version equal to the installed one or "Varies with device"
     * is tentative, any other version is an update.
     */
    private fun updateAppData(availableVersion: String, appData: AppDetail) {
        appData.availableVersion = availableVersion
        if (availableVersion == appData.currentVersion || availableVersion == "Varies with device") {
            variesData.add(appData.pkgName)
            variesList.add(appData)
        } else {
            updateData.add(appData.pkgName)
            checkList.add(appData)
        }
    }

    private fun arrangeOrder() {
        val activity = requireActivity()
        val filterName = activity.findViewById<TextView>(R.id.filter_name)
        val filterSize = activity.findViewById<TextView>(R.id.filter_size)
        val filterDate = activity.findViewById<TextView>(R.id.filter_date)
        val nameArrow = activity.findViewById<ImageView>(R.id.filter_arrow)
        val sizeArrow = activity.findViewById<ImageView>(R.id.size_arrow)
        val dateArrow = activity.findViewById<ImageView>(R.id.date_arrow)

        fun select(text: TextView?, arrow: ImageView?, ascending: Boolean) {
            for (t in listOf(filterName, filterSize, filterDate)) t?.isSelected = t == text
            for (a in listOf(nameArrow, sizeArrow, dateArrow)) a?.isSelected = a == arrow
            arrow?.setImageResource(if (ascending) R.drawable.filter_arrow_down else R.drawable.filter_arrow_color)
        }

        activity.findViewById<View>(R.id.name_filter_layout)?.setOnClickListener {
            if (nameOrder) {
                shownList.sortWith { o1, o2 -> o1.appName.toString().compareTo(o2.appName.toString(), ignoreCase = true) }
            } else {
                shownList.sortWith { o1, o2 -> o2.appName.toString().compareTo(o1.appName.toString(), ignoreCase = true) }
            }
            select(filterName, nameArrow, nameOrder)
            nameOrder = !nameOrder
            appListViewAdapter?.setListMenu(shownList)
        }
        activity.findViewById<View>(R.id.size_filter_layout)?.setOnClickListener {
            shownList.sortWith(if (sizeOrder) ApkLengthAscending else ApkLengthDescending)
            select(filterSize, sizeArrow, sizeOrder)
            sizeOrder = !sizeOrder
            appListViewAdapter?.setListMenu(shownList)
        }
        activity.findViewById<View>(R.id.date_filter_layout)?.setOnClickListener {
            if (dateOrder) {
                shownList.sortWith { o1, o2 -> o1.actualDate.compareTo(o2.actualDate) }
            } else {
                shownList.sortWith { o1, o2 -> o2.actualDate.compareTo(o1.actualDate) }
            }
            select(filterDate, dateArrow, dateOrder)
            dateOrder = !dateOrder
            appListViewAdapter?.setListMenu(shownList)
        }
    }

    /**
     * Result of the details screen (request 74, handed on by the host): after an uninstall or an
     * update the apps are scanned again, which refreshes this list.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == UpdateUtils.REQUEST_DETAIL_CODE && resultCode == Activity.RESULT_OK &&
            data != null && (data.hasExtra("isUninstalled") || data.hasExtra("isFromUpdate"))
        ) {
            FetchData.getInstalledApps(requireContext())
        }
    }
}
