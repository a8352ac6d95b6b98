/*
 * Drives the detail page of one evolution group: it picks a card, records the evolution locally
 * and calls EvoCampApi to start the evolution and to claim levels. The chosen card is held in
 * selectedCard, restored from stored progress at construction or set by the card picker, and
 * hasSelection marks a fresh pick for isLoadingProgress. Local state comes from EvolutionDatabase
 * and the EvolutionEntryDao table, both reopened on each call. Server calls wait for a signed-in
 * player first and report null when there is none.
 */
package app.welmerio;

import androidx.fragment.app.Fragment;

import app.cardactions.FilterCriteria;
import app.cardactions.MyCardsModel;
import app.cardactions.ValueConsumer;
import app.cards.PackPresenter;
import app.cards.SquadManager;
import app.cards.PackOverrides;
import app.core.MainActivity;
import app.evolutions.EvolutionDatabase;
import com.solvenix.smoqgames26.ui.PageDefaults;
import com.solvenix.smoqgames26.ui.TabPage;

import com.solvenix.smoqgames26.evolutions.EvolutionGroup;
import com.solvenix.smoqgames26.evolutions.EvolutionProgress;
import com.solvenix.smoqgames26.evolutions.EvolutionsManager;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import signin.GamesBaseActivity;
import signin.SignedInPlayer;

public class EvolutionDetailPresenter implements WelmeRioFragment.CampHost, TabPage {
    private MainActivity activity;
    /**
     * Card chosen for this evolution; it is null until restored or picked, and onUpgradeDone
     * clears it.
     */
    private PackOverrides selectedCard = null;
    /**
     * Set by a pick in the card picker and cleared only after requestUpgrade succeeds.
     */
    private boolean hasSelection = false;
    private int groupId;
    /**
     * Returned by getElapsedSeconds; it starts as the value passed in and is set to 0 after a
     * successful claim, a successful start or onUpgradeDone.
     */
    private int level;
    private int maxLevel;
    private EvolutionsManager manager;

    public EvolutionDetailPresenter(MainActivity activity, int groupId, int level, int maxLevel) {
        this.activity = activity;
        this.groupId = groupId;
        this.level = level;
        this.maxLevel = maxLevel;

        this.manager = activity.getAppComponent().getEvolutionsManager();

        // getGroup attaches stored progress, so a group already evolving restores the card whose
        // inventory id was saved.
        EvolutionProgress progress = getGroup().evolutionProgress;
        if (progress != null) {
            int id = progress.inventoryCardId;
            selectedCard = activity.getAppComponent().getCardManager().getSlotById(id);
        }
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
        return WelmeRioFragment.newInstance(this);
    }

    @Override
    public SquadManager getLoader() {
        return activity.getAppComponent().getCardManager();
    }

    @Override
    public void onEmptyCardClick() {
        // Opens the card picker with hidden ids: cards the group rejects, plus cards busy in any
        // unfinished evolution.
        MyCardsModel cardsModel = new MyCardsModel(activity);
        FilterCriteria filterCriteria = new FilterCriteria();

        Set<Integer> idSet = new HashSet<>();
        List<PackOverrides> squedVect = activity.getAppComponent().getCardManager().getSlotList();
        EvolutionGroup group = manager.getItems().get(groupId);
        for (PackOverrides slot : squedVect) {
            boolean okSlot = group.isInventoryCardOk(slot);
            if (!okSlot) {
                // slot.count is the same value that onProgressLoaded stores as the inventory card
                // id, so both loops add ids of one kind.
                idSet.add(slot.count);
            }
        }
        // Hide cards that are already evolving in an unfinished evolution
        EvolutionDatabase db = new EvolutionDatabase(activity);
        Map<Integer, EvolutionProgress> allEvolutions = db.getAllEvolutions();
        Map<Integer, EvolutionGroup> groups = manager.getItems();
        for (Integer gId : allEvolutions.keySet()) {
            EvolutionProgress ep = allEvolutions.get(gId);
            EvolutionGroup eg = groups.get(gId);
            // A level below the group's level count means unfinished: progress at level 2 of a
            // 3-level group hides its card, while level 3 does not. Progress for groups the
            // manager lacks is ignored.
            if (eg != null && ep.evolutionLevel < eg.evolutionLevels.size()) {
                idSet.add(ep.inventoryCardId);
            }
        }

        cardsModel.setHiddenIds(idSet);
        cardsModel.setShowAll(false);
        cardsModel.init(filterCriteria, new ValueConsumer<PackOverrides>()
        {
            public void accept(PackOverrides item) {
                // A null result leaves the previous card and flag as they were.
                if (item != null) {
                    selectedCard = item;
                    hasSelection = true;
                }
            }
        });
        activity.pushFragmentVariant(cardsModel);
    }

