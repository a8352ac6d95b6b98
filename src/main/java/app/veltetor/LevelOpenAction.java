/*
 * Binds one which-team level, by its index, to a LogosFragment. The fragment takes this action as
 * its level source, reads the level and season index from it, and reports tapped logo positions
 * back so a TeamPicker is pushed on the host. The grid's saved state is kept here and returned on
 * request.
 */
package app.veltetor;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import com.solvenix.smoqgames26.ui.TabPage;
import com.solvenix.smoqgames26.veltetor.Achievement;

import app.core.MainActivity;

/**
 * Page of one which-team level: the grid of its teams. A tap opens that team's puzzle.
 */
public class LevelOpenAction implements TabPage, LogosFragment.LevelSource {
    private MainActivity host;
    private int levelIndex;
    private Parcelable gridState;

    public LevelOpenAction(MainActivity host, int levelIndex) {
        this.host = host;
        this.levelIndex = levelIndex;
    }

    @Override
    public Fragment createFragment() {
        return LogosFragment.newInstance(this);
    }

    @Override
    public Achievement getLevel() {
        // The level list is rebuilt through SeasonRepository on every call, so progress, collected
        // rewards and remaining unlock counts match the stores at that moment.
        return SeasonRepository.getLevels(host).get(levelIndex);
    }

    @Override
    public void onLogoClicked(int index) {
        // Gets the level index together with the logo's position within that level.
        host.pushFragmentVariant(new TeamPicker(host, levelIndex, index));
    }

    @Override
    public int getSeasonIndex() {
        return levelIndex;
    }

    @Override
    public void onGridStateSaved(Parcelable grid) {
        this.gridState = grid;
    }

    @Override
    public Parcelable getGridState() {
        return gridState;
    }
}
