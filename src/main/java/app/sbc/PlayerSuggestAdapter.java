/*
 * ArrayAdapter over a raw list whose entries are read as SbcSquadInfo, with a BadgeFilter as its
 * filter. The list passed at construction is kept as items and drives getItem and getCount
 * directly, so changes to that list show up in both.
 */
package app.sbc;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import app.market.BadgeFilter;

import com.smoqgames.smoqgames26.R;

import java.util.List;

public class PlayerSuggestAdapter extends ArrayAdapter implements Filterable {
    private List items;
    private BadgeFilter filter;
    private BadgeFilter.QueryListener filterListener;

    public PlayerSuggestAdapter(Activity context, List items, BadgeFilter.QueryListener filterListener) {
        super(context, android.R.layout.simple_list_item_1, items);
        this.filterListener = filterListener;
        this.items = items;
    }

    @Override
    public SbcSquadInfo getItem(int pos) {
        // Throws ClassCastException if an entry is not an SbcSquadInfo.
        return (SbcSquadInfo) this.items.get(pos);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Filter getFilter() {
        // The filter is built on the first request, and later calls return the same instance with
        // the constructor's listener.
        if (this.filter == null) {
            this.filter = new BadgeFilter(this.filterListener);
        }
        return this.filter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        // A recycled row is returned as it is; only a missing row is inflated from
        // autocomplete_item.
        if (v == null) {
            LayoutInflater vi = LayoutInflater.from(this.getContext());
            v = vi.inflate(R.layout.autocomplete_item, parent, false);
        }
        return v;
    }
}
