/*
 * Robolectric tests that play squad-building challenges through the UI. Each test puts cards into
 * club slots, saves them under the challenge's name with saveSquad, opens the challenge from
 * button2 and menu_sbc, and taps through finish, exchange and confirm. find searches the whole
 * fragment tree, dialog windows included, for the last shown view with an id. openChallenge works
 * out the row by rebuilding the shown list with SbcChallengeItem.filterPlayers(""). Assertions
 * then check the done flags in the save game, which slots were removed, and how many slots or
 * packs were gained.
 */
package app.sbc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.cards.SquadManager;
import app.core.GameDataManager;
import app.data.Card;
import app.squad3.SbcRequirementsFragment;

import com.smoqgames.smoqgames26.R;
import com.solvenix.smoqgames26.app.Home;
import com.solvenix.smoqgames26.app.Main2Activity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 36: Offline tab → SBC → a challenge → build its squad → finish → exchange → reward. */
@RunWith(RobolectricTestRunner.class)
public class SbcJobTest {

    /** The last shown view with this id, dialogs included (they live in their own windows). */
    static View find(FragmentManager fm, int id) {
        // found is overwritten by every later match, so the last shown view in fragment order
        // wins, and a match in a child fragment replaces its parent's.
        View found = null;
        for (Fragment f : fm.getFragments()) {
            View v = null;
            // A dialog fragment's content lives in its Dialog window, not under getView, so the
            // dialog is searched first and getView only when that finds nothing.
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                v = ((DialogFragment) f).getDialog().findViewById(id);
            }
            if (v == null && f.getView() != null) v = f.getView().findViewById(id);
            // isShown is false for a view that is hidden itself or through any ancestor, so hidden
            // copies of an id are passed over.
            if (v != null && v.isShown()) found = v;
            if (f.isAdded()) {
                // Child managers are searched only for added fragments, and a shown match found
                // there replaces any match in the parent.
                View child = find(f.getChildFragmentManager(), id);
                if (child != null) found = child;
            }
        }
        return found;
    }

    static View find(Main2Activity a, int id) {
        View v = find(a.getSupportFragmentManager(), id);
        // getResourceEntryName turns the numeric id into its resource name for the failure
        // message.
        if (v == null) throw new AssertionError("no shown view " + a.getResources().getResourceEntryName(id));
        return v;
    }

    /** Adds the first eleven distinct players rated at least minRating to the club; returns their slot ids. */
    static List<Integer> addPlayers(Main2Activity a, int minRating) {
        SquadManager cards = a.getAppComponent().getCardManager();
        List<Integer> slots = new ArrayList<>();
        Set<Integer> players = new HashSet<>();
        for (Card c : cards.getCardCollection().getAllCards()) {
            // The loop stops once eleven are taken. players.add returns false for a player already
            // picked, so two cards of one player never both go in. Each chosen card gets a new
            // slot, and the slot id returned by addCardSlot is kept.
            if (slots.size() == 11) break;
            if (c.rating >= minRating && players.add(c.playerId)) slots.add(cards.addCardSlot(c, false));
        }
        // Fails if the collection holds fewer than eleven distinct players at minRating or above.
        assertEquals(11, slots.size());
        return slots;
    }

    /** Offline tab → SBC → taps the row of the challenge. */
    static void openChallenge(Main2Activity a, SbcSquadInfo sbc) {
        Home.click(a, R.id.button2);
        Home.click(a, R.id.menu_sbc);
        RecyclerView list = (RecyclerView) find(a, R.id.list);
        int row = -1;
        // The row index comes from the same filtered list the screen shows, using an empty filter.
        // The last name match wins, and row stays -1 if nothing matches.
        List<SbcSquadInfo> shown = new SbcChallengeItem(a, sbc.subType, null).filterPlayers("");
        for (int i = 0; i < shown.size(); i++) if (shown.get(i).name.equals(sbc.name)) row = i;
        tapRow(list, row);
    }

    static void tapRow(RecyclerView list, int row) {
        // Scrolling first gives the row a view holder. findViewHolderForAdapterPosition returns
        // null for rows that have none.
        list.scrollToPosition(row);
        Home.idle();
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        Home.idle();
    }

    @Test
    public void buildSquadForChallengeAndSubmit() {
        Main2Activity a = Home.launch();
        GameDataManager data = a.getAppComponent();
        // getChallengesFor(null) maps challenge keys to entries, and the "bozdogan" entry must
        // exist.
        SbcSquadInfo sbc = (SbcSquadInfo) data.getSeasonManager().getChallengesFor(null).get("bozdogan");
        assertNotNull(sbc);
        // Eleven distinct players rated 80 or more, a level that meets this challenge's
        // requirements, as the exchange being offered below shows.
        List<Integer> squad = addPlayers(a, 80);
        // The squad the player built for this challenge, kept under the challenge's name.
        a.getPlayerProgress().saveSquad(sbc.name, squad);
        // The slot count before the exchange, for the arithmetic at the end.
        int owned = data.getCardManager().getSlots().size();

        openChallenge(a, sbc);
        assertTrue(a.getCurrentFragment() instanceof SbcRequirementsFragment);

        View finish = find(a, R.id.action_button);
        // With a squad saved for the challenge, the requirements screen's action button reads
        // finish.
        assertEquals(a.getString(R.string.finish), ((TextView) finish).getText().toString());
        finish.performClick();
        Home.idle();
        // Both requirements (rating, eleven players) are met, so exchange is offered.
        View exchange = find(a, R.id.ok_button);
        assertEquals(View.VISIBLE, exchange.getVisibility());
        exchange.performClick();
        Home.idle();
        // The exchange leads to one more dialog with an ok_button, which is tapped to close it.
        find(a, R.id.ok_button).performClick();
        Home.idle();

        assertTrue(data.getSaveGame().isSbcDone(sbc.name));
        SquadManager cards = data.getCardManager();
        // Every slot id of the handed-in squad no longer resolves to a slot.
        for (int id : squad) assertNull(cards.getSlotById(id));
        // Eleven cards handed in, the reward card received.
        assertEquals(owned - 11 + 1, cards.getSlots().size());
    }

    @Test
    public void unmetRequirementsOfferNoExchange() {
        Main2Activity a = Home.launch();
        GameDataManager data = a.getAppComponent();
        SbcSquadInfo sbc = (SbcSquadInfo) data.getSeasonManager().getChallengesFor(null).get("bozdogan");
        // Eleven players, but rated too low for a team rating of 75.
        List<Integer> squad = new ArrayList<>();
        // The cards come from the player pool rather than the club, so each one is added to a new
        // slot. Ratings below 70 keep the team rating under the required 75.
        Set<Integer> players = new HashSet<>();
        for (Card c : data.getPlayerPool().getAllCards()) {
            if (squad.size() < 11 && c.rating < 70 && players.add(c.playerId)) squad.add(data.getCardManager().addCardSlot(c, false));
        }
        a.getPlayerProgress().saveSquad(sbc.name, squad);
        openChallenge(a, sbc);
        find(a, R.id.action_button).performClick();
        Home.idle();
        // The exchange button inside dialog_content is GONE, so cancel is the only way out.
        assertEquals(View.GONE, find(a, R.id.dialog_content).findViewById(R.id.ok_button).getVisibility());
        find(a, R.id.cancel_button).performClick();
        Home.idle();
        assertFalse(data.getSaveGame().isSbcDone(sbc.name));
        // Cancelling keeps every slot of the squad, and the challenge stays not done.
        for (int id : squad) assertNotNull(data.getCardManager().getSlotById(id));
    }

    @Test
    public void groupRewardClaimedOnceEverySubChallengeIsDone() {
        Main2Activity a = Home.launch();
        GameDataManager data = a.getAppComponent();
        SbcSquadInfo group = (SbcSquadInfo) data.getSeasonManager().getChallengesFor(null).get("james");
        // The keys are copied into a list so that all but the last can be marked done. "Last"
        // follows the key set's iteration order.
        List<String> subs = new ArrayList<>(group.subChallenges.keySet());
        for (String sub : subs.subList(0, subs.size() - 1)) data.getSaveGame().markSbcDone(sub);
        int owned = data.getCardManager().getSlots().size();

        // One sub-challenge still open: the group opens its list of sub-challenges.
        openChallenge(a, group);
        // While one sub-challenge is still open, tapping the group shows an SbcListFragment that
        // lists every sub-challenge, including those already done.
        assertTrue(a.getCurrentFragment() instanceof SbcListFragment);
        assertEquals(subs.size(), ((RecyclerView) find(a, R.id.list)).getAdapter().getItemCount());
        assertFalse(data.getSaveGame().isSbcDone(group.name));
        // Back returns to the challenge list, whose RecyclerView is looked up again below because
        // the earlier view may no longer be shown.
        a.onBackPressed();
        Home.idle();

        // All done: tapping the group claims its reward card and marks it done.
        data.getSaveGame().markSbcDone(subs.get(subs.size() - 1));
        RecyclerView list = (RecyclerView) find(a, R.id.list);
        List<SbcSquadInfo> shown = new SbcChallengeItem(a, group.subType, null).filterPlayers("");
        // indexOf finds the row only if the rebuilt list holds an entry equal to the group.
        tapRow(list, shown.indexOf(group));
        assertTrue(data.getSaveGame().isSbcDone(group.name));
        // Exactly one slot is added: the group's reward card.
        assertEquals(owned + 1, data.getCardManager().getSlots().size());
    }

    /** Owned players of one nation, rated 75 or more, each in a slot of 3-4-1-2 he can play. */
    static List<Integer> ownGoldNationSquad(Main2Activity a) {
        GameDataManager data = a.getAppComponent();
        // shape gives the position name of each of the eleven slots of 3-4-1-2. Each card's
        // eligible positions are matched against that name.
        app.squad3.Squad shape = new app.squad3.Squad(data.getSquadBonuses().forFormation("3-4-1-2"), false);
        // A TreeSet visits nation ids in ascending order, so the lowest-id nation that can fill
        // the formation is used.
        java.util.TreeSet<Integer> nations = new java.util.TreeSet<>();
        for (Card c : data.getPlayerPool().getAllCards()) nations.add(c.nationId);
        for (int nation : nations) {
            List<Card> picked = new ArrayList<>();
            Set<Integer> used = new HashSet<>();
            // Greedy fill: each slot takes the first unused player of the nation, rated 75 or
            // more, who can play there. A nation that leaves any slot empty is skipped, even if
            // another order of picks would have filled it.
            for (int slot = 0; slot < 11; slot++) {
                for (Card c : data.getPlayerPool().getAllCards()) {
                    if (c.nationId == nation && c.rating >= 75 && !used.contains(c.playerId)
                            && app.core.DataParser.toSquadPlayer(c, 0, true).getEligiblePositions().contains(shape.getPlayerName(slot))) {
                        used.add(c.playerId);
                        picked.add(c);
                        break;
                    }
                }
            }
            if (picked.size() == 11) {
                List<Integer> slots = new ArrayList<>();
                // Cards are added to the club only once all eleven are found, so nations that fail
                // add nothing.
                for (Card c : picked) slots.add(data.getCardManager().addCardSlot(c, false));
                return slots;
            }
        }
        throw new AssertionError("no nation fills the formation with gold players");
    }

    static int packCount(GameDataManager data) {
        int count = 0;
        // Sums the count of every case record, so two copies of the same pack count as two.
        for (Object c : data.getInventory().listCases()) count += ((app.cases.CaseRecord) c).count;
        return count;
    }

    @Test
    public void repeatableChallengeGivesPackAndStaysOpen() {
        Main2Activity a = Home.launch();
        GameDataManager data = a.getAppComponent();
        // "gold" is the repeatable challenge. It pays a pack and is not marked done.
        SbcSquadInfo sbc = (SbcSquadInfo) data.getSeasonManager().getChallengesFor(null).get("gold");
        List<Integer> squad = ownGoldNationSquad(a);
        a.getPlayerProgress().saveSquad(sbc.name, squad);
        int packs = packCount(data);

        openChallenge(a, sbc);
        find(a, R.id.action_button).performClick();
        Home.idle();
        // Two ok_button taps follow finish: the exchange, then the dialog that comes after it.
        find(a, R.id.ok_button).performClick();
        Home.idle();
        find(a, R.id.ok_button).performClick();
        Home.idle();

        for (int id : squad) assertNull(data.getCardManager().getSlotById(id));
        // The reward is one pack rather than a card.
        assertEquals(packs + 1, packCount(data));
        // Never marked done: the same challenge opens again.
        assertFalse(data.getSaveGame().isSbcDone(sbc.name));
        a.onBackPressed();
        Home.idle();
        RecyclerView list = (RecyclerView) find(a, R.id.list);
        // The same challenge is found again in the rebuilt list and opens its requirements screen
        // once more.
        tapRow(list, new SbcChallengeItem(a, sbc.subType, null).filterPlayers("").indexOf(sbc));
        assertTrue(a.getCurrentFragment() instanceof SbcRequirementsFragment);
    }
}
