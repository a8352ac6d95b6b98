/*
 * Runs the grass picker page. It creates a GrassPickerFragment wired back to this controller,
 * passes the tapped grid position to an optional GrassSelectionListener, then pops the page off
 * the host's navigator. Page flags come from PageDefaults. The grid's scroll state is kept in a
 * static field, so a new controller created for each opening still restores it.
 */
package com.solvenix.smoqgames26.match;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import app.core.MainActivity;
import com.solvenix.smoqgames26.ui.PageDefaults;
import com.solvenix.smoqgames26.ui.TabPage;

public class GrassPickerController implements TabPage, GrassPickerFragment.GrassGridListener {
    private MainActivity host;
    private GrassSelectionListener listener;
    /**
     * Shared by every instance; it holds the layout manager state that GrassPickerFragment writes
     * in onStop and reads back in setupContent.
     */
    private static Parcelable savedState;
    public GrassPickerController(MainActivity host) {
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
        return GrassPickerFragment.newInstance(this);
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
            listener.onGrassSelected(formationPos);
        }
        host.popNavigator();
    }

    public void setListener(GrassSelectionListener listener) {
        this.listener = listener;
    }

    public interface GrassSelectionListener {
        void onGrassSelected(Integer grassIndex);
    }

    @Override
    public boolean isVisibleOnHome() {
        return PageDefaults.isVisibleOnHome(this);
    }
}
