/*
 * Feeds a GridView with badge cells. The count and the items are read from the held list at each
 * call, so the adapter shows whatever that list holds when the grid asks. Each cell is inflated
 * from the badge grid layout or reused, sized against the grid, and then bound to the entry's item
 * through CardViewHelper.
 */
package q3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import androidx.fragment.app.FragmentActivity;

import app.cards.InventoryEntry;
import app.core.CardViewHelper;
import app.core.GridSizing;
import app.data.LeagueRepository;

import com.smoqgames.smoqgames26.R;

import java.util.List;

/**
 * Grid of owned badges. The list is kept by reference; every element must be an InventoryEntry.
 */
public class BadgeAdapter extends BaseAdapter {
    private List entries;
    private FragmentActivity activity;
    private LayoutInflater inflater;
    private LeagueRepository packs;
    private GridView gridView;

    public BadgeAdapter(List entries, FragmentActivity activity, LayoutInflater inflater, LeagueRepository packs, GridView gridView) {
        this.entries = entries;
        this.activity = activity;
        this.inflater = inflater;
        this.packs = packs;
        this.gridView = gridView;
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public Object getItem(int position) {
        return entries.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id follows its place in the list and not the badge.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled cell is reused as it is. Inflating with attachToRoot false leaves it to the
        // GridView to add the new cell.
        ViewGroup itemView = (ViewGroup) (view == null ? inflater.inflate(R.layout.sb_badge_grid, parent, false) : view);
        // Sizing also runs on recycled cells, so every bound cell is sized against the grid again.
        GridSizing.setHeightRatioSmall(itemView, gridView);
        // An element that is not an InventoryEntry makes this cast throw ClassCastException.
        CardViewHelper.bindBadge(activity, itemView, ((InventoryEntry) entries.get(position)).item);
        return itemView;
    }
}
