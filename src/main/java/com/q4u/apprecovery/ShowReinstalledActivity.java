/*
 * Shows a confirmation screen for one stored app record, which arrives as the "PackageName" intent
 * extra: its name and icon fill the layout, and a default drawable stands in when the icon path is
 * empty. An ad from getBannerRectangle fills the ad area only for users who have not purchased and
 * are online; otherwise the whole ad area is hidden. Cancel just closes the screen. The installed
 * button passes the record's package name to UpdateUtils.appToDownload and then closes. The
 * AHandler instance taken in onCreate is released in onDestroy.
 */
package com.q4u.apprecovery;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.BaseActivity;

import com.appnext.softwareupdateui.fragments.UpdateUtils;

import engine.app.adshandler.AHandler;
import engine.app.server.v2.Slave;
import engine.app.serviceprovider.Utils;

import jallelin.room.SleepingApps;

public class ShowReinstalledActivity extends BaseActivity {

    private AHandler aHandler;
    private RelativeLayout ads_layout;

    private ImageView reinstalled_app_app_icon;
    private TextView reinstall_app_name;
    private SleepingApps sleepingApps = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reinstall_layout);
        if (getIntent()!=null){
            // Without the extra, sleepingApps stays null and the name and icon views keep their
            // layout defaults.
            sleepingApps = (SleepingApps) getIntent().getSerializableExtra("PackageName");
        }
        ads_layout = findViewById(R.id.ads_layout);
        reinstalled_app_app_icon = findViewById(R.id.reinstalled_app_app_icon);
        reinstall_app_name = findViewById(R.id.reinstalled_app_app);
        if (sleepingApps!=null){
            reinstall_app_name.setText(sleepingApps.getAppName());
            String iconPath = sleepingApps.getIconPath();
            // An empty path means there is no saved icon. The default drawable is set as the
            // background, not the image, so the image source stays empty.
            if (!iconPath.equals("")){
                reinstalled_app_app_icon.setImageURI(Uri.parse(iconPath));
            }else{
                reinstalled_app_app_icon.setBackground(getResources().getDrawable(R.drawable.default_icon));
            }
        }
        aHandler = AHandler.getInstance();
        // There are three outcomes: purchased or offline both hide ads_layout, and only the
        // remaining case adds a view to adsNativeExit.
        if (!Slave.hasPurchased(this)) {
            if (Utils.isNetworkConnected(this)) {
                ads_layout.setVisibility(View.VISIBLE);
                LinearLayout adContainer = findViewById(R.id.adsNativeExit);
                adContainer.addView(getBannerRectangle());
            } else
                ads_layout.setVisibility(View.GONE);
        } else
            ads_layout.setVisibility(View.GONE);
        TextView cancel = findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        TextView installed = findViewById(R.id.installed);
        installed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // An exception from this hand-off is logged and the screen stays open.
                    UpdateUtils.appToDownload(ShowReinstalledActivity.this,sleepingApps.getPkgName());
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    protected void onDestroy() {
        // The handler is released before super.onDestroy, while this activity is still a valid
        // argument.
        aHandler.onAHandlerDestroy(this);
        super.onDestroy();
    }
}
