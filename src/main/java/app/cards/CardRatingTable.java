/*
 * Writes a fixed table of integer pairs into the PackConfig objects that a caller's map holds
 * under string ids. The single static method looks up each of 77 ids in turn and makes five
 * setCardValue calls on the object it gets back. The changes land on the objects the map holds,
 * and nothing is returned, so the caller sees the effect only through those objects. In every
 * block the first arguments rise, and the second arguments, all between 0 and 1000, never rise.
 */
package app.cards;

import java.util.Map;

/**
 * Has no fields or instance methods; the class is abstract and only groups the static method
 * below, so callers use it without creating an object.
 */
public abstract class CardRatingTable {
    /**
     * Precondition: configById is not null and maps each of the 77 ids looked up here, from
     * "preorder_icon" to "defender", to a PackConfig. Map.get gives null for an absent id, so a
     * missing entry throws NullPointerException at the first setCardValue of its block. The blocks
     * before it are already applied and the ones after it are not, which leaves the map partly
     * updated.
     */
    public static void applyCardRatings(Map<String, PackConfig> configById) {
        // Each block has one shape: fetch one PackConfig by id, then make five setCardValue calls
        // whose first arguments are distinct and ascending, so no call in a block repeats a first
        // argument already used in that block.
        PackConfig pack = configById.get("preorder_icon");
        pack.setCardValue(84, 1000);
        pack.setCardValue(85, 1000);
        // Example of the shape: for "preorder_icon" the second argument stays at 1000 for 84 and
        // 85, then drops to 344, 30 and 12 as the first argument goes 86, 87, 88.
        pack.setCardValue(86, 344);
        pack.setCardValue(87, 30);
        pack.setCardValue(88, 12);
        // First arguments need not be consecutive. This block jumps 75, 80, 82, 84, 87, so the
        // numbers between them get no call here.
        PackConfig pack1 = configById.get("preorder_icon_2");
        pack1.setCardValue(75, 1000);
        pack1.setCardValue(80, 775);
        pack1.setCardValue(82, 269);
        pack1.setCardValue(84, 129);
        pack1.setCardValue(87, 15);
        // Uses the same five first arguments as "preorder_icon" (84 to 88) but other second
        // values: 725 where that block has 344, and 0 for both 87 and 88.
        PackConfig pick_preorder_icon = configById.get("pick_preorder_icon");
        pick_preorder_icon.setCardValue(84, 1000);
        pick_preorder_icon.setCardValue(85, 1000);
        pick_preorder_icon.setCardValue(86, 725);
        pick_preorder_icon.setCardValue(87, 0);
        pick_preorder_icon.setCardValue(88, 0);
        // Every call in this block passes 0 as the second argument, for each first argument from
        // 70 through 74.
        PackConfig pack2 = configById.get("pick_free");
        pack2.setCardValue(70, 0);
        pack2.setCardValue(71, 0);
        pack2.setCardValue(72, 0);
        pack2.setCardValue(73, 0);
        pack2.setCardValue(74, 0);
        // Matches the "silver" block below at 71 to 74 except for 899 here against 900 there, and
        // its lowest first argument is 70 where "silver" has 65. Each block is written out on its
        // own, so an edit to one does not reach the other.
        PackConfig pack3 = configById.get("pick_silver");
        pack3.setCardValue(70, 1000);
        pack3.setCardValue(71, 982);
        pack3.setCardValue(72, 899);
        pack3.setCardValue(73, 697);
        pack3.setCardValue(74, 397);
        // Same five first arguments as "allgold" further down; the second values differ only at 81
        // (862 against 863) and 83 (324 against 323).
        PackConfig pack4 = configById.get("pick_gold");
        pack4.setCardValue(75, 1000);
        pack4.setCardValue(77, 1000);
        pack4.setCardValue(79, 1000);
        pack4.setCardValue(81, 862);
        pack4.setCardValue(83, 324);
        // "black_friday", "cyber_monday" and "86+" use the same first arguments, 86 to 90, with
        // second values that differ by at most three, e.g. 692, 691 and 693 at 87.
        PackConfig pack5 = configById.get("black_friday");
        pack5.setCardValue(86, 1000);
        pack5.setCardValue(87, 692);
        pack5.setCardValue(88, 292);
        pack5.setCardValue(89, 182);
        pack5.setCardValue(90, 56);
        PackConfig pack6 = configById.get("cyber_monday");
        pack6.setCardValue(86, 1000);
        pack6.setCardValue(87, 691);
        pack6.setCardValue(88, 289);
        pack6.setCardValue(89, 180);
        pack6.setCardValue(90, 57);
        // "81+ads" and "81+" below share first arguments 81 to 85; their second values match at 81
        // and 82 and differ by one at 83, 84 and 85.
        PackConfig pack7 = configById.get("81+ads");
        pack7.setCardValue(81, 1000);
        pack7.setCardValue(82, 532);
        pack7.setCardValue(83, 276);
        pack7.setCardValue(84, 193);
        pack7.setCardValue(85, 119);
        // Uses the first-argument set 75, 80, 82, 84, 87, as do "preorder_icon_2", "italy",
        // "france", "spain" and "brazil".
        PackConfig pack8 = configById.get("club_ads");
        pack8.setCardValue(75, 1000);
        pack8.setCardValue(80, 643);
        pack8.setCardValue(82, 174);
        pack8.setCardValue(84, 62);
        pack8.setCardValue(87, 11);
        // Its first-argument set 65, 68, 70, 72, 74 is also used by each block from "usa" to
        // "mexico".
        PackConfig pack9 = configById.get("bronze");
        pack9.setCardValue(65, 1000);
        pack9.setCardValue(68, 603);
        pack9.setCardValue(70, 336);
        pack9.setCardValue(72, 178);
        pack9.setCardValue(74, 51);
        PackConfig pack10 = configById.get("silver");
        pack10.setCardValue(65, 1000);
        pack10.setCardValue(71, 982);
        pack10.setCardValue(72, 900);
        pack10.setCardValue(73, 697);
        pack10.setCardValue(74, 397);
        // Steps 75, 78, 80, 82, 84, and the second value drops most sharply between 80 (763) and
        // 82 (230).
        PackConfig pack11 = configById.get("gold");
        pack11.setCardValue(75, 1000);
        pack11.setCardValue(78, 929);
        pack11.setCardValue(80, 763);
        pack11.setCardValue(82, 230);
        pack11.setCardValue(84, 83);
        // Between 85 and 86 the second value falls from 1000 to 467, less than half.
        PackConfig pack12 = configById.get("insta");
        pack12.setCardValue(85, 1000);
        pack12.setCardValue(86, 467);
        pack12.setCardValue(87, 322);
        pack12.setCardValue(88, 137);
        pack12.setCardValue(89, 86);
        // In each block from "pick_78" to "pick_85" the first call uses the number in the id with
        // 1000. Id and first argument are written separately, so changing one does not change the
        // other.
        PackConfig pack13 = configById.get("pick_78");
        pack13.setCardValue(78, 1000);
        pack13.setCardValue(79, 1000);
        pack13.setCardValue(80, 1000);
        pack13.setCardValue(81, 480);
        pack13.setCardValue(82, 240);
        PackConfig pack14 = configById.get("pick_79");
        pack14.setCardValue(79, 1000);
        pack14.setCardValue(80, 1000);
        pack14.setCardValue(81, 482);
        pack14.setCardValue(82, 242);
        pack14.setCardValue(83, 122);
        // "pick_80", "pick_81" and "pick_82" step their first arguments by two (e.g. 80 to 88),
        // while the other pick_ blocks with a number step by one.
        PackConfig pack15 = configById.get("pick_80");
        pack15.setCardValue(80, 1000);
        pack15.setCardValue(82, 567);
        pack15.setCardValue(84, 234);
        pack15.setCardValue(86, 66);
        pack15.setCardValue(88, 19);
        PackConfig pack16 = configById.get("pick_81");
        pack16.setCardValue(81, 1000);
        pack16.setCardValue(83, 586);
        pack16.setCardValue(85, 292);
        pack16.setCardValue(87, 95);
        pack16.setCardValue(89, 25);
        PackConfig pack17 = configById.get("pick_82");
        pack17.setCardValue(82, 1000);
        pack17.setCardValue(84, 726);
        pack17.setCardValue(86, 262);
        pack17.setCardValue(88, 80);
        pack17.setCardValue(90, 16);
        PackConfig pack18 = configById.get("pick_83");
        pack18.setCardValue(83, 1000);
        pack18.setCardValue(84, 971);
        pack18.setCardValue(85, 810);
        pack18.setCardValue(86, 465);
        pack18.setCardValue(87, 338);
        PackConfig pack19 = configById.get("pick_84");
        pack19.setCardValue(84, 1000);
        pack19.setCardValue(85, 943);
        pack19.setCardValue(86, 618);
        pack19.setCardValue(87, 464);
        pack19.setCardValue(88, 213);
        PackConfig pack20 = configById.get("pick_85");
        pack20.setCardValue(85, 1000);
        pack20.setCardValue(86, 832);
        pack20.setCardValue(87, 667);
        pack20.setCardValue(88, 333);
        pack20.setCardValue(89, 221);
        // Starts at 8 rather than 1000 and steps its first arguments by two from 87 to 95; three
        // of its five second values are 0.
        PackConfig pack21 = configById.get("icon_attak");
        pack21.setCardValue(87, 8);
        pack21.setCardValue(89, 2);
        pack21.setCardValue(91, 0);
        pack21.setCardValue(93, 0);
        pack21.setCardValue(95, 0);
        // After 1000 at 85, the second value drops to 9 at 88, then to 5, 1 and 0.
        PackConfig pack22 = configById.get("icon_pack");
        pack22.setCardValue(85, 1000);
        pack22.setCardValue(88, 9);
        pack22.setCardValue(89, 5);
        pack22.setCardValue(90, 1);
        pack22.setCardValue(91, 0);
        // The four club blocks all use 75 to 79 and start at 1000. "gold_club" and "bronze_club"
        // differ by at most two at each step (796/794, 640/640, 501/499, 363/361).
        PackConfig pack23 = configById.get("gold_club");
        pack23.setCardValue(75, 1000);
        pack23.setCardValue(76, 796);
        pack23.setCardValue(77, 640);
        pack23.setCardValue(78, 501);
        pack23.setCardValue(79, 363);
        PackConfig pack24 = configById.get("silver_club");
        pack24.setCardValue(75, 1000);
        pack24.setCardValue(76, 960);
        pack24.setCardValue(77, 876);
        pack24.setCardValue(78, 761);
        pack24.setCardValue(79, 612);
        PackConfig pack25 = configById.get("bronze_club");
        pack25.setCardValue(75, 1000);
        pack25.setCardValue(76, 794);
        pack25.setCardValue(77, 640);
        pack25.setCardValue(78, 499);
        pack25.setCardValue(79, 361);
        PackConfig pack26 = configById.get("club");
        pack26.setCardValue(75, 1000);
        pack26.setCardValue(76, 996);
        pack26.setCardValue(77, 980);
        pack26.setCardValue(78, 947);
        pack26.setCardValue(79, 889);
        // In the blocks from "87+" down to "80+", the first call uses the number in the id with
        // 1000, and the next four first arguments follow one by one.
        PackConfig pack27 = configById.get("87+");
        pack27.setCardValue(87, 1000);
        pack27.setCardValue(88, 422);
        pack27.setCardValue(89, 264);
        pack27.setCardValue(90, 83);
        pack27.setCardValue(91, 14);
        PackConfig pack28 = configById.get("86+");
        pack28.setCardValue(86, 1000);
        pack28.setCardValue(87, 693);
        pack28.setCardValue(88, 292);
        pack28.setCardValue(89, 182);
        pack28.setCardValue(90, 57);
        PackConfig pack29 = configById.get("85+");
        pack29.setCardValue(85, 1000);
        pack29.setCardValue(86, 455);
        pack29.setCardValue(87, 313);
        pack29.setCardValue(88, 131);
        pack29.setCardValue(89, 82);
        PackConfig pack30 = configById.get("84+");
        pack30.setCardValue(84, 1000);
        pack30.setCardValue(85, 625);
        pack30.setCardValue(86, 280);
        pack30.setCardValue(87, 192);
        pack30.setCardValue(88, 80);
        PackConfig pack31 = configById.get("83+");
        pack31.setCardValue(83, 1000);
        pack31.setCardValue(84, 698);
        pack31.setCardValue(85, 434);
        pack31.setCardValue(86, 194);
        pack31.setCardValue(87, 132);
        PackConfig pack32 = configById.get("82+");
        pack32.setCardValue(82, 1000);
        pack32.setCardValue(83, 518);
        pack32.setCardValue(84, 361);
        pack32.setCardValue(85, 223);
        pack32.setCardValue(86, 100);
        PackConfig pack33 = configById.get("81+");
        pack33.setCardValue(81, 1000);
        pack33.setCardValue(82, 532);
        pack33.setCardValue(83, 277);
        pack33.setCardValue(84, 194);
        pack33.setCardValue(85, 120);
        PackConfig pack34 = configById.get("80+");
        pack34.setCardValue(80, 1000);
        pack34.setCardValue(81, 512);
        pack34.setCardValue(82, 264);
        pack34.setCardValue(83, 134);
        pack34.setCardValue(84, 93);
        PackConfig pack35 = configById.get("allgold");
        pack35.setCardValue(75, 1000);
        pack35.setCardValue(77, 1000);
        pack35.setCardValue(79, 1000);
        pack35.setCardValue(81, 863);
        pack35.setCardValue(83, 323);
        // Has no call at 85; it starts at 86 with 554, and the four calls after it pass 0.
        PackConfig pack36 = configById.get("pick_icon2");
        pack36.setCardValue(86, 554);
        pack36.setCardValue(87, 0);
        pack36.setCardValue(88, 0);
        pack36.setCardValue(89, 0);
        pack36.setCardValue(90, 0);
        // The blocks from "all_84" down to "all_80" share first arguments 85 to 89. None passes
        // 1000 at 85, and at each first argument the second value falls block by block, e.g. at
        // 85: 999, 993, 889, 647, 382.
        PackConfig pack37 = configById.get("all_84");
        pack37.setCardValue(85, 999);
        pack37.setCardValue(86, 947);
        pack37.setCardValue(87, 852);
        pack37.setCardValue(88, 523);
        pack37.setCardValue(89, 366);
        PackConfig pack38 = configById.get("all_83");
        pack38.setCardValue(85, 993);
        pack38.setCardValue(86, 854);
        pack38.setCardValue(87, 717);
        pack38.setCardValue(88, 394);
        pack38.setCardValue(89, 265);
        PackConfig pack39 = configById.get("all_82");
        pack39.setCardValue(85, 889);
        pack39.setCardValue(86, 599);
        pack39.setCardValue(87, 458);
        pack39.setCardValue(88, 220);
        pack39.setCardValue(89, 143);
        PackConfig pack40 = configById.get("all_81");
        pack40.setCardValue(85, 647);
        pack40.setCardValue(86, 360);
        pack40.setCardValue(87, 262);
        pack40.setCardValue(88, 115);
        pack40.setCardValue(89, 74);
        PackConfig pack41 = configById.get("all_80");
        pack41.setCardValue(85, 382);
        pack41.setCardValue(86, 188);
        pack41.setCardValue(87, 132);
        pack41.setCardValue(88, 57);
        pack41.setCardValue(89, 36);
        // The national blocks use one of two first-argument sets: 75, 78, 80, 83, 85 here and for
        // "portugal", "argentina" and "holland", or 75, 80, 82, 84, 87 for the others.
        PackConfig pack42 = configById.get("england");
        pack42.setCardValue(75, 1000);
        pack42.setCardValue(78, 847);
        pack42.setCardValue(80, 581);
        pack42.setCardValue(83, 69);
        pack42.setCardValue(85, 33);
        PackConfig pack43 = configById.get("italy");
        pack43.setCardValue(75, 1000);
        pack43.setCardValue(80, 582);
        pack43.setCardValue(82, 237);
        pack43.setCardValue(84, 92);
        pack43.setCardValue(87, 11);
        PackConfig pack44 = configById.get("france");
        pack44.setCardValue(75, 1000);
        pack44.setCardValue(80, 584);
        pack44.setCardValue(82, 132);
        pack44.setCardValue(84, 61);
        pack44.setCardValue(87, 9);
        PackConfig pack45 = configById.get("spain");
        pack45.setCardValue(75, 1000);
        pack45.setCardValue(80, 584);
        pack45.setCardValue(82, 134);
        pack45.setCardValue(84, 52);
        pack45.setCardValue(87, 7);
        PackConfig pack46 = configById.get("portugal");
        pack46.setCardValue(75, 1000);
        pack46.setCardValue(78, 806);
        pack46.setCardValue(80, 581);
        pack46.setCardValue(83, 121);
        pack46.setCardValue(85, 44);
        PackConfig pack47 = configById.get("argentina");
        pack47.setCardValue(75, 1000);
        pack47.setCardValue(78, 810);
        pack47.setCardValue(80, 585);
        pack47.setCardValue(83, 95);
        pack47.setCardValue(85, 60);
        PackConfig pack48 = configById.get("brazil");
        pack48.setCardValue(75, 1000);
        pack48.setCardValue(80, 581);
        pack48.setCardValue(82, 117);
        pack48.setCardValue(84, 44);
        pack48.setCardValue(87, 9);
        PackConfig pack49 = configById.get("holland");
        pack49.setCardValue(75, 1000);
        pack49.setCardValue(78, 596);
        pack49.setCardValue(80, 333);
        pack49.setCardValue(83, 53);
        pack49.setCardValue(85, 13);
        // From "starter_england" to "starter_holland", each block uses the same first arguments as
        // the block with the same name without the prefix. The first three or four calls pass
        // 1000.
        PackConfig pack50 = configById.get("starter_england");
        pack50.setCardValue(75, 1000);
        pack50.setCardValue(78, 1000);
        pack50.setCardValue(80, 1000);
        pack50.setCardValue(83, 1000);
        pack50.setCardValue(85, 389);
        PackConfig pack51 = configById.get("starter_italy");
        pack51.setCardValue(75, 1000);
        pack51.setCardValue(80, 1000);
        pack51.setCardValue(82, 1000);
        pack51.setCardValue(84, 707);
        pack51.setCardValue(87, 115);
        PackConfig pack52 = configById.get("starter_france");
        pack52.setCardValue(75, 1000);
        pack52.setCardValue(80, 1000);
        pack52.setCardValue(82, 1000);
        pack52.setCardValue(84, 705);
        pack52.setCardValue(87, 114);
        PackConfig pack53 = configById.get("starter_spain");
        pack53.setCardValue(75, 1000);
        pack53.setCardValue(80, 1000);
        pack53.setCardValue(82, 1000);
        pack53.setCardValue(84, 608);
        pack53.setCardValue(87, 64);
        PackConfig pack54 = configById.get("starter_portugal");
        pack54.setCardValue(75, 1000);
        pack54.setCardValue(78, 1000);
        pack54.setCardValue(80, 1000);
        pack54.setCardValue(83, 1000);
        pack54.setCardValue(85, 384);
        PackConfig pack55 = configById.get("starter_argentina");
        pack55.setCardValue(75, 1000);
        pack55.setCardValue(78, 1000);
        pack55.setCardValue(80, 1000);
        pack55.setCardValue(83, 1000);
        pack55.setCardValue(85, 650);
        PackConfig pack56 = configById.get("starter_brazil");
        pack56.setCardValue(75, 1000);
        pack56.setCardValue(80, 1000);
        pack56.setCardValue(82, 1000);
        pack56.setCardValue(84, 824);
        pack56.setCardValue(87, 176);
        PackConfig pack57 = configById.get("starter_holland");
        pack57.setCardValue(75, 1000);
        pack57.setCardValue(78, 1000);
        pack57.setCardValue(80, 1000);
        pack57.setCardValue(83, 1000);
        pack57.setCardValue(85, 302);
        // Uses 75 to 85 like "starter_england", not the 65 to 74 of the "belgium" block below.
        PackConfig pack58 = configById.get("starter_belgium");
        pack58.setCardValue(75, 1000);
        pack58.setCardValue(78, 1000);
        pack58.setCardValue(80, 1000);
        pack58.setCardValue(83, 1000);
        pack58.setCardValue(85, 335);
        PackConfig pack59 = configById.get("usa");
        pack59.setCardValue(65, 1000);
        pack59.setCardValue(68, 997);
        pack59.setCardValue(70, 957);
        pack59.setCardValue(72, 720);
        pack59.setCardValue(74, 377);
        PackConfig pack60 = configById.get("belgium");
        pack60.setCardValue(65, 1000);
        pack60.setCardValue(68, 997);
        pack60.setCardValue(70, 976);
        pack60.setCardValue(72, 881);
        pack60.setCardValue(74, 642);
        PackConfig pack61 = configById.get("denmark");
        pack61.setCardValue(65, 1000);
        pack61.setCardValue(68, 997);
        pack61.setCardValue(70, 976);
        pack61.setCardValue(72, 831);
        pack61.setCardValue(74, 614);
        PackConfig pack62 = configById.get("switzerland");
        pack62.setCardValue(65, 1000);
        pack62.setCardValue(68, 993);
        pack62.setCardValue(70, 966);
        pack62.setCardValue(72, 813);
        pack62.setCardValue(74, 544);
        PackConfig pack63 = configById.get("austria");
        pack63.setCardValue(65, 1000);
        pack63.setCardValue(68, 993);
        pack63.setCardValue(70, 957);
        pack63.setCardValue(72, 626);
        pack63.setCardValue(74, 233);
        PackConfig pack64 = configById.get("poland");
        pack64.setCardValue(65, 1000);
        pack64.setCardValue(68, 997);
        pack64.setCardValue(70, 957);
        pack64.setCardValue(72, 663);
        pack64.setCardValue(74, 228);
        PackConfig pack65 = configById.get("saudi");
        pack65.setCardValue(65, 1000);
        pack65.setCardValue(68, 983);
        pack65.setCardValue(70, 954);
        pack65.setCardValue(72, 451);
        pack65.setCardValue(74, 50);
        PackConfig pack66 = configById.get("sweden");
        pack66.setCardValue(65, 1000);
        pack66.setCardValue(68, 993);
        pack66.setCardValue(70, 956);
        pack66.setCardValue(72, 700);
        pack66.setCardValue(74, 223);
        PackConfig pack67 = configById.get("norway");
        pack67.setCardValue(65, 1000);
        pack67.setCardValue(68, 993);
        pack67.setCardValue(70, 956);
        pack67.setCardValue(72, 704);
        pack67.setCardValue(74, 302);
        PackConfig pack68 = configById.get("ireland");
        pack68.setCardValue(65, 1000);
        pack68.setCardValue(68, 993);
        pack68.setCardValue(70, 954);
        pack68.setCardValue(72, 718);
        pack68.setCardValue(74, 322);
        PackConfig pack69 = configById.get("japan");
        pack69.setCardValue(65, 1000);
        pack69.setCardValue(68, 998);
        pack69.setCardValue(70, 957);
        pack69.setCardValue(72, 614);
        pack69.setCardValue(74, 347);
        PackConfig pack70 = configById.get("korea");
        pack70.setCardValue(65, 1000);
        pack70.setCardValue(68, 993);
        pack70.setCardValue(70, 953);
        pack70.setCardValue(72, 356);
        pack70.setCardValue(74, 190);
        // Holds two pairs of equal second values: 1000 at 65 and 68, and 955 at 70 and 72.
        PackConfig pack71 = configById.get("mexico");
        pack71.setCardValue(65, 1000);
        pack71.setCardValue(68, 1000);
        pack71.setCardValue(70, 955);
        pack71.setCardValue(72, 955);
        pack71.setCardValue(74, 524);
        // The last four blocks use 75 to 79 and start at 1000; "goalkeeper" and "defender" match
        // at 76 (821) and differ after it.
        PackConfig pack72 = configById.get("attacker");
        pack72.setCardValue(75, 1000);
        pack72.setCardValue(76, 955);
        pack72.setCardValue(77, 891);
        pack72.setCardValue(78, 790);
        pack72.setCardValue(79, 688);
        PackConfig pack73 = configById.get("midfielder");
        pack73.setCardValue(75, 1000);
        pack73.setCardValue(76, 971);
        pack73.setCardValue(77, 906);
        pack73.setCardValue(78, 815);
        pack73.setCardValue(79, 691);
        PackConfig pack74 = configById.get("goalkeeper");
        pack74.setCardValue(75, 1000);
        pack74.setCardValue(76, 821);
        pack74.setCardValue(77, 687);
        pack74.setCardValue(78, 576);
        pack74.setCardValue(79, 466);
        // "defender" is the last id looked up, so an id in configById that has no block here is
        // left untouched by this method.
        PackConfig pack75 = configById.get("defender");
        pack75.setCardValue(75, 1000);
        pack75.setCardValue(76, 821);
        pack75.setCardValue(77, 680);
        pack75.setCardValue(78, 559);
        pack75.setCardValue(79, 435);
    }
}
