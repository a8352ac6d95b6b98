/*
 * Adapts a list of Badge objects for an auto-complete text view. Items and count come straight
 * from the list given to the constructor. Filtering is handed to one BadgeFilter, created on first
 * request, which forwards each typed query to the QueryListener supplied here.
 */
package app.market;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.smoqgames.smoqgames26.R;

import java.util.List;

import app.data.Badge;

public class BadgeAutoCompleteAdapter extends ArrayAdapter<Badge> implements Filterable {
    private BadgeFilter.QueryListener queryListener;
    private BadgeFilter filter;
    /**
     * Same list passed to the superclass; getItem and getCount read it directly.
     */
    private List<Badge> clubs;

    public BadgeAutoCompleteAdapter(Activity mainActivity, List<Badge> clubs, BadgeFilter.QueryListener queryListener) {
        super(mainActivity, android.R.layout.simple_list_item_1, clubs);
        this.queryListener = queryListener;
        this.clubs = clubs;
    }

    @Override
    public Badge getItem(int i) {
        return this.clubs.get(i);
    }

    @Override
    public int getCount() {
        return this.clubs.size();
    }

    @Override
    public Filter getFilter() {
        // Created once and then reused, so every query reaches the listener that was passed to the
        // constructor.
        if (this.filter == null) {
            this.filter = new BadgeFilter(this.queryListener);
        }

        return this.filter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView when the list supplies one, otherwise inflates
        // autocomplete_badge_item; no badge data is set on the row here.
        return convertView == null ? LayoutInflater.from(this.getContext()).
                inflate(R.layout.autocomplete_badge_item, parent, false) : convertView;
    }
}
