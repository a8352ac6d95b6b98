// Stand-in for Play Games' GamesStatusCodes: a status code as text (the stand-in itself reports no errors).
package com.google.android.gms.games;

public final class GamesStatusCodes {
    private GamesStatusCodes() {
    }

    public static String getStatusCodeString(int statusCode) {
        return "Status code " + statusCode;
    }
}
