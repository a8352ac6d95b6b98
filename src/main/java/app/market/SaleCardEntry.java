/*
 * Plain holder for one card on sale, read by MySaleCardAdapter to draw its cell.
 */
package app.market;

import app.cards.PackOverrides;
import app.data.Card;

public class SaleCardEntry {
    public Card card;
    public int price;
    public PackOverrides sale;
    public boolean sold;
    public String guid;
}
