/*
 * The same fields as TradeResp, plus the sender's trade level.
 */
package com.solvenix.smoqgames26.trading.model;

public class TradeResponse {

    public int num;
    public String matchId;
    public String uid;
    public int tradeLevel;
}
