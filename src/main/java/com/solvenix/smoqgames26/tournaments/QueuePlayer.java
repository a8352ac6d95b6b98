/*
 * A Firestore-mapped record of a player entry. @PropertyName binds each field to a short document
 * key, e.g. teamName to "n". It holds kit ids, team name, formation, player and evolution lists,
 * uid, a tournament number, a flag, the pro fields and a seed.
 */
package com.solvenix.smoqgames26.tournaments;

import com.google.firebase.firestore.PropertyName;

import java.util.List;

public class QueuePlayer {
    @PropertyName("k2")
    public long kitCdId;
    @PropertyName("k")
    public long kitId;
    @PropertyName("n")
    public String teamName;
    @PropertyName("f")
    public String formation;
    @PropertyName("p")
    public List<Integer> players;
    @PropertyName("ev")
    public List<Integer> evolutionBuffer;
    @PropertyName("u")
    public String uid;
    @PropertyName("t")
    public int tournamentNum;
    @PropertyName("c")
    public int flag;

    @PropertyName("pi")
    public String proInfos;

    /**
     * proOverall is a boxed Integer, so it stays null when the document lacks "po". The int fields
     * stay 0 in that case.
     */
    @PropertyName("po")
    public Integer proOverall;

    @PropertyName("pn")
    public int proNationId;
    @PropertyName("ps")
    public int proSho;

    @PropertyName("pc")
    public String proColors;

    @PropertyName("pp1")
    public String proParts1;
    @PropertyName("pp2")
    public String proParts2;

    @PropertyName("seed")
    public int seed;
}
