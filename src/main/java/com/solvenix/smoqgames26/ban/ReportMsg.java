/*
 * Data holder for one reported message with count and clanId.
 */
package com.solvenix.smoqgames26.ban;

public class ReportMsg {
    public String msg;

    public int cnt;

    public String clanId;
}
