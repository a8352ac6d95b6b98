/*
 * Holds the player's saved progress in the "state" SharedPreferences file, cached in fields and
 * written through on each setter. load() must run before any counter getter or setter, because the
 * counters stay null until then. Setters commit synchronously, one key per call. Score-like values
 * live in PointsCounter objects bound to the userId, and they are stored as strings from encode()
 * and restored with decode(). Squads are stored as numbered integer keys, and only the main squad
 * (empty name) is cached in memory.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import app.ui.PointsCounter;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

public class SaveState {

    private final Context context;

    private List bestPacks = new ArrayList<>();

    private String userId;

    private List squad = new ArrayList<>();
    private long lastUpdateTime;
    private int openedPackCount;
    private int bonus;
    private int tradeLevel;
    private int clanAge;
    private int matchesBonus;
    private boolean rated;
    private boolean promo;
    private int lpChamp;
    private int lpFriendly;
    private int room;
    private boolean youTubeClicked;
    private boolean soundOn;
    private int kit;
    private boolean facebookClicked;
    private PointsCounter hhCounter;
    private PointsCounter twoThousandFortyEightCounter;
    private String invitationCode;
    private boolean instaPackClicked;
    private PointsCounter dhsCounter;
    private PointsCounter memoryCounter;
    private int badgeConv;
    private String clanBadgeCreator;
    private int clanMatchNum;

    public SaveState(Context context) {
        this.context = context;
    }

    private void loadState() {
        SharedPreferences prefs = this.getPrefs();

        // userId must be settled before any counter is built, because each PointsCounter is
        // created with it. A fresh install generates a random UUID and stores it.
        this.userId = prefs.getString("userId", null);
        if (this.userId == null) {
            this.userId = UUID.randomUUID().toString();
            this.saveString("userId", userId);
        }

        this.hhCounter = this.loadCounter(prefs, "hhhh", 20);

        this.invitationCode = prefs.getString("invitationCode", null);

        // Defaults when absent: trade level 1, bonus 151, matches bonus 30, hh counter 20 and
        // sound on.
        this.tradeLevel = prefs.getInt("tradeLevel", 1);
        this.clanAge = prefs.getInt("clanAge", 0);
        this.badgeConv = prefs.getInt("badge_conv", 0);
        this.kit = prefs.getInt("kit", 0);

        this.bonus = prefs.getInt("bonus", 151);
        this.matchesBonus = prefs.getInt("matches_bonus", 30);
        this.lpFriendly = prefs.getInt("lpfriendly", 0);
        this.lpChamp = prefs.getInt("lpchamp", 0);

        this.memoryCounter = this.loadCounter(prefs, "memory", 0);
        this.dhsCounter = this.loadCounter(prefs, "dhs", 0);
        this.twoThousandFortyEightCounter = this.loadCounter(prefs, "twotousandfortyeight", 0);
        this.room = prefs.getInt("room", 0);
        this.rated = prefs.getBoolean("rated", false);
        this.promo = prefs.getBoolean("promo3", false);
        this.youTubeClicked = prefs.getBoolean("you_tube_clicked", false);
        this.instaPackClicked = prefs.getBoolean("insta_pack_clicked", false);
        this.facebookClicked = prefs.getBoolean("facebook_clicked", false);
        this.soundOn = prefs.getBoolean("soundOn", true);

        bestPacks = new ArrayList();
        // Best packs load only if slot 0 was ever saved, and then all 9 slots are read. Otherwise
        // the list stays empty.
        if (prefs.contains(bestPackKey(0))) {
            for (int i = 0; i < 9; i++) {
                int packId = prefs.getInt(bestPackKey(i), 0);
                bestPacks.add(packId);
            }
        }

        // The main squad uses keys "squad_0" to "squad_10".
        this.squad = loadSquad("", prefs);

        this.openedPackCount = prefs.getInt("openedPackCount", 0);
        this.lastUpdateTime = prefs.getLong("lastUpdateTime", 0);

        this.clanBadgeCreator = prefs.getString("clanBadgeCreator", null);

        this.clanMatchNum = prefs.getInt("clanMatchNum", 0);
    }

    /**
     * Reads 11 slots, and a missing slot reads as 0.
     */
    private List loadSquad(String name, SharedPreferences prefs) {
        List squad = new ArrayList();
        for (int i = 0; i < 11; i++) {
            int id = prefs.getInt(squadKey(name, i), 0);
            squad.add(id);
        }
        return squad;
    }

    /**
     * The full squad reads 23 slots with the same keys, so its first 11 entries are the regular
     * squad.
     */
    private List loadFullSquad(String name, SharedPreferences prefs) {
        List squad = new ArrayList();
        for (int i = 0; i < 23; i++) {
            int id = prefs.getInt(squadKey(name, i), 0);
            squad.add(id);
        }
        return squad;
    }

    private void removeKey(String key) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.remove(key);
        editor.commit();
    }

    private void saveBoolean(String name, boolean value) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putBoolean(name, value);
        editor.commit();
    }

    private void saveInt(String key, int value) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putInt(key, value);
        editor.commit();
    }

    private void saveLong(String name, long value) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putLong(name, value);
        editor.commit();
    }

    private void saveString(String key, String value) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString(key, value);
        editor.commit();
    }

    private String bestPackKey(int position) {
        return "bestpack_conv_" + position;
    }

    private SharedPreferences getPrefs() {
        return this.context.getSharedPreferences("state", Context.MODE_PRIVATE);
    }

    private String squadKey(String name, int position) {
        return "squad" + name + "_" + position;
    }

    public boolean isFirstStart() {
        return this.getPrefs().getBoolean("firstStart", true);
    }

    /**
     * Only the key's presence counts, not its stored value. clearSbc removes the key.
     */
    public boolean isSbcDone(String missionId) {
        return this.getPrefs().contains("sbc_" + missionId);
    }

    /**
     * A stored key is decoded from its string. Otherwise the counter starts at defaultValue.
     */
    public PointsCounter loadCounter(SharedPreferences preferences, String key, long defaultValue) {
        PointsCounter n = new PointsCounter(this.userId);
        if (preferences.contains(key)) {
            String points = preferences.getString(key, "");
            n.decode(points);
        } else {
            n.setValue(defaultValue);
        }
        return n;
    }

    public void load() {
        this.loadState();
    }

    public void setBadgeConv(int normalBadgeConv) {
        this.badgeConv = normalBadgeConv;
        saveInt("badge_conv", normalBadgeConv);
    }

    /**
     * The list must hold at least 9 Integer values, or the loop throws.
     */
    public void saveBestPacks(List bestPacksConv) {
        SharedPreferences.Editor editor = getPrefs().edit();
        this.bestPacks = new ArrayList(bestPacksConv);
        for (int i = 0; i < 9; i++) {
            editor.putInt(bestPackKey(i), (int) bestPacksConv.get(i));
        }
        editor.commit();
    }

    public void setTwoThousandFortyEight(long maxScore) {
        this.twoThousandFortyEightCounter.setValue(maxScore);
        this.saveString("twotousandfortyeight", twoThousandFortyEightCounter.encode());
    }

    public void setDhs(long dhsScore) {
        this.dhsCounter.setValue(dhsScore);
        this.saveString("dhs", dhsCounter.encode());
    }

    public void setMemory(long memoryScore) {
        this.memoryCounter.setValue(memoryScore);
        this.saveString("memory", memoryCounter.encode());
    }

    public void setLastCollectTime(long lastCollectTime) {
        this.saveLong("lcl", lastCollectTime);
    }

    public void setClanBadgeCreator(String clanBadgeCreator) {
        this.clanBadgeCreator = clanBadgeCreator;
        this.saveString("clanBadgeCreator", clanBadgeCreator);
    }

    public void markNotFirstStart() {
        this.saveBoolean("firstStart", false);
    }

    public void markInstaPackClicked() {
        this.instaPackClicked = true;
        this.saveBoolean("insta_pack_clicked", true);
    }

    public void setKit(int kit) {
        this.kit = kit;
        this.saveInt("kit", kit);
    }

    public void setLpFriendly(int lastLpFriendly) {
        this.lpFriendly = lastLpFriendly;
        this.saveInt("lpfriendly", lastLpFriendly);
    }

    public void setLpChamp(int lastLpChamp) {
        this.lpChamp = lastLpChamp;
        this.saveInt("lpchamp", lastLpChamp);
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
        this.saveLong("lastUpdateTime", lastUpdateTime);
    }

    public void setMatchesBonus(int matchesBonus) {
        this.matchesBonus = matchesBonus;
        this.saveInt("matches_bonus", matchesBonus);
    }

    public void markSbcDone(String missionId) {
        this.saveInt("sbc_" + missionId, 1);
    }

    /**
     * Writes the first 11 entries, so the list needs at least 11. Only the empty name refreshes
     * the cached squad.
     */
    public void saveSquad(String name, List squad) {
        SharedPreferences.Editor editor = getPrefs().edit();
        if ("".equals(name)) {
            this.squad = new ArrayList(squad);
        }
        for (int i = 0; i < 11; i++) {
            editor.putInt(squadKey(name, i), (int) squad.get(i));
        }
        editor.commit();
    }

    public int getBadgeConv() {
        return this.badgeConv;
    }

    /**
     * For the main squad, position must fall inside the cached list.
     */
    public void setSquadSlot(String name, int position, int id) {
        if ("".equals(name)) {
            this.squad.set(position, id);
        }
        this.saveInt(squadKey(name, position), id);
    }

    public List getBestPacks() {
        return this.bestPacks;
    }

    /**
     * Saving a full main squad replaces the cache with all 23 entries, so getSquad("") then
     * returns 23 items until the next load().
     */
    public void saveFullSquad(String name, List squad) {
        SharedPreferences.Editor editor = getPrefs().edit();
        if ("".equals(name)) {
            this.squad = new ArrayList(squad);
        }
        for (int i = 0; i < 23; i++) {
            editor.putInt(squadKey(name, i), (int) squad.get(i));
        }
        editor.commit();
    }

    public int getTwoThousandFortyEight() {
        // The long value is cast to int, and a negative result reads as 0.
        int score = (int) twoThousandFortyEightCounter.getValue();
        return score < 0 ? 0 : score;
    }

    public void setBonus(int bonus) {
        this.bonus = bonus;
        this.saveInt("bonus", bonus);
    }

    public void markShowPcs() {
        this.saveBoolean("showPcs", true);
    }

    public int getDhs() {
        int score = (int) dhsCounter.getValue();
        return score < 0 ? 0 : score;
    }

    public void markYouTubeClicked() {
        this.youTubeClicked = true;
        this.saveBoolean("you_tube_clicked", true);
    }

    public int getMemory() {
        int score = (int) memoryCounter.getValue();
        return score < 0 ? 0 : score;
    }

    public void saveFormation(String widgetName, String formationName) {
        this.saveString(widgetName + "_formation", formationName);
    }

    /**
     * The last-collect time, first-start flag, showPcs flag and formations are read straight from
     * preferences and are not cached.
     */
    public long getLastCollectTime() {
        return this.getPrefs().getLong("lcl", 0);
    }

    public int getClanAge() {
        return clanAge;
    }

    public void setTradeLevel(int tradeLevel) {
        this.tradeLevel = tradeLevel;
        this.saveInt("tradeLevel", tradeLevel);
    }

    public void markRated() {
        this.rated = true;
        this.saveBoolean("rated", true);
    }

    public String getClanBadgeCreator() {
        return clanBadgeCreator;
    }

    /**
     * Values outside 0 to 1000 read as 10.
     */
    public int getHhCounter() {
        int hh = (int) hhCounter.getValue();
        if (hh < 0 || hh > 1000) {
            return 10;
        }
        return hh;
    }

    public void clearSbc(String missionId) {
        this.removeKey("sbc_" + missionId);
    }

    /**
     * The code is generated on the first call and saved, so later calls ignore the Random passed
     * in.
     */
    public String getInvitationCode(Random random) {
        if (invitationCode == null) {
            this.invitationCode = CodeGenerator.generateCode(random);

            this.saveString("invitationCode", invitationCode);
        }

        return invitationCode;
    }

    /**
     * Subtracts from the clamped value. With 20 stored, spending 5 leaves 15, but with 1500 stored
     * the base is 10, leaving 5.
     */
    public void spendHh(int quantity) {
        int newCount = this.getHhCounter() - quantity;
        this.hhCounter.setCount(newCount);

        this.saveString("hhhh", hhCounter.encode());
    }

    public int getKit() {
        return kit;
    }

    public boolean isInstaPackClicked() {
        return instaPackClicked;
    }

    public int getLpFriendly() {
        return lpFriendly;
    }

    public boolean isRated() {
        return rated;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public boolean isYouTubeClicked() {
        return youTubeClicked;
    }

    public int getMatchesBonus() {
        return matchesBonus;
    }

    /**
     * The main squad comes from the cached list, returned as the same object. Other names are read
     * fresh from preferences.
     */
    public List getSquad(String widgetName) {
        if ("".equals(widgetName)) {
            return squad;
        }
        return this.loadSquad(widgetName, this.getPrefs());
    }

    public List getFullSquad(String widgetName) {
        return this.loadFullSquad(widgetName, this.getPrefs());
    }

    public int getOpenedPackCount() {
        return openedPackCount;
    }

    public int getBonus() {
        return bonus;
    }

    public boolean isShowPcs() {
        return this.getPrefs().getBoolean("showPcs", false);
    }

    public String getFormation(String widgetName) {
        return this.getPrefs().getString(widgetName + "_formation", null);
    }

    public int getTradeLevel() {
        return tradeLevel;
    }

    public void incrementOpenedPacks() {
        this.openedPackCount++;
        this.saveInt("openedPackCount", openedPackCount);
    }
}
