/*
 * Backs the evolution camp list. It searches training-camp groups by name, attaches or clears each
 * group's stored progress, sorts the groups by state, opens a detail page for a group and loads
 * camp data from EvoCampApi once a player is signed in. The last submitted query is static, so it
 * outlives a presenter, while the saved list state is per instance and only stored and returned.
 */
package app.welmerio;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import app.cards.SquadManager;
import app.core.MainActivity;
import app.evolutions.EvolutionDatabase;
import com.solvenix.smoqgames26.ui.PageDefaults;
import com.solvenix.smoqgames26.ui.TabPage;
import app.ui.ArrayUtils;

import com.solvenix.smoqgames26.evoCamp.CampEvoListData;
import com.solvenix.smoqgames26.evolutions.EvolutionGroup;
import com.solvenix.smoqgames26.evolutions.EvolutionProgress;
import com.solvenix.smoqgames26.evolutions.EvolutionsManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import signin.GamesBaseActivity;
import signin.SignedInPlayer;

public class EvolutionListPresenter implements EvoCampFragment.EvoCampPresenter, TabPage {

    /**
     * Shared across instances; it starts empty, and an empty query matches every group name.
     */
    private static String lastQuery = "";
    private Parcelable savedState;

    // 1 = not started, 0 = finished, 2 = in progress
    private int sortKey(EvolutionGroup group) {
        if (group.evolutionProgress == null) {
            return 1;
        } else {
            // Reaching or passing the last level counts as finished, so progress at level 3 of a
            // 3-level group gives 0.
            if (group.evolutionLevels.size() <= group.evolutionProgress.evolutionLevel) {
                return 0;
            } else {
                return 2;
            }
        }
    }

    private MainActivity activity;
    private EvolutionsManager manager;

    public EvolutionListPresenter(MainActivity activity) {
        this.activity = activity;
        this.manager = activity.getAppComponent().getEvolutionsManager();
    }

    @Override
    public boolean isEvolvable() {
        return PageDefaults.isEvolvable(this);
    }

    @Override
    public boolean isLocked() {
        return PageDefaults.isLocked(this);
    }

    @Override
    public boolean isFinished() {
        return PageDefaults.isFinished(this);
    }

    @Override
    public boolean isCampActive() {
        return PageDefaults.isCampActive(this);
    }

    @Override
    public boolean isSameAs(TabPage other) {
        return PageDefaults.isSameAs(this, other);
    }

    @Override
    public Fragment createFragment() {
        return EvoCampFragment.newInstance(this);
    }

    @Override
    public void restoreState(Parcelable state) {
        this.savedState = state;
    }

    @Override
    public Parcelable saveState() {
        return savedState;
    }

    @Override
    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public List<EvolutionGroup> searchGroups(String query, boolean userSubmit) {
        // Only submitted queries are remembered; other searches filter without changing lastQuery.
        if (userSubmit) {
            this.lastQuery = query;
        }
        List<EvolutionGroup> result = new ArrayList<>();
        EvolutionDatabase db = new EvolutionDatabase(activity);
        EvolutionEntryDao dao = new EvolutionEntryDao(activity);
        Map<Integer, EvolutionProgress> allEvolutions = db.getAllEvolutions();
        SquadManager squadManager = activity.getAppComponent().getCardManager();
        Collection<EvolutionGroup> groups = manager.getItems().values();
        for (EvolutionGroup group : groups) {
            // Groups outside the training camp never appear, whatever the query.
            if (!group.trainingCamp) {
                continue;
            }
            // Case-insensitive substring match; an empty query keeps all camp groups.
            if (group.name.toLowerCase().contains(query.toLowerCase())) {
                // Each matching group's shared evolutionProgress is reset here, either to the
                // stored record or to null, and the sort below reads it.
                if (allEvolutions.containsKey(group.id)) {
                    EvolutionProgress ep = allEvolutions.get(group.id);
                    int cardId = ep.inventoryCardId;
                    // The evolving card is no longer owned: drop its progress
                    if (!squadManager.hasCard(cardId)) {
                        // Removing both the evolution record and the local entry makes the group
                        // show as not started.
                        db.deleteByCardId(cardId);
                        dao.delete(group.id);
                        group.evolutionProgress = null;
                    } else {
                        group.evolutionProgress = allEvolutions.get(group.id);
                    }
                } else {
                    group.evolutionProgress = null;
                }

                result.add(group);
            }
        }
        Collections.sort(result, new Comparator() {
            public int compareGroups(EvolutionGroup item1, EvolutionGroup item2) {
                int group1Sort = sortKey(item1);
                int group2Sort = sortKey(item2);
                // Groups in different states compare by sort key and groups in the same state by
                // id. Negating the result reverses the order ArrayUtils.compare gives, so states
                // stay grouped and ids only break ties within a state.
                int companyIdSort = (group1Sort == group2Sort) ? ArrayUtils.compare(item1.id, item2.id) : ArrayUtils.compare(group1Sort, group2Sort);
                return -companyIdSort;
            }

            @Override
            public int compare(Object obj1, Object obj2) {
                return compareGroups((EvolutionGroup) obj1, (EvolutionGroup) obj2);
            }
        });
        return result;
    }

    @Override
    public void openGroup(EvolutionGroup group, int lastSelectOption, int bestSelectOption) {
        // The two select options become the detail page's starting level and maximum level, in
        // that order.
        activity.pushFragmentVariant(new EvolutionDetailPresenter(activity, group.id, lastSelectOption, bestSelectOption));
    }

    @Override
    public void loadCampData(CampListCallback callback) {
        activity.getFirebasePlayer(new GamesBaseActivity.PlayerCallback() {
            @Override
            public void onPlayerReady(SignedInPlayer player) {
                // Without a signed-in player, the callback gets two nulls and no request is made.
                if (player == null) {
                    callback.onResult(null, null);
                    return;
                }
                EvoCampApi api = new EvoCampApi(activity);
                api.loadEvolutions(new EvoCampApi.ListCallback() {
                    @Override
                    public void onResult(Integer result, CampEvoListData data) {
                        // The server's result code and data are passed on unchanged.
                        callback.onResult(result, data);
                    }
                });
            }
        });
    }

    public interface CampListCallback {
        void onResult(Integer result, CampEvoListData data);
    }
}
