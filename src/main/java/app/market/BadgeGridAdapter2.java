/*
 * Shows wish-list badges as grid cells. Each list element is a WishListItem. getView reuses or
 * inflates a badge cell, sizes it to the grid and binds the badge through CardViewHelper. It then
 * sets three optional parts from the item: the user's price, a tick mark and a not-found note when
 * there is no market price. getItem and getItemId carry no data, so click handlers must find items
 * by position.
 */
package app.market;

import android.app.Activity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.smoqgames.smoqgames26.R;

import java.util.List;

import app.ui.ViewHelper;
import app.data.Badge;
import app.data.LeagueRepository;
import app.core.CardViewHelper;
import app.core.GridSizing;

public class BadgeGridAdapter2 extends BaseAdapter {
    private LeagueRepository badgeSource;

    /**
     * Raw list. Each element is cast to WishListItem in getView, so an element of any other type
     * fails there with ClassCastException.
     */
    private List items;

    private Activity activity;
    private LayoutInflater inflater;
    private GridView gridView;

    public BadgeGridAdapter2(List items, Activity activity, LeagueRepository badgeSource, GridView gridView) {
        this.badgeSource = badgeSource;
        this.items = items;
        this.activity = activity;
        inflater = activity.getLayoutInflater();
        this.gridView = gridView;
    }

    @Override
    public int getCount() {
        return items.size();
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

        // A recycled cell is reused as it is. Only a missing one is inflated, with attachToRoot
        // false so that the grid adds it.
        ViewGroup viewGroup = (ViewGroup) (view == null ? inflater.inflate(R.layout.cell_my_sale_badge, vg, false) : view);

        GridSizing.setHeightRatioLarge(viewGroup,gridView);

        // Read after the GridSizing call. The price text is a fifteenth of this height in pixels,
        // using integer division, so a 300 px cell gives 20 px text.
        int cellHeight = viewGroup.getLayoutParams().height;
        final TextView priceInfo = (TextView) viewGroup.findViewById(R.id.price_info);
        priceInfo.setTextSize(TypedValue.COMPLEX_UNIT_PX,cellHeight / 15);

        WishListItem wishListItem = (WishListItem) items.get(i);
        Badge badge = wishListItem.badge;

        CardViewHelper.bindBadge(activity,viewGroup,badge);

        int userPrice = wishListItem.price;
        // A price of 0 means none was set, and the price view is hidden.
        if(userPrice != 0) {
            priceInfo.setVisibility(View.VISIBLE);
            priceInfo.setText(ViewHelper.formatInt(userPrice));
        }else{
            priceInfo.setVisibility(View.GONE);
        }

        TextView marketInfo = (TextView) viewGroup.findViewById(R.id.market_info);
        ImageView circle = (ImageView) viewGroup.findViewById(R.id.circle);
        // The layout may lack the tick view, so a cell without it skips this step.
        if(circle != null){
           if(wishListItem.ticked) {
               circle.setVisibility(View.VISIBLE);
               circle.setImageResource(R.drawable.tick_circle);
           }else{
               circle.setVisibility(View.GONE);
           }
        }

        // Both branches set visibility because a recycled cell may still show the note from an
        // earlier item.
        if(wishListItem.marketPrice == null) {

            marketInfo.setText(R.string.not_found);
            marketInfo.setVisibility(View.VISIBLE);
        }else{
            marketInfo.setVisibility(View.GONE);
        }

        return viewGroup;
    }


}
