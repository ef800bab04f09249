/*
 * Shows the apps that have pending updates in two tabs: one for apps whose available version
 * differs from the installed one, and one for apps whose available version reads "Varies with
 * device" or matches the installed one. Each emission of FetchData's pending list refills
 * installedAppChecked and rebuilds the adapter. Once AppPackageManager stops loading, a pass
 * resolves each app's available version one entry at a time and sorts the app into checkList or
 * variesList. The version comes from AppPackageManager's map or from an asynchronous lookup. When
 * the pass ends, both buckets' package names and a sync time are written to Preference, and the
 * tab header reads its counts from there. Sort controls in the host activity's header and in a
 * pop-up dialog sort the open tab's list in place and share one direction flag per key.
 */
package com.appnext.softwareupdateui.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.appnext.softwareupdateapi.service.ServicesUtils;
import com.appnext.softwareupdateapi.updateversion.AppDetail;
import com.appnext.softwareupdateapi.updateversion.FetchData;
import com.appnext.softwareupdateui.R;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.drametix.versionupdate.AppPackageManager;
import com.drametix.versionupdate.listener.AppVersionListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class TentativeFragment extends Fragment {
    /**
     * Log tag for most log calls here; a few calls pass their own literal tag instead.
     */
    private static String TAG = "TentativeFragment";

    ImageView dateImg;
    ImageView nameImg;
    ImageView sizeImg;
    TextView dateTv;
    TextView nameTv;
    TextView sizeTv;
    RelativeLayout dateOrderRL;
    RelativeLayout nameOrderRL;
    RelativeLayout sizeOrderRL;
    /**
     * Direction flags shared by the header sort controls and the sort dialog. While a flag is
     * false, the next sort on that key is descending and sets the flag true. While it is true, the
     * next sort is ascending and sets it false. Each key therefore alternates, starting with
     * descending.
     */
    Boolean dateOrder = false;
    Boolean sizeOrder = false;
    Boolean nameOrder = false;

    /**
     * The filter views and arrows belong to the host activity's layout and are found there, not in
     * this fragment's view. The prompt views belong to the sort dialog and are looked up each time
     * it is built.
     */
    private RelativeLayout filterNameLyt, filterSizeLyt, filterDateLyt, promptDate, promptSize, promptName;
    private RelativeLayout fixedlayout;
    private RelativeLayout tentativeLayout;
    private TextView filterName, filterSize, filterDate, fixedName, tentativeName;
    private ImageView nameFilterArw, sizeFilterArw, dateFilterArw, datearrw;
    public TextView noapps;
    public ListView listView;
    public DownloadedAppListViewAdapter appListViewAdapter;
    /**
     * The list the version pass walks by index i. The pending-list observer refills it on each
     * emission.
     */
    private List<AppDetail> installedAppChecked;
    /**
     * Apps whose resolved available version differs from the installed one, shown by the Updates
     * tab (tabCount 0). The field updateData holds their package names.
     */
    private List<AppDetail> checkList;
    /**
     * Apps whose available version reads "Varies with device" or, during the version pass, equals
     * the installed one; shown by the Tentative tab (tabCount 1). The field variesData holds their
     * package names.
     */
    private List<AppDetail> variesList;


    private AppCompatTextView page_name;
    /**
     * Package names of the checkList entries, stored through preference.setUpdateApps. In
     * getAppListFilter and updateAppData a HashMap parameter has this same name, so inside those
     * methods this list is reached as this.updateData.
     */
    private ArrayList<String> updateData;

    private ArrayList<String> variesData;
    private Preference preference;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Index of the entry the version pass is waiting on. It is reset to 0 before a pass starts and
     * after a pass ends. Lookup listeners compare installedAppChecked.get(i) with their own app to
     * tell whether the pass is still at that entry.
     */
    private int i = 0;
    /**
     * Set only through newInstance and read only by the print in onCreateView.
     */
    private String value = "";
    public AppCompatTextView pending_count;
    public RelativeLayout pending_countrl;


    /**
     * Stores s directly in the value field rather than in an argument bundle.
     */
    public static TentativeFragment newInstance(String s) {
        TentativeFragment fragment = new TentativeFragment();
        fragment.value = s;
        return fragment;
    }


    @Override
    public void onAttach(@NonNull Context ctx) {
        super.onAttach(ctx);
    }

    @SuppressLint({"InflateParams", "SimpleDateFormat", "UseCompatLoadingForDrawables"})
    @Override
    //Initialize the gui
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the fragment manager attaches the returned
        // view itself.
        View view = inflater.inflate(R.layout.tentaiveupdate, container, false);
        preference = new Preference(getContext());
        System.out.println("here is the value " + value);
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        listView = view.findViewById(R.id.listdownloadedapp);
        noapps = view.findViewById(R.id.noapps);
        fixedlayout = view.findViewById(R.id.fixed_layout);
        tentativeLayout = view.findViewById(R.id.tentative_layout);
        // These lookups go through getActivity(), so the host activity's layout must already
        // contain these ids when this view is created. arrageOrder sets click listeners on them
        // and fails on any that is missing.
        filterNameLyt = getActivity().findViewById(R.id.name_filter_layout);
        filterSizeLyt = getActivity().findViewById(R.id.size_filter_layout);
        filterDateLyt = getActivity().findViewById(R.id.date_filter_layout);
        filterName = getActivity().findViewById(R.id.filter_name);
        filterSize = getActivity().findViewById(R.id.filter_size);
        filterDate = getActivity().findViewById(R.id.filter_date);
        nameFilterArw = getActivity().findViewById(R.id.filter_arrow);
        sizeFilterArw = getActivity().findViewById(R.id.size_arrow);
        dateFilterArw = getActivity().findViewById(R.id.date_arrow);

        fixedName = view.findViewById(R.id.fixed_name);
        tentativeName = view.findViewById(R.id.tentative_name);
        pending_countrl = view.findViewById(R.id.pending_countrl);
        pending_count = view.findViewById(R.id.pending_count);
        page_name = view.findViewById(R.id.page_name);
        updateData = new ArrayList<>();
        variesData = new ArrayList<>();
        checkList = new ArrayList<>();
        variesList = new ArrayList<>();

        // Must run after the header views above are found, because it attaches the sort listeners
        // to them.
        arrageOrder(view);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        mFirebaseAnalytics.setCurrentScreen(getActivity(), "TentativeFragment", "TentativeFragment");
        installedAppChecked = new ArrayList<>();
        // Each package-list emission is passed to UpdateUtils.requestServer. Observing with the
        // view lifecycle owner detaches this observer, and the ones below, when the view is
        // destroyed.
        FetchData.INSTANCE.getPkgListLiveData().observe(getViewLifecycleOwner(), appDetails -> {
            System.out.println("Tentative.startGetVersionService " + appDetails.size());
            UpdateUtils.requestServer(getContext(), appDetails);
        });
        // Creates the pending-list LiveData when FetchData has none yet, so the observer below has
        // something to attach to.
        if (FetchData.INSTANCE.getPendingAppsMutableList() == null)
            FetchData.INSTANCE.setPendingAppsMutableList(new MutableLiveData<>());
        if (FetchData.INSTANCE.getPendingAppsMutableList() != null)
            FetchData.INSTANCE.getPendingAppsMutableList().observe(getViewLifecycleOwner(), list -> {
                // installedAppChecked is filled in place, so the filtering pass keeps working on the
                // same object the adapter is given below.
                installedAppChecked.clear();
                installedAppChecked.addAll(list);
                swipeRefreshLayout.setRefreshing(false);
                // Sorted A to Z, ignoring case, before the adapter is built, so the list starts in
                // the order the name header shows.
                Collections.sort(installedAppChecked, (appDetail, t1) ->
                        appDetail.getAppName().toString().compareToIgnoreCase(t1.getAppName().toString()));
                // A new adapter, labeled "Update Found", is built on every emission. Later
                // setListMenu calls point it at checkList or variesList.
                appListViewAdapter = new DownloadedAppListViewAdapter(requireActivity(), installedAppChecked, "Update Found");
                listView.setAdapter(appListViewAdapter);

                // Every emission returns the view to the Updates tab. The count it shows is read
                // from preference, so it reflects the last stored pass until the pass started
                // below finishes.
                setTabSelection(0);
                // To change Text color
                fixedName.setSelected(true);
                tentativeName.setSelected(false);

                // To change name filter arrow down color
                filterName.setSelected(true);
                nameFilterArw.setSelected(true);
                // The header is reset to name as the active key with the down arrow, matching the
                // A-to-Z sort above; nameOrder itself keeps its value.
                nameFilterArw.setImageDrawable(getResources().getDrawable(R.drawable.filter_arrow_down));

                Log.d("sudate", "pending count " + list.size());
                // A new one-shot observer is added for each emission. LiveData hands a newly added
                // observer its latest value once the view is active. If loading is already false,
                // the pass starts at once; otherwise it waits for the first false.
                AppPackageManager.INSTANCE.isLoadingLiveData().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean aBoolean) {
                        Log.d(TAG, "refreshReceiver: >>>>> onChanged " + aBoolean);
                        if (!aBoolean) {
                            // Sorted again so the pass walks the list A to Z even if sendData
                            // replaced the list after the emission.
                            Collections.sort(installedAppChecked, (appDetail, t1) ->
                                    appDetail.getAppName().toString().compareToIgnoreCase(t1.getAppName().toString()));
                            // Buckets, stored-name lists and the index are cleared, so the pass
                            // rebuilds them from scratch instead of appending to a previous pass's
                            // results.
                            checkList.clear();
                            variesList.clear();
                            updateData.clear();
                            variesData.clear();
                            i = 0;
                            // AppPackageManager's map is the first version source. A package found
                            // in it is classified at once; any other package is looked up on its
                            // own.
                            getAppListFilter(AppPackageManager.INSTANCE.getAppsHashmap());
                            // Removed right after the pass starts, so later loading changes do not
                            // start a second pass from this emission.
                            AppPackageManager.INSTANCE.isLoadingLiveData().removeObserver(this);
                        }
                    }
                });
            });


        // Replaces the list reference and scans the apps again. The list the adapter already holds
        // is left alone, and the pending-list emission of the new scan fills the new list.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                installedAppChecked = new ArrayList<>();
                // Starts a new installed-app scan. Its results come back through the package-list
                // and pending-list observers above, and the pending-list observer turns the
                // refresh spinner off.
                FetchData.INSTANCE.getInstalledApps(getContext());
            }
        });

        fixedlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Updates tab: shows checkList as the last pass or setPendingFilterList left it.
                setTabSelection(0);
                fixedName.setSelected(true);
                tentativeName.setSelected(false);

                if (appListViewAdapter != null) {
                    appListViewAdapter.setListMenu(checkList);
                }
                // Re-registers the error observer each time a tab is chosen.
                showErrorPrompt();
            }
        });

        tentativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tentative tab: shows variesList as the last pass or setPendingFilterList left
                // it.
                setTabSelection(1);
                fixedName.setSelected(false);
                tentativeName.setSelected(true);
                if (appListViewAdapter != null) {
                    appListViewAdapter.setListMenu(variesList);
                }
                showErrorPrompt();
            }
        });
        return view;
    }

    /**
     * Rebuilds both buckets and both stored lists from the availableVersion already set on each
     * entry, without any lookups. The parameter named variesData shadows the field of the same
     * name, so the String list is reached as this.variesData.
     */
    private void setVeriesListFilter(List<AppDetail> variesData) {
        variesList.clear();
        checkList.clear();
        this.variesData.clear();
        updateData.clear();
        for (int i = 0; i < variesData.size(); i++) {
            String serverV = variesData.get(i).getAvailableVersion();
            Log.d("TAG", "checkVersion11: "+variesData.get(i).getCurrentVersion()+" available version "+ variesData.get(i).getAvailableVersion()+ " name "+ variesData.get(i).getAppName()+"server value "+serverV);
            // An entry reading "Varies with device" goes to the Tentative bucket. Any other entry
            // goes to Updates only if its available version is non-empty, its current version is
            // known, and the two differ. Current "1.0" with available "1.1" is an update. "1.0"
            // against "1.0" lands in neither bucket, whereas updateAppData puts equal versions in
            // the Tentative bucket.
            if (serverV.equals("Varies with device")){
                this.variesList.add(variesData.get(i));
                    this.variesData.add(variesData.get(i).getPkgName());
            }else {
               if( !serverV.equals("") && variesData.get(i).getCurrentVersion() != null  && !variesData.get(i).getCurrentVersion().equals(serverV)){
                   this.checkList.add(variesData.get(i));
                   this.updateData.add(variesData.get(i).getPkgName());
               }
            }
        }
        // Written once the buckets are rebuilt; an empty input stores empty lists.
        preference.setUpdateApps(updateData);
        Log.d(TAG, "refreshReceiver: >> sjksksks : >>>> 11111 size "+ updateData.size());
        preference.setVariesApps(this.variesData);
    }

    /**
     * The open tab: 0 for Updates, 1 for Tentative. Set by setTabSelection and read by tabList and
     * setPendingFilterList.
     */
    private int tabCount = 0;

    // The open tab's list, which the sort header and the sort dialog order and show.
    private List<AppDetail> tabList() {
        // Any value other than 1 selects checkList.
        return tabCount == 1 ? variesList : checkList;
    }

    // Select menu and load contents
    private void setTabSelection(int index) {
        // Only 0 and 1 have an effect; any other index leaves tabCount, the backgrounds and the
        // header untouched.
        switch (index) {
            case 0:
                // Highlight the updates tab
                tabCount = 0;
                fixedlayout.setBackgroundResource(R.drawable.ic_pen_swi_bg);
                tentativeLayout.setBackgroundResource(R.color.trans);
                // The count is the size of the stored package-name list, not of checkList, so it
                // reflects the last write to preference.
                List<String> update = new ArrayList(preference.getUpdateApps());
                pending_count.setText(String.valueOf(update.size()));
                Log.d(TAG, "refreshReceiver: >> sjksksks : >>>> size settt. 00000.  " + update.size());
                page_name.setText("Updates");
                break;
            case 1:
                tabCount = 1;
                fixedlayout.setBackgroundResource(R.color.trans);
                tentativeLayout.setBackgroundResource(R.drawable.ic_pen_swi_bg);
                page_name.setText("Tentative Updates");
                // Like the Updates count, this comes from preference rather than from variesList.
                pending_count.setText(String.valueOf(preference.getVariesApps().size()));
                Log.d(TAG, "refreshReceiver: >> sjksksks : >>>> size settt. 111111.  ");
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Replaces the list that the filtering pass works on. The adapter keeps
     * its own list until setListMenu is called.
     */
    public void sendData(List<AppDetail> pendingAppsList) {
        this.installedAppChecked = pendingAppsList;
    }

    /**
     * Returns the current reference. After a swipe refresh this is the new empty list until the
     * next pending-list emission fills it.
     */
    public List<AppDetail> getData() {
        return installedAppChecked;
    }

    /**
     * Rebuilds the buckets from the given list, then reapplies the open tab so its count is reread
     * from the lists just stored. It then shows that tab's bucket if an adapter exists.
     */
    public void setPendingFilterList(List<AppDetail> variesList) {
        setVeriesListFilter(variesList);
        setTabSelection(tabCount);
        if (tabCount == 1) {
            if (appListViewAdapter != null)
                appListViewAdapter.setListMenu(this.variesList);
        } else if (tabCount == 0) {
            if (appListViewAdapter != null)
                appListViewAdapter.setListMenu(this.checkList);
        }
    }


    // to get size file formate
    public static String getFileSize(long size) {
        // Zero and negative sizes return "0" with no unit, which also keeps log10 away from
        // non-positive input.
        if (size <= 0)
            return "0";
        final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        // digitGroups is the number of whole 1024 steps in size. For 1536, log10(1536)/log10(1024)
        // is about 1.06, cast to 1, so 1536/1024 = 1.5 formats as "1.5 KB". For 1023 the result is
        // 0, giving "1,023 B".
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        // The pattern keeps at most one decimal place and groups thousands with separators.
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }


    /**
     * Set in onCreateView and used there to report the current screen.
     */
    FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Each header control marks its own label and arrow as selected and the other two as not. It
     * then sorts the open tab's list in place by its key, in the direction its flag gives, hands
     * that list to the adapter and flips the flag.
     */
    @SuppressLint("UseCompatLoadingForDrawables")

    // To sort the   pending list based on date size and name
    private void arrageOrder(View view) {

        filterNameLyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterName.setSelected(true);
                nameFilterArw.setSelected(true);
                filterSize.setSelected(false);
                sizeFilterArw.setSelected(false);
                filterDate.setSelected(false);
                dateFilterArw.setSelected(false);

                // When nameOrder is true the sort is A to Z with the down arrow, then the flag
                // becomes false. When it is false the sort is Z to A with the coloured arrow, then
                // true. If no adapter exists yet, the exception from setListMenu is caught, so the
                // list ends up sorted but not shown.
                if (nameOrder) {
                    try {
                        nameFilterArw.setImageDrawable(getResources().getDrawable(R.drawable.filter_arrow_down));
                        // Collections.sort is stable, so names that are equal ignoring case keep
                        // their previous relative order.
                        Collections.sort(tabList(), new Comparator<AppDetail>() {
                            @Override
                            public int compare(AppDetail appDetail, AppDetail t1) {
                                return appDetail.getAppName().toString()
                                        .compareToIgnoreCase(t1.getAppName().toString());
                            }
                        });
                        appListViewAdapter.setListMenu(tabList());
                    } catch (Exception e) {

                    }
                    nameOrder = false;
                } else {
                    try {
                        nameFilterArw.setImageDrawable(getResources().getDrawable(
                                R.drawable.filter_arrow_color));
                        Collections.sort(tabList(), new Comparator<AppDetail>() {
                            @Override
                            public int compare(AppDetail appDetail, AppDetail t1) {
                                return t1.getAppName().toString()
                                        .compareToIgnoreCase(appDetail.getAppName().toString());
                            }
                        });
                        appListViewAdapter.setListMenu(tabList());
                    } catch (Exception e) {

                    }
                    nameOrder = true;
                }
            }
        });

        filterSizeLyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterName.setSelected(false);
                nameFilterArw.setSelected(false);
                filterSize.setSelected(true);
                sizeFilterArw.setSelected(true);
                filterDate.setSelected(false);
                dateFilterArw.setSelected(false);

                // When sizeOrder is true the smallest APK comes first and the flag becomes false.
                // When it is false the largest comes first and the flag becomes true.
                if (sizeOrder) {
                    try {
                        sizeFilterArw.setImageDrawable(getResources().getDrawable(R.drawable.filter_arrow_down));
                        Collections.sort(tabList(), new Comparator<AppDetail>() {
                            @Override
                            public int compare(AppDetail appDetail, AppDetail t1) {
                                // The cast boxes the length so Long.compareTo can order the two
                                // values.
                                return ((Long) appDetail.getApkLength()).compareTo(t1.getApkLength());
                            }
                        });
                        appListViewAdapter.setListMenu(tabList());
                    } catch (Exception e) {

                    }
                    sizeOrder = false;
                } else {
                    try {
                        sizeFilterArw.setImageDrawable(getResources().getDrawable(
                                R.drawable.filter_arrow_color));
                        Collections.sort(tabList(), new Comparator<AppDetail>() {
                            @Override
                            public int compare(AppDetail appDetail, AppDetail t1) {
                                return ((Long) t1.getApkLength()).compareTo(appDetail.getApkLength());
                            }
                        });
                        appListViewAdapter.setListMenu(tabList());
                    } catch (Exception e) {

                    }
                    sizeOrder = true;
                }
            }
        });

        filterDateLyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterName.setSelected(false);
                nameFilterArw.setSelected(false);
                filterSize.setSelected(false);
                sizeFilterArw.setSelected(false);
                filterDate.setSelected(true);
                dateFilterArw.setSelected(true);
                // When dateOrder is true the sort is ascending and the flag becomes false. When it
                // is false the sort is descending and the flag becomes true.
                if (dateOrder) {
                    try {
                        dateFilterArw.setImageDrawable(getResources().getDrawable(R.drawable.filter_arrow_down));
                        System.out.println("inside date asc");
                        Collections.sort(tabList(), new Comparator<AppDetail>() {
                            @Override
                            public int compare(AppDetail appDetail, AppDetail t1) {
                                // Dates are compared as decimal strings, so the order matches
                                // numeric order only when both values have the same number of
                                // digits. For 999 and 1000, the first characters '9' and '1'
                                // decide, so 999 sorts after 1000.
                                return Long.toString(appDetail.getActualDate()).compareTo(Long.toString(t1.getActualDate()));
                            }
                        });
                        appListViewAdapter.setListMenu(tabList());
                    } catch (Exception e) {

                    }
                    dateOrder = false;
                } else {
                    try {
                        dateFilterArw.setImageDrawable(getResources().getDrawable(
                                R.drawable.filter_arrow_color));
                        Collections.sort(tabList(), new Comparator<AppDetail>() {
                            @Override
                            public int compare(AppDetail appDetail, AppDetail t1) {
                                return Long.toString(t1.getActualDate()).compareTo(Long.toString(appDetail.getActualDate()));
                            }
                        });
                        appListViewAdapter.setListMenu(tabList());
                    } catch (Exception e) {

                    }
                    dateOrder = true;
                }
            }
        });
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.dash_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int item_id = item.getItemId();
        // The filter item is consumed with no action here; all other items go to the superclass.
        if (item_id == R.id.action_filter) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @SuppressLint("UseCompatLoadingForDrawables")

    // Show filter pop up menu
    public void showDialog(final Context activity) {
        // Builds a fresh dialog on every call. Its three options sort with the same flags, arrows
        // and tab list as the header controls, show a toast naming the order, and then dismiss the
        // dialog.
        final Dialog dialog = new Dialog(activity,
                R.style.MyTransparentBottomSheetDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.filter_popmenu_layout);
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(R.color.trans);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.RIGHT;
        wlp.gravity |= Gravity.TOP;

        // datearrw changes only in the oldest-first branch below, where it gets the up arrow.
        datearrw = dialog.findViewById(R.id.install_arw);
        promptDate = dialog.findViewById(R.id.date_filter_ll);
        promptDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // dateOrder is shared with the header, so header clicks and dialog picks alternate
                // as one sequence. True sorts oldest first using the header's string comparison;
                // false sorts newest first.
                if (dateOrder) {
                    try {
                        dateFilterArw.setImageDrawable(getResources().getDrawable(R.drawable.filter_arrow_down));
                        datearrw.setImageDrawable(getResources().getDrawable(R.drawable.ic_filter_arrow_up));
                        System.out.println("inside date asc");
                        Toast.makeText(activity, "Date - Oldest", Toast.LENGTH_SHORT).show();
                        Collections.sort(tabList(), new Comparator<AppDetail>() {
                            @Override
                            public int compare(AppDetail appDetail, AppDetail t1) {
                                return Long.toString(appDetail.getActualDate()).compareTo(Long.toString(t1.getActualDate()));
                            }
                        });
                        appListViewAdapter.setListMenu(tabList());
                    } catch (Exception e) {

                    }
                    dateOrder = false;
                } else {
                    try {
                        dateFilterArw.setImageDrawable(getResources().getDrawable(
                                R.drawable.filter_arrow_color));
                        Toast.makeText(activity, "Date - Latest", Toast.LENGTH_SHORT).show();
                        Collections.sort(tabList(), new Comparator<AppDetail>() {
                            @Override
                            public int compare(AppDetail appDetail, AppDetail t1) {
                                return Long.toString(t1.getActualDate()).compareTo(Long.toString(appDetail.getActualDate()));
                            }
                        });
                        appListViewAdapter.setListMenu(tabList());
                    } catch (Exception e) {

                    }
                    dateOrder = true;
                }
                dialog.dismiss();
            }
        });

        promptSize = dialog.findViewById(R.id.size_filter_ll);
        promptSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // True sorts Low to High and false sorts High to Low, each flipping sizeOrder as
                // the header does.
                if (sizeOrder) {
                    try {
                        Toast.makeText(activity, "Size - Low to High", Toast.LENGTH_SHORT).show();
                        sizeFilterArw.setImageDrawable(getResources().getDrawable(R.drawable.filter_arrow_down));
                        Collections.sort(tabList(), new Comparator<AppDetail>() {
                            @Override
                            public int compare(AppDetail appDetail, AppDetail t1) {
                                return ((Long) appDetail.getApkLength()).compareTo(t1.getApkLength());
                            }
                        });
                        appListViewAdapter.setListMenu(tabList());
                    } catch (Exception e) {

                    }
                    sizeOrder = false;
                } else {
                    try {
                        Toast.makeText(activity, "Size - High to Low", Toast.LENGTH_SHORT).show();
                        sizeFilterArw.setImageDrawable(getResources().getDrawable(
                                R.drawable.filter_arrow_color));
                        Collections.sort(tabList(), new Comparator<AppDetail>() {
                            @Override
                            public int compare(AppDetail appDetail, AppDetail t1) {
                                return ((Long) t1.getApkLength()).compareTo(appDetail.getApkLength());
                            }
                        });
                        appListViewAdapter.setListMenu(tabList());
                    } catch (Exception e) {

                    }
                    sizeOrder = true;
                }
                dialog.dismiss();
            }
        });

        promptName = dialog.findViewById(R.id.name_filter_ll);
        promptName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // True sorts A to Z and false sorts Z to A, each flipping nameOrder as the header
                // does.
                if (nameOrder) {
                    try {
                        Toast.makeText(activity, "Name - A to Z", Toast.LENGTH_SHORT).show();
                        nameFilterArw.setImageDrawable(getResources().getDrawable(R.drawable.filter_arrow_down));
                        Collections.sort(tabList(), new Comparator<AppDetail>() {
                            @Override
                            public int compare(AppDetail appDetail, AppDetail t1) {
                                return appDetail.getAppName().toString()
                                        .compareToIgnoreCase(t1.getAppName().toString());
                            }
                        });
                        appListViewAdapter.setListMenu(tabList());
                    } catch (Exception e) {

                    }
                    nameOrder = false;
                } else {
                    try {
                        Toast.makeText(activity, "Name - Z to A", Toast.LENGTH_SHORT).show();
                        nameFilterArw.setImageDrawable(getResources().getDrawable(
                                R.drawable.filter_arrow_color));
                        Collections.sort(tabList(), new Comparator<AppDetail>() {
                            @Override
                            public int compare(AppDetail appDetail, AppDetail t1) {
                                return t1.getAppName().toString()
                                        .compareToIgnoreCase(appDetail.getAppName().toString());
                            }
                        });
                        appListViewAdapter.setListMenu(tabList());
                    } catch (Exception e) {

                    }
                    nameOrder = true;
                }
                dialog.dismiss();
            }
        });

        dialog.show();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * The list is hidden while FetchData reports an error and shown again when it clears. The
     * observer follows this view's lifecycle, and each tab click replaces the one before.
     */
    private void showErrorPrompt() {
        // Removing every observer this owner holds on the error LiveData before adding a new one
        // keeps repeated tab clicks from stacking observers.
        FetchData.INSTANCE.getShowErrorPrompt().removeObservers(getViewLifecycleOwner());
        FetchData.INSTANCE.getShowErrorPrompt().observe(getViewLifecycleOwner(), show -> {
            if (show) {
                if (!new ServicesUtils(getContext()).checkConnection()) {
                    listView.setVisibility(View.GONE);
                } else {
                    listView.setVisibility(View.GONE);
                }
            } else {
                // A false value makes the list visible again.
                listView.setVisibility(View.VISIBLE);
            }
        });
    }


    // Walks installedAppChecked one entry at a time, resolving each app's available version
    private void getAppListFilter(HashMap<String, String> updateData) {
        // Each call either finishes the pass or handles entry i. A map hit recurses synchronously
        // through updateAppData, so a run of consecutive hits nests one call per app. A lookup
        // resumes the pass from its listener callback instead. The HashMap parameter shadows the
        // updateData field, which this method reaches as this.updateData.
        Log.d(TAG, "refreshReceiver: >> sjksksks : >>>> chchchee size " + i + " totalSize " + this.installedAppChecked.size());
        if (i < this.installedAppChecked.size()) {
            Log.d(TAG, "listFilterVariesApps: 00" + i);
            AppDetail appData = this.installedAppChecked.get(i);
            // A version taken from the map is used as is and is not set on appData.
            if (updateData.containsKey(appData.getPkgName())) {
                Log.d(TAG, "listFilterVariesApps: 11" + i);
                updateAppData(updateData.get(appData.getPkgName()), appData, updateData);
            } else {
                // The pass advances only when this listener answers. A lookup that never calls
                // back leaves the pass stopped at this entry.
                AppPackageManager.INSTANCE.getVersionName(getContext(), appData.getPkgName(), new AppVersionListener() {
                    private boolean answered;

                    @Override
                    public void onUpdateFound(String availableVersion, String latestVersion, long lastSyncTime, String appIcon, boolean appLoader) {
                        // A listener is told again at each later lookup of its app; only its first
                        // answer, while the pass still waits at this entry, moves the pass on.
                        if (answered || i >= installedAppChecked.size() || installedAppChecked.get(i) != appData) return;
                        answered = true;
                        // A null availableVersion puts the app in neither bucket; the pass moves on
                        // to the next entry.
                        if (availableVersion != null) {
                            // Stored on appData so a later setVeriesListFilter over the same
                            // entries can classify it from availableVersion.
                            appData.setAvailableVersion(availableVersion);
                            appData.setLastSyncTime(lastSyncTime);
                            Log.d(TAG, "listFilterVariesApps: " + appData.getCurrentVersion() + " available version " + appData.getAvailableVersion() + " name " + appData.getAppName() + "server value " + availableVersion);
                            updateAppData(availableVersion, appData, updateData);
                        } else {
                            i++;
                            getAppListFilter(updateData);
                        }
                    }
                });
            }
        } else {
            // End of the list: store the current time as the sync time, store both name lists,
            // show the updates count, and reset i so the next pass starts at 0.
            Log.d(TAG, "listFilterVariesApps: Done Meenu >> " + this.checkList.size());
            preference.setLastSyncTime(Calendar.getInstance().getTimeInMillis());
            preference.setUpdateApps(this.updateData);
            Log.d(TAG, "refreshReceiver: >> sjksksks : >>>> 22222 size "+ this.updateData.size());
            preference.setVariesApps(this.variesData);
            // This shows the updates count even when the Tentative tab is open.
            pending_count.setText(String.valueOf(preference.getUpdateApps().size()));
            // An empty checkList leaves the adapter on its current list, so when no updates are
            // found the list set at the emission stays visible.
            if (this.checkList != null && checkList.size() > 0)
                appListViewAdapter.setListMenu(this.checkList);
            i = 0;
        }

    }

    /**
     * Classifies one resolved app and advances the pass. "Varies with device", or an available
     * version equal to the installed one, goes to the Tentative bucket; anything else goes to
     * Updates. Current "2.3" with available "2.4" is an update. The field lists are reached
     * through this because the parameter named updateData is the version map.
     */
    private void updateAppData(String availableVersion, AppDetail appData, HashMap<String, String> updateData) {
        if (availableVersion.equals(appData.getCurrentVersion()) || availableVersion.equals("Varies with device")) {
            System.out.println("TentativeFragment listFilterVariesApps: " + appData.getAppName());
            this.variesData.add(appData.getPkgName());
            this.variesList.add(appData);
        } else {
            System.out.println("TentativeFragment listFilterVariesApps: " + appData.getAppName());
            this.updateData.add(appData.getPkgName());
            checkList.add(appData);
        }
        // Advancing and recursing here means the next entry runs on the same stack after a map
        // hit, or inside the lookup callback otherwise.
        i++;
        getAppListFilter(updateData);
    }

}
