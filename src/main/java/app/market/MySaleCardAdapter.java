/*
 * Renders a grid of cards the player has put on sale, from a list of SaleCardEntry objects. Each
 * cell is sized through GridSizing from the grid, and the card face is drawn by CardViewHelper
 * with the SquadManager. Overlays then show the price, a tick when the card is sold, and a
 * not-found note when the entry has no sale record.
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

import app.cards.SquadManager;
import app.core.CardViewHelper;
import app.core.GridSizing;
import app.data.Card;
import app.ui.ViewHelper;

import com.smoqgames.smoqgames26.R;

import java.util.List;

public class MySaleCardAdapter extends BaseAdapter {
    private SquadManager cardRenderer;
    private List items;
    private Activity activity;
    private LayoutInflater inflater;
    private GridView grid;

    public MySaleCardAdapter(List items, Activity activity, SquadManager cardRenderer,
                             GridView gv) {
        this.cardRenderer = cardRenderer;
        this.items = items;
        this.activity = activity;

        // Taken once from the activity and reused for every cell.
        this.inflater = activity.getLayoutInflater();

        this.grid = gv;
    }

    public int getCount() {
        return this.items.size();
    }

    /**
     * Returns null and 0 for every position; getView builds cells straight from the items list by
     * index.
     */
    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {

        // Recycled views are reused as they are. Each overlay below has its visibility set on both
        // branches of its condition, so state left by a previously shown card is overwritten.
        ViewGroup child = (ViewGroup) (view == null ? this.inflater.inflate(R.layout.cell_my_sale_card, viewGroup, false) : view);
        GridSizing.setHeightRatioLarge(child, this.grid);

        ViewGroup.LayoutParams params = child.getLayoutParams();
        // Read after GridSizing has set the cell height, so the price text scales with the cell. A
        // 300 px cell gives 20 px text, using integer division.
        int height = params.height;

        TextView priceTextView = (TextView) child.findViewById(R.id.price_info);
        priceTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (height / 15));

        // Elements of items must be SaleCardEntry, or this cast fails.
        SaleCardEntry mySaleItem = (SaleCardEntry) this.items.get(i);

        Card findById = mySaleItem.card;
        CardViewHelper.bindCardFromContext(this.activity, this.cardRenderer, findById, child);

        int itemPrice = mySaleItem.price;
        // A price of 0 is treated as no price and hides the label.
        if (itemPrice != 0) {
            priceTextView.setVisibility(View.VISIBLE);
            priceTextView.setText(ViewHelper.formatInt(itemPrice));
        } else {
            priceTextView.setVisibility(View.GONE);
        }

        ImageView circle = (ImageView) child.findViewById(R.id.circle);
        // The layout may lack the circle view, so it is checked for null before use.
        if (circle != null) {
            if (mySaleItem.sold) {
                circle.setVisibility(View.VISIBLE);
                circle.setImageResource(R.drawable.tick_circle);
            } else {
                circle.setVisibility(View.GONE);
            }
        }

        TextView marketInfo = (TextView) child.findViewById(R.id.market_info);
        // A missing sale record shows the not_found text; otherwise the note is hidden.
        if (mySaleItem.sale == null) {
            marketInfo.setText(R.string.not_found);
            marketInfo.setVisibility(View.VISIBLE);
        } else {
            marketInfo.setVisibility(View.GONE);
        }
        return child;
    }
}
