/*
 * Holds the fixed catalog of logo puzzles, each a LogoEntry with a name, a team number, sometimes
 * a difficulty and an icon, and a list of letter tiles. The private constructor runs once, when
 * the static instance field is initialised. It builds the entries one after another and appends
 * them to the logos list in source order. Each entry's tiles come from buildLetterTiles, which
 * mixes the name's non-spacer characters with filler letters and shuffles them into 14 tiles using
 * a seed taken from the name. getPageCount and getPage then read that list through instance, in
 * fixed blocks of 30. Because the catalog is built during class initialisation, a name that breaks
 * either length guard in buildLetterTiles stops the class from loading at all.
 */
package com.solvenix.smoqgames26.veltetor;

import com.smoqgames.smoqgames26.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * Keeps one catalog for the whole process. The static instance owns the only logos list, the
 * constructor is private, and the static page methods always read through instance rather than
 * taking a catalog argument. No code in this class removes or reorders entries after construction,
 * so an entry's page and slot are fixed by where its logos.add call sits in the constructor.
 */
public class LogoCatalog {
    // Picks 14 tiles: the name's non-spacer letters plus filler letters, all drawn in an order seeded by the name.
    public static List buildLetterTiles(String logoName, int difficulty) {
        // Candidate pool: first the name's non-spacer characters in reading order, then the filler
        // letters. By the time the draw starts it always holds exactly 14 Strings, since the
        // filler count is computed as 14 minus the name's contribution.
        List letters = new ArrayList();
        // Filler alphabet of 26 plain capital letters. Accented or non-Latin characters such as Ł,
        // Ş or Ö never come from here, so a tile carrying one of them can only be a character
        // copied from the name. A filler may repeat another filler or a letter already in the
        // name.
        List bonusLetterList = Arrays.asList(new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "Z", "X", "Y"});
        // Receives tiles in draw order; this list is what the caller gets back and keeps.
        List finalLetters = new ArrayList();
        // The first guard counts every character, spacers included. A name of 18 characters passes
        // and one of 19 throws, even if most of it would be dropped as spacers. A null logoName
        // fails here with a NullPointerException before any other work.
        if (logoName.length() > 18) {
            throw new RuntimeException("logoName > 18 " + logoName);
        }
        // Tallies the characters left out of the tile pool. The count is added back in the filler
        // formula, so only non-spacer characters use up the 14 tile slots.
        int spacesCount = 0;
        // Walks the name one UTF-16 char at a time. A precomposed accented letter therefore stays
        // one tile, while a letter written as a base letter plus a combining mark would become two
        // separate tiles.
        for (int n = 0; n < logoName.length(); ++n) {
            String letter = String.valueOf(logoName.charAt(n));
            // Characters that VelteTorGame.isSpacer accepts never reach the pool, so the player
            // gets no tile for them. Every character it rejects is kept with its duplicates; for
            // example, if isSpacer rejects O and L, LIVERPOOL contributes two O tiles and two L
            // tiles.
            if (!VelteTorGame.isSpacer(letter)) {
                letters.add(letter);
            } else {
                spacesCount++;
            }
        }
        // The seed is the int sum difficulty + logoName.hashCode(). It wraps on overflow and may
        // be negative before being widened to long. String.hashCode is defined by the Java
        // library, so the same name and difficulty give the same tiles on every run. Example: AZ
        // hashes to 65*31 + 90 = 2105, so with difficulty 2 the seed is 2107. Two entries with
        // equal names and equal seed arguments therefore receive identical tile lists.
        Random random = new Random(difficulty + logoName.hashCode());

        // length - spacesCount is exactly the number of non-spacer characters, so this is 14 minus
        // that number. An 18-character name with 7 spacers gets 14 - 18 + 7 = 3 fillers. A
        // 7-character name without spacers gets 7 fillers. An empty name gets 14 fillers and no
        // name tiles.
        int lettersToAddCount = 14 - logoName.length() + spacesCount;

        // The second guard rejects a name whose non-spacer characters would not fit in 14 tiles.
        // For example, 16 characters with 1 spacer give 14 - 16 + 1 = -1 and throw. Exactly 14
        // non-spacers give 0, which skips the filler loop entirely.
        if (lettersToAddCount < 0) {
            throw new RuntimeException("logoName lower letters > 14 " + logoName);
        }

        // Fillers are drawn before the shuffle, so they consume the first values of the random
        // stream. Changing how many fillers a name needs shifts every later draw, which changes
        // the whole tile order and not just the filler letters.
        for (int m = 0; m < lettersToAddCount; ++m) {
            // Picks an index from 0 to 25 with equal chance. The letter a given seed yields
            // depends on the list's order and size, so reordering or extending the alphabet
            // changes the fillers of every catalog entry.
            int idx = random.nextInt(bonusLetterList.size());
            String bonusLetter = (String) bonusLetterList.get(idx);
            letters.add(bonusLetter);
        }

        // Draws without replacement from the 14-entry pool. The nextInt bound shrinks 14, 13, ...
        // down to 1, so it is never 0, and the pool is empty after the last pass. The result is a
        // random permutation of the pool, with the name's letters scattered among the fillers
        // rather than kept in reading order. Once drawn, a name tile and a filler with the same
        // letter are equal Strings and cannot be told apart.
        for (int m = 0; m < 14; ++m) {
            int idx = random.nextInt(letters.size());
            String newLetter = (String) letters.get(idx);
            finalLetters.add(newLetter);
            // Removing the chosen element is what stops a tile from being drawn twice.
            // ArrayList.remove(int) shifts later elements left, so each later index refers to the
            // shrunken list.
            letters.remove(idx);
        }

