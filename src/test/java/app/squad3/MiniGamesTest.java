/*
 * Robolectric tests of the mini-games reached from the hub behind menu_worldcup on the Others tab.
 * openHub raises the opened-pack count and launches with Home.launch(true), and openGame adds a
 * tap on one game's entry button. Small helpers read text, find top-level fragments by class and
 * read private fields by reflection, so a test can see a game's hidden state, such as memory pairs
 * or the quiz's right answer, and play the game to its end. Lists and grids are measured and laid
 * out at 1000 by 2000 before a child is tapped, because they have no children until layout. Timed
 * parts advance the main looper by set amounts, and the birthday tests wait for the worker thread
 * that applies the server date.
 */
package app.squad3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Instrumentation;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.smoqgames.smoqgames26.R;
import com.solvenix.smoqgames26.app.Home;
import com.solvenix.smoqgames26.app.Main2Activity;
import com.solvenix.smoqgames26.app.OpenPackApplication;

import java.lang.reflect.Field;
import java.util.List;

import app.catalog.RecordCatalog;
import app.catalog.SeasonEntry;
import app.core.GameDataManager;
import app.data.Card;
import com.solvenix.smoqgames26.gamemodel.CardType;
import app.dialog.FullScreenDialog;
import app.dortezo.CardChooserFragment;
import app.dortezo.ChooserPage;
import app.dortezo.DorteZoPlayer;
import app.dortezo.DorteZoWaitFragment;
import app.progress.QuizProgressStore;
import calendar.birthdays.CalendarDate;
import calendar.birthdays.CalendarFragment;
import app.game2048.Game2048Fragment;
import memory.MemoryFragment;
import duel.DuelFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MiniGamesTest {

    /** Others tab → the "world cup" button, which a subscriber gets as the mini-games hub. */
    private static Main2Activity openHub() {
        // A returning subscriber: past the first-start starter pack.
        ((OpenPackApplication) RuntimeEnvironment.getApplication()).getGameData().getSaveGame().incrementOpenedPacks();
        Main2Activity activity = Home.launch(true);
        Home.click(activity, R.id.button5);
        Home.click(activity, R.id.menu_worldcup);
        return activity;
    }

    private static Main2Activity openGame(int id) {
        Main2Activity activity = openHub();
        Home.click(activity, id);
        return activity;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Main2Activity activity, int id) {
        // Looks only inside fragment_container, so a view with the same id in a dialog window is
        // not read.
        return text(activity.findViewById(R.id.fragment_container), id);
    }

    private static <T> T fragment(Main2Activity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Returns the first fragment of that class in the activity's own manager. Child
            // fragments are not searched.
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static boolean hasFragment(Main2Activity activity, Class<?> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return true;
        return false;
    }

    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        // getDeclaredField finds only fields declared on the object's own class, not inherited
        // ones. setAccessible lets private fields be read.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    private static String page(Main2Activity activity) {
        // A text dump of the page, used as a failure message.
        return com.solvenix.smoqgames26.app.ViewTree.dump(activity.findViewById(R.id.fragment_container));
    }

    private static void openLevel(Main2Activity activity, int level) {
        RecyclerView list = activity.findViewById(R.id.list);
        // measure and layout give the RecyclerView a size, so it creates views for the rows that
        // fit. getChildAt(level) is then that row's view as long as the list sits at the top.
        list.measure(1000, 2000);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(level).performClick();
        Home.idle();
    }

    private static void openPuzzle(Main2Activity activity, int puzzle) {
        GridView grid = activity.findViewById(R.id.fragment_container).findViewById(R.id.logo_list);
        grid.measure(1000, 2000);
        grid.layout(0, 0, 1000, 2000);
        // performItemClick calls the grid's item click listener with the child view, its position
        // and an id of 0.
        grid.performItemClick(grid.getChildAt(puzzle), puzzle, 0);
        Home.idle();
    }


    private static void back(Main2Activity activity) {
        activity.onBackPressed();
        Home.idle();
    }


    @Test
    public void hubListsTheEightGames() {
        Main2Activity activity = openHub();
        // Each of the eight games' entry buttons is visible in the hub.
        for (int id : new int[] {R.id.enter_gtp, R.id.birthdays, R.id.which_team, R.id.club_quiz,
                R.id.enter_2048, R.id.enter_pp, R.id.enter_duel, R.id.memory}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
    }

    @Test
    public void memoryCountsTurnsLocksPairsAndKeepsTheBest() throws Exception {
        Main2Activity activity = openGame(R.id.memory);
        // With no game finished yet, the best score is shown as a dash.
        assertEquals("-", text(activity, R.id.high_score));
        MemoryFragment memory = fragment(activity, MemoryFragment.class);
        List<?> cards = (List<?>) field(memory, "cards");
        assertEquals(16, cards.size());
        int[] slots = new int[16]; // slots[2 * pair + k]: the k-th slot holding that pair
        int[] seen = new int[8];
        // For example, if pair 3 sits in slots 5 and 12, slots[6] becomes 5 and slots[7] becomes
        // 12. seen counts how many slots of each pair are already recorded.
        for (int i = 0; i < 16; i++) {
            int pair = (Integer) field(cards.get(i), "pairId");
            slots[2 * pair + seen[pair]++] = i;
        }
        int[] ids = {R.id.hen, R.id.hen2, R.id.hen3, R.id.hen4, R.id.hen5, R.id.hen6, R.id.hen7, R.id.hen8,
                R.id.hen9, R.id.hen10, R.id.hen11, R.id.hen12, R.id.hen13, R.id.hen14, R.id.hen15, R.id.hen16};
        // The fragment's own array is read, so later reads see its changes as long as the fragment
        // does not replace the array.
        boolean[] flipped = (boolean[]) field(memory, "flipped");

        // A miss: one turn, nothing locked.
        Home.click(activity, ids[slots[0]]);
        Home.click(activity, ids[slots[2]]);
        assertEquals("1", text(activity, R.id.score));
        assertFalse(flipped[slots[0]] || flipped[slots[2]]);

        // Tapping the same card twice is ignored.
        Home.click(activity, ids[slots[0]]);
        Home.click(activity, ids[slots[0]]);
        assertEquals("1", text(activity, R.id.score));
        Home.click(activity, ids[slots[1]]);
        assertTrue(flipped[slots[0]] && flipped[slots[1]]);
        assertEquals("2", text(activity, R.id.score));
        // A locked card is ignored too.
        Home.click(activity, ids[slots[1]]);
        assertEquals("2", text(activity, R.id.score));

        // Each remaining pair is matched on the first try, which makes seven more turns: 1 miss +
        // 1 match + 7 = 9.
        for (int pair = 1; pair < 8; pair++) {
            Home.click(activity, ids[slots[2 * pair]]);
            Home.click(activity, ids[slots[2 * pair + 1]]);
        }
        assertEquals("9", text(activity, R.id.score));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.finish_game).getVisibility());
        assertEquals(activity.getString(R.string.memory_great), text(activity, R.id.hen_finish_text));
        // With no earlier best, this game's 9 becomes the high score.
        assertEquals("9", text(activity, R.id.high_score));
    }

    @Test
    public void game2048SwipeMergesTiles() throws Exception {
        Main2Activity activity = openGame(R.id.enter_2048);
        Game2048Fragment fragment = fragment(activity, Game2048Fragment.class);
        Game2048Fragment.GameHost host = (Game2048Fragment.GameHost) field(fragment, "host");
        int tiles = 0;
        // A new board starts with two tiles.
        for (int[] row : host.getBoard().getGrid()) for (int v : row) if (v != 0) tiles++;
        assertEquals(2, tiles);

        // Cells hold exponents: two 1s merge to 2, a tile of 4, and two 2s merge to 3, a tile of
        // 8, hence the score of 4 + 8. The arguments 0 and 7 are passed as they stand.
        host.getBoard().restore(new int[][] {{1, 1, 2, 2}, {0, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}}, 0, 7);
        View board = activity.findViewById(R.id.board);
        long t = SystemClock.uptimeMillis();
        // A drag from x=400 to x=10 at a constant y is a left swipe, so the row slides toward
        // index 0.
        board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, 50, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 200, 50, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 10, 50, 0));
        Home.idle();

        int[] row = host.getBoard().getGrid()[0];
        assertEquals(2, row[0]);
        assertEquals(3, row[1]);
        // 4 + 8 for the two merges; one new tile appeared somewhere else.
        assertEquals("12", text(activity, R.id.score));
        // After the swipe, the board holds the two merged tiles plus one new tile, so moves remain
        // and the game is not over.
        assertFalse(host.isOver());
    }

    @Test
    public void cardQuizPlaysRoundsToTheEndAndItsPack() throws Exception {
        Main2Activity activity = openGame(R.id.enter_pp);
        assertNotEquals("", text(activity, R.id.question_text));
        for (int id : new int[] {R.id.card1, R.id.card2, R.id.card3, R.id.card4}) {
            assertNotEquals("", text(activity.findViewById(id), R.id.name));
        }
        assertEquals("0", text(activity, R.id.score));
        // ball3 is visible at the start, and the later test sees it hidden after a round is lost.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ball3).getVisibility());
        int[] cards = {R.id.card1, R.id.card2, R.id.card3, R.id.card4};
        DuelFragment.DuelCallbacks game = (DuelFragment.DuelCallbacks) field(fragment(activity, DuelFragment.class), "callbacks");
        int packsBefore = Home.packs(activity);
        // Five right answers, then three wrong ones: each answer is revealed and the next round comes.
        for (int round = 0; round < 8; round++) {
            // correctIndex is read from the current round by reflection, so the test knows which
            // card is right in every round.
            int right = (Integer) field(game.getCurrentRound(), "correctIndex");
            // (right + 1) % 4 is always a different card. For example, right 3 gives card 0.
            Home.click(activity, cards[round < 5 ? right : (right + 1) % 4]);
            Home.idle();
        }
        // The score counts only the five right answers, and the three misses end the game.
        assertEquals("5", text(activity, R.id.score));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.finish_game).getVisibility());
        assertEquals(activity.getString(R.string.duel_great_score), text(activity, R.id.hen_finish_text));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.open_pack).getVisibility());
        // Finishing with this score adds exactly one pack.
        assertEquals(packsBefore + 1, Home.packs(activity));
    }

    @Test
    public void cardQuizLeftAndReopenedKeepsItsBallsAndGoesOn() throws Exception {
        Main2Activity activity = openGame(R.id.enter_pp);
        DuelFragment.DuelCallbacks game = (DuelFragment.DuelCallbacks) field(fragment(activity, DuelFragment.class), "callbacks");
        Instrumentation app = InstrumentationRegistry.getInstrumentation();
        // Away mid-round and back: no ball is lost.
        app.callActivityOnStop(activity);
        app.callActivityOnStart(activity);
        Home.idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ball3).getVisibility());
        // Away while a right answer is shown and back: the next round comes and its clock runs out.
        int[] cards = {R.id.card1, R.id.card2, R.id.card3, R.id.card4};
        activity.findViewById(cards[(Integer) field(game.getCurrentRound(), "correctIndex")]).performClick();
        // One second after a right answer, while that answer is still on screen.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        app.callActivityOnStop(activity);
        Home.idle();
        app.callActivityOnStart(activity);
        // Fifteen seconds lets the next round's clock run out, which costs a ball, so ball3
        // becomes hidden.
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.ball3).getVisibility());
    }

    @Test
    public void packAndPlayDialogStartsTheDuel() {
        Main2Activity activity = openGame(R.id.enter_duel);
        FullScreenDialog dialog = fragment(activity, FullScreenDialog.class);
        // The dialog's OK button is inside its Dialog window, so it is reached through getDialog.
        dialog.getDialog().findViewById(R.id.ok_button).performClick();
        Home.idle();
        // Both sides' packs are opened: the player's cards are dealt.
        View page = activity.findViewById(R.id.fragment_container);
        assertNotNull(page.findViewById(R.id.pp_screen1));
        assertNotEquals("", text(page.findViewById(R.id.pp_screen1), R.id.name));
    }

    /** The screen turns while the pack-and-play sheet is open; Back then closes the sheet. */
    @Test
    public void packAndPlayDialogClosesWithBackAfterTheScreenTurns() {
        // recreate builds a new activity instance. The resumed one is fetched from the lifecycle
        // monitor, because the old reference no longer holds the UI.
        openGame(R.id.enter_duel).recreate();
        Home.idle();
        Main2Activity turned = (Main2Activity) ActivityLifecycleMonitorRegistry.getInstance()
                .getActivitiesInStage(Stage.RESUMED).iterator().next();
        // Back goes to the restored dialog itself, which must then remove its fragment.
        fragment(turned, FullScreenDialog.class).getDialog().onBackPressed();
        Home.idle();
        assertFalse(hasFragment(turned, FullScreenDialog.class));
    }

    @Test
    public void whichTeamEveryPuzzleFieldsItsTeamAndIsSolved() {
        Main2Activity activity = openGame(R.id.which_team);
        // The level shows 0 of its 10 puzzles solved.
        assertEquals("0/10", text(activity, R.id.progress_text));
        // Solving the puzzles of a level unlocks the next one.
        for (int level = 0; level < 4; level++) {
            openLevel(activity, level);
            assertEquals(10, ((GridView) activity.findViewById(R.id.logo_list)).getCount());
            for (int puzzle = 0; puzzle < 10; puzzle++) {
                // A puzzle: eleven players on the pitch, four teams to choose from; tap until right.
                openPuzzle(activity, puzzle);
                View page = activity.findViewById(R.id.fragment_container);
                assertEquals(View.VISIBLE, page.findViewById(R.id.logo11).getVisibility());
                ViewGroup options = page.findViewById(R.id.options);
                assertEquals(4, options.getChildCount());
                // Options are tapped in order while the options row is visible. The right answer
                // hides the row and ends the loop, so there are at most four taps.
                for (int k = 0; k < 4 && options.getVisibility() == View.VISIBLE; k++) options.getChildAt(k).performClick();
                assertEquals(View.VISIBLE, page.findViewById(R.id.answer_image).getVisibility());
                // One Back leaves the puzzle. The Back after the inner loop leaves the level, so
                // the next level is opened from the list.
                back(activity);
            }
            back(activity);
        }
    }

    @Test
    public void clubQuizFirstLevelShowsItsLogos() {
        Main2Activity activity = openGame(R.id.club_quiz);
        openLevel(activity, 0);
        // Thirty logos in the first level.
        assertEquals(30, ((GridView) activity.findViewById(R.id.logo_list)).getCount());
        // A logo: empty answer slots and fourteen letter tiles.
        openPuzzle(activity, 0);
        View page = activity.findViewById(R.id.fragment_container);
        assertTrue(((ViewGroup) page.findViewById(R.id.answer_slots)).getChildCount() > 0);
        // Fourteen letter tiles spread over two rows.
        assertEquals(14, ((ViewGroup) page.findViewById(R.id.option_row1)).getChildCount()
                + ((ViewGroup) page.findViewById(R.id.option_row2)).getChildCount());
    }

    @Test
    public void guessThePlayerFirstLevelShowsItsPuzzles() {
        Main2Activity activity = openGame(R.id.enter_gtp);
        // 0/20: twenty puzzles per level, none solved.
        assertEquals("0/20", text(activity, R.id.progress_text));
        openLevel(activity, 0);
        assertEquals(20, ((GridView) activity.findViewById(R.id.logo_list)).getCount());
        // A puzzle: the player's chain of clubs with the years of his moves.
        openPuzzle(activity, 0);
        View page = activity.findViewById(R.id.fragment_container);
        assertEquals(View.VISIBLE, page.findViewById(R.id.club1).getVisibility());
        assertNotEquals("", text(page.findViewById(R.id.club1), R.id.year_text));
    }

    /** The server date is applied on a worker thread, which then posts back to the main thread. */
    private static void awaitServerDate(View pager) throws InterruptedException {
        // Runs up to 2000 rounds. Each round yields, joins any thread currently inside
        // calendar.birthdays.DateApplier so that its posted work is queued, and then runs
        // Home.idle, stopping as soon as the pager shows.
        for (int i = 0; i < 2000 && pager.getVisibility() != View.VISIBLE; i++) {
            Thread.yield();
            for (Thread worker : Thread.getAllStackTraces().keySet()) {
                for (StackTraceElement frame : worker.getStackTrace()) {
                    if (frame.getClassName().equals("calendar.birthdays.DateApplier")) {
                        // join blocks until that worker ends. The break leaves only the loop over
                        // its stack frames.
                        worker.join();
                        break;
                    }
                }
            }
            Home.idle();
        }
    }

    private static CalendarFragment currentMonth(List<Fragment> fragments) {
        for (Fragment f : fragments) {
            // Depth first: a fragment's children are searched only if it is added. The first
            // current-month page found is returned, or null if there is none.
            if (f instanceof CalendarFragment && ((CalendarFragment) f).isCurrentMonth()) return (CalendarFragment) f;
            if (f.isAdded()) {
                CalendarFragment inner = currentMonth(f.getChildFragmentManager().getFragments());
                if (inner != null) return inner;
            }
        }
        return null;
    }

    @Test
    public void birthdaysShowTwelveMonthsFromTheServerDate() throws InterruptedException {
        Main2Activity activity = openGame(R.id.birthdays);
        View page = activity.findViewById(R.id.fragment_container);
        View pager = page.findViewById(R.id.viewpager);
        awaitServerDate(pager);
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.connecting_server_layout).getVisibility());
        // One page for each of twelve months.
        assertEquals(12, ((androidx.viewpager.widget.ViewPager) pager).getAdapter().getCount());
        assertNotEquals("", text(activity, R.id.month_name));
    }

    @Test
    public void birthdaysDrawTodaysPlayerOncePerDay() throws Exception {
        Main2Activity activity = openGame(R.id.birthdays);
        View pager = activity.findViewById(R.id.viewpager);
        awaitServerDate(pager);
        // The pager is laid out so that it creates its month pages and the current one can be
        // found.
        pager.measure(1000, 2000);
        pager.layout(0, 0, 1000, 2000);
        Home.idle();
        CalendarFragment today = currentMonth(activity.getSupportFragmentManager().getFragments());
        CalendarDate date = (CalendarDate) field(today, "selectedDate");
        GameDataManager data = activity.getAppComponent();
        // Seed: a gold card born on the server's day, so today has a card to draw.
        for (Card card : data.getPlayerPool().getAllCards()) {
            if (card.type == CardType.NONRARE_GOLD && data.getStats().findById(card.id) != null) {
                data.getStats().findById(card.id).birthDate.set(2000, date.month - 1, date.day);
                break;
            }
        }
        List<Card> born = today.getBirthdayCards(date.day, date.month);
        assertFalse(born.isEmpty());
        int before = 0;
        // Counts are summed over every birthday card, because the drawn card may be any of them.
        for (Card card : born) before += data.getCardManager().countCards(card, true);
        View root = today.getView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.button_panel).getVisibility());
        // A quick second tap before the pack page opens draws nothing more.
        root.findViewById(R.id.ok_button).performClick();
        root.findViewById(R.id.ok_button).performClick();
        Home.idle();
        int after = 0;
        for (Card card : born) after += data.getCardManager().countCards(card, true);
        assertEquals(before + 1, after);
        // The same day again: the draw button is gone.
        today.updateOkButton();
        assertEquals(View.GONE, root.findViewById(R.id.button_panel).getVisibility());
    }

    @Test
    public void guessThePlayerRightAnswerWinsThePuzzle() throws Exception {
        Main2Activity activity = openGame(R.id.enter_gtp);
        openLevel(activity, 0);
        openPuzzle(activity, 0);
        Home.click(activity, R.id.choose_player);
        CardChooserFragment chooser = fragment(activity, CardChooserFragment.class);
        // The first entry of catalogue page 0 is puzzle 0 of level 0, so its playerId is the right
        // answer.
        SeasonEntry puzzle = (SeasonEntry) RecordCatalog.getPage(0).get(0);
        ((ChooserPage) field(chooser, "host")).onCardChosen(activity.getAppComponent().getPlayerPool().getCard(puzzle.playerId));
        Home.idle();
        View page = activity.findViewById(R.id.fragment_container);
        // Once solved, the chooser button is hidden and the stored record for level 0, puzzle 0 is
        // marked completed.
        assertEquals(View.GONE, page.findViewById(R.id.choose_player).getVisibility());
        assertTrue(new QuizProgressStore(activity).getRecord(0, 0).completed);
    }

    @Test
    public void guessThePlayerThirdSeasonRewardsItsOwnPack() throws Exception {
        Main2Activity activity = openGame(R.id.enter_gtp);
        openLevel(activity, 0);
        // After fourteen puzzles of the first level are solved, opening the third level, at index
        // 2, adds one pack coded 83+.
        for (int i = 0; i < 14; i++) {
            openPuzzle(activity, i);
            Home.click(activity, R.id.choose_player);
            // Entry i of page 0 holds the answer to puzzle i of level 0.
            SeasonEntry puzzle = (SeasonEntry) RecordCatalog.getPage(0).get(i);
            ((ChooserPage) field(fragment(activity, CardChooserFragment.class), "host")).onCardChosen(activity.getAppComponent().getPlayerPool().getCard(puzzle.playerId));
            Home.idle();
            back(activity);
        }
        back(activity);
        int before = packsCoded(activity, "83+");
        openLevel(activity, 2);
        assertEquals(before + 1, packsCoded(activity, "83+"));
    }

    private static int packsCoded(Main2Activity activity, String code) {
        int n = 0;
        // A new CaseRepository reads the stored cases, so the count includes packs added after
        // launch.
        for (app.cases.CaseRecord r : new app.cases.CaseRepository(activity, activity.getAppComponent().getRewards()).listCases()) {
            if (code.equals(r.caseCode)) n += r.count;
        }
        return n;
    }

    @Test
    public void packAndPlayBuildsTheSquadPlaysTheBotAndShowsTheSummary() throws Exception {
        Main2Activity activity = openGame(R.id.enter_duel);
        fragment(activity, FullScreenDialog.class).getDialog().findViewById(R.id.ok_button).performClick();
        Home.idle();
        // Skip through the ten packs, tapping skip whenever it shows.
        for (int i = 0; i < 400 && activity.findViewById(R.id.pp_screen1) != null; i++) {
            View skip = activity.findViewById(R.id.skip);
            if (skip.isShown()) skip.performClick();
            org.robolectric.shadows.ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
            Home.idle();
        }
        // The bot's team is built by an AsyncTask: run it in place, so the wait doesn't depend on the machine's speed.
        org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // getCallbacks returns the player, whose packData holds the cards dealt to the player.
        DorteZoPlayer player = (DorteZoPlayer) fragment(activity, DorteZoWaitFragment.class).getCallbacks();
        List<?> dealt = (List<?>) field(player, "packData");
        // Fill the starters from the dealt cards; when the 90 s clock runs out the lineup goes in as it is.
        for (int slot = 0; slot < 11 && hasFragment(activity, DorteZoWaitFragment.class); slot++) {
            player.onItemSelected(fragment(activity, DorteZoWaitFragment.class).lineup, slot, "");
            Home.idle();
            ((ChooserPage) field(fragment(activity, CardChooserFragment.class), "host")).onCardChosen((Card) dealt.get(slot));
            Home.idle();
        }
        // If the wait screen is still there, action_button submits the lineup.
        if (hasFragment(activity, DorteZoWaitFragment.class)) activity.findViewById(R.id.action_button).performClick();
        Home.idle();
        // Up to 50 seconds of looper time for the summary with total_container to appear.
        for (int i = 0; i < 50 && activity.findViewById(R.id.total_container) == null; i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            Home.idle();
        }
        assertNotNull(page(activity), activity.findViewById(R.id.total_container));
        // Once the scores have counted up, the outcome is announced.
        for (int i = 0; i < 30 && !hasFragment(activity, FullScreenDialog.class); i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            Home.idle();
        }
        String message = com.solvenix.smoqgames26.app.ViewTree.dump(
                fragment(activity, FullScreenDialog.class).getDialog().getWindow().getDecorView());
        // A win, a loss or a draw all pass, and the dialog's dump is the failure message.
        assertTrue(message, message.contains(activity.getString(R.string.you_win))
                || message.contains(activity.getString(R.string.pp_opponent_won))
                || message.contains(activity.getString(R.string.draw)));
    }
}
