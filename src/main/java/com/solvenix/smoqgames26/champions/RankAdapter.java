/*
 * Feeds the champions top-100 rows to a ListView. Each ChampOneRank entry becomes a row with its
 * place, name, badge and a win-loss and goals record, on alternating row colours.
 */
package com.solvenix.smoqgames26.champions;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.MainActivity;
import app.ui.ViewHelper;

import com.smoqgames.smoqgames26.R;

import java.util.List;

public class RankAdapter extends BaseAdapter {
    private List ranks;
    private MainActivity activity;
    private LayoutInflater inflater;

    private ViewHelper viewHelper;

    public RankAdapter(List ranks, MainActivity activity, LayoutInflater inflater) {
        this.ranks = ranks;
        this.activity = activity;
        this.inflater = inflater;

        this.viewHelper = new ViewHelper(activity);
    }

    @Override
    public int getCount() {
        return ranks.size();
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
    public View getView(int i, View v, ViewGroup viewGroup) {

        // Recycled rows are reused as they are; every shown field is set again below.
        if (v == null) {
            v = inflater.inflate(R.layout.cell_champions_top_100, viewGroup, false);
        }

        // Even indexes take the even colour, so the first row (index 0) is even.
        v.setBackgroundColor(activity.getResources().getColor(i % 2 == 0 ? R.color.ucl_even_row : R.color.ucl_odd_row));

        // The place is the index plus one, left blank when orderNum equals the previous entry's.
        // For example, orderNums 5, 5, 6 at indexes 4 to 6 show 5, blank, 7. Goals against are
        // scored minus diff, so 8 wins, 2 losses, 30 scored and diff 18 reads "8 - 2 (30:12)".
        ChampOneRank rank = (ChampOneRank) ranks.get(i);

        // Tied ranks share the place number of the first entry
        ((TextView) v.findViewById(R.id.place)).setText(String.valueOf(i != 0 && rank.orderNum == ((ChampOneRank) ranks.get(i - 1)).orderNum ? "" : (i + 1)));
        ((TextView) v.findViewById(R.id.name)).setText(rank.name);
        ((ImageView) v.findViewById(R.id.badge)).setImageDrawable(viewHelper.getHerbDrawable(rank.badgeId));
        ((TextView) v.findViewById(R.id.bilans)).setText(rank.wins + " - " + rank.loses + " (" + rank.scored + ":" + (rank.scored - rank.diff) + ")");

        return v;
    }
}
