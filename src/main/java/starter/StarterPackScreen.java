/*
 * Serves as a full-screen tab page that creates StarterPackFragment and listens for its pack
 * choice. When a pack is opened, it replaces the current fragment with a pack presenter set to
 * quick open.
 */
package starter;

import androidx.fragment.app.Fragment;

import com.solvenix.smoqgames26.ui.TabPage;

import app.core.MainActivity;

import app.cards.PackConfig;
import app.cards.PackPresenter;

public class StarterPackScreen implements TabPage, StarterPackFragment.PackListener {
    private MainActivity gameActivity;

    public StarterPackScreen(MainActivity activity) {
        this.gameActivity = activity;
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public boolean isAwaitingCardPick() {
        return true;
    }

    @Override
    public Fragment createFragment() {
        return StarterPackFragment.newInstance(this);
    }

    @Override
    public void onPackOpened(PackConfig pack) {
        // Built for the chosen config with quick open turned on, then swapped in place of the
        // current fragment.
        PackPresenter packPresenter = new PackPresenter(gameActivity, pack, null, false);
        packPresenter.setQuickOpen(true);
        gameActivity.replaceFragment(packPresenter);
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }
}
