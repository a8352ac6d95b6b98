/*
 * A tab page that drives the level grid. It creates LogoLevelsFragment with itself as the
 * callbacks and supplies the level list from SeasonRepository. When a level or the rewards button
 * is chosen, it pushes a LevelOpenAction or a RewardsPage onto the host. It also keeps the grid's
 * scroll state across fragment recreation: the fragment hands the state in through restoreState
 * when it stops and reads it back through saveState when it rebuilds its items.
 */
package app.veltetor;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import com.solvenix.smoqgames26.veltetor.Achievement;
import com.solvenix.smoqgames26.veltetor.RewardsPage;
import com.smoqgames.smoqgames26.R;

import java.util.List;

import app.core.MainActivity;
import com.solvenix.smoqgames26.ui.PageDefaults;
import com.solvenix.smoqgames26.ui.TabPage;

public class LevelsController implements TabPage, LogoLevelsFragment.LevelsCallbacks {

    private MainActivity host;
    private Parcelable savedState;

    public LevelsController(MainActivity host) {
        this.host = host;
    }

    @Override
    public boolean showsAds() {
        return PageDefaults.showsAds(this);
    }

    @Override
    public boolean showsBackButton() {
        return PageDefaults.showsBackButton(this);
    }

    @Override
    public boolean isRootPage() {
        return PageDefaults.isRootPage(this);
    }

    @Override
    public boolean addToBackStack() {
        return PageDefaults.addToBackStack(this);
    }

    @Override
    public boolean isSameAs(TabPage tabPage) {
        return PageDefaults.isSameAs(this, tabPage);
    }

    @Override
    public Fragment createFragment() {
        return LogoLevelsFragment.newInstance(this);
    }

    @Override
    public void onLevelChosen(int levelIndex) {
        // levelIndex is the zero-based adapter position of an unlocked level.
        host.pushFragmentVariant(new LevelOpenAction(host, levelIndex));
    }

    @Override
    public void onRewardsRequested() {
        // A new list of the four factory levels is built on every request.
        host.pushFragmentVariant(new RewardsPage(LevelFactory.createLevels(), R.drawable.maziaje2));
    }

    @Override
    public List<Achievement> getLevels() {
        return SeasonRepository.getLevels(host);
    }

    /**
     * Returns whatever restoreState last stored, or null before the fragment first stops; the
     * fragment treats null as nothing to restore.
     */
    @Override
    public Parcelable saveState() {
        return savedState;
    }

    @Override
    public void restoreState(Parcelable parcelable) {
        this.savedState = parcelable;
    }
}
