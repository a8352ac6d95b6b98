package com.solvenix.smoqgames26.champions;

import java.util.Map;

/**
 * Reply of addToQueueChampions. res 0 means queued, with the response document key and the random
 * number that cancels the entry; res 6 brings per-card states in squadMap.
 */
public class ChampAddToQueueResponse {
    public int res;
    public String responseKey;
    public int rand;
    public Map<Integer, Integer> squadMap;
}
