/*
 * Runs the tifo picker page. It creates a TifoPickerFragment wired back to this controller, passes
 * the tapped grid position to an optional TifoSelectionListener, then pops the page off the host's
 * navigator. Page flags come from PageDefaults. The grid's scroll state is kept in a static field,
 * so a new controller created for each opening still restores it.
 */
package com.solvenix.smoqgames26.match;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import app.core.MainActivity;
import com.solvenix.smoqgames26.ui.PageDefaults;
import com.solvenix.smoqgames26.ui.TabPage;

public class TifoPickerController implements TabPage, TifoPickerFragment.TifoGridListener {
    private MainActivity host;
    private TifoSelectionListener listener;
    /**
     * Shared by every instance; it holds the layout manager state that TifoPickerFragment writes
     * in onStop and reads back in setupContent.
     */
    private static Parcelable savedState;
    public TifoPickerController(MainActivity host) {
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
        return TifoPickerFragment.newInstance(this);
    }

    @Override
    public void setSavedState(Parcelable state) {
        savedState = state;
    }

    @Override
    public Parcelable getSavedState() {
        return savedState;
    }

    @Override
    public void onItemSelected(int formationPos) {
        if (listener != null) {
            listener.onTifoSelected(formationPos);
        }
        host.popNavigator();
    }

    public void setListener(TifoSelectionListener listener) {
        this.listener = listener;
    }

    public interface TifoSelectionListener {
        void onTifoSelected(Integer tifoIndex);
    }

    @Override
    public boolean isVisibleOnHome() {
        return PageDefaults.isVisibleOnHome(this);
    }
}
