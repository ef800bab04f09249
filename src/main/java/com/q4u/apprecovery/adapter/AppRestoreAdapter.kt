/*
 * Feeds a RecyclerView of SleepingApps rows, with native ad rows mixed in while Slave.hasPurchased
 * is false, and lets the user multi-select apps and search them by name. Data comes in through the
 * constructor or setList. Both add placeholder entries at the ad positions and size mCheckStates
 * to match. getItemViewType uses the same position rule, so those positions bind as ads. A long
 * click turns on selection mode; after that, clicks toggle rows and keep mCheckStates,
 * deleteLists, the row icons and the host fragment's checkbox and action mode title in step. The
 * host Fragment has to be an AppRestoreFragment, because checking, ad binding and filtering cast
 * it to one.
 */
package com.q4u.apprecovery.adapter

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.appnext.softwareupdateui.fragments.UpdateUtils
import com.q4u.apprecovery.R
import com.q4u.apprecovery.fragments.AppRestoreFragment
import com.q4u.apprecovery.listerner.RecyclerViewClickListener

import engine.app.server.v2.Slave

import java.util.Locale

import jallelin.room.SleepingApps

/**
 * fromDashboard caps the row count at three. context is the host fragment, read for its Context
 * and cast to AppRestoreFragment. list is copied twice, so later changes to the caller's list are
 * not seen here.
 */
