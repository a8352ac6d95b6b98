/*
 * Quick-sells owned cards for the host activity. A sale goes through only when the card manager's
 * hasCard accepts the entry's count value; then the entry's price is credited with the QUICK_SELL
 * reason and removeCard is called with that same value.
 */
package app.cardactions;

import app.cards.PackOverrides;
import app.cards.SquadManager;
import app.core.CoinChangeReason;
import app.core.MainActivity;

public class CardQuickSellListener implements CardSeller {
    private SquadManager ownedCards;
    private MainActivity host;

    public CardQuickSellListener(MainActivity host2) {
        this.host = host2;
        this.ownedCards = host2.getAppComponent().getCardManager();
    }

    @Override
    public void refresh() {
        refreshHost();
    }

    @Override
    public void sellCard(PackOverrides ownedCard) {
        quickSellCard(ownedCard);
    }

    public void quickSellCard(PackOverrides ownedCard) {
        if (this.ownedCards.hasCard(ownedCard.count)) {
            this.host.addReward(ownedCard.getPrice(), CoinChangeReason.QUICK_SELL);
            this.ownedCards.removeCard(ownedCard.count);
        }
    }

    /**
     * Redraws the host's coin label after sales.
     */
    public void refreshHost() {
        this.host.refreshCoinsLabel();
    }
}
