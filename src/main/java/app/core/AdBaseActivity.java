/*
 * Shows banner, interstitial and rewarded ads for the screens that extend this activity, and keeps
 * each full-screen ad slot filled by reloading it after dismissal. setupBannerAd places the banner
 * and starts the first interstitial and reward loads. Load callbacks store the loaded ad in a
 * field, or set a failure flag that the show and ready checks read later to start a retry.
 * lastAdTime is shared by the interstitial callbacks and showAdIfAllowed, and it spaces
 * interstitials at least 330 seconds apart.
 */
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
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.ump.UserMessagingPlatform;

public abstract class AdBaseActivity extends AppCompatActivity {

    private AdView bannerAd;

    private InterstitialAd interstitialAd;
    private RewardedAd rewardAd;
    /**
     * Set when an interstitial load fails. showInterstitial clears it and loads again, so a failed
     * load is retried only when an ad is next requested.
     */
    private boolean interstitialFailed = false;
    /**
     * Set when a rewarded load fails. isRewardReady and showRewardAd clear it and start a new
     * load.
     */
    private boolean rewardFailed = false;
    /**
     * Time in milliseconds of the last interstitial show or dismissal, used by the 330-second
     * throttle.
     */
    private long lastAdTime;
    protected ViewHelper tracker;
    protected OpenPackApplication app;

    public AdBaseActivity() {
        // Starting the clock at construction means showAdIfAllowed refuses to show anything during
        // the first 330 seconds after the activity is created.
        this.lastAdTime = System.currentTimeMillis();
    }

    /**
     * Converts the screen width from pixels to dp for the adaptive banner. For example, 1080 px at
     * density 2.75 gives 392.7, which the cast truncates to 392 dp.
     */
    private AdSize createAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (adWidthPixels / density));
    }

    private void loadInterstitial(AdRequest adRequest) {
        // One callback instance is attached to the ad loaded by this call. A new one is built on
        // every reload.
        FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // Restarting the throttle when the user closes the ad counts the 330 seconds from
                // the close, not from the show. The next interstitial is then loaded straight
                // away.
                lastAdTime = System.currentTimeMillis();
                Log.d("smokAd", "The ad was dismissed.");
                AdRequest nextRequest = new AdRequest.Builder().build();
                loadInterstitial(nextRequest);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                Log.d("smokAd", "The ad failed to show.");
            }

            @Override
            public void onAdImpression() {
                Log.d("smokAd", "Ad recorded an impression.");
            }

            @Override
            public void onAdShowedFullScreenContent() {
                // Clearing the field as soon as the ad appears keeps showInterstitial from showing
                // the same ad twice. The replacement arrives through the reload on dismissal.
                interstitialAd = null;
                Log.d("smokAd", "The ad was shown.");
            }

        };
        InterstitialAd.load(
                this, getString(R.string.interstitial_ads_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        AdBaseActivity.this.interstitialAd = interstitialAd;

                        Log.i("smokAd", "onAdLoaded");
                        // The callback is attached at load time so that it is already in place
                        // when show is called.
                        AdBaseActivity.this.interstitialAd.setFullScreenContentCallback(fullScreenContentCallback);


                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.i("smokAd", "Ads failed to load" + loadAdError.getMessage());
                        // Only the flag is set here. The retry waits until showInterstitial finds
                        // no ad.
                        interstitialFailed = true;
                        interstitialAd = null;
                    }

                });
    }

    public void loadRewardAd() {
        FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // The rewarded ad is cleared only on dismissal, so isRewardReady still returns
                // true while it is on screen.
                rewardAd = null;
                loadRewardAd();
            }

            @Override
            public void onAdShowedFullScreenContent() {
            }

        };

        RewardedAd.load(this, getString(R.string.reward_video_ad_unit_id),
                new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(RewardedAd rewardAd) {
                        AdBaseActivity.this.rewardAd = rewardAd;
                        AdBaseActivity.this.rewardAd.setFullScreenContentCallback(fullScreenContentCallback);

                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.i("smokAd", "Reward Ads failed to load" + loadAdError.getMessage());
                        rewardFailed = true;
                        rewardAd = null;
                    }

                });
    }

    /**
     * Both banner containers must be in the current content view, because a missing one makes
     * findViewById return null and the following call fails. With the direction setting on, the
     * banner goes in the top container; otherwise it goes in the bottom one, and the unused
     * container is hidden.
     */
    protected void setupBannerAd() {
        final AdRequest adRequest = new AdRequest.Builder().build();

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

        AdSize adSize = createAdSize();

        // Fixing the container at the adaptive banner's height keeps the layout from shifting when
        // the ad arrives.
        adContainerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, adSize.getHeightInPixels(this)
        ));

        // Create the banner view and put it into the container.
        bannerAd = new AdView(this);
        bannerAd.setAdUnitId(getString(R.string.main_ad_unit_id));

        adContainerView.addView(bannerAd);

        // The unit id and size are both set before loadAd, which the ads library requires.
        bannerAd.setAdSize(adSize);
        bannerAd.loadAd(adRequest);

        // The first rewarded and interstitial loads start here, and the interstitial reuses the
        // banner's request.
        loadRewardAd();
        loadInterstitial(adRequest);
    }

    @Override
    protected void onDestroy() {
        if (this.bannerAd != null) {
            bannerAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tracker = new ViewHelper(this);
        app = (OpenPackApplication) getApplicationContext();
    }

    protected AdView getBannerAd() {
        return this.bannerAd;
    }

    /**
     * Besides answering, this starts a retry when the last load failed. The call that triggers the
     * retry still returns false, because the new load has not finished.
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
        BaseAdView ad = this.bannerAd;
        if (ad != null) {
            ad.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        BaseAdView ad = this.bannerAd;
        if (ad != null) {
            ad.resume();
        }
    }

    /**
     * Elapsed time is measured in whole seconds. At 200 s the method returns false, and at 400 s
     * it tries an interstitial. A negative gap, caused by the clock moving backwards, is not
     * throttled.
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

        // Without ad consent this asks the activity to request consent info, which relies on the
        // concrete activity being MainActivity. The interstitial attempt below still runs either
        // way.
        if (!UserMessagingPlatform.getConsentInformation(this).canRequestAds()) {
            Log.i("smokAd", "canRequestAds == false, trying showConsetUMPFormIfRequired");
            ((MainActivity) AdBaseActivity.this).requestConsentInfo();
        }

        return this.showInterstitial();
    }

    /**
     * lastAdTime is stamped before show, so the throttle applies even if showing then fails. The
     * method returns true only when an ad object was present.
     */
    public boolean showInterstitial() {
        if (this.interstitialAd != null) {
            Log.i("smok", "Show ad");
            lastAdTime = System.currentTimeMillis();

            this.interstitialAd.show(this);
            return true;
        } else {
            if (interstitialFailed) {
                interstitialFailed = false;
                AdRequest adRequest = new AdRequest.Builder().build();
                loadInterstitial(adRequest);
            }
            Log.i("smokAd", "Ad not ready");
            return false;
        }
    }

    /**
     * onReward runs only when the user earns the reward, not on dismissal. When no ad is loaded,
     * the method retries a failed load if there was one and shows a "not ready" toast.
     */
    public void showRewardAd(final Runnable onReward) {

        if (this.rewardAd != null) {

            this.rewardAd.show(this, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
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
