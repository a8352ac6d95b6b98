package app.game2048;

import androidx.fragment.app.Fragment;

import com.solvenix.smoqgames26.achievements.AchievementType;
import com.solvenix.smoqgames26.game2048.logic.SwipeType;
import com.solvenix.smoqgames26.ui.TabPage;

import java.util.Random;

import app.core.AchievementTracker;
import app.core.MainActivity;
import game.logic.Board;
import game.logic.MoveResult;
import game.logic.Position;

/**
 * The 2048 game: a 4x4 board of tiles that slide and merge on a swipe. After every move a new tile
 * appears, a 4 one time in ten, otherwise a 2. The game ends when no swipe moves a tile; the score
 * then goes to the best score and the leaderboard. The board lives here, so it survives its
 * fragment being rebuilt.
 */
public class Game2048Host implements TabPage, Game2048Fragment.GameHost {
    /** Exponent of the 2048 tile. */
    private static final int TILE_2048 = 11;

    private final MainActivity activity;
    private final Random random;
    private Board board;
    private boolean over;
    private boolean reached2048;

    public Game2048Host(MainActivity activity) {
        this.activity = activity;
        this.random = activity.random;
        newGame();
    }

    @Override
    public Fragment createFragment() {
        return Game2048Fragment.newInstance(this);
    }

    @Override
    public void newGame() {
        board = new Board();
        over = false;
        reached2048 = false;
        spawn();
        spawn();
    }

    private Position spawn() {
        return board.spawnTile(random.nextInt(10) == 0);
    }

    @Override
    public Board getBoard() {
        return board;
    }

    /**
     * Null when the swipe moves nothing or the game is over.
     */
    @Override
    public MoveResult swipe(SwipeType swipeType) {
        if (over || !board.canMove(swipeType)) {
            return null;
        }
        MoveResult result = board.move(swipeType);
        spawn();
        if (!reached2048 && board.getMaxTile() >= TILE_2048) {
            reached2048 = true;
            new AchievementTracker(activity).track(AchievementType.TILE_2048);
        }
        if (!canMoveAny()) {
            over = true;
            saveScore(board.getScore());
        }
        return result;
    }

    private boolean canMoveAny() {
        for (SwipeType swipeType : SwipeType.values()) {
            if (board.canMove(swipeType)) {
                return true;
            }
        }
        return false;
    }

    private void saveScore(int score) {
        if (score > getBestScore()) {
            activity.getPlayerProgress().setTwoThousandFortyEight(score);
        }
        activity.showBest2048Score(score);
    }

    @Override
    public boolean isOver() {
        return over;
    }

    @Override
    public int getBestScore() {
        return activity.getPlayerProgress().getTwoThousandFortyEight();
    }

    @Override
    public void showLeaderboard() {
        activity.showBest2048Leaderboard();
    }
}
