/*
 * Feeds a ListView of installed apps with banner ads mixed in. The shown list, dataList, gets a
 * placeholder AppDetail at positions 6, 20, 30 and so on, and getView draws those positions as ad
 * rows and all others as app rows. An app row shows name, size and install date, plus a last-check
 * label filled in by an AppVersionListener callback. Clicking the row or its button opens
 * DownLoadAppDetails for that package, but only when a network is connected. Two search paths
 * rebuild dataList: filter() matches a substring against filterList, and getFilter() matches a
 * prefix against dummy; when there are results, both end in setListMenu, which puts the
 * placeholders back. The type string picks the button label and the analytics event names.
 */
package com.appnext.softwareupdateui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.appnext.softwareupdateapi.updateversion.AppDetail;
import com.appnext.softwareupdateui.R;
import com.drametix.versionupdate.AppPackageManager;
import com.drametix.versionupdate.listener.AppVersionListener;

import engine.app.adshandler.AHandler;
import engine.app.analytics.AppAnalyticsKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DownloadedAppListViewAdapter extends BaseAdapter implements Filterable {

    /**
     * The list the ListView shows, placeholders included; every lookup by position goes through
     * it.
     */
    public List<AppDetail> dataList;
    /**
     * Copy of the constructor's list without placeholders, searched by filter().
     */
    public List<AppDetail> filterList;
    private final Activity context;
    public boolean isEmptyResult;
    /**
     * Values returned by getItemViewType; they must stay within 0 to getViewTypeCount() minus 1
     * for ListView recycling to work.
     */
    private final int TYPE_VIEW_ADS = 0;
    private final int TYPE_VIEW_LIST = 1;
    private final String type;
    /**
     * A second copy of the constructor's list without placeholders, searched by getFilter().
     */
    public List<AppDetail> dummy;

    public DownloadedAppListViewAdapter(Activity context, List<AppDetail> listData, String type) {
        this.context = context;
        this.dataList = new ArrayList<>(listData);
        this.filterList = new ArrayList<>(listData);
        this.dummy = new ArrayList<>(listData);
        this.type = type;
        // Each pass reads dataList.size() again, so the bound grows as placeholders go in. With 25
        // apps, i=6 inserts one (size 26) and i=20 inserts another (size 27). The loop then ends
        // at 27 before reaching 30, leaving placeholders at 6 and 20 with all 25 apps around them.
        for (int i = 0; i < dataList.size(); i++) {
            if (i == 6 || (i % 10 == 0 && i > 10)) {
                dataList.add(i, getDummyApp());
            }
        }
    }

    /**
     * Copies the given list, so the caller's list is left unchanged, then inserts placeholders by
     * the constructor's rule and asks the ListView to redraw. With 8 apps only position 6 gets
     * one, and the last app moves to position 8.
     */
    public void setListMenu(List<AppDetail> list) {
        this.dataList = new ArrayList<>(list);
        for (int i = 0; i < dataList.size(); i++) {
            if (i == 6 || (i % 10 == 0 && i > 10)) {
                this.dataList.add(i, getDummyApp());
            }
        }
        DownloadedAppListViewAdapter.this.notifyDataSetChanged();
    }

    @Override
    public int getViewTypeCount() {
        // There are two layouts, ad and app, so the ListView hands a recycled view back only to
        // rows of the type it came from.
        return 2;
    }

    // Position 6 and every tenth position after 10 hold a banner ad
    @Override
    public int getItemViewType(int position) {
        if (position == 6 || (position % 10 == 0 && position > 10)) {
            return TYPE_VIEW_ADS;
        } else {
            return TYPE_VIEW_LIST;
        }
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // This test uses the same rule as the placeholder insertion, so ad rows fall exactly on
        // the inserted placeholders.
        if (getItemViewType(position) == TYPE_VIEW_LIST) {

            ViewHolder holder;
            System.out.println("checking viewType List");
            // Child views are looked up once per inflated row and cached in its tag; recycled rows
            // reuse them.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.updatedownloadedapplistview, parent, false);
                holder.imageView = convertView.findViewById(R.id.iconList);
                holder.appName = convertView.findViewById(R.id.listViewAppDisplay);
                holder.apkSize = convertView.findViewById(R.id.listViewApkSize);
                holder.installDate = convertView.findViewById(R.id.listViewInstallationDate);
                holder.appUpdateButton = convertView.findViewById(R.id.listViewClickUpdate);
                holder.progressBar = convertView.findViewById(R.id.progressBar);
                holder.layout = convertView.findViewById(R.id.holeLayoutClick);
                holder.tvLastCheck = convertView.findViewById(R.id.tvLastCheck);
                holder.tvLastDay = convertView.findViewById(R.id.tvLastDay);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // A position beyond the list returns the row without binding it.
            if (position < dataList.size()) {
                ViewHolder viewHolder = holder;
                Preference preference = new Preference(context);
                // A recycled row may still show the labels of the app it showed before.
                holder.tvLastCheck.setVisibility(View.GONE);
                holder.tvLastDay.setVisibility(View.GONE);
                String rowPkgName = dataList.get(position).getPkgName();
                holder.pkgName = rowPkgName;
                AppPackageManager.INSTANCE.getVersionName(context, dataList.get(position).getPkgName(), new AppVersionListener() {
                    @Override
                    public void onUpdateFound(String pkgName, String playStoreVersionName, long dateTime, String currentVersionCode, boolean isUpdateFound) {
                        // A dateTime of 0 leaves both labels as they are. A non-zero day
                        // difference shows "pending since N Days"; zero shows the last check date.
                        // An answer that comes after the row was bound to another app is dropped.
                        if (dateTime != 0 && rowPkgName.equals(viewHolder.pkgName)) {
                            viewHolder.tvLastCheck.setVisibility(View.VISIBLE);
                            long lastDate = UpdateUtils.daysDifferent(System.currentTimeMillis(), dateTime);
                            if (lastDate != 0) {
                                viewHolder.tvLastDay.setVisibility(View.VISIBLE);
                                viewHolder.tvLastCheck.setText(context.getResources().getString(R.string.pending_since));
                                viewHolder.tvLastDay.setText(lastDate + " Days");
                            } else {
                                viewHolder.tvLastCheck.setText(context.getResources().getString(R.string.last_check) + " " + UpdateUtils.getDateFormat(dateTime));
                            }
                        }
                    }
                });
                // Shows the spinner for an app that is still loading; the preference check below
                // runs afterwards and sets the final visibility.
                if (dataList.get(position).isLoading()) {
                    holder.progressBar.setVisibility(View.VISIBLE);
                    holder.appUpdateButton.setVisibility(View.GONE);
                    System.out.println("app loading " + dataList.get(position).isLoading());
                } else {
                    holder.progressBar.setVisibility(View.GONE);
                    holder.appUpdateButton.setVisibility(View.VISIBLE);
                }

                // Runs 5000 ms later on the looper of the thread that binds rows, and shows the
                // button only if the key is still unchecked at that time.
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        if (!preference.isKeyChecked()) {
                            viewHolder.progressBar.setVisibility(View.GONE);
                            viewHolder.appUpdateButton.setVisibility(View.VISIBLE);
                        }
                    }
                };

                // Until preference.isKeyChecked() returns true, every bind shows the spinner and
                // schedules the runnable, overriding the loading state set above. Once it is true,
                // the button shows whatever isLoading() returned.
                if (!preference.isKeyChecked()) {
                    holder.progressBar.setVisibility(View.VISIBLE);
                    holder.appUpdateButton.setVisibility(View.GONE);
                    new Handler().postDelayed(runnable, 5000);
                } else {
                    holder.progressBar.setVisibility(View.GONE);
                    holder.appUpdateButton.setVisibility(View.VISIBLE);
                }

                holder.imageView.setImageDrawable(dataList.get(position).getImage());
                holder.appName.setText(dataList.get(position).getAppName());
                holder.apkSize.setText("Size : " + dataList.get(position).getAppSize());
                holder.installDate.setText(dataList.get(position).getInstallDate());
                System.out.println("DownloadedAppListViewAdapter.getView type" + type);
                // The label is chosen by type, ignoring case: "Update Found" gives Update, and any
                // other type gives Check.
                if (type.equalsIgnoreCase("Update Found")) {
                    System.out.println("here is button text change " + type);
                    holder.appUpdateButton.setText("Update");
                } else {
                    holder.appUpdateButton.setText("Check");
                }
                // The listeners are set on each bind and capture this position, so a recycled row
                // opens the app it now shows.
                holder.appUpdateButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Types other than these three log no event, but the click still goes on.
                        if (type.equalsIgnoreCase("Downloaded Apps")) {
                            AppAnalyticsKt.logGAEvents(context, "Downloaded_Apps_AppList_click");
                        } else if (type.equalsIgnoreCase("System Apps")) {
                            AppAnalyticsKt.logGAEvents(context, "System_Apps_AppList_click");
                        } else if (type.equalsIgnoreCase("Update Found")) {
                            AppAnalyticsKt.logGAEvents(context, "All_Pending_Update_App_List_click");
                        }
                        // Without a connected active network, only a toast appears and nothing
                        // opens.
                        if (isInternetConnected()) {
                            Intent intent = new Intent(context, DownLoadAppDetails.class);
                            intent.putExtra("PackageName", dataList.get(position).getPkgName());
                            intent.putExtra("type", type);

                            System.out.println("package name is here " + dataList.get(position).getPkgName());
                            // Started for a result with UpdateUtils.REQUEST_DETAIL_CODE, so the
                            // host activity's onActivityResult receives the outcome under that
                            // code.
                            context.startActivityForResult(intent, UpdateUtils.REQUEST_DETAIL_CODE);

                        } else {
                            Toast.makeText(context, R.string.internetConnetion, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                // Works like the button, except that a row click first broadcasts
                // navigation_close.
                holder.layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (type.equalsIgnoreCase("Downloaded Apps")) {
                            System.out.println("DownloadedAppListViewAdapter.onClick Download");
                            AppAnalyticsKt.logGAEvents(context, "Downloaded_Apps_AppList_click");
                        } else if (type.equalsIgnoreCase("System Apps")) {
                            System.out.println("DownloadedAppListViewAdapter.onClick Syatem");
                            AppAnalyticsKt.logGAEvents(context, "System_Apps_AppList_click");
                        } else if (type.equalsIgnoreCase("Update Found")) {
                            AppAnalyticsKt.logGAEvents(context, "All_Pending_Update_App_List_click");
                        }
                        if (isInternetConnected()) {
                            sendBroadcast();
                            Intent intent = new Intent(context, DownLoadAppDetails.class);
                            intent.putExtra("PackageName", dataList.get(position).getPkgName());
                            intent.putExtra("type", type);
                            System.out.println("package name is here " + dataList.get(position).getPkgName());
                            context.startActivityForResult(intent, UpdateUtils.REQUEST_DETAIL_CODE);
                        } else {
                            Toast.makeText(context, R.string.internetConnetion, Toast.LENGTH_SHORT).show();
                        }

                    }
                });
            }
            return convertView;
        } else {
            // The banner is added only when an ad row is first inflated; a recycled ad row keeps
            // the banner it already holds.
            if (convertView == null) {
                ViewHolder viewHolderAds = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.banner_ads_layout, parent, false);
                viewHolderAds.banner_ads = convertView.findViewById(R.id.banner_ads);
                viewHolderAds.banner_ads.addView(AHandler.getInstance().getBannerRectangle(context, "Downloaded_apps"));
                convertView.setTag(viewHolderAds);
            } else {
                ViewHolder viewHolderAds = (ViewHolder) convertView.getTag();
            }
            return convertView;
        }
    }

    /**
     * Lower-cases with the default locale and keeps apps whose name contains the text anywhere, so
     * "ma" keeps both Maps and Gmail. An empty text restores every app from filterList.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        // Clearing first removes the old placeholders too, before setListMenu adds fresh ones.
        dataList.clear();
        if (charText.length() == 0) {
            dataList.addAll(filterList);
        } else {
            for (AppDetail appDetail : filterList) {

                if (appDetail.getAppName().toString().toLowerCase(Locale.getDefault()).contains(charText)) {
                    dataList.add(appDetail);
                }
            }
        }

        // The host activity's count is set before the placeholders go back in, so it counts
        // matched apps only.
        if (context instanceof DownloadActivity) {
            ((DownloadActivity) context).install_count.setText("" + dataList.size());
        }

        if (context instanceof SystemAppActivity) {
            ((SystemAppActivity) context).system_count.setText("" + dataList.size());
        }
        // isEmptyResult marks an empty result.
        if (dataList.size() == 0) {
            isEmptyResult = true;
        } else {
            isEmptyResult = false;
        }
        // Puts the ad placeholders back at the positions that render as ads.
        setListMenu(dataList);
    }

    @Override
    public Filter getFilter() {
        // Android runs performFiltering on a worker thread and publishResults on the main thread;
        // only publishResults changes dataList and the views.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                System.out.println("here is the final 0432 " + constraint);
                FilterResults filterResults = new FilterResults();
                // Local to this run, since runs of several filters can overlap.
                ArrayList<AppDetail> searchList = new ArrayList<AppDetail>();
                // A null or empty constraint returns the whole list.
                if (!(constraint == null || constraint.length() == 0)) {
                    System.out.println("here is the final 0432  else " + constraint + "  " + dataList.size());
                    String s = constraint.toString().toLowerCase();
                    // Searches dummy rather than dataList, so placeholders never match, and keeps
                    // names that start with the text: "ma" matches Maps but not Gmail.
                    for (int i = 0; i < dummy.size(); i++) {
                        System.out.println("here is the final dummy" + dummy.size());
                        if (String.valueOf(dummy.get(i).getAppName()).toLowerCase().startsWith(s)) {
                            // Each match gets a fresh AppDetail with six fields copied; loading
                            // state and current version keep whatever a new AppDetail starts with.
                            AppDetail mPackage = new AppDetail();
                            mPackage.setAppName(dummy.get(i).getAppName());
                            mPackage.setAppSize(dummy.get(i).getAppSize());
                            mPackage.setApkLength(dummy.get(i).getApkLength());
                            mPackage.setInstallDate(dummy.get(i).getInstallDate());
                            mPackage.setPkgName(dummy.get(i).getPkgName());
                            mPackage.setImage(dummy.get(i).getImage());
                            searchList.add(mPackage);
                            System.out.println("here is the final data " + searchList.size());
                            // count and values are set only when something matches, so with no
                            // match values stays null and count stays 0.
                            filterResults.count = searchList.size();
                            filterResults.values = searchList;
                        }
                    }
                } else {
                    System.out.println("here is the final 0432  if ");
                    searchList.addAll(dummy);
                    filterResults.count = searchList.size();
                    filterResults.values = searchList;

                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                System.out.println("constraint " + constraint);
                System.out.println("here if the final result value " + results.values);
                System.out.println("here is final  result count " + results.count);
                System.out.println("here is the final count " + results.count);

                // Reached when a non-empty text matched nothing: the list is emptied with no
                // placeholders, and the no-apps view is shown.
                if (results.values == null && results.count <= 0) {
                    Toast.makeText(context, "No Apps Found!", Toast.LENGTH_LONG).show();
                    UpdateForDownLoadedAppFragment.noApps.setVisibility(View.VISIBLE);
                    dataList.clear();
                    notifyDataSetChanged();
                    System.out.println("here is the final count array " + dataList.size());
                } else {
                    // setListMenu then rebuilds dataList from this run's results with the ad
                    // placeholders reinserted.
                    dataList = (ArrayList<AppDetail>) results.values;
                    setListMenu((List<AppDetail>) results.values);
                    UpdateForDownLoadedAppFragment.noApps.setVisibility(View.GONE);
                }

            }
        };
    }

    /**
     * Per-row cache of views. Ad rows use only banner_ads and app rows use the rest; pkgName
     * records which package the row last bound.
     */
    private class ViewHolder {
        private ImageView imageView;
        private TextView appName;
        private TextView apkSize;
        private TextView installDate;
        private Button appUpdateButton;
        private ProgressBar progressBar;
        private RelativeLayout layout;
        private LinearLayout banner_ads;
        private TextView tvLastCheck;
        private TextView tvLastDay;
        private String pkgName;

    }

    public interface CallBack {
        void filterData(List<AppDetail> packageList);
    }

    /**
     * Looks only at the active network: no active network, or one that is not connected, gives
     * false.
     */
    public boolean isInternetConnected() {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        return (info != null && info.isConnected());
    }

    /**
     * Returns the installed version name, or null when the package is not installed.
     */
    private String getVersion(String packageName) {
        String version = null;
        try {
            version = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
            System.out.println("this is package version " + version);

        } catch (PackageManager.NameNotFoundException e) {
            System.out.println(e);
        }

        return version;
    }

    /**
     * Placeholder filled with fixed "demo" values; its position alone makes getView draw an ad
     * there, so none of its fields are drawn.
     */
    private AppDetail getDummyApp() {
        AppDetail appDetail = new AppDetail();

        appDetail.setAppName("demo");
        appDetail.setInstallDate("demo");
        appDetail.setAppSize("demo");
        appDetail.setPkgName("demo");
        // The image is skipped when context is null; the other fields are set either way.
        if (context != null) {
            appDetail.setImage(context.getResources().getDrawable(app.pnd.adshandler.R.drawable.app_icon));
        }
        appDetail.setApkLength(1L);
        appDetail.setCurrentVersion("demo");
        return appDetail;
    }

    /**
     * Sent through LocalBroadcastManager, so only receivers registered with it in this app's
     * process get the navigation_close action with close set to true.
     */
    public void sendBroadcast() {
        Intent close_navigation_drawer = new Intent("navigation_close");
        close_navigation_drawer.putExtra("close", true);
        LocalBroadcastManager.getInstance(context).sendBroadcast(close_navigation_drawer);
    }
}
