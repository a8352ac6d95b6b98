package app.relocators;

import app.core.MainActivity;
import com.solvenix.smoqgames26.ui.TabPage;

/**
 * Where an objective's "go" button leads: the screen to push and the button's text.
 */
public abstract class ObjectiveRelocator {

    /**
     * Returns null when nothing should be pushed.
     */
    public abstract TabPage createRelocatePresenter(MainActivity mainActivity);

    public abstract int getGotoDescription();
}
