/*
 * Supplies the badge grid with its data and its selection behaviour. As a tab page it creates a
 * BadgesFragment bound back to itself. As that fragment's host it returns all clubs from the app
 * component, minus an excluded id set, sorted by BadgeComparator. Selection is off until
 * enableSelection supplies a consumer; a chosen badge then goes to that consumer and the navigator
 * is popped.
 */
package app.market;

import androidx.fragment.app.Fragment;

import app.cardactions.ValueConsumer;
import app.core.BadgeComparator;
import app.core.MainActivity;
import app.data.Badge;
import com.solvenix.smoqgames26.ui.TabPage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BadgeListProvider implements TabPage, BadgesFragment.BadgeListHost {
    private boolean selectionEnabled = false;
    private MainActivity host;
    private ValueConsumer listener;
    /**
     * Badge ids to hide; it starts empty, so every club is listed until setExcludedBadges is
     * called.
     */
    private Set excludedBadges = new HashSet();

    public BadgeListProvider(MainActivity host) {
        this.host = host;
    }

    @Override
    public Fragment createFragment() {
        return BadgesFragment.newInstance(this);
    }

    @Override
    public void onBadgeSelected(Badge badge) {
        if (this.listener != null) {
            this.listener.accept(badge);
        }

        // Popped even when no listener is set, so picking a badge always leaves this page.
        this.host.popNavigator();
    }

    /**
     * Replaces the set rather than adding to it. getBadges calls contains on it, so it must not be
     * null.
     */
    public void setExcludedBadges(Set excludedBadges) {
        this.excludedBadges = excludedBadges;
    }

    @Override
    public List getBadges() {
        List<Badge> badges = new ArrayList<>();
        Collection<Badge> clubs = this.host.getAppComponent().getClubs().getAll();

        for (Badge club : clubs) {
            // Compares by club.id, so the excluded set must hold ids, not Badge objects.
            if(!this.excludedBadges.contains(club.id)) {
                badges.add(club);
            }
        }

        Collections.sort(badges, new BadgeComparator());

        return badges;
    }

    @Override
    public boolean isSelectionEnabled() {
        return this.selectionEnabled;
    }

    /**
     * Once enabled, selection stays on for this provider; a later call only swaps the consumer.
     */
    public void enableSelection(ValueConsumer listener) {
        this.selectionEnabled = true;
        this.listener = listener;
    }
}
