/*
 * Shows badges in a grid. The list comes from a BadgeListHost and is wrapped in a BadgeGridAdapter
 * together with the leagues data. Taps are sent back to the host only while it allows selection.
 * The host must be set through newInstance before the content is built, because setupGrid reads
 * from it first.
 */
package app.market;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;

import androidx.fragment.app.Fragment;

import app.core.BaseFragment;
import app.core.MainActivity;
import app.data.Badge;
import app.ui.ViewHelper;

import com.smoqgames.smoqgames26.R;

import java.util.List;

public class BadgesFragment extends BaseFragment {

    /**
     * Same list handed to the adapter, so a grid position indexes it directly.
     */
    private List badges;
    private GridView grid;
    private BadgeListHost badgeHost;

    private ListAdapter createAdapter() {
        BadgeGridAdapter adapter = new BadgeGridAdapter(this.badges, this.activity,
                ((MainActivity)this.activity).getAppComponent().getLeagues(), this.grid);
        return adapter;
    }

    public static Fragment newInstance(BadgeListHost host) {
        BadgesFragment fragment = new BadgesFragment();
        fragment.badgeHost = host;
        return fragment;
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup)inflater.inflate(R.layout.fragment_all_badges, container, false);
    }

    @Override
    public void setupContent() {
        this.grid = (GridView)this.rootView.findViewById(R.id.gridview);
        this.setupGrid();
    }

    public void setupGrid() {
        // Fetched again on each call, so calling setupGrid again picks up a changed club list or
        // exclusion set.
        this.badges = this.badgeHost.getBadges();

        // If the layout has no gridview, the badges are still loaded but nothing is shown.
        if (this.grid != null) {
            ViewHelper.setGridColumns(this.activity, this.grid);

            this.grid.setAdapter(this.createAdapter());

            this.grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView parent, View view, int position, long id) {
                    Badge club = (Badge) BadgesFragment.this.badges.get(position);

                    // The host is asked at tap time, so enabling selection after the grid is built
                    // still takes effect.
                    if (BadgesFragment.this.badgeHost.isSelectionEnabled()) {
                        BadgesFragment.this.badgeHost.onBadgeSelected(club);
                    }
                }
            });
        }
    }

    public interface BadgeListHost {
        List getBadges();
        boolean isSelectionEnabled();
        void onBadgeSelected(Badge badge);
    }
}
