package tasks;

import com.smoqgames.smoqgames26.R;

import app.core.MainActivity;
import app.relocators.ObjectiveRelocator;
import com.solvenix.smoqgames26.ui.TabPage;
import draft.DraftMasterPresenter;

public class DraftMasterTask extends ObjectiveRelocator {

    /**
     * Draft master needs sign-in: without it only the sign-in dialog is shown, as from the menu.
     */
    @Override
    public TabPage createRelocatePresenter(MainActivity mainActivity) {
        if (!mainActivity.isSignedIn()) {
            mainActivity.showSignInDialog();
            return null;
        }
        return new DraftMasterPresenter(mainActivity);
    }

    @Override
    public int getGotoDescription() {
        return R.string.goto_draft_master;
    }
}
