/*
 * Converts badges between the CustomBadge form, JSON and three packed longs, and draws them into a
 * badge view group. Packed longs are loaded through loadBadge and stored JSON through
 * loadSavedBadge. Each falls back to randomBadge, which picks one of 31 hard-coded presets, when
 * decoding throws or no state is stored. Drawing runs drawBadge or drawBadgeAtHeight over every
 * BadgePartType: each present part goes through drawPart or drawPartAt, and absent ones have their
 * image views cleared. Only pattern draws set the translation, scale and mirroring of the icon1
 * container, so those values stay until the next pattern draw.
 */
package app.badge;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solvenix.smoqgames26.badgecreator.BadgePart;
import com.solvenix.smoqgames26.badgecreator.BadgePartOnMyBadge;
import com.solvenix.smoqgames26.badgecreator.BadgePartType;
import com.solvenix.smoqgames26.badgecreator.CustomBadge;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.smoqgames.smoqgames26.R;

import app.ui.ArrayUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import app.kit.ColorAdapter;

import app.core.MainActivity;

import app.storage.BadgeStorage;

/**
 * Holds only static helpers and keeps no state, so nothing needs to be created or called first.
 */
public abstract class BadgeHelper {

    /**
     * Delegates to a fresh BadgeStorage on each call; the matching read is the fromJson call in
     * loadSavedBadge.
     */
    public static String toJson(CustomBadge badge) {
        BadgeStorage badgeStorage = new BadgeStorage();
        return badgeStorage.toJson(badge);
    }

    /**
     * Rebuilds a badge from the three packed longs in the order toBadgeBits writes them: infos,
     * pattern colors, shape colors. CustomBadge.getBadgePartsOnMyBadge does the unpacking. If it
     * or the constructor throws anything, the exception goes to Crashlytics and a random preset is
     * returned instead, so a corrupt value gives some drawable badge rather than an error.
     */
    public static CustomBadge loadBadge(long badgeInfos, long patternColors, long shapeColors) {

        CustomBadge customBadge;
        try {
            // The id is fixed at 0 here; only the parts map comes from the longs.
            customBadge = new CustomBadge(0, CustomBadge.getBadgePartsOnMyBadge(badgeInfos, patternColors, shapeColors));
        } catch (Exception e) {
            // Reporting before the fallback keeps bad stored values visible in crash reports,
            // since the caller never sees the failure.
            FirebaseCrashlytics.getInstance().recordException(e);
            // randomBadge rebuilds the preset list, so this fallback is a fresh object each time.
            customBadge = BadgeHelper.randomBadge();
        }

        return customBadge;
    }


    /**
     * Reads the JSON string saved as the player's clan badge creator state. Only a null string
     * falls back to a random preset. A non-null one goes to BadgeStorage.fromJson with no
     * try/catch around it, so whatever that call does on malformed JSON reaches the caller.
     */
    public static CustomBadge loadSavedBadge(MainActivity mainActivity) {
        String state = mainActivity.getPlayerProgress().getClanBadgeCreator();
        if (state != null) {
            BadgeStorage gs = new BadgeStorage();
            return (CustomBadge) gs.fromJson(state, CustomBadge.class);
        }

        return BadgeHelper.randomBadge();
    }

    /**
     * Rebuilds all 31 presets and a new Random on every call. The returned badge is therefore a
     * new object that the caller may change without affecting later picks.
     */
    public static CustomBadge randomBadge() {
        return (CustomBadge) ArrayUtils.randomElement(buildBadgeList(), new Random());
    }