    @Override
    public PackOverrides getCard() {
        return selectedCard;
    }

    @Override
    public int getCurrentLevel() {
        // Read from the database on every call, so the value reflects levelUp from loadProgress
        // without a refresh.
        EvolutionDatabase db = new EvolutionDatabase(activity);
        return db.getLevel(groupId);
    }

    @Override
    public EvolutionGroup getGroup() {
        // Overwrites evolutionProgress on the manager's shared group object with the stored
        // progress, or with null when none is stored, so every holder of that group sees the
        // change.
        EvolutionGroup group = manager.getItems().get(groupId);
        EvolutionDatabase db = new EvolutionDatabase(activity);

        Map<Integer, EvolutionProgress> evolutions = db.getAllEvolutions();
        EvolutionProgress progress = evolutions.get(groupId);
        group.evolutionProgress = progress;
        return group;
    }

    @Override
    public void onUpgradeDone() {
        // Drops the card and this group's local entry; the record in EvolutionDatabase is left as
        // it is.
        selectedCard = null;
        level = 0;
        EvolutionEntryDao dao = new EvolutionEntryDao(activity);
        dao.delete(groupId);
    }

    @Override
    public boolean isLoadingProgress() {
        return hasSelection;
    }

    @Override
    public String getTitle() {
        return manager.getItems().get(groupId).name;
    }

    @Override
    public void onProgressLoaded() {
        EvolutionDatabase db = new EvolutionDatabase(activity);
        // Needs a selected card; records it as evolving in this group and then enables boost on
        // it.
        db.insertEvolution(groupId, selectedCard.count);
        selectedCard.setBoostEnabled(true);
    }

    @Override
    public int getElapsedSeconds() {
        return level;
    }

    @Override
    public void loadProgress(ResultCallback callback) {
        activity.getFirebasePlayer(new GamesBaseActivity.PlayerCallback() {
            @Override
            public void onPlayerReady(SignedInPlayer player) {
                // With no signed-in player, the callback gets null and no request is made.
                if (player == null) {
                    callback.onResult(null);
                    return;
                }
                boolean entry = EvolutionEntryDao.isEntry(activity, groupId);
                EvoCampApi api = new EvoCampApi(activity);
                api.claimLevel(groupId, entry, new EvoCampApi.ClaimCallback() {
                    @Override
                    public void onResult(Integer result) {
                        // Only result 0 applies the level locally: it levels up, refreshes the
                        // card, clears the entry and shows the card in a PackPresenter. Any other
                        // result, including null, is only passed on.
                        if (result != null && result == 0) {
                            EvolutionDatabase db = new EvolutionDatabase(activity);
                            db.levelUp(groupId);
                            activity.getAppComponent().refreshInventoryCard(selectedCard);
                            level = 0;
                            EvolutionEntryDao dao = new EvolutionEntryDao(activity);
                            dao.delete(groupId);
                            activity.pushFragmentVariant(new PackPresenter(activity, selectedCard));
                        }
                        callback.onResult(result);
                    }
                });
            }
        });
    }

    @Override
    public void requestUpgrade(ResultCallback callback) {
        activity.getFirebasePlayer(new GamesBaseActivity.PlayerCallback() {
            @Override
            public void onPlayerReady(SignedInPlayer player) {
                if (player == null) {
                    callback.onResult(null);
                    return;
                }
                EvoCampApi api = new EvoCampApi(activity);
                api.startEvolution(groupId, new EvoCampApi.ClaimCallback() {
                    @Override
                    public void onResult(Integer result) {
                        // On success the selection flag clears, so isLoadingProgress returns false
                        // until another pick.
                        if (result != null && result == 0) {
                            level = 0;
                            hasSelection = false;
                        }
                        callback.onResult(result);
                    }
                });
            }
        });
    }

    public interface ResultCallback {
        void onResult(Integer result);
    }
}
