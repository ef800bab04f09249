/*
 * Shows the system-app screen: a toolbar whose button finishes the activity, a count of system
 * apps, an UpdateForDownLoadedAppFragment labelled "System Apps", and a banner from
 * getBannerHeader. installCount puts up a spinner and observes FetchData.INSTANCE. The system-app
 * list sets the count and closes the spinner, the loading flag opens and closes it, and each
 * package list is sent out through UpdateUtils.requestServer. At most one ProgressDialog is held
 * in progressDialog; showProgressDialog creates it and dismissDialog clears it.
 */
package com.appnext.softwareupdateui.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.appnext.softwareupdateapi.updateversion.FetchData;
import com.appnext.softwareupdateui.R;

public class SystemAppActivity extends BaseActivity {
    AppCompatTextView system_count;
    /**
     * Null whenever no spinner is up. The null check in showProgressDialog and the reset in
     * dismissDialog keep one dialog at most.
     */
    private ProgressDialog progressDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_app_activity);

        Toolbar toolbar =  findViewById(R.id.toolbar_system);
        ImageView btn_go = findViewById(R.id.go_btn);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        system_count = findViewById(R.id.system_count);

        btn_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        installCount();

        // savedInstanceState is not checked, so on recreation the restored fragment is replaced by
        // a fresh one.
        getSupportFragmentManager().beginTransaction().replace(R.id.container_system, UpdateForDownLoadedAppFragment.newInstance("System Apps"),null).commit();

        LinearLayout bannerAds = findViewById(R.id.systemBannerAds);
        bannerAds.addView(getBannerHeader());

    }

    public void installCount() {

        showProgressDialog();
        try {
            // These observers are bound to this activity and stop when it is destroyed.
            FetchData.INSTANCE.getSystemAppsMutableList().observe(this, appDetails -> {
                // While data keeps arriving, the FetchData loading flag drives the spinner. The
                // dismissDialog call below still hides it after each emission. Each emission
                // replaces the loading observer of the one before.
                FetchData.INSTANCE.isLoading().removeObservers(this);
                FetchData.INSTANCE.isLoading().observe(this, aBoolean -> {
                    if (aBoolean) {
                        showProgressDialog();
                    } else {
                        dismissDialog();
                    }
                });

                // An empty list leaves system_count unchanged.
                if (appDetails.size() > 0) {
                    system_count.setText(String.valueOf(appDetails.size()));

                }

                dismissDialog();
            });
            // Each new package list is broadcast as a version request through
            // UpdateUtils.requestServer, with this activity as the context.
            FetchData.INSTANCE.getPkgListLiveData().observe(this, pkgList -> {
                UpdateUtils.requestServer(this, pkgList);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy, so the dialog closes while its window still belongs to
        // a live activity.
        dismissDialog();
        super.onDestroy();
    }


    private void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage("Loading. Please wait.");
            progressDialog.show();
        }
    }

    private void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
