/*
 * Hosts SettingFragment in frame_layout below a banner and a back arrow; the arrow and the system
 * back button both finish the activity.
 */
package com.q4u.apprecovery;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.appnext.softwareupdateui.fragments.BaseActivity;

public class SettingActivity extends BaseActivity {

    private LinearLayout adssetting;
    private ImageView back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        adssetting=findViewById(R.id.adssetting);
        adssetting.addView(getBannerHeader());
        back=findViewById(R.id.iv_back);
        // Runs on every onCreate, recreation included, and replaces whatever the frame holds.
        replaceFragment(new SettingFragment());

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }
    private void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_layout, fragment);
        // The back stack entry is named by the fragment's toString, but onBackPressed finishes the
        // activity instead of popping it.
        transaction.addToBackStack(fragment.toString());
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();
    }
    @Override
    public void onBackPressed() {
        finish();
    }
}
