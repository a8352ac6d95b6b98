/*
 * Supplies evolution groups to a search field's suggestion list. Filtering is handed to a
 * BadgeFilter built around the caller's query callback, so typed text reaches that callback
 * instead of narrowing this adapter's own list.
 */
package app.evolutions;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import app.market.BadgeFilter;

import com.solvenix.smoqgames26.evolutions.EvolutionGroup;
import com.smoqgames.smoqgames26.R;

import java.util.List;

public class EvolutionAutocompleteAdapter extends ArrayAdapter
        implements Filterable {
    private List items;
    private BadgeFilter.QueryListener filterCallback;

    private BadgeFilter filter;

    public EvolutionAutocompleteAdapter(Activity context, List items, BadgeFilter.QueryListener filterCallback) {
        super(context, android.R.layout.simple_list_item_1, items);
        this.filterCallback = filterCallback;
        this.items = items;
    }

    @Override
    public EvolutionGroup getItem(int i) {
        // Elements are cast, so the list passed in must hold only EvolutionGroup objects.
        return (EvolutionGroup) items.get(i);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Filter getFilter() {
        // The filter is built once, on first request, and then reused, so every query goes to the
        // callback given to the constructor.
        if (filter == null) {
            filter = new BadgeFilter(filterCallback);
        }
        return filter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView == null? LayoutInflater.from(getContext())
                .inflate(R.layout.autocomplete_item, parent, false) : convertView;
    }

}
