/*
 * Application entry that installs Firebase App Check with the Play Integrity provider at startup,
 * logs a SHA-256 digest of each signing certificate, and then runs the superclass onCreate and
 * AppInitializer in that order. It also holds a GameDataManager built lazily on first request and
 * shared through getGameData, plus a plain enabled flag.
 */
package com.solvenix.smoqgames26.app;

import BMGame.GameKillerApp;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Build;
import android.util.Log;

import app.core.GameDataManager;

import com.google.firebase.appcheck.FirebaseAppCheck;
import com.google.firebase.appcheck.playintegrity.PlayIntegrityAppCheckProviderFactory;

import java.security.MessageDigest;

import startup.AppInitializer;

public class OpenPackApplication extends GameKillerApp {
    /**
     * Defaults to true and is changed only through setEnabled.
     */
    private boolean enabled = true;


    /**
     * volatile lets the double-checked lock below publish the manager so other threads see it
     * fully initialized.
     */
    private volatile GameDataManager gameData;


    /**
     * Each byte becomes two upper-case hex digits, so a byte of -1 formats as "FF" and a 32-byte
     * SHA-256 digest gives 64 characters.
     */
    private String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }

    private void logAppSignatures() {
        try {
            // API 28 and later reads signers from SigningInfo; older versions use the signatures
            // field. Any exception is logged and startup continues.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                PackageInfo packageInfo = getPackageManager().getPackageInfo(
                        getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES);
                SigningInfo signingInfo = packageInfo.signingInfo;
                Signature[] signatures = signingInfo.getApkContentsSigners();
                for (Signature signature : signatures) {
                    // A fresh digest per signature keeps one certificate's bytes from mixing into
                    // the next hash.
                    MessageDigest md = MessageDigest.getInstance("SHA-256");
                    byte[] digest = md.digest(signature.toByteArray());
                    String sha256 = toHex(digest);
                    Log.i("smok", "Signature SHA-256: " + sha256);
                }
            } else {
                PackageInfo packageInfo = getPackageManager().getPackageInfo(
                        getPackageName(), PackageManager.GET_SIGNATURES);
                for (Signature signature : packageInfo.signatures) {
                    MessageDigest md = MessageDigest.getInstance("SHA-256");
                    byte[] digest = md.digest(signature.toByteArray());
                    String sha256 = toHex(digest);
                    Log.i("smok", "Signature SHA-256: " + sha256);
                }
            }
        } catch (Exception e) {
            Log.e("smok", "Error getting SHA-256", e);
        }
    }


    public GameDataManager getGameData() {
        if (gameData == null) {
            synchronized (this) {
                // The second null check under the lock stops two threads from both building a
                // manager. init runs on a local variable before assignment, so no caller sees an
                // uninitialized manager.
                if (gameData == null) {
                    GameDataManager manager = new GameDataManager();
                    manager.init(getBaseContext());
                    gameData = manager;
                }
            }
        }
        return gameData;
    }

    public boolean getEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public OpenPackApplication() {
        super(0);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        try {
            // Loads and initializes the android.os.AsyncTask class before the rest of startup; any
            // failure is ignored.
            Class.forName("android.os.AsyncTask");
        } catch (Throwable ignore) {
        }
        FirebaseAppCheck appCheck = FirebaseAppCheck.getInstance();
        Log.i("smok", "appcheck prod");
        // The provider factory is installed before super.onCreate and AppInitializer run, so
        // Firebase work they start already has App Check configured.
        appCheck.installAppCheckProviderFactory(PlayIntegrityAppCheckProviderFactory.getInstance());

        logAppSignatures();
        super.onCreate();
        AppInitializer.initialize(this);
    }
}