class AppRestoreAdapter(
    private val fromDashboard: Boolean,
    private val context: Fragment,
    list: ArrayList<SleepingApps>,
    private val recyclerViewClickListener: RecyclerViewClickListener
) : RecyclerView.Adapter<AppRestoreAdapter.CustomViewHolder>(), Filterable {

    /**
     * Rows as displayed, placeholders included; getItem, mCheckStates and getItemViewType all
     * index into this list.
     */
    private var dataList: ArrayList<SleepingApps> = ArrayList(list)
    /**
     * Unpadded copy of the input; filtering reads from it, so it never sees the ad placeholders.
     */
    private var allApps: ArrayList<SleepingApps> = ArrayList(list)

    /**
     * Matches from the latest non-empty search, or all of allApps after an empty one;
     * publishResults hands it to setList.
     */
    private var searchList = ArrayList<SleepingApps>()
    /**
     * Apps the user has selected. performChecked and selectAllItem fill it, unSelectAllItem and
     * removeAllSelected empty it, and its size is compared with the fragment's sleepingAppsList to
     * drive the select-all checkbox.
     */
    var deleteLists = ArrayList<SleepingApps>()

    /**
     * Placeholder that fills an ad slot; its fields are not bound, since the same positions report
     * itemADS.
     */
    private fun getDummyApp() =
        SleepingApps("demo", "demo", "demo", "demo", "demo", "demo", true)

    /**
     * View type codes returned by getItemViewType and matched in onBindViewHolder.
     */
    companion object {
        var itemADS = 0
        var itemVIEW = 1
    }

    /**
     * One flag per dataList position, placeholders included; rebuilt with every flag false
     * whenever dataList is padded, so its length follows dataList.
     */
    var mCheckStates: BooleanArray? = null

    init {
        // Placeholder entries reserve the ad slots at position 3 and every fifth position after 5
        if (!Slave.hasPurchased(context.requireContext())) {
            // The size is read again after each insert, so apps pushed past the first size are
            // checked for slots too. With 11 apps, placeholders go in at 3 and 10 and the list
            // ends at 13.
            var i = 0
            while (i < dataList.size) {
                if (i == 3 || (i > 5 && i % 5 == 0)) {
                    dataList.add(i, getDummyApp())
                }
                i++
            }
        }
        mCheckStates = BooleanArray(dataList.size)
    }

    /**
     * Same slot rule as the padding loop, so slots are at 3, 10, 15, 20 and so on; 5 is skipped
     * because the rule needs a position above 5. After purchase every row is itemVIEW.
     */
    override fun getItemViewType(position: Int): Int {
        return if (!Slave.hasPurchased(context.requireContext()))
            if (position == 3 ||
                (position > 5 && position % 5 == 0)
            ) {
                itemADS
            } else {
                itemVIEW
            }
        else itemVIEW
    }

    /**
     * Both view types use this holder and layout; an ad row only uses ll, whose children are
     * replaced by the ad view.
     */
    class CustomViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var ivApp: ImageView = itemView.findViewById(R.id.ivApp)
        var ivChecked: ImageView = itemView.findViewById(R.id.ivChecked)
        var tvAppName: TextView = itemView.findViewById(R.id.tvAppName)
        var tvAppSize: TextView = itemView.findViewById(R.id.tvAppSize)
        var tvButton: TextView = itemView.findViewById(R.id.tvButton)
        var ll: LinearLayout = itemView.findViewById(R.id.ll)
    }

    /**
     * Selection mode flag: a long click or selectAllItem sets it, removeAllSelected clears it;
     * while it is set, a click toggles the row.
     */
    var btnVisible = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomViewHolder {
        // Inflated without a parent, so the layout_ attributes on the root of adapter_app_restore
        // are not applied.
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.adapter_app_restore, null)
        return CustomViewHolder(view)
    }

    override fun onBindViewHolder(holder: CustomViewHolder, position: Int) {
        when (holder.itemViewType) {
            itemVIEW -> {
                val item = getItem(position)
                holder.ivApp.setImageURI(Uri.parse(item.iconPath))

                // An empty stored name or size falls back to a lookup by package name through
                // UpdateUtils.
                if (item.appName != "") holder.tvAppName.text = item.appName
                else holder.tvAppName.text = UpdateUtils.getAppName(context.requireContext(), item.pkgName)

                if (item.apkLength != "") holder.tvAppSize.text = "Size: ${item.apkLength}"
                else holder.tvAppSize.text = "Size: ${UpdateUtils.getApkSize(context.requireContext(), item.pkgName)}"

                // Rows are recycled, so the check state is set again from mCheckStates on every
                // bind instead of carrying over from the previous row.
                if (mCheckStates!![position]) itemChecked(holder, position, item)
                else itemUnChecked(holder, position, item)

                // The lambda returns what onViewLongClicked returns, which tells the view whether
                // the long click was consumed.
                holder.ll.setOnLongClickListener { v ->
                    btnVisible = true
                    recyclerViewClickListener.onViewLongClicked(v, position)
                }

                // The toggle runs before the listener is called, so the listener sees the updated
                // deleteLists.
                holder.ll.setOnClickListener { v ->
                    if (btnVisible) performChecked(holder, position)
                    recyclerViewClickListener.onViewClicked(v, position)
                }
            }
            itemADS -> {
                // Each time the row binds, its own views are removed and the fragment's native ad
                // view is added.
                if (!Slave.hasPurchased(context.requireContext())) {
                    holder.apply {
                        ll.removeAllViews()
                        ll.addView((context as AppRestoreFragment).getNativeMedium())
                    }
                }
            }
        }
    }

    /**
     * The icon's visibility stands for the current state: a visible app icon means unchecked, so
     * the row becomes checked and the app joins deleteLists; otherwise the app is removed.
     */
    private fun performChecked(holder: CustomViewHolder, position: Int) {
        val item = getItem(position)
        if (holder.ivApp.visibility == View.VISIBLE) {
            deleteLists.add(item)
            itemChecked(holder, position, item)
        } else {
            deleteLists.remove(item)
            itemUnChecked(holder, position, item)
        }
    }

    /**
     * This also runs from onBindViewHolder, so every bind of a checked row refreshes the title.
     * The checkbox is ticked once deleteLists holds as many entries as sleepingAppsList, for
     * example 7 of 7.
     */
    private fun itemChecked(holder: CustomViewHolder, position: Int, sleepingApps: SleepingApps) {
        mCheckStates!![position] = true
        holder.ivChecked.visibility = View.VISIBLE
        holder.ivApp.visibility = View.GONE

        if ((context as AppRestoreFragment).sleepingAppsList != null &&
            deleteLists.size == context.sleepingAppsList!!.size
        ) {
            context.checkBox?.isChecked = true
        }

        context.mActionMode?.title = " ${deleteLists.size} Apps Selected"

    }

    private fun itemUnChecked(holder: CustomViewHolder, position: Int, sleepingApps: SleepingApps) {
        mCheckStates!![position] = false
        holder.ivChecked.visibility = View.GONE
        holder.ivApp.visibility = View.VISIBLE

        // A size mismatch or a missing list clears the checkbox.
        if ((context as AppRestoreFragment).sleepingAppsList == null ||
            deleteLists.size != context.sleepingAppsList!!.size
        ) {
            context.checkBox?.isChecked = false
        }

        context.mActionMode?.title = " ${deleteLists.size} Apps Selected"

    }

    /**
     * Pads the new list the same way as init and resets every check state to false.
     */
    fun setList(data: List<SleepingApps>) {
        dataList = ArrayList(data)
        if (!Slave.hasPurchased(context.requireContext())) {
            var i = 0
            while (i < dataList.size) {
                if (i == 3 || (i > 5 && i % 5 == 0)) {
                    dataList.add(i, getDummyApp())
                }
                i++
            }
        }
        mCheckStates = BooleanArray(dataList.size)
        notifyDataSetChanged()
    }

    fun getItem(position: Int): SleepingApps = dataList[position]

    override fun getItemCount(): Int {
        // On the dashboard at most three rows show: 10 rows give 3, and 2 rows give 2. Positions 0
        // to 2 are never ad slots, so the dashboard only shows apps.
        return if (fromDashboard) if (dataList.size < 3) dataList.size else 3
        else dataList.size
    }

    /**
     * With fromDashboard only the first three rows are selected, since both loops stop at
     * itemCount.
     */
    fun selectAllItem() {
        btnVisible = true
        // The first itemCount positions are marked, and deleteLists takes the apps among them.
        for (i in 0 until itemCount) if (!mCheckStates!![i]) mCheckStates!![i] = true
        deleteLists.clear()
        for (i in 0 until itemCount) if (getItemViewType(i) == itemVIEW) deleteLists.add(getItem(i))
        println("AppRestoreAdapter.selectAllItem ${deleteLists.size} ${allApps.size}")
        notifyDataSetChanged()
    }

    fun unSelectAllItem() {
        // Clears the flags and the selection but leaves btnVisible set, so clicks still toggle
        // rows; removeAllSelected also ends selection mode.
        for (i in 0 until itemCount) if (mCheckStates!![i]) mCheckStates!![i] = false
        deleteLists.clear()
        println("AppRestoreAdapter.unSelectAllItem ${deleteLists.size}")
        notifyDataSetChanged()
    }

    fun removeAllSelected() {
        btnVisible = false
        deleteLists.clear()
        for (i in 0 until itemCount) if (mCheckStates!![i]) mCheckStates!![i] = false
        notifyDataSetChanged()
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            /**
             * Android's Filter runs this on a worker thread and publishResults on the UI thread;
             * searchList is written here and read there.
             */
            override fun performFiltering(constraint: CharSequence): FilterResults {
                val results = FilterResults()
                searchList = ArrayList()
                // An empty query shows every app again.
                if (constraint.isEmpty()) {
                    searchList.addAll(allApps)
                    // The results carry the current dataList, but publishResults rebuilds the rows
                    // from searchList, which now holds all of allApps.
                    results.count = dataList.size
                    results.values = dataList
                } else {
                    // The match is a case-insensitive substring test on appName, lowercased with
                    // Locale.ROOT so it does not depend on the device locale: "cam" matches
                    // "Camera".
                    val filterPattern = constraint.toString().lowercase(Locale.ROOT)
                    for (i in 0 until allApps.size) {
                        val item = allApps[i].appName.lowercase(Locale.ROOT)
                        if (item.contains(filterPattern)) {
                            val addData = SleepingApps(
                                allApps[i].pkgName,
                                allApps[i].appName,
                                allApps[i].versionCode,
                                allApps[i].apkLength,
                                allApps[i].installDate,
                                allApps[i].iconPath,
                                allApps[i].isSleeping
                            )
                            // The copy keeps the row id, so a delete after a search finds its row.
                            addData.id = allApps[i].id
                            searchList.add(addData)
                            // Count and values are only set once a match is found; with no match
                            // they stay null and 0, which publishResults treats as empty.
                            results.count = searchList.size
                            results.values = searchList
                        }
                    }
                }
                return results
            }

            override fun publishResults(constraint: CharSequence, results: FilterResults) {
                // No match: show the empty layout, hide the list and clear the rows.
                if (results.values == null && results.count <= 0) {
                    (context as AppRestoreFragment).noAppsLayout?.visibility = View.VISIBLE
                    context.recyclerView?.visibility = View.GONE
                    dataList.clear()
                    notifyDataSetChanged()
                } else {
                    // This assignment is replaced right away, because setList rebuilds dataList
                    // from searchList and pads it again: 5 matches show as 6 rows, with an ad slot
                    // at 3.
                    dataList = results.values as ArrayList<SleepingApps>
                    setList(searchList)
                    (context as AppRestoreFragment).noAppsLayout?.visibility = View.GONE
                    context.recyclerView?.visibility = View.VISIBLE
                }
            }
        }
    }
}
