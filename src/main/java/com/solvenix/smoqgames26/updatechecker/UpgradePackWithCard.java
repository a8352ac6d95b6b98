/*
 * Pairs an UpgradePack with its transformed AdditionalCardType.
 */
package com.solvenix.smoqgames26.updatechecker;

public class UpgradePackWithCard {
    public UpgradePack upgradePack;
    public AdditionalCardType cardTypeTransformed;

}
