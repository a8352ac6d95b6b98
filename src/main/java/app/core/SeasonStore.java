/*
 * Persists the active season and per-season points in shared preferences. loadState must run
 * before getPoints or addPoints, because it fills the only counter slot. addPoints updates that
 * counter and writes its encoded form back under the season's key.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import app.common.PreferencesBase;

import app.ui.PointsCounter;

public class SeasonStore extends PreferencesBase {
   private IntSetting activeSeason = new IntSetting("activeSeason", 1);
   /**
    * Has room for one season only: seasonId 1 maps to index 0, and any other id throws
    * ArrayIndexOutOfBoundsException.
    */
   private PointsCounter[] seasonPoints = new PointsCounter[1];

   public SeasonStore(Context context) {
      super(context);
   }

   private String pointsKey(int seasonId) {
      // Season 1 uses the key "pxpx1".
      return "pxpx" + seasonId;
   }

   @Override
   public void loadState() {
      SharedPreferences preferences = getPreferences();
      seasonPoints[0] = loadPoints(preferences, pointsKey(1), 0L);
      activeSeason.load(preferences);
   }

   public void addPoints(int seasonId, long points) {
      // Larger increments are ignored.
      if (points > 5000L) {
         return;
      }
      PointsCounter[] counters = seasonPoints;
      int index = seasonId - 1;
      // Builds on the clamped value, so a stored negative total restarts from 0: a stored -10 plus
      // 50 gives 50. Negative increments are accepted.
      counters[index].setValue(getPoints(seasonId) + points);
      putString(pointsKey(seasonId), seasonPoints[index].encode());
   }

   public int getActiveSeason() {
      return activeSeason.get();
   }

   public long getPoints(int seasonId) {
      long points = seasonPoints[seasonId - 1].getValue();
      // Negative stored values are reported as 0.
      return points < 0L ? 0L : points;
   }

   public PointsCounter loadPoints(SharedPreferences preferences, String key, long defaultValue) {
      PointsCounter points = new PointsCounter("nometter");
      // A missing key starts the counter at defaultValue, while a present one is decoded from its
      // stored string.
      if (preferences.contains(key)) {
         points.decode(preferences.getString(key, ""));
      } else {
         points.setValue(defaultValue);
      }
      return points;
   }

   public void setActiveSeason(int seasonId) {
      activeSeason.set(seasonId);
   }
}
