/*
 * Runs the launch splash screen, which waits for two signals before moving on: a cached
 * full-screen ad (loaded or failed) and a 10-second delay that starts when the banner loads or
 * fails. Whichever signal arrives second triggers the next step. Users who are new, or who have
 * not accepted both the EULA and the privacy policy, see the splash layout and move on by tapping
 * it, which records acceptance. Returning users are routed automatically, with a separate
 * 10-second fallback post. Every route goes through launchOnce, whose flag lets only one screen
 * open, and onDestroy sets that flag so pending callbacks do nothing.
 */
package com.q4u.apprecovery;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import base.BaseActivity;

import com.airbnb.lottie.FontAssetDelegate;
import com.airbnb.lottie.LottieAnimationView;
import com.appnext.softwareupdateapi.updateversion.FetchData;
import com.appnext.softwareupdateui.fragments.Preference;
import com.calldorado.Calldorado;
import com.q4u.preferences.AppPreference;
import com.q4u.workmanager.MyWorker;

import engine.TransLaunchFullAdsActivity;
import engine.app.adshandler.AHandler;
import engine.app.fcm.GCMPreferences;
import engine.app.gdpr.ConsentRequestHandler;
import engine.app.listener.OnBannerAdsIdLoaded;
import engine.app.listener.OnCacheFullAdLoaded;
import engine.app.server.v2.Slave;
import engine.app.serviceprovider.Utils;
import engine.util.LinearLayoutBannerAdsContainer;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import jallelin.LoadApplicationsForRecovery;

public class SplashActivityV3 extends BaseActivity implements OnBannerAdsIdLoaded {
    private ImageView splashImage;
    private Animation splashAnimation;
    private LottieAnimationView lottieView;
    private LinearLayout bannerContainer;
    private GCMPreferences gcmPreferences;
    private Preference updatePreference;
    private RelativeLayout splashLayout;
    private Handler launchHandler;
    /**
     * Posted by loadAds for returning users, and removed whenever another path launches first.
     */
    private final Runnable launchRunnable = this::launchOnce;
    /**
     * Set once routing starts or the activity is destroyed, so the tap, ad cache, banner delay and
     * fallback post together open at most one screen.
     */
    private boolean launched = false;
    /**
     * True 10 seconds after the banner reports load or failure; paired with adCacheLoaded, it is
     * checked by both onAdCacheReady and scheduleBannerFallback.
     */
    private boolean delayElapsed = false;
    /**
     * True once the full-screen ad cache call returns, whether it succeeded or failed.
     */
    private boolean adCacheLoaded = false;
    /**
     * Created only in startTimeout, so it stays null for returning users and is null-checked
     * before its callbacks are removed.
     */
    private Handler timeoutHandler = null;
    private boolean timedOut = false;
    private final int timeoutMillis = 10000;

    private final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            System.out.println("SplashActivity.openDashboardThroughBannerLoaded 0099");

            // A returning user with accepted conditions and both signals in place is handled by
            // the launch path, so the timeout does nothing. In every other case it reveals the
            // layout, so the tap target appears even if the ad signals never arrive.
            if (!gcmPreferences.isFirstTime() && adCacheLoaded && delayElapsed && isConsentAccepted()) {

            } else {
                timedOut = true;
                revealLayout();
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // When this activity is not the root of its task, it closes at once without setting
        // anything up.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        setContentView(R.layout.acivity_splash_v3);
        launched = false;
        splashImage = findViewById(com.appnext.softwareupdateui.R.id.imageView);
        lottieView = findViewById(R.id.newAnim);
        bannerContainer = findViewById(R.id.bannerAdContainerView_dash);
        gcmPreferences = new GCMPreferences(this);
        updatePreference = new Preference(this);
        splashLayout = findViewById(R.id.splashLayout);
        splashAnimation = AnimationUtils.loadAnimation(this, R.anim.splash_anim);
        // loadAds is the handler's callback, so the ads, the banner and the returning-user
        // fallback post are set up only when the handler invokes it.
        new ConsentRequestHandler(this, () -> loadAds());
        splashAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // Tapping the layout is the only way forward for a new or non-consenting user: it records
        // acceptance and routes at once.
        splashLayout.setOnClickListener(view ->acceptAndLaunch());

        // Every font family Lottie asks for resolves to the same asset path.
        lottieView.setFontAssetDelegate(new FontAssetDelegate() {
            @Override
            public String b(String fontFamily) {
                return("font/medium.ttf");
            }
        });

        LinearLayout linearLayout = findViewById(R.id.llslide);
        // The slide layout gets its consent mode under the same test used throughout this class:
        // new user or conditions not both accepted.
        new Utils().initSlideLayout(this, linearLayout, (gcmPreferences.isFirstTime() || !isConsentAccepted()));
        // Hide the status bar.
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        // Only first-time users get the timeout; returning users rely on the fallback post made in
        // loadAds.
        if (gcmPreferences.isFirstTime()) {
            startTimeout();
        }
        // Installed apps are fetched only while the update preference reports that the dialog
        // check has not been done.
        if (!updatePreference.isDialogCheck()) {
            Log.d("FetchData", "getInstalledApps A13 : >>>splash>>");
            FetchData.INSTANCE.getInstalledApps(this);
        }

        new LoadApplicationsForRecovery(this, null, false).execute();
        schedulePeriodicWork();
    }

