/*
 * Lists stored records of apps from JalleLinRepository, with a count, or shows a "no apps" layout
 * when there are none. onCreateView builds the repository and calls fetchData, which shows a
 * progress dialog and observes the repository's LiveData. Each delivery closes the dialog and
 * either rebuilds the list through showData or shows the empty state. showData builds a fresh
 * RecyclerApdater, which copies the records and inserts placeholder rows where ads go. In
 * dashboard mode the adapter reports at most three rows. Each app row can open
 * ShowReinstalledActivity to restore the app, delete its record after a confirmation, or take part
 * in a long-press multi-select.
 */
package com.q4u.apprecovery;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.appnext.softwareupdateui.fragments.BaseFragment;
import com.appnext.softwareupdateui.fragments.Preference;

import engine.app.adshandler.AHandler;
import engine.app.analytics.AppAnalyticsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import jallelin.room.JalleLinRepository;
import jallelin.room.SleepingApps;

public class SleepingAppsActivity extends BaseFragment {
    public static SleepingAppsActivity newInstance(boolean fromDashboard) {
        SleepingAppsActivity f = new SleepingAppsActivity();
        // fromDashboard stays true unless this factory sets it otherwise. It goes in the
        // arguments, which a fragment recreated by the system gets back.
        Bundle args = new Bundle();
        args.putBoolean("fromDashboard", fromDashboard);
        f.setArguments(args);
        return f;
    }

    /**
     * Stays true when no arguments are given. It is passed to the adapter, where true caps the
     * visible rows at three.
     */
    private boolean fromDashboard = true;


