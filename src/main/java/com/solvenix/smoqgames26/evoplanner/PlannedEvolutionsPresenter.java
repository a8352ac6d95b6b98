/*
 * Serves as a tab page and as the host of the planned-evolutions fragment. createFragment builds a
 * fragment bound to this presenter, which then answers the fragment's data calls.
 * getPlannedEvolutions loads all rows through PlannedEvolutionDao on every call, and the card
 * collection comes from the app component's card manager. Picking an entry passes it to the
 * listener from setListener, if one is set, and then pops the navigator.
 */
package com.solvenix.smoqgames26.evoplanner;

import androidx.fragment.app.Fragment;

import app.cardactions.FilterCriteria;
import app.cardactions.ValueConsumer;
import app.cards.SquadManager;
import app.core.MainActivity;
import com.solvenix.smoqgames26.ui.TabPage;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PlannedEvolutionsPresenter implements TabPage, PlannedEvolutionsFragment.PlannedEvolutionsHost {

    private MainActivity owner;
    private FilterCriteria settings;
    private boolean listenerSet = false;
    private ValueConsumer listener;
    private PlannedEvolutionsFragment fragment;
    private boolean ready = false;

    private Set pendingIds = new HashSet();
    private Set pendingEvolutions = new HashSet();

    public PlannedEvolutionsPresenter(MainActivity owner,
                                      FilterCriteria settings) {
        // Uses 200 as the squadSize argument.
        this(owner, settings, 200);
    }

    public PlannedEvolutionsPresenter(MainActivity owner,
                                      FilterCriteria settings,
                                      int squadSize) {
        this.owner = owner;
        this.settings = settings;
        // The search on the shared FilterCriteria is cleared each time a presenter is built.
        settings.setSearch(null);
    }

    @Override
    public Fragment createFragment() {
        fragment = PlannedEvolutionsFragment.newInstance(this);
        return fragment;
    }

    public void setListener(ValueConsumer listener) {
        this.listenerSet = true;
        this.listener = listener;
    }

    @Override
    public SquadManager getCollection() {
        return this.owner.getAppComponent().getCardManager();
    }

    @Override
    public void onEvolutionPicked(PlannedEvolution plannedEvolution) {
        if (listener != null) {
            listener.accept(plannedEvolution);
        }

        owner.popNavigator();
    }

    @Override
    public List getPlannedEvolutions() {
        PlannedEvolutionDao plannedEvolutionDao = new PlannedEvolutionDao(owner);
        Map plannedEvolutionsMap = plannedEvolutionDao.loadEvolutions();

        List plannedEvolutions = new ArrayList();

        // The map's values come in ascending row-id order, so the returned list keeps that order.
        for (Object object : plannedEvolutionsMap.values()) {
            PlannedEvolution plannedEvolution = (PlannedEvolution)object;

            plannedEvolutions.add(plannedEvolution);
        }

        return plannedEvolutions;
    }
}
