/*
 * One pack from the check response. It holds the UpgradePack fields plus an optional card type,
 * message image and link, which are imported separately and not copied into the stored pack.
 */
package com.solvenix.smoqgames26.updatechecker;

import com.solvenix.smoqgames26.evolutions.EvolutionGroup;

public class UpgradeRequestPack {

    public int version;
    public int seasonNum;
    public String players;
    public UpgradeRequestCardType cardType;
    public String messageLink;
    public String messageImg;
    public int[] informs;
    public AdditionalSBC[] sbcs;
    public AdditionalObjective[] objs;
    public String caption;
    public EvolutionGroup[] evos;
    public int[] mainCards;
}
