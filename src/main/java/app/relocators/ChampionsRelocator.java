package app.relocators;

import com.smoqgames.smoqgames26.R;
import com.solvenix.smoqgames26.champions.ChampionsController;

import app.core.MainActivity;
import com.solvenix.smoqgames26.ui.TabPage;

public class ChampionsRelocator extends ObjectiveRelocator {

    /**
     * Champions needs sign-in: without it only the sign-in dialog is shown, as from the menu.
     */
    @Override
    public TabPage createRelocatePresenter(MainActivity mainActivity) {
        if (!mainActivity.isSignedIn()) {
            mainActivity.showSignInDialog();
            return null;
        }
        return new ChampionsController(mainActivity);
    }

    @Override
    public int getGotoDescription() {
        return R.string.goto_champions;
    }
}
