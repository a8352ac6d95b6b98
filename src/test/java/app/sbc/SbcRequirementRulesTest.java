/*
 * Tests the requirement classes directly on Squad objects built from player-pool cards, without
 * the challenge screens. pick takes the first eleven distinct players that pass a filter.
 * elevenSharing finds the lowest key value, such as a club or nation id, shared by eleven such
 * players. squad places the cards into a 3-4-1-2 squad slot by slot. Each requirement's
 * isSatisfied is then checked against squads that should pass and squads that should fail,
 * including one with an emptied slot. A grouped challenge's requirements are also evaluated
 * together.
 */
package app.sbc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.core.DataParser;
import app.core.GameDataManager;
import app.data.Card;
import app.squad3.Squad;

import com.solvenix.smoqgames26.app.Home;
import com.solvenix.smoqgames26.app.Main2Activity;
import com.solvenix.smoqgames26.gamemodel.CardType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** SBC requirement classes: each kind met and not met, on squads of real cards. */
@RunWith(RobolectricTestRunner.class)
public class SbcRequirementRulesTest {

    /** First eleven distinct players matching the filter, or fewer. */
    static List<Card> pick(GameDataManager data, Predicate<Card> filter) {
        List<Card> cards = new ArrayList<>();
        Set<Integer> players = new HashSet<>();
        // Players are told apart by playerId, so two versions of one player never both count. The
        // list stops growing at eleven, but the scan still runs to the end of the pool.
        for (Card c : data.getPlayerPool().getAllCards()) {
            if (cards.size() < 11 && filter.test(c) && players.add(c.playerId)) cards.add(c);
        }
        return cards;
    }

    /** Eleven distinct players sharing one key value (the lowest such value). */
    static List<Card> elevenSharing(GameDataManager data, Predicate<Card> filter, Function<Card, Integer> key) {
        // counts tallies the filtered cards for each key value in ascending key order. A tally of
        // eleven can still fall short once repeats of one player are dropped, which is why the
        // size of pick's result is checked.
        TreeMap<Integer, Integer> counts = new TreeMap<>();
        for (Card c : data.getPlayerPool().getAllCards()) if (filter.test(c)) counts.merge(key.apply(c), 1, Integer::sum);
        // For example, if club 3 has nine distinct players and club 7 has eleven, club 3 is tried
        // and skipped, and club 7's cards are returned.
        for (Integer value : counts.keySet()) {
            List<Card> cards = pick(data, c -> filter.test(c) && key.apply(c).equals(value));
            if (cards.size() == 11) return cards;
        }
        throw new AssertionError("no eleven players share a value");
    }

    static Squad squad(GameDataManager data, List<Card> cards) {
        Squad squad = new Squad(data.getSquadBonuses().forFormation("3-4-1-2"), false);
        // Card i goes into slot i as a squad player from DataParser.toSquadPlayer. setPlayer must
        // return true, so a refused placement fails the test at once.
        for (int i = 0; i < cards.size(); i++) assertTrue(squad.setPlayer(i, DataParser.toSquadPlayer(cards.get(i), 0, true)));
        return squad;
    }

