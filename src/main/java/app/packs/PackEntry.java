/*
 * Plain holder pairing a pack config with an item id and count.
 */
package app.packs;

import app.cards.PackConfig;

public class PackEntry {

    public Integer itemId;
    public PackConfig card;
    public int count;

}
