/*
 * Draws wish-list entries, given as Integer ids, with the price fetched for each. getView looks
 * the id up as a card first and falls back to a badge. It inflates the matching cell, binds it,
 * then fills the price from the offers map passed in through setOffers, which must be set before
 * the grid draws. getItem returns the id, which click handlers use.
 */
package app.market;

import android.app.Activity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.smoqgames.smoqgames26.R;

import java.util.List;
import java.util.Map;

import app.ui.ViewHelper;
import app.data.Badge;
import app.data.Card;
import app.core.CardViewHelper;
import app.core.GridSizing;
import app.cards.SquadManager;

public class OfferGridAdapter extends BaseAdapter {
    private SquadManager market;

    private List cards;

    /**
     * Maps id to price. A key mapped to null means the market had no offers, and a missing key
     * means no price is known yet.
     */
    private Map offers;

    private Activity activity;
    private GridView gridView;

    public OfferGridAdapter(List cards, Activity activity, SquadManager market, GridView gridView) {
        this.market = market;
        this.cards = cards;
        this.activity = activity;
        this.gridView = gridView;
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    @Override
    public Integer getItem(int i) {
        return (Integer) cards.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    public void setOffers(Map offers) {
        this.offers = offers;
    }

    @Override
    public View getView(int i, View view, ViewGroup vg) {
        Integer id = (Integer) cards.get(i);

        Card card = market.getCardCollection().findCard(id);

        LayoutInflater layoutInflater = activity.getLayoutInflater();
        // The passed view is not reused. Each call inflates the layout that fits the id, card or
        // badge.
        ViewGroup viewGroup = (ViewGroup) layoutInflater.inflate(card != null ? R.layout.cell_my_sale_card : R.layout.cell_my_sale_badge, vg, false);

        GridSizing.setHeightRatioLarge(viewGroup,gridView);

        int cellHeight = viewGroup.getLayoutParams().height;

        View pointsTitle = viewGroup.findViewById(R.id.points);
        TextView priceInfo = (TextView) viewGroup.findViewById(R.id.price_info);

        // The text is a fifteenth of the cell height in pixels, so 300 px gives 20 px.
        priceInfo.setTextSize(TypedValue.COMPLEX_UNIT_PX,cellHeight / 15);
        priceInfo.setVisibility(View.VISIBLE);

        if (card != null) {

            CardViewHelper.bindCardFromContext(activity,market,card,viewGroup);

        } else {
            Badge badge = market.getHeroSource().findBadge(id);
            CardViewHelper.bindBadge(activity,viewGroup,badge);

        }


        // Example: with {7=1500, 9=null}, id 7 shows 1500 formatted, id 9 shows "NO OFFERS" with
        // the points label hidden, and any other id shows "?".
        Integer amount = (Integer) offers.get(id);

        String value;
        if (amount != null) {
            value = ViewHelper.formatInt(amount);

        } else {
            if (offers.containsKey(id)) {
                priceInfo.setText("NO OFFERS");
                pointsTitle.setVisibility(View.GONE);

                return viewGroup;
            }
            value = "?";
        }

        priceInfo.setText(value);
        pointsTitle.setVisibility(View.VISIBLE);

        return viewGroup;
    }
}
