package app.squad3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.smoqgames.smoqgames26.R;
import com.solvenix.smoqgames26.app.Home;
import com.solvenix.smoqgames26.app.Main2Activity;
import com.solvenix.smoqgames26.app.OpenPackApplication;

import java.lang.reflect.Field;
import java.util.List;

import app.dialog.FullScreenDialog;
import app.game2048.Game2048Fragment;
import memory.MemoryFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        return text(activity.findViewById(R.id.fragment_container), id);
    }

    private static <T> T fragment(Main2Activity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    private static String page(Main2Activity activity) {
        return com.solvenix.smoqgames26.app.ViewTree.dump(activity.findViewById(R.id.fragment_container));
    }

    private static void openFirstLevel(Main2Activity activity) {
        RecyclerView list = activity.findViewById(R.id.list);
        list.measure(1000, 2000);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(0).performClick();
        Home.idle();
    }

    private static void openFirstPuzzle(Main2Activity activity) {
        GridView grid = activity.findViewById(R.id.fragment_container).findViewById(R.id.logo_list);
        grid.measure(1000, 2000);
        grid.layout(0, 0, 1000, 2000);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Home.idle();
    }


    @Test
    public void hubListsTheEightGames() {
        Main2Activity activity = openHub();
        for (int id : new int[] {R.id.enter_gtp, R.id.birthdays, R.id.which_team, R.id.club_quiz,
                R.id.enter_2048, R.id.enter_pp, R.id.enter_duel, R.id.memory}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
    }

    @Test
    public void memoryCountsTurnsLocksPairsAndKeepsTheBest() throws Exception {
        Main2Activity activity = openGame(R.id.memory);
        assertEquals("-", text(activity, R.id.high_score));
        MemoryFragment memory = fragment(activity, MemoryFragment.class);
        List<?> cards = (List<?>) field(memory, "cards");
        assertEquals(16, cards.size());
        int[] slots = new int[16]; // slots[2 * pair + k]: the k-th slot holding that pair
        int[] seen = new int[8];
        for (int i = 0; i < 16; i++) {
            int pair = (Integer) field(cards.get(i), "pairId");
            slots[2 * pair + seen[pair]++] = i;
        }
        int[] ids = {R.id.hen, R.id.hen2, R.id.hen3, R.id.hen4, R.id.hen5, R.id.hen6, R.id.hen7, R.id.hen8,
                R.id.hen9, R.id.hen10, R.id.hen11, R.id.hen12, R.id.hen13, R.id.hen14, R.id.hen15, R.id.hen16};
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

        for (int pair = 1; pair < 8; pair++) {
            Home.click(activity, ids[slots[2 * pair]]);
            Home.click(activity, ids[slots[2 * pair + 1]]);
        }
        assertEquals("9", text(activity, R.id.score));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.finish_game).getVisibility());
        assertEquals(activity.getString(R.string.memory_great), text(activity, R.id.hen_finish_text));
        assertEquals("9", text(activity, R.id.high_score));
    }

    @Test
    public void game2048SwipeMergesTiles() throws Exception {
        Main2Activity activity = openGame(R.id.enter_2048);
        Game2048Fragment fragment = fragment(activity, Game2048Fragment.class);
        Game2048Fragment.GameHost host = (Game2048Fragment.GameHost) field(fragment, "host");
        int tiles = 0;
        for (int[] row : host.getBoard().getGrid()) for (int v : row) if (v != 0) tiles++;
        assertEquals(2, tiles);

        host.getBoard().restore(new int[][] {{1, 1, 2, 2}, {0, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}}, 0, 7);
        View board = activity.findViewById(R.id.board);
        long t = SystemClock.uptimeMillis();
        board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, 50, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 200, 50, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 10, 50, 0));
        Home.idle();

        int[] row = host.getBoard().getGrid()[0];
        assertEquals(2, row[0]);
        assertEquals(3, row[1]);
        // 4 + 8 for the two merges; one new tile appeared somewhere else.
        assertEquals("12", text(activity, R.id.score));
        assertFalse(host.isOver());
    }

    @Test
    public void cardQuizAsksAboutFourCards() {
        Main2Activity activity = openGame(R.id.enter_pp);
        assertNotEquals("", text(activity, R.id.question_text));
        for (int id : new int[] {R.id.card1, R.id.card2, R.id.card3, R.id.card4}) {
            assertNotEquals("", text(activity.findViewById(id), R.id.name));
        }
        assertEquals("0", text(activity, R.id.score));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ball3).getVisibility());
    }

    @Test
    public void packAndPlayDialogStartsTheDuel() {
        Main2Activity activity = openGame(R.id.enter_duel);
        FullScreenDialog dialog = fragment(activity, FullScreenDialog.class);
        dialog.getDialog().findViewById(R.id.ok_button).performClick();
        Home.idle();
        // Both sides' packs are opened: the player's cards are dealt.
        View page = activity.findViewById(R.id.fragment_container);
        assertNotNull(page.findViewById(R.id.pp_screen1));
        assertNotEquals("", text(page.findViewById(R.id.pp_screen1), R.id.name));
    }

    @Test
    public void whichTeamFirstLevelShowsItsPuzzles() {
        Main2Activity activity = openGame(R.id.which_team);
        assertEquals("0/10", text(activity, R.id.progress_text));
        openFirstLevel(activity);
        assertEquals(10, ((GridView) activity.findViewById(R.id.logo_list)).getCount());
        // A puzzle: eleven players on the pitch, four teams to choose from.
        openFirstPuzzle(activity);
        View page = activity.findViewById(R.id.fragment_container);
        assertEquals(View.VISIBLE, page.findViewById(R.id.logo11).getVisibility());
        assertEquals(4, ((ViewGroup) page.findViewById(R.id.options)).getChildCount());
    }

    @Test
    public void clubQuizFirstLevelShowsItsLogos() {
        Main2Activity activity = openGame(R.id.club_quiz);
        openFirstLevel(activity);
        assertEquals(30, ((GridView) activity.findViewById(R.id.logo_list)).getCount());
        // A logo: empty answer slots and fourteen letter tiles.
        openFirstPuzzle(activity);
        View page = activity.findViewById(R.id.fragment_container);
        assertTrue(((ViewGroup) page.findViewById(R.id.answer_slots)).getChildCount() > 0);
        assertEquals(14, ((ViewGroup) page.findViewById(R.id.option_row1)).getChildCount()
                + ((ViewGroup) page.findViewById(R.id.option_row2)).getChildCount());
    }

    @Test
    public void guessThePlayerFirstLevelShowsItsPuzzles() {
        Main2Activity activity = openGame(R.id.enter_gtp);
        assertEquals("0/20", text(activity, R.id.progress_text));
        openFirstLevel(activity);
        assertEquals(20, ((GridView) activity.findViewById(R.id.logo_list)).getCount());
        // A puzzle: the player's chain of clubs with the years of his moves.
        openFirstPuzzle(activity);
        View page = activity.findViewById(R.id.fragment_container);
        assertEquals(View.VISIBLE, page.findViewById(R.id.club1).getVisibility());
        assertNotEquals("", text(page.findViewById(R.id.club1), R.id.year_text));
    }

    @Test
    public void birthdaysShowTwelveMonthsFromTheServerDate() throws InterruptedException {
        Main2Activity activity = openGame(R.id.birthdays);
        // The server date is applied on a worker thread, which then posts back to the main thread.
        View page = activity.findViewById(R.id.fragment_container);
        View pager = page.findViewById(R.id.viewpager);
        for (int i = 0; i < 10 && pager.getVisibility() != View.VISIBLE; i++) {
            for (Thread worker : Thread.getAllStackTraces().keySet()) {
                for (StackTraceElement frame : worker.getStackTrace()) {
                    if (frame.getClassName().equals("calendar.birthdays.DateApplier")) {
                        worker.join();
                        break;
                    }
                }
            }
            Home.idle();
        }
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.connecting_server_layout).getVisibility());
        assertEquals(12, ((androidx.viewpager.widget.ViewPager) pager).getAdapter().getCount());
        assertNotEquals("", text(activity, R.id.month_name));
    }
}
