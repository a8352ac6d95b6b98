/*
 * Acts as the badge host for StarterBadgeFragment and builds its nine random choices. getBadges
 * splits every club badge into six tier lists. It draws a fixed count from each tier, passing the
 * list built so far as a blacklist so no badge repeats, then shuffles the result. goBack pops the
 * activity's navigator.
 */
package starter;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import com.solvenix.smoqgames26.ui.TabPage;

import app.data.Badge;

import app.core.MainActivity;

public class StarterBadgeScreen implements TabPage, StarterBadgeFragment.BadgeHost {
    private MainActivity gameActivity;

    public StarterBadgeScreen(MainActivity activity) {
        this.gameActivity = activity;
    }

    // Draws random badges until one is found that is not already in the blacklist.
    private Badge pickUnique(List<Badge> badges, List<Badge> blacklist, Random random) {
        // Each call draws uniformly and retries only when the pick is blacklisted. The tier list
        // must be non-empty, since nextInt rejects a bound of 0. It must also hold at least one
        // badge not yet picked, or the retries never stop.
        int index = random.nextInt(badges.size());
        Badge badge = badges.get(index);
        // Uses List.contains, so the match goes by the badge's equals.
        if (blacklist.contains(badge)) {
            return pickUnique(badges, blacklist, random);
        }

        return badge;
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public boolean isAwaitingCardPick() {
        return true;
    }

    @Override
    public Fragment createFragment() {
        return StarterBadgeFragment.newInstance(this);
    }

    @Override
    public List<Badge> getBadges() {
        List<Badge> tier1Badges = new ArrayList<>();
        List<Badge> tier2Badges = new ArrayList<>();
        List<Badge> tier3Badges = new ArrayList<>();
        List<Badge> tier4Badges = new ArrayList<>();
        List<Badge> tier5Badges = new ArrayList<>();
        List<Badge> tier6Badges = new ArrayList<>();
        // Each badge goes to the list for its tier, one list per tier value.
        for (Badge badge : gameActivity.getAppComponent().getClubs().getBadges()) {
            switch (badge.getTier()) {
                case RARE_GOLD:
                    tier1Badges.add(badge);
                    break;
                case NONRARE_GOLD:
                    tier2Badges.add(badge);
                    break;
                case RARE_SILVER:
                    tier3Badges.add(badge);
                    break;
                case NONRARE_SILVER:
                    tier4Badges.add(badge);
                    break;
                case RARE_BRONZE:
                    tier5Badges.add(badge);
                    break;
                case NONRARE_BRONZE:
                    tier6Badges.add(badge);
                    break;
            }
        }

        // One or two distinct badges from each tier, nine in total.
        List<Badge> finalist = new ArrayList<>();
        // Uses the activity's shared Random, so draws follow that generator's sequence.
        Random rand = gameActivity.random;
        // The counts per tier are 1, 1, 2, 2, 1 and 2, from lowest to highest tier. Tiers 4, 3 and
        // 1 therefore need at least two badges each.
        finalist.add(pickUnique(tier6Badges, finalist, rand));
        finalist.add(pickUnique(tier5Badges, finalist, rand));
        finalist.add(pickUnique(tier4Badges, finalist, rand));
        finalist.add(pickUnique(tier4Badges, finalist, rand));
        finalist.add(pickUnique(tier3Badges, finalist, rand));
        finalist.add(pickUnique(tier3Badges, finalist, rand));
        finalist.add(pickUnique(tier2Badges, finalist, rand));
        finalist.add(pickUnique(tier1Badges, finalist, rand));
        finalist.add(pickUnique(tier1Badges, finalist, rand));

        // After the shuffle, row order no longer follows tier, so the preselected row 0 can be a
        // badge from any tier.
        Collections.shuffle(finalist);

        return finalist;
    }

    @Override
    public void goBack() {
        this.gameActivity.popNavigator();
    }
}
