/*
 * Grid adapter that shows card slots as cells and, once selection mode is on, a checkbox per cell
 * that shows whether the card is in a shared set. Selection mode is off while the set is null and
 * turns on when enableSelection or selectSingle creates it. The methods that read or change the
 * set need it to be non-null. getView binds each cell and ends in updateCheckbox, while toggleCard
 * refreshes only the tapped cell instead of redrawing the grid.
 */
package app.trade2;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.smoqgames.smoqgames26.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.cards.PackOverrides;
import app.cards.SquadManager;
import app.core.CardViewHelper;
import app.core.GridSizing;
import app.core.MainActivity;

public class CardSelectionAdapter extends BaseAdapter {
    private List cards;
    private GridView gridView;
    private Activity activity;
    private LayoutInflater inflater;
    /**
     * Chosen cards; null means selection mode is off and every checkbox is hidden.
     */
    private Set<PackOverrides> selected;

    public CardSelectionAdapter(GridView gridView, List cards, Activity activity, LayoutInflater inflater) {
        this.gridView = gridView;
        this.cards = cards;
        this.activity = activity;
        this.inflater = inflater;
        this.selected = null;
    }

    public int getCount() {
        return cards.size();
    }

    public Object getItem(int position) {
        return cards.get(position);
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused; a new one is inflated only when the grid hands none back.
        ViewGroup cv = (ViewGroup) convertView;
        if (cv == null) {
            cv = (ViewGroup) inflater.inflate(R.layout.cell_sb_card_selection, parent, false);
        }
        GridSizing.setHeightRatioSmall(cv, gridView);

        PackOverrides card = (PackOverrides) cards.get(position);
        MainActivity ma = (MainActivity) activity;
        SquadManager squadManager = ma.getAppComponent().getCardManager();
        CardViewHelper.bindSbCardWithStar(activity, squadManager, card, cv);

        ImageView lock = (ImageView) cv.findViewById(R.id.circle);
        // The lock marker is looked up by id and skipped when the cell has no such view.
        if (lock != null) {
            if (card.isLocked) {
                lock.setVisibility(View.VISIBLE);
                lock.setImageResource(R.drawable.market_circle);
            } else {
                lock.setVisibility(View.GONE);
            }
        }

        updateCheckbox(cv, card);
        return cv;
    }

    public void updateCheckbox(ViewGroup cell, PackOverrides card) {
        ImageView checkbox = (ImageView) cell.findViewById(R.id.checkbox);
        // A checkbox appears only in selection mode and only for selectable cards; its image
        // follows membership in the set.
        if (selected == null || !isSelectable(card)) {
            checkbox.setVisibility(View.GONE);
        } else {
            checkbox.setVisibility(View.VISIBLE);
            checkbox.setImageResource(selected.contains(card) ? R.drawable.checkbox_on : R.drawable.checkbox_off);
        }
    }

    /**
     * Boosted, locked or new slots can never be chosen; ItemSelectionProviderImpl leaves out the
     * same three kinds when building its list.
     */
    private boolean isSelectable(PackOverrides card) {
        if (card.isBoostEnabled()) return false;
        if (card.isLocked) return false;
        if (card.isNew) return false;
        return true;
    }

    public void selectAll(List cards) {
        for (PackOverrides card : (List<PackOverrides>) cards) {
            if (isSelectable(card)) {
                selected.add(card);
            }
        }
    }

    public void selectSingle(PackOverrides card) {
        // Replaces any earlier selection, so at most this one card is chosen; an unselectable card
        // leaves the set empty. The whole grid is then redrawn.
        selected = new HashSet();
        if (isSelectable(card)) {
            selected.add(card);
        }
        notifyDataSetChanged();
    }

    public Set getSelected() {
        return selected;
    }

    public void toggleCard(View view, PackOverrides card) {
        // Removing a chosen card is always allowed, but a card is added only when selectable.
        if (selected.contains(card)) {
            selected.remove(card);
        } else if (isSelectable(card)) {
            selected.add(card);
        }
        updateCheckbox((ViewGroup) view, card);
    }

    public boolean isSelected(PackOverrides card) {
        return selected.contains(card);
    }

    public void enableSelection() {
        selected = new HashSet();
    }

    public void clearSelection() {
        selected.clear();
    }

    public void clearSelectionSet() {
        selected = null;
    }

    /**
     * True once selection mode is on, even if nothing has been chosen yet.
     */
    public boolean hasSelection() {
        return selected != null;
    }
}
