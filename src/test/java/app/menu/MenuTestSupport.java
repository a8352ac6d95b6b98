/*
 * Helpers shared by the menu tests for finding views inside the child fragments of the activity's
 * home fragment and tapping them. Each tap calls Home.idle() afterwards, so the next assertion
 * sees the state after the click.
 */
package app.menu;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.solvenix.smoqgames26.app.Home;
import com.solvenix.smoqgames26.app.Main2Activity;

import java.util.List;

import app.dialog.FullScreenDialog;

/** Finds the menu pages and the full-screen dialogs they open; taps views in them. */
final class MenuTestSupport {
    private MenuTestSupport() {}

    /**
     * Returns the view of the first child fragment of the given class, failing the test if none is
     * attached.
     */
    static View page(Main2Activity a, Class<? extends Fragment> type) {
        for (Fragment f : a.homeFragment.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /** The content of the newest full-screen dialog that is still shown. */
    static View dialog(Main2Activity a) {
        List<Fragment> fragments = a.homeFragment.getChildFragmentManager().getFragments();
        // Scans from the end, so the most recently added dialog wins. Fragments no longer added,
        // or without a view, are skipped.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (f instanceof FullScreenDialog && f.isAdded() && f.getView() != null) return f.getView();
        }
        throw new AssertionError("no dialog shown");
    }

    static void tap(View root, int id) {
        View v = root.findViewById(id);
        // The error names the missing view's resource entry rather than its number.
        if (v == null) throw new AssertionError("no view " + root.getResources().getResourceEntryName(id));
        v.performClick();
        Home.idle();
    }
}
