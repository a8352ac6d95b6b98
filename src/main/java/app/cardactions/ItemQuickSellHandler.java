/*
 * Quick-sells inventory entries for the host activity. A sale goes through only when the card
 * manager's hasClubMembers accepts the entry's amount; then Badge.getSellPrice of the entry's item
 * is credited with the QUICK_SELL reason and lockCard is called with that amount.
 */
package app.cardactions;

import app.cards.InventoryEntry;
import app.cards.SquadManager;
import app.core.CoinChangeReason;
import app.core.MainActivity;
import app.data.Badge;

public class ItemQuickSellHandler implements ItemSeller {
    private SquadManager ownedItems;
    private MainActivity host;

    public ItemQuickSellHandler(MainActivity host2) {
        this.host = host2;
        this.ownedItems = host2.getAppComponent().getCardManager();
    }

    @Override
    public void refresh() {
        refreshHost();
    }

    @Override
    public void sellItem(InventoryEntry ownedCard) {
        quickSellItem(ownedCard);
    }

    public void quickSellItem(InventoryEntry inventoryEntry) {
        if (this.ownedItems.hasClubMembers(inventoryEntry.amount)) {
            this.host.addReward(Badge.getSellPrice(inventoryEntry.item), CoinChangeReason.QUICK_SELL);
            this.ownedItems.lockCard(inventoryEntry.amount);
        }
    }

    /**
     * Redraws the host's coin label after sales.
     */
    public void refreshHost() {
        this.host.refreshCoinsLabel();
    }
}
