/*
 * Shows pack results in a RecyclerView and hides slots once they are claimed. showCards must run
 * first: it creates the adapter that clear, hideSlot and showCard refresh, and until then that
 * adapter is null. For each row the adapter calls back into bindRow, which uses the row position
 * as the id checked against claimedIds and then draws either a card or a badge.
 */
package app.cards;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.core.CardViewHelper;
import app.core.MainActivity;
import app.data.Badge;
import app.data.Card;

public class PackSelectionView implements CardSlotsView {
    private CardListAdapter adapter;
    private final RecyclerView recyclerView;
    private final SquadManager store;
    private final MainActivity activity;
    /**
     * Ids of hidden slots. Only hideSlot adds to it and nothing removes from it, so a hidden slot
     * stays hidden for this view's lifetime.
     */
    private Set claimedIds = new HashSet();

    public PackSelectionView(SquadManager store, RecyclerView recyclerView, Activity activity) {
        this.store = store;
        this.recyclerView = recyclerView;
        this.activity = (MainActivity) activity;
    }

    private void bindRow(CardListAdapter.CardViewHolder holder, PackItem item, int index) {
        if (isSlotVisible(index)) {
            holder.container.setVisibility(View.VISIBLE);
            renderContent(item, index, null, (ViewGroup) holder.itemView);
        } else {
            // INVISIBLE keeps the row's space, so the other rows do not shift position.
            holder.container.setVisibility(View.INVISIBLE);
        }
    }

    private void renderContent(PackItem item, int index, OnSlotClickListener onSlotClickListener, ViewGroup viewGroup) {
        // Cleared first because RecyclerView reuses row views, and views from a previous binding
        // would otherwise remain.
        viewGroup.removeAllViews();
        if (item.hasCard()) {
            Card card = item.card;
            CardViewHelper.addSbCardOpened(this.activity, this.store, card, viewGroup, item.isLocked(), item.locked);
        } else if (item.hasPack()) {
            Badge badge = item.pack;
            CardViewHelper.addSbBadgeOpened(this.activity, viewGroup, badge, item.locked);
        }
    }

    @Override
    public void clear() {
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public boolean hideSlot(int id, boolean refresh) {
        // Returns true only on the first call for an id; repeat calls return false without
        // refreshing.
        boolean visible = !claimedIds.contains(id);
        if (visible) {
            claimedIds.add(id);
            if(refresh) {
                this.adapter.notifyDataSetChanged();
            }
        }
        return visible;
    }

    @Override
    public boolean isSlotVisible(int id) {
        return !claimedIds.contains(id);
    }

    @Override
    public void showCards(List list, OnSlotClickListener onSlotClickListener) {
        adapter = new CardListAdapter(list, activity, new CardListAdapter.CardListener() {
            @Override
            public void onItemClick(View view, int i) {
                onSlotClickListener.onSlotClick(i);
            }
            @Override
            public void onCardBound(CardListAdapter.CardViewHolder holder, PackItem item, int index) {
                bindRow(holder, item, index);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showCard(PackItem item, int index, OnSlotClickListener onSlotClickListener) {
        // Ignores the item and index and redraws every row.
        adapter.notifyDataSetChanged();
    }
}
