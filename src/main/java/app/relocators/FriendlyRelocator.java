/*
 * Sends an objective's go button to the screen built by DorraVioMenuItem, with no sign-in check
 * and a new screen on each call, and labels the button with the goto_friendlies text.
 */
package app.relocators;

import com.smoqgames.smoqgames26.R;

import app.core.MainActivity;
import com.solvenix.smoqgames26.ui.TabPage;
import dorravio.DorraVioMenuItem;

public class FriendlyRelocator extends ObjectiveRelocator {

    @Override
    public TabPage createRelocatePresenter(MainActivity mainActivity) {
        return new DorraVioMenuItem(mainActivity);
    }

    @Override
    public int getGotoDescription() {
        return R.string.goto_friendlies;
    }
}
