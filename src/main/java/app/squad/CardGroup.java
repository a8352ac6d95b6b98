package app.squad;

import java.util.ArrayList;
import java.util.List;

import app.cards.PackItem;
import app.data.Card;

/**
 * The items one opened pack gave, with count the number of cards asked for.
 */
public class CardGroup {
    public List<PackItem> items = new ArrayList<>();
    public int count;
    public boolean flag;

    public List<PackItem> getItems() {
        return items;
    }

    /** The first item's card, or null. */
    public Card getFirstCard() {
        return items.isEmpty() ? null : items.get(0).card;
    }

    /** True when the pack gave fewer items than asked for. */
    public boolean hasMissing() {
        return items.size() < count;
    }
}
