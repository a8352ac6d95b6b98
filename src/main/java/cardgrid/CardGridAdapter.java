/*
 * Adapter for a single-column GridView of CardRow items. A row whose cards list is null renders as
 * a 30dp title divider; any other row renders as a strip of three card slots. Each card is bound
 * through CardViewHelper and then badged with the sbc circle if its id is in sbcIds, otherwise the
 * obj circle if it is in objIds, otherwise no circle. Every getView call inflates a fresh view and
 * ignores the recycled one.
 */
package cardgrid;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.smoqgames.smoqgames26.R;

import java.util.List;
import java.util.Set;

import app.cards.SquadManager;
import app.core.CardViewHelper;
import app.data.Card;
import app.ui.ViewHelper;

public class CardGridAdapter extends BaseAdapter {
    /**
     * A raw list of CardRow objects, as built by CardRows.buildRows; getItem and getView cast each
     * element.
     */
    private List cards;
    private Activity activity;
    private SquadManager ops;
    private GridView grid;
    private Set sbcIds;
    private Set objIds;

    public CardGridAdapter(List cards, Set sbcIds, Set objIds, Activity activity, SquadManager ops, GridView grid) {
        this.ops = ops;
        this.cards = cards;
        this.activity = activity;
        this.grid = grid;
        this.sbcIds = sbcIds;
        this.objIds = objIds;
    }

    private void bindCard(Activity activity, SquadManager ops, Card card, ViewGroup cardView) {
        CardViewHelper.bindCardFromContext(activity, ops, card, cardView);
        ImageView cardCircle = cardView.findViewById(R.id.circle);

                // The early return makes sbc take precedence, so an id present in both sets gets
                // the sbc circle.
                if (sbcIds.contains(card.id)) {
                    cardCircle.setVisibility(View.VISIBLE);
                    cardCircle.setImageResource(R.drawable.sbc_circle);
                    return;
                }

                if (objIds.contains(card.id)) {
                    cardCircle.setVisibility(View.VISIBLE);
                    cardCircle.setImageResource(R.drawable.obj_circle);
                    return;
                }
                cardCircle.setVisibility(View.GONE);
    }

    @Override
    public CardRow getItem(int i) {
        return (CardRow)cards.get(i);
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    @Override
    public long getItemId(int i) {
        // Every position reports id 0.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {

        CardRow cellGroup = (CardRow) cards.get(i);
        // Title rows become dividers whose height is 30dp converted to pixels.
        if( cellGroup.cards == null) {
            ViewGroup latestNewCellGroupDivider = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.latestnew_cell_group_divider, parent, false);
            latestNewCellGroupDivider.getLayoutParams().height = new ViewHelper(activity).dpToPx(30);
            TextView nameView = (TextView) latestNewCellGroupDivider.findViewById(R.id.name);
            nameView.setText(cellGroup.title);
            nameView.setVisibility(View.VISIBLE);

            return latestNewCellGroupDivider;
        }

        ViewGroup latestNewCellCards3 = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.latestnew_cell_cards3, parent, false);
        // Integer arithmetic. For a column width of 1080, 1080*218 = 235440, /200 = 1177, /3 = 392
        // px, giving each third-width card a 218:200 height-to-width ratio.
        latestNewCellCards3.getLayoutParams().height = grid.getColumnWidth() * 218 / 200 / 3;

        latestNewCellCards3.findViewById(R.id.card1).setVisibility(View.VISIBLE);
        ViewGroup cardView1 = (ViewGroup) latestNewCellCards3.findViewById(R.id.card1);
        ViewGroup cardView2 = (ViewGroup) latestNewCellCards3.findViewById(R.id.card2);
        ViewGroup cardView3 = (ViewGroup) latestNewCellCards3.findViewById(R.id.card3);

        // Rows must hold one to three cards, since the first slot is bound unconditionally;
        // buildRows adds only non-empty rows.
        bindCard(activity, ops, (Card) cellGroup.cards.get(0), cardView1);

        if(cellGroup.cards.size() > 1) {
            bindCard(activity, ops, (Card) cellGroup.cards.get(1), cardView2);
            cardView2.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the slot's space, so a short last row keeps its
            // cards at one third of the width each.
            cardView2.setVisibility(View.INVISIBLE);
        }

        if(cellGroup.cards.size() > 2) {
            bindCard(activity, ops, (Card) cellGroup.cards.get(2), cardView3);
            cardView3.setVisibility(View.VISIBLE);
        } else {
            cardView3.setVisibility(View.INVISIBLE);
        }

        return latestNewCellCards3;
    }
}