    // Preset badges from which a random default badge is picked.
    private static List buildBadgeList() {
        // Raw list of CustomBadge entries with ids 0 to 30 in insertion order, so each preset's id
        // equals its index. Every preset map has exactly two keys, SHAPE and PATTERN, so
        // drawBadgeAtHeight clears the views of every other BadgePartType value when a preset is
        // drawn.
        List badgeList = new ArrayList();

        Map<BadgePartType, BadgePartOnMyBadge> p1 = new HashMap<>();
        // Shape parts use the shorter constructor with just a part name and five colors, each
        // taken from ColorAdapter by index; pattern parts add two zeros, a number and false.
        p1.put(BadgePartType.SHAPE, new BadgePartOnMyBadge("SHAPE5", Arrays.asList(ColorAdapter.getColor(0), ColorAdapter.getColor(94), ColorAdapter.getColor(9),
                ColorAdapter.getColor(6), ColorAdapter.getColor(0))));
        // Across the presets the pattern's trailing number ranges from 20 to 50, while the two
        // leading zeros and the false flag never change.
        p1.put(BadgePartType.PATTERN, new BadgePartOnMyBadge("PATTERN1", Arrays.asList(ColorAdapter.getColor(0), ColorAdapter.getColor(66), ColorAdapter.getColor(66),
                ColorAdapter.getColor(6), ColorAdapter.getColor(0)), 0, 0, 30, false));
        // The first argument is the preset id; it counts up by one with each add below, matching
        // the list position.
        badgeList.add(new CustomBadge(0, p1));

        Map<BadgePartType, BadgePartOnMyBadge> p2 = new HashMap<>();
        p2.put(BadgePartType.SHAPE, new BadgePartOnMyBadge("SHAPE6", Arrays.asList(ColorAdapter.getColor(0), ColorAdapter.getColor(37), ColorAdapter.getColor(6),
                ColorAdapter.getColor(0), ColorAdapter.getColor(0))));
        p2.put(BadgePartType.PATTERN, new BadgePartOnMyBadge("PATTERN7", Arrays.asList(ColorAdapter.getColor(6), ColorAdapter.getColor(66), ColorAdapter.getColor(66),
                ColorAdapter.getColor(6), ColorAdapter.getColor(0)), 0, 0, 40, false));
        badgeList.add(new CustomBadge(1, p2));

        Map<BadgePartType, BadgePartOnMyBadge> p3 = new HashMap<>();
        p3.put(BadgePartType.SHAPE, new BadgePartOnMyBadge("SHAPE9", Arrays.asList(ColorAdapter.getColor(0), ColorAdapter.getColor(37), ColorAdapter.getColor(6),
                ColorAdapter.getColor(0), ColorAdapter.getColor(0))));
        p3.put(BadgePartType.PATTERN, new BadgePartOnMyBadge("PATTERN15", Arrays.asList(ColorAdapter.getColor(6), ColorAdapter.getColor(37), ColorAdapter.getColor(0),
                ColorAdapter.getColor(0), ColorAdapter.getColor(0)), 0, 0, 35, false));
        badgeList.add(new CustomBadge(2, p3));

        Map<BadgePartType, BadgePartOnMyBadge> p4 = new HashMap<>();
        p4.put(BadgePartType.SHAPE, new BadgePartOnMyBadge("SHAPE7", Arrays.asList(ColorAdapter.getColor(0), ColorAdapter.getColor(26), ColorAdapter.getColor(6),
                ColorAdapter.getColor(0), ColorAdapter.getColor(0))));
        p4.put(BadgePartType.PATTERN, new BadgePartOnMyBadge("PATTERN16", Arrays.asList(ColorAdapter.getColor(6), ColorAdapter.getColor(37), ColorAdapter.getColor(6),
                ColorAdapter.getColor(0), ColorAdapter.getColor(0)), 0, 0, 35, false));
        badgeList.add(new CustomBadge(3, p4));

        Map<BadgePartType, BadgePartOnMyBadge> p5 = new HashMap<>();
        p5.put(BadgePartType.SHAPE, new BadgePartOnMyBadge("SHAPE12", Arrays.asList(ColorAdapter.getColor(6), ColorAdapter.getColor(53), ColorAdapter.getColor(0),
                ColorAdapter.getColor(37), ColorAdapter.getColor(0))));
        p5.put(BadgePartType.PATTERN, new BadgePartOnMyBadge("PATTERN6", Arrays.asList(ColorAdapter.getColor(0), ColorAdapter.getColor(6), ColorAdapter.getColor(37),
                ColorAdapter.getColor(0), ColorAdapter.getColor(0)), 0, 0, 35, false));
        badgeList.add(new CustomBadge(4, p5));

        Map<BadgePartType, BadgePartOnMyBadge> p6 = new HashMap<>();
        // Shares the previous preset's shape name and most of its shape colors; presets differ in
        // any mix of part names, colors and pattern number.
        p6.put(BadgePartType.SHAPE, new BadgePartOnMyBadge("SHAPE12", Arrays.asList(ColorAdapter.getColor(6), ColorAdapter.getColor(107), ColorAdapter.getColor(0),
                ColorAdapter.getColor(37), ColorAdapter.getColor(0))));
        p6.put(BadgePartType.PATTERN, new BadgePartOnMyBadge("PATTERN7", Arrays.asList(ColorAdapter.getColor(0), ColorAdapter.getColor(6), ColorAdapter.getColor(37),
                ColorAdapter.getColor(0), ColorAdapter.getColor(6)), 0, 0, 35, false));
        badgeList.add(new CustomBadge(5, p6));

        Map<BadgePartType, BadgePartOnMyBadge> p7 = new HashMap<>();
        p7.put(BadgePartType.SHAPE, new BadgePartOnMyBadge("SHAPE10", Arrays.asList(ColorAdapter.getColor(4), ColorAdapter.getColor(80), ColorAdapter.getColor(6),
                ColorAdapter.getColor(6), ColorAdapter.getColor(0))));
        p7.put(BadgePartType.PATTERN, new BadgePartOnMyBadge("PATTERN19", Arrays.asList(ColorAdapter.getColor(0), ColorAdapter.getColor(6), ColorAdapter.getColor(37),
                ColorAdapter.getColor(0), ColorAdapter.getColor(6)), 0, 0, 40, false));
        badgeList.add(new CustomBadge(6, p7));

        Map<BadgePartType, BadgePartOnMyBadge> p8 = new HashMap<>();
        p8.put(BadgePartType.SHAPE, new BadgePartOnMyBadge("SHAPE3", Arrays.asList(ColorAdapter.getColor(0), ColorAdapter.getColor(38), ColorAdapter.getColor(38),
                ColorAdapter.getColor(67), ColorAdapter.getColor(0))));
        p8.put(BadgePartType.PATTERN, new BadgePartOnMyBadge("PATTERN24", Arrays.asList(ColorAdapter.getColor(6), ColorAdapter.getColor(0), ColorAdapter.getColor(37),
                ColorAdapter.getColor(0), ColorAdapter.getColor(6)), 0, 0, 40, false));
        badgeList.add(new CustomBadge(7, p8));

        Map<BadgePartType, BadgePartOnMyBadge> p9 = new HashMap<>();
        p9.put(BadgePartType.SHAPE, new BadgePartOnMyBadge("SHAPE2", Arrays.asList(ColorAdapter.getColor(0), ColorAdapter.getColor(38), ColorAdapter.getColor(38),
                ColorAdapter.getColor(67), ColorAdapter.getColor(0))));
        p9.put(BadgePartType.PATTERN, new BadgePartOnMyBadge("PATTERN21", Arrays.asList(ColorAdapter.getColor(6), ColorAdapter.getColor(0), ColorAdapter.getColor(37),
                ColorAdapter.getColor(0), ColorAdapter.getColor(6)), 0, 0, 35, false));
        badgeList.add(new CustomBadge(8, p9));


        // Shape and pattern names recur across presets with different colors, so no name is unique
        // to one preset; SHAPE13 appears here and again three presets later.
        Map<BadgePartType, BadgePartOnMyBadge> p10 = new HashMap<>();
        p10.put(BadgePartType.SHAPE, new BadgePartOnMyBadge("SHAPE13", Arrays.asList(ColorAdapter.getColor(0), ColorAdapter.getColor(90), ColorAdapter.getColor(38),
                ColorAdapter.getColor(67), ColorAdapter.getColor(0))));
        p10.put(BadgePartType.PATTERN, new BadgePartOnMyBadge("PATTERN22", Arrays.asList(ColorAdapter.getColor(6), ColorAdapter.getColor(0), ColorAdapter.getColor(37),
                ColorAdapter.getColor(0), ColorAdapter.getColor(6)), 0, 0, 40, false));
        badgeList.add(new CustomBadge(9, p10));


        Map<BadgePartType, BadgePartOnMyBadge> p11 = new HashMap<>();
        p11.put(BadgePartType.SHAPE, new BadgePartOnMyBadge("SHAPE8", Arrays.asList(ColorAdapter.getColor(6), ColorAdapter.getColor(0), ColorAdapter.getColor(108),
                ColorAdapter.getColor(37), ColorAdapter.getColor(0))));
        p11.put(BadgePartType.PATTERN, new BadgePartOnMyBadge("PATTERN11", Arrays.asList(ColorAdapter.getColor(6), ColorAdapter.getColor(66), ColorAdapter.getColor(37),
                ColorAdapter.getColor(0), ColorAdapter.getColor(6)), 0, 0, 20, false));
        badgeList.add(new CustomBadge(10, p11));

        Map<BadgePartType, BadgePartOnMyBadge> p12 = new HashMap<>();
        p12.put(BadgePartType.SHAPE, new BadgePartOnMyBadge("SHAPE1", Arrays.asList(ColorAdapter.getColor(6), ColorAdapter.getColor(0), ColorAdapter.getColor(108),
                ColorAdapter.getColor(37), ColorAdapter.getColor(0))));
        p12.put(BadgePartType.PATTERN, new BadgePartOnMyBadge("PATTERN4", Arrays.asList(ColorAdapter.getColor(6), ColorAdapter.getColor(66), ColorAdapter.getColor(37),
                ColorAdapter.getColor(0), ColorAdapter.getColor(6)), 0, 0, 35, false));
        badgeList.add(new CustomBadge(11, p12));


        Map<BadgePartType, BadgePartOnMyBadge> p13 = new HashMap<>();
        p13.put(BadgePartType.SHAPE, new BadgePartOnMyBadge("SHAPE13", Arrays.asList(ColorAdapter.getColor(0), ColorAdapter.getColor(6), ColorAdapter.getColor(108),
                ColorAdapter.getColor(37), ColorAdapter.getColor(0))));
        p13.put(BadgePartType.PATTERN, new BadgePartOnMyBadge("PATTERN33", Arrays.asList(ColorAdapter.getColor(6), ColorAdapter.getColor(66), ColorAdapter.getColor(37),
                ColorAdapter.getColor(0), ColorAdapter.getColor(6)), 0, 0, 50, false));
        badgeList.add(new CustomBadge(12, p13));

        Map<BadgePartType, BadgePartOnMyBadge> p14 = new HashMap<>();
        p14.put(BadgePartType.SHAPE, new BadgePartOnMyBadge("SHAPE1", Arrays.asList(ColorAdapter.getColor(0), ColorAdapter.getColor(6), ColorAdapter.getColor(108),
                ColorAdapter.getColor(37), ColorAdapter.getColor(0))));
        p14.put(BadgePartType.PATTERN, new BadgePartOnMyBadge("PATTERN5", Arrays.asList(ColorAdapter.getColor(6), ColorAdapter.getColor(66), ColorAdapter.getColor(37),
                ColorAdapter.getColor(0), ColorAdapter.getColor(6)), 0, 0, 30, false));
        badgeList.add(new CustomBadge(13, p14));

        Map<BadgePartType, BadgePartOnMyBadge> p15 = new HashMap<>();
        p15.put(BadgePartType.SHAPE, new BadgePartOnMyBadge("SHAPE3", Arrays.asList(ColorAdapter.getColor(0), ColorAdapter.getColor(108), ColorAdapter.getColor(6),
                ColorAdapter.getColor(108), ColorAdapter.getColor(0))));
        p15.put(BadgePartType.PATTERN, new BadgePartOnMyBadge("PATTERN23", Arrays.asList(ColorAdapter.getColor(0), ColorAdapter.getColor(66), ColorAdapter.getColor(37),
                ColorAdapter.getColor(6), ColorAdapter.getColor(6)), 0, 0, 35, false));
        badgeList.add(new CustomBadge(14, p15));

        Map<BadgePartType, BadgePartOnMyBadge> p16 = new HashMap<>();
        p16.put(BadgePartType.SHAPE, new BadgePartOnMyBadge("SHAPE15", Arrays.asList(ColorAdapter.getColor(6), ColorAdapter.getColor(3), ColorAdapter.getColor(6),
                ColorAdapter.getColor(108), ColorAdapter.getColor(0))));
        p16.put(BadgePartType.PATTERN, new BadgePartOnMyBadge("PATTERN29", Arrays.asList(ColorAdapter.getColor(0), ColorAdapter.getColor(66), ColorAdapter.getColor(37),
                ColorAdapter.getColor(6), ColorAdapter.getColor(6)), 0, 0, 30, false));
        badgeList.add(new CustomBadge(15, p16));

        Map<BadgePartType, BadgePartOnMyBadge> p17 = new HashMap<>();
        p17.put(BadgePartType.SHAPE, new BadgePartOnMyBadge("SHAPE6", Arrays.asList(ColorAdapter.getColor(6), ColorAdapter.getColor(0), ColorAdapter.getColor(74),
                ColorAdapter.getColor(108), ColorAdapter.getColor(0))));
        p17.put(BadgePartType.PATTERN, new BadgePartOnMyBadge("PATTERN28", Arrays.asList(ColorAdapter.getColor(6), ColorAdapter.getColor(66), ColorAdapter.getColor(37),
                ColorAdapter.getColor(6), ColorAdapter.getColor(6)), 0, 0, 30, false));
        badgeList.add(new CustomBadge(16, p17));


        Map<BadgePartType, BadgePartOnMyBadge> p18 = new HashMap<>();
        p18.put(BadgePartType.SHAPE, new BadgePartOnMyBadge("SHAPE5", Arrays.asList(ColorAdapter.getColor(6), ColorAdapter.getColor(0), ColorAdapter.getColor(74),
                ColorAdapter.getColor(108), ColorAdapter.getColor(0))));
        p18.put(BadgePartType.PATTERN, new BadgePartOnMyBadge("PATTERN10", Arrays.asList(ColorAdapter.getColor(6), ColorAdapter.getColor(66), ColorAdapter.getColor(37),
                ColorAdapter.getColor(6), ColorAdapter.getColor(6)), 0, 0, 30, false));
        badgeList.add(new CustomBadge(17, p18));


        Map<BadgePartType, BadgePartOnMyBadge> p19 = new HashMap<>();
        p19.put(BadgePartType.SHAPE, new BadgePartOnMyBadge("SHAPE2", Arrays.asList(ColorAdapter.getColor(6), ColorAdapter.getColor(0), ColorAdapter.getColor(74),
                ColorAdapter.getColor(108), ColorAdapter.getColor(0))));
        p19.put(BadgePartType.PATTERN, new BadgePartOnMyBadge("PATTERN13", Arrays.asList(ColorAdapter.getColor(4), ColorAdapter.getColor(66), ColorAdapter.getColor(37),
                ColorAdapter.getColor(6), ColorAdapter.getColor(6)), 0, 0, 50, false));
        badgeList.add(new CustomBadge(18, p19));


        Map<BadgePartType, BadgePartOnMyBadge> p20 = new HashMap<>();
        p20.put(BadgePartType.SHAPE, new BadgePartOnMyBadge("SHAPE7", Arrays.asList(ColorAdapter.getColor(11), ColorAdapter.getColor(0), ColorAdapter.getColor(53),
                ColorAdapter.getColor(108), ColorAdapter.getColor(0))));
        p20.put(BadgePartType.PATTERN, new BadgePartOnMyBadge("PATTERN20", Arrays.asList(ColorAdapter.getColor(6), ColorAdapter.getColor(66), ColorAdapter.getColor(37),
                ColorAdapter.getColor(6), ColorAdapter.getColor(6)), 0, 0, 20, false));
        badgeList.add(new CustomBadge(19, p20));

        Map<BadgePartType, BadgePartOnMyBadge> p21 = new HashMap<>();
        // Identical to the previous preset except for the pattern's trailing number, 30 instead of
        // 20.
        p21.put(BadgePartType.SHAPE, new BadgePartOnMyBadge("SHAPE7", Arrays.asList(ColorAdapter.getColor(11), ColorAdapter.getColor(0), ColorAdapter.getColor(53),
                ColorAdapter.getColor(108), ColorAdapter.getColor(0))));
        p21.put(BadgePartType.PATTERN, new BadgePartOnMyBadge("PATTERN20", Arrays.asList(ColorAdapter.getColor(6), ColorAdapter.getColor(66), ColorAdapter.getColor(37),
                ColorAdapter.getColor(6), ColorAdapter.getColor(6)), 0, 0, 30, false));
        badgeList.add(new CustomBadge(20, p21));

        Map<BadgePartType, BadgePartOnMyBadge> p22 = new HashMap<>();
        p22.put(BadgePartType.SHAPE, new BadgePartOnMyBadge("SHAPE3", Arrays.asList(ColorAdapter.getColor(6), ColorAdapter.getColor(0), ColorAdapter.getColor(53),
                ColorAdapter.getColor(108), ColorAdapter.getColor(0))));
        p22.put(BadgePartType.PATTERN, new BadgePartOnMyBadge("PATTERN9", Arrays.asList(ColorAdapter.getColor(6), ColorAdapter.getColor(66), ColorAdapter.getColor(37),
                ColorAdapter.getColor(6), ColorAdapter.getColor(6)), 0, 0, 50, false));
        badgeList.add(new CustomBadge(21, p22));


        Map<BadgePartType, BadgePartOnMyBadge> p23 = new HashMap<>();
        p23.put(BadgePartType.SHAPE, new BadgePartOnMyBadge("SHAPE12", Arrays.asList(ColorAdapter.getColor(10), ColorAdapter.getColor(0), ColorAdapter.getColor(53),
                ColorAdapter.getColor(108), ColorAdapter.getColor(0))));
        p23.put(BadgePartType.PATTERN, new BadgePartOnMyBadge("PATTERN25", Arrays.asList(ColorAdapter.getColor(6), ColorAdapter.getColor(0), ColorAdapter.getColor(37),
                ColorAdapter.getColor(6), ColorAdapter.getColor(6)), 0, 0, 30, false));
        badgeList.add(new CustomBadge(22, p23));

        Map<BadgePartType, BadgePartOnMyBadge> p24 = new HashMap<>();
        p24.put(BadgePartType.SHAPE, new BadgePartOnMyBadge("SHAPE5", Arrays.asList(ColorAdapter.getColor(6), ColorAdapter.getColor(0), ColorAdapter.getColor(53),
                ColorAdapter.getColor(108), ColorAdapter.getColor(0))));
        p24.put(BadgePartType.PATTERN, new BadgePartOnMyBadge("PATTERN3", Arrays.asList(ColorAdapter.getColor(0), ColorAdapter.getColor(20), ColorAdapter.getColor(37),
                ColorAdapter.getColor(6), ColorAdapter.getColor(6)), 0, 0, 35, false));
        badgeList.add(new CustomBadge(23, p24));

        Map<BadgePartType, BadgePartOnMyBadge> p25 = new HashMap<>();
        p25.put(BadgePartType.SHAPE, new BadgePartOnMyBadge("SHAPE11", Arrays.asList(ColorAdapter.getColor(6), ColorAdapter.getColor(0), ColorAdapter.getColor(6),
                ColorAdapter.getColor(20), ColorAdapter.getColor(0))));
        p25.put(BadgePartType.PATTERN, new BadgePartOnMyBadge("PATTERN12", Arrays.asList(ColorAdapter.getColor(6), ColorAdapter.getColor(37), ColorAdapter.getColor(4),
                ColorAdapter.getColor(6), ColorAdapter.getColor(6)), 0, 0, 45, false));
        badgeList.add(new CustomBadge(24, p25));

        Map<BadgePartType, BadgePartOnMyBadge> p26 = new HashMap<>();
        p26.put(BadgePartType.SHAPE, new BadgePartOnMyBadge("SHAPE9", Arrays.asList(ColorAdapter.getColor(26), ColorAdapter.getColor(37), ColorAdapter.getColor(6),
                ColorAdapter.getColor(20), ColorAdapter.getColor(0))));
        p26.put(BadgePartType.PATTERN, new BadgePartOnMyBadge("PATTERN26", Arrays.asList(ColorAdapter.getColor(6), ColorAdapter.getColor(37), ColorAdapter.getColor(4),
                ColorAdapter.getColor(6), ColorAdapter.getColor(6)), 0, 0, 40, false));
        badgeList.add(new CustomBadge(25, p26));


        Map<BadgePartType, BadgePartOnMyBadge> p27 = new HashMap<>();
        p27.put(BadgePartType.SHAPE, new BadgePartOnMyBadge("SHAPE5", Arrays.asList(ColorAdapter.getColor(0), ColorAdapter.getColor(11), ColorAdapter.getColor(6),
                ColorAdapter.getColor(20), ColorAdapter.getColor(0))));
        p27.put(BadgePartType.PATTERN, new BadgePartOnMyBadge("PATTERN44", Arrays.asList(ColorAdapter.getColor(6), ColorAdapter.getColor(0), ColorAdapter.getColor(4),
                ColorAdapter.getColor(6), ColorAdapter.getColor(6)), 0, 0, 30, false));
        badgeList.add(new CustomBadge(26, p27));

        Map<BadgePartType, BadgePartOnMyBadge> p28 = new HashMap<>();
        p28.put(BadgePartType.SHAPE, new BadgePartOnMyBadge("SHAPE12", Arrays.asList(ColorAdapter.getColor(0), ColorAdapter.getColor(24), ColorAdapter.getColor(6),
                ColorAdapter.getColor(20), ColorAdapter.getColor(0))));
        p28.put(BadgePartType.PATTERN, new BadgePartOnMyBadge("PATTERN47", Arrays.asList(ColorAdapter.getColor(6), ColorAdapter.getColor(0), ColorAdapter.getColor(4),
                ColorAdapter.getColor(6), ColorAdapter.getColor(6)), 0, 0, 34, false));
        badgeList.add(new CustomBadge(27, p28));

        Map<BadgePartType, BadgePartOnMyBadge> p29 = new HashMap<>();
        p29.put(BadgePartType.SHAPE, new BadgePartOnMyBadge("SHAPE10", Arrays.asList(ColorAdapter.getColor(0), ColorAdapter.getColor(24), ColorAdapter.getColor(6),
                ColorAdapter.getColor(20), ColorAdapter.getColor(0))));
        p29.put(BadgePartType.PATTERN, new BadgePartOnMyBadge("PATTERN45", Arrays.asList(ColorAdapter.getColor(6), ColorAdapter.getColor(0), ColorAdapter.getColor(4),
                ColorAdapter.getColor(6), ColorAdapter.getColor(6)), 0, 0, 35, false));
        badgeList.add(new CustomBadge(28, p29));

        // Colors are given as indexes passed to ColorAdapter.getColor, never as literal color
        // values. Changing what the adapter returns for an index therefore changes every preset
        // that uses it.
        Map<BadgePartType, BadgePartOnMyBadge> p30 = new HashMap<>();
        p30.put(BadgePartType.SHAPE, new BadgePartOnMyBadge("SHAPE15", Arrays.asList(ColorAdapter.getColor(6), ColorAdapter.getColor(9), ColorAdapter.getColor(6),
                ColorAdapter.getColor(20), ColorAdapter.getColor(0))));
        p30.put(BadgePartType.PATTERN, new BadgePartOnMyBadge("PATTERN46", Arrays.asList(ColorAdapter.getColor(66), ColorAdapter.getColor(6), ColorAdapter.getColor(0),
                ColorAdapter.getColor(6), ColorAdapter.getColor(6)), 0, 0, 27, false));
        badgeList.add(new CustomBadge(29, p30));

        Map<BadgePartType, BadgePartOnMyBadge> p31 = new HashMap<>();
        p31.put(BadgePartType.SHAPE, new BadgePartOnMyBadge("SHAPE6", Arrays.asList(ColorAdapter.getColor(6), ColorAdapter.getColor(9), ColorAdapter.getColor(6),
                ColorAdapter.getColor(20), ColorAdapter.getColor(0))));
        p31.put(BadgePartType.PATTERN, new BadgePartOnMyBadge("PATTERN38", Arrays.asList(ColorAdapter.getColor(66), ColorAdapter.getColor(6), ColorAdapter.getColor(0),
                ColorAdapter.getColor(6), ColorAdapter.getColor(6)), 0, 0, 36, false));
        badgeList.add(new CustomBadge(30, p31));

        // The returned list holds exactly the 31 presets added above; its only caller,
        // randomBadge, reads a single element from it.
        return badgeList;
    }


