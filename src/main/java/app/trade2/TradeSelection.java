package app.trade2;

import app.cards.PackOverrides;
import app.data.Card;

/**
 * Pairs an owned slot with its card; both public fields start as null.
 */
public class TradeSelection {
    public PackOverrides ownedSlot;
    public Card card;
}
