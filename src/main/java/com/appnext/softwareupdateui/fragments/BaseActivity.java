package com.appnext.softwareupdateui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.drametix.versionupdate.AppPackageManager;
import com.drametix.versionupdate.utils.Constant;

import java.util.ArrayList;

import engine.app.adshandler.AHandler;

/**
 * Base of the update screens: ad views and a full-screen ad from the ads handler, and a toast.
 * The app's own base activity overrides these with its own placement. The list rows open the
 * details screen from the activity, so its result is handed on to the fragments shown here.
 */
public class BaseActivity extends AppCompatActivity {

    // The request that a screen has already started: every open screen receives it.
    private static Intent startedRequest;

    // UpdateUtils.requestServer's "startGetVersionService" broadcast starts the version lookup
    // of its package list (again from the start if one is running), once however many screens
    // are open.
    private final BroadcastReceiver versionRequestReceiver = new BroadcastReceiver() {
        @Override
        @SuppressWarnings("unchecked")
        public void onReceive(Context context, Intent intent) {
            if (intent == startedRequest) return;
            startedRequest = intent;
            // A copy: the extra is the scan's own list, which a running lookup holds and
            // stopVersionService empties.
            ArrayList<String> pkgList = new ArrayList<>((ArrayList<String>) intent.getSerializableExtra("value"));
            AppPackageManager.INSTANCE.stopVersionService(BaseActivity.this);
            AppPackageManager.INSTANCE.startVersionProcess(BaseActivity.this, pkgList,
                    Constant.DEFAULT_VERSION_REQUEST, Constant.THRESHOLD_REQUEST_TIME, new FrameLayout(BaseActivity.this));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocalBroadcastManager.getInstance(this).registerReceiver(versionRequestReceiver, new IntentFilter("startGetVersionService"));
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(versionRequestReceiver);
        super.onDestroy();
    }

    public View getBannerHeader() {
        return AHandler.getInstance().getBannerHeader(this, "SU_BASE");
    }

    public View getBannerRectangle() {
        return AHandler.getInstance().getBannerRectangle(this, "SU_BASE");
    }

    public View getNativeMedium() {
        return AHandler.getInstance().getNativeMedium(this, "SU_BASE");
    }

    public void showFullAds() {
        AHandler.getInstance().showFullAds(this, "SU_BASE", "SU_BASE", true);
    }

    public void showToast(String message) {
        Toast.makeText(this, "" + message, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == UpdateUtils.REQUEST_DETAIL_CODE) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
