/*
 * Converts CustomKit values between a two-long encoding, stored JSON and a built-in default.
 * Loading from longs falls back to defaultKit when decoding throws, and loading from storage falls
 * back to it when no row exists for the id. loadKitLongs chains the storage lookup for the
 * player's current kit id with the long encoding.
 */
package app.kit;

import android.graphics.Color;

import app.core.MainActivity;
import app.storage.BadgeStorage;

import com.solvenix.smoqgames26.kitcreator.CustomKit;
import com.solvenix.smoqgames26.kitcreator.KitPartOnMyKit;
import com.solvenix.smoqgames26.kitcreator.KitPartType;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Arrays;
import java.util.HashMap;

public abstract class KitFactory {
    public static LongPair toLongs(CustomKit kit) {
        return new LongPair(kit.kitPartsToLong(), kit.kitColorsToLong());
    }

    public static CustomKit loadKit(long kitParts, long kitColors) {
        CustomKit customKit;
        try {
            // Any exception while decoding is reported to Crashlytics and replaced by the default
            // kit; either way the kit has id 0.
            customKit = new CustomKit(0, CustomKit.getKitPartsOnMyKit(kitParts, kitColors));
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            customKit = defaultKit();
        }
        return customKit;
    }

    public static CustomKit loadKitFromStorage(MainActivity activity, int kitId) {
        KitStorage kitStorrage = new KitStorage(activity);
        KitSaveRecord kit = kitStorrage.getKit(kitId);
        CustomKit savedKit;
        if (kit != null) {
            BadgeStorage badgeStorage = new BadgeStorage();
            savedKit = (CustomKit) badgeStorage.fromJson(kit.getJson(), CustomKit.class);
        } else {
            savedKit = defaultKit();
        }
        return savedKit;
    }

    /**
     * Only BACKGROUND, with one white colour, and COLLAR1, with two, are set; every other part
     * type is absent, so drawing clears it.
     */
    public static CustomKit defaultKit() {
        HashMap<KitPartType, KitPartOnMyKit> kitPartsOnMyKit = new HashMap<>();
        kitPartsOnMyKit.put(KitPartType.BACKGROUND, new KitPartOnMyKit("BACKGROUND", Arrays.asList(Color.WHITE)));
        kitPartsOnMyKit.put(KitPartType.COLLAR, new KitPartOnMyKit("COLLAR1", Arrays.asList(Color.WHITE, Color.WHITE)));
        return new CustomKit(0, kitPartsOnMyKit);
    }

    public static LongPair loadKitLongs(MainActivity activity) {
        CustomKit kit = loadKitFromStorage(activity, activity.getPlayerProgress().getKit());
        return new LongPair(kit.kitPartsToLong(), kit.kitColorsToLong());
    }
}