    /**
     * Blanks every image view listed for the part type by setting resource 0, which removes the
     * drawable. Visibility and any color filter stay as they were; drawPartAt sets VISIBLE again
     * and, where colors exist, the filter. Every id from getViewsIds must resolve inside
     * myBadgeView, or the lookup returns null and setImageResource throws.
     */
    public static void clearPartViews(BadgePartType partType, ViewGroup myBadgeView) {
        for (int i = 0; i < partType.getViewsIds().size(); i++) {
            ImageView imageView = myBadgeView.findViewById(partType.getViewsIds().get(i));
            imageView.setImageResource(0);
        }
    }

    /**
     * Uses the view's current laid-out height, which Android reports as 0 before layout. With 0,
     * every pattern offset collapses to 0 pixels, so call this after layout or use
     * drawBadgeAtHeight with a known height.
     */
    public static void drawBadge(CustomBadge badge, ViewGroup myBadgeView) {
        int height = myBadgeView.getHeight();
        drawBadgeAtHeight(badge, myBadgeView, height);
    }

    /**
     * Walks every BadgePartType in declaration order, so each part's slots are either redrawn or
     * cleared and no image from a previously drawn badge is left in them. Only the pattern uses
     * the stored offset, scale, flip and the given height. Other parts go through drawPart, whose
     * transform defaults are read by drawPartAt for patterns alone.
     */
    public static void drawBadgeAtHeight(CustomBadge badge, ViewGroup myBadgeView, int height) {
        for (BadgePartType partType : BadgePartType.values()) {
            if (badge.badgePartsOnMyBadge.containsKey(partType)) {
                BadgePartOnMyBadge badgePartOnMyBadge = badge.badgePartsOnMyBadge.get(partType);

                if (partType == BadgePartType.PATTERN) {
                    drawPartAt(badgePartOnMyBadge.getBadgePart(), badgePartOnMyBadge.colors, myBadgeView, badgePartOnMyBadge.x,
                            badgePartOnMyBadge.y, badgePartOnMyBadge.scale, badgePartOnMyBadge.flipped, height);
                } else {
                    // Reads the same map entry as badgePartOnMyBadge above. The height argument is
                    // not forwarded, which has no effect because drawPartAt uses height only for
                    // patterns.
                    drawPart(badge.badgePartsOnMyBadge.get(partType).getBadgePart(), badge.badgePartsOnMyBadge.get(partType).colors, myBadgeView);
                }
            } else {
                // Only the images are cleared; if the pattern is the missing type, the icon1
                // container keeps the translation and scale of the last pattern drawn.
                clearPartViews(partType, myBadgeView);
            }
        }
    }

