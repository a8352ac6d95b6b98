/*
 * Stored form of one update pack. UpdateCheckerService copies these fields from an
 * UpgradeRequestPack, serialises the object with Gson and saves it by version.
 */
package com.solvenix.smoqgames26.updatechecker;

import com.solvenix.smoqgames26.evolutions.EvolutionGroup;

public class UpgradePack {

    public int version;
    public int seasonNum;
    public String players;
    public int[] informs;
    public AdditionalSBC[] sbcs;
    public AdditionalObjective[] objs;
    public String caption;
    public EvolutionGroup[] evos;
    public int[] mainCards;
}
