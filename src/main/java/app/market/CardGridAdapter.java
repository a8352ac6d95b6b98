/*
 * Shows a list of Card objects as grid cells. It reuses recycled cells, sizes each with the small
 * grid ratio and hands binding to CardViewHelper together with the SquadManager. setCards swaps
 * the list and redraws.
 */
package app.market;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.smoqgames.smoqgames26.R;

import java.util.List;

import app.data.Card;
import app.core.CardViewHelper;
import app.core.GridSizing;
import app.cards.SquadManager;

public class CardGridAdapter extends BaseAdapter {
    private SquadManager tradeSource;
    private List cards;
    private LayoutInflater inflater;
    private Activity activity;
    private GridView gridView;

    public CardGridAdapter(List cards, Activity activity, SquadManager tc, GridView gridView) {
        this.tradeSource = tc;
        this.cards = cards;
        this.activity = activity;
        inflater = activity.getLayoutInflater();
        this.gridView = gridView;
    }

    /**
     * Replaces the whole list reference and calls notifyDataSetChanged, so the grid asks again for
     * the count and the cells.
     */
    public void setCards(List cards) {
        this.cards = cards;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup vg) {
        // Every cell uses the same layout, so any recycled view can be reused as it is.
        ViewGroup viewGroup = (ViewGroup) (view == null ? inflater.inflate(R.layout.sb_card_grid, vg, false) : view);

        GridSizing.setHeightRatioSmall(viewGroup,gridView);

        Card card = (Card) cards.get(i);

        CardViewHelper.bindCardFromContext(activity,tradeSource,card,viewGroup);

        return viewGroup;
    }


}
