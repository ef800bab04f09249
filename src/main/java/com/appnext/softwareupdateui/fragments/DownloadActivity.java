/*
 * Runs the downloaded-apps screen: a toolbar whose go button closes it, a fragment that lists
 * downloaded apps, a banner view, and a count of those apps. installCount subscribes to shared
 * FetchData LiveData, with this activity as lifecycle owner. Each list emission sets the count and
 * clears the spinner, and each package-list emission is passed to UpdateUtils.requestServer. The
 * spinner is one ProgressDialog kept in progressDialog: it is created on show, set back to null on
 * dismiss, and dismissed again in onDestroy.
 */
package com.appnext.softwareupdateui.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.appnext.softwareupdateapi.updateversion.FetchData;
import com.appnext.softwareupdateui.R;

public class DownloadActivity extends BaseActivity {
    /**
     * Public so that the list adapter's filter() can write the number of matching apps into it.
     */
    public AppCompatTextView install_count;
    /**
     * Set by showProgressDialog and reset to null by dismissDialog; while it is non-null, no
     * second dialog is created.
     */
    private ProgressDialog progressDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.download_activity);
        Toolbar toolbar = findViewById(R.id.toolbar_download);
        AppCompatImageView go_btn = findViewById(R.id.go_btn);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        install_count = findViewById(R.id.install_count);

        go_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        installCount();

        // Show the downloaded apps list
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container_download, UpdateForDownLoadedAppFragment.newInstance("Downloaded Apps"), null)
                .commit();

        LinearLayout linearLayout = findViewById(R.id.downloadBannerAds);
        linearLayout.addView(getBannerHeader());
    }


    /**
     * The observers are tied to this activity's lifecycle, so they stop when it is destroyed. The
     * try covers only their registration, not exceptions thrown later inside the lambdas.
     */
    public void installCount() {
        showProgressDialog();
        try {
            FetchData.INSTANCE.getDownloadAppsMutableList().observe(this, items -> {

                // Each list emission replaces the loading observer of the one before; it toggles
                // the dialog.
                FetchData.INSTANCE.isLoading().removeObservers(DownloadActivity.this);
                FetchData.INSTANCE.isLoading().observe(DownloadActivity.this, loading -> {
                    if (loading) {
                        showProgressDialog();
                    } else {
                        dismissDialog();
                    }
                });

                // An empty list leaves the count text as it was, but the dialog is still dismissed
                // below.
                if (items.size() > 0) {
                    install_count.setText(String.valueOf(items.size()));
                }
                dismissDialog();
            });


            // Each emitted package list is handed to UpdateUtils.requestServer together with this
            // activity.
            FetchData.INSTANCE.getPkgListLiveData().observe(this, items -> {
                UpdateUtils.requestServer(this, items);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void showProgressDialog() {
        // The null check means that repeated calls, here and from the loading observer, show only
        // one dialog.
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

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so that the dialog's window does not outlive the
        // activity.
        dismissDialog();
        super.onDestroy();
    }

}
