/*
 * Keeps the pro player's local state in the preference store from PreferencesBase: the point
 * balance, which the coin accessors share, experience, skill tree bits, the card's packed words,
 * the daily shop offer and the part inventory. Parts are stored as comma-joined "typeId:itemId"
 * codes and resolved back through RenraNexPartCatalog. getStats and setStats turn the inventory
 * into two packed longs for the server and back. Every write goes through apply.
 */
package renranex.parts;

import android.content.Context;
import android.content.SharedPreferences;

import app.common.PreferencesBase;

import com.solvenix.smoqgames26.renraNex.RenraNexCard;
import com.solvenix.smoqgames26.renraNex.RenraNexPartType;

import java.util.Calendar;

/**
 * Local pro player state, kept in its preference store: points, experience, rating, the six shop
 * items of the day and the part inventory. Points are also called coins (clan donations).
 */
public class InventoryData extends PreferencesBase {
    /**
     * Caps the shop offer and the packed inventory at six entries, three per long.
     */
    private static final int INVENTORY_SLOTS = 6;

    public InventoryData(Context context) {
        super(context);
    }

    public long getPoints() {
        return getPreferences().getLong("points", 0L);
    }

    /**
     * The new balance is the stored balance plus the argument. A null argument throws on unboxing.
     */
    public void addPoints(Integer points) {
        getPreferences().edit().putLong("points", getPoints() + points).apply();
    }

    /**
     * Takes the point balance the server answered a shop call with.
     */
    public void removeItem(int remainingPoints) {
        // The balance is overwritten, not reduced. The int argument is widened to the stored long.
        getPreferences().edit().putLong("points", remainingPoints).apply();
    }

    public long getCoins() {
        return getPoints();
    }

    public void setCoins(long coins) {
        getPreferences().edit().putLong("points", coins).apply();
    }

    public int getExp() {
        return getPreferences().getInt("exp", 0);
    }

    public void addExp(Integer exp) {
        getPreferences().edit().putInt("exp", getExp() + exp).apply();
    }

    public void setExp(int exp) {
        getPreferences().edit().putInt("exp", exp).apply();
    }

    public void setPoints(long points) {
        getPreferences().edit().putLong("points", points).apply();
    }

    /**
     * Bought nodes of a skill branch (1 to 6), one bit per node.
     */
    public long getSkillTree(int branch) {
        return getPreferences().getLong("skill_tree" + branch, 0L);
    }

    public void setSkillTree(int branch, long nodes) {
        getPreferences().edit().putLong("skill_tree" + branch, nodes).apply();
    }

    public long getRating() {
        // The rating is stored with putInt under "ovr" and widened to long here. It reads 0 when
        // no card is set.
        return getPreferences().getInt("ovr", 0);
    }

    public void setRenraNex(RenraNexCard card) {
        SharedPreferences.Editor editor = getPreferences().edit();
        // A null card removes all five keys, so getRating falls back to 0.
        if (card == null) {
            editor.remove("ovr").remove("parts1").remove("parts2").remove("colors").remove("infos");
        } else {
            RenraNexData data = card.getRenraNexData();
            editor.putInt("ovr", card.ovr).putLong("parts1", data.parts1).putLong("parts2", data.parts2)
                    .putLong("colors", data.colors).putLong("infos", data.infos);
        }
        editor.apply();
    }

    /**
     * The shop offer is replaced once a day: true when the stored items are from an earlier day.
     */
    public boolean needsRefresh() {
        // The default -1 never equals today(), so a store that has never been given items always
        // needs a refresh.
        return getPreferences().getInt("items_day", -1) != today();
    }

