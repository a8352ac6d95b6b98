package com.solvenix.smoqgames26.clans;

import java.util.Map;

/**
 * One document of ClanLog/<clanId>/Log. id is the document id, set after reading; date is epoch
 * milliseconds; reactions maps each emoji to its count.
 */
public class ClanLogData {
    public String id;
    public int actionNum;
    public int donated;
    public String lgn1;
    public String lgn2;
    public long date;
    public String msg;
    public String memberId;
    public Map<String, Integer> reactions;
    public String clrLgn;
    public int daysL;
}
