/*
 * Backs an auto-complete list with a caller-supplied list of Card objects and hands filtering to a
 * BadgeFilter that reports queries to the given listener. The list passed in is kept by reference,
 * so count and item lookups follow later changes made to it, and the filter is created once on
 * first request.
 */
package app.market;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.smoqgames.smoqgames26.R;

import java.util.List;

import app.data.Card;
import app.core.MainActivity;

public class AutoCompleteAdapter extends ArrayAdapter implements Filterable {

    private BadgeFilter filter;
    private BadgeFilter.QueryListener filterListener;
    private List items;

    public AutoCompleteAdapter(MainActivity context, List items, BadgeFilter.QueryListener listener) {
        super(context, android.R.layout.simple_list_item_1, items);
        this.filterListener = listener;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Card getItem(int index) {
        // Casts the stored element, so the list must hold only Card instances.
        return (Card) items.get(index);
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new BadgeFilter(filterListener);
        }
        return filter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.autocomplete_item, parent, false);
        }
        return view;
    }
}
