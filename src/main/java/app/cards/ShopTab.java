/*
 * Enum listing five shop tabs, from the main shop to reward video.
 */
package app.cards;

public enum ShopTab {
    SHOP, LIGHTNING_ROUND, LIGHTNING_ROUND_CLAN, MY_PACKS, REWARD_VIDEO
}