        // The list is a new ArrayList built on every call; the constructor stores each one in its
        // own entry, so no two entries share a tile list object.
        return finalLetters;
    }

    /**
     * Created during class initialisation, which runs the whole constructor and so every
     * buildLetterTiles call in it. If any of those calls throws, initialisation fails with an
     * ExceptionInInitializerError, and any later use of LogoCatalog fails as well. Both static
     * page methods read logos through this field, so they see whatever catalog the field points to
     * at the time of the call.
     */
    public static LogoCatalog instance = new LogoCatalog();
    /**
     * Entries in insertion order; index i lies on page i / 30 at slot i % 30. The field
     * initialiser runs before the constructor body, so the list already exists when the first
     * logos.add call is made.
     */
    private List logos = new ArrayList();

    /**
     * Integer division drops a trailing partial page. With 65 entries it returns 2, and entries 60
     * to 64 cannot be reached through getPage. An empty catalog gives 0.
     */
    public static int getPageCount() {
        return instance.logos.size() / 30;
    }

    /**
     * Returns entries from 30*pageNumber up to but not including 30*pageNumber + 30; for example,
     * page 1 covers indexes 30 to 59. A negative page, or a page whose end passes the list size,
     * throws IndexOutOfBoundsException, so callers must stay below getPageCount(). The result is a
     * subList view backed by logos, not a copy. Setting or removing through it changes the
     * catalog, and structural changes to logos make earlier views unusable.
     */
    public static List getPage(int pageNumber) {
        return instance.logos.subList(30 * pageNumber, 30 * pageNumber + 30);
    }

    /**
     * Each block creates a LogoEntry, assigns its fields, derives its tiles and appends it. The
     * tiles call must come after the logoName assignment, because buildLetterTiles reads the name
     * and would fail on a name not yet set. The entry's position in logos, and so its page,
     * depends only on where its add call sits.
     */
    private LogoCatalog() {
        // First entry: index 0, slot 0 of page 0. Fields a block does not assign, such as icon
        // here, keep whatever default LogoEntry gives them.
        LogoEntry entry1 = new LogoEntry();
        entry1.difficulty = 1;
        entry1.teamId = 234;
        entry1.logoName = "BENFICA";
        // The 2 passed here only seeds the shuffle and is not the entry's difficulty field, which
        // is 1. Changing this argument reorders BENFICA's tiles and redraws its fillers. Changing
        // the difficulty field leaves the tiles untouched.
        entry1.tiles = buildLetterTiles(entry1.logoName, 2);
        logos.add(entry1);

        LogoEntry entry2 = new LogoEntry();
        entry2.difficulty = 2;
        entry2.teamId = 78;
        // Sixteen characters: CELTIC, three asterisks, GLASGOW. Its 13 letters leave room for only
        // one non-spacer asterisk, so at least two of the three must be spacers for the second
        // guard to pass.
        entry2.logoName = "CELTIC***GLASGOW";
        entry2.tiles = buildLetterTiles(entry2.logoName, 2);
        logos.add(entry2);

        LogoEntry entry3 = new LogoEntry();
        entry3.difficulty = 1;
        entry3.teamId = 245;
        entry3.logoName = "AJAX";
        // icon holds a drawable resource id from the Android R class. Only some blocks assign one;
        // the rest leave icon at LogoEntry's default.
        entry3.icon = R.drawable.scratch9;
        entry3.tiles = buildLetterTiles(entry3.logoName, 2);
        logos.add(entry3);

        LogoEntry entry4 = new LogoEntry();
        entry4.difficulty = 1;
        entry4.teamId = 5;
        entry4.logoName = "CHELSEA";
        entry4.tiles = buildLetterTiles(entry4.logoName, 2);
        logos.add(entry4);

        LogoEntry entry5 = new LogoEntry();
        // Neither difficulty nor icon is assigned, and the seed argument is 1 rather than 2.
        // TOTTENHAM's tiles therefore differ from what a seed of 2 would produce, even though
        // nothing else about the entry changes.
        entry5.teamId = 18;
        entry5.logoName = "TOTTENHAM";
        entry5.tiles = buildLetterTiles(entry5.logoName, 1);
        logos.add(entry5);

        LogoEntry entry6 = new LogoEntry();
        entry6.difficulty = 1;
        entry6.teamId = 1;
        entry6.logoName = "ARSENAL";
        entry6.tiles = buildLetterTiles(entry6.logoName, 2);
        logos.add(entry6);

        LogoEntry entry7 = new LogoEntry();
        entry7.difficulty = 1;
        entry7.teamId = 241;
        // Exactly 18 characters, the most the first guard accepts: 2 letters, 7 asterisks, 9
        // letters. Its 11 letters fit in 14 tiles only if at least 4 asterisks are spacers. If all
        // 7 are, 14 - 18 + 7 = 3 fillers are added.
        entry7.logoName = "FC*******BARCELONA";
        entry7.tiles = buildLetterTiles(entry7.logoName, 2);
        logos.add(entry7);

        LogoEntry entry8 = new LogoEntry();
        entry8.difficulty = 2;
        entry8.teamId = 278;
        // AEK plus six asterisks fills 9 characters before ATHENS, giving 15 in all. The first
        // guard passes however the asterisks are classified, and the 9 letters leave room for up
        // to 5 asterisks to stay as tiles.
        entry8.logoName = "AEK******ATHENS";
        entry8.tiles = buildLetterTiles(entry8.logoName, 2);
        logos.add(entry8);

        LogoEntry entry9 = new LogoEntry();
        entry9.difficulty = 2;
        entry9.teamId = 479;
        entry9.logoName = "OSASUNA";
        entry9.tiles = buildLetterTiles(entry9.logoName, 2);
        logos.add(entry9);

        LogoEntry entry10 = new LogoEntry();
        entry10.difficulty = 2;
        entry10.teamId = 325;
        // Uses both # and * as separators. Whether either is dropped from the tiles is decided by
        // VelteTorGame.isSpacer, not by this class.
        entry10.logoName = "GALATA#**SARAY";
        entry10.tiles = buildLetterTiles(entry10.logoName, 2);
        logos.add(entry10);

        LogoEntry entry11 = new LogoEntry();
        entry11.difficulty = 4;
        entry11.teamId = 230;
        entry11.logoName = "ROYAL****ANTWERP";
        entry11.icon = R.drawable.scratch6;
        entry11.tiles = buildLetterTiles(entry11.logoName, 2);
        logos.add(entry11);

        LogoEntry entry12 = new LogoEntry();
        entry12.difficulty = 3;
        // teamId is only stored on the entry here; nothing in this class reads it back.
        entry12.teamId = 110062;
        // A plain space is also a character of the name and reaches the tile pool unless isSpacer
        // accepts it. GIRONA FC has 9 characters, so it passes both guards however the space is
        // classified.
        entry12.logoName = "GIRONA FC";
        entry12.tiles = buildLetterTiles(entry12.logoName, 2);
        logos.add(entry12);

        LogoEntry entry13 = new LogoEntry();
        entry13.difficulty = 2;
        entry13.teamId = 267;
        entry13.logoName = "SPARTA***PRAHA";
        entry13.tiles = buildLetterTiles(entry13.logoName, 2);
        logos.add(entry13);

        LogoEntry entry14 = new LogoEntry();
        entry14.difficulty = 1;
        entry14.teamId = 7;
        // EVERTON appears again near the end of the catalog with seed argument 1. The two entries
        // share a name but not a seed, so their tile orders and fillers differ.
        entry14.logoName = "EVERTON";
        entry14.tiles = buildLetterTiles(entry14.logoName, 2);
        logos.add(entry14);

        LogoEntry entry15 = new LogoEntry();
        entry15.difficulty = 1;
        entry15.teamId = 13;
        entry15.logoName = "NEWCASTLE";
        entry15.tiles = buildLetterTiles(entry15.logoName, 2);
        logos.add(entry15);

        LogoEntry entry16 = new LogoEntry();
        entry16.difficulty = 1;
        entry16.teamId = 449;
        // REAL with five asterisks also places its second word after 9 characters: 4 + 5, then
        // BETIS, 14 in all. Its 9 letters leave room for all five asterisks to stay as tiles if
        // isSpacer keeps them.
        entry16.logoName = "REAL*****BETIS";
        entry16.tiles = buildLetterTiles(entry16.logoName, 2);
        logos.add(entry16);

        LogoEntry entry17 = new LogoEntry();
        entry17.difficulty = 1;
        entry17.teamId = 236;
        entry17.logoName = "FC*******PORTO";
        entry17.tiles = buildLetterTiles(entry17.logoName, 2);
        logos.add(entry17);

        LogoEntry entry18 = new LogoEntry();
        entry18.difficulty = 1;
        entry18.teamId = 88;
        entry18.logoName = "BIRMIN***GHAM";
        entry18.tiles = buildLetterTiles(entry18.logoName, 2);
        logos.add(entry18);

        LogoEntry entry19 = new LogoEntry();
        entry19.difficulty = 1;
        entry19.teamId = 247;
        // Short names leave most tiles to fillers: the 3 letters of PSV leave 11 filler draws. Its
        // seed is 80*961 + 83*31 + 86 + 2 = 79541.
        entry19.logoName = "PSV";
        entry19.tiles = buildLetterTiles(entry19.logoName, 2);
        logos.add(entry19);

        LogoEntry entry20 = new LogoEntry();
        entry20.difficulty = 2;
        entry20.teamId = 86;
        entry20.logoName = "RANGERS";
        entry20.icon = R.drawable.scratch4;
        entry20.tiles = buildLetterTiles(entry20.logoName, 2);
        logos.add(entry20);

        LogoEntry entry21 = new LogoEntry();
        entry21.difficulty = 2;
        entry21.teamId = 697;
        entry21.logoName = "LA*******GALAXY";
        entry21.tiles = buildLetterTiles(entry21.logoName, 2);
        logos.add(entry21);

        LogoEntry entry22 = new LogoEntry();
        entry22.difficulty = 1;
        entry22.teamId = 481;
        entry22.logoName = "SEVILLA";
        entry22.tiles = buildLetterTiles(entry22.logoName, 2);
        logos.add(entry22);

        LogoEntry entry23 = new LogoEntry();
        entry23.difficulty = 1;
        entry23.teamId = 45;
        entry23.logoName = "JUVENTUS";
        entry23.icon = R.drawable.scratch0;
        entry23.tiles = buildLetterTiles(entry23.logoName, 2);
        logos.add(entry23);

        LogoEntry entry24 = new LogoEntry();
        entry24.difficulty = 2;
        entry24.teamId = 1792;
        entry24.logoName = "NORWICH**CITY";
        entry24.icon = R.drawable.scratch6;
        entry24.tiles = buildLetterTiles(entry24.logoName, 2);
        logos.add(entry24);

        LogoEntry entry25 = new LogoEntry();
        entry25.teamId = 301;
        // Thirteen characters. Ł, Ó and Ź have no filler counterpart, so their tiles can only come
        // from the name. The seed argument is 1, unlike most neighbouring blocks.
        entry25.logoName = "WIDZEW***ŁÓDŹ";
        entry25.tiles = buildLetterTiles(entry25.logoName, 1);
        logos.add(entry25);

        LogoEntry entry26 = new LogoEntry();
        entry26.difficulty = 1;
        entry26.teamId = 246;
        entry26.logoName = "FEYENOORD";
        entry26.tiles = buildLetterTiles(entry26.logoName, 2);
        logos.add(entry26);

        LogoEntry entry27 = new LogoEntry();
        entry27.teamId = 453;
        entry27.logoName = "RCD******MALLORCA";
        entry27.icon = R.drawable.scratch4;
        entry27.tiles = buildLetterTiles(entry27.logoName, 2);
        logos.add(entry27);

        LogoEntry entry28 = new LogoEntry();
        entry28.difficulty = 2;
        entry28.teamId = 65;
        entry28.logoName = "LOSC*****LILLE";
        entry28.tiles = buildLetterTiles(entry28.logoName, 2);
        logos.add(entry28);

        LogoEntry entry29 = new LogoEntry();
        entry29.difficulty = 4;
        entry29.teamId = 689;
        // Mixes a space with asterisks: 14 characters, 10 of them letters. If all four separators
        // are spacers, 4 fillers are drawn. If all are kept, the pool is full and no filler is
        // drawn.
        entry29.logoName = "NY RED***BULLS";
        entry29.tiles = buildLetterTiles(entry29.logoName, 2);
        logos.add(entry29);

        // Thirtieth block, index 29: the last slot of page 0. Inserting or deleting any block
        // above it moves this entry onto another page.
        LogoEntry entry30 = new LogoEntry();
        entry30.difficulty = 2;
        entry30.teamId = 457;
        entry30.logoName = "REAL*****SOCIEDAD";
        entry30.tiles = buildLetterTiles(entry30.logoName, 2);
        logos.add(entry30);

        // Index 30, the first slot of page 1. PSG's seed is 80*961 + 83*31 + 71 + 2 = 79526.
        LogoEntry entry31 = new LogoEntry();
        entry31.difficulty = 1;
        entry31.teamId = 73;
        entry31.logoName = "PSG";
        entry31.tiles = buildLetterTiles(entry31.logoName, 2);
        logos.add(entry31);

        LogoEntry entry32 = new LogoEntry();
        entry32.difficulty = 2;
        entry32.teamId = 1799;
        entry32.logoName = "CRYSTAL**PALACE";
        entry32.tiles = buildLetterTiles(entry32.logoName, 2);
        logos.add(entry32);

        LogoEntry entry33 = new LogoEntry();
        entry33.difficulty = 1;
        entry33.teamId = 10;
        // Exactly 18 characters: MANCHEST, #, ER, three spaces, CITY. Its 14 letters fill every
        // tile only when #, and all three spaces are spacers; then 14 - 18 + 4 = 0 and no filler
        // is drawn. If any of them is kept, the second guard throws.
        entry33.logoName = "MANCHEST#ER   CITY";
        entry33.tiles = buildLetterTiles(entry33.logoName, 2);
        logos.add(entry33);

        LogoEntry entry34 = new LogoEntry();
        entry34.difficulty = 1;
        entry34.teamId = 243;
        entry34.logoName = "REAL*****MADRID";
        entry34.tiles = buildLetterTiles(entry34.logoName, 2);
        logos.add(entry34);

        LogoEntry entry35 = new LogoEntry();
        entry35.difficulty = 1;
        entry35.teamId = 9;
        entry35.logoName = "LIVERPOOL";
        entry35.icon = R.drawable.scratch9;
        entry35.tiles = buildLetterTiles(entry35.logoName, 2);
        logos.add(entry35);

        LogoEntry entry36 = new LogoEntry();
        entry36.difficulty = 2;
        entry36.teamId = 1884;
        entry36.logoName = "PANATH#**INAIKOS";
        entry36.icon = R.drawable.scratch7;
        entry36.tiles = buildLetterTiles(entry36.logoName, 2);
        logos.add(entry36);

        LogoEntry entry37 = new LogoEntry();
        entry37.teamId = 101047;
        entry37.logoName = "DYNAMO***KYIV";
        entry37.icon = R.drawable.scratch2;
        entry37.tiles = buildLetterTiles(entry37.logoName, 2);
        logos.add(entry37);

        LogoEntry entry38 = new LogoEntry();
        entry38.difficulty = 1;
        entry38.teamId = 240;
        // ATLÉTICO*M is 10 characters. É is outside the filler alphabet, so the É tile can only be
        // the one taken from the name.
        entry38.logoName = "ATLÉTICO*M";
        entry38.tiles = buildLetterTiles(entry38.logoName, 2);
        logos.add(entry38);

        LogoEntry entry39 = new LogoEntry();
        entry39.difficulty = 2;
        entry39.teamId = 19;
        entry39.logoName = "WEST*****HAM";
        entry39.icon = R.drawable.scratch9;
        entry39.tiles = buildLetterTiles(entry39.logoName, 2);
        logos.add(entry39);

        LogoEntry entry40 = new LogoEntry();
        entry40.difficulty = 1;
        entry40.teamId = 461;
        entry40.logoName = "VALENCIA";
        entry40.tiles = buildLetterTiles(entry40.logoName, 2);
        logos.add(entry40);

        LogoEntry entry41 = new LogoEntry();
        entry41.difficulty = 2;
        entry41.teamId = 1952;
        entry41.logoName = "HULL CITY";
        entry41.tiles = buildLetterTiles(entry41.logoName, 2);
        logos.add(entry41);

        LogoEntry entry42 = new LogoEntry();
        entry42.difficulty = 1;
        entry42.teamId = 106;
        entry42.logoName = "SUNDER#**LAND";
        entry42.icon = R.drawable.scratch5;
        entry42.tiles = buildLetterTiles(entry42.logoName, 2);
        logos.add(entry42);

        LogoEntry entry43 = new LogoEntry();
        entry43.difficulty = 3;
        entry43.teamId = 462;
        entry43.logoName = "VALLA#***DOLID";
        entry43.tiles = buildLetterTiles(entry43.logoName, 2);
        logos.add(entry43);

        LogoEntry entry44 = new LogoEntry();
        entry44.difficulty = 2;
        entry44.teamId = 66;
        // The two words run together with no separator: 13 characters, leaving one filler draw
        // unless isSpacer drops one of the letters.
        entry44.logoName = "OLYMPIQUELYON";
        entry44.icon = R.drawable.scratch4;
        entry44.tiles = buildLetterTiles(entry44.logoName, 2);
        logos.add(entry44);

        LogoEntry entry45 = new LogoEntry();
        entry45.difficulty = 2;
        entry45.teamId = 1943;
        entry45.logoName = "BOURNE#**MOUTH";
        entry45.tiles = buildLetterTiles(entry45.logoName, 2);
        logos.add(entry45);

        LogoEntry entry46 = new LogoEntry();
        entry46.difficulty = 2;
        entry46.teamId = 110;
        entry46.logoName = "WOLVER#**HAMPTON";
        entry46.tiles = buildLetterTiles(entry46.logoName, 2);
        logos.add(entry46);

        LogoEntry entry47 = new LogoEntry();
        entry47.difficulty = 3;
        entry47.teamId = 74;
        entry47.logoName = "STADE****RENNAIS";
        entry47.icon = R.drawable.scratch6;
        entry47.tiles = buildLetterTiles(entry47.logoName, 2);
        logos.add(entry47);

        LogoEntry entry48 = new LogoEntry();
        entry48.difficulty = 2;
        entry48.teamId = 101059;
        entry48.logoName = "SHAKHTAR";
        entry48.tiles = buildLetterTiles(entry48.logoName, 2);
        logos.add(entry48);

        LogoEntry entry49 = new LogoEntry();
        entry49.difficulty = 1;
        entry49.teamId = 69;
        entry49.logoName = "AS*******MONACO";
        entry49.icon = R.drawable.scratch4;
        entry49.tiles = buildLetterTiles(entry49.logoName, 2);
        logos.add(entry49);

        LogoEntry entry50 = new LogoEntry();
        entry50.difficulty = 3;
        entry50.teamId = 70;
        entry50.logoName = "MONT#****PELLIER";
        entry50.tiles = buildLetterTiles(entry50.logoName, 2);
        logos.add(entry50);

        LogoEntry entry51 = new LogoEntry();
        entry51.difficulty = 1;
        entry51.teamId = 17;
        entry51.logoName = "SOUT#****HAMPTON";
        entry51.tiles = buildLetterTiles(entry51.logoName, 2);
        logos.add(entry51);

        LogoEntry entry52 = new LogoEntry();
        entry52.difficulty = 3;
        entry52.teamId = 873;
        // LECH has 4 letters, leaving 10 filler draws. It is a prefix of LECHIA***GDAŃSK, but
        // String.hashCode differs for the two strings, so their seeds differ.
        entry52.logoName = "LECH";
        entry52.tiles = buildLetterTiles(entry52.logoName, 2);
        logos.add(entry52);

        LogoEntry entry53 = new LogoEntry();
        entry53.difficulty = 3;
        entry53.teamId = 4;
        // WANDERERS with seed argument 2 appears again later under another team number. Equal name
        // and equal seed give the same seed value, so both entries receive identical tiles in
        // identical order.
        entry53.logoName = "WANDERERS";
        entry53.icon = R.drawable.scratch0;
        entry53.tiles = buildLetterTiles(entry53.logoName, 2);
        logos.add(entry53);

        LogoEntry entry54 = new LogoEntry();
        entry54.difficulty = 4;
        entry54.teamId = 244;
        entry54.logoName = "REAL*****ZARAGOZA";
        entry54.tiles = buildLetterTiles(entry54.logoName, 2);
        logos.add(entry54);

        LogoEntry entry55 = new LogoEntry();
        entry55.difficulty = 2;
        entry55.teamId = 1842;
        entry55.logoName = "CAGLIARI";
        entry55.tiles = buildLetterTiles(entry55.logoName, 2);
        logos.add(entry55);

        LogoEntry entry56 = new LogoEntry();
        entry56.teamId = 894;
        entry56.logoName = "FC*******ZÜRICH";
        entry56.icon = R.drawable.scratch8;
        entry56.tiles = buildLetterTiles(entry56.logoName, 2);
        logos.add(entry56);

        LogoEntry entry57 = new LogoEntry();
        entry57.difficulty = 2;
        entry57.teamId = 1860;
        entry57.logoName = "GETAFE";
        entry57.tiles = buildLetterTiles(entry57.logoName, 2);
        logos.add(entry57);

        LogoEntry entry58 = new LogoEntry();
        entry58.difficulty = 3;
        entry58.teamId = 1919;
        entry58.logoName = "BRISTOL**CITY";
        entry58.tiles = buildLetterTiles(entry58.logoName, 2);
        logos.add(entry58);

        LogoEntry entry59 = new LogoEntry();
        entry59.difficulty = 2;
        entry59.teamId = 1809;
        entry59.logoName = "TOULOUSE";
        entry59.tiles = buildLetterTiles(entry59.logoName, 2);
        logos.add(entry59);

        LogoEntry entry60 = new LogoEntry();
        entry60.difficulty = 3;
        entry60.teamId = 110832;
        entry60.logoName = "GRANADA";
        entry60.tiles = buildLetterTiles(entry60.logoName, 2);
        logos.add(entry60);

        // Index 60, the first slot of page 2.
        LogoEntry entry61 = new LogoEntry();
        entry61.difficulty = 2;
        entry61.teamId = 1871;
        entry61.logoName = "LEGIA";
        entry61.tiles = buildLetterTiles(entry61.logoName, 2);
        logos.add(entry61);

        LogoEntry entry62 = new LogoEntry();
        entry62.difficulty = 2;
        entry62.teamId = 54;
        entry62.logoName = "TORINO";
        entry62.tiles = buildLetterTiles(entry62.logoName, 2);
        logos.add(entry62);

        LogoEntry entry63 = new LogoEntry();
        entry63.difficulty = 1;
        entry63.teamId = 95;
        entry63.logoName = "LEICESTER";
        entry63.tiles = buildLetterTiles(entry63.logoName, 2);
        logos.add(entry63);

        LogoEntry entry64 = new LogoEntry();
        entry64.difficulty = 1;
        entry64.teamId = 110374;
        entry64.logoName = "FIOREN#**TINA";
        entry64.tiles = buildLetterTiles(entry64.logoName, 2);
        logos.add(entry64);

        LogoEntry entry65 = new LogoEntry();
        entry65.difficulty = 2;
        entry65.teamId = 448;
        entry65.logoName = "ATHLETIC*BILBAO";
        entry65.tiles = buildLetterTiles(entry65.logoName, 2);
        logos.add(entry65);

        LogoEntry entry66 = new LogoEntry();
        entry66.difficulty = 1;
        entry66.teamId = 11;
        entry66.logoName = "MAN******UNITED";
        entry66.tiles = buildLetterTiles(entry66.logoName, 2);
        logos.add(entry66);

        LogoEntry entry67 = new LogoEntry();
        entry67.difficulty = 2;
        entry67.teamId = 14;
        entry67.logoName = "NOTTING#*HAM";
        entry67.icon = R.drawable.scratch0;
        entry67.tiles = buildLetterTiles(entry67.logoName, 2);
        logos.add(entry67);

        LogoEntry entry68 = new LogoEntry();
        entry68.difficulty = 4;
        entry68.teamId = 205;
        entry68.logoName = "VENEZIA";
        entry68.icon = R.drawable.scratch2;
        entry68.tiles = buildLetterTiles(entry68.logoName, 2);
        logos.add(entry68);

        LogoEntry entry69 = new LogoEntry();
        entry69.difficulty = 2;
        entry69.teamId = 1816;
        entry69.logoName = "AMIENS";
        entry69.tiles = buildLetterTiles(entry69.logoName, 2);
        logos.add(entry69);

        LogoEntry entry70 = new LogoEntry();
        entry70.difficulty = 2;
        entry70.teamId = 3;
        entry70.logoName = "BLACKBURN";
        entry70.icon = R.drawable.scratch9;
        entry70.tiles = buildLetterTiles(entry70.logoName, 2);
        logos.add(entry70);

        LogoEntry entry71 = new LogoEntry();
        entry71.difficulty = 1;
        entry71.teamId = 237;
        entry71.logoName = "SPORTING";
        entry71.icon = R.drawable.scratch4;
        entry71.tiles = buildLetterTiles(entry71.logoName, 2);
        logos.add(entry71);

        LogoEntry entry72 = new LogoEntry();
        entry72.difficulty = 2;
        entry72.teamId = 110556;
        entry72.logoName = "GENOA";
        entry72.tiles = buildLetterTiles(entry72.logoName, 2);
        logos.add(entry72);

        LogoEntry entry73 = new LogoEntry();
        entry73.difficulty = 4;
        entry73.teamId = 1790;
        entry73.logoName = "PORTS#***MOUTH";
        entry73.tiles = buildLetterTiles(entry73.logoName, 2);
        logos.add(entry73);

        LogoEntry entry74 = new LogoEntry();
        entry74.difficulty = 2;
        entry74.teamId = 1925;
        entry74.logoName = "BRENTFORD";
        entry74.tiles = buildLetterTiles(entry74.logoName, 2);
        logos.add(entry74);

        LogoEntry entry75 = new LogoEntry();
        entry75.difficulty = 2;
        entry75.teamId = 1793;
        entry75.logoName = "READING";
        entry75.icon = R.drawable.scratch9;
        entry75.tiles = buildLetterTiles(entry75.logoName, 2);
        logos.add(entry75);

        LogoEntry entry76 = new LogoEntry();
        entry76.teamId = 111651;
        entry76.logoName = "TORONTO**FC";
        entry76.icon = R.drawable.scratch5;
        entry76.tiles = buildLetterTiles(entry76.logoName, 2);
        logos.add(entry76);

        LogoEntry entry77 = new LogoEntry();
        entry77.difficulty = 3;
        entry77.teamId = 206;
        entry77.logoName = "HELLAS***VERONA";
        entry77.icon = R.drawable.scratch0;
        entry77.tiles = buildLetterTiles(entry77.logoName, 2);
        logos.add(entry77);

        LogoEntry entry78 = new LogoEntry();
        entry78.difficulty = 1;
        entry78.teamId = 229;
        entry78.logoName = "ANDER#***LECHT";
        entry78.tiles = buildLetterTiles(entry78.logoName, 2);
        logos.add(entry78);

        LogoEntry entry79 = new LogoEntry();
        entry79.difficulty = 2;
        entry79.teamId = 2;
        entry79.logoName = "ASTON****VILLA";
        entry79.icon = R.drawable.scratch4;
        entry79.tiles = buildLetterTiles(entry79.logoName, 2);
        logos.add(entry79);

        LogoEntry entry80 = new LogoEntry();
        entry80.difficulty = 1;
        entry80.teamId = 483;
        entry80.logoName = "VILLA#***RREAL";
        entry80.tiles = buildLetterTiles(entry80.logoName, 2);
        logos.add(entry80);

        LogoEntry entry81 = new LogoEntry();
        entry81.difficulty = 2;
        entry81.teamId = 1913;
        entry81.logoName = "HEEREN#**VEEN";
        entry81.icon = R.drawable.scratch4;
        entry81.tiles = buildLetterTiles(entry81.logoName, 2);
        logos.add(entry81);

        LogoEntry entry82 = new LogoEntry();
        entry82.difficulty = 2;
        entry82.teamId = 144;
        entry82.logoName = "FULHAM";
        entry82.tiles = buildLetterTiles(entry82.logoName, 2);
        logos.add(entry82);

        LogoEntry entry83 = new LogoEntry();
        entry83.difficulty = 2;
        entry83.teamId = 1795;
        entry83.logoName = "WATFORD";
        entry83.tiles = buildLetterTiles(entry83.logoName, 2);
        logos.add(entry83);

        LogoEntry entry84 = new LogoEntry();
        entry84.difficulty = 1;
        entry84.teamId = 1906;
        // With 2 name characters, 12 filler draws from 26 letters make up most of the tiles.
        // Because A and Z are themselves in the filler alphabet, extra A or Z tiles can appear
        // beside the name's own.
        entry84.logoName = "AZ";
        entry84.tiles = buildLetterTiles(entry84.logoName, 2);
        logos.add(entry84);

        LogoEntry entry85 = new LogoEntry();
        entry85.difficulty = 2;
        entry85.teamId = 327;
        // Ş appears twice and is outside the filler alphabet, so both Ş tiles come from the name.
        // The other six letters may also be matched by fillers.
        entry85.logoName = "BEŞIKTAŞ";
        entry85.tiles = buildLetterTiles(entry85.logoName, 2);
        logos.add(entry85);

        LogoEntry entry86 = new LogoEntry();
        entry86.difficulty = 2;
        entry86.teamId = 109;
        entry86.logoName = "WB ALBION";
        entry86.tiles = buildLetterTiles(entry86.logoName, 2);
        logos.add(entry86);

        LogoEntry entry87 = new LogoEntry();
        entry87.difficulty = 3;
        entry87.teamId = 94;
        entry87.logoName = "IPSWICH**TOWN";
        entry87.tiles = buildLetterTiles(entry87.logoName, 2);
        logos.add(entry87);

        LogoEntry entry88 = new LogoEntry();
        entry88.teamId = 1794;
        // SHEFFIELD is used again later with the same seed argument 2, so both entries carry
        // identical tile lists. Their team numbers, difficulty and icon assignments still differ.
        entry88.logoName = "SHEFFIELD";
        entry88.icon = R.drawable.scratch7;
        entry88.tiles = buildLetterTiles(entry88.logoName, 2);
        logos.add(entry88);

        LogoEntry entry89 = new LogoEntry();
        entry89.teamId = 112828;
        // NEW YORK*CITY FC is 16 characters: 13 letters, two spaces and an asterisk. At most one
        // of those three separators may stay in the pool, or the second guard throws.
        entry89.logoName = "NEW YORK*CITY FC";
        entry89.icon = R.drawable.scratch7;
        entry89.tiles = buildLetterTiles(entry89.logoName, 2);
        logos.add(entry89);

        LogoEntry entry90 = new LogoEntry();
        entry90.difficulty = 4;
        entry90.teamId = 1516;
        entry90.logoName = "MIDTJYL#*LAND";
        entry90.tiles = buildLetterTiles(entry90.logoName, 2);
        logos.add(entry90);

        // Index 90, the first slot of page 3.
        LogoEntry entry91 = new LogoEntry();
        entry91.difficulty = 4;
        entry91.teamId = 149;
        entry91.logoName = "LINCOLN**CITY";
        entry91.icon = R.drawable.scratch5;
        entry91.tiles = buildLetterTiles(entry91.logoName, 2);
        logos.add(entry91);

        LogoEntry entry92 = new LogoEntry();
        entry92.difficulty = 2;
        entry92.teamId = 219;
        entry92.logoName = "OLYMPIQUEM";
        entry92.icon = R.drawable.scratch0;
        entry92.tiles = buildLetterTiles(entry92.logoName, 2);
        logos.add(entry92);

        LogoEntry entry93 = new LogoEntry();
        entry93.teamId = 110738;
        entry93.logoName = "PISA";
        // PISA hashes to 80*29791 + 73*961 + 83*31 + 65 = 2456071. With seed argument 1 the seed
        // is 2456072, and 10 fillers are drawn if none of its letters is a spacer.
        entry93.tiles = buildLetterTiles(entry93.logoName, 1);
        logos.add(entry93);

        LogoEntry entry94 = new LogoEntry();
        entry94.difficulty = 3;
        entry94.teamId = 294;
        entry94.logoName = "ESTAC****TROYES";
        entry94.icon = R.drawable.scratch4;
        entry94.tiles = buildLetterTiles(entry94.logoName, 2);
        logos.add(entry94);

        LogoEntry entry95 = new LogoEntry();
        entry95.teamId = 111083;
        entry95.logoName = "KORONA***KIELCE";
        entry95.tiles = buildLetterTiles(entry95.logoName, 1);
        logos.add(entry95);

        LogoEntry entry96 = new LogoEntry();
        entry96.teamId = 100646;
        entry96.logoName = "SPARTA";
        entry96.icon = R.drawable.scratch5;
        entry96.tiles = buildLetterTiles(entry96.logoName, 2);
        logos.add(entry96);

        LogoEntry entry97 = new LogoEntry();
        entry97.difficulty = 2;
        entry97.teamId = 450;
        entry97.logoName = "CELTA****VIGO";
        entry97.icon = R.drawable.scratch0;
        entry97.tiles = buildLetterTiles(entry97.logoName, 2);
        logos.add(entry97);

        LogoEntry entry98 = new LogoEntry();
        entry98.difficulty = 2;
        entry98.teamId = 896;
        entry98.logoName = "FC BASEL";
        entry98.tiles = buildLetterTiles(entry98.logoName, 2);
        logos.add(entry98);

        LogoEntry entry99 = new LogoEntry();
        entry99.difficulty = 4;
        entry99.teamId = 256;
        entry99.logoName = "AUSTRIA**WIEN";
        entry99.tiles = buildLetterTiles(entry99.logoName, 2);
        logos.add(entry99);

        LogoEntry entry100 = new LogoEntry();
        entry100.difficulty = 3;
        entry100.teamId = 1961;
        entry100.logoName = "CARDIFF**CITY";
        entry100.icon = R.drawable.scratch2;
        entry100.tiles = buildLetterTiles(entry100.logoName, 2);
        logos.add(entry100);

        LogoEntry entry101 = new LogoEntry();
        entry101.teamId = 101014;
        // İ is a single UTF-16 char and lies outside the filler alphabet, so it reaches the tiles
        // only from the name. The name has 11 characters, 10 of them letters.
        entry101.logoName = "İSTANBUL*BB";
        entry101.icon = R.drawable.scratch2;
        entry101.tiles = buildLetterTiles(entry101.logoName, 2);
        logos.add(entry101);

        LogoEntry entry102 = new LogoEntry();
        entry102.difficulty = 3;
        entry102.teamId = 379;
        entry102.logoName = "STADE DE*REIMS";
        entry102.icon = R.drawable.scratch0;
        entry102.tiles = buildLetterTiles(entry102.logoName, 2);
        logos.add(entry102);

        LogoEntry entry103 = new LogoEntry();
        entry103.difficulty = 1;
        entry103.teamId = 452;
        entry103.logoName = "ESPANYOL";
        entry103.tiles = buildLetterTiles(entry103.logoName, 2);
        logos.add(entry103);

        LogoEntry entry104 = new LogoEntry();
        entry104.difficulty = 1;
        entry104.teamId = 8;
        entry104.logoName = "LEEDS****UNITED";
        entry104.tiles = buildLetterTiles(entry104.logoName, 2);
        logos.add(entry104);

        LogoEntry entry105 = new LogoEntry();
        entry105.teamId = 898;
        entry105.logoName = "FC ST****GALLEN";
        entry105.icon = R.drawable.scratch6;
        entry105.tiles = buildLetterTiles(entry105.logoName, 2);
        logos.add(entry105);

        LogoEntry entry106 = new LogoEntry();
        entry106.difficulty = 4;
        entry106.teamId = 607;
        entry106.logoName = "AL*******ITTIHAD";
        entry106.icon = R.drawable.scratch6;
        entry106.tiles = buildLetterTiles(entry106.logoName, 2);
        logos.add(entry106);

        LogoEntry entry107 = new LogoEntry();
        entry107.difficulty = 2;
        entry107.teamId = 217;
        entry107.logoName = "LORIENT";
        entry107.icon = R.drawable.scratch9;
        entry107.tiles = buildLetterTiles(entry107.logoName, 2);
        logos.add(entry107);

        LogoEntry entry108 = new LogoEntry();
        entry108.difficulty = 3;
        entry108.teamId = 693;
        entry108.logoName = "CHICAGO**FIRE";
        entry108.icon = R.drawable.scratch2;
        entry108.tiles = buildLetterTiles(entry108.logoName, 2);
        logos.add(entry108);

        LogoEntry entry109 = new LogoEntry();
        entry109.difficulty = 3;
        entry109.teamId = 1530;
        entry109.logoName = "ANGERS***SCO";
        entry109.tiles = buildLetterTiles(entry109.logoName, 2);
        logos.add(entry109);

        LogoEntry entry110 = new LogoEntry();
        entry110.difficulty = 4;
        entry110.teamId = 1944;
        entry110.logoName = "CAMBRIDGE";
        entry110.tiles = buildLetterTiles(entry110.logoName, 2);
        logos.add(entry110);

        LogoEntry entry111 = new LogoEntry();
        entry111.difficulty = 3;
        entry111.teamId = 1877;
        entry111.logoName = "BOCA*****JUNIORS";
        entry111.tiles = buildLetterTiles(entry111.logoName, 2);
        logos.add(entry111);

        LogoEntry entry112 = new LogoEntry();
        entry112.difficulty = 2;
        entry112.teamId = 1903;
        entry112.logoName = "UTRECHT";
        entry112.tiles = buildLetterTiles(entry112.logoName, 2);
        logos.add(entry112);

        LogoEntry entry113 = new LogoEntry();
        entry113.difficulty = 4;
        entry113.teamId = 64;
        // Seven characters with a single asterisk. The six letters need 8 fillers if the asterisk
        // is a spacer, and 7 if it is kept.
        entry113.logoName = "RC*LENS";
        entry113.icon = R.drawable.scratch7;
        entry113.tiles = buildLetterTiles(entry113.logoName, 2);
        logos.add(entry113);

        LogoEntry entry114 = new LogoEntry();
        entry114.difficulty = 3;
        entry114.teamId = 1968;
        entry114.logoName = "CÁDIZ CF";
        entry114.tiles = buildLetterTiles(entry114.logoName, 2);
        logos.add(entry114);

        LogoEntry entry115 = new LogoEntry();
        entry115.difficulty = 1;
        entry115.teamId = 393;
        entry115.logoName = "PAOK";
        entry115.tiles = buildLetterTiles(entry115.logoName, 2);
        logos.add(entry115);

        LogoEntry entry116 = new LogoEntry();
        entry116.teamId = 68;
        entry116.logoName = "FC METZ";
        entry116.tiles = buildLetterTiles(entry116.logoName, 1);
        logos.add(entry116);

        LogoEntry entry117 = new LogoEntry();
        entry117.difficulty = 4;
        entry117.teamId = 1951;
        entry117.logoName = "OXFORD***UNITED";
        entry117.tiles = buildLetterTiles(entry117.logoName, 2);
        logos.add(entry117);

        LogoEntry entry118 = new LogoEntry();
        entry118.difficulty = 2;
        entry118.teamId = 326;
        entry118.logoName = "FENER#***BAHÇE";
        entry118.tiles = buildLetterTiles(entry118.logoName, 2);
        logos.add(entry118);

        LogoEntry entry119 = new LogoEntry();
        entry119.difficulty = 2;
        entry119.teamId = 1807;
        entry119.logoName = "SHEFFIELD";
        entry119.tiles = buildLetterTiles(entry119.logoName, 2);
        logos.add(entry119);

        LogoEntry entry120 = new LogoEntry();
        entry120.difficulty = 3;
        entry120.teamId = 231;
        entry120.logoName = "CLUB*****BRUGGE";
        entry120.icon = R.drawable.scratch5;
        entry120.tiles = buildLetterTiles(entry120.logoName, 2);
        logos.add(entry120);

        // Index 120, the first slot of page 4.
        LogoEntry entry121 = new LogoEntry();
        entry121.difficulty = 3;
        entry121.teamId = 436;
        entry121.logoName = "TRABZON#*SPOR";
        entry121.tiles = buildLetterTiles(entry121.logoName, 2);
        logos.add(entry121);

        LogoEntry entry122 = new LogoEntry();
        entry122.difficulty = 2;
        entry122.teamId = 1896;
        entry122.logoName = "SC BRAGA";
        entry122.tiles = buildLetterTiles(entry122.logoName, 2);
        logos.add(entry122);

        LogoEntry entry123 = new LogoEntry();
        entry123.difficulty = 3;
        entry123.teamId = 76;
        entry123.logoName = "STRAS#***BOURG";
        entry123.tiles = buildLetterTiles(entry123.logoName, 2);
        logos.add(entry123);

        LogoEntry entry124 = new LogoEntry();
        entry124.difficulty = 3;
        entry124.teamId = 111974;
        entry124.logoName = "SASSUOLO";
        entry124.tiles = buildLetterTiles(entry124.logoName, 2);
        logos.add(entry124);

        LogoEntry entry125 = new LogoEntry();
        entry125.difficulty = 2;
        entry125.teamId = 1796;
        entry125.logoName = "BURNLEY";
        entry125.tiles = buildLetterTiles(entry125.logoName, 2);
        logos.add(entry125);

        LogoEntry entry126 = new LogoEntry();
        entry126.difficulty = 2;
        entry126.teamId = 1808;
        entry126.logoName = "BRIGHTON";
        entry126.tiles = buildLetterTiles(entry126.logoName, 2);
        logos.add(entry126);

        LogoEntry entry127 = new LogoEntry();
        entry127.difficulty = 3;
        entry127.teamId = 15;
        entry127.logoName = "QUEENS***PARK";
        entry127.tiles = buildLetterTiles(entry127.logoName, 2);
        logos.add(entry127);

        LogoEntry entry128 = new LogoEntry();
        entry128.difficulty = 2;
        entry128.teamId = 1837;
        entry128.logoName = "SAMPDORIA";
        entry128.tiles = buildLetterTiles(entry128.logoName, 2);
        logos.add(entry128);

        LogoEntry entry129 = new LogoEntry();
        entry129.difficulty = 3;
        entry129.teamId = 110093;
        // INDEPEND#IENTE appears three times in the catalog. The two copies seeded with 2 share
        // one tile list; the copy seeded with 1 gets a different one.
        entry129.logoName = "INDEPEND#IENTE";
        entry129.tiles = buildLetterTiles(entry129.logoName, 2);
        logos.add(entry129);

        LogoEntry entry130 = new LogoEntry();
        entry130.difficulty = 2;
        entry130.teamId = 1876;
        entry130.logoName = "RIVER****PLATE";
        entry130.tiles = buildLetterTiles(entry130.logoName, 2);
        logos.add(entry130);

        LogoEntry entry131 = new LogoEntry();
        entry131.difficulty = 4;
        entry131.teamId = 417;
        entry131.logoName = "MOLDE FK";
        entry131.tiles = buildLetterTiles(entry131.logoName, 2);
        logos.add(entry131);

        LogoEntry entry132 = new LogoEntry();
        entry132.difficulty = 3;
        entry132.teamId = 1013;
        entry132.logoName = "SAN******LORENZO";
        entry132.tiles = buildLetterTiles(entry132.logoName, 2);
        logos.add(entry132);

        LogoEntry entry133 = new LogoEntry();
        entry133.difficulty = 2;
        entry133.teamId = 1939;
        entry133.logoName = "HUDDERS#*FIELD";
        entry133.tiles = buildLetterTiles(entry133.logoName, 2);
        logos.add(entry133);

        LogoEntry entry134 = new LogoEntry();
        entry134.difficulty = 3;
        entry134.teamId = 232;
        entry134.logoName = "STANDARD*LIEGE";
        entry134.tiles = buildLetterTiles(entry134.logoName, 2);
        logos.add(entry134);

        LogoEntry entry135 = new LogoEntry();
        entry135.difficulty = 3;
        entry135.teamId = 695;
        entry135.logoName = "FC DALLAS";
        entry135.tiles = buildLetterTiles(entry135.logoName, 2);
        logos.add(entry135);

        LogoEntry entry136 = new LogoEntry();
        entry136.difficulty = 4;
        entry136.teamId = 694;
        entry136.logoName = "COLORADO*RAPIDS";
        entry136.icon = R.drawable.scratch7;
        entry136.tiles = buildLetterTiles(entry136.logoName, 2);
        logos.add(entry136);

        LogoEntry entry137 = new LogoEntry();
        entry137.difficulty = 4;
        entry137.teamId = 700;
        entry137.logoName = "ELFSBORG";
        entry137.icon = R.drawable.scratch4;
        entry137.tiles = buildLetterTiles(entry137.logoName, 2);
        logos.add(entry137);

        LogoEntry entry138 = new LogoEntry();
        entry138.difficulty = 2;
        entry138.teamId = 189;
        entry138.logoName = "BOLOGNA";
        entry138.tiles = buildLetterTiles(entry138.logoName, 2);
        logos.add(entry138);

        LogoEntry entry139 = new LogoEntry();
        entry139.difficulty = 4;
        entry139.teamId = 691;
        entry139.logoName = "NEW******ENGLAND";
        entry139.tiles = buildLetterTiles(entry139.logoName, 2);
        logos.add(entry139);

        LogoEntry entry140 = new LogoEntry();
        entry140.difficulty = 2;
        entry140.teamId = 573;
        entry140.logoName = "MÁLAGA CF";
        entry140.icon = R.drawable.scratch4;
        entry140.tiles = buildLetterTiles(entry140.logoName, 2);
        logos.add(entry140);

        LogoEntry entry141 = new LogoEntry();
        entry141.difficulty = 3;
        entry141.teamId = 91;
        entry141.logoName = "DERBY****COUNTY";
        entry141.icon = R.drawable.scratch0;
        entry141.tiles = buildLetterTiles(entry141.logoName, 2);
        logos.add(entry141);

        LogoEntry entry142 = new LogoEntry();
        entry142.difficulty = 3;
        entry142.teamId = 819;
        entry142.logoName = "KOBENHAVN";
        entry142.tiles = buildLetterTiles(entry142.logoName, 2);
        logos.add(entry142);

        LogoEntry entry143 = new LogoEntry();
        entry143.teamId = 300;
        entry143.logoName = "VIKING FK";
        entry143.icon = R.drawable.scratch7;
        entry143.tiles = buildLetterTiles(entry143.logoName, 2);
        logos.add(entry143);

        LogoEntry entry144 = new LogoEntry();
        entry144.difficulty = 3;
        entry144.teamId = 72;
        entry144.logoName = "OGC NICE";
        entry144.icon = R.drawable.scratch9;
        entry144.tiles = buildLetterTiles(entry144.logoName, 2);
        logos.add(entry144);

        LogoEntry entry145 = new LogoEntry();
        entry145.difficulty = 3;
        entry145.teamId = 467;
        entry145.logoName = "EIBAR";
        entry145.icon = R.drawable.scratch5;
        entry145.tiles = buildLetterTiles(entry145.logoName, 2);
        logos.add(entry145);

        LogoEntry entry146 = new LogoEntry();
        entry146.difficulty = 4;
        entry146.teamId = 111144;
        entry146.logoName = "SEATTLE";
        entry146.tiles = buildLetterTiles(entry146.logoName, 2);
        logos.add(entry146);

        LogoEntry entry147 = new LogoEntry();
        entry147.difficulty = 3;
        entry147.teamId = 1917;
        // Seventeen characters: WIGAN, four asterisks, ATHLETIC. The 13 letters leave room for
        // only one non-spacer asterisk.
        entry147.logoName = "WIGAN****ATHLETIC";
        entry147.icon = R.drawable.scratch2;
        entry147.tiles = buildLetterTiles(entry147.logoName, 2);
        logos.add(entry147);

        LogoEntry entry148 = new LogoEntry();
        entry148.teamId = 897;
        entry148.logoName = "FC*******LUZERN";
        entry148.icon = R.drawable.scratch5;
        entry148.tiles = buildLetterTiles(entry148.logoName, 2);
        logos.add(entry148);

        LogoEntry entry149 = new LogoEntry();
        entry149.difficulty = 4;
        entry149.teamId = 420;
        entry149.logoName = "GÓRNIK***ZABRZE";
        entry149.icon = R.drawable.scratch1;
        entry149.tiles = buildLetterTiles(entry149.logoName, 2);
        logos.add(entry149);

        LogoEntry entry150 = new LogoEntry();
        entry150.difficulty = 1;
        entry150.teamId = 1806;
        entry150.logoName = "STOKE****CITY";
        entry150.icon = R.drawable.scratch9;
        entry150.tiles = buildLetterTiles(entry150.logoName, 2);
        logos.add(entry150);

        // Index 150, the first slot of page 5. VITÓRIA G holds 9 characters, and its Ó can only
        // come from the name.
        LogoEntry entry151 = new LogoEntry();
        entry151.difficulty = 4;
        entry151.teamId = 1887;
        entry151.logoName = "VITÓRIA G";
        entry151.tiles = buildLetterTiles(entry151.logoName, 2);
        logos.add(entry151);

        LogoEntry entry152 = new LogoEntry();
        entry152.difficulty = 3;
        entry152.teamId = 1819;
        entry152.logoName = "SAINT-***ÉTIENNE";
        entry152.tiles = buildLetterTiles(entry152.logoName, 2);
        logos.add(entry152);

        LogoEntry entry153 = new LogoEntry();
        entry153.difficulty = 2;
        entry153.teamId = 1960;
        entry153.logoName = "SWANSEA";
        entry153.tiles = buildLetterTiles(entry153.logoName, 2);
        logos.add(entry153);

        LogoEntry entry154 = new LogoEntry();
        entry154.difficulty = 4;
        entry154.teamId = 57;
        entry154.logoName = "AJ*******AUXERRE";
        entry154.icon = R.drawable.scratch2;
        entry154.tiles = buildLetterTiles(entry154.logoName, 2);
        logos.add(entry154);

        LogoEntry entry155 = new LogoEntry();
        entry155.teamId = 674;
        entry155.logoName = "KAA GENT";
        entry155.icon = R.drawable.scratch3;
        entry155.tiles = buildLetterTiles(entry155.logoName, 1);
        logos.add(entry155);

        LogoEntry entry156 = new LogoEntry();
        entry156.difficulty = 4;
        entry156.teamId = 433;
        entry156.logoName = "AIK";
        entry156.icon = R.drawable.scratch4;
        entry156.tiles = buildLetterTiles(entry156.logoName, 2);
        logos.add(entry156);

        LogoEntry entry157 = new LogoEntry();
        entry157.difficulty = 4;
        entry157.teamId = 900;
        entry157.logoName = "YOUNG****BOYS";
        entry157.tiles = buildLetterTiles(entry157.logoName, 2);
        logos.add(entry157);

        LogoEntry entry158 = new LogoEntry();
        entry158.teamId = 110975;
        // Seventeen characters with 10 letters, so at most 4 of the seven asterisks may stay in
        // the pool. Ó cannot be produced by a filler.
        entry158.logoName = "CD*******CATÓLICA";
        entry158.icon = R.drawable.scratch5;
        entry158.tiles = buildLetterTiles(entry158.logoName, 2);
        logos.add(entry158);

        LogoEntry entry159 = new LogoEntry();
        entry159.difficulty = 4;
        entry159.teamId = 418;
        entry159.logoName = "TROMSO IL";
        entry159.tiles = buildLetterTiles(entry159.logoName, 2);
        logos.add(entry159);

        LogoEntry entry160 = new LogoEntry();
        entry160.difficulty = 2;
        entry160.teamId = 71;
        entry160.logoName = "FC NANTES";
        entry160.tiles = buildLetterTiles(entry160.logoName, 2);
        logos.add(entry160);

        LogoEntry entry161 = new LogoEntry();
        entry161.difficulty = 4;
        entry161.teamId = 142;
        entry161.logoName = "DONCASTER";
        entry161.tiles = buildLetterTiles(entry161.logoName, 2);
        logos.add(entry161);

        LogoEntry entry162 = new LogoEntry();
        entry162.difficulty = 4;
        entry162.teamId = 113142;
        entry162.logoName = "ALANY#***ASPOR";
        entry162.icon = R.drawable.scratch6;
        entry162.tiles = buildLetterTiles(entry162.logoName, 2);
        logos.add(entry162);

        LogoEntry entry163 = new LogoEntry();
        entry163.difficulty = 4;
        entry163.teamId = 1800;
        entry163.logoName = "COVENTRY*CITY";
        entry163.tiles = buildLetterTiles(entry163.logoName, 2);
        logos.add(entry163);

        LogoEntry entry164 = new LogoEntry();
        entry164.difficulty = 4;
        entry164.teamId = 1572;
        entry164.logoName = "DROGHEDA";
        entry164.tiles = buildLetterTiles(entry164.logoName, 2);
        logos.add(entry164);

        LogoEntry entry165 = new LogoEntry();
        entry165.difficulty = 4;
        entry165.teamId = 378;
        entry165.logoName = "BRESTOIS";
        entry165.tiles = buildLetterTiles(entry165.logoName, 2);
        logos.add(entry165);

        LogoEntry entry166 = new LogoEntry();
        entry166.difficulty = 1;
        entry166.teamId = 48;
        entry166.logoName = "NAPOLI";
        entry166.tiles = buildLetterTiles(entry166.logoName, 2);
        logos.add(entry166);

        LogoEntry entry167 = new LogoEntry();
        entry167.difficulty = 4;
        entry167.teamId = 92;
        entry167.logoName = "GRIMSBY**TOWN";
        entry167.tiles = buildLetterTiles(entry167.logoName, 2);
        logos.add(entry167);

        LogoEntry entry168 = new LogoEntry();
        entry168.difficulty = 3;
        entry168.teamId = 480;
        // Eighteen characters: RAYO, five asterisks, VALLECANO. The 13 letters leave room for one
        // non-spacer asterisk. If all five are spacers, 14 - 18 + 5 = 1 filler is drawn.
        entry168.logoName = "RAYO*****VALLECANO";
        entry168.tiles = buildLetterTiles(entry168.logoName, 2);
        logos.add(entry168);

        LogoEntry entry169 = new LogoEntry();
        entry169.difficulty = 4;
        entry169.teamId = 1477;
        entry169.logoName = "JEONBUK";
        entry169.tiles = buildLetterTiles(entry169.logoName, 2);
        logos.add(entry169);

        LogoEntry entry170 = new LogoEntry();
        entry170.difficulty = 4;
        entry170.teamId = 89;
        entry170.logoName = "CHARLTON";
        entry170.icon = R.drawable.scratch2;
        entry170.tiles = buildLetterTiles(entry170.logoName, 2);
        logos.add(entry170);

        LogoEntry entry171 = new LogoEntry();
        entry171.difficulty = 3;
        entry171.teamId = 1746;
        entry171.logoName = "EMPOLI";
        entry171.icon = R.drawable.scratch1;
        entry171.tiles = buildLetterTiles(entry171.logoName, 2);
        logos.add(entry171);

        LogoEntry entry172 = new LogoEntry();
        entry172.difficulty = 4;
        entry172.teamId = 741;
        entry172.logoName = "ANTALY#**ASPOR";
        entry172.tiles = buildLetterTiles(entry172.logoName, 2);
        logos.add(entry172);

        LogoEntry entry173 = new LogoEntry();
        entry173.difficulty = 2;
        entry173.teamId = 55;
        // UDINESE plus three asterisks puts CALCIO after 10 characters, 16 in all. The 13 letters
        // allow at most one asterisk to remain a tile.
        entry173.logoName = "UDINESE***CALCIO";
        entry173.icon = R.drawable.scratch9;
        entry173.tiles = buildLetterTiles(entry173.logoName, 2);
        logos.add(entry173);

        LogoEntry entry174 = new LogoEntry();
        entry174.teamId = 2017;
        // Seventeen characters with 11 letters, so at most 3 of the six asterisks may stay in the
        // pool before the second guard throws.
        entry174.logoName = "TSV******HARTBERG";
        entry174.icon = R.drawable.scratch9;
        entry174.tiles = buildLetterTiles(entry174.logoName, 2);
        logos.add(entry174);

        LogoEntry entry175 = new LogoEntry();
        entry175.teamId = 100888;
        entry175.logoName = "CD*******LEGANÉS";
        entry175.icon = R.drawable.scratch8;
        entry175.tiles = buildLetterTiles(entry175.logoName, 2);
        logos.add(entry175);

        LogoEntry entry176 = new LogoEntry();
        entry176.teamId = 1929;
        entry176.logoName = "PLYMOUTH*ARGYLE";
        entry176.icon = R.drawable.scratch6;
        entry176.tiles = buildLetterTiles(entry176.logoName, 2);
        logos.add(entry176);

        LogoEntry entry177 = new LogoEntry();
        entry177.difficulty = 4;
        entry177.teamId = 680;
        // Eighteen characters, including a hyphen. SINT and TRUIDENSE give 13 letters, so at most
        // one of the hyphen and the four asterisks may stay a tile, or the second guard throws.
        entry177.logoName = "SINT-****TRUIDENSE";
        entry177.tiles = buildLetterTiles(entry177.logoName, 2);
        logos.add(entry177);

        LogoEntry entry178 = new LogoEntry();
        entry178.difficulty = 3;
        entry178.teamId = 101085;
        entry178.logoName = "RACING***CLUB";
        entry178.tiles = buildLetterTiles(entry178.logoName, 2);
        logos.add(entry178);

        LogoEntry entry179 = new LogoEntry();
        entry179.difficulty = 4;
        entry179.teamId = 1940;
        // Thirteen letters with no separator, leaving exactly one filler draw unless isSpacer
        // drops a letter.
        entry179.logoName = "MANSFIELDTOWN";
        entry179.tiles = buildLetterTiles(entry179.logoName, 2);
        logos.add(entry179);

        LogoEntry entry180 = new LogoEntry();
        entry180.difficulty = 4;
        entry180.teamId = 711;
        entry180.logoName = "BK HÄCKEN";
        entry180.icon = R.drawable.scratch4;
        entry180.tiles = buildLetterTiles(entry180.logoName, 2);
        logos.add(entry180);

        // Index 180, the first slot of page 6.
        LogoEntry entry181 = new LogoEntry();
        entry181.teamId = 15015;
        entry181.logoName = "BURTON***ALBION";
        entry181.icon = R.drawable.scratch9;
        entry181.tiles = buildLetterTiles(entry181.logoName, 2);
        logos.add(entry181);

        LogoEntry entry182 = new LogoEntry();
        entry182.difficulty = 4;
        entry182.teamId = 322;
        // GRASS, five asterisks, HOPPER: 16 characters and 11 letters, so up to 3 asterisks may
        // remain tiles.
        entry182.logoName = "GRASS*****HOPPER";
        entry182.tiles = buildLetterTiles(entry182.logoName, 2);
        logos.add(entry182);

        LogoEntry entry183 = new LogoEntry();
        entry183.teamId = 111139;
        // Seventeen characters: 2 letters, 7 asterisks, 8 letters. The 10 letters allow up to 4
        // kept asterisks.
        entry183.logoName = "CF*******MONTREAL";
        entry183.icon = R.drawable.scratch2;
        entry183.tiles = buildLetterTiles(entry183.logoName, 2);
        logos.add(entry183);

        LogoEntry entry184 = new LogoEntry();
        entry184.difficulty = 4;
        entry184.teamId = 688;
        entry184.logoName = "DC UNITED";
        entry184.tiles = buildLetterTiles(entry184.logoName, 2);
        logos.add(entry184);

        LogoEntry entry185 = new LogoEntry();
        entry185.teamId = 111140;
        entry185.logoName = "TIMBERS";
        entry185.icon = R.drawable.scratch5;
        entry185.tiles = buildLetterTiles(entry185.logoName, 2);
        logos.add(entry185);

        LogoEntry entry186 = new LogoEntry();
        entry186.difficulty = 4;
        entry186.teamId = 111091;
        // Ń has no filler counterpart. LECHIA and GDAŃSK give 12 letters among 15 characters, so
        // at most 2 of the three asterisks may be kept.
        entry186.logoName = "LECHIA***GDAŃSK";
        entry186.icon = R.drawable.scratch4;
        entry186.tiles = buildLetterTiles(entry186.logoName, 2);
        logos.add(entry186);

        LogoEntry entry187 = new LogoEntry();
        entry187.teamId = 111710;
        entry187.logoName = "DEFENSA";
        entry187.icon = R.drawable.scratch1;
        entry187.tiles = buildLetterTiles(entry187.logoName, 2);
        logos.add(entry187);

        LogoEntry entry188 = new LogoEntry();
        entry188.teamId = 1888;
        entry188.logoName = "GIL******VICENTE";
        entry188.icon = R.drawable.scratch7;
        entry188.tiles = buildLetterTiles(entry188.logoName, 2);
        logos.add(entry188);

        LogoEntry entry189 = new LogoEntry();
        entry189.teamId = 111339;
        entry189.logoName = "KASIMPAŞA";
        entry189.icon = R.drawable.scratch7;
        entry189.tiles = buildLetterTiles(entry189.logoName, 2);
        logos.add(entry189);

        LogoEntry entry190 = new LogoEntry();
        entry190.difficulty = 4;
        entry190.teamId = 708;
        entry190.logoName = "HAMMARBY";
        entry190.tiles = buildLetterTiles(entry190.logoName, 2);
        logos.add(entry190);

        LogoEntry entry191 = new LogoEntry();
        entry191.teamId = 112134;
        entry191.logoName = "UNION";
        entry191.icon = R.drawable.scratch9;
        entry191.tiles = buildLetterTiles(entry191.logoName, 2);
        logos.add(entry191);

        LogoEntry entry192 = new LogoEntry();
        entry192.teamId = 110776;
        entry192.logoName = "GAZIŞEHIR";
        entry192.icon = R.drawable.scratch6;
        entry192.tiles = buildLetterTiles(entry192.logoName, 2);
        logos.add(entry192);

        LogoEntry entry193 = new LogoEntry();
        entry193.teamId = 101084;
        entry193.logoName = "GIMNASIA";
        entry193.icon = R.drawable.scratch7;
        entry193.tiles = buildLetterTiles(entry193.logoName, 2);
        logos.add(entry193);

        LogoEntry entry194 = new LogoEntry();
        entry194.teamId = 111724;
        entry194.logoName = "SHANDONG*LUNENG";
        entry194.icon = R.drawable.scratch2;
        entry194.tiles = buildLetterTiles(entry194.logoName, 2);
        logos.add(entry194);

        LogoEntry entry195 = new LogoEntry();
        entry195.difficulty = 4;
        entry195.teamId = 2056;
        entry195.logoName = "DAEGU FC";
        entry195.tiles = buildLetterTiles(entry195.logoName, 2);
        logos.add(entry195);

        LogoEntry entry196 = new LogoEntry();
        entry196.difficulty = 4;
        entry196.teamId = 1908;
        entry196.logoName = "FC TWENTE";
        entry196.tiles = buildLetterTiles(entry196.logoName, 2);
        logos.add(entry196);

        LogoEntry entry197 = new LogoEntry();
        entry197.teamId = 110396;
        entry197.logoName = "OLD BOYS";
        entry197.icon = R.drawable.scratch3;
        entry197.tiles = buildLetterTiles(entry197.logoName, 2);
        logos.add(entry197);

        LogoEntry entry198 = new LogoEntry();
        entry198.difficulty = 4;
        entry198.teamId = 110749;
        // Ł and Ę can only be tiles copied from the name. The single asterisk separates 13
        // letters, so the pool is full whether or not it is kept.
        entry198.logoName = "ZAGŁĘBIE*LUBIN";
        entry198.icon = R.drawable.scratch5;
        entry198.tiles = buildLetterTiles(entry198.logoName, 2);
        logos.add(entry198);

        LogoEntry entry199 = new LogoEntry();
        entry199.difficulty = 3;
        entry199.teamId = 459;
        entry199.logoName = "SPORTING*GIJÓN";
        entry199.tiles = buildLetterTiles(entry199.logoName, 2);
        logos.add(entry199);

        LogoEntry entry200 = new LogoEntry();
        entry200.difficulty = 3;
        entry200.teamId = 298;
        entry200.logoName = "ROSENBORG";
        entry200.tiles = buildLetterTiles(entry200.logoName, 2);
        logos.add(entry200);

        LogoEntry entry201 = new LogoEntry();
        entry201.difficulty = 4;
        entry201.teamId = 50;
        entry201.logoName = "PARMA****CALCIO";
        entry201.icon = R.drawable.scratch9;
        entry201.tiles = buildLetterTiles(entry201.logoName, 2);
        logos.add(entry201);

        LogoEntry entry202 = new LogoEntry();
        entry202.difficulty = 3;
        entry202.teamId = 269;
        entry202.logoName = "BRONDBY";
        entry202.tiles = buildLetterTiles(entry202.logoName, 2);
        logos.add(entry202);

        LogoEntry entry203 = new LogoEntry();
        entry203.teamId = 112224;
        entry203.logoName = "MELBOURNECITY";
        entry203.icon = R.drawable.scratch7;
        entry203.tiles = buildLetterTiles(entry203.logoName, 2);
        logos.add(entry203);

        LogoEntry entry204 = new LogoEntry();
        entry204.difficulty = 4;
        entry204.teamId = 254;
        entry204.logoName = "RAPID****WIEN";
        entry204.tiles = buildLetterTiles(entry204.logoName, 2);
        logos.add(entry204);

        LogoEntry entry205 = new LogoEntry();
        entry205.difficulty = 2;
        entry205.teamId = 1853;
        entry205.logoName = "LEVANTE**UD";
        entry205.tiles = buildLetterTiles(entry205.logoName, 2);
        logos.add(entry205);

        LogoEntry entry206 = new LogoEntry();
        entry206.difficulty = 4;
        entry206.teamId = 696;
        entry206.logoName = "KANSAS***CITY";
        entry206.icon = R.drawable.scratch4;
        entry206.tiles = buildLetterTiles(entry206.logoName, 2);
        logos.add(entry206);

        LogoEntry entry207 = new LogoEntry();
        entry207.difficulty = 3;
        entry207.teamId = 463;
        entry207.logoName = "DEPORTIVOA";
        entry207.tiles = buildLetterTiles(entry207.logoName, 2);
        logos.add(entry207);

        LogoEntry entry208 = new LogoEntry();
        entry208.teamId = 101112;
        entry208.logoName = "WHITECAPS";
        entry208.icon = R.drawable.scratch4;
        entry208.tiles = buildLetterTiles(entry208.logoName, 2);
        logos.add(entry208);

        LogoEntry entry209 = new LogoEntry();
        entry209.difficulty = 4;
        entry209.teamId = 670;
        entry209.logoName = "CHARLEROI";
        entry209.tiles = buildLetterTiles(entry209.logoName, 2);
        logos.add(entry209);

        LogoEntry entry210 = new LogoEntry();
        entry210.teamId = 347;
        entry210.logoName = "US LECCE";
        entry210.icon = R.drawable.scratch1;
        entry210.tiles = buildLetterTiles(entry210.logoName, 2);
        logos.add(entry210);

        // Index 210, the first slot of page 7. SERVETTE*FC needs 4 fillers if the asterisk is a
        // spacer: 14 - 11 + 1.
        LogoEntry entry211 = new LogoEntry();
        entry211.teamId = 324;
        entry211.logoName = "SERVETTE*FC";
        entry211.icon = R.drawable.scratch2;
        entry211.tiles = buildLetterTiles(entry211.logoName, 2);
        logos.add(entry211);

        LogoEntry entry212 = new LogoEntry();
        entry212.difficulty = 4;
        entry212.teamId = 673;
        entry212.logoName = "KRC GENK";
        entry212.icon = R.drawable.scratch6;
        entry212.tiles = buildLetterTiles(entry212.logoName, 2);
        logos.add(entry212);

        LogoEntry entry213 = new LogoEntry();
        entry213.teamId = 101083;
        // ESTUDIAN#TES*LP is 15 characters with 13 letters. If both # and * were kept, the 15
        // non-spacers would make the second guard throw, so at least one of them must be a spacer.
        entry213.logoName = "ESTUDIAN#TES*LP";
        entry213.icon = R.drawable.scratch4;
        entry213.tiles = buildLetterTiles(entry213.logoName, 2);
        logos.add(entry213);

        LogoEntry entry214 = new LogoEntry();
        entry214.teamId = 112996;
        entry214.logoName = "LOS******ANGELES";
        entry214.icon = R.drawable.scratch3;
        entry214.tiles = buildLetterTiles(entry214.logoName, 2);
        logos.add(entry214);

        LogoEntry entry215 = new LogoEntry();
        entry215.teamId = 111766;
        entry215.logoName = "PHOENIX";
        entry215.icon = R.drawable.scratch8;
        entry215.tiles = buildLetterTiles(entry215.logoName, 2);
        logos.add(entry215);

        LogoEntry entry216 = new LogoEntry();
        entry216.difficulty = 4;
        entry216.teamId = 112260;
        entry216.logoName = "FLEETWOODTOWN";
        entry216.icon = R.drawable.scratch3;
        entry216.tiles = buildLetterTiles(entry216.logoName, 2);
        logos.add(entry216);

        LogoEntry entry217 = new LogoEntry();
        entry217.difficulty = 3;
        entry217.teamId = 1861;
        entry217.logoName = "ALMERÍA";
        entry217.icon = R.drawable.scratch8;
        entry217.tiles = buildLetterTiles(entry217.logoName, 2);
        logos.add(entry217);

        LogoEntry entry218 = new LogoEntry();
        entry218.difficulty = 4;
        entry218.teamId = 698;
        entry218.logoName = "HOUSTON**DYNAMO";
        entry218.icon = R.drawable.scratch9;
        entry218.tiles = buildLetterTiles(entry218.logoName, 2);
        logos.add(entry218);

        LogoEntry entry219 = new LogoEntry();
        entry219.difficulty = 4;
        entry219.teamId = 111086;
        entry219.logoName = "PIAST****GLIWICE";
        entry219.icon = R.drawable.scratch6;
        entry219.tiles = buildLetterTiles(entry219.logoName, 2);
        logos.add(entry219);

        LogoEntry entry220 = new LogoEntry();
        entry220.teamId = 101100;
        // ATLÉTICO is reused later with the same seed argument, so both entries get identical
        // tiles while pointing at different icon resources.
        entry220.logoName = "ATLÉTICO";
        entry220.icon = R.drawable.scratch6;
        entry220.tiles = buildLetterTiles(entry220.logoName, 2);
        logos.add(entry220);

        LogoEntry entry221 = new LogoEntry();
        entry221.teamId = 111019;
        entry221.logoName = "ARGENTIN#OS";
        entry221.icon = R.drawable.scratch5;
        entry221.tiles = buildLetterTiles(entry221.logoName, 2);
        logos.add(entry221);

        LogoEntry entry222 = new LogoEntry();
        entry222.teamId = 270;
        entry222.logoName = "SILKEBORGIF";
        entry222.icon = R.drawable.scratch2;
        entry222.tiles = buildLetterTiles(entry222.logoName, 2);
        logos.add(entry222);

        LogoEntry entry223 = new LogoEntry();
        entry223.difficulty = 4;
        entry223.teamId = 143;
        entry223.logoName = "EXETER***CITY";
        entry223.tiles = buildLetterTiles(entry223.logoName, 2);
        logos.add(entry223);

        LogoEntry entry224 = new LogoEntry();
        entry224.teamId = 112540;
        entry224.logoName = "SHANGHAI*SIPG";
        entry224.icon = R.drawable.scratch2;
        entry224.tiles = buildLetterTiles(entry224.logoName, 2);
        logos.add(entry224);

        LogoEntry entry225 = new LogoEntry();
        entry225.teamId = 113149;
        entry225.logoName = "FC CINCI#NNATI";
        entry225.icon = R.drawable.scratch1;
        entry225.tiles = buildLetterTiles(entry225.logoName, 2);
        logos.add(entry225);

        LogoEntry entry226 = new LogoEntry();
        entry226.teamId = 211;
        entry226.logoName = "DINAMO***ZAGREB";
        entry226.icon = R.drawable.scratch7;
        entry226.tiles = buildLetterTiles(entry226.logoName, 2);
        logos.add(entry226);

        LogoEntry entry227 = new LogoEntry();
        entry227.difficulty = 4;
        entry227.teamId = 110746;
        // Seventeen characters with 13 letters, so at most one of the four asterisks may be kept.
        // Ń has no filler counterpart.
        entry227.logoName = "POGOŃ****SZCZECIN";
        entry227.icon = R.drawable.scratch1;
        entry227.tiles = buildLetterTiles(entry227.logoName, 2);
        logos.add(entry227);

        LogoEntry entry228 = new LogoEntry();
        entry228.difficulty = 4;
        entry228.teamId = 1854;
        entry228.logoName = "ALBACETE";
        entry228.tiles = buildLetterTiles(entry228.logoName, 2);
        logos.add(entry228);

        LogoEntry entry229 = new LogoEntry();
        entry229.teamId = 111768;
        entry229.logoName = "BEIJING**GUOAN";
        entry229.icon = R.drawable.scratch3;
        entry229.tiles = buildLetterTiles(entry229.logoName, 2);
        logos.add(entry229);

        LogoEntry entry230 = new LogoEntry();
        entry230.difficulty = 4;
        entry230.teamId = 1478;
        entry230.logoName = "JEJU*****UNITED";
        entry230.icon = R.drawable.scratch9;
        entry230.tiles = buildLetterTiles(entry230.logoName, 2);
        logos.add(entry230);

        LogoEntry entry231 = new LogoEntry();
        entry231.difficulty = 4;
        entry231.teamId = 77;
        entry231.logoName = "ABERDEEN";
        entry231.tiles = buildLetterTiles(entry231.logoName, 2);
        logos.add(entry231);

        LogoEntry entry232 = new LogoEntry();
        entry232.difficulty = 4;
        entry232.teamId = 1801;
        entry232.logoName = "PRESTON";
        entry232.icon = R.drawable.scratch3;
        entry232.tiles = buildLetterTiles(entry232.logoName, 2);
        logos.add(entry232);

        LogoEntry entry233 = new LogoEntry();
        entry233.teamId = 110752;
        entry233.logoName = "FC*******BOTOŞANI";
        entry233.icon = R.drawable.scratch9;
        entry233.tiles = buildLetterTiles(entry233.logoName, 2);
        logos.add(entry233);

        LogoEntry entry234 = new LogoEntry();
        entry234.difficulty = 3;
        entry234.teamId = 1915;
        entry234.logoName = "GRONINGEN";
        entry234.tiles = buildLetterTiles(entry234.logoName, 2);
        logos.add(entry234);

        LogoEntry entry235 = new LogoEntry();
        entry235.teamId = 112885;
        entry235.logoName = "ATLANTA**UNITED";
        entry235.icon = R.drawable.scratch2;
        entry235.tiles = buildLetterTiles(entry235.logoName, 2);
        logos.add(entry235);

        LogoEntry entry236 = new LogoEntry();
        entry236.teamId = 111065;
        entry236.logoName = "REAL SALTLAKE";
        entry236.icon = R.drawable.scratch1;
        entry236.tiles = buildLetterTiles(entry236.logoName, 2);
        logos.add(entry236);

        LogoEntry entry237 = new LogoEntry();
        entry237.teamId = 101108;
        entry237.logoName = "OLIMPIA";
        entry237.icon = R.drawable.scratch4;
        entry237.tiles = buildLetterTiles(entry237.logoName, 2);
        logos.add(entry237);

        LogoEntry entry238 = new LogoEntry();
        entry238.teamId = 111138;
        entry238.logoName = "MINNESOTAUTD";
        entry238.icon = R.drawable.scratch1;
        entry238.tiles = buildLetterTiles(entry238.logoName, 2);
        logos.add(entry238);

        LogoEntry entry239 = new LogoEntry();
        entry239.difficulty = 4;
        entry239.teamId = 710;
        entry239.logoName = "DJURGAR**DENS";
        entry239.tiles = buildLetterTiles(entry239.logoName, 2);
        logos.add(entry239);

        LogoEntry entry240 = new LogoEntry();
        entry240.teamId = 111817;
        entry240.logoName = "PARIS FC";
        entry240.icon = R.drawable.scratch2;
        entry240.tiles = buildLetterTiles(entry240.logoName, 2);
        logos.add(entry240);

        // Index 240, the first slot of page 8.
        LogoEntry entry241 = new LogoEntry();
        entry241.teamId = 110724;
        entry241.logoName = "KV*******MECHELEN";
        entry241.icon = R.drawable.scratch6;
        entry241.tiles = buildLetterTiles(entry241.logoName, 2);
        logos.add(entry241);

        LogoEntry entry242 = new LogoEntry();
        entry242.teamId = 101110;
        entry242.logoName = "PENAROL";
        entry242.icon = R.drawable.scratch1;
        entry242.tiles = buildLetterTiles(entry242.logoName, 2);
        logos.add(entry242);

        LogoEntry entry243 = new LogoEntry();
        entry243.teamId = 114162;
        entry243.logoName = "NASHVILLESC";
        entry243.icon = R.drawable.scratch7;
        entry243.tiles = buildLetterTiles(entry243.logoName, 2);
        logos.add(entry243);

        LogoEntry entry244 = new LogoEntry();
        entry244.teamId = 310;
        entry244.logoName = "FC RAPID";
        entry244.icon = R.drawable.scratch6;
        entry244.tiles = buildLetterTiles(entry244.logoName, 2);
        logos.add(entry244);

        LogoEntry entry245 = new LogoEntry();
        entry245.teamId = 111397;
        entry245.logoName = "VICTORY";
        entry245.icon = R.drawable.scratch8;
        entry245.tiles = buildLetterTiles(entry245.logoName, 2);
        logos.add(entry245);

        LogoEntry entry246 = new LogoEntry();
        entry246.teamId = 110395;
        entry246.logoName = "LANÚS";
        entry246.icon = R.drawable.scratch9;
        entry246.tiles = buildLetterTiles(entry246.logoName, 2);
        logos.add(entry246);

        LogoEntry entry247 = new LogoEntry();
        entry247.teamId = 110747;
        entry247.logoName = "CRACOVIA";
        entry247.icon = R.drawable.scratch5;
        entry247.tiles = buildLetterTiles(entry247.logoName, 2);
        logos.add(entry247);

        LogoEntry entry248 = new LogoEntry();
        entry248.teamId = 271;
        entry248.logoName = "AARHUS GF";
        entry248.icon = R.drawable.scratch7;
        entry248.tiles = buildLetterTiles(entry248.logoName, 2);
        logos.add(entry248);

        LogoEntry entry249 = new LogoEntry();
        entry249.teamId = 702;
        entry249.logoName = "IFK NORR#KÖPING";
        entry249.icon = R.drawable.scratch5;
        entry249.tiles = buildLetterTiles(entry249.logoName, 2);
        logos.add(entry249);

        LogoEntry entry250 = new LogoEntry();
        entry250.teamId = 100325;
        // HJK, six asterisks, HELSINKI: 17 characters and 11 letters, leaving room for up to 3
        // kept asterisks.
        entry250.logoName = "HJK******HELSINKI";
        entry250.icon = R.drawable.scratch3;
        entry250.tiles = buildLetterTiles(entry250.logoName, 2);
        logos.add(entry250);

        LogoEntry entry251 = new LogoEntry();
        entry251.teamId = 112139;
        entry251.logoName = "AL NASSR";
        entry251.icon = R.drawable.scratch3;
        entry251.tiles = buildLetterTiles(entry251.logoName, 2);
        logos.add(entry251);

        LogoEntry entry252 = new LogoEntry();
        entry252.teamId = 110955;
        entry252.logoName = "SHANGHAI";
        entry252.icon = R.drawable.scratch2;
        entry252.tiles = buildLetterTiles(entry252.logoName, 2);
        logos.add(entry252);

        LogoEntry entry253 = new LogoEntry();
        entry253.difficulty = 4;
        entry253.teamId = 2055;
        entry253.logoName = "SANGJU";
        entry253.tiles = buildLetterTiles(entry253.logoName, 2);
        logos.add(entry253);

        LogoEntry entry254 = new LogoEntry();
        entry254.teamId = 111711;
        entry254.logoName = "HURACÁN";
        entry254.icon = R.drawable.scratch2;
        entry254.tiles = buildLetterTiles(entry254.logoName, 2);
        logos.add(entry254);

        LogoEntry entry255 = new LogoEntry();
        entry255.teamId = 112115;
        entry255.logoName = "GANGWON**FC";
        entry255.icon = R.drawable.scratch4;
        entry255.tiles = buildLetterTiles(entry255.logoName, 2);
        logos.add(entry255);

        LogoEntry entry256 = new LogoEntry();
        entry256.teamId = 111774;
        entry256.logoName = "TIANJIN**TEDA";
        entry256.icon = R.drawable.scratch5;
        entry256.tiles = buildLetterTiles(entry256.logoName, 2);
        logos.add(entry256);

        LogoEntry entry257 = new LogoEntry();
        entry257.teamId = 110468;
        entry257.logoName = "VIKTORIA*PLZEŇ";
        entry257.icon = R.drawable.scratch7;
        entry257.tiles = buildLetterTiles(entry257.logoName, 2);
        logos.add(entry257);

        LogoEntry entry258 = new LogoEntry();
        entry258.teamId = 112670;
        entry258.logoName = "TALLERES";
        entry258.icon = R.drawable.scratch5;
        entry258.tiles = buildLetterTiles(entry258.logoName, 2);
        logos.add(entry258);

        LogoEntry entry259 = new LogoEntry();
        entry259.teamId = 101033;
        entry259.logoName = "ATIKER";
        entry259.icon = R.drawable.scratch4;
        entry259.tiles = buildLetterTiles(entry259.logoName, 2);
        logos.add(entry259);

        LogoEntry entry260 = new LogoEntry();
        entry260.teamId = 111708;
        entry260.logoName = "ATLÉTICO";
        entry260.icon = R.drawable.scratch3;
        entry260.tiles = buildLetterTiles(entry260.logoName, 2);
        logos.add(entry260);

        LogoEntry entry261 = new LogoEntry();
        entry261.teamId = 101088;
        // Eighteen characters: VÉLEZ, four asterisks, SARSFIELD. The 14 letters fill every tile
        // only when all four asterisks are spacers, which leaves 0 fillers; any kept asterisk
        // makes the second guard throw.
        entry261.logoName = "VÉLEZ****SARSFIELD";
        entry261.icon = R.drawable.scratch8;
        entry261.tiles = buildLetterTiles(entry261.logoName, 2);
        logos.add(entry261);

        LogoEntry entry262 = new LogoEntry();
        entry262.teamId = 111706;
        entry262.logoName = "GODOY****CRUZ";
        entry262.icon = R.drawable.scratch8;
        entry262.tiles = buildLetterTiles(entry262.logoName, 2);
        logos.add(entry262);

        LogoEntry entry263 = new LogoEntry();
        entry263.difficulty = 3;
        entry263.teamId = 472;
        entry263.logoName = "LAS******PALMAS";
        entry263.icon = R.drawable.scratch4;
        entry263.tiles = buildLetterTiles(entry263.logoName, 2);
        logos.add(entry263);

        LogoEntry entry264 = new LogoEntry();
        entry264.teamId = 111325;
        entry264.logoName = "NACIONAL";
        entry264.icon = R.drawable.scratch2;
        entry264.tiles = buildLetterTiles(entry264.logoName, 2);
        logos.add(entry264);

        LogoEntry entry265 = new LogoEntry();
        entry265.teamId = 112893;
        // Seventeen characters: INTER, four asterisks, MIAMI, a space, CF. The 12 letters allow at
        // most 2 of those 5 separators to stay in the pool.
        entry265.logoName = "INTER****MIAMI CF";
        entry265.icon = R.drawable.scratch7;
        entry265.tiles = buildLetterTiles(entry265.logoName, 2);
        logos.add(entry265);

        LogoEntry entry266 = new LogoEntry();
        entry266.teamId = 112809;
        entry266.logoName = "FAMALICAO";
        entry266.icon = R.drawable.scratch6;
        entry266.tiles = buildLetterTiles(entry266.logoName, 2);
        logos.add(entry266);

        LogoEntry entry267 = new LogoEntry();
        entry267.teamId = 111769;
        entry267.logoName = "CHANGCHUNYATAI";
        entry267.icon = R.drawable.scratch3;
        entry267.tiles = buildLetterTiles(entry267.logoName, 2);
        logos.add(entry267);

        LogoEntry entry268 = new LogoEntry();
        entry268.teamId = 563;
        entry268.logoName = "SLIGO****ROVERS";
        entry268.icon = R.drawable.scratch8;
        entry268.tiles = buildLetterTiles(entry268.logoName, 2);
        logos.add(entry268);

        LogoEntry entry269 = new LogoEntry();
        entry269.teamId = 110580;
        entry269.logoName = "ROSARIO**CENTRAL";
        entry269.icon = R.drawable.scratch6;
        // ROSARIO and CENTRAL give 14 letters among 16 characters, so both asterisks must be
        // spacers for the entry to build, and then no filler is drawn.
        entry269.tiles = buildLetterTiles(entry269.logoName, 2);
        logos.add(entry269);

        LogoEntry entry270 = new LogoEntry();
        entry270.teamId = 101020;
        entry270.logoName = "KAYSERIS#POR";
        entry270.icon = R.drawable.scratch7;
        entry270.tiles = buildLetterTiles(entry270.logoName, 2);
        logos.add(entry270);

        // Index 270, the first slot of page 9.
        LogoEntry entry271 = new LogoEntry();
        entry271.teamId = 15009;
        entry271.logoName = "SCR******ALTACH";
        entry271.icon = R.drawable.scratch3;
        entry271.tiles = buildLetterTiles(entry271.logoName, 2);
        logos.add(entry271);

        LogoEntry entry272 = new LogoEntry();
        entry272.teamId = 1815;
        entry272.logoName = "CLERMONT*FOOT";
        entry272.icon = R.drawable.scratch1;
        entry272.tiles = buildLetterTiles(entry272.logoName, 2);
        logos.add(entry272);

        LogoEntry entry273 = new LogoEntry();
        entry273.teamId = 112965;
        // As with the block above, 7 + 7 letters fill all 14 tiles, so both asterisks must be
        // spacers. Ó can only come from the name.
        entry273.logoName = "CENTRAL**CÓRDOBA";
        entry273.icon = R.drawable.scratch3;
        entry273.tiles = buildLetterTiles(entry273.logoName, 2);
        logos.add(entry273);

        LogoEntry entry274 = new LogoEntry();
        entry274.teamId = 1438;
        entry274.logoName = "SANTA****CLARA";
        entry274.icon = R.drawable.scratch2;
        entry274.tiles = buildLetterTiles(entry274.logoName, 2);
        logos.add(entry274);

        LogoEntry entry275 = new LogoEntry();
        entry275.teamId = 10032;
        entry275.logoName = "FC*******LUGANO";
        entry275.icon = R.drawable.scratch6;
        entry275.tiles = buildLetterTiles(entry275.logoName, 2);
        logos.add(entry275);

        LogoEntry entry276 = new LogoEntry();
        entry276.teamId = 110770;
        entry276.logoName = "FC SION";
        entry276.icon = R.drawable.scratch1;
        entry276.tiles = buildLetterTiles(entry276.logoName, 2);
        logos.add(entry276);

        LogoEntry entry277 = new LogoEntry();
        entry277.teamId = 1757;
        entry277.logoName = "SANDEFJO#RD";
        entry277.icon = R.drawable.scratch9;
        entry277.tiles = buildLetterTiles(entry277.logoName, 2);
        logos.add(entry277);

        LogoEntry entry278 = new LogoEntry();
        entry278.teamId = 110069;
        entry278.logoName = "CD*******MIRANDÉS";
        entry278.icon = R.drawable.scratch3;
        entry278.tiles = buildLetterTiles(entry278.logoName, 2);
        logos.add(entry278);

        LogoEntry entry279 = new LogoEntry();
        entry279.teamId = 121;
        // Another 18-character name. CREWE and ALEXANDRA give 14 letters, so all four asterisks
        // must be spacers for the second guard to pass, and then no filler is added.
        entry279.logoName = "CREWE****ALEXANDRA";
        entry279.icon = R.drawable.scratch1;
        entry279.tiles = buildLetterTiles(entry279.logoName, 2);
        logos.add(entry279);

        LogoEntry entry280 = new LogoEntry();
        entry280.teamId = 100632;
        entry280.logoName = "GO AHEAD*EAGLES";
        entry280.icon = R.drawable.scratch9;
        entry280.tiles = buildLetterTiles(entry280.logoName, 2);
        logos.add(entry280);

        LogoEntry entry281 = new LogoEntry();
        entry281.teamId = 83;
        entry281.logoName = "MOTHERWE#LL";
        entry281.icon = R.drawable.scratch4;
        entry281.tiles = buildLetterTiles(entry281.logoName, 2);
        logos.add(entry281);

        LogoEntry entry282 = new LogoEntry();
        entry282.teamId = 1443;
        entry282.logoName = "VIBORG FF";
        entry282.icon = R.drawable.scratch4;
        entry282.tiles = buildLetterTiles(entry282.logoName, 2);

        LogoEntry entry283 = new LogoEntry();
        entry283.teamId = 100805;
        entry283.logoName = "ST MIRREN";
        entry283.icon = R.drawable.scratch3;
        entry283.tiles = buildLetterTiles(entry283.logoName, 2);
        logos.add(entry283);

        LogoEntry entry284 = new LogoEntry();
        entry284.teamId = 111716;
        // UNIÓN, four asterisks, SANTA, one asterisk, FE: 17 characters and 12 letters, so at most
        // 2 of the five asterisks may be kept.
        entry284.logoName = "UNIÓN****SANTA*FE";
        entry284.icon = R.drawable.scratch7;
        entry284.tiles = buildLetterTiles(entry284.logoName, 2);
        logos.add(entry284);

        LogoEntry entry285 = new LogoEntry();
        entry285.teamId = 113458;
        entry285.logoName = "IK SIRIUS";
        entry285.icon = R.drawable.scratch9;
        entry285.tiles = buildLetterTiles(entry285.logoName, 2);
        logos.add(entry285);

        LogoEntry entry286 = new LogoEntry();
        entry286.teamId = 468;
        entry286.logoName = "ELCHE****CF";
        entry286.icon = R.drawable.scratch9;
        entry286.tiles = buildLetterTiles(entry286.logoName, 2);
        logos.add(entry286);

        LogoEntry entry287 = new LogoEntry();
        entry287.teamId = 1934;
        entry287.logoName = "SWINDON**TOWN";
        entry287.icon = R.drawable.scratch2;
        entry287.tiles = buildLetterTiles(entry287.logoName, 2);
        logos.add(entry287);

        LogoEntry entry288 = new LogoEntry();
        entry288.teamId = 110890;
        entry288.logoName = "CRAWLEY**TOWN";
        entry288.icon = R.drawable.scratch2;
        entry288.tiles = buildLetterTiles(entry288.logoName, 2);
        logos.add(entry288);

        LogoEntry entry289 = new LogoEntry();
        entry289.teamId = 110839;
        entry289.logoName = "SD HUESCA";
        entry289.icon = R.drawable.scratch4;
        entry289.tiles = buildLetterTiles(entry289.logoName, 2);
        logos.add(entry289);

        LogoEntry entry290 = new LogoEntry();
        entry290.teamId = 2014;
        entry290.logoName = "ROYALE***UNION SG";
        // ROYALE, three asterisks, UNION, a space, SG: 17 characters and 13 letters, so at most
        // one of the four separators may remain a tile.
        entry290.icon = R.drawable.scratch6;
        entry290.tiles = buildLetterTiles(entry290.logoName, 2);
        logos.add(entry290);

        LogoEntry entry291 = new LogoEntry();
        entry291.teamId = 1930;
        entry291.logoName = "NORTHAMP#TON";
        entry291.icon = R.drawable.scratch5;
        entry291.tiles = buildLetterTiles(entry291.logoName, 2);
        logos.add(entry291);

        LogoEntry entry292 = new LogoEntry();
        entry292.teamId = 81;
        entry292.logoName = "HIBERNIAN";
        entry292.icon = R.drawable.scratch9;
        entry292.tiles = buildLetterTiles(entry292.logoName, 2);
        logos.add(entry292);

        LogoEntry entry293 = new LogoEntry();
        entry293.teamId = 423;
        // Eighteen characters, including an apostrophe. ST and PATRICKS give 10 letters, so at
        // most 4 of the seven asterisks and the apostrophe may stay in the tile pool.
        entry293.logoName = "ST*******PATRICK'S";
        entry293.icon = R.drawable.scratch4;
        entry293.tiles = buildLetterTiles(entry293.logoName, 2);
        logos.add(entry293);

        LogoEntry entry294 = new LogoEntry();
        entry294.teamId = 112390;
        entry294.logoName = "AL FATEH";
        entry294.icon = R.drawable.scratch3;
        entry294.tiles = buildLetterTiles(entry294.logoName, 2);
        logos.add(entry294);

        LogoEntry entry295 = new LogoEntry();
        entry295.teamId = 113926;
        entry295.logoName = "SALFORD**CITY";
        entry295.icon = R.drawable.scratch6;
        entry295.tiles = buildLetterTiles(entry295.logoName, 2);
        logos.add(entry295);

        LogoEntry entry296 = new LogoEntry();
        entry296.teamId = 112254;
        entry296.logoName = "NEWPORT**COUNTY";
        entry296.icon = R.drawable.scratch1;
        entry296.tiles = buildLetterTiles(entry296.logoName, 2);
        logos.add(entry296);

        LogoEntry entry297 = new LogoEntry();
        entry297.teamId = 113299;
        // KERALA and BLASTERS give 14 letters among 17 characters, so all three asterisks must be
        // spacers and no filler is drawn.
        entry297.logoName = "KERALA***BLASTERS";
        entry297.icon = R.drawable.scratch3;
        entry297.tiles = buildLetterTiles(entry297.logoName, 2);
        logos.add(entry297);

        LogoEntry entry298 = new LogoEntry();
        entry298.teamId = 1738;
        entry298.logoName = "HAVRE AC";
        entry298.icon = R.drawable.scratch2;
        entry298.tiles = buildLetterTiles(entry298.logoName, 2);
        logos.add(entry298);

        LogoEntry entry299 = new LogoEntry();
        entry299.teamId = 114326;
        // Five characters, so 9 fillers if none is a spacer. The Ó tile can only be the name's
        // own.
        entry299.logoName = "RAKÓW";
        entry299.icon = R.drawable.scratch1;
        entry299.tiles = buildLetterTiles(entry299.logoName, 2);
        logos.add(entry299);

        LogoEntry entry300 = new LogoEntry();
        entry300.teamId = 112072;
        entry300.logoName = "MJÄLLBY**AIF";
        entry300.icon = R.drawable.scratch5;
        entry300.tiles = buildLetterTiles(entry300.logoName, 2);
        logos.add(entry300);

        LogoEntry entry301 = new LogoEntry();
        entry301.teamId = 110990;
        entry301.logoName = "DEPORTIVO";
        entry301.icon = R.drawable.scratch4;
        entry301.tiles = buildLetterTiles(entry301.logoName, 2);
        logos.add(entry301);

        LogoEntry entry302 = new LogoEntry();
        entry302.teamId = 111928;
        entry302.logoName = "EARTHQUA#KES";
        entry302.icon = R.drawable.scratch4;
        entry302.tiles = buildLetterTiles(entry302.logoName, 2);
        logos.add(entry302);

        LogoEntry entry303 = new LogoEntry();
        entry303.teamId = 113298;
        entry303.logoName = "FC GOA";
        entry303.icon = R.drawable.scratch2;
        entry303.tiles = buildLetterTiles(entry303.logoName, 2);
        logos.add(entry303);

        LogoEntry entry304 = new LogoEntry();
        entry304.teamId = 112716;
        entry304.logoName = "CERRO****PORTEÑO";
        entry304.icon = R.drawable.scratch5;
        entry304.tiles = buildLetterTiles(entry304.logoName, 2);
        logos.add(entry304);

        LogoEntry entry305 = new LogoEntry();
        entry305.teamId = 110986;
        entry305.logoName = "LDU******QUITO";
        entry305.icon = R.drawable.scratch8;
        entry305.tiles = buildLetterTiles(entry305.logoName, 2);
        logos.add(entry305);

        LogoEntry entry306 = new LogoEntry();
        entry306.teamId = 15040;
        entry306.logoName = "WSG TIROL";
        entry306.icon = R.drawable.scratch5;
        entry306.tiles = buildLetterTiles(entry306.logoName, 2);
        logos.add(entry306);

        LogoEntry entry307 = new LogoEntry();
        entry307.teamId = 1928;
        entry307.logoName = "PORT VALE";
        entry307.icon = R.drawable.scratch5;
        entry307.tiles = buildLetterTiles(entry307.logoName, 2);
        logos.add(entry307);

        LogoEntry entry308 = new LogoEntry();
        entry308.teamId = 445;
        entry308.logoName = "DERRY****CITY";
        entry308.icon = R.drawable.scratch4;
        entry308.tiles = buildLetterTiles(entry308.logoName, 2);
        logos.add(entry308);

        LogoEntry entry309 = new LogoEntry();
        entry309.teamId = 110745;
        entry309.logoName = "JAGIELLO#NIA";
        entry309.icon = R.drawable.scratch6;
        entry309.tiles = buildLetterTiles(entry309.logoName, 2);
        logos.add(entry309);

        LogoEntry entry310 = new LogoEntry();
        entry310.teamId = 111779;
        entry310.logoName = "HENAN****JIANYE";
        entry310.icon = R.drawable.scratch7;
        entry310.tiles = buildLetterTiles(entry310.logoName, 2);
        logos.add(entry310);

        LogoEntry entry311 = new LogoEntry();
        entry311.teamId = 266;
        entry311.logoName = "SLAVIA***PRAHA";
        entry311.icon = R.drawable.scratch1;
        entry311.tiles = buildLetterTiles(entry311.logoName, 2);
        logos.add(entry311);

        LogoEntry entry312 = new LogoEntry();
        entry312.teamId = 112908;
        entry312.logoName = "INDEPEND#IENTE";
        entry312.icon = R.drawable.scratch2;
        entry312.tiles = buildLetterTiles(entry312.logoName, 2);
        logos.add(entry312);

        LogoEntry entry313 = new LogoEntry();
        entry313.teamId = 111398;
        entry313.logoName = "NEWCASTLEJETS";
        entry313.icon = R.drawable.scratch7;
        entry313.tiles = buildLetterTiles(entry313.logoName, 2);
        logos.add(entry313);

        LogoEntry entry314 = new LogoEntry();
        entry314.teamId = 111008;
        entry314.logoName = "LIBERTAD";
        entry314.icon = R.drawable.scratch5;
        entry314.tiles = buildLetterTiles(entry314.logoName, 2);
        logos.add(entry314);

        LogoEntry entry315 = new LogoEntry();
        entry315.teamId = 1938;
        entry315.logoName = "PETERBOR#OUGH";
        entry315.icon = R.drawable.scratch4;
        entry315.tiles = buildLetterTiles(entry315.logoName, 2);
        logos.add(entry315);

        LogoEntry entry316 = new LogoEntry();
        entry316.teamId = 252;
        entry316.logoName = "LASK";
        entry316.icon = R.drawable.scratch5;
        entry316.tiles = buildLetterTiles(entry316.logoName, 2);
        logos.add(entry316);

        LogoEntry entry317 = new LogoEntry();
        entry317.teamId = 110827;
        entry317.logoName = "REAL*****OVIEDO";
        entry317.icon = R.drawable.scratch5;
        entry317.tiles = buildLetterTiles(entry317.logoName, 2);
        logos.add(entry317);

        LogoEntry entry318 = new LogoEntry();
        entry318.teamId = 100761;
        entry318.logoName = "FCSB";
        entry318.icon = R.drawable.scratch5;
        entry318.tiles = buildLetterTiles(entry318.logoName, 2);
        logos.add(entry318);

        LogoEntry entry319 = new LogoEntry();
        entry319.teamId = 1962;
        entry319.logoName = "BRISTOL**ROVERS";
        entry319.icon = R.drawable.scratch4;
        entry319.tiles = buildLetterTiles(entry319.logoName, 2);
        logos.add(entry319);

        LogoEntry entry320 = new LogoEntry();
        entry320.teamId = 305;
        entry320.logoName = "BOHEMIANS";
        entry320.icon = R.drawable.scratch1;
        entry320.tiles = buildLetterTiles(entry320.logoName, 2);
        logos.add(entry320);

        LogoEntry entry321 = new LogoEntry();
        entry321.teamId = 110373;
        entry321.logoName = "SALERNIT#ANA";
        entry321.icon = R.drawable.scratch8;
        entry321.tiles = buildLetterTiles(entry321.logoName, 2);
        logos.add(entry321);

        LogoEntry entry322 = new LogoEntry();
        entry322.teamId = 111629;
        entry322.logoName = "SC EAST**BENGAL";
        entry322.icon = R.drawable.scratch6;
        entry322.tiles = buildLetterTiles(entry322.logoName, 2);
        logos.add(entry322);

        LogoEntry entry323 = new LogoEntry();
        entry323.teamId = 114161;
        entry323.logoName = "AUSTIN FC";
        entry323.icon = R.drawable.scratch9;
        entry323.tiles = buildLetterTiles(entry323.logoName, 2);
        logos.add(entry323);

        LogoEntry entry324 = new LogoEntry();
        entry324.teamId = 100081;
        entry324.logoName = "KORTRIJK";
        entry324.icon = R.drawable.scratch8;
        entry324.tiles = buildLetterTiles(entry324.logoName, 2);
        logos.add(entry324);

        LogoEntry entry325 = new LogoEntry();
        entry325.teamId = 1804;
        entry325.logoName = "BRADFORD*CITY";
        entry325.icon = R.drawable.scratch6;
        entry325.tiles = buildLetterTiles(entry325.logoName, 2);
        logos.add(entry325);

        LogoEntry entry326 = new LogoEntry();
        entry326.teamId = 1787;
        entry326.logoName = "AUSTRIA";
        entry326.icon = R.drawable.scratch9;
        entry326.tiles = buildLetterTiles(entry326.logoName, 2);
        logos.add(entry326);

        LogoEntry entry327 = new LogoEntry();
        entry327.teamId = 111811;
        entry327.logoName = "AC MONZA";
        entry327.icon = R.drawable.scratch9;
        entry327.tiles = buildLetterTiles(entry327.logoName, 2);
        logos.add(entry327);

        LogoEntry entry328 = new LogoEntry();
        entry328.teamId = 127;
        // Sixteen characters: SHREWSBU, #, RY, a space, TOWN. The 14 letters fill the pool, so
        // both # and the space must be spacers.
        entry328.logoName = "SHREWSBU#RY TOWN";
        entry328.icon = R.drawable.scratch3;
        entry328.tiles = buildLetterTiles(entry328.logoName, 2);
        logos.add(entry328);

        LogoEntry entry329 = new LogoEntry();
        entry329.teamId = 1932;
        entry329.logoName = "BARNSLEY";
        entry329.icon = R.drawable.scratch8;
        entry329.tiles = buildLetterTiles(entry329.logoName, 2);
        logos.add(entry329);

        LogoEntry entry330 = new LogoEntry();
        entry330.teamId = 112513;
        entry330.logoName = "FC AROUCA";
        entry330.icon = R.drawable.scratch4;
        entry330.tiles = buildLetterTiles(entry330.logoName, 2);
        logos.add(entry330);

        LogoEntry entry331 = new LogoEntry();
        entry331.teamId = 1750;
        entry331.logoName = "CERCLE***BRUGGE";
        entry331.icon = R.drawable.scratch7;
        entry331.tiles = buildLetterTiles(entry331.logoName, 2);
        logos.add(entry331);

        LogoEntry entry332 = new LogoEntry();
        entry332.teamId = 319;
        // Seventeen characters with 11 letters, so up to 3 of the six asterisks may remain. Ö has
        // no filler counterpart.
        entry332.logoName = "IFK******GÖTEBORG";
        entry332.icon = R.drawable.scratch7;
        entry332.tiles = buildLetterTiles(entry332.logoName, 2);
        logos.add(entry332);

        LogoEntry entry333 = new LogoEntry();
        entry333.teamId = 114168;
        entry333.logoName = "JAMSHEDP#UR FC";
        entry333.icon = R.drawable.scratch1;
        entry333.tiles = buildLetterTiles(entry333.logoName, 2);
        logos.add(entry333);

        LogoEntry entry334 = new LogoEntry();
        entry334.teamId = 922;
        // STROMSGODSET and IF give 14 letters, so the # and the space must both be spacers for
        // this 16-character name to build.
        entry334.logoName = "STROMSGO#DSET IF";
        entry334.icon = R.drawable.scratch8;
        entry334.tiles = buildLetterTiles(entry334.logoName, 2);
        logos.add(entry334);

        LogoEntry entry335 = new LogoEntry();
        entry335.teamId = 10846;
        entry335.logoName = "BURGOS CF";
        entry335.tiles = buildLetterTiles(entry335.logoName, 2);
        logos.add(entry335);

        LogoEntry entry336 = new LogoEntry();
        entry336.teamId = 110075;
        entry336.logoName = "FC FARUL";
        entry336.icon = R.drawable.scratch5;
        entry336.tiles = buildLetterTiles(entry336.logoName, 2);
        logos.add(entry336);

        LogoEntry entry337 = new LogoEntry();
        entry337.teamId = 1802;
        entry337.logoName = "GILLI#***NGHAM";
        entry337.icon = R.drawable.scratch3;
        entry337.tiles = buildLetterTiles(entry337.logoName, 2);
        logos.add(entry337);

        LogoEntry entry338 = new LogoEntry();
        entry338.teamId = 110313;
        entry338.logoName = "STANLEY";
        entry338.icon = R.drawable.scratch8;
        entry338.tiles = buildLetterTiles(entry338.logoName, 2);
        logos.add(entry338);

        LogoEntry entry339 = new LogoEntry();
        entry339.teamId = 191;
        // Same shape as CF*******MONTREAL: 2 letters, 7 asterisks, 8 letters, allowing at most 4
        // kept asterisks.
        entry339.logoName = "RB*******SALZBURG";
        entry339.icon = R.drawable.scratch7;
        entry339.tiles = buildLetterTiles(entry339.logoName, 2);
        logos.add(entry339);

        LogoEntry entry340 = new LogoEntry();
        entry340.teamId = 605;
        entry340.logoName = "AL HILAL";
        entry340.icon = R.drawable.scratch7;
        entry340.tiles = buildLetterTiles(entry340.logoName, 2);
        logos.add(entry340);

        LogoEntry entry341 = new LogoEntry();
        entry341.teamId = 1803;
        entry341.logoName = "WALSALL";
        entry341.icon = R.drawable.scratch3;
        entry341.tiles = buildLetterTiles(entry341.logoName, 2);
        logos.add(entry341);

        LogoEntry entry342 = new LogoEntry();
        entry342.teamId = 62;
        entry342.logoName = "EN AVANT";
        entry342.icon = R.drawable.scratch4;
        entry342.tiles = buildLetterTiles(entry342.logoName, 2);
        logos.add(entry342);

        LogoEntry entry343 = new LogoEntry();
        entry343.teamId = 1910;
        entry343.logoName = "NEC******NIJMEGEN";
        entry343.icon = R.drawable.scratch6;
        entry343.tiles = buildLetterTiles(entry343.logoName, 2);
        logos.add(entry343);

        LogoEntry entry344 = new LogoEntry();
        entry344.teamId = 111400;
        entry344.logoName = "SYDNEY***FC";
        entry344.icon = R.drawable.scratch1;
        entry344.tiles = buildLetterTiles(entry344.logoName, 2);
        logos.add(entry344);

        LogoEntry entry345 = new LogoEntry();
        entry345.teamId = 1474;
        // POHANG and STEELERS give 14 letters among 17 characters, so every asterisk must be a
        // spacer and no filler is drawn.
        entry345.logoName = "POHANG***STEELERS";
        entry345.icon = R.drawable.scratch9;
        entry345.tiles = buildLetterTiles(entry345.logoName, 2);
        logos.add(entry345);

        LogoEntry entry346 = new LogoEntry();
        entry346.teamId = 110404;
        entry346.logoName = "BANFIELD";
        entry346.icon = R.drawable.scratch7;
        entry346.tiles = buildLetterTiles(entry346.logoName, 2);
        logos.add(entry346);

        LogoEntry entry347 = new LogoEntry();
        entry347.teamId = 113459;
        // KRISTIANSUND and BK give 14 letters, so # and the space must both be dropped for the
        // second guard to pass.
        entry347.logoName = "KRISTIAN#SUND BK";
        entry347.icon = R.drawable.scratch3;
        entry347.tiles = buildLetterTiles(entry347.logoName, 2);
        logos.add(entry347);

        LogoEntry entry348 = new LogoEntry();
        entry348.teamId = 1797;
        entry348.logoName = "ROTHERHAM";
        entry348.icon = R.drawable.scratch2;
        entry348.tiles = buildLetterTiles(entry348.logoName, 2);
        logos.add(entry348);

        LogoEntry entry349 = new LogoEntry();
        entry349.teamId = 614;
        entry349.logoName = "AC*******AJACCIO";
        entry349.icon = R.drawable.scratch9;
        entry349.tiles = buildLetterTiles(entry349.logoName, 2);
        logos.add(entry349);

        LogoEntry entry350 = new LogoEntry();
        entry350.teamId = 112713;
        // Eighteen characters with 11 letters, so at least 4 of the seven asterisks must be
        // spacers.
        entry350.logoName = "CA*******SARMIENTO";
        entry350.icon = R.drawable.scratch3;
        entry350.tiles = buildLetterTiles(entry350.logoName, 2);
        logos.add(entry350);

        LogoEntry entry351 = new LogoEntry();
        entry351.teamId = 113057;
        entry351.logoName = "AL FAYHA";
        entry351.icon = R.drawable.scratch4;
        entry351.tiles = buildLetterTiles(entry351.logoName, 2);
        logos.add(entry351);

        LogoEntry entry352 = new LogoEntry();
        entry352.teamId = 113146;
        entry352.logoName = "ATK MOHUNBAGAN";
        entry352.icon = R.drawable.scratch4;
        entry352.tiles = buildLetterTiles(entry352.logoName, 2);
        logos.add(entry352);

        LogoEntry entry353 = new LogoEntry();
        entry353.teamId = 112259;
        // Eighteen characters. AFC and WIMBLEDON make 12 letters, so up to 2 of the six asterisks
        // could stay as tiles before the second guard throws.
        entry353.logoName = "AFC******WIMBLEDON";
        entry353.icon = R.drawable.scratch9;
        entry353.tiles = buildLetterTiles(entry353.logoName, 2);
        logos.add(entry353);

        LogoEntry entry354 = new LogoEntry();
        entry354.teamId = 112914;
        entry354.logoName = "METROPOL#ITANOS";
        entry354.icon = R.drawable.scratch4;
        entry354.tiles = buildLetterTiles(entry354.logoName, 2);
        logos.add(entry354);

        LogoEntry entry355 = new LogoEntry();
        entry355.teamId = 634;
        entry355.logoName = "FORTUNA**SITTARD";
        entry355.icon = R.drawable.scratch2;
        entry355.tiles = buildLetterTiles(entry355.logoName, 2);
        logos.add(entry355);

        LogoEntry entry356 = new LogoEntry();
        entry356.teamId = 113301;
        entry356.logoName = "HYDERABADFC";
        entry356.icon = R.drawable.scratch3;
        entry356.tiles = buildLetterTiles(entry356.logoName, 2);
        logos.add(entry356);

        LogoEntry entry357 = new LogoEntry();
        entry357.teamId = 110750;
        entry357.logoName = "UTA ARAD";
        entry357.icon = R.drawable.scratch8;
        entry357.tiles = buildLetterTiles(entry357.logoName, 2);
        logos.add(entry357);

        LogoEntry entry358 = new LogoEntry();
        entry358.teamId = 112985;
        entry358.logoName = "EVER*****BRIGHT";
        entry358.icon = R.drawable.scratch6;
        entry358.tiles = buildLetterTiles(entry358.logoName, 2);
        logos.add(entry358);

        LogoEntry entry359 = new LogoEntry();
        entry359.teamId = 112558;
        entry359.logoName = "SUWON FC";
        entry359.icon = R.drawable.scratch4;
        entry359.tiles = buildLetterTiles(entry359.logoName, 2);
        logos.add(entry359);

        LogoEntry entry360 = new LogoEntry();
        entry360.teamId = 111088;
        entry360.logoName = "RADOMIAK*RADOM";
        entry360.icon = R.drawable.scratch9;
        entry360.tiles = buildLetterTiles(entry360.logoName, 2);
        logos.add(entry360);

        LogoEntry entry361 = new LogoEntry();
        entry361.teamId = 1480;
        entry361.logoName = "CARLISLE*UNITED";
        entry361.icon = R.drawable.scratch2;
        entry361.tiles = buildLetterTiles(entry361.logoName, 2);
        logos.add(entry361);

        LogoEntry entry362 = new LogoEntry();
        entry362.teamId = 112606;
        // ORLANDO, two asterisks, CITY, a space, SC: 16 characters and 13 letters, so at most one
        // of the three separators may be kept.
        entry362.logoName = "ORLANDO**CITY SC";
        entry362.icon = R.drawable.scratch6;
        entry362.tiles = buildLetterTiles(entry362.logoName, 2);
        logos.add(entry362);

        LogoEntry entry363 = new LogoEntry();
        entry363.teamId = 97;
        entry363.logoName = "MILLWALL";
        entry363.icon = R.drawable.scratch6;
        entry363.tiles = buildLetterTiles(entry363.logoName, 2);
        logos.add(entry363);

        LogoEntry entry364 = new LogoEntry();
        entry364.teamId = 101016;
        // Eighteen characters. 5 + 9 = 14 letters, so all four asterisks must be spacers for the
        // entry to build, which leaves 0 fillers.
        entry364.logoName = "ADANA****DEMIRSPOR";
        entry364.icon = R.drawable.scratch7;
        entry364.tiles = buildLetterTiles(entry364.logoName, 2);
        logos.add(entry364);

        LogoEntry entry365 = new LogoEntry();
        entry365.teamId = 112689;
        entry365.logoName = "CA*******PLATENSE";
        entry365.icon = R.drawable.scratch1;
        entry365.tiles = buildLetterTiles(entry365.logoName, 2);
        logos.add(entry365);

        LogoEntry entry366 = new LogoEntry();
        entry366.teamId = 114385;
        entry366.logoName = "CFR******CLUJ";
        entry366.icon = R.drawable.scratch7;
        entry366.tiles = buildLetterTiles(entry366.logoName, 2);
        logos.add(entry366);

        LogoEntry entry367 = new LogoEntry();
        entry367.teamId = 308;
        entry367.logoName = "CRAIOVA";
        entry367.icon = R.drawable.scratch3;
        entry367.tiles = buildLetterTiles(entry367.logoName, 2);
        logos.add(entry367);

        LogoEntry entry368 = new LogoEntry();
        entry368.teamId = 1958;
        entry368.logoName = "LEYTON***ORIENT";
        entry368.icon = R.drawable.scratch2;
        entry368.tiles = buildLetterTiles(entry368.logoName, 2);
        logos.add(entry368);

        LogoEntry entry369 = new LogoEntry();
        entry369.teamId = 100087;
        // Three letters and 11 fillers. The seed is 79*961 + 72*31 + 76 + 2 = 78229.
        entry369.logoName = "OHL";
        entry369.icon = R.drawable.scratch8;
        entry369.tiles = buildLetterTiles(entry369.logoName, 2);
        logos.add(entry369);

        LogoEntry entry370 = new LogoEntry();
        entry370.teamId = 114604;
        entry370.logoName = "MACARTHURFC";
        entry370.icon = R.drawable.scratch9;
        entry370.tiles = buildLetterTiles(entry370.logoName, 2);
        logos.add(entry370);

        LogoEntry entry371 = new LogoEntry();
        entry371.teamId = 114004;
        entry371.logoName = "STAL*****MIELEC";
        entry371.icon = R.drawable.scratch9;
        entry371.tiles = buildLetterTiles(entry371.logoName, 2);
        logos.add(entry371);

        LogoEntry entry372 = new LogoEntry();
        entry372.teamId = 100804;
        // Eighteen characters. ST plus JOHNSTONE is 11 letters, so at least 4 of the seven
        // asterisks must be spacers.
        entry372.logoName = "ST*******JOHNSTONE";
        entry372.icon = R.drawable.scratch0;
        entry372.tiles = buildLetterTiles(entry372.logoName, 2);
        logos.add(entry372);

        LogoEntry entry373 = new LogoEntry();
        entry373.teamId = 306;
        entry373.logoName = "SHAMROCK*ROVERS";
        entry373.icon = R.drawable.scratch6;
        entry373.tiles = buildLetterTiles(entry373.logoName, 2);
        logos.add(entry373);

        LogoEntry entry374 = new LogoEntry();
        entry374.teamId = 111674;
        entry374.logoName = "AL SHABAB";
        entry374.icon = R.drawable.scratch4;
        entry374.tiles = buildLetterTiles(entry374.logoName, 2);
        logos.add(entry374);

        LogoEntry entry375 = new LogoEntry();
        entry375.teamId = 1473;
        entry375.logoName = "ULSAN****HYUNDAI";
        entry375.icon = R.drawable.scratch7;
        entry375.tiles = buildLetterTiles(entry375.logoName, 2);
        logos.add(entry375);

        LogoEntry entry376 = new LogoEntry();
        entry376.teamId = 1874;
        // FERENCVÁROSI and TC give 14 letters, so # and the space must both be spacers. Á can only
        // come from the name.
        entry376.logoName = "FERENCVÁ#ROSI TC";
        entry376.icon = R.drawable.scratch4;
        entry376.tiles = buildLetterTiles(entry376.logoName, 2);
        logos.add(entry376);

        LogoEntry entry377 = new LogoEntry();
        entry377.teamId = 110969;
        // THE plus STRONGEST is 12 letters among 18 characters, so at least 4 of the six asterisks
        // must be spacers.
        entry377.logoName = "THE******STRONGEST";
        entry377.icon = R.drawable.scratch8;
        entry377.tiles = buildLetterTiles(entry377.logoName, 2);
        logos.add(entry377);

        LogoEntry entry378 = new LogoEntry();
        entry378.teamId = 113300;
        // MUMBAI, CITY and FC give 12 letters among 16 characters, so at most 2 of the four
        // separators may stay as tiles.
        entry378.logoName = "MUMBAI***CITY FC";
        entry378.icon = R.drawable.scratch9;
        entry378.tiles = buildLetterTiles(entry378.logoName, 2);
        logos.add(entry378);

        LogoEntry entry379 = new LogoEntry();
        entry379.teamId = 110980;
        entry379.logoName = "COLO-COLO";
        // A hyphenated 9-character name seeded with 1, with neither difficulty nor icon assigned.
        // If the hyphen is kept as a tile, 5 fillers are drawn; otherwise 6.
        entry379.tiles = buildLetterTiles(entry379.logoName, 1);
        logos.add(entry379);

        LogoEntry entry380 = new LogoEntry();
        entry380.teamId = 100135;
        entry380.logoName = "APOEL****NICOSIA";
        entry380.icon = R.drawable.scratch1;
        entry380.tiles = buildLetterTiles(entry380.logoName, 2);
        logos.add(entry380);

        LogoEntry entry381 = new LogoEntry();
        entry381.teamId = 112163;
        entry381.logoName = "ZHEJIANG*PRO";
        entry381.tiles = buildLetterTiles(entry381.logoName, 1);
        logos.add(entry381);

        LogoEntry entry382 = new LogoEntry();
        entry382.teamId = 111993;
        entry382.logoName = "CITTADELLA";
        entry382.tiles = buildLetterTiles(entry382.logoName, 1);
        logos.add(entry382);

        LogoEntry entry383 = new LogoEntry();
        entry383.teamId = 111001;
        // Eighteen characters: one letter, eight asterisks, WANDERERS. The 10 letters allow up to
        // 4 asterisks to remain as tiles. The string differs from the plain WANDERERS entries, so
        // it hashes to its own seed.
        entry383.logoName = "M********WANDERERS";
        entry383.tiles = buildLetterTiles(entry383.logoName, 1);
        logos.add(entry383);

        LogoEntry entry384 = new LogoEntry();
        entry384.teamId = 111434;
        entry384.logoName = "CREMONESE";
        entry384.tiles = buildLetterTiles(entry384.logoName, 1);
        logos.add(entry384);

        LogoEntry entry385 = new LogoEntry();
        entry385.teamId = 456;
        entry385.logoName = "RACING";
        entry385.tiles = buildLetterTiles(entry385.logoName, 1);
        logos.add(entry385);

        LogoEntry entry386 = new LogoEntry();
        entry386.teamId = 114581;
        entry386.logoName = "UNIVERSI#DAD";
        entry386.tiles = buildLetterTiles(entry386.logoName, 1);
        logos.add(entry386);

        LogoEntry entry387 = new LogoEntry();
        entry387.teamId = 111715;
        entry387.logoName = "TIGRE";
        entry387.tiles = buildLetterTiles(entry387.logoName, 1);
        logos.add(entry387);

        LogoEntry entry388 = new LogoEntry();
        entry388.teamId = 100851;
        // The same 2 + 7 + 9 layout as FC*******BARCELONA: 18 characters and 11 letters, so at
        // least 4 asterisks must be spacers.
        entry388.logoName = "FC*******CARTAGENA";
        entry388.icon = R.drawable.scratch9;
        entry388.tiles = buildLetterTiles(entry388.logoName, 2);
        logos.add(entry388);

        LogoEntry entry389 = new LogoEntry();
        entry389.teamId = 111399;
        entry389.logoName = "PERTH****GLORY";
        entry389.icon = R.drawable.scratch9;
        entry389.tiles = buildLetterTiles(entry389.logoName, 2);
        logos.add(entry389);

        LogoEntry entry390 = new LogoEntry();
        entry390.teamId = 112222;
        entry390.logoName = "HARROGATETOWN";
        entry390.icon = R.drawable.scratch4;
        entry390.tiles = buildLetterTiles(entry390.logoName, 2);
        logos.add(entry390);

        LogoEntry entry391 = new LogoEntry();
        entry391.teamId = 111010;
        entry391.logoName = "ALIANZA**LIMA";
        entry391.tiles = buildLetterTiles(entry391.logoName, 1);
        logos.add(entry391);

        LogoEntry entry392 = new LogoEntry();
        entry392.teamId = 263;
        entry392.logoName = "HAJDUK***SPLIT";
        entry392.icon = R.drawable.scratch2;
        entry392.tiles = buildLetterTiles(entry392.logoName, 2);
        logos.add(entry392);

        LogoEntry entry393 = new LogoEntry();
        entry393.teamId = 111822;
        // WOLFSBERGER and AC give 13 letters among 15 characters, so at most one of # and the
        // space may be kept.
        entry393.logoName = "WOLFSBER#GER AC";
        entry393.icon = R.drawable.scratch3;
        entry393.tiles = buildLetterTiles(entry393.logoName, 2);
        logos.add(entry393);

        LogoEntry entry394 = new LogoEntry();
        entry394.teamId = 181;
        // Eighteen characters with a space inside the second part. DUNDEE, UNITED and FC give 14
        // letters, so the three asterisks and the space must all be spacers, and no filler is
        // drawn.
        entry394.logoName = "DUNDEE***UNITED FC";
        entry394.icon = R.drawable.scratch2;
        entry394.tiles = buildLetterTiles(entry394.logoName, 2);
        logos.add(entry394);

        LogoEntry entry395 = new LogoEntry();
        entry395.teamId = 80;
        entry395.logoName = "HEART";
        entry395.icon = R.drawable.scratch6;
        entry395.tiles = buildLetterTiles(entry395.logoName, 2);
        logos.add(entry395);

        LogoEntry entry396 = new LogoEntry();
        entry396.teamId = 918;
        entry396.logoName = "FK BODØ**GLIMT";
        entry396.icon = R.drawable.scratch6;
        entry396.tiles = buildLetterTiles(entry396.logoName, 2);
        logos.add(entry396);

        LogoEntry entry397 = new LogoEntry();
        entry397.teamId = 112393;
        entry397.logoName = "AL*******TAAWOUN";
        entry397.icon = R.drawable.scratch9;
        entry397.tiles = buildLetterTiles(entry397.logoName, 2);
        logos.add(entry397);

        LogoEntry entry398 = new LogoEntry();
        entry398.teamId = 110321;
        entry398.logoName = "PAU FC";
        entry398.icon = R.drawable.scratch4;
        entry398.tiles = buildLetterTiles(entry398.logoName, 2);
        logos.add(entry398);

        LogoEntry entry399 = new LogoEntry();
        entry399.teamId = 58;
        entry399.logoName = "SC BASTIA";
        entry399.icon = R.drawable.scratch1;
        entry399.tiles = buildLetterTiles(entry399.logoName, 2);
        logos.add(entry399);

        LogoEntry entry400 = new LogoEntry();
        entry400.teamId = 113217;
        entry400.logoName = "DAMAC FC";
        entry400.icon = R.drawable.scratch1;
        entry400.tiles = buildLetterTiles(entry400.logoName, 2);
        logos.add(entry400);

        LogoEntry entry401 = new LogoEntry();
        entry401.teamId = 112427;
        entry401.logoName = "SYDNEY";
        entry401.icon = R.drawable.scratch5;
        entry401.tiles = buildLetterTiles(entry401.logoName, 2);
        logos.add(entry401);

        LogoEntry entry402 = new LogoEntry();
        entry402.teamId = 111657;
        entry402.logoName = "FROSINONE";
        entry402.tiles = buildLetterTiles(entry402.logoName, 1);
        logos.add(entry402);

        LogoEntry entry403 = new LogoEntry();
        entry403.teamId = 112096;
        entry403.logoName = "AL*******ETTIFAQ";
        entry403.icon = R.drawable.scratch9;
        entry403.tiles = buildLetterTiles(entry403.logoName, 2);
        logos.add(entry403);

        LogoEntry entry404 = new LogoEntry();
        entry404.teamId = 112883;
        entry404.logoName = "AL*******KHALEEJ";
        entry404.tiles = buildLetterTiles(entry404.logoName, 1);
        logos.add(entry404);

        LogoEntry entry405 = new LogoEntry();
        entry405.teamId = 112584;
        entry405.logoName = "EVERTON";
        entry405.tiles = buildLetterTiles(entry405.logoName, 1);
        logos.add(entry405);

        LogoEntry entry406 = new LogoEntry();
        entry406.teamId = 112408;
        // Eleven characters with a hyphen and an asterisk. With both kept, 3 fillers are drawn;
        // with both dropped, 5.
        entry406.logoName = "AL-WEHDA*FC";
        entry406.tiles = buildLetterTiles(entry406.logoName, 1);
        logos.add(entry406);

        LogoEntry entry407 = new LogoEntry();
        entry407.teamId = 10020;
        // Sixteen characters. GD, ESTORIL and PRAIA make 14 letters, so both spaces must be
        // spacers for the second guard to pass.
        entry407.logoName = "GD ESTORIL PRAIA";
        entry407.tiles = buildLetterTiles(entry407.logoName, 2);
        logos.add(entry407);

        LogoEntry entry408 = new LogoEntry();
        entry408.teamId = 114640;
        entry408.logoName = "CHARLOTTEFC";
        entry408.tiles = buildLetterTiles(entry408.logoName, 1);
        logos.add(entry408);

        LogoEntry entry409 = new LogoEntry();
        entry409.teamId = 1745;
        entry409.logoName = "COMO";
        // COMO hashes to 67*29791 + 79*961 + 77*31 + 79 = 2074382. With seed argument 1 the seed
        // is 2074383, followed by 10 filler draws if no letter is a spacer.
        entry409.tiles = buildLetterTiles(entry409.logoName, 1);
        logos.add(entry409);

        LogoEntry entry410 = new LogoEntry();
        entry410.teamId = 101103;
        entry410.logoName = "INDEPEND#IENTE";
        entry410.tiles = buildLetterTiles(entry410.logoName, 1);
        logos.add(entry410);

        LogoEntry entry411 = new LogoEntry();
        entry411.teamId = 111393;
        entry411.logoName = "ADELAIDE*UNITED";
        entry411.icon = R.drawable.scratch9;
        entry411.tiles = buildLetterTiles(entry411.logoName, 2);
        logos.add(entry411);

        LogoEntry entry412 = new LogoEntry();
        entry412.teamId = 1935;
        entry412.logoName = "COLCHEST#ER";
        entry412.icon = R.drawable.scratch9;
        entry412.tiles = buildLetterTiles(entry412.logoName, 2);
        logos.add(entry412);

        LogoEntry entry413 = new LogoEntry();
        entry413.teamId = 1788;
        // FC and NORDSJALLAND give 14 letters among 16 characters, so the space and # must both be
        // spacers.
        entry413.logoName = "FC NORDS#JALLAND";
        entry413.icon = R.drawable.scratch3;
        entry413.tiles = buildLetterTiles(entry413.logoName, 2);
        logos.add(entry413);

        LogoEntry entry414 = new LogoEntry();
        entry414.teamId = 82;
        entry414.logoName = "KILMARNO#CK";
        entry414.tiles = buildLetterTiles(entry414.logoName, 1);
        logos.add(entry414);

        LogoEntry entry415 = new LogoEntry();
        entry415.teamId = 744;
        entry415.logoName = "RIO AVE";
        entry415.tiles = buildLetterTiles(entry415.logoName, 1);
        logos.add(entry415);

        LogoEntry entry416 = new LogoEntry();
        entry416.teamId = 15048;
        entry416.logoName = "TRANMERE*ROVERS";
        entry416.icon = R.drawable.scratch7;
        entry416.tiles = buildLetterTiles(entry416.logoName, 2);
        logos.add(entry416);

        LogoEntry entry417 = new LogoEntry();
        entry417.teamId = 111659;
        entry417.logoName = "RODEZ****AVEYRON";
        entry417.icon = R.drawable.scratch9;
        entry417.tiles = buildLetterTiles(entry417.logoName, 2);
        logos.add(entry417);

        LogoEntry entry418 = new LogoEntry();
        entry418.teamId = 1947;
        entry418.logoName = "WREXHAM**AFC";
        entry418.icon = R.drawable.scratch5;
        entry418.tiles = buildLetterTiles(entry418.logoName, 2);
        logos.add(entry418);

        LogoEntry entry419 = new LogoEntry();
        entry419.teamId = 113297;
        // Fourteen characters in all, so this name passes both guards however # and the space are
        // classified. Keeping both gives 0 fillers; dropping both gives 2.
        entry419.logoName = "CHENNAIY#IN FC";
        entry419.icon = R.drawable.scratch9;
        entry419.tiles = buildLetterTiles(entry419.logoName, 2);
        logos.add(entry419);

        LogoEntry entry420 = new LogoEntry();
        entry420.teamId = 1814;
        // STADE and LAVALLOIS give 14 letters, so the space and # must both be spacers for this
        // 16-character name.
        entry420.logoName = "STADE LA#VALLOIS";
        entry420.tiles = buildLetterTiles(entry420.logoName, 1);
        logos.add(entry420);

        LogoEntry entry421 = new LogoEntry();
        entry421.teamId = 110751;
        entry421.logoName = "FC UNIV**CLUJ";
        entry421.tiles = buildLetterTiles(entry421.logoName, 1);
        logos.add(entry421);

        LogoEntry entry422 = new LogoEntry();
        entry422.teamId = 1713;
        // Fourteen characters, 12 of them letters, so both guards pass whatever isSpacer says
        // about the space and #.
        entry422.logoName = "FC WINTE#RTHUR";
        entry422.tiles = buildLetterTiles(entry422.logoName, 1);
        logos.add(entry422);

        LogoEntry entry423 = new LogoEntry();
        entry423.teamId = 114147;
        // FC and HERMANNSTADT give 14 letters among 16 characters, so both separators must be
        // dropped from the pool.
        entry423.logoName = "FC HERMA#NNSTADT";
        entry423.tiles = buildLetterTiles(entry423.logoName, 1);
        logos.add(entry423);

        LogoEntry entry424 = new LogoEntry();
        entry424.teamId = 1848;
        entry424.logoName = "BARI";
        // BARI hashes to 66*29791 + 65*961 + 82*31 + 73 = 2031286, and with seed argument 1 the
        // seed is 2031287.
        entry424.tiles = buildLetterTiles(entry424.logoName, 1);
        logos.add(entry424);

        LogoEntry entry425 = new LogoEntry();
        entry425.teamId = 113974;
        entry425.logoName = "SPEZIA***CALCIO";
        entry425.icon = R.drawable.scratch8;
        entry425.tiles = buildLetterTiles(entry425.logoName, 2);
        logos.add(entry425);

        LogoEntry entry426 = new LogoEntry();
        entry426.teamId = 110981;
        entry426.logoName = "BARCELONASC G";
        // Thirteen characters: 12 letters and one space, so 1 or 2 fillers depending on whether
        // the space is kept.
        entry426.tiles = buildLetterTiles(entry426.logoName, 1);
        logos.add(entry426);

        LogoEntry entry427 = new LogoEntry();
        entry427.teamId = 1443;
        entry427.logoName = "VIBORG FF";
        entry427.tiles = buildLetterTiles(entry427.logoName, 1);
        logos.add(entry427);

        LogoEntry entry428 = new LogoEntry();
        entry428.teamId = 834;
        entry428.logoName = "SHELBOUR#NE";
        entry428.tiles = buildLetterTiles(entry428.logoName, 1);
        logos.add(entry428);

        LogoEntry entry429 = new LogoEntry();
        entry429.teamId = 112126;
        entry429.logoName = "IFK******VÄRNAMO";
        entry429.tiles = buildLetterTiles(entry429.logoName, 1);
        logos.add(entry429);

        LogoEntry entry430 = new LogoEntry();
        entry430.teamId = 1931;
        entry430.logoName = "STOCKPORT";
        entry430.tiles = buildLetterTiles(entry430.logoName, 1);
        logos.add(entry430);

        LogoEntry entry431 = new LogoEntry();
        entry431.teamId = 116361;
        // Fourteen characters, including the digit 3, which is not in the filler alphabet. If the
        // digit is kept while the space and asterisks are dropped, the pool has 11 name tiles and
        // 3 fillers.
        entry431.logoName = "WUHAN 3**TOWNS";
        entry431.tiles = buildLetterTiles(entry431.logoName, 1);
        logos.add(entry431);

        LogoEntry entry432 = new LogoEntry();
        entry432.teamId = 111395;
        entry432.logoName = "BRISBANE*ROAR";
        entry432.icon = R.drawable.scratch5;
        entry432.tiles = buildLetterTiles(entry432.logoName, 2);
        logos.add(entry432);

        LogoEntry entry433 = new LogoEntry();
        entry433.teamId = 1933;
        entry433.logoName = "WANDERERS";
        entry433.icon = R.drawable.scratch2;
        entry433.tiles = buildLetterTiles(entry433.logoName, 2);
        logos.add(entry433);

        LogoEntry entry434 = new LogoEntry();
        entry434.teamId = 101028;
        entry434.logoName = "HATAYSPOR";
        entry434.icon = R.drawable.scratch2;
        entry434.tiles = buildLetterTiles(entry434.logoName, 2);
        logos.add(entry434);

        LogoEntry entry435 = new LogoEntry();
        entry435.teamId = 113044;
        entry435.logoName = "BARRACAS";
        entry435.tiles = buildLetterTiles(entry435.logoName, 1);
        logos.add(entry435);

        LogoEntry entry436 = new LogoEntry();
        entry436.teamId = 114510;
        entry436.logoName = "CASA PIA*AC";
        entry436.tiles = buildLetterTiles(entry436.logoName, 1);
        logos.add(entry436);

        LogoEntry entry437 = new LogoEntry();
        entry437.teamId = 112494;
        entry437.logoName = "SÜDTIROL";
        entry437.tiles = buildLetterTiles(entry437.logoName, 1);
        logos.add(entry437);

        LogoEntry entry438 = new LogoEntry();
        entry438.teamId = 381;
        entry438.logoName = "BARROW***AFC";
        entry438.icon = R.drawable.scratch7;
        entry438.tiles = buildLetterTiles(entry438.logoName, 2);
        logos.add(entry438);

        LogoEntry entry439 = new LogoEntry();
        entry439.teamId = 820;
        entry439.logoName = "AALBORG**BK";
        entry439.icon = R.drawable.scratch5;
        entry439.tiles = buildLetterTiles(entry439.logoName, 2);
        logos.add(entry439);

        LogoEntry entry440 = new LogoEntry();
        entry440.teamId = 1756;
        entry440.logoName = "HAMKAM";
        entry440.tiles = buildLetterTiles(entry440.logoName, 1);
        logos.add(entry440);

        LogoEntry entry441 = new LogoEntry();
        entry441.teamId = 116360;
        entry441.logoName = "RONGCHENGFC";
        entry441.tiles = buildLetterTiles(entry441.logoName, 1);
        logos.add(entry441);

        LogoEntry entry442 = new LogoEntry();
        entry442.teamId = 110078;
        // Seventeen characters with 10 letters, seeded with 1. Up to 4 of the seven asterisks may
        // remain in the pool.
        entry442.logoName = "FC*******PETROLUL";
        entry442.tiles = buildLetterTiles(entry442.logoName, 1);
        logos.add(entry442);

        LogoEntry entry443 = new LogoEntry();
        entry443.teamId = 111701;
        entry443.logoName = "AL AIN FC";
        entry443.icon = R.drawable.scratch9;
        entry443.tiles = buildLetterTiles(entry443.logoName, 2);
        logos.add(entry443);

        LogoEntry entry444 = new LogoEntry();
        entry444.teamId = 112199;
        // Fifteen characters with the digits 0 and 8. SARPSBORG and FF give 11 letters, so at most
        // three of the two spaces and two digits may be kept. Keeping all four would give 15
        // non-spacers, and the second guard would throw.
        entry444.logoName = "SARPSBORG 08 FF";
        entry444.tiles = buildLetterTiles(entry444.logoName, 1);
        logos.add(entry444);

        LogoEntry entry445 = new LogoEntry();
        entry445.teamId = 113302;
        entry445.logoName = "BENGALURUFC";
        entry445.icon = R.drawable.scratch4;
        entry445.tiles = buildLetterTiles(entry445.logoName, 2);
        logos.add(entry445);

        LogoEntry entry446 = new LogoEntry();
        entry446.teamId = 361;
        entry446.logoName = "STEVENAGE";
        entry446.icon = R.drawable.scratch3;
        entry446.tiles = buildLetterTiles(entry446.logoName, 2);
        logos.add(entry446);

        LogoEntry entry447 = new LogoEntry();
        entry447.teamId = 111396;
        entry447.logoName = "MARINERS";
        entry447.tiles = buildLetterTiles(entry447.logoName, 2);
        logos.add(entry447);

        LogoEntry entry448 = new LogoEntry();
        entry448.teamId = 1786;
        entry448.logoName = "RANDERS**FC";
        entry448.tiles = buildLetterTiles(entry448.logoName, 2);
        logos.add(entry448);

        LogoEntry entry449 = new LogoEntry();
        entry449.teamId = 114628;
        entry449.logoName = "MEIZHOU**HAKKA";
        entry449.tiles = buildLetterTiles(entry449.logoName, 1);
        logos.add(entry449);

        LogoEntry entry450 = new LogoEntry();
        // difficulty is assigned again in the last few blocks. It has no effect on tiles, which
        // depend only on the name and the seed argument 2.
        entry450.difficulty = 2;
        entry450.teamId = 1843;
        entry450.logoName = "PALERMO";
        entry450.tiles = buildLetterTiles(entry450.logoName, 2);
        logos.add(entry450);

        LogoEntry entry451 = new LogoEntry();
        entry451.difficulty = 3;
        entry451.teamId = 687;
        entry451.logoName = "COLUMBUS*CREW";
        entry451.tiles = buildLetterTiles(entry451.logoName, 2);
        logos.add(entry451);

        LogoEntry entry452 = new LogoEntry();
        entry452.difficulty = 4;
        entry452.teamId = 1463;
        entry452.logoName = "HAUGESUND";
        entry452.tiles = buildLetterTiles(entry452.logoName, 2);
        logos.add(entry452);

        LogoEntry entry453 = new LogoEntry();
        entry453.difficulty = 4;
        entry453.teamId = 320;
        // Last add call: the entry's index is logos.size() - 1, and getPage serves it only if that
        // index / 30 is below getPageCount(). Ö has no filler counterpart, so that tile comes from
        // the name.
        entry453.logoName = "MALMÖ FF";
        entry453.tiles = buildLetterTiles(entry453.logoName, 2);
        logos.add(entry453);

    }
}
