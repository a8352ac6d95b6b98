/*
 * Shows collection groups in a four-column grid under an overall progress line, taking its data
 * from a data source set by newInstance. setupContent counts a group as complete when owned equals
 * total and prints complete groups over all groups through CollectionBookFragment.showProgress. It
 * then sets up a CollectionFilterAdapter whose callbacks forward to the data source. Scroll
 * position round-trips through the data source: onStop saves the layout manager state and the next
 * setupContent restores it.
 */
package app.collection;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.smoqgames.smoqgames26.R;

import java.util.List;

import app.core.BaseFragment;
import com.solvenix.smoqgames26.packs.SpacingDecoration;

/**
 * Generic collection/set browser with a grid of collection cells.
 */
public class CollectionsFragment extends BaseFragment {
    protected CollectionsDataSource dataSource;
    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView recyclerView;

    public interface CollectionsDataSource {
        List getItems();

        String getSummaryLabel();

        String getTitle(int groupId);
        Drawable getIcon(int groupId);

        String getSubtitle(int groupId);

        void onItemSelected(CollectionGroup group);

        Parcelable getSavedState();

        void saveState(Parcelable state);

        boolean isOverall();
    }

    /**
     * owned and total drive both a cell's ring and whether the group counts as complete in the
     * summary line.
     */
    public static class CollectionGroup {
        public int groupId;
        public String name;
        public int owned;
        public int total;

        public CollectionGroup(String label, int id, int owned, int total) {
            this.name = label;
            this.groupId = id;
            this.owned = owned;
            this.total = total;
        }
    }

    /**
     * Returns tenths of a percent with truncation, and treats a zero total as complete: 0 of 0
     * gives 1000, 5 of 7 gives 714.
     */
    public static int percent(int owned, int total) {
        return total != 0 ? (owned * 1000) / total : 1000;
    }

    /**
     * Returns 1.5% of screen width, e.g. 1080 px gives 16 px after truncation.
     */
    public static int getSpacingPx(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return (int) (((float) metrics.widthPixels) / 100.0f * 1.5f);
    }

    /**
     * Stores the data source on the field; setupContent and onStop read it, so the fragment has to
     * be created through this method.
     */
    public static CollectionsFragment newInstance(CollectionsDataSource dataSource) {
        CollectionsFragment fragment = new CollectionsFragment();
        fragment.dataSource = dataSource;
        return fragment;
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.fragment_collections_generic, container, false);
    }

    @Override
    public void setupContent() {
        final List groups = dataSource.getItems();
        int totalOwned = 0;
        // Counts whole groups rather than cards, adding one only for a fully owned group, e.g. 3
        // complete of 10 groups shows 30%.
        for (CollectionGroup group : (List<CollectionGroup>) groups) {
            totalOwned += group.owned == group.total ? 1 : 0;
        }
        int totalItems = groups.size();
        this.recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        percent(totalOwned, totalItems);
        // Reuses the book's formatter, so a source with no groups shows 100%.
        CollectionBookFragment.showProgress(
                (TextView) rootView.findViewById(R.id.info),
                totalOwned,
                totalItems,
                dataSource.getSummaryLabel());
        this.recyclerView.setHasFixedSize(true);
        // Four columns match the quarter-width cell height computed by CollectionFilterAdapter.
        this.layoutManager = new GridLayoutManager(this.activity, 4);
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.adapter = new CollectionFilterAdapter(groups, this.activity, new CollectionFilterAdapter.FilterListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes the same groups list given to the adapter.
                dataSource.onItemSelected((CollectionGroup) groups.get(position));
            }

            @Override
            public String getTitle(int groupId) {
                return dataSource.getTitle(groupId);
            }

            @Override
            public Drawable getIcon(int groupId) {
                return dataSource.getIcon(groupId);
            }

            @Override
            public String getSubtitle(int groupId) {
                return dataSource.getSubtitle(groupId);
            }

            @Override
            public boolean isOverall() {
                return dataSource.isOverall();
            }
        });
        this.recyclerView.setAdapter(this.adapter);
        // Spacing scales with screen width, so gaps stay in proportion to the width-derived cells.
        this.recyclerView.addItemDecoration(SpacingDecoration.builder()
                .spacing(getSpacingPx(this.activity))
                .includeEdges(true)
                .build());
        // Restores the scroll position that onStop handed to the data source.
        Parcelable savedState = dataSource.getSavedState();
        if (savedState != null) {
            this.layoutManager.onRestoreInstanceState(savedState);
        }
    }

    @Override
    public void onStop() {
        // Guarded because recyclerView and layoutManager are only assigned in setupContent.
        if (this.recyclerView != null) {
            dataSource.saveState(this.layoutManager.onSaveInstanceState());
        }
        super.onStop();
    }
}
