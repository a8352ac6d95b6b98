/*
 * Shows a 4x4 board held by a GameHost. setupContent inflates sixteen cells into the grid, turns
 * flings on the grid into swipe directions sent to the host, and wires the play-again and
 * leaderboard buttons. refresh redraws every cell, the score, the best score and the game-over
 * view from the host's current board. The host is set only by newInstance.
 */
package app.game2048;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.smoqgames.smoqgames26.R;
import com.solvenix.smoqgames26.game2048.logic.SwipeType;

import app.core.BaseFragment;
import game.logic.Board;
import game.logic.MoveResult;

/**
 * The 2048 board: sixteen cells in a 4x4 grid, a tile shown by its value on the colour of that
 * value. Swipes on the board go to the host.
 */
public class Game2048Fragment extends BaseFragment {

    /**
     * What the fragment needs from the owner of the game; the fragment redraws after a swipe only
     * when swipe returns non-null.
     */
    public interface GameHost {
        Board getBoard();

        MoveResult swipe(SwipeType swipeType);

        void newGame();

        boolean isOver();

        int getBestScore();

        void showLeaderboard();
    }

    /** Tile backgrounds by exponent: 0 is an empty cell, 1 a 2, up to 11, a 2048. */
    private static final int[] TILE_DRAWABLES = {R.drawable.tile_2048_0, R.drawable.tile_2048_1,
            R.drawable.tile_2048_2, R.drawable.tile_2048_3, R.drawable.tile_2048_4,
            R.drawable.tile_2048_5, R.drawable.tile_2048_6, R.drawable.tile_2048_7,
            R.drawable.tile_2048_8, R.drawable.tile_2048_9, R.drawable.tile_2048_10,
            R.drawable.tile_2048_11};

    /**
     * A plain field filled only by newInstance; when it is null, setupContent returns before
     * wiring anything.
     */
    private GameHost host;
    /**
     * Cells by [row][col], filled in setupContent and read by refresh in the same order as the
     * board's tiles.
     */
    private final TextView[][] cells = new TextView[4][4];
    private TextView scoreView;
    private TextView bestView;
    private View gameOverView;

    public static Fragment newInstance(GameHost host) {
        Game2048Fragment fragment = new Game2048Fragment();
        fragment.host = host;
        return fragment;
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.fragment_2048, container, false);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void setupContent() {
        // Without a host there is no board, so the views stay unwired and refresh is never called.
        if (host == null) {
            return;
        }
        scoreView = rootView.findViewById(R.id.score);
        bestView = rootView.findViewById(R.id.high_score);
        gameOverView = rootView.findViewById(R.id.game_over);

        GridLayout grid = rootView.findViewById(R.id.board);
        // 3 dp in pixels for the gap around each cell.
        int margin = Math.round(3 * activity.getResources().getDisplayMetrics().density);
        for (int row = 0; row < 4; row++) {
            for (int col = 0; col < 4; col++) {
                TextView cell = (TextView) layoutInflater.inflate(R.layout.cell_2048_tile, grid, false);
                GridLayout.LayoutParams params = new GridLayout.LayoutParams(
                        GridLayout.spec(row, 1f), GridLayout.spec(col, 1f));
                // Zero size together with weight 1 in both specs makes the cells share the grid's
                // width and height equally.
                params.width = 0;
                params.height = 0;
                params.setMargins(margin, margin, margin, margin);
                grid.addView(cell, params);
                cells[row][col] = cell;
            }
        }

        final GestureDetector detector = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The fling's start event can be null, and then no direction can be worked out.
                if (e1 == null) {
                    return false;
                }
                float dx = e2.getX() - e1.getX();
                float dy = e2.getY() - e1.getY();
                SwipeType swipeType;
                // The larger movement wins; dx 120 with dy -40 is a right swipe, and equal sizes
                // count as vertical.
                if (Math.abs(dx) > Math.abs(dy)) {
                    swipeType = dx > 0 ? SwipeType.SWIPE_RIGHT : SwipeType.SWIPE_LEFT;
                } else {
                    // Screen y grows downward, so a positive dy is a swipe down.
                    swipeType = dy > 0 ? SwipeType.SWIPE_DOWN : SwipeType.SWIPE_UP;
                }
                if (host.swipe(swipeType) != null) {
                    refresh();
                }
                // The fling is consumed even when the move changed nothing.
                return true;
            }
        });
        grid.setOnTouchListener((v, event) -> detector.onTouchEvent(event));

        rootView.findViewById(R.id.play_again).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                host.newGame();
                // A new game changes the host's board, so the cells must be redrawn.
                refresh();
            }
        });
        rootView.findViewById(R.id.leaderboard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                host.showLeaderboard();
            }
        });
        // First draw of the board once the views are built.
        refresh();
    }

    private void refresh() {
        Board board = host.getBoard();
        for (int row = 0; row < 4; row++) {
            for (int col = 0; col < 4; col++) {
                // Tiles are stored as exponents: 0 is empty and 3 means the tile 8.
                int exponent = board.getTile(row, col);
                TextView cell = cells[row][col];
                // Exponents above 11 reuse the 2048 background; 12, a 4096, clamps to index 11.
                cell.setBackgroundResource(TILE_DRAWABLES[Math.min(exponent, TILE_DRAWABLES.length - 1)]);
                // 1 << exponent gives the tile's value; exponent 5 shows 32.
                cell.setText(exponent == 0 ? "" : String.valueOf(1 << exponent));
                // Dark digits on the two lightest tiles, white on the others.
                cell.setTextColor(exponent <= 2 ? Color.parseColor("#776e65") : Color.WHITE);
            }
        }
        scoreView.setText(String.valueOf(board.getScore()));
        // The running score shows as best while it beats the saved best, before the game ends.
        bestView.setText(String.valueOf(Math.max(host.getBestScore(), board.getScore())));
        // Only the host decides when the game is over; the view just mirrors isOver on every
        // refresh.
        gameOverView.setVisibility(host.isOver() ? View.VISIBLE : View.GONE);
    }
}
