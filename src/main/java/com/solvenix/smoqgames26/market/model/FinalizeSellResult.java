/*
 * Pairs a res code with a price, both plain public int fields.
 */
package com.solvenix.smoqgames26.market.model;

public class FinalizeSellResult {
    public int res;
    public int price;
}
