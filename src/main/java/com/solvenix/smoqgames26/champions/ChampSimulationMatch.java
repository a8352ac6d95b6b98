package com.solvenix.smoqgames26.champions;

import java.util.List;

/**
 * The CMatch document of one Champions match. Fields ending in 1 belong to the first player, in 2
 * to the second; result holds the simulated events. res1 and res2 are error codes, 0 or null when
 * fine.
 */
public class ChampSimulationMatch {
    public boolean finished;
    public Integer res1;
    public Integer res2;
    public List<ChampMatchMinute> result;

    public String name1;
    public String name2;
    public int badgeId1;
    public int badgeId2;
    public int form1;
    public int form2;
    public Integer newForm1;
    public Integer newForm2;
    public long kitId1;
    public long kitId2;
    public long kitCdId1;
    public long kitCdId2;
    public String formation1;
    public String formation2;
    public List<Integer> squad1;
    public List<Integer> squad2;
    public List<Integer> evolutionBuffer1;
    public List<Integer> evolutionBuffer2;
    public int wins1;
    public int wins2;
    public int loses1;
    public int loses2;
    public int scored1;
    public int scored2;
    public int diff1;
    public int diff2;
    public Pro pro1;
    public Pro pro2;

    /**
     * A side's pro player, as RenraNexCard.create reads it.
     */
    public static class Pro {
        public int ovr;
        public int attSho;
        public long colors;
        public long parts1;
        public long parts2;
        public long infos;
    }
}
