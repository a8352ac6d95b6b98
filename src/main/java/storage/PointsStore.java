package storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Preferences file for season points; the points themselves go through the season repository.
 */
public class PointsStore {
    private final SharedPreferences prefs;

    public PointsStore(Context context) {
        prefs = context.getSharedPreferences("season_points", Context.MODE_PRIVATE);
    }
}
