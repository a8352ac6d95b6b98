// Stand-in for Google Mobile Ads' AdError: an ad failure with code and message (the stand-in ads never fail).
package com.google.android.gms.ads;

public class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
