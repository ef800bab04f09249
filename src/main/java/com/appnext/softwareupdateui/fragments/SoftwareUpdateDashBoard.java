/*
 * Builds the software-update dashboard: it binds the layout's rows, buttons, icons and text, and
 * wires three pairs of click targets, each pair opening the same screen (PendingActivity,
 * DownloadActivity or SystemAppActivity). Two LiveData lists from FetchData.INSTANCE feed the
 * view: the downloaded list sets the count text, and the pending list fills up to four icons and a
 * "+ N more" label. A banner ad is added under the pending block. Between onResume and onPause a
 * NetworkChangeReceiver is registered with LocalBroadcastManager for connectivity intents.
 */
package com.appnext.softwareupdateui.fragments;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.appnext.softwareupdateapi.updateversion.AppDetail;
import com.appnext.softwareupdateapi.updateversion.FetchData;
import com.appnext.softwareupdateapi.updateversion.NetworkChangeReceiver;
import com.appnext.softwareupdateui.R;

import engine.app.adshandler.AHandler;

import java.util.List;

public class SoftwareUpdateDashBoard extends Fragment {

    /**
     * Shows the downloaded-app count and is written only by the download observer below.
     */
    public TextView counts;
    private Button pending_btn, download_btn, system_btn;
    RelativeLayout iconLayout;
    private RelativeLayout pending;
    private RelativeLayout downloaded;
    private RelativeLayout system;
    private ImageView icon1, icon2, icon3, icon4;
    private List<AppDetail> installedApps;
    private TextView tv;
    private LinearLayout nativeAds;
    /**
     * Created in onViewCreated, which runs before onResume, so it is non-null when onResume
     * registers it.
     */
    private NetworkChangeReceiver networkChangeReceiver;

    private SwipeRefreshLayout swipeRefreshLayout;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.software_update_dashboard, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        pending_btn = view.findViewById(R.id.btn_go);
        download_btn = view.findViewById(R.id.btn_download);

        counts = view.findViewById(R.id.download_count);

        system_btn = view.findViewById(R.id.btn_system);

        iconLayout = view.findViewById(R.id.icon_layout);

        icon1 = view.findViewById(R.id.icon1);
        icon2 = view.findViewById(R.id.icon2);
        icon3 = view.findViewById(R.id.icon3);
        icon4 = view.findViewById(R.id.icon4);

        tv = view.findViewById(R.id.tcount);

        nativeAds = view.findViewById(R.id.native_ads_dashboard);


        pending = view.findViewById(R.id.pending_click);
        downloaded = view.findViewById(R.id.download_click);
        system = view.findViewById(R.id.system_click);

        networkChangeReceiver = new NetworkChangeReceiver();


        // The pending row and its button run the same steps, and the downloaded and system pairs
        // below follow the same pattern. A change to one target's destination has to be made to
        // its twin as well.
        pending.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PendingActivity.newInstance("Update Found");

                Intent intent = new Intent(SoftwareUpdateDashBoard.this.getContext(), PendingActivity.class);
                startActivity(intent);

            }
        });

        pending_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                PendingActivity.newInstance("Update Found");

                Intent intent = new Intent(SoftwareUpdateDashBoard.this.getContext(), PendingActivity.class);
                startActivity(intent);
            }
        });

        downloaded.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(SoftwareUpdateDashBoard.this.getContext(), DownloadActivity.class);
                startActivity(intent);
            }
        });

        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(SoftwareUpdateDashBoard.this.getContext(), DownloadActivity.class);
                startActivity(intent);
            }
        });

        system_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(SoftwareUpdateDashBoard.this.getContext(), SystemAppActivity.class);
                startActivity(intent);

            }
        });

        system.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(SoftwareUpdateDashBoard.this.getContext(), SystemAppActivity.class);
                startActivity(intent);

            }
        });

        /**
         * Download
         */
        try {
            // Observing with the view lifecycle owner ties the observer to this view. It stops at
            // onDestroyView, and a recreated view registers a new one, so observers don't pile up
            // when the fragment returns from the back stack.
            FetchData.INSTANCE.getDownloadAppsMutableList().observe(getViewLifecycleOwner(), appDetails -> {
                // An empty list leaves the count text as it was, whether that is the layout's text
                // or an earlier count.
                if (appDetails.size() > 0) {
                    int countDownload = appDetails.size();
                    Log.d("TAG", "install size " + countDownload);
                    // Example: a list of 12 apps gives "12 Downloaded Apps".
                    counts.setText(countDownload + " Downloaded Apps");
                }

            });
        } catch (Exception e) {
            // A failure is only logged, and onViewCreated goes on to the pending block.
            e.printStackTrace();
            Log.d("sudate", "fetch data " + e);
        }


        /**
         * Pending Apps
         */
        try {
            FetchData.INSTANCE.getPendingAppsMutableList().observe(getViewLifecycleOwner(), appDetails -> {
                if (appDetails.size() > 0) {
                    int count = appDetails.size();

                    // show the icons of the first four pending apps
                    icon1.setImageDrawable(appDetails.get(0).getImage());
                    // Each guard keeps get(i) within the list's bounds. With 2 pending apps only
                    // icon1 and icon2 change, and icon3 and icon4 keep what they showed before.
                    if (count > 1) icon2.setImageDrawable(appDetails.get(1).getImage());
                    if (count > 2) icon3.setImageDrawable(appDetails.get(2).getImage());
                    if (count > 3) icon4.setImageDrawable(appDetails.get(3).getImage());

                    // Example: 6 pending apps give "+ 2 more", the four shown icons being left out
                    // of the count; four or fewer show no count.
                    int tv_value = appDetails.size() - 4;

                    if (tv_value > 0)
                    tv.setText("+ " + String.valueOf(tv_value) + " more");


                }
            });
            // This sits inside the same try, so if registering the pending observer throws, the
            // banner is not added. The ad view is requested with the placement key SU_DASH.
            nativeAds.addView(AHandler.getInstance().getBannerRectangle(getActivity(), "SU_DASH"));
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("sudate", "fetch pending data " + e);
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        showErrorPrompt();

        IntentFilter filter = new IntentFilter(android.net.ConnectivityManager.CONNECTIVITY_ACTION);

        // LocalBroadcastManager delivers only intents sent in-process through its own
        // sendBroadcast. This receiver hears CONNECTIVITY_ACTION only if the app re-sends it
        // there. Registration runs on every resume, and onPause undoes it.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(networkChangeReceiver, filter);


    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(networkChangeReceiver);
    }

    private void showErrorPrompt() {

    }


}
