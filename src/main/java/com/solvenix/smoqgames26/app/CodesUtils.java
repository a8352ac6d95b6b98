/*
 * Turns a typed code into a CodeEntry. Fixed special codes are matched by exact name. Per-user
 * reward codes have the form PREFIX + "X" + five hash characters, and each prefix can be redeemed
 * once through a CodeRedeemer. The special-code and reward-code maps are rebuilt on every call, so
 * editing the put calls is the whole catalogue. The generate methods derive the code expected for
 * a prefix and an identifier string.
 */
package com.solvenix.smoqgames26.app;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import app.cards.PackTag;
import app.core.CoinChangeReason;
import app.ui.HashUtils;

import game.reward.CoinReward;
import game.reward.ItemReward;
import game.reward.Reward;

public abstract class CodesUtils {

    /**
     * multiplier stays 1 except for entries built by putMultipliedPlusCode; reward is null for
     * every special code.
     */
    public static class CodeEntry {
        public String code;
        public Reward reward;
        public GameCodeKind kind ;
        public boolean forAll ;

        public int multiplier = 1;


        CodeEntry(String code, GameCodeKind kind, boolean forAll,Reward reward) {
            this.code = code;
            this.kind = kind;
            this.forAll = forAll;
            this.reward = reward;
        }
    }

    public enum GameCodeKind {
        REWARD, INSTALL, UID, VERSION, TESTUPDATE, TEST,INTERNAL
    }

    /**
     * Upper-cases the whole result, hash characters included, and uses the default locale for uid.
     * generateCode uses Locale.ROOT and keeps the hash characters in the case hash returns.
     * substring(0, 5) throws if the hash is shorter than five characters.
     */
    public static String generateCodeUpper(String prefix,String uid) {
        return (prefix + "X" + HashUtils.hash((prefix + uid.toUpperCase()))
                .substring(0, 5)).toUpperCase();
    }

    public static String generateCode(String prefix,String uid) {
        return prefix + "X" + HashUtils.hash((prefix + uid.toUpperCase(Locale.ROOT)))
                .substring(0, 5);
    }

    /**
     * Keys equal each entry's code, so lookup is exact and case-sensitive ("uid" does not match).
     * TALKBACK maps to kind VERSION.
     */
    public static Map getSpecialCodes() {
        Map map = new HashMap();

        CodesUtils.CodeEntry codeEntry = new CodesUtils.CodeEntry("UID", CodesUtils.GameCodeKind.UID, false,null);
        CodesUtils.CodeEntry codeEntryInstall = new CodesUtils.CodeEntry("INST", CodesUtils.GameCodeKind.INSTALL, false,null);
        CodesUtils.CodeEntry codeEntryVersion= new CodesUtils.CodeEntry("VERSION", CodesUtils.GameCodeKind.VERSION, false,null);
        CodesUtils.CodeEntry codeEntryTalkback= new CodesUtils.CodeEntry("TALKBACK", CodesUtils.GameCodeKind.VERSION, false,null);
        CodesUtils.CodeEntry codeEntryTest= new CodesUtils.CodeEntry("TEST", CodesUtils.GameCodeKind.TEST, false,null);
        CodesUtils.CodeEntry codeEntryInternal= new CodesUtils.CodeEntry("INTERNAL", CodesUtils.GameCodeKind.INTERNAL, false,null);
        CodesUtils.CodeEntry codeEntryTestUpdate = new CodesUtils.CodeEntry("TESTUPDATE", CodesUtils.GameCodeKind.TESTUPDATE, false,null);

        map.put(codeEntry.code, codeEntry);
        map.put(codeEntryInstall.code, codeEntryInstall);
        map.put(codeEntryVersion.code, codeEntryVersion);
        map.put(codeEntryTalkback.code, codeEntryTalkback);
        map.put(codeEntryTest.code, codeEntryTest);
        map.put(codeEntryTestUpdate.code, codeEntryTestUpdate);
        map.put(codeEntryInternal.code, codeEntryInternal);
        return map;
    }


    /**
     * Each key is a three-letter prefix. MAK and GRI carry a multiplier of 2, and a PackTag can
     * appear under several prefixes.
     */
    public static Map getRewardCodes() {
        HashMap codes = new HashMap();
        putMultipliedPlusCode(codes, "MAK", PackTag.PLUS_83,2);
        putCoinsCode(codes, "MIN", 25000);
        putPlusCode(codes, "CAM", PackTag.PLUS_84);
        putPlusCode(codes, "HAL", PackTag.PLUS_85);

        putPlusCode(codes, "SHA", PackTag.PLUS_83);
        putCoinsCode(codes, "INA", 30000);
        putMultipliedPlusCode(codes, "GRI", PackTag.PLUS_84,2);
        putPlusCode(codes, "BAL", PackTag.PLUS_85);

        return codes;
    }

    private static void putCoinsCode(HashMap codes, String code, int coins) {
        CodeEntry codeEntry = new CodeEntry(code, GameCodeKind.REWARD, false,new CoinReward(coins, CoinChangeReason.FROM_CODES));
        codes.put(codeEntry.code, codeEntry);
    }

    private static void putPlusCode(HashMap codes, String code, PackTag packTag) {
        CodeEntry codeEntry = new CodeEntry(code, GameCodeKind.REWARD, false,new ItemReward(packTag.getKey()));
        codes.put(codeEntry.code, codeEntry);
    }

    private static void putMultipliedPlusCode(HashMap codes, String code, PackTag packTag, int count) {
        CodeEntry codeEntry = new CodeEntry(code, GameCodeKind.REWARD, false,new ItemReward(packTag.getKey()));
        codeEntry.multiplier = count;
        codes.put(codeEntry.code, codeEntry);
    }

    public static CodeEntry resolveCode(CodeRedeemer achievement, String code, String uid, String title) {
        // Any code beginning with INTERNAL, such as "INTERNAL42", collapses to the single INTERNAL
        // special entry.
        if(code!=null && code.startsWith("INTERNAL")){
            code = "INTERNAL";
        }
        CodeEntry codeEntry = (CodeEntry) getSpecialCodes().get(code);
        if (codeEntry != null) {
            return codeEntry;
        }
        // uid is tested only for null; the expected code below is generated from title.
        if (uid == null) {
            return null;
        }
        // The prefix is everything before the first X. For "makx1a2b3" the prefix is "MAK" after
        // upper-casing, so lower-case input still finds the MAK entry.
        int xIndex = code.indexOf("X");
        if (xIndex == -1) {
            return null;
        }
        String prefix = code.substring(0, xIndex).toUpperCase();


        CodesUtils.CodeEntry codeEntryGame = (CodeEntry) getRewardCodes().get(prefix);
        if (codeEntryGame == null) {
            return null;
        }
        // Once a prefix is marked used, any further code with that prefix returns null, even a
        // correct one.
        boolean wasUsed = achievement.isCodeUsed(prefix);
        if (wasUsed) {
            return null;
        }
        // For prefix "MAK" this is "MAKX" plus the first five characters of HashUtils.hash("MAK" +
        // title in upper case). The comparison ignores case, and a match marks the prefix used
        // before the entry is returned.
        String newCode = generateCode(prefix, title);
        if (newCode.equalsIgnoreCase(code)) {
            achievement.markCodeUsed(codeEntryGame, prefix);
            return codeEntryGame;
        }
        return null;
    }

}