    private JalleLinRepository jalleLinRepository;
    private RelativeLayout noappslayout;
    private Button noApps_exit_btn;
    private SwipeRefreshLayout swipeRefreshLayout;
    private AppCompatTextView apprec_count;
    private RecyclerView recyclerView;
    private ProgressDialog progressDialog;
    /**
     * Kept so that a later fetchData can detach the observer from the previous LiveData before
     * observing a new one.
     */
    private LiveData<List<SleepingApps>> sleepingTasks;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing key also yields true, matching the field's default.
            fromDashboard = getArguments().getBoolean("fromDashboard", true);
        }
        setHasOptionsMenu(true);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.jallelin, container, false);
        // The repository must exist before fetchData calls it. requireActivity throws if the
        // fragment is not attached.
        jalleLinRepository = new JalleLinRepository(requireActivity());
        // The observer is registered here, before onViewCreated finds the views. LiveData delivers
        // only while the view lifecycle is at least started, so onChanged runs after those fields
        // are set.
        fetchData();
        return view;

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        noappslayout = view.findViewById(R.id.noappslayout);
        noApps_exit_btn = view.findViewById(R.id.btn_exit_noapps);
        swipeRefreshLayout = view.findViewById(R.id.swipe_layout);
        apprec_count = view.findViewById(R.id.apprec_count);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fetchData();
                // The swipe spinner stops at once. The progress dialog from fetchData shows the
                // loading state instead.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        recyclerView = view.findViewById(R.id.list);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void fetchData() {
        // A new dialog is shown on every fetch. It is dismissed by the first data delivery or by
        // onDestroyView.
        progressDialog = ProgressDialog.show(requireActivity(), null, "Fetching data for app restore...");
        // The observer is bound to the fragment's view, and a refresh replaces the one before it.
        if (sleepingTasks != null) {
            sleepingTasks.removeObservers(getViewLifecycleOwner());
        }
        sleepingTasks = jalleLinRepository.getAllSleepingTasks();
        sleepingTasks.observe(getViewLifecycleOwner(), new Observer<List<SleepingApps>>() {
            @Override
            public void onChanged(@Nullable final List<SleepingApps> sleepingApps) {
                // Only the first delivery finds a showing dialog. Later deliveries on the same
                // LiveData see the null and skip this step.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                // A null list and an empty list both lead to the empty-state layout.
                if (sleepingApps != null && sleepingApps.size() != 0) {
                    showData(sleepingApps);
                } else {
                    showNoData();
                }
            }
        });
    }

    /**
     * The count is the number of stored records, not counting ad rows. A new adapter replaces the
     * old one on each delivery, so any selection or filter state starts over.
     */
    private void showData(List<SleepingApps> sleepingApps) {
        noappslayout.setVisibility(View.GONE);
        noApps_exit_btn.setVisibility(View.GONE);
        apprec_count.setText(sleepingApps.size() + "");
        recyclerView.setVisibility(View.VISIBLE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        RecyclerApdater recyclerApdater = new RecyclerApdater(requireActivity(), sleepingApps, fromDashboard);
        recyclerView.setAdapter(recyclerApdater);

    }

    /**
     * Only the list and the no-apps layout are swapped here; the exit button's visibility is left
     * as it was.
     */
    private void showNoData() {
        apprec_count.setText("0");
        recyclerView.setVisibility(View.GONE);
        noappslayout.setVisibility(View.VISIBLE);
    }


    /**
     * Adapter over four copies of the records. dataList is what the rows show, with ad
     * placeholders mixed in. filterList and sleepingItemAllList keep the records without
     * placeholders as the source for filter and for the Filter object.
     */
    public class RecyclerApdater
            extends RecyclerView.Adapter<RecyclerApdater.Holder> implements Filterable {

        /**
         * The row type depends only on the position, through getItemViewType, and not on the
         * record.
         */
        private final int TYPE_VIEW_ADS = 0;
        private final int TYPE_VIEW_LIST = 1;

        private List<SleepingApps> dataList;
        private List<SleepingApps> filterList;
        private List<SleepingApps> sleepingItemAllList;
        private List<SleepingApps> dummy;

        /**
         * isEnable is true while the selection action mode is open. isSelectAll, when true, makes
         * bind check every app row.
         */
        boolean isEnable = false;
        boolean isSelectAll = false;
        /**
         * Records currently chosen in selection mode, matched with contains and remove.
         */
        private List<SleepingApps> selectList = new ArrayList<>();
        private Context context;
        private Preference preference;

        /**
         * When true, getItemCount shows at most three rows.
         */
        private boolean dashboard = false;

        public RecyclerApdater(Context context, List<SleepingApps> mdataList, boolean dashboard) {
            this.context = context;
            this.dataList = new ArrayList<>(mdataList);
            this.dummy = new ArrayList<>(mdataList);
            this.filterList = new ArrayList<>(mdataList);
            this.sleepingItemAllList = new ArrayList<>(mdataList);
            this.dashboard = dashboard;
            // The bound is the size of dataList as it grows, so every position up to its end that
            // getItemViewType marks as an ad gets a placeholder. For example, 12 apps gives
            // inserts at 3 and 10, so dataList has 14 rows with ads at positions 3 and 10. Two
            // apps gives no insert.
            for (int i = 0; i <= dataList.size(); i++) {
                if (i == 3 || (i > 5 && i % 5 == 0)) {
                    // The placeholder keeps dataList lined up with getItemViewType, so app rows
                    // read real records and ad rows land on dummy entries.
                    dataList.add(i, getDummyApp());
                }
            }
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {

            LayoutInflater layoutInflater = getLayoutInflater();
            // Both row types inflate the same layout; bind shows one half and hides the other.
            // Passing no parent means the root's layout parameters from the XML are not applied.
            View view = layoutInflater.inflate(R.layout.sleeping_item, null);
            return new Holder(view, viewType);
        }

        @Override
        public int getItemViewType(int position) {
            // Ads sit at position 3 and at every multiple of 5 after position 5
            if (position == 3 || (position > 5 && position % 5 == 0)) {
                return TYPE_VIEW_ADS;
            } else {
                return TYPE_VIEW_LIST;
            }
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            // App rows show the record's views and hide the ad container; the else branch does the
            // reverse.
            if (getItemViewType(position) == TYPE_VIEW_LIST) {
                holder.sleeping_item_rl.setVisibility(View.VISIBLE);
                holder.linearLayout.setVisibility(View.GONE);
                // The record is read by adapter position from dataList, so the index counts
                // placeholders. For example, with 12 apps, position 4 holds the fourth stored
                // record.
                SleepingApps item = dataList.get(position);
                holder.appicon_img.setImageURI(Uri.parse(item.getIconPath()));
                holder.app_name.setText(item.getAppName());
                holder.uninstall.setText(item.getInstallDate());
                holder.version.setText(item.getVersionCode());
                holder.apk_size.setText(item.getApkLength());
                // The listener is set again on each bind and captures this bind's item, so a
                // recycled holder acts on its current record.
                holder.restore_click.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AppAnalyticsKt.logGAEvents(getActivity(), "Restore_Button_click", "RESTORE_BUTTON", "Restore_Button_click");
                        // Logs an analytics event, then opens the confirmation screen with this
                        // record.
                        reInstalledPrompt(item);
                    }
                });

                // A long click starts the selection action mode, or toggles the item once it is active

                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {

                        if (!isEnable) {

                            // first long click: start the action mode

                            view.startActionMode(new ActionMode.Callback() {

                                @Override
                                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                                    //now, we will create menu actions
                                    MenuInflater inflater = mode.getMenuInflater();
                                    inflater.inflate(R.menu.delete_menu, menu);
                                    return true;
                                }

                                @Override
                                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                                    isEnable = true;
                                    ClickItem(holder);
                                    return true;
                                }

                                @Override
                                public boolean onActionItemClicked(ActionMode mode, MenuItem menuItem) {
                                    menuItem.getItemId();
                                    return true;
                                }

                                @Override
                                public void onDestroyActionMode(ActionMode mode) {

                                    // leaving the action mode clears the selection
                                    isEnable = false;
                                    isSelectAll = false;

                                    selectList.clear();
                                    holder.itemCheckBox.setVisibility(View.GONE);
                                    // A full rebind makes every visible row read the emptied
                                    // selectList and hide its checkbox, not just this holder.
                                    notifyDataSetChanged();
                                }
                            });
                        } else {
                            // action mode already active: toggle this item
                            ClickItem(holder);
                        }


                        // Returning true consumes the long press, so the plain click listener does
                        // not fire as well.
                        return true;
                    }
                });

                //what should we do when a user clicks on item
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (isEnable) {
                            // in selection mode a click toggles the item

                            ClickItem(holder);
                        } else {

                            // Outside selection mode a click only logs the name at the position
                            // captured at bind time.
                            Log.d("Tag", "You Click " + dataList.get(position).getAppName());

                        }

                    }
                });
                // Recycled holders show their checkbox only for a selected app, unless select-all
                // is on.
                if (isSelectAll) {
                    holder.itemCheckBox.setVisibility(View.VISIBLE);
                    holder.itemCheckBox.setChecked(true);

                } else {
                    // Bound rows show and tick the checkbox exactly when their record is in
                    // selectList.
                    holder.itemCheckBox.setVisibility(selectList.contains(item) ? View.VISIBLE : View.GONE);
                    holder.itemCheckBox.setChecked(selectList.contains(item));
                }


                holder.remove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Deletion needs confirmation: Cancel closes the dialog, and Yes removes
                        // the row and the stored record.
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setMessage("Do you want to delete ?")
                                .setCancelable(false)
                                .setNegativeButton("Cancel",

                                        new DialogInterface.OnClickListener() {
                                            public void onClick(
                                                    DialogInterface dialog, int id) {
                                                dialog.cancel();
                                            }
                                        })

                                .setPositiveButton("Yes",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int id) {
                                                // Action for 'Yes' Button
                                                dialog.cancel();

                                                // The index is the position captured when the row
                                                // was bound. The record goes both from this
                                                // adapter's dataList and from the repository.
                                                dataList.remove(position);
                                                jalleLinRepository.deleteTask(item);
                                                Toast.makeText(getActivity(), "Deleted", Toast.LENGTH_SHORT).show();

                                                if (dataList != null) {

                                                    // A list that still has rows keeps the current
                                                    // views. Only an emptied list switches to the
                                                    // no-apps layout.
                                                    if (dataList.size() > 0) {

                                                    } else {
                                                        noappslayout.setVisibility(View.VISIBLE);
                                                        recyclerView.setVisibility(View.GONE);
                                                    }
                                                }

                                            }
                                        });

                        AlertDialog alert = builder.create();
                        // This overrides the builder's setCancelable(false): Back closes the
                        // dialog, but a touch outside it does not.
                        alert.setCancelable(true);
                        alert.setCanceledOnTouchOutside(false);
                        alert.show();

                    }
                });
            } else {
                holder.sleeping_item_rl.setVisibility(View.GONE);
                holder.linearLayout.setVisibility(View.VISIBLE);
                // Old views are cleared before adding a new one, so a recycled ad holder never
                // stacks two native ads.
                holder.linearLayout.removeAllViews();
                // Each bind asks the holder's AHandler for a new medium native view under the
                // "Sleeping" key.
                View addview = holder.aHandler.getNativeMedium(getActivity(), "Sleeping");
                holder.linearLayout.addView(addview);
                System.out.println("checking viewType ADS");
            }
        }

        /**
         * Toggles the selection of the holder's current row. The checkbox's visibility is the
         * toggle state: hidden means add and show it, shown means hide it and remove the record.
         */
        private void ClickItem(Holder holder) {
            // getAdapterPosition reads the holder's current position rather than the one captured
            // at bind time.
            final SleepingApps apps = dataList.get(holder.getAdapterPosition());
            if (holder.itemCheckBox.getVisibility() == View.GONE) {

                holder.itemCheckBox.setVisibility(View.VISIBLE);
                holder.itemCheckBox.setChecked(true);
                selectList.add(apps);

            } else {
                holder.itemCheckBox.setVisibility(View.GONE);
                selectList.remove(apps);

            }
            System.out.println("select app 1" + selectList.size());
        }


        @Override
        public int getItemCount() {
            Log.d("RecyclerApdater", "Hello getItemCount  " + dataList.size());
            System.out.println("fromDashboard 11" + dashboard);
            // Dashboard mode shows the smaller of dataList's size and three. For example, 14 rows
            // shows rows 0 to 2, and two rows shows both.
            if (dashboard) {
                if (dataList.size() < 3) {
                    return dataList.size();
                } else
                    return 3;
            } else {
                System.out.println("fromDashboard 15" + dashboard);
                return dataList.size();
            }
        }


        /**
         * Returns the raw row, which may be an ad placeholder.
         */
        public Object getItem(int position) {
            return dataList.get(position);
        }


        @Override
        public long getItemId(int position) {
            return 0;
        }


        /**
         * Holds the views of the shared sleeping_item layout. sleeping_item_rl carries an app row
         * and linearLayout hosts an ad.
         */
        public class Holder extends RecyclerView.ViewHolder {
            private CardView cardView;
            private LinearLayout linearLayout;
            private ImageView icon;
            private TextView name;
            private TextView uninstall;
            private TextView version;
            private Button go_btn, del_btn;
            private ImageView remove;
            private TextView install;
            private TextView apk_size;
            private AppCompatImageView appicon_img;
            private RelativeLayout sleeping_item_rl, item_layout;
            private AppCompatTextView restore_click;
            private AppCompatTextView app_name;
            private RelativeLayout trans_lay;
            public CheckBox itemCheckBox;
            /**
             * Each holder takes the shared AHandler instance, which bind uses to fetch native ad
             * views.
             */
            private AHandler aHandler = AHandler.getInstance();

            public Holder(View convertView, int itemType) {
                super(convertView);

                cardView = convertView.findViewById(R.id.cardView);
                linearLayout = convertView.findViewById(R.id.adsbanner);
                icon = convertView.findViewById(R.id.img_icon);
                name = convertView.findViewById(R.id.txt_title);
                uninstall = convertView.findViewById(R.id.txt_uninstall);
                version = convertView.findViewById(R.id.txt_version);
                go_btn = convertView.findViewById(R.id.btn_go);
                remove = convertView.findViewById(R.id.iv_remove);
                apk_size = convertView.findViewById(R.id.apk_size);
                appicon_img = convertView.findViewById(R.id.appitem_img);
                sleeping_item_rl = convertView.findViewById(R.id.sleeping_item_rl);
                restore_click = convertView.findViewById(R.id.restore_text);
                app_name = convertView.findViewById(R.id.appitem_name);
                item_layout = convertView.findViewById(R.id.btn_auto);
                itemCheckBox = convertView.findViewById(R.id.item_check);

            }
        }


        /**
         * Filter over sleepingItemAllList: a row matches when its name, lowercased, contains the
         * lowercased query. For example, the query "Ph" matches "Photo Editor" and "Graph".
         * publishResults replaces dataList's contents with the matches and redraws the list.
         */
        Filter filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                List<SleepingApps> filteredList = new ArrayList<>();
                // If there's nothing to filter on, return the original data for your list
                if (constraint.toString().isEmpty()) {
                    filteredList.addAll(sleepingItemAllList);
                } else {
                    for (SleepingApps row : sleepingItemAllList) {
                        // The lowercasing uses the default locale on both the name and the query.
                        if (row.getAppName().toLowerCase().contains(constraint.toString().toLowerCase())) {
                            filteredList.add(row);
                        }
                    }
                }


                FilterResults filterResults = new FilterResults();
                filterResults.values = filteredList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                dataList.clear();
                // The Filter framework runs publishResults on the main thread after
                // performFiltering has finished on a worker thread.
                dataList.addAll((Collection<? extends SleepingApps>) results.values);
                notifyDataSetChanged();
            }
        };

        @Override
        public Filter getFilter() {
            return filter;
        }

        /**
         * Same matching as the Filter object but over filterList, done at once on the calling
         * thread. An empty query restores every record from filterList.
         */
        public void filter(String charText) {
            charText = charText.toLowerCase(Locale.getDefault());
            dataList.clear();
            if (charText.length() == 0) {
                Log.d("search oprtion", "adapter 00>>." + dataList.size() + ",,," + filterList.size());
                dataList.addAll(filterList);
            } else {
                for (SleepingApps cs : filterList) {
                    Log.d("search oprtion", "fragment 11>>." + cs.getAppName());
                    if (cs.getAppName().toLowerCase(Locale.getDefault()).contains(charText)) {
                        Log.d("search oprtion", "fragment 22>>." + cs);
                        {
                            dataList.add(cs);
                        }
                    }
                }

            }
            notifyDataSetChanged();
        }


        /**
         * Placeholder record with "demo" for every text field. Only its position matters, since ad
         * rows never read its fields.
         */
        public SleepingApps getDummyApp() {
            return new SleepingApps("demo", "demo", "demo",
                    "demo", "demo", "demo", true);
        }

        /**
         * The given list becomes dataList itself, so later changes the caller makes to it show in
         * the adapter.
         */
        public void filterList(List<SleepingApps> filterList) {
            this.dataList = filterList;
            notifyDataSetChanged();
        }
    }

    private void reInstalledPrompt(SleepingApps mitem) {
        // The whole record goes under the "PackageName" key. ShowReinstalledActivity reads it back
        // with getSerializableExtra and casts it to SleepingApps.
        Intent intent = new Intent(getContext(), ShowReinstalledActivity.class);
        intent.putExtra("PackageName",mitem);
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        // The observer that dismisses the progress dialog goes with the view, so the dialog goes
        // too.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        super.onDestroyView();
    }

    public void onDestroy() {
        // Releases the ad handler for the host activity before the fragment itself is destroyed.
        AHandler.getInstance().onAHandlerDestroy(getActivity());
        super.onDestroy();
    }
}
