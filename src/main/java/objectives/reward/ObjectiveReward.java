/*
 * Points an objective at the offline draft: each call builds a new DraftPresenter as the page to
 * go to, and the goto description is the offline-draft string resource.
 */
package objectives.reward;

import com.smoqgames.smoqgames26.R;

import app.core.MainActivity;
import app.relocators.ObjectiveRelocator;
import app.squad3.DraftPresenter;
import com.solvenix.smoqgames26.ui.TabPage;

/**
 * Offline-play objectives lead to the offline draft.
 */
public class ObjectiveReward extends ObjectiveRelocator {

    @Override
    public TabPage createRelocatePresenter(MainActivity mainActivity) {
        return new DraftPresenter(mainActivity);
    }

    @Override
    public int getGotoDescription() {
        return R.string.goto_offline_draft;
    }
}
