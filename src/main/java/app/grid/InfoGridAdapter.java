/*
 * Feeds a GridView with one ImageView per CardType, filling the column width, with the grid's
 * column count set to the list size so every item lands in a single row.
 */
package app.grid;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.solvenix.smoqgames26.gamemodel.CardType;

import java.util.List;

import app.core.MainActivity;

/**
 * The card types a tournament admits, one small card image per grid cell; locked types are
 * dimmed. The grid shows them all in one row.
 */
public class InfoGridAdapter extends BaseAdapter {
    private List items;
    private MainActivity activity;
    private boolean locked;

    public InfoGridAdapter(List items, MainActivity activity, GridView gridView, boolean locked) {
        this.items = items;
        this.activity = activity;
        this.locked = locked;
        // An empty list still gets one column, e.g. three types give three columns and zero types
        // give one.
        gridView.setNumColumns(Math.max(1, items.size()));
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
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled view is cast to ImageView, which holds because this adapter only ever returns
        // ImageViews from getView.
        ImageView image = view != null ? (ImageView) view : new ImageView(activity);
        image.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        image.setAdjustViewBounds(true);
        CardType.setSBCardImage(activity, image, (CardType) items.get(position));
        // The locked flag is fixed for the adapter's lifetime, so every cell gets the same alpha,
        // 0.5 when locked and 1 otherwise.
        image.setAlpha(locked ? 0.5f : 1f);
        return image;
    }
}
