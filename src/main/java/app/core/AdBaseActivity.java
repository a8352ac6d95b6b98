package app.core;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.solvenix.smoqgames26.app.OpenPackApplication;
import com.smoqgames.smoqgames26.R;

import app.ui.ViewHelper;
import g7.g_2;
import g7.h_2;
import g7.i_2;
import g7.k_2;
import g7.l_2;
import g7.m_2;
import g7.r_2;

/**
 * Owns one banner, at most one loaded interstitial and at most one loaded rewarded ad. Each
 * full-screen ad is reloaded after dismissal, and a failed load is retried only when that ad is
 * next requested.
 */
public abstract class AdBaseActivity extends AppCompatActivity {

    private i_2 bannerAd;

    private s7.a_2 interstitialAd;
    private a8.c_2 rewardAd;
    private boolean interstitialFailed = false;
    private boolean rewardFailed = false;
    private long lastAdTime;
    protected ViewHelper tracker;
    protected OpenPackApplication app;

    /**
     * The cooldown clock starts at construction, so showAdIfAllowed refuses interstitials for the
     * first 330 seconds after launch.
     */
    public AdBaseActivity() {
        this.lastAdTime = System.currentTimeMillis();
    }

    /**
     * The adaptive banner width is in dp, e.g. 1080 px at density 2.625 gives 411.
     */
    private h_2 createAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;
        return h_2.a(this, (int) (adWidthPixels / density));
    }

    /**
     * Dismissal restarts the cooldown and loads a fresh interstitial, so a shown ad is never
     * reused.
     */
    private void loadInterstitial(g_2 adRequest) {
        l_2 fullScreenContentCallback = new l_2() {
            @Override
            public void b() {
                lastAdTime = System.currentTimeMillis();
                Log.d("smokAd", "The ad was dismissed.");
                g_2 nextRequest = new g_2.a_2().k();
                loadInterstitial(nextRequest);
            }

            @Override
            public void c(g7.b_2 adError) {
                Log.d("smokAd", "The ad failed to show.");
            }

            @Override
            public void d() {
                Log.d("smokAd", "Ad recorded an impression.");
            }

            // The field is cleared as soon as the ad shows, so showInterstitial cannot show it
            // twice.
            @Override
            public void e() {
                interstitialAd = null;
                Log.d("smokAd", "The ad was shown.");
            }

        };
        s7.a_2.load(
                this, getString(R.string.interstitial_ads_id), adRequest,
                new s7.b_2() {
                    public void onInterstitialLoaded(s7.a_2 interstitialAd) {
                        AdBaseActivity.this.interstitialAd = interstitialAd;

                        Log.i("smokAd", "onAdLoaded");
                        AdBaseActivity.this.interstitialAd.setFullScreenContentCallback(fullScreenContentCallback);


                    }

                    @Override
                    public void onAdFailedToLoad(m_2 loadAdError) {
                        Log.i("smokAd", "Ads failed to load" + loadAdError.c());
                        // Only a flag is set here. The retry waits for the next showInterstitial
                        // call rather than looping on repeated failures.
                        interstitialFailed = true;
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(Object loadedAd) {
                        onInterstitialLoaded((s7.a_2) loadedAd);
                    }

                });
    }

    /**
     * Dismissal clears the rewarded ad and loads the next one, so at most one is held.
     */
    public void loadRewardAd() {
        l_2 fullScreenContentCallback = new l_2() {
            @Override
            public void b() {
                rewardAd = null;
                loadRewardAd();
            }

            @Override
            public void e() {
            }

        };

        a8.c_2.load(this, getString(R.string.reward_video_ad_unit_id),
                new g_2.a_2().k(), new a8.d_2() {
                    public void onRewardLoaded(a8.c_2 rewardAd) {
                        AdBaseActivity.this.rewardAd = rewardAd;
                        AdBaseActivity.this.rewardAd.setFullScreenContentCallback(fullScreenContentCallback);

                    }

                    @Override
                    public void onAdFailedToLoad(m_2 loadAdError) {
                        Log.i("smokAd", "Reward Ads failed to load" + loadAdError.c());
                        // Only a flag is set. isRewardReady or showRewardAd starts the retry.
                        rewardFailed = true;
                        rewardAd = null;
                    }

                    @Override
                    public void onAdLoaded(Object loadedAd) {
                        onRewardLoaded((a8.c_2) loadedAd);
                    }

                });
    }

    /**
     * Must run after the layout holding both ad containers is set. The setting picks the top or
     * bottom container and hides the other. It also starts the first rewarded and interstitial
     * loads.
     */
    protected void setupBannerAd() {
        final g_2 adRequest = new g_2.a_2().k();

        FrameLayout adContainerView;
        View adContainerOther;

        if (SettingsStore2.isDirectionOn(this)) {
            adContainerView = findViewById(R.id.ad_view_container_up);
            adContainerOther = findViewById(R.id.ad_view_container_down);
        } else {
            adContainerView = findViewById(R.id.ad_view_container_down);
            adContainerOther = findViewById(R.id.ad_view_container_up);
        }
        adContainerOther.setVisibility(View.GONE);

        h_2 adSize = createAdSize();

        // The container height is the adaptive banner height in pixels for the current width.
        adContainerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, adSize.c(this)
        ));

        // Create the banner view and put it into the container.
        bannerAd = new i_2(this);
        bannerAd.setAdUnitId(getString(R.string.main_ad_unit_id));

        adContainerView.addView(bannerAd);

        // The size is set before the request is issued.
        bannerAd.setAdSize(adSize);
        bannerAd.b(adRequest);

        loadRewardAd();
        loadInterstitial(adRequest);
    }

    @Override
    protected void onDestroy() {
        // bannerAd stays null if setupBannerAd never ran. onPause and onResume make the same
        // check.
        if (this.bannerAd != null) {
            bannerAd.a();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tracker = new ViewHelper(this);
        app = (OpenPackApplication) getApplicationContext();
    }

    protected i_2 getBannerAd() {
        return this.bannerAd;
    }

    /**
     * Side effect: after a failed load this clears the flag and reloads. It still returns false
     * until the new ad arrives.
     */
    public boolean isRewardReady() {
        if (rewardFailed) {
            Log.i("smokAd", "Reward failed - trying load");
            rewardFailed = false;
            loadRewardAd();
        }

        return this.rewardAd != null;
    }

    @Override
    public void onPause() {
        k_2 ad = this.bannerAd;
        if (ad != null) {
            ad.c();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        k_2 ad = this.bannerAd;
        if (ad != null) {
            ad.d();
        }
    }

    /**
     * Refuses when 0 to 330 whole seconds have passed since the last show or dismissal, e.g. 200 s
     * returns false. A negative difference from a clock set back does not block.
     */
    public boolean showAdIfAllowed() {
        long ms = System.currentTimeMillis();
        long dif = ms - this.lastAdTime;
        dif /= 1000;//s

        Log.i("smokAd", "Seconds elapsed: " + dif);
        if (dif >= 0 && dif <= 330) {
            Log.i("smokAd", "Skipping ads (to often)");
            return false;
        }

        // Without consent, this asks MainActivity for consent info but still tries to show. The
        // cast fails in any other subclass.
        if (!ua.f_2.a(this).canRequestAds()) {
            Log.i("smokAd", "canRequestAds == false, trying showConsetUMPFormIfRequired");
            ((MainActivity) AdBaseActivity.this).requestConsentInfo();
        }

        return this.showInterstitial();
    }

    public boolean showInterstitial() {
        if (this.interstitialAd != null) {
            Log.i("smok", "Show ad");
            // The timer is reset on show and again on dismissal, so the cooldown counts from
            // whichever is later.
            lastAdTime = System.currentTimeMillis();

            this.interstitialAd.show(this);
            return true;
        } else {
            if (interstitialFailed) {
                interstitialFailed = false;
                g_2 adRequest = new g_2.a_2().k();
                loadInterstitial(adRequest);
            }
            Log.i("smokAd", "Ad not ready");
            return false;
        }
    }

    /**
     * onReward runs only when the user earns the reward and may be null. With nothing loaded, the
     * user sees a toast and a flagged failure is retried.
     */
    public void showRewardAd(final Runnable onReward) {

        if (this.rewardAd != null) {

            this.rewardAd.show(this, new r_2() {
                @Override
                public void onUserEarnedReward(a8.b_2 rewardItem) {
                    if (onReward != null) {
                        onReward.run();
                    }
                }
            });
        } else {
            if (rewardFailed) {
                Log.i("smokAd", "Reward failed - trying load");
                rewardFailed = false;
                loadRewardAd();
            } else {
                Log.i("smokAd", "Reward not ready (loading?)");
            }
            Toast toast = Toast.makeText(getApplicationContext(),
                    R.string.ads_not_ready, Toast.LENGTH_LONG);
            toast.show();
        }
    }
}
