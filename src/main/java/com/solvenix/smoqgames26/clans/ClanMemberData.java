package com.solvenix.smoqgames26.clans;

/**
 * One clan member as the clan functions return it. Dates are epoch milliseconds.
 */
public class ClanMemberData {
    String memberId;
    String lgn;
    boolean me;
    int role;
    long joinDate;
    long lastActiveDate;
    int donated;
    int wins;
    int scored;
    int diff;
}