    /**
     * Draws with no offset, scale 50 and no flip. For a non-pattern part these values are never
     * read; a pattern part passed here resets the icon1 container to untranslated, unmirrored,
     * factor 1.0.
     */
    public static void drawPart(BadgePart badgePart, List colors, ViewGroup myBadgeView) {
        drawPartAt(badgePart, colors, myBadgeView, 0, 0, 50, false, myBadgeView.getHeight());
    }

    // Positions are percentages of the given height; a scale of 50 keeps the original size.
    public static void drawPartAt(BadgePart badgePart, List colors, ViewGroup myBadgeView, int positionX,
                                  int positionY, int scale, boolean flipped, int height) {
        // Pixels per position unit: with a height of 200, percent is 2, so a positionX of 10 moves
        // the pattern 20 pixels.
        float percent = height / 100f;
        // The single container that pattern transforms apply to; it must be a descendant of
        // myBadgeView, or the pattern branch throws on null.
        ViewGroup icon1Container = myBadgeView.findViewById(R.id.icon1_container);
        if (badgePart.badgePartType == BadgePartType.PATTERN) {

            // Translation moves the container after layout without changing its layout position,
            // and each call replaces the previous offset rather than adding to it.
            icon1Container.setTranslationX(positionX * percent);
            icon1Container.setTranslationY(positionY * percent);


            // Turns the scale into a view factor: scale 30 gives 60 / 100f = 0.6, and scale 36
            // gives 0.72.
            float scaleSize = scale * 2 / 100f;
            // A negative X factor mirrors the container around its pivot, so flipping swaps left
            // and right without changing size; Y keeps the positive factor.
            icon1Container.setScaleX((flipped ? -1 : 1) * scaleSize);
            icon1Container.setScaleY(scaleSize);
        }


        // Pairs view slot i with image i and color i. Slots beyond the part's image count are
        // hidden, and images beyond the slot count are never shown. For example, 4 slots, 3 images
        // and 5 colors show and tint slots 0 to 2 and hide slot 3.
        for (int i = 0; i < badgePart.badgePartType.getViewsIds().size(); i++) {
            ImageView imageView = myBadgeView.findViewById(badgePart.badgePartType.getViewsIds().get(i));
            if (i < badgePart.images.size()) {

                // Set explicitly because an earlier draw of a part with fewer images may have
                // hidden this slot.
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(badgePart.images.get(i));

                // When the colors list is shorter than the images, the slot keeps whatever color
                // filter it had from a previous draw.
                if (i < colors.size()) {
                    // The raw list element is cast to int, which unboxes it and needs an Integer
                    // at runtime; the one-argument setColorFilter tints with SRC_ATOP mode.
                    imageView.setColorFilter((int) colors.get(i));
                }
            } else {
                // GONE also drops the slot from layout, unlike clearPartViews, which only removes
                // the image.
                imageView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Packs a badge into three longs in the order loadBadge reads them back: infos, then pattern
     * colors, then shape colors. The badge id is not among them, and loadBadge restores it as 0.
     */
    public static BadgeBits toBadgeBits(CustomBadge badge) {
        return new BadgeBits(badge.badgeInfosToLong(), badge.badgeColorsToLong(BadgePartType.PATTERN),
                badge.badgeColorsToLong(BadgePartType.SHAPE));
    }
}
