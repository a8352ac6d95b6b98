/*
 * Builds one fixed table of card packs and player picks, checks it, and exposes it as a shared
 * catalog. buildPacks runs a PackBuilder chain for each entry and splices in the list from
 * createPacks. It then walks every entry, rejecting duplicate names, short card lists, negative
 * prices and oversized counts, and compares the summed price with a fixed total before passing a
 * name-keyed map to CardRatingTable. create wraps the finished list in a PackCatalog, and the
 * static catalog field calls create when the class initializes. chancesFrom turns plain numbers
 * into the CardSlot lists the builder calls take.
 */
package app.cards;

import com.smoqgames.smoqgames26.R;

import packs.PackType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.data.CardLookup;

/**
 * Holds the list produced by buildPacks. getAllPacks returns that very list object, not a copy, so
 * edits made through it show up in every later call.
 */
public class PackCatalog extends CardLookup {

    /**
     * Assigned during class initialization through create(). Any RuntimeException from the checks
     * in buildPacks therefore surfaces as an ExceptionInInitializerError the first time
     * PackCatalog is touched, and the class stays unusable after that.
     */
    public static PackCatalog catalog = PackCatalog.create();

    /**
     * Private, so instances come only from create(). The same list reference goes both to the
     * superclass and to the packs field.
     */
    private PackCatalog(List<PackConfig> list) {
        super(list);
        this.packs = list;
    }

    /**
     * Declared after the constructor but assigned inside it. Being final, it keeps pointing at the
     * list this instance was built with.
     */
    private final List<PackConfig> packs;

    /**
     * No copy or wrapper is made, so callers share the catalog's own list.
     */
    public List<PackConfig> getAllPacks() {
        return packs;
    }

    /**
     * Wraps each value in a CardSlot in argument order, so chancesFrom(75,78,80,83,85) gives five
     * slots holding 75, 78, 80, 83 and 85. Calling it with no values gives an empty list. Every
     * call in this file passes exactly five values.
     */
    public static List chancesFrom(int ... values) {
        List<CardSlot> chancesList = new ArrayList<>();
        for (int v : values) {
            // One CardSlot per value; duplicate values are kept as separate slots.
            chancesList.add( new CardSlot(v));
        }
        return chancesList;
    }

    /**
     * Each call runs buildPacks again, repeating every check and making new PackConfig objects.
     * The catalog field holds the instance made at class initialization.
     */
    static public PackCatalog create() {
        return new PackCatalog(buildPacks());
    }