    private void showConsentDialog() {

        // Both conditions are marked accepted; these are the two that isConsentAccepted later
        // reads.
        HashMap<Calldorado.Condition, Boolean> conditions = new HashMap<>();
        conditions.put(Calldorado.Condition.EULA, true);
        conditions.put(Calldorado.Condition.PRIVACY_POLICY, true);

        Calldorado.acceptConditions(SplashActivityV3.this, conditions);
    }

    private void acceptAndLaunch() {
        showConsentDialog();
        // Both the boolean and string forms of the first-time flag are cleared, so later starts
        // take the returning-user path.
        gcmPreferences.setFirstTime(false);
        gcmPreferences.setFirstTimeString("false");
        launchOnce();
    }

    private void startTimeout() {
        timeoutHandler = new Handler(Looper.getMainLooper());
        timeoutHandler.postDelayed(timeoutRunnable, timeoutMillis);
    }

    private boolean isConsentAccepted() {
        Map<Calldorado.Condition, Boolean> status = Calldorado.getAcceptedConditions(this);
        // Both must be true: an accepted EULA with a declined policy yields false and keeps the
        // user on the consent path.
        boolean eula = status.get(Calldorado.Condition.EULA);
        boolean policy = status.get(Calldorado.Condition.PRIVACY_POLICY);
        boolean mainValue = eula && policy;
        System.out.println("SplashActivity.getCallDoRadoConditions $mainValue");
        return mainValue;
    }

    private void launchOnce() {
        if (!launched) {
            System.out.println("SleepingAppsActivity.onCreate >> 00");
            launched = true;
            routeToNextScreen();
        }
    }

    @Override
    protected void onDestroy() {
        // A user who leaves the splash before the timed launch fires is not sent on to the next
        // screen: the fallback is dropped, and the flag stops the banner's delayed step too.
        if (launchHandler != null) {
            launchHandler.removeCallbacks(launchRunnable);
        }
        launched = true;
        super.onDestroy();
    }

    private void routeToNextScreen() {

        // A missing tutorial leads to TutorialPage and a missing permission to PermissionActivity.
        // With both in place, a purchased user reaches DashboardActivity and anyone else reaches
        // TransLaunchFullAdsActivity.
        if (new AppPreference(this).isTutorialShown()) {
            if (new AppPreference(this).isPermissionGranted()) {
                if (Slave.hasPurchased(this)) {
                    openActivity(DashboardActivity.class);
                } else {
                    openActivity(TransLaunchFullAdsActivity.class);
                }
            } else {
                openActivity(PermissionActivity.class);
            }
        } else {
            openActivity(TutorialPage.class);
        }
    }

    private void openActivity(Class<?> targetActivity) {
        Intent intent = getIntent();

        // Click data from the launching intent is forwarded only when both extras are present; if
        // either is null, the target opens with just the launch ad type.
        String click_type = intent.getStringExtra("click_type");
        String click_value = intent.getStringExtra("click_value");
        System.out.println("SplashActivityV3.appLaunch..." + click_type + "  " + click_value);
        System.out.println("0643 key value 44 " + click_value + " " + click_type);
        try {
            if (click_type == null || click_value == null) {

                startActivity(new Intent(this, targetActivity).putExtra("full_ads_type", "Launch"));
                finish();

            } else if (click_type != null) {
                openWithClickData(targetActivity, click_type, click_value);
            }

        } catch (Exception ignored) {
            // Any failure while forwarding click data falls back to the plain launch, so the
            // splash still closes.
            startActivity(new Intent(this, targetActivity).putExtra("full_ads_type", "Launch"));
            finish();

        }

    }

    @Override
    public void onBannerLoaded() {
        Log.d("hello ads splash", "Hello onCacheFullAd  checkedd 006 banner loaded");
        // Load and failure are treated alike: either one starts the 10-second delay.
        scheduleBannerFallback();
    }

    @Override
    public void onBannerFailed() {
        Log.d("hello ads splash", "Hello onCacheFullAd  checkedd 001 banner fail");
        scheduleBannerFallback();
    }

