/*
 * Base for list screens built on a RecyclerView with a GridLayoutManager. setupContent finds the
 * list in rootView, sets a layout manager with getSpanCount() columns, adds spacing and then calls
 * the subclass's setupItems. onStop calls saveScrollPosition before the fragment stops.
 */
package app.core;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import packs.ScreenUtils;

import com.solvenix.smoqgames26.packs.SpacingDecoration;

public abstract class GridListFragment extends BaseFragment {
    protected RecyclerView.Adapter listAdapter;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager gridLayoutManager;

    protected void applyDecoration() {
        SpacingDecoration decoration = new SpacingDecoration(ScreenUtils.getSpacing(activity));
        // Grid spacing is used only with more than one column; the default of 1 column gets list
        // spacing.
        decoration.setGridMode(getSpanCount() > 1);
        recyclerView.addItemDecoration(decoration);
    }

    /**
     * Subclasses override this for more columns; setupContent reads it for both the layout manager
     * and the decoration.
     */
    public int getSpanCount() {
        return 1;
    }

    @Override
    public void setupContent() {
        recyclerView = rootView.findViewById(com.smoqgames.smoqgames26.R.id.list);
        recyclerView.setHasFixedSize(true);
        gridLayoutManager = new GridLayoutManager(activity, getSpanCount());
        recyclerView.setLayoutManager(gridLayoutManager);
        applyDecoration();
        // Runs last, so subclasses can rely on recyclerView and gridLayoutManager being set.
        setupItems();
    }

    protected abstract void setupItems();

    /**
     * Runs when the fragment stops, so a subclass can keep the list's scroll position.
     */
    public void saveScrollPosition() {
    }

    @Override
    public void onStop() {
        // Called before super.onStop, while the list is still in place.
        saveScrollPosition();
        super.onStop();
    }
}
