/*
 * Supplies EvolutionGroupsFragment with search results, the query and the scroll state, and opens
 * a group's level screen on click. searchGroups filters groups by name and attaches each one's
 * stored progress. Progress whose inventory card has left the squad is deleted, so every call
 * reads, and may write, the progress stores. Results are ordered with in-progress groups first,
 * then not started, then finished.
 */
package app.evolutions;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import com.solvenix.smoqgames26.evolutions.EvolutionGroup;
import com.solvenix.smoqgames26.evolutions.EvolutionProgress;
import com.solvenix.smoqgames26.evolutions.EvolutionsManager;

import app.cards.SquadManager;
import app.core.MainActivity;
import app.welmerio.EvolutionEntryDao;
import com.solvenix.smoqgames26.ui.TabPage;
import app.ui.ArrayUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class EvolutionGroupsHost implements EvolutionGroupsFragment.GroupsFragmentHost, TabPage {
    private EvolutionsManager evolutionsManager;

    private MainActivity activity;

    private Parcelable savedState;
    /**
     * Static, so the last stored query is shared by every instance and lasts as long as the
     * process, unlike savedState.
     */
    private static String searchQuery = "";

    public EvolutionGroupsHost(MainActivity activity) {
        this.activity = activity;
        evolutionsManager = activity.getAppComponent().getEvolutionsManager();
    }

    @Override
    public void setSavedState(Parcelable savedState) {
        this.savedState = savedState;
    }

    @Override
    public Parcelable getSavedState() {
        return savedState;
    }

    @Override
    public void openGroup(EvolutionGroup evolutionGroup) {
        activity.pushFragmentVariant(new EvolutionLevelsPresenterImpl(activity, evolutionGroup.id));
    }

    @Override
    public String getSearchQuery() {
        return searchQuery;
    }

    @Override
    public List searchGroups(String query, boolean store) {
        // Only calls with store set replace the remembered query; calls with false read it without
        // overwriting it.
        if (store) {
            searchQuery = query;
        }

        List list = new ArrayList();
        EvolutionDatabase evolutionDatabase = new EvolutionDatabase(activity);

        EvolutionEntryDao evolutionEntryDao = new EvolutionEntryDao(activity);


        Map<Integer, EvolutionProgress> evolutionProgressMap = evolutionDatabase.getAllEvolutions();
        SquadManager squadManager = activity.getAppComponent().getCardManager();
        for (EvolutionGroup group : evolutionsManager.getItems().values()) {
            // Training camp groups never appear in this list.
            if(group.trainingCamp){
                continue;
            }
            // Case-insensitive substring match, so an empty query matches every name.
            if (group.name.toLowerCase().contains(query.toLowerCase()))  {
                if (evolutionProgressMap.containsKey(group.id)) {
                    EvolutionProgress progress = evolutionProgressMap.get(group.id);

                    // When the card has left the squad, its progress is removed from both stores
                    // and cleared on the group, which then lists as not started.
                    if(!squadManager.hasCard(progress.inventoryCardId)){
                        evolutionDatabase.deleteByCardId(progress.inventoryCardId);
                        evolutionEntryDao.delete(group.id);
                        group.evolutionProgress = null;
                    }else{
                        // The group objects come from the manager, so the progress set here is
                        // what the adapter reads when it binds them.
                        group.evolutionProgress = evolutionProgressMap.get(group.id);
                    }
                }else {
                    group.evolutionProgress = null;
                }
                list.add(group);
            }
        }

        Collections.sort(list, new Comparator<EvolutionGroup>() {
            @Override
            public int compare(EvolutionGroup g1, EvolutionGroup g2) {
                int gr1 = getGroupSortRank(g1);
                int gr2 = getGroupSortRank(g2);
                int result = gr1 == gr2 ? ArrayUtils.compare(g1.id, g2.id) : ArrayUtils.compare(gr1, gr2);
                // Negated for descending order: rank 2 (in progress) comes before 1 (not started),
                // which comes before 0 (finished). Within a rank, higher ids come first, so two
                // in-progress groups with ids 3 and 9 list 9 first.
                return -result;
            }
        });

        return list;
    }

    private int getGroupSortRank(EvolutionGroup group) {
        if(group.evolutionProgress == null){
            return 1;
        }else {
            if(group.evolutionLevels.size() > group.evolutionProgress.evolutionLevel){
                return 2;
            }else{
               return 0;
            }
        }
    }

    @Override
    public Fragment createFragment() {
        return EvolutionGroupsFragment.newInstance(this);
    }

}
