/*
 * Serves as LevelsFragment's host. It reloads the season list from SeasonLevels on each request,
 * opens an EventCount page for the chosen season index, and keeps the grid's scroll state between
 * fragment instances.
 */
package app.catalog;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import com.solvenix.smoqgames26.ui.TabPage;
import com.solvenix.smoqgames26.veltetor.LogoLevel;

import java.util.List;

import app.core.MainActivity;

/**
 * Root of the guess-the-player quiz: the list of its seasons. An open season shows its puzzles.
 */
public class CollectionCondition implements TabPage, LevelsFragment.LevelsHost {
    private MainActivity activity;
    /**
     * Lives on this page object rather than in the fragment, so the scroll position outlasts a
     * recreated fragment. It is null until the first save.
     */
    private Parcelable savedState;

    public CollectionCondition(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public Fragment createFragment() {
        return LevelsFragment.newInstance(this);
    }

    @Override
    public List<LogoLevel> getLevels() {
        return SeasonLevels.loadLevels(activity);
    }

    @Override
    public void onLevelChosen(int level) {
        activity.pushFragmentVariant(new EventCount(activity, level));
    }

    @Override
    public Parcelable getSavedState() {
        return savedState;
    }

    @Override
    public void saveState(Parcelable state) {
        this.savedState = state;
    }
}
