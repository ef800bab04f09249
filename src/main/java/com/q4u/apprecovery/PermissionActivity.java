/*
 * Runs a permission step that ends by finishing with a result: RESULT_OK once openDashboard is
 * reached, RESULT_CANCELED on back. The next button moves through the stages in order: first the
 * runtime phone permissions through requestPermission, then the Calldorado overlay permission
 * through initAdsData, then the dashboard. Skip jumps straight to the dashboard. The overlay
 * callback finishes the screen only when the overlay and phone permissions are both granted.
 */
package com.q4u.apprecovery;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import base.BaseActivity;

import com.calldorado.Calldorado;
import com.q4u.preferences.AppPreference;

import engine.app.adshandler.AHandler;
import engine.app.fcm.GCMPreferences;
import engine.app.openads.AppOpenAdsHandler;

public class PermissionActivity extends BaseActivity {

    private AppPreference appPreference;
    private TextView next_button;
    /**
     * Request code for every runtime request made by requestPermission; results with any other
     * code are ignored.
     */
    public final static int RQ_RUNTIME_READCONTACT = 1002;
    private TextView skip_button;
    private LinearLayout bannerAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dash_permission_activity);
        appPreference = new AppPreference(this);
        next_button=findViewById(R.id.next_button);
        skip_button=findViewById(R.id.skip_button);
        bannerAd=findViewById(R.id.bannerAd);
        // The check runs on each click, so a user who granted permissions elsewhere moves on
        // without a new request. Example: with the phone permission granted and
        // isOverlayPermission false, the click goes to initAdsData; with both recorded, it goes to
        // openDashboard.
        next_button.setOnClickListener(view -> {
            if (!isCallPhonePermissionGranted()) {
                requestPermission();
            } else if (appPreference != null && !appPreference.isOverlayPermission()
                    && isCallPhonePermissionGranted()) {
                initAdsData();
            } else {
                openDashboard();
            }
        });
        skip_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSkip_buttonClick();
            }
        });
        bannerAd.addView(AHandler.getInstance().getBannerRectangle(this,"Dashboard"));

    }
    @Override
    public void onBackPressed() {
        // The caller gets RESULT_CANCELED with the launching intent, and no skip flag is stored.
        setResult(RESULT_CANCELED, getIntent());
        super.onBackPressed();
    }
    private void setSkip_buttonClick()
    {
        openDashboard();
    }
     @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull final String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only grantResults[0] decides the branch. On Android 13 and up the request holds three
        // permissions, so a denied notification permission with phone state granted still takes
        // the grant path below.
        if (requestCode == RQ_RUNTIME_READCONTACT && grantResults.length > 0
                && grantResults[0] != PackageManager.PERMISSION_GRANTED) {

            String dialogMessage = "";
            // When shouldRequestContactsPermissionRationale returns false, Grant opens the app's
            // system settings page; otherwise Grant asks again.
            if (!shouldRequestContactsPermissionRationale(permissions)) {
                dialogMessage = "Please allow required Permissions to use the app. Go to App->Permissions and enable all Permissions";

            } else {
                dialogMessage = "Must require Phone State Permission in order for app to work.";
            }

            showADialog(dialogMessage, "Grant", "Deny", new BaseActivity.ADialogClicked() {
                @Override
                public void onPositiveClicked(DialogInterface dialog) {
                    if (!shouldRequestContactsPermissionRationale(permissions)) {
                        // fromActivity is cleared before leaving for the settings screen, as
                        // initAdsData does before the overlay request.
                        AppOpenAdsHandler.fromActivity = false;
                        Intent intent = new Intent();
                        intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);

                    } else
                        requestPermission();


                    if (dialog != null)
                        dialog.dismiss();
                }

                @Override
                public void onNegativeClicked(DialogInterface dialog) {
                    if (dialog != null)
                        dialog.dismiss();

                }
            });

        }
        if (requestCode == RQ_RUNTIME_READCONTACT && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // A grant here starts the overlay stage only when no overlay permission is recorded
            // yet; otherwise nothing happens until next is pressed again.
            if (isCallPhonePermissionGranted()&& !appPreference.isOverlayPermission()) {
                initAdsData();

            }
        }
    }
    @Override
    public void showADialog(
            String message,
            String positive,
            String negative,
            final ADialogClicked listener
    ) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setMessage("" + message);

        // Back cancels the dialog, but the cancel listener is empty, so neither onPositiveClicked
        // nor onNegativeClicked runs then; outside touches are ignored.
        builder.setCancelable(true);

        builder.setPositiveButton(positive,
                (dialog, which) -> listener.onPositiveClicked(dialog));

        builder.setNegativeButton(negative,
                (dialog, which) -> listener.onNegativeClicked(dialog));

        builder.setOnCancelListener(dialog -> {
            // back button click
        });
        final AlertDialog alert = builder.create();

        try {
            alert.setCanceledOnTouchOutside(false);
            // The dialog is not shown while the activity is finishing, and any failure from show
            // is printed, not thrown.
            if (!isFinishing()) {
                alert.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void onCalldoradoPermissionGranted() {
        // finish is posted to the UI thread, whichever thread delivers the overlay feedback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                openDashboard();
            }
        });
    }
    private void openDashboard() {

        // Marks the step as passed in both GCMPreferences and AppPreference before returning
        // RESULT_OK; both the skip path and the granted path end here.
        new GCMPreferences(this).setSkipPermission(true);
        appPreference.setSkipPermission(true);
        setResult(RESULT_OK, getIntent());
        finish();
    }
    private void initAdsData() {
        AppOpenAdsHandler.fromActivity = false;
        Calldorado.requestOverlayPermission(this, new Calldorado.OverlayCallback() {
            @Override
            public void onPermissionFeedback(boolean overlayIsGranted) {

                Log.d("result>>>", "grant initadsdata");
                // The result is stored either way, but the screen moves on only when overlay and
                // phone permissions are both granted; a denial leaves it open.
                appPreference.setOverlayPermission(overlayIsGranted);
                if (overlayIsGranted && isCallPhonePermissionGranted()) {

                    System.out.println("PermissionActivity.onPermissionFeedback...00");
                   onCalldoradoPermissionGranted();
                }
            }
        });
    }
    protected void requestPermission() {

        // From TIRAMISU on, POST_NOTIFICATIONS joins the same request under the same request code.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            String[] PERMISSION_RUNTIME = {Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.CALL_PHONE, Manifest.permission.POST_NOTIFICATIONS};
            ActivityCompat.requestPermissions(this, PERMISSION_RUNTIME, RQ_RUNTIME_READCONTACT);


        } else {
            String[] PERMISSION_RUNTIME = {Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.CALL_PHONE};
            ActivityCompat.requestPermissions(this, PERMISSION_RUNTIME, RQ_RUNTIME_READCONTACT);
        }

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
