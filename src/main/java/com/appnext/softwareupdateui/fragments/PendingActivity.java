/*
 * Shows a screen with a toolbar, a back button, a banner container and a frame that holds
 * UpdateForDownLoadedAppFragment. onCreate inflates pending_layout, wires the toolbar and the back
 * button (which only closes the activity), appends the banner view that getBannerHeader returns,
 * and finally loads the fragment through openFixedPage.
 */
package com.appnext.softwareupdateui.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.appnext.softwareupdateui.R;

public class PendingActivity extends BaseActivity {

    private LinearLayout bannerads;
    private Toolbar toolbar;
    private ImageView go_back;
    private TextView fixed;
    private TextView tentative;
    private AppCompatTextView pending_count;
    private String value="Update Found";

    public static PendingActivity newInstance(String value) {
        PendingActivity activity = new PendingActivity();
        activity.value=value;
        return activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pending_layout);

        //initialization of toolbar
        toolbar = findViewById(R.id.toolbar);

        //initialization of back
        go_back=findViewById(R.id.go_back);

        //setting title
        toolbar.setTitle(R.string.pending);

        //seting toolbar in the activity
        setSupportActionBar(toolbar);

        //hiding the default action bar title
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        go_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //closing the activity on back press
                finish();
            }
        });

        //adding banner adds
        bannerads=findViewById(R.id.pendingBannerAds);
        // The banner view comes from BaseActivity's getBannerHeader and is added as a child of the
        // pendingBannerAds container.
        bannerads.addView(getBannerHeader());

        //loading of fixed page by default
        openFixedPage();
    }

    /**
     * Uses replace, not add, so a second call swaps in a fresh fragment instead of stacking one.
     * No back-stack entry is added, so the back key leaves the activity. onCreate does not check
     * savedInstanceState, so after recreation this replaces any restored fragment.
     */
    public void openFixedPage(){
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.pending_frame, UpdateForDownLoadedAppFragment.newInstance("Update Found"))
                .commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
