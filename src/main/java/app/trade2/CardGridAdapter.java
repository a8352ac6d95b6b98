/*
 * Feeds a GridView with card cells built from a list of Integer card ids. Each cell looks its id
 * up in the SquadManager's card collection, reuses a recycled cell or inflates a new one, sizes it
 * against the grid and leaves the binding to CardViewHelper.
 */
package app.trade2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.smoqgames.smoqgames26.R;

import java.util.List;

import app.cards.SquadManager;
import app.core.CardViewHelper;
import app.core.GridSizing;
import app.data.Card;

public class CardGridAdapter extends BaseAdapter {

    private List items;
    private Activity activity;
    private SquadManager cardSource;
    private GridView gridView;

    public CardGridAdapter(List items, Activity activity, SquadManager cardSource, GridView gridView) {
        this.cardSource = cardSource;
        this.items = items;
        this.activity = activity;
        this.gridView = gridView;
    }

    @Override
    public Integer getItem(int position) {
        return (Integer) items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Items are cast to Integer, so any other element type throws ClassCastException here.
        int cardId = ((Integer) items.get(position)).intValue();
        Card card = cardSource.getCardCollection().getCard(cardId);
        ViewGroup root;
        if (convertView == null) {
            root = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.sb_card_grid, parent, false);
        } else {
            root = (ViewGroup) convertView;
        }

        // The height is set on every call, including for recycled cells, so a reused cell is sized
        // against the grid again.
        GridSizing.setHeightRatioSmall(root, gridView);
        CardViewHelper.bindCardFromContext(activity, cardSource, card, root);
        return root;
    }
}
