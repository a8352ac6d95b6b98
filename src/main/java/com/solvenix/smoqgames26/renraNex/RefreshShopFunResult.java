package com.solvenix.smoqgames26.renraNex;

/**
 * Answer of canRefreshShop: res 1 when today's free refresh is still open, and the seconds left
 * until the next daily offer.
 */
public class RefreshShopFunResult {
    public int res;
    public long secondsLeft;
}
