/*
 * Runs the ball picker page. It creates a PartPickerFragment wired back to this controller, passes
 * the chosen part id to an optional BallSelectionListener, then pops the page off the host's
 * navigator. Page flags come from PageDefaults. The fragment's saved state is kept in a static
 * field, so it outlives any single controller.
 */
package com.solvenix.smoqgames26.match;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import app.core.MainActivity;
import com.solvenix.smoqgames26.ui.PageDefaults;
import com.solvenix.smoqgames26.ui.TabPage;

public class BallPickerController implements TabPage, PartPickerFragment.PartPickerHost {
    private MainActivity host;
    private BallSelectionListener listener;
    /**
     * Static, so a controller created afresh for each opening still returns the last state passed
     * to saveState.
     */
    private static Parcelable savedState;
    public BallPickerController(MainActivity host) {
        this.host = host;
    }

    @Override
    public boolean isSelectable() {
        return PageDefaults.isSelectable(this);
    }

    @Override
    public boolean isAnimated() {
        return PageDefaults.isAnimated(this);
    }

    @Override
    public boolean isSticky() {
        return PageDefaults.isSticky(this);
    }

    @Override
    public boolean isSameAs(TabPage other) {
        return PageDefaults.isSameAs(this, other);
    }

    @Override
    public Fragment createFragment() {
        return PartPickerFragment.newInstance(this);
    }

    @Override
    public void saveState(Parcelable state) {
        savedState = state;
    }

    @Override
    public Parcelable getSavedState() {
        return savedState;
    }

    @Override
    public void onPartSelected(int partId) {
        if (listener != null) {
            listener.onBallSelected(partId);
        }
        host.popNavigator();
    }

    public void setListener(BallSelectionListener listener) {
        this.listener = listener;
    }

    public interface BallSelectionListener {
        void onBallSelected(Integer ballId);
    }

    @Override
    public boolean isVisibleOnHome() {
        return PageDefaults.isVisibleOnHome(this);
    }
}
