/*
 * Hosts one season's puzzle grid and opens a TransfersGame for each puzzle. It passes a callback
 * that records the pick for that puzzle, so reopening the puzzle hands the earlier pick back until
 * onFinished drops it.
 */
package app.catalog;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import com.solvenix.smoqgames26.ui.TabPage;
import com.solvenix.smoqgames26.veltetor.LogoLevel;

import java.util.HashMap;
import java.util.Map;

import app.core.MainActivity;
import app.data.Card;

/**
 * Page of one season of the transfers quiz: the grid of its puzzles. It keeps the player picked
 * for a puzzle until that pick has been judged.
 */
public class EventCount implements TabPage, LogosFragment.LogosHost {
    private MainActivity activity;
    private int level;
    private Parcelable savedScroll;
    private final Map<Integer, Card> picks = new HashMap<>();
    /**
     * Stays -1 until a puzzle is opened. onFinished clears the pick of the puzzle opened most
     * recently.
     */
    private int openPuzzle = -1;

    private final GameCallback callback = new GameCallback() {
        @Override
        public void setCard(int puzzle, Card card) {
            if (card == null) {
                // A null card removes the pick instead of storing null.
                picks.remove(puzzle);
            } else {
                picks.put(puzzle, card);
            }
        }

        @Override
        public void onFinished() {
            picks.remove(openPuzzle);
        }
    };

    public EventCount(MainActivity activity, int level) {
        this.activity = activity;
        this.level = level;
    }

    @Override
    public Fragment createFragment() {
        return LogosFragment.newInstance(this);
    }

    @Override
    public void onSaveScroll(Parcelable savedScroll) {
        this.savedScroll = savedScroll;
    }

    @Override
    public LogoLevel getState() {
        // Reloads every season and takes the one at this index, which is the 0-based position
        // chosen in the season list.
        return SeasonLevels.loadLevels(activity).get(level);
    }

    @Override
    public void onLogoSelected(int puzzle) {
        openPuzzle = puzzle;
        // picks.get gives null when no pick is held for this puzzle, so the game opens with no
        // card.
        activity.pushFragmentVariant(new TransfersGame(activity, level, puzzle, callback, picks.get(puzzle)));
    }

    @Override
    public Parcelable getSavedScroll() {
        return savedScroll;
    }

    @Override
    public int getLevel() {
        return level;
    }
}
