/*
 * Shows up to nine pack result slots inside a container view, each slot found by a fixed view id.
 * Callers pass the items and an optional click listener. Each item is drawn as either a card or a
 * badge through CardViewHelper, and a click reports the slot's index through OnSlotClickListener.
 * Slots are then hidden one at a time, and their state is read back from the views' visibility.
 */
package app.cards;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.smoqgames.smoqgames26.R;

import java.util.List;

import app.core.CardViewHelper;
import app.core.MainActivity;
import app.data.Badge;
import app.data.Card;

public class CardSlotPanel implements CardSlotsView {

    private static final int[] cardSlotIds;
    private final MainActivity activity;
    private ViewGroup[] cardSlots;
    private final ViewGroup container;
    private final SquadManager owner;

    public CardSlotPanel(SquadManager owner, ViewGroup cardSlots, Activity activity) {
        this.cardSlots = new ViewGroup[cardSlotIds.length];
        this.owner = owner;
        this.container = cardSlots;
        this.activity = (MainActivity) activity;
        // Looks up all nine ids in the given container; if the layout lacks one, that slot stays
        // null and fails when it is first used.
        for (int i = 0; i < 9; i++) {
            this.cardSlots[i] = cardSlots.findViewById(cardSlotIds[i]);
        }
    }

    @Override
    public void clear() {
    }

    @Override
    public void showCards(List<PackItem> pickedCards, OnSlotClickListener listener) {
        // With fewer than nine items the later slots are left as they were, neither hidden nor
        // cleared.
        for (int i = 0; i < 9; i++) {
            if (pickedCards.size() > i) {
                showCard(pickedCards.get(i), i, listener);
            }
        }
    }

    @Override
    public void showCard(PackItem pickedCard, int slotNumber, OnSlotClickListener listener) {
        ViewGroup slot = this.cardSlots[slotNumber];
        slot.setVisibility(View.VISIBLE);
        // Old contents are removed first, so repeated calls for one slot replace its views instead
        // of stacking them; an item with neither a card nor a pack leaves the slot visible but
        // empty.
        slot.removeAllViews();
        if (pickedCard.hasCard()) {
            Card card = pickedCard.card;
            CardViewHelper.addSbCardOpened(this.activity, this.owner, card, slot, pickedCard.isLocked(), pickedCard.locked);
        } else if (pickedCard.hasPack()) {
            Badge badge = pickedCard.pack;
            CardViewHelper.addSbBadgeOpened(this.activity, slot, badge, pickedCard.locked);
        }
        // With a null listener, any click listener set earlier on this slot stays attached.
        if (listener != null) {
            slot.setOnClickListener(view -> CardSlotPanel.notifyClick(listener, slotNumber, view));
        }
    }

    private static void notifyClick(OnSlotClickListener listener, int slotNumber, View view) {
        listener.onSlotClick(slotNumber);
    }

    @Override
    public boolean hideSlot(int index, boolean reverse) {
        if (this.cardSlots[index].getVisibility() != View.VISIBLE) {
            return false;
        }
        // INVISIBLE keeps the slot's space in the layout, and the return value tells the caller
        // whether anything changed.
        this.cardSlots[index].setVisibility(View.INVISIBLE);
        return true;
    }

    @Override
    public boolean isSlotVisible(int index) {
        return this.cardSlots[index].getVisibility() == View.VISIBLE;
    }

    static {
        // The array position equals the slot index, so slot 0 is R.id.card1 and slot 8 is
        // R.id.card9.
        int[] iArr = new int[9];
        iArr[0] = R.id.card1;
        iArr[1] = R.id.card2;
        iArr[2] = R.id.card3;
        iArr[3] = R.id.card4;
        iArr[4] = R.id.card5;
        iArr[5] = R.id.card6;
        iArr[6] = R.id.card7;
        iArr[7] = R.id.card8;
        iArr[8] = R.id.card9;
        cardSlotIds = iArr;
    }
}
