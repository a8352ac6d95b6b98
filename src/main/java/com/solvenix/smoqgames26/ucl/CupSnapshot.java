/*
 * Package-private holder for a cup's seed, round list and score map. The constructor stores the
 * given references as they are.
 */
package com.solvenix.smoqgames26.ucl;

import java.util.List;
import java.util.Map;

public class CupSnapshot {
    int seed;
    List rounds;
    Map scores;

    public CupSnapshot(int seed, List matches, Map scores) {
        this.seed = seed;
        this.rounds = matches;
        this.scores = scores;
    }
}
