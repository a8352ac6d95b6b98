package packs;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.solvenix.smoqgames26.app.Home;
import com.solvenix.smoqgames26.app.Main2Activity;

import app.menu.BottomNavigatorFragment;

/** Small helpers for the pack and card tests: finds a tab page and taps views in it. */
public final class PackTestSupport {
    private PackTestSupport() {}

    /** The view of the bottom-bar page of the given class (the page must have been created). */
    public static View page(Main2Activity a, Class<? extends Fragment> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof BottomNavigatorFragment) {
                for (Fragment child : f.getChildFragmentManager().getFragments()) {
                    if (type.isInstance(child)) return child.getView();
                }
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /** Taps the view with the id inside root. */
    public static void tap(View root, int id) {
        View v = root.findViewById(id);
        if (v == null) throw new AssertionError("no view " + root.getResources().getResourceEntryName(id));
        v.performClick();
        Home.idle();
    }

    /** The view of the dialog fragment shown last (FullScreenDialog and the like), or null. */
    public static View dialog(Main2Activity a) {
        return findDialog(a.getSupportFragmentManager());
    }

    private static View findDialog(androidx.fragment.app.FragmentManager fm) {
        View found = null;
        for (Fragment f : fm.getFragments()) {
            if (f instanceof androidx.fragment.app.DialogFragment && f.getView() != null && f.isAdded()) found = f.getView();
            View inner = findDialog(f.getChildFragmentManager());
            if (inner != null) found = inner;
        }
        return found;
    }

    /** The view of the page the navigator shows on top. */
    public static View top(Main2Activity a) {
        Fragment f = a.getCurrentFragment();
        if (f == null || f.getView() == null) throw new AssertionError("no page on top");
        return f.getView();
    }
}
