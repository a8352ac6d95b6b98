/*
 * Static helpers that rate a club or nation side from a card collection and turn that rating into
 * reward packs. A boolean chooses whether the id is matched against each card's nationId or its
 * clubId, and isSelected applies that choice for every helper. averageRating gives a strength from
 * 4 to 10, which rewardTags combines with the reached stage to pick a pack rank.
 */
package app.tournament;

import com.solvenix.smoqgames26.ui.TabPage;
import app.core.MainActivity;
import app.core.PlayerComparator;
import app.data.Card;
import app.data.CardCollection;
import app.data.Nation;
import app.cards.PackTag;
import com.solvenix.smoqgames26.match.RankTables;
import app.sbc.ContextStringLookup;
import com.solvenix.smoqgames26.cards.GenderOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class SquadStats implements TabPage {

    public static int countMatching(boolean fromNationId, int currentTeamId, CardCollection cardCollection, GenderOption allowedGenders) {
        int i = 0;

        for (Card card : cardCollection.getCards()) {
            if (isSelected(fromNationId, card, currentTeamId)) {
                // A card counts when its gender fits the option: men for ONLY_MEN, women for
                // ONLY_WOMEN, anyone for BOTH_GENDERS; an option other than these counts no card.
                if (card.male && allowedGenders == GenderOption.ONLY_MEN || !card.male && allowedGenders == GenderOption.ONLY_WOMEN || allowedGenders == GenderOption.BOTH_GENDERS) {
                    i++;
                }
            }
        }
        return i;
    }

    public static String teamName(MainActivity mainActivity, boolean fromNationId, int id) {
        if (fromNationId) {
            // The nation path resolves a localized name from nameId, while the club path reads the
            // stored name directly.
            Nation nation = mainActivity.getAppComponent().getNations().get(id);
            return new ContextStringLookup(mainActivity).resolveId(nation.nameId);
        }
        return mainActivity.getAppComponent().getClubs().get(id).name;
    }

    // Maps the average rating of the best 14 selected cards to a strength from 4 to 10.
    public static int averageRating(boolean fromNationId, int id, CardCollection cardCollection) {
        List<Card> cards = new ArrayList<>();

        for (Card card : cardCollection.getCards()) {
            if (isSelected(fromNationId, card, id)) {
                cards.add(card);
            }
        }
        Collections.sort(cards, new PlayerComparator());

        int len = Math.min(14, cards.size());
        int sum = 0;
        for (int i = 0; i < len; i++) {
            sum += cards.get(i).rating;
        }

        // With no selected cards len is 0, 0f/0 is NaN and Math.round gives 0, so the result is 4;
        // an average of 81.5 rounds to 82 and gives 9.
        int avg = Math.round(((float) sum) / len);

        if (avg >= 84) {
            return 10;
        } else if (avg >= 82) {
            return 9;
        } else if (avg >= 80) {
            return 8;
        } else if (avg >= 78) {
            return 7;
        } else if (avg >= 76) {
            return 6;
        } else if (avg >= 74) {
            return 5;
        }
        return 4;

    }

    /**
     * The three reward packs for reaching a reward round (0 group stage to 6 winner, as in
     * RewardsHostImpl) with a team of the given strength (4 to 10): a further round gives better
     * packs, and a weaker team gets the packs of a later round.
     */
    public static List<PackTag> rewardTags(int rating, int stage) {
        // Rank is stage - 2 plus (10 - rating) / 3 in integer division, clamped to -1..4; e.g.
        // strength 7 at stage 3 gives 1 + 1 = 2, and strength 10 at stage 6 gives 4.
        int rank = Math.max(-1, Math.min(4, stage - 2 + (10 - rating) / 3));
        return RankTables.buildLineup(rank, false);
    }

    private static boolean isSelected(boolean fromNationId, Card card, int id) {
        if (fromNationId) {
            return card.nationId == id;
        }
        return card.clubId == id;
    }
}
