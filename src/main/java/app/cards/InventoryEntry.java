/*
 * Inventory slot whose kind comes from whether it holds a Badge: CLUB when item is set, otherwise
 * CHANGE_POS.
 */
package app.cards;

import app.data.Badge;

import com.solvenix.smoqgames26.cards.InventoryItemKind;

public class InventoryEntry {
    public boolean locked;
    public Badge item;
    public int amount;

    /**
     * Returns item.id; throws when item is null, since the kind is then CHANGE_POS.
     */
    public int getItemId() {
        switch (getKind()) {
            case CLUB:
                return item.id;
            default:
                throw new RuntimeException("Error in kind");
        }
    }

    public InventoryItemKind getKind() {
        if (item != null) return InventoryItemKind.CLUB;
        return InventoryItemKind.CHANGE_POS;
    }


    /**
     * The type id follows the derived kind, so setting or clearing item changes it.
     */
    public int getTypeId() {
        return getKind().itemKindToTypeId();
    }
}