    /**
     * The returned list keeps the order of the add calls, with the createPacks list inserted
     * midway. Every entry must pass the checks at the end of this method, or building fails.
     */
    static public List buildPacks() {
        // Filled in one pass below and never sorted, so an entry's position depends only on where
        // its add call sits.
        List<PackConfig> list = new ArrayList<>();

        // Each entry is one PackBuilder chain ending in build(). The constructor takes, in order,
        // a PickType, a key string, a title, a drawable id, a price, a PackType, a boolean flag, a
        // ProgressValue, a small int and the slot list. The chained with, only and require calls
        // set further options before build.
        list.add(new PackBuilder(PickType.PACK,
                "preorder_icon", "Preorder Icon Pack",
                R.drawable.pack_preorder_icon,
                60000, PackType.SPECIAL_PACK, true,
                ProgressValue.plainOf(ShieldType.PREORDER_ICON, 1), 3,
                chancesFrom( 84, 85, 86, 87, 88 )
        )
                .withPreorderIconCount(1)
                .withSpecialTraitCount(8)
                .build());

        // Unlike the first entry, its ProgressValue comes from percentOf rather than plainOf.
        // withWeight attaches a weight of 0.05 paired with CardFilter2.preorderIcon.
        list.add(new PackBuilder(PickType.PACK,
                "preorder_icon_2", "Preorder Icon 5%",
                R.drawable.pack_preorder_icon,
                12000, PackType.SPECIAL_PACK, true,
                ProgressValue.percentOf(ShieldType.PREORDER_ICON, 5), 3,
                chancesFrom( 75, 80, 82, 84, 87 )
        ).withWeight( .05f, CardFilter2.preorderIcon)
                .withSpecialTraitCount(3)
                .withSpecialQualityCount(6)
                .build());

        // Uses the same slot values, 84 to 88, as preorder_icon. It adds onlyMen and a preorder
        // icon count of 3 instead of 1.
        list.add(new PackBuilder(PickType.PLAYER_PICK,
                "pick_preorder_icon", "Preorder Icon Pick",
                R.drawable.pick_icon_debut,
                75000, PackType.PLAYER_PICK, true,
                ProgressValue.plainOf(ShieldType.PREORDER_ICON, 3), 3,
                chancesFrom( 84, 85, 86, 87, 88 )
        )
                .onlyMen()
                .withPreorderIconCount(3)
                .build());

        // pick_free and pick_silver both pass price 0 and slots 70 to 74. Zero passes the price
        // check, so these two add nothing to the total.
        list.add(new PackBuilder( PickType.PLAYER_PICK,
                "pick_free", "Bronze Pick", R.drawable.pick_bronze,
                0, PackType.PLAYER_PICK, false,
                ProgressValue.plainOf(ShieldType.BRONZE, 5), 3,
                chancesFrom( 70,71,72,73,74 ))
                .onlyMen()
                .withSpecialBadgeCount(5)
                .build());

        list.add(new PackBuilder( PickType.PLAYER_PICK,
                "pick_silver", "Silver Pick", R.drawable.pick_silver,
                0, PackType.PLAYER_PICK, false,
                ProgressValue.plainOf(ShieldType.SILVER, 5), 3,
                chancesFrom( 70,71,72,73,74 ))
                .onlyMen()
                .withSpecialQualityCount(5)
                .build());

        // 10_000*1 evaluates to 10,000, the same price as pick_80 further down.
        list.add(new PackBuilder( PickType.PLAYER_PICK,
                "pick_gold", "Gold Pick", R.drawable.pick_gold,
                10_000*1, PackType.PLAYER_PICK, false,
                ProgressValue.plainOf(ShieldType.GOLD, 5), 3,
                chancesFrom( 75,77,79,81,83 ))
                .onlyMen()
                .withSpecialTraitCount(5)
                .build());

        // black_friday and cyber_monday take identical builder arguments apart from key, title and
        // drawable. The duplicate check looks only at each built config's name, so matching
        // settings under different names pass.
        list.add(new PackBuilder( PickType.PACK,
                "black_friday", "Black Friday Pack", R.drawable.pack_black_friday_pack,
                1000 * 50, PackType.SPECIAL_PACK, true,
                ProgressValue.plainOf(ShieldType.GOLD, 9), 3,
                chancesFrom( 86,87,88,89,90 ))
                .withValueRange(86,1)
                .withSpecialTraitCount(9)
                .build());

        // 1000 * 50 is 50,000, so the two entries together add 100,000 to the checked total.
        list.add(new PackBuilder( PickType.PACK,
                "cyber_monday", "Cyber Monday Pack", R.drawable.pack_cyber_monday_pack,
                1000 * 50, PackType.SPECIAL_PACK, true,
                ProgressValue.plainOf(ShieldType.GOLD, 9), 3,
                chancesFrom( 86,87,88,89,90 ))
                .withValueRange(86,1)
                .withSpecialTraitCount(9)
                .build());

        // Shares slots 81 to 85, withValueRange(81, 1) and the drawable with the 81+ entry, but
        // passes price 0 and adds asAdsPack.
        list.add(new PackBuilder( PickType.PACK,
                "81+ads", "81+ AD Pack",
                R.drawable.pack_81,
                0, PackType.PLUS_PACK, false,
                ProgressValue.plainOf(ShieldType.GOLD, 1), 3,
                chancesFrom( 81,82,83,84,85 ))
                .asAdsPack()
                .withValueRange(81,1)
                .withSpecialTraitCount(1)
                .withSpecialQualityCount(8)
                .build());

        // Shares the title "Club Pack" and the drawable with the club entry further down. Titles
        // are never compared, only names, so this passes.
        list.add(new PackBuilder( PickType.PACK,
                "club_ads", "Club Pack",
                R.drawable.pack_club_pack,
                0, PackType.SPECIAL_PACK, false,
                ProgressValue.plainOf(ShieldType.GOLD, 3), 3,
                chancesFrom( 75,80,82,84,87 ))
                .asAdsPack()
                .withBadgeTypeACount(1)
                .withSpecialTraitCount(2)
                .withSpecialQualityCount(6)
                .build());

        // bronze is priced 0, while silver and gold cost 2,000 and 7,000. Each of the three adds a
        // withChance fraction with a CardFilter: 0.1 here and 0.05 in the next two.
        list.add(new PackBuilder( PickType.PACK,
                "bronze", "Bronze Pack",
                R.drawable.pack_bronzedoge,
                0, PackType.CLASSIC_PACK, false,
                ProgressValue.plainOf(ShieldType.BRONZE, 8), 3,
                chancesFrom( 65,68,70,72,74 ))
                .withSpecialBadgeCount(8)
                .withSpecialQualityCount(1)
                .withChance(0.1f, CardFilter.legendaryOrAbove)
                .build());

        // The silver slots start at 65 and then jump to 71.
        list.add(new PackBuilder( PickType.PACK,
                "silver", "Silver Pack",
                R.drawable.pack_silverdoge,
                1000 * 2, PackType.CLASSIC_PACK, false,
                ProgressValue.plainOf(ShieldType.SILVER, 9), 3,
                chancesFrom( 65,71,72,73,74 ))
                .withSpecialQualityCount(9)
                .withChance(0.05f, CardFilter.rareOrEpic)
                .build());

        list.add(new PackBuilder( PickType.PACK,
                "gold", "Gold Pack",
                R.drawable.pack_golddoge,
                1000 * 7, PackType.CLASSIC_PACK, false,
                ProgressValue.plainOf(ShieldType.GOLD, 3), 3,
                chancesFrom( 75,78,80,82,84 ))
                .withSpecialTraitCount(3)
                .withSpecialQualityCount(3)
                .withSpecialBadgeCount(3)
                .withChance(0.05f, CardFilter.commonOrRare)
                .build());

        // Priced 0. Uses the same slots 85 to 89 and withValueRange(85, 1) as the 85+ pack, and
        // adds asInstaPack and onlyMen.
        list.add(new PackBuilder( PickType.PACK,
                "insta", "Instagram 85+ Pack",
                R.drawable.pack_insta,
                0, PackType.CLASSIC_PACK, false,
                ProgressValue.plainOf(ShieldType.GOLD, 1), 3,
                chancesFrom( 85,86,87,88,89 ) )
                .asInstaPack()
                .onlyMen()
                .withValueRange(85, 1)
                .withSpecialTraitCount(9)
                .build());

        // In the pick_78 to pick_85 run, requireRatingAtLeast rises by one at each step. Prices
        // climb 8,000, 9,000, 10,000, 20,000, 50,000, 70,000, 85,000 and 180,000, which is 432,000
        // of the checked total. Only pick_78 and pick_79 pass false as the flag and 1 as the small
        // int; the rest pass true and 3.
        list.add(new PackBuilder( PickType.PLAYER_PICK,
                "pick_78", "Pick 78+",
                R.drawable.pick_78,
                1000 * 8, PackType.PLAYER_PICK, false,
                ProgressValue.plainOf(ShieldType.GOLD, 3), 1,
                chancesFrom( 78,79,80,81,82 ))
                .onlyMen()
                .requireRatingAtLeast(78)
                .withSpecialTraitCount(3)
                .build());

        // Each pick's first slot value equals its requireRatingAtLeast argument; here both are 79.
        list.add(new PackBuilder( PickType.PLAYER_PICK,
                "pick_79", "Pick 79+",
                R.drawable.pick_79,
                1000 * 9, PackType.PLAYER_PICK, false,
                ProgressValue.plainOf(ShieldType.GOLD, 3), 1,
                chancesFrom( 79,80,81,82,83 ))
                .onlyMen()
                .requireRatingAtLeast(79)
                .withSpecialTraitCount(3)
                .build());

        list.add(new PackBuilder( PickType.PLAYER_PICK,
                "pick_80", "Pick 80+",
                R.drawable.pick_80,
                1000 * 10, PackType.PLAYER_PICK, true,
                ProgressValue.plainOf(ShieldType.GOLD, 3), 3,
                chancesFrom( 80,82,84,86,88 ))
                .onlyMen()
                .requireRatingAtLeast(80)
                .withSpecialTraitCount(3)
                .build());

        list.add(new PackBuilder( PickType.PLAYER_PICK,
                "pick_81", "Pick 81+",
                R.drawable.pick_81,
                1000 * 20, PackType.PLAYER_PICK, true,
                ProgressValue.plainOf(ShieldType.GOLD, 3), 3,
                chancesFrom( 81,83,85,87,89 ))
                .onlyMen()
                .requireRatingAtLeast(81)
                .withSpecialTraitCount(3)
                .build());

        list.add(new PackBuilder( PickType.PLAYER_PICK,
                "pick_82", "Pick 82+",
                R.drawable.pick_82,
                1000 * 50, PackType.PLAYER_PICK, true,
                ProgressValue.plainOf(ShieldType.GOLD, 3), 3,
                chancesFrom( 82,84,86,88,90 ))
                .onlyMen()
                .requireRatingAtLeast(82)
                .withSpecialTraitCount(3)
                .build());

        list.add(new PackBuilder( PickType.PLAYER_PICK,
                "pick_83", "Pick 83+",
                R.drawable.pick_83,
                1000 * 70, PackType.PLAYER_PICK, true,
                ProgressValue.plainOf(ShieldType.GOLD, 3), 3,
                chancesFrom( 83,84,85,86,87 ))
                .onlyMen()
                .requireRatingAtLeast(83)
                .withSpecialTraitCount(3)
                .build());

        list.add(new PackBuilder( PickType.PLAYER_PICK,
                "pick_84", "Pick 84+",
                R.drawable.pick_84,
                1000 * 85, PackType.PLAYER_PICK, true,
                ProgressValue.plainOf(ShieldType.GOLD, 3), 3,
                chancesFrom( 84,85,86,87,88 ))
                .onlyMen()
                .requireRatingAtLeast(84)
                .withSpecialTraitCount(3)
                .build());

        list.add(new PackBuilder( PickType.PLAYER_PICK,
                "pick_85", "Pick 85+",
                R.drawable.pick_85,
                1000 * 180, PackType.PLAYER_PICK, true,
                ProgressValue.plainOf(ShieldType.GOLD, 3), 3,
                chancesFrom( 85,86,87,88,89 ))
                .onlyMen()
                .requireRatingAtLeast(85)
                .withSpecialTraitCount(3)
                .build());

        // Three entries use ShieldType.ICON: this one, icon_pack and pick_icon2. The two icon
        // packs cost 150,000 and 130,000 and differ in legend method, slots and trait and quality
        // counts.
        list.add(new PackBuilder( PickType.PACK,
                "icon_attak", "Attacking Icon Pack",
                R.drawable.pack_icon_pack,
                1000 * 150, PackType.SPECIAL_PACK, true,
                ProgressValue.plainOf(ShieldType.ICON, 1), 3,
                chancesFrom( 87,89,91,93,95 ))
                .withLegendForwardCount(1)
                .withSpecialTraitCount(2)
                .withSpecialQualityCount(6)
                .build());
        list.add(new PackBuilder( PickType.PACK,
                "icon_pack", "Icon Pack",
                R.drawable.pack_icon_pack,
                1000 * 130, PackType.SPECIAL_PACK, true,
                ProgressValue.plainOf(ShieldType.ICON, 1), 3,
                chancesFrom( 85,88,89,90,91 ))
                .withLegendCount(1)
                .withSpecialTraitCount(6)
                .withSpecialQualityCount(2)
                .build());

        // The four club entries each set one badge-type count (A, B, D or E) and all use slots 75
        // to 79. Their prices of 5,000, 4,000, 2,000 and 8,000 add 19,000 to the total.
        list.add(new PackBuilder( PickType.PACK,
                "gold_club", "Gold Club Pack",
                R.drawable.pack_club_pack,
                1000 * 5, PackType.SPECIAL_PACK, true,
                ProgressValue.plainOf(ShieldType.GOLD, 1), 2,
                chancesFrom( 75,76,77,78,79 ))
                .withBadgeTypeACount(1)
                .withSpecialTraitCount(1)
                .withSpecialQualityCount(1)
                .withSpecialBadgeCount(6)
                .build());

        // silver_club is the only one of the four without withSpecialBadgeCount.
        list.add(new PackBuilder( PickType.PACK,
                "silver_club", "Silver Club Pack",
                R.drawable.pack_silver_club_pack, 1000 * 4,
                PackType.SPECIAL_PACK, true,
                ProgressValue.plainOf(ShieldType.GOLD, 2), 2,
                chancesFrom( 75,76,77,78,79 ))
                .withBadgeTypeBCount(1)
                .withSpecialTraitCount(2)
                .withSpecialQualityCount(6)
                .build());

        list.add(new PackBuilder( PickType.PACK,
                "bronze_club", "Bronze Club Pack",
                R.drawable.pack_bronze_club_pack,
                1000 * 2, PackType.SPECIAL_PACK, true,
                ProgressValue.plainOf(ShieldType.GOLD, 1), 2,
                chancesFrom( 75,76,77,78,79 ))
                .withBadgeTypeDCount(1)
                .withSpecialTraitCount(1)
                .withSpecialQualityCount(1)
                .withSpecialBadgeCount(6)
                .build());

        list.add(new PackBuilder( PickType.PACK,
                "club", "Club Pack",
                R.drawable.pack_club_pack,
                1000 * 8, PackType.SPECIAL_PACK, true,
                ProgressValue.plainOf(ShieldType.GOLD, 3), 3,
                chancesFrom( 75,76,77,78,79 ))
                .withBadgeTypeECount(1)
                .withSpecialTraitCount(3)
                .withSpecialQualityCount(3)
                .withSpecialBadgeCount(2)
                .build());

        // The 87+ down to 80+ entries each pair withValueRange(n, 1) with slots that start at n,
        // where n is the number in the key. Their prices sum to 665,000. 80+ is the only one of
        // them with the false flag and 2 as the small int.
        list.add(new PackBuilder( PickType.PACK,
                "87+", "87+ Pack",
                R.drawable.pack_87,
                1000 * 200, PackType.PLUS_PACK, true,
                ProgressValue.plainOf(ShieldType.GOLD, 9), 3,
                chancesFrom( 87,88,89,90,91 ))
                .withValueRange(87, 1)
                .withSpecialTraitCount(9)
                .build());

        // 86+ and the black_friday and cyber_monday entries take the same slots, value range and
        // trait count; only price, type and labels differ.
        list.add(new PackBuilder( PickType.PACK,
                "86+", "86+ Pack",
                R.drawable.pack_86,
                1000 * 150, PackType.PLUS_PACK, true,
                ProgressValue.plainOf(ShieldType.GOLD, 9), 3,
                chancesFrom( 86,87,88,89,90 ))
                .withValueRange(86, 1)
                .withSpecialTraitCount(9)
                .build());

        list.add(new PackBuilder( PickType.PACK,
                "85+", "85+ Pack",
                R.drawable.pack_85,
                1000 * 110, PackType.PLUS_PACK, true,
                ProgressValue.plainOf(ShieldType.GOLD, 3), 3,
                chancesFrom( 85,86,87,88,89 ))
                .withValueRange(85, 1)
                .withSpecialTraitCount(3)
                .withSpecialQualityCount(6)
                .build());

        list.add(new PackBuilder( PickType.PACK,
                "84+", "84+ Pack",
                R.drawable.pack_84, 1000 * 70, PackType.PLUS_PACK, true,
                ProgressValue.plainOf(ShieldType.GOLD, 2), 3,
                chancesFrom( 84,85,86,87,88 ))
                .withValueRange(84, 1)
                .withSpecialTraitCount(2)
                .withSpecialQualityCount(7)
                .build());

        list.add(new PackBuilder( PickType.PACK,
                "83+", "83+ Pack",
                R.drawable.pack_83,
                1000 * 60, PackType.PLUS_PACK, true,
                ProgressValue.plainOf(ShieldType.GOLD, 1), 3,
                chancesFrom( 83,84,85,86,87 ))
                .withValueRange(83, 1)
                .withSpecialTraitCount(1)
                .withSpecialQualityCount(8)
                .build());

        list.add(new PackBuilder( PickType.PACK,
                "82+", "82+ Pack",
                R.drawable.pack_82, 1000 * 35, PackType.PLUS_PACK, true,
                ProgressValue.plainOf(ShieldType.GOLD, 1), 3,
                chancesFrom( 82,83,84,85,86 ))
                .withValueRange(82, 1)
                .withSpecialTraitCount(1)
                .withSpecialQualityCount(8)
                .build());

        list.add(new PackBuilder( PickType.PACK,
                "81+", "81+ Pack",
                R.drawable.pack_81,
                1000 * 25, PackType.PLUS_PACK, true,
                ProgressValue.plainOf(ShieldType.GOLD, 1), 3,
                chancesFrom( 81,82,83,84,85 ))
                .withValueRange(81, 1)
                .withSpecialTraitCount(1)
                .withSpecialQualityCount(8)
                .build());

        list.add(new PackBuilder( PickType.PACK,
                "80+", "80+ Pack",
                R.drawable.pack_80,
                1000*15, PackType.PLUS_PACK, false,
                ProgressValue.plainOf(ShieldType.GOLD, 1), 2,
                chancesFrom( 80,81,82,83,84 ))
                .withValueRange(80, 1)
                .withSpecialTraitCount(1)
                .withSpecialQualityCount(4)
                .withSpecialBadgeCount(4)
                .build());

        // Reuses the gold pack's drawable and the pick_gold slots 75, 77, 79, 81 and 83.
        list.add(new PackBuilder( PickType.PACK,
                "allgold", "All Gold",
                R.drawable.pack_golddoge,
                1000 * 21, PackType.SPECIAL_PACK, true,
                ProgressValue.plainOf(ShieldType.GOLD, 9), 3,
                chancesFrom(75,77,79,81,83)
        ).withSpecialTraitCount(9).build());

        // Passes 2 both to the ICON progress value and to withLegendCount, and takes the
        // false-free path with flag true and small int 2.
        list.add(new PackBuilder( PickType.PLAYER_PICK,
                "pick_icon2", "Icon Pick",
                R.drawable.pick_icon,
                1000 * 140, PackType.PLAYER_PICK, true,
                ProgressValue.plainOf(ShieldType.ICON, 2), 2,
                chancesFrom( 86,87,88,89,90 ))
                .onlyMen()
                .withLegendCount(2)
                .build());

        // The all_84 to all_80 entries all use slots 85 to 89, whatever their rating-count method.
        // Only all_81 and all_80 add onlyMen. Their prices of 480,000, 390,000, 140,000, 100,000
        // and 50,000 total 1,160,000.
        list.add(new PackBuilder( PickType.PACK,
                "all_84", "All 84+",
                R.drawable.pack_all_84_pack, 1000 * 480, PackType.PLUS_PACK, true,
                ProgressValue.plainOf(ShieldType.GOLD, 9), 3,
                chancesFrom( 85,86,87,88,89 ))
                .withRating84Count(9)
                .build());

        list.add(new PackBuilder( PickType.PACK,
                "all_83", "All 83+",
                R.drawable.pack_all_83_pack, 1000 * 390, PackType.PLUS_PACK, true,
                ProgressValue.plainOf(ShieldType.GOLD, 9), 3,
                chancesFrom( 85,86,87,88,89 ))
                .withRating83Count(9)
                .build());

        list.add(new PackBuilder( PickType.PACK,
                        "all_82", "All 82+",
                        R.drawable.pack_all_82_pack, 1000 * 140, PackType.PLUS_PACK, true,
                        ProgressValue.plainOf(ShieldType.GOLD, 9), 3,
                        chancesFrom( 85,86,87,88,89 ) )
                .withRating82Count(9)
                .build());

        list.add(new PackBuilder( PickType.PACK,
                "all_81", "All 81+",
                R.drawable.pack_all_81_pack, 1000 * 100, PackType.PLUS_PACK, true,
                ProgressValue.plainOf(ShieldType.GOLD, 9), 3,
                chancesFrom( 85,86,87,88,89 ) )
                .onlyMen()
                .withRating81Count(9)
                .build());

        list.add(new PackBuilder( PickType.PACK,
                "all_80", "All 80+",
                R.drawable.pack_all_80_pack, 1000 * 50, PackType.PLUS_PACK, true,
                ProgressValue.plainOf(ShieldType.GOLD, 9), 3,
                chancesFrom( 85,86,87,88,89 ))
                .onlyMen()
                .withRating80Count(9)
                .build());

        // Packs from createPacks pass through the same duplicate, slot, price and count checks.
        // Their prices count toward the 3,073,000 total, and a code shared with an entry here
        // throws.
        list.addAll( createPacks() );

        // These four entries come after the createPacks list, so they sit at the end of the
        // returned order. Each adds withChance(0.05, acceptAll) and a single require call, and
        // together they cost 19,000.
        list.add(new PackBuilder( PickType.PACK,
                "attacker", "Forwards Pack",
                R.drawable.pack_stpack,
                1000 * 7, PackType.SPECIAL_PACK, false,
                ProgressValue.plainOf(ShieldType.GOLD, 1), 3,
                chancesFrom( 75,76,77,78,79 ))
                .requireLeagueGroupTwo()
                .withSpecialTraitCount(2)
                .withSpecialQualityCount(3)
                .withSpecialBadgeCount(4)
                .withChance(0.05f, CardFilter.acceptAll)
                .build());

        list.add(new PackBuilder( PickType.PACK,
                "midfielder", "Midfielders Pack",
                R.drawable.pack_midpack, 1000 * 6, PackType.SPECIAL_PACK, false,
                ProgressValue.plainOf(ShieldType.GOLD, 1), 3,
                chancesFrom( 75,76,77,78,79 ))
                .requireLeagueGroupThree()
                .withSpecialTraitCount(2)
                .withSpecialQualityCount(3)
                .withSpecialBadgeCount(4)
                .withChance(.05f, CardFilter.acceptAll)
                .build());

        // Uses requireSpecialAttribute where the other three use a league-group requirement.
        list.add(new PackBuilder( PickType.PACK,
                "goalkeeper", "Goalkeepers Pack",
                R.drawable.pack_gkpack, 1000 * 3, PackType.SPECIAL_PACK, false,
                ProgressValue.plainOf(ShieldType.GOLD, 1), 3,
                chancesFrom( 75,76,77,78,79 ))
                .requireSpecialAttribute()
                .withSpecialTraitCount(1)
                .withSpecialQualityCount(4)
                .withSpecialBadgeCount(4)
                .withChance(.05f, CardFilter.acceptAll)
                .build());

        list.add(new PackBuilder( PickType.PACK,
                "defender", "Defenders Pack",
                R.drawable.pack_defpack, 1000 * 3, PackType.SPECIAL_PACK, false,
                ProgressValue.plainOf(ShieldType.GOLD, 1), 3,
                chancesFrom( 75,76,77,78,79 ))
                .requireLeagueGroupOne()
                .withSpecialTraitCount(1)
                .withSpecialQualityCount(8)
                .withChance(.05f, CardFilter.acceptAll)
                .build());

        // Keyed by each config's name. The loop reads it for the duplicate check before inserting,
        // and it is then handed to CardRatingTable.
        Map<String, PackConfig> codeList = new HashMap<>();

        // Kept in a long. The price arguments written in this method add up to 3,002,000 and those
        // in createPacks to 71,000, which together give the 3,073,000 compared after the loop.
        long packPriceControl = 0; //3_073_000
        // Checks run per entry in list order and stop at the first failure, so an earlier bad
        // entry hides any later ones. The price is added and the name stored only after all four
        // checks pass for that entry.
        for(PackConfig e : list) {
            // The second config with a given name throws, since the first one is already in the
            // map.
            if( codeList.containsKey(e.name) ) {
                throw new RuntimeException("Duplicate code:" + e.name);
            }else if( e.getCards().size() < 5 ) {
                throw new RuntimeException("pack.getChancesList().size() != 5");
            }else if( e.getPrice() < 0 ) { // 0 for free/claim packs
                throw new RuntimeException("price minus");
            }else if( e.cardCount > 102.32 ) {
                throw new RuntimeException("too many");
            }
            packPriceControl += e.getPrice();
            // Stored only after the checks pass, so a later entry with the same name hits the
            // first branch.
            codeList.put(e.name, e);
        }
        // An exact match is required. If one price were raised by 1,000, the sum would read
        // 3,074,000 and the message would be "packPriceControl == [3074000]". A price change
        // therefore needs an offsetting change elsewhere or a new constant here.
        if( packPriceControl != 3_073_000 ) {
            throw new RuntimeException("packPriceControl == ["+packPriceControl+"]");
        }

        // Reached only after every check and the total have passed, so it always receives a map
        // whose names are unique.
        CardRatingTable.applyCardRatings(codeList);

        // Returns the ordered list, not the map.
        return list;
    }

