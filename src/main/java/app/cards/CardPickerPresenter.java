/*
 * Backs a tab page that lists the player's club badge entries, with this presenter passed to the
 * page's fragment as its data source. Each query reads the entries from the session's card
 * manager, sorts them with PlayerNameComparator, optionally thins out duplicates and then filters
 * by a lowercase name substring. The duplicate setting is held only in this presenter and flips on
 * each toggle. Tab behaviour defers to PageDefaults.
 */
package app.cards;

import androidx.fragment.app.Fragment;

import app.core.GameDataManager;
import app.core.MainActivity;
import app.core.PlayerNameComparator;
import app.data.Badge;
import app.data.LeagueRepository;
import com.solvenix.smoqgames26.ui.PageDefaults;
import com.solvenix.smoqgames26.ui.TabPage;
import app.ui.Checksum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CardPickerPresenter implements TabPage, MyBadgesFragment.BadgeSource {

    private MainActivity activity;
    private MyBadgesFragment.SortKind callbacks;
    private GameDataManager session;
    private boolean removeDuplicates;

    public CardPickerPresenter(MainActivity act, MyBadgesFragment.SortKind call) {
        this.activity = act;
        this.callbacks = call;
        this.session = act.getAppComponent();
    }

    @Override
    public boolean isAvailable() {
        return PageDefaults.isAvailable(this);
    }

    @Override
    public boolean isAwaitingCardPick() {
        return PageDefaults.isAwaitingCardPick(this);
    }

    @Override
    public boolean isHidden() {
        return PageDefaults.isHidden(this);
    }

    @Override
    public boolean canReplace(TabPage alt) {
        return PageDefaults.canReplace(this, alt);
    }

    @Override
    public Fragment createFragment() {
        return MyBadgesFragment.newInstance(this, this.callbacks);
    }

    @Override
    public LeagueRepository getPacks() {
        return this.session.getLeagues();
    }

    @Override
    public boolean hasDuplicatesFilter() {
        return this.removeDuplicates;
    }

    @Override
    public void toggleDuplicates() {
        this.removeDuplicates = !this.removeDuplicates;
    }

    @Override
    public List searchPlayers(String query) {
        List results = new ArrayList();
        // Runs the same sorting, duplicate and name filtering as filterBadges, then unwraps each
        // surviving entry to its badge.
        for (InventoryEntry entry : (List<InventoryEntry>) filterBadges(query)) {
            results.add(entry.item);
        }
        return results;
    }

    @Override
    public List filterBadges(String query) {
        SquadManager cardMgr = getCollection();
        List all = cardMgr.getClubItems();

        // Collections.sort reorders the list returned by getClubItems in place; it does not sort a
        // copy.
        Collections.sort(all, new PlayerNameComparator());

        List list = new ArrayList();
        if (this.removeDuplicates) {
            // keeps only entries whose badge was already seen earlier in the list
            Set<Badge> seen = new HashSet();
            List filtered = new ArrayList();
            for (InventoryEntry inv : (List<InventoryEntry>) all) {
                // Set.add returns false for a repeat, so for badges A, A, B, A only the second and
                // third A survive.
                if (!seen.add(inv.item)) {
                    filtered.add(inv);
                }
            }
            all = filtered;
        }
        for (InventoryEntry entry : (List<InventoryEntry>) all) {
            if (query != null && !query.isEmpty()) {
                Badge badge = entry.item;
                // The lowercase search key is computed once per badge and cached on the badge
                // object, so later searches reuse it.
                if (badge.lowerName == null) {
                    badge.lowerName = Checksum.searchKey(badge.name.toLowerCase());
                }
                // The query is lowercased again for every entry; a null or empty query skips this
                // check and keeps every remaining entry.
                if (!entry.item.lowerName.contains(query.toLowerCase())) {
                    continue;
                }
            }
            list.add(entry);
        }
        return list;
    }

    public SquadManager getCollection() {
        return this.session.getCardManager();
    }

    @Override
    public boolean handleBackPress() {
        return PageDefaults.handleBackPress(this);
    }
}
