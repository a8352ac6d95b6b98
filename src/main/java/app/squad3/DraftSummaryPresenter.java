/*
 * Acts as both the tab page and the fragment host for the draft summary screen. createFragment
 * passes this object to the fragment, which then calls back for the summary, card binding, lookup
 * tables and the OK action. getSummary scans 23 squad entries. It averages ratings for three
 * position groups and keeps the best card in each group. It also counts how many players share
 * each league and each nation, and the three most common become the summary's slots. OK moves on
 * to a new DraftPresenter.
 */
package app.squad3;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.core.CardViewHelper;
import app.core.MainActivity;
import app.data.Card;
import app.data.CardCollection;
import app.data.LeagueRepository;
import app.data.ClubLookup;
import app.data.Player;
import com.solvenix.smoqgames26.ui.PageDefaults;
import com.solvenix.smoqgames26.ui.TabPage;
import app.ui.IntCounter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class DraftSummaryPresenter implements TabPage, DraftSummaryFragment.SummaryHost {

    private Squad team;
    private MainActivity activity;
    private CardCollection cardDatabase;

    public DraftSummaryPresenter(MainActivity act, Squad t) {
        this.activity = act;
        this.team = t;
        // Fetched once here. getSummary uses it to turn each best player's card id into a Card.
        cardDatabase = act.getAppComponent().getPlayerPool();
    }

    @Override
    public boolean isDraftEnabled() {
        return PageDefaults.isDraftEnabled( this );
    }

    @Override
    public boolean isDraftComplete() {
        return PageDefaults.isDraftComplete(this);
    }

    @Override
    public boolean isLocked() {
        return false;
    }

    @Override
    public boolean isSameCandidate(TabPage page) {
        return PageDefaults.isSameCandidate(this, page);
    }

    @Override
    public Fragment createFragment() {
        return DraftSummaryFragment.newInstance( this );
    }

    @Override
    public void showCard(Card card, ViewGroup cardLayout) {
        // The card data is built at level 0, and the result is drawn into the given card layout.
        CardViewHelper.bindPlayerCard( activity, CardViewHelper.buildCardDataWithLevel(activity.getAppComponent().getCardManager(), card, 0, true), cardLayout, false);
    }

    @Override
    public DraftSummaryFragment.SummaryData getSummary() {
        // Keys are league ids (positive) and negated nation ids (negative), so one counter ranks
        // both kinds together.
        IntCounter nations = new IntCounter();

        int midCount = 0;
        int midSum = 0;
        int defCount = 0;
        int defSum = 0;
        int atcCount = 0;
        int atcSum = 0;

        // Starting at -1 lets the first player of a group replace these values. A group with no
        // players keeps card id -1, and -1 is then passed to getCard.
        int best_attacker = -1;
        int best_attacker_rating = -1;

        int best_midfielder = -1;
        int best_midfielder_rating = -1;

        int best_defender = -1;
        int best_defender_rating = -1;

        // Reads indexes 0 to 22. Each index must return a player, since getPosition is called on
        // the result without a null check.
        for(int rawIndex = 0; rawIndex < 23; rawIndex++) {
            Player player = team.getPlayer(rawIndex);
            Player currentPlayer = team.getPlayer(rawIndex);
            String currentPosition = currentPlayer.getPosition();
            if (Squad.isDefender(currentPosition)) {
                defCount++;
                defSum += player.getRating();

                // The strict comparison keeps the first player found when several share the top
                // rating.
                if ( player.getRating() > best_defender_rating ) {
                    best_defender_rating = player.getRating();
                    best_defender = player.getCardId();
                }
            }
            // Wingers count only as attackers in the block below, not as midfielders.
            if (Squad.isMidfielder(currentPosition) && !Squad.isWinger(currentPosition)) {
                midCount++;
                midSum += player.getRating();

                if ( player.getRating() > best_midfielder_rating ) {
                    best_midfielder_rating = player.getRating();
                    best_midfielder = player.getCardId();
                }
            }
            if (Squad.isStriker(currentPosition) || Squad.isWinger(currentPosition)) {
                atcCount++;
                atcSum += player.getRating();

                if ( player.getRating() > best_attacker_rating ) {
                    best_attacker_rating = player.getRating();
                    best_attacker = player.getCardId();
                }
            }

            // League ids are counted as positive keys and nation ids as negative keys, as the
            // summary shows a bonus slot as a league and a penalty slot as a nation
            if ( player.getNationId() != 0 )
                nations.add(-player.getNationId());
            if ( player.getLeagueId() != 0 )
                nations.add(player.getLeagueId());
        }

        List<Map.Entry<Integer, Integer>> entries = new ArrayList<>(nations.getEntries());

        // Sorts by count, highest first. Collections.sort is stable, so keys with equal counts
        // keep the counter's entry order.
        Collections.sort(entries, new Comparator<Map.Entry<Integer, Integer>>() {
            public int compare(final Map.Entry<Integer, Integer> a, final Map.Entry<Integer, Integer> b) {
                return -a.getValue().compareTo(b.getValue());
            }
        });

        // Up to three distinct nation or league keys are used; a missing second or third key
        // gives a count of 0 and a key of 0.
        int first_vote_count = entries.get(0).getValue();
        int first_nation_id = entries.get(0).getKey();

        int second_vote_count = entries.size() > 1 ? entries.get(1).getValue() : 0;
        int second_nation_id = entries.size() > 1 ? entries.get(1).getKey() : 0;

        int third_vote_count = entries.size() > 2 ? entries.get(2).getValue() : 0;
        int third_nation_id = entries.size() > 2 ? entries.get(2).getKey() : 0;

        DraftSummaryFragment.SummaryData summary = new DraftSummaryFragment.SummaryData();
        summary.team = team;
        summary.rating = team.getChemSum();
        summary.score = team.getTotalRating();
        // For example, three midfielders with a sum of 250 give 83.33, which rounds to 83. With no
        // players in a group, 0.0/0 is NaN, and Math.round(NaN) gives 0.
        summary.avgRatingA = (int)Math.round((double)midSum / midCount);
        summary.avgRatingB = (int)Math.round((double)defSum / defCount);
        summary.avgRatingC = (int)Math.round((double)atcSum / atcCount);
        // The sign of the key picks the field. A top key of -14 gives a centre penalty of 14 and a
        // centre bonus of 0, and a missing key of 0 leaves both at 0.
        summary.centerNationBonus = first_nation_id > 0 ? first_nation_id : 0;
        summary.leftNationBonus = second_nation_id > 0 ? second_nation_id : 0;
        summary.rightNationBonus = third_nation_id > 0 ? third_nation_id : 0;
        summary.centerNationPenalty = first_nation_id < 0 ? -first_nation_id : 0;
        summary.leftNationPenalty = second_nation_id < 0 ? -second_nation_id : 0;
        summary.rightNationPenalty = third_nation_id < 0 ? -third_nation_id : 0;
        summary.centerCount = first_vote_count;
        summary.leftCount = second_vote_count;
        summary.rightCount = third_vote_count;

        // Left shows the best attacker, centre the best midfielder and right the best defender.
        Card left = cardDatabase.getCard(best_attacker);
        Card center = cardDatabase.getCard(best_midfielder);
        Card right = cardDatabase.getCard(best_defender);

        summary.leftCard = left;
        summary.centerCard = center;
        summary.rightCard = right;

        return summary;
    }

    @Override
    public boolean isReady() {
        return PageDefaults.isReady(this);
    }

    @Override
    public void onOkClicked() {
        // Leaving the summary starts a new draft screen.
        activity.pushFragmentVariant(new DraftPresenter(activity));
    }

    @Override
    public LeagueRepository getLeagues() {
        return activity.getAppComponent().getLeagues();
    }

    @Override
    public ClubLookup getNations() {
        return activity.getAppComponent().getNations();
    }
}