    /**
     * Builds 30 configs: eight paid nation packs, nine free starter packs and one pack for each of
     * the 13 PackSpec entries. Only nationPacks is returned; intangibles is a staging list that
     * the loop at the end reads.
     */
    public static List createPacks() {
        List nationPacks = new ArrayList();
        // Holds only PackSpec objects. They become configs only in the loop below, in the order
        // they are added here.
        List intangibles = new ArrayList();
        // Each PackSpec takes a group number, key, title, drawable, weight and price. The 13 here
        // cost 2,000, 3,000, 2,000, 2,000 and then nine at 1,000 each, 18,000 in all.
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

        // Seven paid nation packs cost 7,000 and the Netherlands pack 4,000, 53,000 in all. Each
        // passes its own number to requireGroup and uses one of two slot sets: 75,78,80,83,85 or
        // 75,80,82,84,87.
        nationPacks.add(new PackBuilder(PickType.PACK, "england", "England Pack", R.drawable.pack_englishdoge, 7000, PackType.NATION_PACK, false, ProgressValue.plainOf(ShieldType.GOLD, 2), 3, PackCatalog.chancesFrom(75,78,80,83,85)).requireGroup(14).withSpecialTraitCount(2).withSpecialQualityCount(3).withSpecialBadgeCount(4).build());
        nationPacks.add(new PackBuilder(PickType.PACK, "italy", "Italy Pack", R.drawable.pack_italydoge, 7000, PackType.NATION_PACK, false, ProgressValue.plainOf(ShieldType.GOLD, 2), 3, PackCatalog.chancesFrom(75,80,82,84,87)).requireGroup(27).withSpecialTraitCount(2).withSpecialQualityCount(3).withSpecialBadgeCount(4).build());
        nationPacks.add(new PackBuilder(PickType.PACK, "france", "France Pack", R.drawable.pack_francedoge, 7000, PackType.NATION_PACK, false, ProgressValue.plainOf(ShieldType.GOLD, 2), 3, PackCatalog.chancesFrom(75,80,82,84,87)).requireGroup(18).withSpecialTraitCount(2).withSpecialQualityCount(3).withSpecialBadgeCount(4).build());
        nationPacks.add(new PackBuilder(PickType.PACK, "spain", "Spain Pack", R.drawable.pack_spaindoge, 7000, PackType.NATION_PACK, false, ProgressValue.plainOf(ShieldType.GOLD, 2), 3, PackCatalog.chancesFrom(75,80,82,84,87)).requireGroup(45).withSpecialTraitCount(2).withSpecialQualityCount(4).withSpecialBadgeCount(3).build());
        nationPacks.add(new PackBuilder(PickType.PACK, "portugal", "Portugal Pack", R.drawable.pack_portugaldoge, 7000, PackType.NATION_PACK, false, ProgressValue.plainOf(ShieldType.GOLD, 2), 3, PackCatalog.chancesFrom(75,78,80,83,85)).requireGroup(38).withSpecialTraitCount(2).withSpecialQualityCount(4).withSpecialBadgeCount(3).build());
        nationPacks.add(new PackBuilder(PickType.PACK, "argentina", "Argentina Pack", R.drawable.pack_argentinadoge, 7000, PackType.NATION_PACK, false, ProgressValue.plainOf(ShieldType.GOLD, 2), 3, PackCatalog.chancesFrom(75,78,80,83,85)).requireGroup(52).withSpecialTraitCount(2).withSpecialQualityCount(4).withSpecialBadgeCount(3).build());
        nationPacks.add(new PackBuilder(PickType.PACK, "brazil", "Brazil Pack", R.drawable.pack_brazildoge, 7000, PackType.NATION_PACK, false, ProgressValue.plainOf(ShieldType.GOLD, 2), 3, PackCatalog.chancesFrom(75,80,82,84,87)).requireGroup(54).withSpecialTraitCount(2).withSpecialQualityCount(3).withSpecialBadgeCount(4).build());
        // Differs from the other paid nation packs in price, progress count of 1 and trait count
        // of 1.
        nationPacks.add(new PackBuilder(PickType.PACK, "holland", "Netherlands Pack", R.drawable.pack_hollanddoge, 4000, PackType.NATION_PACK, false, ProgressValue.plainOf(ShieldType.GOLD, 1), 3, PackCatalog.chancesFrom(75,78,80,83,85)).requireGroup(34).withSpecialTraitCount(1).withSpecialQualityCount(4).withSpecialBadgeCount(4).build());

        // starter packs
        nationPacks.add(new PackBuilder(PickType.PACK, "starter_england", "Starter England Pack", R.drawable.pack_englishdoge, 0, PackType.NATION_PACK, true, ProgressValue.plainOf(ShieldType.GOLD, 2), 3,PackCatalog.chancesFrom (75,78,80,83,85)).requireGroup(14).withValueRange(83, 1).withSpecialTraitCount(2).withSpecialQualityCount(3).withSpecialBadgeCount(4).onlyMen2().build());
        // The starter entries are priced 0, take the true flag, and add withValueRange(83, 1) and
        // onlyMen2. Each repeats the requireGroup number and slot set of the matching paid pack,
        // so the shared group number does not clash; only names must differ.
        nationPacks.add(new PackBuilder(PickType.PACK, "starter_italy", "Starter Italy Pack", R.drawable.pack_italydoge, 0, PackType.NATION_PACK, true, ProgressValue.plainOf(ShieldType.GOLD, 2), 3, PackCatalog.chancesFrom(75,80,82,84,87)).requireGroup(27).withValueRange(83, 1).withSpecialTraitCount(2).withSpecialQualityCount(3).withSpecialBadgeCount(4).onlyMen2().build());
        nationPacks.add(new PackBuilder(PickType.PACK, "starter_france", "Starter France Pack", R.drawable.pack_francedoge, 0, PackType.NATION_PACK, true, ProgressValue.plainOf(ShieldType.GOLD, 2), 3, PackCatalog.chancesFrom(75,80,82,84,87)).requireGroup(18).withValueRange(83, 1).withSpecialTraitCount(2).withSpecialQualityCount(3).withSpecialBadgeCount(4).onlyMen2().build());
        nationPacks.add(new PackBuilder(PickType.PACK, "starter_spain", "Starter Spain Pack", R.drawable.pack_spaindoge, 0, PackType.NATION_PACK, true, ProgressValue.plainOf(ShieldType.GOLD, 2), 3, PackCatalog.chancesFrom(75,80,82,84,87)).requireGroup(45).withValueRange(83, 1).withSpecialTraitCount(2).withSpecialQualityCount(3).withSpecialBadgeCount(4).onlyMen2().build());
        nationPacks.add(new PackBuilder(PickType.PACK, "starter_portugal", "Starter Portugal Pack", R.drawable.pack_portugaldoge, 0, PackType.NATION_PACK, true, ProgressValue.plainOf(ShieldType.GOLD, 2), 3, PackCatalog.chancesFrom(75,78,80,83,85)).requireGroup(38).withValueRange(83, 1).withSpecialTraitCount(2).withSpecialQualityCount(3).withSpecialBadgeCount(4).onlyMen2().build());
        nationPacks.add(new PackBuilder(PickType.PACK, "starter_argentina", "Starter Argentina Pack", R.drawable.pack_argentinadoge, 0, PackType.NATION_PACK, true, ProgressValue.plainOf(ShieldType.GOLD, 2), 3, PackCatalog.chancesFrom(75,78,80,83,85)).requireGroup(52).withValueRange(83, 1).withSpecialTraitCount(2).withSpecialQualityCount(3).withSpecialBadgeCount(4).onlyMen2().build());
        nationPacks.add(new PackBuilder(PickType.PACK, "starter_brazil", "Starter Brazil Pack", R.drawable.pack_brazildoge, 0, PackType.NATION_PACK, true, ProgressValue.plainOf(ShieldType.GOLD, 2), 3, PackCatalog.chancesFrom(75,80,82,84,87)).requireGroup(54).withValueRange(83, 1).withSpecialTraitCount(2).withSpecialQualityCount(3).withSpecialBadgeCount(4).onlyMen2().build());
        nationPacks.add(new PackBuilder(PickType.PACK, "starter_holland", "Starter Netherlands Pack", R.drawable.pack_hollanddoge, 0, PackType.NATION_PACK, true, ProgressValue.plainOf(ShieldType.GOLD, 1), 3, PackCatalog.chancesFrom(75,78,80,83,85)).requireGroup(34).withValueRange(83, 1).withSpecialTraitCount(2).withSpecialQualityCount(3).withSpecialBadgeCount(4).onlyMen2().build());
        // Takes group 7, the number also given to the belgium PackSpec, so starter_belgium and the
        // belgium pack share a group but have different names.
        nationPacks.add(new PackBuilder(PickType.PACK, "starter_belgium", "Starter Belgium Pack", R.drawable.pack_belgium, 0, PackType.NATION_PACK, true, ProgressValue.plainOf(ShieldType.GOLD, 2), 3, PackCatalog.chancesFrom(75,78,80,83,85)).requireGroup(7).withValueRange(83, 1).withSpecialTraitCount(2).withSpecialQualityCount(3).withSpecialBadgeCount(4).onlyMen2().build());

        // The cast is unchecked because intangibles is a raw List. It holds only PackSpec objects,
        // so iterating it throws no ClassCastException.
        for (PackSpec v : (List<PackSpec>) intangibles) {
            // Each spec becomes a NATION_PACK priced at its cost, with SILVER 5 progress and slots
            // 65 to 74. packId goes to requireGroup and dropRate to withWeight. For the usa spec
            // this gives price 2,000, requireGroup(95) and withWeight(0.1f,
            // CardFilter2.specialTrait).
            nationPacks.add(new PackBuilder(PickType.PACK, v.key, v.title, v.imageRes, v.cost, PackType.NATION_PACK, false, ProgressValue.plainOf(ShieldType.SILVER, 5), 3,PackCatalog.chancesFrom (65,68,70,72,74)).requireGroup(v.packId).withWeight(v.dropRate, CardFilter2.specialTrait).withSpecialQualityCount(5).withSpecialBadgeCount(4).build());
        }

        // Paid packs come first, then starters, then the PackSpec-based packs; buildPacks keeps
        // this order in its list.
        return nationPacks;
    }

    /**
     * Holder for the per-entry values the loop in createPacks reads. Its fields are
     * package-private and set once in the constructor.
     */
    private static class PackSpec {
        /**
         * Passed to requireGroup for the built pack.
         */
        int packId;
        String key;
        String title;
        int imageRes;
        /**
         * Passed as the first argument of withWeight, alongside CardFilter2.specialTrait.
         */
        float dropRate;
        /**
         * Used as the price argument, so it counts toward the checked total.
         */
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
