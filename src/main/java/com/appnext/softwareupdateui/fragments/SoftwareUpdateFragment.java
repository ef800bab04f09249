/*
 * Hosts a ViewPager with a single TentativeFragment page supplied by TabsPageAdapter. The caller
 * sets value through newInstance before onActivityCreated, which builds the pager and adapter and
 * obtains Firebase Analytics. Search text and the pending list pass through setFilter, getList and
 * setList to the adapter, which hands them to its fragment. When a detail screen returns with
 * REQUEST_DETAIL_CODE, refreshList swaps in a new adapter built from value and the last list given
 * to setList.
 */
package com.appnext.softwareupdateui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.appnext.softwareupdateapi.updateversion.AppDetail;
import com.appnext.softwareupdateui.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

public class SoftwareUpdateFragment extends BaseFragment implements View.OnClickListener
{

    private ViewPager viewPager;
    public TabsPageAdapter tAdapter;
    private List<AppDetail> installAppsChecked;
    FirebaseAnalytics mFirebaseAnalytics;
    private String value;

    /**
     * This is an instance setter, not a factory. It must run before onActivityCreated for value to
     * reach the first TabsPageAdapter, and refreshList reuses whatever value holds at that time.
     */
    public void newInstance(String value) {
        this.value = value;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        return inflater.inflate(R.layout.activity_softwareupdate, container, false);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        viewPager = getView().findViewById(R.id.pager);
        // Built with the activity's fragment manager, not the child fragment manager. It gets
        // installAppsChecked, which stays null until setList runs.
        tAdapter = new TabsPageAdapter(getActivity().getSupportFragmentManager(), value, 1, installAppsChecked);
        viewPager.setAdapter(tAdapter);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
    }

    @Override
    public void onClick(View v) {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    public void setFilter(final String newText) {
        // Needs onActivityCreated to have run, since tAdapter and viewPager are set there.
        // TabsPageAdapter returns the same TentativeFragment for every position, so this check
        // passes and the search goes to that page.
        Fragment fragment = tAdapter.getItem(viewPager.getCurrentItem());
        if (fragment instanceof TentativeFragment) {
            tAdapter.searchForTentative(newText);
        }
    }

    public void setSorting(Context context) {
        tAdapter.getItem(viewPager.getCurrentItem());
    }

    /**
     * Returns null if the current page is not a TentativeFragment.
     */
    public List<AppDetail> getList() {
        List<AppDetail> appDetails = null;
        Fragment fragment = tAdapter.getItem(viewPager.getCurrentItem());
        if (fragment instanceof TentativeFragment) {
            appDetails = tAdapter.getPendingList();
        }
        return appDetails;
    }

    public void setList(List<AppDetail> appDetails) {
        Fragment fragment = tAdapter.getItem(viewPager.getCurrentItem());
        if (fragment instanceof TentativeFragment) {
            // Kept here so that refreshList can hand the same list to the replacement adapter.
            this.installAppsChecked = appDetails;
            tAdapter.setPendingList(appDetails);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Example: RESULT_OK with an isUninstalled or isFromUpdate extra refreshes. RESULT_OK with
        // neither extra, or with null data, does nothing. Any other result code, such as
        // RESULT_CANCELED, always refreshes.
        if (requestCode == UpdateUtils.REQUEST_DETAIL_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null && data.hasExtra("isUninstalled")) {
                    refreshList();
                } else if (data != null && data.hasExtra("isFromUpdate")) {
                    refreshList();
                }
            } else {
                refreshList();
            }
        }
    }

    public void refreshList() {
        // A new adapter builds a new TentativeFragment, so any filter applied through the old
        // adapter is not carried over. Search and the list calls go to the new page from here on.
        tAdapter = new TabsPageAdapter(getActivity().getSupportFragmentManager(), value, 1, installAppsChecked);
        viewPager.setAdapter(tAdapter);
    }

}
