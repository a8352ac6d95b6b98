package navigation;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.smoqgames.smoqgames26.R;
import com.solvenix.smoqgames26.ui.TabPage;

import java.util.ArrayList;
import java.util.List;

/**
 * The stack of pages shown over the home screen. The home fragment lives in the root container;
 * the top page's fragment is shown in the page container, which covers the home while any page is
 * open. The back chevron is shown only while a page is open. Popping the last page returns home
 * and notifies the home listener.
 */
public class Navigator {
    private final FragmentActivity activity;
    private final int containerId;
    private final int rootContainerId;
    private final List<TabPage> pages = new ArrayList<>();
    private Fragment root;
    private Fragment current;
    private Runnable onHomeListener;

    public Navigator(FragmentActivity activity, int containerId, int rootContainerId) {
        this.activity = activity;
        this.containerId = containerId;
        this.rootContainerId = rootContainerId;
    }

    public void setRoot(Fragment root) {
        this.root = root;
    }

    public void setOnHomeListener(Runnable onHomeListener) {
        this.onHomeListener = onHomeListener;
    }

    public void push(TabPage page) {
        pages.add(page);
        show(page);
    }

    public void replace(TabPage page) {
        if (!pages.isEmpty()) {
            pages.remove(pages.size() - 1);
        }
        pages.add(page);
        show(page);
    }

    /**
     * Returns false when no page is open, so the caller can fall back to the default back
     * handling.
     */
    public boolean pop() {
        if (pages.isEmpty()) {
            return false;
        }
        pages.remove(pages.size() - 1);
        if (pages.isEmpty()) {
            showHome();
        } else {
            show(pages.get(pages.size() - 1));
        }
        return true;
    }

    public void clear() {
        if (!pages.isEmpty()) {
            pages.clear();
            showHome();
        }
    }

    /**
     * The top page, or null on the home screen.
     */
    public TabPage getTab() {
        return pages.isEmpty() ? null : pages.get(pages.size() - 1);
    }

    /**
     * The fragment of the top page, or null on the home screen.
     */
    public Fragment getCurrent() {
        return current;
    }

    private void show(TabPage page) {
        current = page.createFragment();
        activity.getSupportFragmentManager().beginTransaction()
                .replace(containerId, current)
                .commitAllowingStateLoss();
        setPageVisible(true);
    }

    private void showHome() {
        if (current != null) {
            activity.getSupportFragmentManager().beginTransaction()
                    .remove(current)
                    .commitAllowingStateLoss();
            current = null;
        }
        setPageVisible(false);
        if (onHomeListener != null) {
            onHomeListener.run();
        }
    }

    private void setPageVisible(boolean pageVisible) {
        View container = activity.findViewById(containerId);
        if (container != null) {
            container.setVisibility(pageVisible ? View.VISIBLE : View.GONE);
        }
        View rootContainer = activity.findViewById(rootContainerId);
        if (rootContainer != null) {
            rootContainer.setVisibility(pageVisible ? View.INVISIBLE : View.VISIBLE);
        }
        View chevronBar = activity.findViewById(R.id.activity_chevron_top_bar);
        if (chevronBar != null) {
            chevronBar.setAlpha(pageVisible ? 1 : 0);
        }
    }
}
