/*
 * Contract for selling one inventory entry and for a follow-up refresh.
 */
package app.cardactions;

import app.cards.InventoryEntry;

public interface ItemSeller {
    void refresh();

    void sellItem(InventoryEntry inventoryEntry);
}
