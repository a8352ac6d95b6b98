/*
 * Holds one opponent's rank data together with a flag that marks whether the entry is selected.
 */
package com.solvenix.smoqgames26.champions;

import com.solvenix.smoqgames26.match.RankTables.RankInfo;

public class ChampionsEntry {
    public RankInfo opponent;
    public boolean selected;
    public ChampionsEntry(RankInfo opponent){
        this.opponent = opponent;
    }
}
