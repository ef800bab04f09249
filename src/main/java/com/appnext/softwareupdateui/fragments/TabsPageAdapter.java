/*
 * Pager adapter that serves one TentativeFragment, made in the constructor, for every position,
 * and passes work on to it. searchForTentative filters that fragment's list adapter and switches
 * between its list and empty view and the visibility of pending_countrl. getPendingList and
 * setPendingList read and set its data. setListMenu copies a list into dataList and adds
 * placeholder entries built by getDummyApp.
 */
package com.appnext.softwareupdateui.fragments;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.appnext.softwareupdateapi.R;
import com.appnext.softwareupdateapi.updateversion.AppDetail;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")

public class TabsPageAdapter extends FragmentStatePagerAdapter {


    private int mNumOfTabs;
    private String value;
    private TentativeFragment tentativeFragment;
    private List<AppDetail> dataList;
    private Context context;

    public TabsPageAdapter(FragmentManager fm, String value, int mNumOfTabs, List<AppDetail> appDetails) {

        // The same number is passed to the super constructor as its behavior argument. Callers
        // pass 1, which is BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT.
        super(fm, mNumOfTabs);
        this.mNumOfTabs = mNumOfTabs;
        this.value = value;
        this.dataList = appDetails;
        tentativeFragment = new TentativeFragment();

    }

    @Override
    public Fragment getItem(int position) {

        // Every position returns the one fragment made in the constructor, so a new adapter always
        // means a new TentativeFragment.
        return tentativeFragment;
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }

    void searchForTentative(String newText) {
        // A null query is ignored and leaves the filter and views as they are. An empty query
        // clears the filter and shows pending_countrl again.
        if (newText == null) return;
        if (TextUtils.isEmpty(newText)) {
            tentativeFragment.appListViewAdapter.filter("");
            tentativeFragment.pending_countrl.setVisibility(View.VISIBLE);
        } else {
            tentativeFragment.appListViewAdapter.filter(newText);
            tentativeFragment.pending_countrl.setVisibility(View.GONE);

        }
        // The adapter sets isEmptyResult after filtering; when it is true, the empty view replaces the
        // list.
        if (tentativeFragment.appListViewAdapter.isEmptyResult) {
            tentativeFragment.noapps.setVisibility(View.VISIBLE);
            tentativeFragment.listView.setVisibility(View.GONE);
        } else {
            tentativeFragment.listView.setVisibility(View.VISIBLE);
            tentativeFragment.noapps.setVisibility(View.GONE);
        }
    }

    public void setListMenu(List<AppDetail> list) {
        this.dataList = new ArrayList<>(list);
        Log.d("UpdateForDownloadedApp", "pendingFilterData: list item 00 = " + dataList);

        for (int i = 0; i < dataList.size(); i++) {

            // The list grows as placeholders go in, so the loop bound moves with it. Example: 25
            // items get a placeholder at index 6 (size 26) and one at index 20 (size 27). Index 30
            // is never reached, so there are two placeholders.
            if (i == 6 || (i % 10 == 0 && i > 10)) {
                dataList.add(i, getDummyApp());
            }

        }
        this.notifyDataSetChanged();
        Log.d("UpdateForDownloadedApp", "pendingFilterData: list item 00 = " + dataList);
    }

    private AppDetail getDummyApp() {
        AppDetail dumyApp = new AppDetail();
        dumyApp.setAppName("demo");
        dumyApp.setInstallDate("demo");
        dumyApp.setAppSize("demo");
        dumyApp.setPkgName("demo");

        // The icon is set only when context is non-null; otherwise the placeholder has no image.
        if (context != null) {
            Drawable errorDrwable = context.getResources().getDrawable(R.drawable.app_icon);
            dumyApp.setImage(errorDrwable);
        }

        dumyApp.setApkLength(1L);
        dumyApp.setCurrentVersion("demo");
        return dumyApp;
    }

    List<AppDetail> getPendingList() {
        return tentativeFragment.getData();
    }

    void setPendingList(List<AppDetail> appDetails) {
        tentativeFragment.setPendingFilterList(appDetails);
    }

    public interface pendingCallback {
        void pendingFilterData(List<AppDetail> list);
    }
}
