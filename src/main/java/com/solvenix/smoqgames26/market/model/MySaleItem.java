/*
 * Plain holder for a sale: item id, buyer uid, item guid, price.
 */
package com.solvenix.smoqgames26.market.model;

public class MySaleItem {
    public int itemId;
    public String buyerUid;
    public String itemGuid;
    public int price;
}
