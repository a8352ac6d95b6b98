// Stand-in for Google Mobile Ads' InterstitialAdLoadCallback: receives a loaded stand-in InterstitialAd.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class InterstitialAdLoadCallback extends AdLoadCallback<InterstitialAd> {
}
