package app.relocators;

import com.smoqgames.smoqgames26.R;

import app.core.MainActivity;
import com.solvenix.smoqgames26.ui.TabPage;
import app.tournament2.TournamentPresenter;

public class TournamentRelocator extends ObjectiveRelocator {

    /**
     * Tournaments need sign-in: without it only the sign-in dialog is shown, as from the menu.
     */
    @Override
    public TabPage createRelocatePresenter(MainActivity mainActivity) {
        if (!mainActivity.isSignedIn()) {
            mainActivity.showSignInDialog();
            return null;
        }
        return new TournamentPresenter(mainActivity);
    }

    @Override
    public int getGotoDescription() {
        return R.string.goto_tournaments;
    }
}
