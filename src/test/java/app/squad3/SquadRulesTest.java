/*
 * Tests squad chemistry, team rating and squad saving under Robolectric, each test launching the
 * app through Home.launch and working on the GameDataManager taken from the activity. The helpers
 * build squads from the player pool: oneClubInPosition puts eleven distinct players of one club
 * into slots they can play in a 3-4-1-2 formation, and rated collects cards of one exact rating.
 * The rated helper shares a set of used player ids across calls, so no player appears twice. The
 * save test writes the main squad through player-progress prefs and named squads through
 * SquadRepository, then reads both back through fresh objects.
 */
package app.squad3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.core.DataParser;
import app.core.GameDataManager;
import app.data.Card;
import app.data.Player;
import app.sbc.ChemistryRequirement;
import app.sbc.MinChemistryRequirement;
import app.sbc.MinTeamRatingRequirement;

import com.solvenix.smoqgames26.app.Home;
import com.solvenix.smoqgames26.app.Main2Activity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Chemistry, team rating, and squads saved to prefs and squadsm_conv.db and read back. */
@RunWith(RobolectricTestRunner.class)
public class SquadRulesTest {

    /**
     * Every squad in these tests starts empty in 3-4-1-2; the false flag is passed as it stands.
     */
    private static Squad emptySquad(GameDataManager data) {
        return new Squad(data.getSquadBonuses().forFormation("3-4-1-2"), false);
    }

    /** Eleven players of one club, each in a slot he can play (the first club that has them). */
    static Squad oneClubInPosition(GameDataManager data) {
        // A TreeSet orders the club ids ascending, so the lowest club id is tried first and the
        // chosen club is the same on every run.
        Set<Integer> clubs = new TreeSet<>();
        for (Card c : data.getPlayerPool().getAllCards()) clubs.add(c.clubId);
        for (int club : clubs) {
            Squad squad = emptySquad(data);
            Set<Integer> used = new HashSet<>();
            // Slots are filled in order from 0 to 10. Each slot takes the first pool card of the
            // club whose player is unused, whose eligible positions contain
            // squad.getPlayerName(slot), and that setPlayer accepts.
            for (int slot = 0; slot < 11; slot++) {
                for (Card c : data.getPlayerPool().getAllCards()) {
                    // Skipping player ids already placed keeps two cards of the same player out of
                    // the eleven.
                    if (c.clubId != club || used.contains(c.playerId)) continue;
                    Player p = DataParser.toSquadPlayer(c, 0, true);
                    if (p.getEligiblePositions().contains(squad.getPlayerName(slot)) && squad.setPlayer(slot, p)) {
                        used.add(c.playerId);
                        break;
                    }
                }
            }
            // If a club lacks a player for some position, a slot stays empty and the next club is
            // tried; if no club fills all eleven slots, the test fails.
            if (squad.isStarterFilled()) return squad;
        }
        throw new AssertionError("no club fills the formation");
    }

    /**
     * Takes up to count cards of exactly this rating. Because of short-circuiting, used.add runs
     * only for a matching card while there is still room, so only players actually taken are
     * marked, and a later call skips them.
     */
    private static List<Card> rated(GameDataManager data, int rating, int count, Set<Integer> used) {
        List<Card> cards = new ArrayList<>();
        for (Card c : data.getPlayerPool().getAllCards()) {
            if (cards.size() < count && c.rating == rating && used.add(c.playerId)) cards.add(c);
        }
        // Fails the test when the pool has fewer distinct players at this rating than asked for.
        assertEquals(count, cards.size());
        return cards;
    }

    @Test
    public void chemistryFollowsLinksAndPositions() {
        Main2Activity a = Home.launch();
        Squad squad = oneClubInPosition(a.getAppComponent());
        // Eleven club-mates, each in a valid slot, all reach 3, so the sum is 11 × 3 = 33.
        for (int slot = 0; slot < 11; slot++) assertEquals(3, squad.getSlotChemistry(slot));
        assertEquals(33, squad.getChemSum());
        assertTrue(new MinChemistryRequirement(33).isSatisfied(squad, a));
        // ChemistryRequirement(3) passes with every slot at 3, while ChemistryRequirement(1) fails
        // below once two slots drop to 0.
        assertTrue(new ChemistryRequirement(3).isSatisfied(squad, a));

        // The keeper and an outfield player swapped: neither can play his new slot, so both lose
        // their chemistry and their links; nine club-mates still give the others full chemistry.
        int outfield = 10;
        squad.swapPlayers(0, outfield);
        assertFalse(squad.isSlotValid(0));
        assertEquals(0, squad.getSlotChemistry(0));
        assertEquals(0, squad.getSlotChemistry(outfield));
        // Nine slots at 3 and two at 0 give 9 × 3 = 27.
        assertEquals(27, squad.getChemSum());
        assertFalse(new MinChemistryRequirement(33).isSatisfied(squad, a));
        assertFalse(new ChemistryRequirement(1).isSatisfied(squad, a));
        // The total rating is the chemistry sum plus calcRating.
        assertEquals(squad.getChemSum() + squad.calcRating(), squad.getTotalRating());
    }

