/*
 * Shows an app-restore list inside the apprec_frame container, under a toolbar that holds a back
 * arrow, a title, a search toggle and a banner. onCreate sets the layout, then init looks up the
 * views and calls searchWork to wire the search row. Only a fresh start adds the
 * AppRestoreFragment. The search input never holds the list itself: each text change finds the
 * fragment now in the frame and passes the text to its adapter's filter.
 */
package com.q4u.apprecovery;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import base.BaseActivity;

import com.q4u.apprecovery.fragments.AppRestoreFragment;

public class AppRecoveryActivity extends BaseActivity {

    private AppCompatImageView app_back;
    private Toolbar app_toolbar;
    private AppCompatTextView apprec_name;
    private ConstraintLayout search_rl;
    private AppCompatImageView app_search;
    private AppCompatImageView appsearch_cancel;
    private LinearLayout bannerAds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init, because every findViewById there returns null
        // without it.
        setContentView(R.layout.app_recovery_activity);
        init();
        // On recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) openFragment();
    }
    public void init()
    {
        app_toolbar = findViewById(R.id.apprec_toolbar);
        // setSupportActionBar has to come first, since getSupportActionBar returns this toolbar
        // only after it is installed here.
        setSupportActionBar(app_toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        app_back = findViewById(R.id.apprec_back);
        apprec_name=findViewById(R.id.apprec_appname);
        search_rl=findViewById(R.id.search_rl);
        app_search = findViewById(R.id.apprec_search);
        appsearch_cancel = findViewById(R.id.apprec_Searchcancel);
        bannerAds = findViewById(R.id.appBannerAds);

        // getBannerHeader comes from BaseActivity, and its view is appended to the appBannerAds
        // container each time init runs.
        bannerAds.addView(getBannerHeader());
        app_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        searchWork();

    }
    public void openFragment(){
        // replace swaps out whatever sits in apprec_frame and addToBackStack records the step.
        // Back presses never pop this entry, because onBackPressed below finishes the activity
        // directly.
        FragmentManager fragmentManager = getSupportFragmentManager();
        // This runs on the first onCreate only, so the frame gets one AppRestoreFragment built
        // with false.
        FragmentTransaction transaction = fragmentManager.beginTransaction().replace(R.id.apprec_frame, AppRestoreFragment.Companion.newInstance(false), null)
                .setReorderingAllowed(true)
                .addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
         // Finishing directly skips the fragment back stack, so one back press leaves the screen
         // even while the search row is open.
         finish();
    }
    /**
     * Call only after init(), since both listeners use the views found there. Search hides the
     * title and back arrow and shows the search row; cancel does the exact reverse and clears the
     * search text.
     */
    public void searchWork()
    {
        System.out.println("serach_eanble111 false");
        AppCompatEditText searchItem = findViewById(R.id.apprec_searchitem);
        app_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search_rl.setVisibility(View.VISIBLE);
                apprec_name.setVisibility(View.GONE);
                app_back.setVisibility(View.GONE);
                appsearch_cancel.setVisibility(View.VISIBLE);

            }
        });
        appsearch_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search_rl.setVisibility(View.GONE);
                apprec_name.setVisibility(View.VISIBLE);
                app_back.setVisibility(View.VISIBLE);
                appsearch_cancel.setVisibility(View.GONE);
                // Clearing the text fires onTextChanged with an empty string, so the filter runs
                // again with no query.
                searchItem.setText("");
            }
        });
        // Each change of the search text filters the restore list by app name.
        searchItem.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Looked up on each change instead of cached, so the fragment the manager restored
                // after recreation is the one filtered.
                AppRestoreFragment fragment = (AppRestoreFragment) getSupportFragmentManager().findFragmentById(R.id.apprec_frame);
                // A keystroke made before the fragment or its adapter exists is dropped and is not
                // applied later.
                if (fragment != null && fragment.getAppRestoreAdapter() != null) {
                    fragment.getAppRestoreAdapter().getFilter().filter(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        System.out.println("serach_eanble112 true");
    }
}
