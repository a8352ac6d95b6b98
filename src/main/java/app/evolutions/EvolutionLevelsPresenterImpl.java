/*
 * Backs the evolution levels screen for one group id and opens that screen as a tab page through
 * createFragment. Group data comes from the EvolutionsManager on each call, with the group's
 * stored progress attached. The selected card is held only in this object. It is restored at
 * construction, set when the user picks from a filtered card list, and cleared on removal. An
 * upgrade writes one level-up, refreshes the inventory card and then opens a pack screen for it.
 */
package app.evolutions;

import androidx.fragment.app.Fragment;

import app.cardactions.FilterCriteria;
import app.cardactions.MyCardsModel;
import app.cardactions.ValueConsumer;
import app.cards.PackOverrides;
import app.cards.PackPresenter;
import app.cards.SquadManager;
import app.core.MainActivity;
import com.solvenix.smoqgames26.ui.TabPage;

import com.solvenix.smoqgames26.evolutions.EvolutionGroup;
import com.solvenix.smoqgames26.evolutions.EvolutionProgress;
import com.solvenix.smoqgames26.evolutions.EvolutionsManager;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Presenter for one evolution group, keyed by groupId. Level and progress are read from
 * EvolutionDatabase on each call rather than kept here.
 */
public class EvolutionLevelsPresenterImpl implements EvolutionLevelsFragment.EvolutionLevelsPresenter, TabPage {
    private MainActivity activity;
    private int groupId;
    private EvolutionsManager evolutionsManager;

    /**
     * Makes onUpgradeClicked act at most once per presenter, so repeated taps level the group up
     * only once.
     */
    private boolean upgraded = false;
    /**
     * Null until a card is restored or picked. While it is null, the fragment shows the
     * card-picking state.
     */
    private PackOverrides selectedCard = null;

    public EvolutionLevelsPresenterImpl(MainActivity activity, int groupId) {
        this.activity = activity;
        this.groupId = groupId;
        this.evolutionsManager = activity.getAppComponent().getEvolutionsManager();

        // getEvolutionGroup attaches the stored progress to the group, which is read just below.
        EvolutionGroup group = getEvolutionGroup();

        EvolutionProgress progress = group.evolutionProgress;
        // A card stored in the progress is restored on open; with no progress, nothing is
        // selected.
        if(progress != null) {
            selectedCard = activity.getAppComponent().getCardManager().getSlotById(progress.inventoryCardId);
        }
    }

    @Override
    public Fragment createFragment() {
        return EvolutionLevelsFragment.newInstance(this);
    }

    @Override
    public SquadManager getCardsSource() {
        return activity.getAppComponent().getCardManager();
    }

    @Override
    public void onSelectCardClicked() {
        // The picker hides the ids collected here. These are the count values of slots the group
        // rejects through isInventoryCardOk, and the inventoryCardId values of unfinished
        // evolutions in any group.
        MyCardsModel cardsModel = new MyCardsModel(activity);
        FilterCriteria criteria = new FilterCriteria();

        Set<Integer> notAllowed = new HashSet<>();

        List<PackOverrides> slots = activity.getAppComponent().getCardManager().getSlotList();

        EvolutionGroup evolutionGroup = evolutionsManager.getItems().get(groupId);

        for (PackOverrides slot : slots) {
            if (!evolutionGroup.isInventoryCardOk(slot)) {
                notAllowed.add(slot.count);
            }
        }

        // Cards already used in an unfinished evolution can't be picked again
        Map progressByGroup = new EvolutionDatabase(activity).getAllEvolutions();
        Map groupsById = evolutionsManager.getItems();

        for (Object groupId : progressByGroup.keySet()) {
            EvolutionProgress progress = (EvolutionProgress) progressByGroup.get(groupId);
            EvolutionGroup group = (EvolutionGroup) groupsById.get(groupId);
            // An evolution counts as unfinished while its level is below its group's level count,
            // for example level 2 of 4. A finished evolution does not hide its card.
            if(progress.evolutionLevel < group.evolutionLevels.size()) {
                notAllowed.add(progress.inventoryCardId);
            }
        }

        cardsModel.setHiddenIds(notAllowed);
        cardsModel.setShowAll(false);

        cardsModel.init(criteria, new ValueConsumer<PackOverrides>() {
            @Override
            public void accept(PackOverrides packOverrides) {
                onSelected(packOverrides);
            }

            public void onSelected(PackOverrides packOverrides) {
                // A null pick is ignored. groupId here is the presenter's field, not the loop
                // variable above, so the new database row is stored for this group with the slot's
                // count value.
                if (packOverrides != null) {
                    selectedCard = packOverrides;

                    new EvolutionDatabase(activity).insertEvolution(groupId, selectedCard.count);

                    selectedCard.setBoostEnabled(true);
                }
            }
        });

        // The picker is pushed only after its filters and callback are set.
        activity.pushFragmentVariant(cardsModel);
    }

    @Override
    public PackOverrides getSelectedCard() {
        return selectedCard;
    }

    @Override
    public int getCurrentLevel() {
        EvolutionDatabase progressStore = new EvolutionDatabase(activity);
        return progressStore.getLevel(groupId);
    }

    @Override
    public EvolutionGroup getEvolutionGroup() {
        EvolutionGroup evolutionGroup = evolutionsManager.getItems().get(groupId);

        EvolutionDatabase progressStore = new EvolutionDatabase(activity);
        Map<Integer, EvolutionProgress> progressByGroup = progressStore.getAllEvolutions();

        // Progress is written onto the group object held by the manager, replacing any earlier
        // value. With no stored row it becomes null, so callers should read
        // group.evolutionProgress only after this call.
        evolutionGroup.evolutionProgress = progressByGroup.get(groupId);

        return evolutionGroup;
    }

    @Override
    public void clearSelection() {
        selectedCard = null;
    }

    @Override
    public void onUpgradeClicked() {
        // The database level-up runs before the inventory card is refreshed and the pack screen is
        // opened for it.
        if(!upgraded) {
            upgraded = true;
            new EvolutionDatabase(activity).levelUp(groupId);
            activity.getAppComponent().refreshInventoryCard(selectedCard);
            activity.pushFragmentVariant(new PackPresenter(activity, selectedCard));
        }
    }

    @Override
    public String getTitle() {
        return evolutionsManager.getItems().get(groupId).name;
    }

    @Override
    public List getEvolutionLevels() {
        // The level list, like the title above, is read from the manager by group id on each call.
        return evolutionsManager.getItems().get(groupId).evolutionLevels;
    }
}
