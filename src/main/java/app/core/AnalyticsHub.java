package app.core;

import java.util.HashMap;
import java.util.Map;

import app.cardactions.FilterCriteria;

/**
 * Holds the card filters of screens that keep their own filter, one per screen name, for as long
 * as the app runs.
 */
public class AnalyticsHub {

    public static class Analytics {
        private static final Map<String, FilterCriteria> filters = new HashMap<>();

        /**
         * The filter kept under the name, created empty on first use.
         */
        public static synchronized FilterCriteria forName(String name) {
            FilterCriteria filter = filters.get(name);
            if (filter == null) {
                filter = new FilterCriteria();
                filters.put(name, filter);
            }
            return filter;
        }

        public static FilterCriteria createFilter(String name) {
            return forName(name);
        }

        public static FilterCriteria filtersFor(String name) {
            return forName(name);
        }
    }
}
