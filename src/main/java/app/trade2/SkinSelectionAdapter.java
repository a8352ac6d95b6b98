/*
 * Shows TradeSelection entries in a GridView, each with a checkbox, and keeps the set of checked
 * entries across redraws. Only entries with an owned slot can be checked; entries without one get
 * no checkbox and are drawn at half opacity. Both toggle and getView end in updateCheckbox, so the
 * icon is refreshed from the selected set. Any cap on how many entries may be checked is left to
 * the caller.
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

import app.cards.SquadManager;
import app.core.CardViewHelper;
import app.core.GridSizing;
import app.core.MainActivity;

public class SkinSelectionAdapter extends BaseAdapter {

    private GridView gridView;
    private List items;
    /**
     * Holds TradeSelection objects, not slots; getSelectedCards maps them to their owned slots.
     */
    private Set selected;
    private LayoutInflater inflater;
    private Activity host;

    public SkinSelectionAdapter(GridView gridView, List items, Activity host, LayoutInflater inflater) {
        this.gridView = gridView;
        this.items = items;
        this.host = host;
        this.inflater = inflater;
        this.selected = new HashSet();
    }

    private boolean isSelectable(TradeSelection selection) {
        return selection.ownedSlot != null;
    }

    /**
     * Builds a fresh set of owned slots, so slots that compare equal collapse into one entry.
     */
    public Set getSelectedCards() {
        Set cards = new HashSet();
        for (Object obj : selected) {
            TradeSelection selection = (TradeSelection) obj;
            cards.add(selection.ownedSlot);
        }
        return cards;
    }

    public Set getSelected() {
        // Returns the field itself, so callers see later toggles, and changes they make affect the
        // adapter.
        return selected;
    }

    public boolean isChecked(TradeSelection selection) {
        return selected.contains(selection);
    }

    public void updateCheckbox(ViewGroup root, TradeSelection selection) {
        ImageView checkbox = (ImageView) root.findViewById(R.id.checkbox);
        if (selected != null && isSelectable(selection)) {
            checkbox.setVisibility(View.VISIBLE);
            int drawable = selected.contains(selection) ? R.drawable.checkbox_on : R.drawable.checkbox_off;
            checkbox.setImageResource(drawable);
        } else {
            checkbox.setVisibility(View.GONE);
        }
    }

    public void toggle(View root, TradeSelection selection) {
        // Unchecking is always allowed; checking is refused for entries without an owned slot,
        // which leaves the set unchanged.
        if (selected.contains(selection)) {
            selected.remove(selection);
        } else if (isSelectable(selection)) {
            selected.add(selection);
        }
        updateCheckbox((ViewGroup) root, selection);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewGroup root;
        if (convertView == null) {
            root = (ViewGroup) inflater.inflate(R.layout.cell_sb_card_selection, parent, false);
        } else {
            root = (ViewGroup) convertView;
        }

        GridSizing.setHeightRatioSmall(root, gridView);

        TradeSelection selection = (TradeSelection) items.get(position);
        SquadManager squadManager = ((MainActivity) host).getAppComponent().getCardManager();
        CardViewHelper.bindCardFromContext(host, squadManager, selection.card, root);
        updateCheckbox(root, selection);

        // Unowned entries are drawn at 0.5 alpha. The reset to 1.0 is needed because a recycled
        // cell may still carry the dimmed value.
        root.setAlpha(selection.ownedSlot == null ? 0.5f : 1.0f);
        return root;
    }
}
