/*
 * Trade reply fields: a number, a match id and a uid.
 */
package com.solvenix.smoqgames26.trading;

public class TradeResp {

    public int num;
    public String matchId;
    public String uid;
}
