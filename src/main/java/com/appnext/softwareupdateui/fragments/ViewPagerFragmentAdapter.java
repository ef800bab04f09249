/*
 * Pager adapter over a list of fragments filled by addFragment, whose size is the page count.
 * getItem also logs an analytics event named for the page's position.
 */
package com.appnext.softwareupdateui.fragments;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import engine.app.analytics.AppAnalyticsKt;

import java.util.ArrayList;

@SuppressWarnings("deprecation")

public class ViewPagerFragmentAdapter extends FragmentPagerAdapter {

    //array list of fragment
    private final ArrayList<Fragment> fragmentArrayList = new ArrayList<>();

    Context mContext;

    public ViewPagerFragmentAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.mContext = context;

    }

    //get the fragment at the position
    @Override
    public Fragment getItem(int position) {

        // FragmentPagerAdapter calls getItem only when it first builds a page, so an event is
        // logged once per page creation, not on every swipe. Every position above 1 logs the
        // system event.
        if (position == 0)
            AppAnalyticsKt.logGAEvents(mContext,"Dash_Bottom_Pending");
        else if (position == 1)
            AppAnalyticsKt.logGAEvents(mContext,"Dash_Bottom_Downloaded");
        else
            AppAnalyticsKt.logGAEvents(mContext,"Dash_Bottom_System");
        return fragmentArrayList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentArrayList.size();
    }

    //funtion to add fragments
    public void addFragment(Fragment fragment) {
        fragmentArrayList.add(fragment);
    }
}
