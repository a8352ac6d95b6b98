package app.trade2;

import app.cards.PackOverrides;
import app.data.Card;

/**
 * Pairs an inventory entry with its card; both public fields start as null.
 */
public class TradeSelection {
    public PackOverrides inventoryItem;
    public Card card;
}
