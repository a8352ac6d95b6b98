/*
 * The parsed reply of the round check: whether a round runs, its id, its duration and its packs.
 */
package com.solvenix.smoqgames26.lighting;

import java.util.List;

public class LightingRoundResult {
    public boolean inLightingRound;
    public boolean hasNeverVersion;
    public String roundId;
    public int remaining;
    public List<LightingRoundPack> packs;
}
