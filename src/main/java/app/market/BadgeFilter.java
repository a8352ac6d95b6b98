/*
 * Turns typing in an auto-complete box into query events. Each filtering pass hands the query text
 * to a QueryListener and then reports an empty result, so the widget never gets matches from this
 * filter.
 */
package app.market;

import android.widget.Filter;

import java.util.ArrayList;

public class BadgeFilter extends Filter {
    private QueryListener listener;

    public interface QueryListener {
        void onQueryChanged(String query);
    }

    public BadgeFilter(QueryListener listener) {
        this.listener = listener;
    }

    protected void publishResults(CharSequence query, Filter.FilterResults results) {

    }

    /**
     * Filter runs this on its worker thread, so the listener is called off the main thread. A null
     * query is sent as the empty string.
     */
    protected Filter.FilterResults performFiltering(CharSequence query) {
        if (this.listener != null) {
            this.listener.onQueryChanged(query != null ? query.toString() : "");
        }
        Filter.FilterResults filterResults = new Filter.FilterResults();
        filterResults.count = 0;
        filterResults.values = new ArrayList();
        return filterResults;
    }
}
