/*
 * Feeds a GridView with trade cards, binding each cell through CardViewHelper and dimming cards
 * not on the wishlist. Selection mode is off while selectedCards is null, which hides every
 * checkbox; setSelectedCards turns it on, and toggleSelection then flips one card's membership and
 * redraws only that cell's checkbox. setCards swaps the backing list without notifying the grid,
 * so the caller has to trigger the refresh.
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
import app.data.Card;

public class TradeCardAdapter extends BaseAdapter {

    private SquadManager tradeContext;
    private List cards;
    private Activity activity;
    private LayoutInflater inflater;
    private GridView gridView;
    /**
     * Null means selection mode is off. Selection holds Card objects, so matching depends on Card
     * equality, while wishlistIds is checked against each card's id.
     */
    private Set selectedCards = null, wishlistIds;

    public TradeCardAdapter(List cards, Set wishlistIds, Activity activity, SquadManager tradeContext, GridView gridView) {
        this.tradeContext = tradeContext;
        this.cards = cards;

        this.wishlistIds = wishlistIds;
        this.activity = activity;
        this.inflater = activity.getLayoutInflater();
        this.gridView = gridView;
    }

    public Set getSelectedCards() {
        return selectedCards;
    }

    public void updateCheckbox(ViewGroup convertView, Card c) {
        ImageView checkboxV = (ImageView) convertView.findViewById(R.id.checkbox_trade);
        if (selectedCards != null) {
            checkboxV.setVisibility(View.VISIBLE);
            if (selectedCards.contains(c)) {
                checkboxV.setImageResource(R.drawable.checkbox_on);
            } else {
                checkboxV.setImageResource(R.drawable.checkbox_off);
            }
        } else {
            checkboxV.setVisibility(View.GONE);
        }
    }

    /**
     * Turns selection mode on with a new set built from the list, so duplicates collapse and any
     * earlier selection is dropped.
     */
    public void setSelectedCards(List stringList) {
        selectedCards = new HashSet(stringList);
    }

    public void setCards(List cards) {
        this.cards = cards;
    }

    /**
     * Needs selection mode on, since selectedCards is used without a null check.
     */
    public void toggleSelection(View convertView, Card c) {
        if (selectedCards.contains(c)) {
            selectedCards.remove(c);
        } else {
            selectedCards.add(c);
        }
        updateCheckbox((ViewGroup) convertView, c);
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    @Override
    public Object getItem(int position) {
        return cards.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewGroup rootView;
        if (convertView == null) {
            rootView = (ViewGroup) inflater.inflate(R.layout.cell_sb_card_selection_trade, parent, false);
        } else {
            rootView = (ViewGroup) convertView;
        }
        // Sizing is reapplied to recycled cells as well as newly inflated ones.
        GridSizing.setHeightRatioSmall(rootView, gridView);

        Card c = (Card) cards.get(position);
        CardViewHelper.bindCardFromContext(activity, tradeContext, c, rootView);

        updateCheckbox(rootView, c);
        float minAlpha = 0.5f;
        // Example: a card whose id is in wishlistIds shows at alpha 1, any other card at 0.5.
        rootView.findViewById(R.id.selected_card).setAlpha(wishlistIds.contains(c.id) ? 1f : minAlpha);
        return rootView;
    }
}
