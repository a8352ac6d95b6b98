/*
 * Holds the evolution planner's state, the chosen card and the ordered list of evolution ids, and
 * exposes it to EvoPlannerFragment through EvoPlannerHost. It opens two sub-pages on the activity:
 * the card picker, whose listener sets the chosen card, and the saved-plan list, whose listener
 * restores both the card and the plan. The fragment changes the plan through addEvolutionId,
 * removeLastEvolutions and setEvolutionIds.
 */
package com.solvenix.smoqgames26.evoplanner;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import app.cardactions.FilterCriteria;
import app.cardactions.ValueConsumer;
import app.cards.SquadManager;
import app.core.MainActivity;
import app.data.Card;
import com.solvenix.smoqgames26.ui.PageDefaults;
import com.solvenix.smoqgames26.ui.TabPage;

public class EvoPlannerPresenter implements EvoPlannerFragment.EvoPlannerHost, TabPage {
    private MainActivity host;
    private Card selectedCard = null;
    private List selectedEvolutionIds = new ArrayList<>();

    public EvoPlannerPresenter(MainActivity host) {
        this.host = host;
    }

    @Override
    public boolean keepsState() {
        return PageDefaults.keepsState(this);
    }

    @Override
    public boolean onBackPressed() {
        return PageDefaults.onBackPressed(this);
    }

    @Override
    public boolean isOverlay() {
        return PageDefaults.isOverlay(this);
    }

    @Override
    public boolean isFullScreen() {
        return PageDefaults.isFullScreen(this);
    }

    @Override
    public boolean isSamePage(TabPage TabPage) {
        return PageDefaults.isSamePage(this, TabPage);
    }

    @Override
    public Fragment createFragment() {
        return EvoPlannerFragment.newInstance(this);
    }

    @Override
    public SquadManager getCollection() {
        return host.getAppComponent().getCardManager();
    }


    @Override
    public void openAllCards() {
        // A fresh FilterCriteria is used each time, so the picker starts without earlier filter
        // choices; setting the listener puts it in single-pick mode.
        AllCardsPresenter fragment = new AllCardsPresenter(host, new FilterCriteria());
        fragment.setCardListener(new ValueConsumer<Card>() {
            @Override
            public void accept(Card card) {
                onCardPicked(card);
            }

            public void onCardPicked(Card card) {
                // A null pick leaves the earlier card in place.
                if (card != null) {
                    selectedCard = card;
                }
            }
        });
        host.pushFragmentVariant(fragment);
    }

    @Override
    public void clearSelectedCard() {
        selectedCard = null;

    }

    @Override
    public Card getSelectedCard() {
        return selectedCard;
    }

    @Override
    public void openLoadPlan() {
        PlannedEvolutionsPresenter fragment = new PlannedEvolutionsPresenter(host, new FilterCriteria());

        fragment.setListener(new ValueConsumer<PlannedEvolution>() {
            @Override
            public void accept(PlannedEvolution plannedEvolution) {
                onEvolutionPicked(plannedEvolution);
            }

            public void onEvolutionPicked(PlannedEvolution plannedEvolution) {
                if (plannedEvolution != null) {
                    // Looks up the card in the collection by the saved card id. The plan's own
                    // list becomes the working list, so later edits change that same object.
                    selectedCard = host.getAppComponent().getCardManager().getCardCollection().findCard(plannedEvolution.cardId);
                    selectedEvolutionIds = plannedEvolution.evolutionIds;
                }
            }
        });

        host.pushFragmentVariant(fragment);
    }

    @Override
    public void setEvolutionIds(List evolutionIds) {
        selectedEvolutionIds = evolutionIds;
    }

    @Override
    public void removeLastEvolutions(int diff) {
        // Removes from the end diff times; diff must not exceed the list size, or the remove index
        // drops below zero and the list throws.
        for (int i = 0; i < diff; i++) {
            selectedEvolutionIds.remove(selectedEvolutionIds.size() - 1);
        }
    }

    @Override
    public void addEvolutionId(int id) {
        selectedEvolutionIds.add(id);
    }

    @Override
    public List getEvolutionIds() {
        // Returns the live list rather than a copy; the fragment reads it and passes it on for
        // saving.
        return selectedEvolutionIds;
    }
}