    private void scheduleBannerFallback() {
        System.out.println("SplashActivity.openDashboardThroughBannerLoaded 001");

        // For example, if the banner loads at 2 s, delayElapsed turns true at 12 s. If the ad
        // cache finished at 5 s, this runnable acts at 12 s; if the cache finishes at 15 s,
        // onAdCacheReady acts then instead.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                delayElapsed = true;
                // For a new or non-consenting user with the ad cached, this shows the tap target
                // and cancels the timeout, whose job is done.
                if ((gcmPreferences.isFirstTime() || !isConsentAccepted())
                        && adCacheLoaded) {
                    revealLayout();
                    try {
                        if (timeoutHandler != null) {
                            timeoutHandler.removeCallbacks(timeoutRunnable);
                        }
                    } catch (Exception e) {
                        System.out.println("exception splash 1 " + e);
                    }
                }

                // For a returning user with accepted conditions, this routes now and drops the
                // pending fallback post.
                if (!gcmPreferences.isFirstTime() && isConsentAccepted() && adCacheLoaded) {
                    launchOnce();
                    try {
                        if (launchHandler != null) {
                            launchHandler.removeCallbacks(launchRunnable);
                        }
                    } catch (Exception e) {
                        System.out.println("exception splash 1 $e" + e);
                    }
                }
            }
        }, 10000);
    }

    private void openWithClickData(Class<?> activityClass, String clickType, String clickValue) {
        Intent intent = new Intent(this, activityClass)
                .putExtra("click_type", clickType)
                .putExtra("click_value", clickValue)
                .putExtra("full_ads_type", "Launch");
        startActivity(intent);
        finish();
    }

    /**
     * Mirrors the checks in scheduleBannerFallback from the other side, so the result is the same
     * whichever signal comes last.
     */
    private void onAdCacheReady() {
        adCacheLoaded = true;
        if ((gcmPreferences.isFirstTime() || !isConsentAccepted())
                && delayElapsed) {
            revealLayout();
            try {
                if (timeoutHandler != null) {
                    timeoutHandler.removeCallbacks(timeoutRunnable);
                }
            } catch (Exception e) {
                System.out.println("exception splash 1 " + e);
            }
        }
        if (!gcmPreferences.isFirstTime() && isConsentAccepted() && delayElapsed) {
            try {
                launchFromBanner();
            } catch (Exception e) {
                System.out.println("exception splash 1 " + e);
            }
        }
    }

    private void revealLayout() {
        splashLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Same as the launch step in scheduleBannerFallback: route once, then cancel the fallback
     * post.
     */
    private void launchFromBanner() {
        System.out.println("SplashActivity.openDashboardThroughBannerLoaded 002");
        launchOnce();
        try {
            if (launchHandler != null) {
                launchHandler.removeCallbacks(launchRunnable);
            }
        } catch (Exception e) {
            System.out.println("exception splash 1 $e");
        }
    }

    private void loadAds() {
        // Success and failure both call onAdCacheReady, so a failed ad never blocks the splash.
        AHandler.getInstance().cacheFullAd(this, new OnCacheFullAdLoaded() {
            @Override
            public void onFullAdLoaded() {
                onAdCacheReady();
            }

            @Override
            public void onFullAdLoadFailed() {
                System.out.println("SplashActivity.openDashboardThroughBannerLoaded 001 fulladscaching");
                onAdCacheReady();
            }
        });

        if (Slave.hasPurchased(this)) {
            Calldorado.m(this);
        }
        // The container reports banner load or failure back to this activity, which starts the
        // banner delay; the holder's earlier content is cleared first.
        LinearLayout adView = new LinearLayoutBannerAdsContainer(this, this);
        View banner = AHandler.getInstance().getBannerView(this, this);
        adView.addView(banner);
        bannerContainer.removeAllViews();
        bannerContainer.addView(adView);


        // On the consent path, the splash image animates and waits for a tap. Otherwise the images
        // are hidden and launchRunnable is posted for 10 seconds as a fallback in case the ad
        // signals are slower.
        if ((gcmPreferences.isFirstTime() || !isConsentAccepted()))
        {
            splashImage.setAnimation(splashAnimation);
        } else {
            splashImage.setVisibility(View.GONE);
            ImageView splasgif = findViewById(R.id.anim);
            splasgif.setVisibility(View.GONE);
            splasgif.setAnimation(splashAnimation);

            launchHandler = new Handler();
            launchHandler.postDelayed(launchRunnable, 10000);
        }

    }

    private void schedulePeriodicWork() {
        // The repeat interval comes from the update preference's service time, read as
        // milliseconds.
        PeriodicWorkRequest workRequest =
                new PeriodicWorkRequest.Builder(MyWorker.class, updatePreference.getServiceTime(), TimeUnit.MILLISECONDS)
                        .f(60 * 60 * 1000, TimeUnit.MILLISECONDS)
                        .a("jobTag")
                        .b();

        // Uses the name "jobTag" with ExistingPeriodicWorkPolicy.KEEP, under which WorkManager
        // leaves existing work of that name in place rather than replacing it on each splash
        // start.
        WorkManager.m(this).i("jobTag", ExistingPeriodicWorkPolicy.KEEP, workRequest);
    }
}
