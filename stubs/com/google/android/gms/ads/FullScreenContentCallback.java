// Stand-in for Google Mobile Ads' FullScreenContentCallback: the events a stand-in full-screen ad reports when shown (showed, impression, dismissed).
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdImpression() {
    }

    public void onAdShowedFullScreenContent() {
    }
}
