/*
 * Keeps a per-install user id, a coin balance and a running total of coin changes for each reason
 * in shared preferences. load reads the balance, defaulting to 50000, and on first run creates a
 * random UUID, saving it at once so later loads reuse it. add applies changes while holding this
 * object's lock, and getCounts reports the stored total for every CoinChangeReason.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import app.common.PreferencesBase;

public class UserPrefs extends PreferencesBase {
    private String userId;
    private long coinBalance;

    public UserPrefs(Context context) {
        super(context);
    }

    @Override
    public void load() {
        SharedPreferences prefs = getPreferences();
        coinBalance = prefs.getLong("clng", 50000);
        userId = prefs.getString("usi", null);
        if (userId == null) {
            userId = UUID.randomUUID().toString();
            saveString("usi", userId);
        }
    }

    public void add(long amount, CoinChangeReason changeReason) {
        synchronized (this) {
            recordAmount(amount, changeReason);
        }
    }

    private void recordAmount(long amount, CoinChangeReason changeReason) {
        if (changeReason.isCapped() || amount < 0) {
            // A positive amount above a capped reason's limit is cut to the cap, so with a cap of
            // 500, an amount of 800 adds 500.
            if (changeReason.isCapped() && amount > changeReason.getCap()) {
                amount = changeReason.getCap();
            }

            SharedPreferences prefs = getPreferences();
            long previousAmount = prefs.getLong(changeReason.getKey(), 0);

            // The new balance starts from the stored value, not the cached field.
            coinBalance = prefs.getLong("clng", 50000) + amount;

            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong("clng", coinBalance);
            editor.putLong(changeReason.getKey(), previousAmount + amount);
            // commit writes synchronously, so the balance and the reason's total are stored
            // together before add returns.
            editor.commit();
        }
    }

    public long getCoinBalance() {
        return coinBalance;
    }

    public Map getCounts() {
        SharedPreferences prefs = getPreferences();

        Map map = new HashMap();
        for (CoinChangeReason cc : CoinChangeReason.values()) {
            map.put(cc, prefs.getLong(cc.getKey(), 0));
        }

        return map;
    }
}
