package com.solvenix.smoqgames26.champions;

import java.util.List;

/**
 * What addToQueueChampions is sent: the client version and the squad's card ids.
 */
public class ChampQueuePlayer {
    public int version;
    public List squad;
}
