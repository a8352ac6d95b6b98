// Stand-in for Google Mobile Ads' OnInitializationCompleteListener: told when the stand-in MobileAds has initialized.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
