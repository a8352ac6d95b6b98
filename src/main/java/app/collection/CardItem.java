/*
 * Holds a Badge together with an integer count for one list item.
 */
package app.collection;

import app.data.Badge;

public class CardItem {
    public Badge card;
    public int count;
}
