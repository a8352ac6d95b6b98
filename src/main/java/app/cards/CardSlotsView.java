/*
 * Abstracts the display of pack results: show items in indexed slots, then check or hide single
 * slots.
 */
package app.cards;

import java.util.List;

public interface CardSlotsView {
    void clear();

    boolean hideSlot(int i, boolean z);

    boolean isSlotVisible(int i);

    void showCard(PackItem packItem, int i, OnSlotClickListener onSlotClickListener);

    void showCards(List<PackItem> list, OnSlotClickListener onSlotClickListener);
}