    @Test
    public void teamRatingCountsSurplusAndEmptySlots() {
        Main2Activity a = Home.launch();
        GameDataManager data = a.getAppComponent();
        Set<Integer> used = new HashSet<>();
        // Ten cards at 80 plus one at 91, all distinct players through the shared used set.
        List<Card> cards = rated(data, 80, 10, used);
        cards.addAll(rated(data, 91, 1, used));
        Squad squad = emptySquad(data);
        // Cards go into slot i without regard to position, and setPlayer still accepts each one,
        // so placement does not require a valid position.
        for (int i = 0; i < 11; i++) assertTrue(squad.setPlayer(i, DataParser.toSquadPlayer(cards.get(i), 0, true)));
        // total 891, average 81, surplus 10: round(901) / 11 = 81.
        assertEquals(81, squad.calcRating());
        // The threshold is inclusive: exactly 81 passes, while 82 fails.
        assertTrue(new MinTeamRatingRequirement(81).isSatisfied(squad, a));
        assertFalse(new MinTeamRatingRequirement(82).isSatisfied(squad, a));
        // The same player twice is refused and the slot keeps its card.
        assertFalse(squad.setPlayer(0, DataParser.toSquadPlayer(cards.get(10), 0, true)));
        // An empty slot counts as 0: ten at 80 give round(800 + 72.7) / 11 = 79.
        squad.clearSlot(10);
        assertEquals(79, squad.calcRating());
    }

    @Test
    public void squadSavedAndReloaded() {
        Main2Activity a = Home.launch();
        GameDataManager data = a.getAppComponent();
        List<Integer> slots = new ArrayList<>();
        // Each card is added as an owned card, and the returned slot id is what the prefs squad
        // stores.
        for (Card c : rated(data, 80, 11, new HashSet<>())) slots.add(data.getCardManager().addCardSlot(c, false));

        // The main squad lives in prefs as owned-card slot ids and is rebuilt from them.
        a.getPlayerProgress().saveFormation("", "3-4-1-2");
        a.getPlayerProgress().saveSquad("", slots);
        Squad reloaded = SquadFactory.createFromContext(a);
        assertEquals(slots, reloaded.getRatingIds());
        // All eleven at 80 leave no surplus, so the rating is 80.
        assertEquals(80, reloaded.calcRating());

        // Named squads go to squadsm_conv.db, per prefix, newest first, 23 card columns.
        SquadRepository repository = new SquadRepository(a, data.getPlayerPool());
        // saveSquad returns the new row's id, which is later used to check order and to delete the
        // row.
        int first = repository.saveSquad("", "first", 80, slots, "3-4-1-2");
        int second = repository.saveSquad("", "second", 81, slots.subList(0, 11), "4-4-2");
        // A row under another prefix must not show up in loadSquads("").
        repository.saveSquad("bozdogan", "other", 75, slots, "3-4-1-2");
        // A new repository is used, so the rows must come from the database and not from the first
        // object.
        List<SquadData> saved = new SquadRepository(a, data.getPlayerPool()).loadSquads("");
        assertEquals(2, saved.size());
        assertEquals(second, saved.get(0).id);
        assertEquals("4-4-2", saved.get(0).formation);
        assertEquals(81, saved.get(0).teamRating);
        // The 11 slot ids fill the first 11 of the 23 columns; the last two read back as 0.
        assertEquals(23, saved.get(1).cardIds.size());
        assertEquals(slots, saved.get(1).cardIds.subList(0, 11));
        assertEquals(Arrays.asList(0, 0), saved.get(1).cardIds.subList(21, 23));
        assertTrue(repository.deleteSquad(first));
        // The second delete finds no row and returns false.
        assertFalse(repository.deleteSquad(first));
        assertEquals(1, repository.loadSquads("").size());
    }
}
