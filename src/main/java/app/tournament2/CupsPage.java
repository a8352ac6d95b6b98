/*
 * Serves the cups tab by giving TrophiesFragment this page as its loader, which passes trophy
 * loading on to the activity's adManager.
 */
package app.tournament2;

import androidx.fragment.app.Fragment;

import app.core.MainActivity;
import com.solvenix.smoqgames26.ui.TabPage;

public class CupsPage implements TabPage, TrophiesFragment.TrophyLoader {

    private MainActivity activity;

    public CupsPage(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public Fragment createFragment() {
        return TrophiesFragment.newInstance(this);
    }

    @Override
    public void loadTrophies(TournamentManager.TrophyCallback callback) {
        // The adManager delivers the trophies to the callback built in
        // TrophiesFragment.setupContent.
        activity.adManager.fetchTrophies(callback);
    }
}
