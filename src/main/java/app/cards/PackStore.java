package app.cards;

import app.squad.CardGroup;

import java.util.List;

/**
 * What the pack result screen needs from the page that opened the pack.
 */
public interface PackStore {

    boolean canSkip();
    SquadManager getSquadManager();
    void openPackWith(PackConfig cardPack);
    void storeItem(PackItem item);
    CardGroup getAdSource();
    void quickSell(int coins);
    boolean isAutoOpen();
    boolean isSelected();
    void backToPackList();
    void openMyCards();
    int sumRating(List list);
    boolean isClubFull();
    void openPack();
    void openPackAgain();
    void openStarterBadges();
    boolean isNotEnoughCoins();
    boolean showAd();
}
