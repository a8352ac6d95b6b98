/*
 * Contract used by buys: transfer grants the item, getPrice prices it.
 */
package app.market;

public interface ItemTransfer {
    void transfer(Object itemInfo);

    int getPrice(Object itemInfo);
}
