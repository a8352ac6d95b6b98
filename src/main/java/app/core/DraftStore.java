/*
 * Keeps the state of a draft in SharedPreferences through the PreferencesBase helpers, with each
 * stored value mirrored in a field. load() rebuilds every field from the stored keys. Each setter
 * updates its field and writes its key. addPick appends one pair of values at the next index of
 * list1 and list2 and may move the state to 3. reset puts the draft values back to their defaults
 * but leaves ticket and botEnabled as they are. addPick and load keep list1 and list2 the same
 * length.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import app.common.PreferencesBase;

public class DraftStore extends PreferencesBase {
    private int seed;
    public List squad = new ArrayList();
    private String formation;
    private int state;
    public List list1 = new ArrayList();
    public List list2 = new ArrayList();
    private int manager;
    private String ticket;
    private boolean botEnabled;

    public DraftStore(Context context) {
        super(context);
    }

    private String list1Key(int pos) {
        return "draftList1_" + pos;
    }

    private String list2Key(int pos) {
        return "draftList2_" + pos;
    }

    private String squadKey(int pos) {
        return "draftSquad_" + pos;
    }

    public void setSeed(int seed) {
        this.seed = seed;
        putInt("draftSeed", seed);
    }

    public void setSquad(List squad) {
        SharedPreferences.Editor editor = this.getPreferences().edit();
        this.squad = new ArrayList(squad);

        // Indexes 0 to 22 are read, so the list needs at least 23 elements; a shorter list throws
        // after the field has already been replaced, and nothing is committed.
        for (int i = 0; i < 23; ++i) {
            editor.putInt(this.squadKey(i), ((Integer) squad.get(i)).intValue());
        }

        // commit writes all 23 squad keys in one synchronous batch.
        editor.commit();
    }

    public void setFormation(String formation) {
        this.formation = formation;
        this.putString("draftFormation", formation);
    }

    public void setState(int state) {
        this.state = state;
        putInt("draftState", state);
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
        this.putString("ticket", ticket);
    }

    @Override
    public void load() {
        SharedPreferences prefs = this.getPreferences();
        this.botEnabled = prefs.getBoolean("draft_bot", false);
        this.state = prefs.getInt("draftState", 0);
        // When no ticket is stored, a new random UUID is used but not written, so each load
        // produces a different value until setTicket stores one.
        this.ticket = prefs.getString("ticket", UUID.randomUUID().toString());
        this.list1 = new ArrayList();
        this.list2 = new ArrayList();

        int i;
        int value;
        String key;
        // Pairs are read until the first index where either key is missing (-1), with at most 4
        // pairs, so both lists always get the same length; for example, with both keys stored for
        // 0 and 1 but not for 2, two pairs are loaded.
        for (i = 0; i < 4; ++i) {
            key = this.list1Key(i);
            String key2 = this.list2Key(i);
            value = prefs.getInt(key, -1);
            int value2 = prefs.getInt(key2, -1);
            if (value == -1 || value2 == -1) {
                break;
            }

            this.list1.add(Integer.valueOf(value));
            this.list2.add(Integer.valueOf(value2));
        }

        this.squad = new ArrayList();
        // Only the presence of the first squad key decides the shape: a stored squad gives 23
        // entries, with absent ones as 0, and otherwise 11 zeros are used.
        if (prefs.contains(this.squadKey(0))) {
            for (i = 0; i < 23; ++i) {
                value = prefs.getInt(this.squadKey(i), 0);
                this.squad.add(Integer.valueOf(value));
            }
        } else {
            for (i = 0; i < 11; ++i) {
                this.squad.add(Integer.valueOf(0));
            }
        }

        this.formation = prefs.getString("draftFormation", (String) null);
        // A seed of -1 means no seed; reset writes the same value.
        this.seed = prefs.getInt("draftSeed", -1);
        this.manager = prefs.getInt("draftManager", 0);
    }

    public void addPick(int pos1, int pos2) {
        SharedPreferences.Editor editor = this.getPreferences().edit();
        // The new pair goes at the index after the pairs already held, so its keys follow the
        // loaded ones.
        int index = this.list1.size();
        editor.putInt(this.list1Key(index), pos1);
        editor.putInt(this.list2Key(index), pos2);
        this.list1.add(Integer.valueOf(pos1));
        this.list2.add(Integer.valueOf(pos2));
        // The state becomes 3 when the second value exceeds the first or when the fourth pair is
        // added; for example, picks (2,1) then (1,3) end at the second pick because 3 > 1.
        if (pos2 > pos1 || index + 1 >= 4) {
            this.state = 3;
            editor.putInt("draftState", 3);
        }

        editor.commit();
    }

    public void reset() {
        this.setState(0);
        this.remove(list1Key(0));
        this.remove(list1Key(1));
        this.remove(list1Key(2));
        this.remove(list1Key(3));
        this.list1.clear();
        this.remove(list2Key(0));
        this.remove(list2Key(2));
        this.remove(list2Key(1));
        this.remove(list2Key(3));
        this.list2.clear();
        this.setFormation(null);
        this.setManager(0);
        // clearSquad writes 23 zeros rather than removing the keys, so a later load finds the
        // first key and returns 23 zeros, not 11.
        this.clearSquad();
        this.setSeed(-1);
    }

    public void clearSquad() {
        SharedPreferences.Editor editor = this.getPreferences().edit();
        this.squad = new ArrayList();

        for (int i = 0; i < 23; ++i) {
            this.squad.add(Integer.valueOf(0));
            editor.putInt(this.squadKey(i), 0);
        }

        editor.commit();
    }

    public boolean isBotEnabled() {
        return botEnabled;
    }

    public int getManager() {
        return manager;
    }

    public List getList1() {
        return list1;
    }

    public List getList2() {
        return list2;
    }

    public int getSeed() {
        return seed;
    }

    public List getSquad() {
        return squad;
    }

    public String getFormation() {
        return formation;
    }

    public int getState() {
        return state;
    }

    /**
     * This count is valid for both lists only because addPick and load keep them equal in length.
     */
    public int getPickCount() {
        return this.getList1().size();
    }

    public int getLastPickSide() {
        int count = this.getPickCount();
        // Compares the last pair: with 2 picks, a last pair of (5,3) gives 2, while (3,5) or (4,4)
        // gives 1; no picks gives 0.
        return count == 0 ? 0 : (((Integer) this.getList1().get(count - 1)).intValue() > ((Integer) this.getList2().get(count - 1)).intValue() ? count : count - 1);
    }

    public void setBotEnabled(boolean botEnabled) {
        this.botEnabled = botEnabled;
        putBoolean("draft_bot", botEnabled);
    }

    public void setManager(int manager) {
        this.manager = manager;
        putInt("draftManager", manager);
    }
}
