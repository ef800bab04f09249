package com.appnext.softwareupdateui.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.appnext.softwareupdateui.R;
import com.drametix.versionupdate.AppPackageManager;

/**
 * Details of one app opened from a list row (extras "PackageName" and "type"): icon, name,
 * installed and available version, size and date. Update opens the store page and Uninstall asks
 * the system to remove the app; either way the list is told through the result extras
 * "isFromUpdate" / "isUninstalled".
 */
public class DownLoadAppDetails extends BaseActivity {

    private String packageName;
    private TextView availableVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.download_app_details);
        packageName = getIntent().getStringExtra(UpdateUtils.KEY_PACKAGE_NAME);
        String type = getIntent().getStringExtra("type");

        ImageView back = findViewById(R.id.details_back);
        TextView typeTv = findViewById(R.id.details_type);
        ImageView icon = findViewById(R.id.details_icon);
        TextView name = findViewById(R.id.details_name);
        TextView pkg = findViewById(R.id.details_package);
        TextView currentVersion = findViewById(R.id.details_current_version);
        availableVersion = findViewById(R.id.details_available_version);
        TextView size = findViewById(R.id.details_size);
        TextView date = findViewById(R.id.details_install_date);
        Button update = findViewById(R.id.details_update);
        Button uninstall = findViewById(R.id.details_uninstall);

        typeTv.setText(type);
        icon.setImageDrawable(UpdateUtils.getAppIcon(this, packageName));
        name.setText(UpdateUtils.getAppName(this, packageName));
        pkg.setText(getString(R.string.su_package) + ": " + packageName);
        currentVersion.setText(getString(R.string.su_current_version) + ": " + UpdateUtils.getAppCurrentVersion(this, packageName));
        size.setText(getString(R.string.su_size) + ": " + UpdateUtils.getApkSize(this, packageName));
        date.setText(getString(R.string.su_install_date) + ": " + UpdateUtils.getAppInstallationDate(this, packageName));

        // The available version comes from the version lookup: its map when it already holds the
        // app, otherwise the lookup answers later.
        String version = AppPackageManager.INSTANCE.getAppsHashmap().get(packageName);
        if (version != null) {
            showAvailableVersion(version);
        } else {
            showAvailableVersion("-");
            AppPackageManager.INSTANCE.getVersionName(this, packageName, (versionName, pkgName, lastSyncTime, requestType, webViewLoading) -> {
                if (versionName != null) showAvailableVersion(versionName);
            });
        }

        back.setOnClickListener(v -> finish());

        update.setOnClickListener(v -> {
            UpdateUtils.appToDownload(DownLoadAppDetails.this, packageName);
            Intent data = new Intent();
            data.putExtra(UpdateUtils.KEY_PACKAGE_NAME, packageName);
            data.putExtra("isFromUpdate", true);
            setResult(RESULT_OK, data);
            finish();
        });

        uninstall.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName));
            startActivityForResult(intent, UpdateUtils.REQUEST_UNINSTALL_CODE);
        });

        LinearLayout banner = findViewById(R.id.details_banner);
        banner.addView(getBannerHeader());
    }

    private void showAvailableVersion(String version) {
        availableVersion.setText(getString(R.string.su_available_version) + ": " + version);
    }

    /**
     * Back from the system's uninstall screen: if the app is gone, the list is told and this
     * screen closes; if it was kept, the screen stays.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == UpdateUtils.REQUEST_UNINSTALL_CODE && !UpdateUtils.isAppInstalled(this, packageName)) {
            Intent result = new Intent();
            result.putExtra(UpdateUtils.KEY_PACKAGE_NAME, packageName);
            result.putExtra("isUninstalled", true);
            setResult(RESULT_OK, result);
            finish();
        }
    }
}
