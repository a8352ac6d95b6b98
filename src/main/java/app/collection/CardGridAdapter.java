/*
 * Feeds a GridView of collection cards. Each cell is inflated or reused, sized against the grid,
 * bound from the entry's card through CardViewHelper, and faded when the entry has no owned
 * copies.
 */
package app.collection;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.smoqgames.smoqgames26.R;

import java.util.List;

import app.cards.SquadManager;
import app.core.CardViewHelper;
import app.core.GridSizing;

/**
 * Collection book grid over CardEntry items. Cards not owned are drawn faded; claiming one sets
 * its cell back to full alpha.
 */
public class CardGridAdapter extends BaseAdapter {

    private static final float MISSING_ALPHA = 0.35f;

    private final List entries;
    private final Activity activity;
    private final SquadManager cardSource;
    private final GridView gridView;
    private final LayoutInflater inflater;

    public CardGridAdapter(List entries, Activity activity, SquadManager cardSource, GridView gridView) {
        this.entries = entries;
        this.activity = activity;
        this.cardSource = cardSource;
        this.gridView = gridView;
        this.inflater = activity.getLayoutInflater();
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public Object getItem(int position) {
        return entries.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewGroup root = (ViewGroup) (convertView == null ? inflater.inflate(R.layout.sb_card_grid, parent, false) : convertView);
        // Sizing runs on every call, including for recycled cells.
        GridSizing.setHeightRatioSmall(root, gridView);
        CardEntry entry = (CardEntry) entries.get(position);
        CardViewHelper.bindCardFromContext(activity, cardSource, entry.card, root);
        // Alpha is set in both cases, so a recycled faded cell gets back full opacity when it
        // shows an owned card.
        root.setAlpha(entry.ownedCount > 0 ? 1.0f : MISSING_ALPHA);
        return root;
    }
}