    @Test
    public void clubNationGenderAndCardTypeKinds() {
        Main2Activity a = Home.launch();
        GameDataManager data = a.getAppComponent();

        // Male players who share one club, which should meet the single-club kinds and the
        // all-male kinds.
        List<Card> clubCards = elevenSharing(data, c -> c.male, c -> c.clubId);
        Squad club = squad(data, clubCards);
        int clubId = clubCards.get(0).clubId;
        assertTrue(new SingleClubRequirement().isSatisfied(club, a));
        assertTrue(new ClubRequirement(clubId, 11, data.getClubs()).isSatisfied(club, a));
        assertTrue(new SameClubMaxRequirement(11).isSatisfied(club, a));
        // A limit of ten per club fails because all eleven share the club.
        assertFalse(new SameClubMaxRequirement(10).isSatisfied(club, a));
        assertTrue(new MenOnlyRequirement().isSatisfied(club, a));
        assertFalse(new OnlyWomenRequirement().isSatisfied(club, a));
        assertTrue(new AnyPlayersRequirement().isSatisfied(club, a));
        // One club plays in one league.
        assertTrue(new LeagueCountRequirement(1).isSatisfied(club, a));
        // At most ten per league fails for the same reason: eleven from one club are eleven from
        // one league.
        assertFalse(new SameLeagueMaxRequirement(10).isSatisfied(club, a));
        assertTrue(new LeagueRequirement2(11, clubCards.get(0).leagueId, data.getLeagues()).isSatisfied(club, a));

        // Cards with male false only, so the women-only kind holds and the men-only kind fails.
        Squad women = squad(data, pick(data, c -> !c.male));
        assertTrue(new OnlyWomenRequirement().isSatisfied(women, a));
        assertFalse(new MenOnlyRequirement().isSatisfied(women, a));

        // Any card passes the filter, so this is the lowest nation id with eleven distinct
        // players.
        List<Card> nationCards = elevenSharing(data, c -> true, c -> c.nationId);
        Squad nation = squad(data, nationCards);
        int nationId = nationCards.get(0).nationId;
        NationRequirement allFromNation = new NationRequirement(nationId, 11, data.getNations());
        assertTrue(allFromNation.isSatisfied(nation, a));
        // The description ends with the required count in brackets, here (11).
        assertTrue(allFromNation.getDescription(nation, a).endsWith("(11)"));
        // Called with a null squad and the result left unchecked, so building the description must
        // not throw when no squad is given.
        new NationRequirement(nationId, 3, data.getNations()).getDescription(null, a);
        assertTrue(new SingleNationRequirement().isSatisfied(nation, a));
        assertTrue(new ExactNationCountRequirement(1).isSatisfied(nation, a));
        assertFalse(new ExactNationCountRequirement(2).isSatisfied(nation, a));
        assertFalse(new SameNationMaxRequirement(10).isSatisfied(nation, a));
        // The nation id is chosen to differ from the squad's: 54 when the squad's nation is 14,
        // otherwise 14. No player of that nation is present.
        assertFalse(new NationRequirement(nationId == 14 ? 54 : 14, 1, data.getNations()).isSatisfied(nation, a));

        // Rare and non-rare gold cards both count as gold, so the silver and bronze kinds fail.
        Squad gold = squad(data, pick(data, c -> c.cardType == CardType.RARE_GOLD || c.cardType == CardType.NONRARE_GOLD));
        assertTrue(new GoldPlayersRequirement().isSatisfied(gold, a));
        assertFalse(new SilverRequirement().isSatisfied(gold, a));
        assertFalse(new ExactBronzeRequirement().isSatisfied(gold, a));
        // RareRequirement counts rare cards: eleven rare golds meet a count of 11, while eleven
        // non-rare golds fail even a count of 1.
        assertTrue(new RareRequirement(11).isSatisfied(squad(data, pick(data, c -> c.cardType == CardType.RARE_GOLD)), a));
        assertFalse(new RareRequirement(1).isSatisfied(squad(data, pick(data, c -> c.cardType == CardType.NONRARE_GOLD)), a));

        // One empty slot: every "all eleven" kind fails, a minimum of ten still holds.
        nation.clearSlot(10);
        // With one slot empty, only ten players remain, so "all eleven" fails while "at least ten"
        // holds.
        assertFalse(new AnyPlayersRequirement().isSatisfied(nation, a));
        assertFalse(new MinPlayersRequirement(11).isSatisfied(nation, a));
        assertTrue(new MinPlayersRequirement(10).isSatisfied(nation, a));
        assertFalse(new SingleNationRequirement().isSatisfied(nation, a));
        assertFalse(allFromNation.isSatisfied(nation, a));
        // Ten players from the nation still meet a required count of ten.
        assertTrue(new NationRequirement(nationId, 10, data.getNations()).isSatisfied(nation, a));
    }

    @Test
    public void groupedRequirementsGateTheExchange() {
        Main2Activity a = Home.launch();
        GameDataManager data = a.getAppComponent();
        // "hybrid_nations" is a group, and "the_final_four" is one of its sub-challenges.
        SbcSquadInfo group = (SbcSquadInfo) data.getSeasonManager().getChallengesFor(null).get("hybrid_nations");
        SbcSquadInfo sub = (SbcSquadInfo) group.subChallenges.get("the_final_four");
        List<Card> oneNation = elevenSharing(data, c -> true, c -> c.nationId);
        Squad squad = squad(data, oneNation);
        // Exactly four nations is not met by a one-nation squad, so the group is not met.
        assertFalse(new ExactNationCountRequirement(4).isSatisfied(squad, a));
        // &= evaluates every requirement without short-circuiting, so isSatisfied runs on each one
        // even after one has failed.
        boolean all = true;
        for (Object r : sub.requirements) all &= ((SbcRequirement) r).isSatisfied(squad, a);
        assertFalse(all);
        // The group's own row needs only its sub-challenges and a full squad.
        for (Object r : group.requirements) assertTrue(((SbcRequirement) r).isSatisfied(squad, a));
    }
}
