// Stand-in for Google Mobile Ads' LoadAdError: a failed ad load (the stand-in ads always load).
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
