/*
 * Implements the collection book host and its tab page. It draws data from the app component
 * obtained from MainActivity, returns the filter given at construction unchanged, and leaves page
 * behaviour to PageDefaults. Card pool, names and card info are looked up again on each call.
 */
package app.collection;

import androidx.fragment.app.Fragment;

import java.util.List;

import app.cards.PackOverrides;
import app.cards.SquadManager;
import app.core.GameDataManager;
import app.core.MainActivity;
import app.data.Nation;
import com.solvenix.smoqgames26.ui.PageDefaults;
import com.solvenix.smoqgames26.ui.TabPage;
import app.ui.RequirementCounter;

public class CollectionBookHostImpl implements TabPage, CollectionBookFragment.CollectionBookHost {
    private CollectionBookFragment.CollectionFilter filter;
    private GameDataManager database;
    private MainActivity activity;

    public CollectionBookHostImpl(MainActivity act, CollectionBookFragment.CollectionFilter f) {
        activity = act;
        filter = f;
        // The app component is fetched once here and reused by every lookup below.
        database = act.getAppComponent();
    }

    @Override
    public boolean hasToolbar() {
        return PageDefaults.hasToolbar(this);
    }

    @Override
    public boolean hasBackButton() {
        return PageDefaults.hasBackButton(this);
    }

    @Override
    public boolean isCollapsible() {
        return PageDefaults.isCollapsible(this);
    }

    @Override
    public boolean isSameAs(TabPage other) {
        return PageDefaults.isSameAs(this, other);
    }

    /**
     * Passes this object as the host, so the fragment reads this instance's filter and data.
     */
    @Override
    public Fragment createFragment() {
        return CollectionBookFragment.newInstance(this);
    }

    @Override
    public SquadManager getRepository() {
        return database.getCardManager();
    }

    @Override
    public CollectionBookFragment.CollectionFilter getFilter() {
        return filter;
    }

    @Override
    public Nation getCardInfo(Integer cardNumber) {
        return database.getNations().get(cardNumber);
    }

    /**
     * Keyed by groupId; the fragment calls this only when filter.groupId is set.
     */
    @Override
    public String getSetName(Integer groupId) {
        return database.getClubs().get(groupId).name;
    }

    @Override
    public List getCards() {
        return database.getPlayerPool().getAll();
    }

    /**
     * Builds a new counter on every call by adding each slot's card id, so each summary sees the
     * current slots. The fragment treats a non-zero count for a cardId as owned.
     */
    @Override
    public RequirementCounter getOwnedCounts() {
        RequirementCounter counts = new RequirementCounter();
        for (PackOverrides slot : (List<PackOverrides>) database.getCardManager().getSlotList()) {
            counts.add(slot.card.cardId);
        }
        return counts;
    }

    @Override
    public boolean isSelectable() {
        return PageDefaults.isSelectable(this);
    }
}
