package app.cards;

import com.smoqgames.smoqgames26.R;

import packs.PackType;

import java.util.ArrayList;
import java.util.List;

public abstract class PackCatalog2 {

    /**
     * The result holds the paid gold nation packs first, then the free starter packs, then one
     * pack per PackSpec in listing order. Reordering these calls reorders the result.
     */
    public static List createPacks() {
        List nationPacks = new ArrayList();
        // Each entry becomes a pack in the loop at the end. Only the values held in PackSpec
        // differ between those packs.
        List intangibles = new ArrayList();
        intangibles.add(new PackSpec(95, "usa", "USA Pack", R.drawable.pack_usa, 0.1f, 2000));
        intangibles.add(new PackSpec(7, "belgium", "Belgium Pack", R.drawable.pack_belgium, 0.5f, 3000));

        intangibles.add(new PackSpec(13, "denmark", "Denmark Pack", R.drawable.pack_denmark, 0.5f, 2000));
        intangibles.add(new PackSpec(47, "switzerland", "Switzerland Pack", R.drawable.pack_switzerland, 0.3f, 2000));

        intangibles.add(new PackSpec(4, "austria", "Austria Pack", R.drawable.pack_austria, 0.1f, 1000));
        intangibles.add(new PackSpec(37, "poland", "Poland Pack", R.drawable.pack_polanddoge,0.1f, 1000));
        intangibles.add(new PackSpec(183, "saudi", "Saudi Arabia Pack", R.drawable.pack_saudi, 0.05f, 1000));
        intangibles.add(new PackSpec(46, "sweden", "Sweden Pack", R.drawable.pack_sweden, 0.1f, 1000));
        intangibles.add(new PackSpec(36, "norway", "Norway Pack", R.drawable.pack_norway, 0.1f, 1000));
        intangibles.add(new PackSpec(25, "ireland", "Ireland Pack", R.drawable.pack_ireland, 0.05f, 1000));
        intangibles.add(new PackSpec(163, "japan", "Japan Pack", R.drawable.pack_japan, 0.1f, 1000));
        intangibles.add(new PackSpec(167, "korea", "South Korea Pack", R.drawable.pack_korea, 0.05f, 1000));
        intangibles.add(new PackSpec(83, "mexico", "Mexico Pack", R.drawable.pack_mexico, 0.05f, 1000));

        // The paid gold packs cost 7000 with ProgressValue.plainOf(ShieldType.GOLD, 2). The
        // Netherlands pack alone costs 4000, uses GOLD 1 and one special trait. Spain, Portugal
        // and Argentina swap the quality and badge counts to 4 and 3, so check the counts when
        // copying a line.
        nationPacks.add(new PackBuilder(PickType.PACK, "england", "England Pack", R.drawable.pack_englishdoge, 7000, PackType.NATION_PACK, false, ProgressValue.plainOf(ShieldType.GOLD, 2), 3, PackCatalog.chancesFrom(75,78,80,83,85)).requireGroup(14).withSpecialTraitCount(2).withSpecialQualityCount(3).withSpecialBadgeCount(4).build());
        nationPacks.add(new PackBuilder(PickType.PACK, "italy", "Italy Pack", R.drawable.pack_italydoge, 7000, PackType.NATION_PACK, false, ProgressValue.plainOf(ShieldType.GOLD, 2), 3, PackCatalog.chancesFrom(75,80,82,84,87)).requireGroup(27).withSpecialTraitCount(2).withSpecialQualityCount(3).withSpecialBadgeCount(4).build());
        nationPacks.add(new PackBuilder(PickType.PACK, "france", "France Pack", R.drawable.pack_francedoge, 7000, PackType.NATION_PACK, false, ProgressValue.plainOf(ShieldType.GOLD, 2), 3, PackCatalog.chancesFrom(75,80,82,84,87)).requireGroup(18).withSpecialTraitCount(2).withSpecialQualityCount(3).withSpecialBadgeCount(4).build());
        nationPacks.add(new PackBuilder(PickType.PACK, "spain", "Spain Pack", R.drawable.pack_spaindoge, 7000, PackType.NATION_PACK, false, ProgressValue.plainOf(ShieldType.GOLD, 2), 3, PackCatalog.chancesFrom(75,80,82,84,87)).requireGroup(45).withSpecialTraitCount(2).withSpecialQualityCount(4).withSpecialBadgeCount(3).build());
        nationPacks.add(new PackBuilder(PickType.PACK, "portugal", "Portugal Pack", R.drawable.pack_portugaldoge, 7000, PackType.NATION_PACK, false, ProgressValue.plainOf(ShieldType.GOLD, 2), 3, PackCatalog.chancesFrom(75,78,80,83,85)).requireGroup(38).withSpecialTraitCount(2).withSpecialQualityCount(4).withSpecialBadgeCount(3).build());
        nationPacks.add(new PackBuilder(PickType.PACK, "argentina", "Argentina Pack", R.drawable.pack_argentinadoge, 7000, PackType.NATION_PACK, false, ProgressValue.plainOf(ShieldType.GOLD, 2), 3, PackCatalog.chancesFrom(75,78,80,83,85)).requireGroup(52).withSpecialTraitCount(2).withSpecialQualityCount(4).withSpecialBadgeCount(3).build());
        nationPacks.add(new PackBuilder(PickType.PACK, "brazil", "Brazil Pack", R.drawable.pack_brazildoge, 7000, PackType.NATION_PACK, false, ProgressValue.plainOf(ShieldType.GOLD, 2), 3, PackCatalog.chancesFrom(75,80,82,84,87)).requireGroup(54).withSpecialTraitCount(2).withSpecialQualityCount(3).withSpecialBadgeCount(4).build());
        nationPacks.add(new PackBuilder(PickType.PACK, "holland", "Netherlands Pack", R.drawable.pack_hollanddoge, 4000, PackType.NATION_PACK, false, ProgressValue.plainOf(ShieldType.GOLD, 1), 3, PackCatalog.chancesFrom(75,78,80,83,85)).requireGroup(34).withSpecialTraitCount(1).withSpecialQualityCount(4).withSpecialBadgeCount(4).build());

        // starter packs
        nationPacks.add(new PackBuilder(PickType.PACK, "starter_england", "Starter England Pack", R.drawable.pack_englishdoge, 0, PackType.NATION_PACK, true, ProgressValue.plainOf(ShieldType.GOLD, 2), 3,PackCatalog.chancesFrom (75,78,80,83,85)).requireGroup(14).withValueRange(83, 1).withSpecialTraitCount(2).withSpecialQualityCount(3).withSpecialBadgeCount(4).onlyMen2().build());
        nationPacks.add(new PackBuilder(PickType.PACK, "starter_italy", "Starter Italy Pack", R.drawable.pack_italydoge, 0, PackType.NATION_PACK, true, ProgressValue.plainOf(ShieldType.GOLD, 2), 3, PackCatalog.chancesFrom(75,80,82,84,87)).requireGroup(27).withValueRange(83, 1).withSpecialTraitCount(2).withSpecialQualityCount(3).withSpecialBadgeCount(4).onlyMen2().build());
        nationPacks.add(new PackBuilder(PickType.PACK, "starter_france", "Starter France Pack", R.drawable.pack_francedoge, 0, PackType.NATION_PACK, true, ProgressValue.plainOf(ShieldType.GOLD, 2), 3, PackCatalog.chancesFrom(75,80,82,84,87)).requireGroup(18).withValueRange(83, 1).withSpecialTraitCount(2).withSpecialQualityCount(3).withSpecialBadgeCount(4).onlyMen2().build());
        nationPacks.add(new PackBuilder(PickType.PACK, "starter_spain", "Starter Spain Pack", R.drawable.pack_spaindoge, 0, PackType.NATION_PACK, true, ProgressValue.plainOf(ShieldType.GOLD, 2), 3, PackCatalog.chancesFrom(75,80,82,84,87)).requireGroup(45).withValueRange(83, 1).withSpecialTraitCount(2).withSpecialQualityCount(3).withSpecialBadgeCount(4).onlyMen2().build());
        nationPacks.add(new PackBuilder(PickType.PACK, "starter_portugal", "Starter Portugal Pack", R.drawable.pack_portugaldoge, 0, PackType.NATION_PACK, true, ProgressValue.plainOf(ShieldType.GOLD, 2), 3, PackCatalog.chancesFrom(75,78,80,83,85)).requireGroup(38).withValueRange(83, 1).withSpecialTraitCount(2).withSpecialQualityCount(3).withSpecialBadgeCount(4).onlyMen2().build());
        nationPacks.add(new PackBuilder(PickType.PACK, "starter_argentina", "Starter Argentina Pack", R.drawable.pack_argentinadoge, 0, PackType.NATION_PACK, true, ProgressValue.plainOf(ShieldType.GOLD, 2), 3, PackCatalog.chancesFrom(75,78,80,83,85)).requireGroup(52).withValueRange(83, 1).withSpecialTraitCount(2).withSpecialQualityCount(3).withSpecialBadgeCount(4).onlyMen2().build());
        nationPacks.add(new PackBuilder(PickType.PACK, "starter_brazil", "Starter Brazil Pack", R.drawable.pack_brazildoge, 0, PackType.NATION_PACK, true, ProgressValue.plainOf(ShieldType.GOLD, 2), 3, PackCatalog.chancesFrom(75,80,82,84,87)).requireGroup(54).withValueRange(83, 1).withSpecialTraitCount(2).withSpecialQualityCount(3).withSpecialBadgeCount(4).onlyMen2().build());
        nationPacks.add(new PackBuilder(PickType.PACK, "starter_holland", "Starter Netherlands Pack", R.drawable.pack_hollanddoge, 0, PackType.NATION_PACK, true, ProgressValue.plainOf(ShieldType.GOLD, 1), 3, PackCatalog.chancesFrom(75,78,80,83,85)).requireGroup(34).withValueRange(83, 1).withSpecialTraitCount(2).withSpecialQualityCount(3).withSpecialBadgeCount(4).onlyMen2().build());
        // Belgium has no paid gold pack. Its other pack comes from the PackSpec list and uses the
        // same group 7.
        nationPacks.add(new PackBuilder(PickType.PACK, "starter_belgium", "Starter Belgium Pack", R.drawable.pack_belgium, 0, PackType.NATION_PACK, true, ProgressValue.plainOf(ShieldType.GOLD, 2), 3, PackCatalog.chancesFrom(75,78,80,83,85)).requireGroup(7).withValueRange(83, 1).withSpecialTraitCount(2).withSpecialQualityCount(3).withSpecialBadgeCount(4).onlyMen2().build());

        // The cast holds because only PackSpec objects are added to intangibles. Any other element
        // would throw ClassCastException here.
        for (PackSpec v : (List<PackSpec>) intangibles) {
            // These packs use ShieldType.SILVER with 5 and lower chances, from 65 to 74. They set
            // no special trait count; instead specialTrait is weighted by the spec's dropRate, for
            // example 0.1f for the USA pack and 0.05f for the Mexico pack.
            nationPacks.add(new PackBuilder(PickType.PACK, v.key, v.title, v.imageRes, v.cost, PackType.NATION_PACK, false, ProgressValue.plainOf(ShieldType.SILVER, 5), 3,PackCatalog.chancesFrom (65,68,70,72,74)).requireGroup(v.packId).withWeight(v.dropRate, CardFilter2.specialTrait).withSpecialQualityCount(5).withSpecialBadgeCount(4).build());
        }

        return nationPacks;
    }

    /**
     * Holds the values that vary among the smaller packs. Every other builder argument is fixed in
     * the loop in createPacks.
     */
    private static class PackSpec {
        int packId;
        String key;
        String title;
        int imageRes;
        float dropRate;
        int cost;

        public PackSpec(int packId, String key, String title, int imageRes, float dropRate, int cost) {
            this.packId = packId;
            this.key = key;
            this.title = title;
            this.imageRes = imageRes;
            this.dropRate = dropRate;
            this.cost = cost;
        }
    }
}
