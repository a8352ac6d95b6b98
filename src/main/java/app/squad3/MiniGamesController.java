/*
 * Acts as the mini-games tab. Every TabPage query delegates to PageDefaults with this page.
 * createFragment builds the menu fragment with this controller as its listener. Each listener
 * callback pushes a freshly built screen onto the activity through pushFragmentVariant. Nothing
 * but the activity is kept between calls, so every tap builds a new screen object.
 */
package app.squad3;

import androidx.fragment.app.Fragment;

import com.solvenix.smoqgames26.veltetor.LogoLevelsController;

import app.catalog.CollectionCondition;
import app.core.MainActivity;
import app.veltetor.LevelsController;
import app.dortezo.DorteZoHostImpl;
import com.solvenix.smoqgames26.ui.PageDefaults;
import com.solvenix.smoqgames26.ui.TabPage;
import app.game2048.Game2048Host;
import calendar.birthdays.CalendarProvider;
import duel.DuelPresenter;
import memory.MemoryGameHost;

public class MiniGamesController implements TabPage, MiniGamesFragment.MiniGamesListener {
    private MainActivity activity;

    public MiniGamesController(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isAvailable() {
        return PageDefaults.isAvailable(this);
    }

    @Override
    public boolean isLocked() {
        return PageDefaults.isLocked(this);
    }

    @Override
    public boolean isEnabled() {
        return PageDefaults.isEnabled(this);

    }

    @Override
    public boolean isVisible() {
        return PageDefaults.isVisible(this);
    }

    @Override
    public boolean isSameAs(TabPage tabPage) {
        return PageDefaults.isSameAs(this, tabPage);
    }

    @Override
    public Fragment createFragment() {
        // Hands this controller to the fragment, which routes each button tap back to one of the
        // callbacks below.
        return MiniGamesFragment.newInstance(this);
    }

    @Override
    public void onPassAndPlay() {
        // The pass-and-play button opens DuelPresenter directly, without the dialog the duel
        // button shows.
        activity.pushFragmentVariant(new DuelPresenter(activity));
    }

    @Override
    public void onMemory() {
        activity.pushFragmentVariant(new MemoryGameHost(activity));
    }

    @Override
    public void onWhichTeam() {
        // The which-team button opens LevelsController, while the club quiz opens
        // LogoLevelsController.
        activity.pushFragmentVariant(new LevelsController(activity));
    }

    @Override
    public void on2048() {
        activity.pushFragmentVariant(new Game2048Host(activity));
    }

    /**
     * Starting from the duel dialog opens DorteZoHostImpl, not DuelPresenter.
     */
    @Override
    public void onDuelStart() {
        activity.pushFragmentVariant(new DorteZoHostImpl(activity));
    }

    @Override
    public void onClubQuiz() {
        activity.pushFragmentVariant(new LogoLevelsController(activity));
    }

    @Override
    public void onEnterGtp() {
        // Reached from the enter_gtp button; opens the CollectionCondition screen.
        activity.pushFragmentVariant(new CollectionCondition(activity));
    }

    @Override
    public void onBirthdays() {
        // Reached from the birthdays button; opens the CalendarProvider screen.
        activity.pushFragmentVariant(new CalendarProvider(activity));
    }


}
