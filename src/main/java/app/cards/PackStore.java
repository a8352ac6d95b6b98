package app.cards;

import app.squad.CardGroup;

import java.util.List;

/**
 * Pack inventory operations. selectSlot takes a position, and hasSelection and clearSelection
 * report and reset that selection.
 */
public interface PackStore {

    boolean isLoaded();
    SquadManager getPackList();
    void addPack(PackConfig cardPack);
    void removeItem(PackItem item);
    CardGroup getAdapterHelper();
    void selectSlot(int position);
    boolean hasSelection();
    void clearSelection();
    void refreshAll();
    boolean canClaim();
    int countPacks(List list);
    boolean isFull();
    void clearPacks();
    void sort();
    void reload();
    boolean isEmpty();
}
