/*
 * Grid adapter that draws each Badge in a list as a small tile. A recycled or freshly inflated
 * cell is resized against the grid and filled by CardViewHelper.bindBadge.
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

import app.core.CardViewHelper;
import app.core.GridSizing;
import app.data.Badge;
import app.data.LeagueRepository;

public class BadgeGridAdapter extends BaseAdapter {

    private final List items;
    private final GridView gridView;
    private final LayoutInflater inflater;
    private final LeagueRepository inventory;
    private final Activity activity;

    public BadgeGridAdapter(List items, Activity activity, LeagueRepository inventory, GridView gridView) {
        this.inventory = inventory;
        this.items = items;
        this.activity = activity;
        this.inflater = activity.getLayoutInflater();
        this.gridView = gridView;
    }

    public int getCount() {
        return items.size();
    }

    /**
     * Returns null and id 0 for every position. Callers read the tapped badge from their own list
     * by position, as AbstractSearchFragment does.
     */
    public Object getItem(int i) {
        return null;
    }

    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A convertView passed back by the grid is reused instead of inflating a new cell.
        ViewGroup itemView = (ViewGroup) (view == null
                ? inflater.inflate(R.layout.sb_badge_grid, viewGroup, false) : view);

        GridSizing.setHeightRatioSmall(itemView, gridView);

        final Badge badge = (Badge) items.get(i);

        CardViewHelper.bindBadge(activity, itemView, badge);

        return itemView;
    }
}
