/*
 * Plain request holder: the caller fills these public fields and sends them together, and there is
 * no logic here.
 */
package com.solvenix.smoqgames26.champions;

import java.util.List;

/**
 * What addFutChampSquad is sent for the current match.
 */
public class ChampSquadInfo {
    public String matchId;
    public int num;
    public int badgeId;
    public String name;
    public long kitId;
    public long kitCdId;
    public String formation;
    public int overall;
    public List squad;
    public List<Integer> evolutionBuffer;
    public boolean withPro;
}
