/*
 * A grid row: a title divider when cards is null, otherwise one to three cards.
 */
package cardgrid;

import java.util.List;

public class CardRow {
    public String title;
    public List cards;

    public CardRow(String title, List cards) {
        this.title = title;
        this.cards = cards;
    }
}
