/*
 * Round trips of custom kits and badges through their packed forms and through storage. Kits go to
 * a pair of longs and back, and into KitStorage as JSON. The stored kit is set as the player's
 * kit, read back and packed again to the same longs. It is then updated without its sponsor and
 * deleted, after which loading falls back to the default kit. Badges go to BadgeBits and back with
 * part names, colours and the pattern's position, scale and flip. A badge saved as JSON in player
 * progress is read back too.
 */
package app.kit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import app.badge.BadgeBits;
import app.badge.BadgeHelper;
import app.storage.BadgeStorage;

import com.solvenix.smoqgames26.app.Home;
import com.solvenix.smoqgames26.app.Main2Activity;
import com.solvenix.smoqgames26.badgecreator.BadgePartOnMyBadge;
import com.solvenix.smoqgames26.badgecreator.BadgePartType;
import com.solvenix.smoqgames26.badgecreator.CustomBadge;
import com.solvenix.smoqgames26.kitcreator.CustomKit;
import com.solvenix.smoqgames26.kitcreator.KitPartOnMyKit;
import com.solvenix.smoqgames26.kitcreator.KitPartType;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Kits and badges packed into longs (as sent with clans and matches) and stored through their DAOs. */
@RunWith(RobolectricTestRunner.class)
public class KitBadgePackingTest {

    /**
     * Four parts with colour lists of different lengths, two, one or none. These check that each
     * list's length and order survive packing. Colours come from ColorAdapter by index.
     */
    private static CustomKit kit() {
        Map<KitPartType, KitPartOnMyKit> parts = new HashMap<>();
        parts.put(KitPartType.PATTERN, new KitPartOnMyKit("PATTERN_2", Arrays.asList(ColorAdapter.getColor(10))));
        parts.put(KitPartType.COLLAR, new KitPartOnMyKit("COLLAR3", Arrays.asList(ColorAdapter.getColor(86), ColorAdapter.getColor(0))));
        parts.put(KitPartType.SPONSOR, new KitPartOnMyKit("SPONSOR2", Arrays.<Integer>asList()));
        parts.put(KitPartType.BACKGROUND, new KitPartOnMyKit("BACKGROUND", Arrays.asList(ColorAdapter.getColor(6))));
        return new CustomKit(0, parts);
    }

    /**
     * Compares the part types, then each part's name and colour list. List equality makes colour
     * order count.
     */
    private static void assertSameKit(CustomKit expected, CustomKit actual) {
        assertEquals(expected.kitPartsOnMyKit.keySet(), actual.kitPartsOnMyKit.keySet());
        for (KitPartType type : expected.kitPartsOnMyKit.keySet()) {
            assertEquals(type.name(), expected.kitPartsOnMyKit.get(type).kitPartName, actual.kitPartsOnMyKit.get(type).kitPartName);
            assertEquals(type.name(), expected.kitPartsOnMyKit.get(type).colors, actual.kitPartsOnMyKit.get(type).colors);
        }
    }

    @Test
    public void kitThroughLongsAndKitsDb() {
        Main2Activity a = Home.launch();
        CustomKit kit = kit();
        // Absent parts (the second and third pattern) stay absent; present parts keep their colours.
        LongPair longs = KitFactory.toLongs(kit);
        // Packing to two longs and loading them back gives an equal kit.
        assertSameKit(kit, KitFactory.loadKit(longs.first, longs.second));

        KitStorage storage = new KitStorage(a);
        // The kit is stored as JSON from BadgeStorage.toJson, and the returned id then identifies
        // it.
        int id = storage.insertKit(new BadgeStorage().toJson(kit));
        a.getPlayerProgress().setKit(id);
        // Loading by the player's kit id reads the kit just stored.
        assertSameKit(kit, KitFactory.loadKitFromStorage(a, a.getPlayerProgress().getKit()));
        // Packing the player's stored kit gives the same two longs as packing the kit directly.
        LongPair stored = KitFactory.loadKitLongs(a);
        assertEquals(longs.first, stored.first);
        assertEquals(longs.second, stored.second);

        kit.kitPartsOnMyKit.remove(KitPartType.SPONSOR);
        // The update replaces the stored JSON, so the reloaded kit has no sponsor part.
        storage.updateKit(id, new BadgeStorage().toJson(kit));
        assertFalse(KitFactory.loadKitFromStorage(a, id).kitPartsOnMyKit.containsKey(KitPartType.SPONSOR));
        storage.deleteKit(id);
        // After deletion the storage has no kit under that id.
        assertNull(storage.getKit(id));
        // A missing kit falls back to the default kit.
        assertSameKit(KitFactory.defaultKit(), KitFactory.loadKitFromStorage(a, id));
    }

    @Test
    public void badgeThroughLongsAndSave() {
        Main2Activity a = Home.launch();
        Map<BadgePartType, BadgePartOnMyBadge> parts = new HashMap<>();
        List<Integer> shapeColors = Arrays.asList(ColorAdapter.getColor(0), ColorAdapter.getColor(94), ColorAdapter.getColor(9));
        List<Integer> patternColors = Arrays.asList(ColorAdapter.getColor(66), ColorAdapter.getColor(111));
        parts.put(BadgePartType.SHAPE, new BadgePartOnMyBadge("SHAPE5", shapeColors));
        // Pattern with x 10, y -5, scale 30 and flipped, so a negative offset and the flip are
        // also packed.
        parts.put(BadgePartType.PATTERN, new BadgePartOnMyBadge("PATTERN12", patternColors, 10, -5, 30, true));
        CustomBadge badge = new CustomBadge(0, parts);

        BadgeBits bits = BadgeHelper.toBadgeBits(badge);
        // loadBadge takes the three packed parts in the order infos, pattern colours, shape
        // colours.
        CustomBadge back = BadgeHelper.loadBadge(bits.infos, bits.patternColors, bits.shapeColors);
        BadgePartOnMyBadge shape = back.badgePartsOnMyBadge.get(BadgePartType.SHAPE);
        BadgePartOnMyBadge pattern = back.badgePartsOnMyBadge.get(BadgePartType.PATTERN);
        assertEquals("SHAPE5", shape.badgePartName);
        assertEquals(shapeColors, shape.colors);
        assertEquals("PATTERN12", pattern.badgePartName);
        assertEquals(patternColors, pattern.colors);
        // All four pattern settings come back as written, including the negative y.
        assertEquals(Arrays.asList(10, -5, 30, true), Arrays.asList(pattern.x, pattern.y, pattern.scale, pattern.flipped));

        // A badge without a pattern packs the pattern as absent.
        parts.remove(BadgePartType.PATTERN);
        // The badge is packed again after the pattern entry is removed from parts.
        BadgeBits shapeOnly = BadgeHelper.toBadgeBits(badge);
        assertFalse(BadgeHelper.loadBadge(shapeOnly.infos, shapeOnly.patternColors, shapeOnly.shapeColors)
                .badgePartsOnMyBadge.containsKey(BadgePartType.PATTERN));

        // The clan badge is saved as JSON in player progress and read back.
        a.getPlayerProgress().setClanBadgeCreator(BadgeHelper.toJson(back));
        CustomBadge saved = BadgeHelper.loadSavedBadge(a);
        // The saved badge keeps the pattern's colours and its scale of 30.
        assertEquals(patternColors, saved.badgePartsOnMyBadge.get(BadgePartType.PATTERN).colors);
        assertEquals(30, saved.badgePartsOnMyBadge.get(BadgePartType.PATTERN).scale);
    }
}
