/*
 * Holds a res code and a price as two public int fields.
 */
package com.solvenix.smoqgames26.market.model;

public class BuyItemResult {
    public int res;
    public int price;
}