    private static int today() {
        Calendar calendar = Calendar.getInstance();
        // Day 45 of a year gives year * 1000 + 45. The day of the year never reaches 1000, so two
        // different days never give the same number.
        return calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);
    }

    public CardItem[] getItems() {
        CardItem[] items = new CardItem[INVENTORY_SLOTS];
        // An empty string splits into one empty code, which decode turns into null. Codes past the
        // sixth are ignored, and codes that are missing leave their slots null.
        String[] codes = getPreferences().getString("items", "").split(",");
        for (int i = 0; i < items.length && i < codes.length; i++) {
            items[i] = decode(codes[i]);
        }
        return items;
    }

    public void setItems(CardItem[] items) {
        getPreferences().edit().putString("items", encode(items)).putInt("items_day", today()).apply();
    }

    public InventoryList getParts() {
        InventoryList list = new InventoryList();
        // A code's position in the string is its slot index, so empty codes keep the later parts
        // in their slots.
        String[] codes = getPreferences().getString("parts", "").split(",");
        for (int i = 0; i < codes.length; i++) {
            CardItem item = decode(codes[i]);
            if (item != null) {
                list.setPartAt(item, i);
            }
        }
        return list;
    }

    public void setParts(InventoryList parts) {
        // Every slot is written, and a null slot becomes an empty code, so the slot layout
        // survives a round trip through getParts.
        CardItem[] items = new CardItem[parts.slotCount()];
        for (int i = 0; i < items.length; i++) {
            items[i] = parts.get(i);
        }
        getPreferences().edit().putString("parts", encode(items)).apply();
    }

    public InventoryList getInventory() {
        return getParts();
    }

    public void setInventory(InventoryList inventory) {
        setParts(inventory);
    }

    /**
     * The inventory in the server's form: three slots per long, 16 bits each ((type id + 1) << 8
     * | part id, 0 for an empty slot).
     */
    public InventoryData2 getStats() {
        InventoryData2 data = new InventoryData2();
        InventoryList parts = getParts();
        int filled = 0;
        // Empty slots are skipped, so the packed form is compacted: parts move to the lowest
        // positions, and their slot indices are lost.
        for (int i = 0; i < parts.slotCount() && filled < INVENTORY_SLOTS; i++) {
            CardItem item = parts.get(i);
            if (item == null) {
                continue;
            }
            // Type id 2 with item id 7 gives (3 << 8) | 7 = 0x0307. The +1 keeps a part of type 0
            // from reading as an empty slot. The mask keeps only the low 8 bits of the item id.
            long code = ((long) (item.type.getId() + 1) << 8) | (item.itemId & 0xFF);
            if (filled < 3) {
                // Parts 0 to 2 take bits 0-15, 16-31 and 32-47 of the first long. Parts 3 to 5
                // take the same bits of the second long.
                data.inventoryParts1 |= code << (16 * filled);
            } else {
                data.inventoryParts2 |= code << (16 * (filled - 3));
            }
            filled++;
        }
        return data;
    }

    /**
     * Replaces the inventory with the server's packed words.
     */
    public void setStats(long inventoryParts1, long inventoryParts2) {
        InventoryList list = new InventoryList();
        for (int i = 0; i < INVENTORY_SLOTS; i++) {
            // Slot i reads 16 bits at offset 16 * (i % 3), from the first long when i is below 3
            // and from the second long otherwise.
            long word = i < 3 ? inventoryParts1 : inventoryParts2;
            int code = (int) ((word >> (16 * (i % 3))) & 0xFFFF);
            // This reverses getStats: the low byte is the part id and the high byte minus one is
            // the type id. A null lookup result is skipped.
            CardItem item = code == 0 ? null : RenraNexPartCatalog.findPartByIdAndTypeId(code & 0xFF, (code >> 8) - 1);
            if (item != null) {
                // The list is new, so add appends, and the rebuilt list has no gaps.
                list.add(item);
            }
        }
        // The whole stored inventory is replaced, along with any slot layout it had.
        setParts(list);
    }

    private static String encode(CardItem[] items) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < items.length; i++) {
            if (i > 0) {
                builder.append(',');
            }
            // A null slot leaves an empty field between its commas.
            if (items[i] != null) {
                builder.append(items[i].type.getId()).append(':').append(items[i].itemId);
            }
        }
        return builder.toString();
    }

    private static CardItem decode(String code) {
        int separator = code.indexOf(':');
        if (separator < 0) {
            return null;
        }
        // An id that is not a number throws NumberFormatException. A null type gives a null part.
        RenraNexPartType type = RenraNexPartType.getPartTypeFromId(Integer.parseInt(code.substring(0, separator)));
        return type == null ? null : RenraNexPartCatalog.findPartByIdAndType(Integer.parseInt(code.substring(separator + 1)), type);
    }
}
