/*
 * Shows saved planned evolutions in a grid, where a tap either picks an entry or, in delete mode,
 * removes it. All data comes from the host: each populateGrid builds a fresh adapter over
 * host.getPlannedEvolutions(), and that call reads the database again each time. A trash button
 * toggles filterEnabled. While it is on, a tap deletes the tapped row through PlannedEvolutionDao
 * and rebuilds the grid. While it is off, the tapped entry goes to host.onEvolutionPicked. The
 * host is set by newInstance and must be present before setupContent runs.
 */
package com.solvenix.smoqgames26.evoplanner;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.cards.SquadManager;
import app.core.BaseFragment;
import app.ui.ViewHelper;

import com.smoqgames.smoqgames26.R;

import java.util.List;

public class PlannedEvolutionsFragment extends BaseFragment {

    private GridView gridView;
    private PlannedEvolutionsAdapter adapter;
    private ViewGroup trashButton;
    private TextView noPlannedText;
    /**
     * Delete-mode flag. It starts off, so a tap picks an entry until the trash button is pressed.
     */
    private boolean filterEnabled = false;
    private PlannedEvolutionsFragment.PlannedEvolutionsHost host;

    public interface PlannedEvolutionsHost {
        List getPlannedEvolutions();
        SquadManager getCollection();
        void onEvolutionPicked(PlannedEvolution plannedEvolution);
    }

    public static PlannedEvolutionsFragment newInstance(PlannedEvolutionsFragment.PlannedEvolutionsHost host) {
        PlannedEvolutionsFragment myFragment = new PlannedEvolutionsFragment();
        myFragment.host = host;

        return myFragment;
    }

    /**
     * Does nothing until setupContent has found gridView. Each call replaces the adapter and the
     * click listener, and takes the column count from ViewHelper.
     */
    public void populateGrid() {

        if (gridView != null) {
            ViewHelper viewHelper = new ViewHelper(getMainActivity());
            gridView.setNumColumns(viewHelper.getGridColumnCount());

            adapter = new PlannedEvolutionsAdapter(getMainActivity().getAppComponent().getEvolutionsManager(), host.getPlannedEvolutions(), activity, host.getCollection(), gridView);
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView parent, View v, int position, long id) {
                    // The listener reads the adapter field, so it always resolves the position
                    // against the newest adapter.
                    PlannedEvolution plannedEvolution = (PlannedEvolution) adapter.getItem(position);

                    PlannedEvolutionDao plannedEvolutionDao = new PlannedEvolutionDao(activity);

                    // In delete mode a tap removes the entry instead of picking it
                    if (filterEnabled) {
                        // The grid is rebuilt from the host's list once the entry is deleted.
                        plannedEvolutionDao.deleteEntry(plannedEvolution.id);
                        // Rebuilding reloads the rows from the database through the host, so the
                        // deleted entry disappears from the grid.
                        populateGrid();

                        // This reads the database once more to decide whether the empty-list text
                        // shows after the delete.
                        if (host.getPlannedEvolutions().size() > 0) {
                            noPlannedText.setVisibility(View.GONE);
                        } else {
                            noPlannedText.setVisibility(View.VISIBLE);
                        }
                    } else {
                        host.onEvolutionPicked(plannedEvolution);
                    }
                }
            });
        }
    }

    public void reloadGrid() {
        populateGrid();
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.layout_my_planned_evos_grid, container, false);
    }

    /**
     * gridView must be assigned before reloadGrid, because populateGrid skips when it is null.
     * reloadGrid must run before adapter.setEvolutions, which needs the adapter it creates.
     * noPlannedText is found here before any tap can reach the click handler that uses it.
     */
    @Override
    public void setupContent() {
        gridView = rootView.findViewById(R.id.gridview);
        reloadGrid();

        trashButton = rootView.findViewById(R.id.trash_button);
        final ImageView filterIcon = rootView.findViewById(R.id.filter1_icon);

        noPlannedText = rootView.findViewById(R.id.no_planned_text);

        trashButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The background and icon tint show the mode: filter_on with a black icon means
                // taps delete, and filter_off with a white icon means taps pick.
                if (filterEnabled) {
                    filterEnabled = false;
                    trashButton.setBackgroundResource(R.drawable.filter_off);
                    filterIcon.setColorFilter(ContextCompat.getColor(activity, R.color.white));
                } else {
                    filterEnabled = true;
                    trashButton.setBackgroundResource(R.drawable.filter_on);
                    filterIcon.setColorFilter(ContextCompat.getColor(activity, R.color.black));
                }
            }
        });

        List plannedEvolutions = host.getPlannedEvolutions();

        if (plannedEvolutions.size() > 0) {
            noPlannedText.setVisibility(View.GONE);
        } else {
            noPlannedText.setVisibility(View.VISIBLE);
        }

        adapter.setEvolutions(plannedEvolutions);

        // Builds yet another adapter from a fresh read, replacing the one whose list was just set.
        populateGrid();
    }
}
