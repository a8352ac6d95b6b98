/*
 * Checks Board moves on hand-built 4x4 grids whose cells hold exponents: 0 is empty, and merging
 * two tiles of value n gives one tile of n + 1 that scores 2 to the power n + 1. The helper loads
 * each grid through restore with a score of 0. The tests cover merging, scoring, the largest tile
 * and when canMove reports that a swipe is possible.
 */
package game.logic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solvenix.smoqgames26.game2048.logic.SwipeType;

import org.junit.Test;

public class BoardTest {

    private static Board board(int[][] grid) {
        Board board = new Board();
        board.restore(grid, 0, 1);
        return board;
    }

    @Test
    public void mergesEachTileOnceAndScoresTheMergedValues() {
        // Row 0 (1,1,1,1) moving left becomes (2,2), not (3), because each tile merges at most
        // once per move; each merge scores 2^2 = 4.
        Board board = board(new int[][] {
                {1, 1, 1, 1},
                {2, 0, 0, 2},
                {1, 2, 1, 0},
                {0, 0, 0, 3}});
        MoveResult result = board.move(SwipeType.SWIPE_LEFT);
        assertArrayEquals(new int[] {2, 2, 0, 0}, board.getGrid()[0]);
        assertArrayEquals(new int[] {3, 0, 0, 0}, board.getGrid()[1]);
        assertArrayEquals(new int[] {1, 2, 1, 0}, board.getGrid()[2]);
        assertArrayEquals(new int[] {3, 0, 0, 0}, board.getGrid()[3]);
        // 4 + 4 from the first row, 8 from the second; sliding alone scores nothing.
        assertEquals(16, board.getScore());
        assertEquals(3, result.slides.size());

        board.move(SwipeType.SWIPE_DOWN);
        // Column 0 (2,3,1,3) has no equal neighbours and stays; column 1's two 4s meet at the bottom.
        assertArrayEquals(new int[] {2, 0, 0, 0}, board.getGrid()[0]);
        assertArrayEquals(new int[] {3, 0, 0, 0}, board.getGrid()[1]);
        assertArrayEquals(new int[] {1, 0, 0, 0}, board.getGrid()[2]);
        assertArrayEquals(new int[] {3, 3, 1, 0}, board.getGrid()[3]);
        // The second move adds 8, one merged 3 tile scoring 2^3, on top of the earlier 16.
        assertEquals(16 + 8, board.getScore());
        assertEquals(3, board.getMaxTile());
    }

    @Test
    public void fullBoardWithoutEqualNeighboursCannotMove() {
        Board board = board(new int[][] {
                {1, 2, 1, 2},
                {2, 1, 2, 1},
                {1, 2, 1, 2},
                {2, 1, 2, 1}});
        for (SwipeType swipeType : SwipeType.values()) {
            assertFalse(swipeType.name(), board.canMove(swipeType));
        }
        // The bottom-right cell now equals its left neighbour and the cell above it, both 2, so
        // right and down can merge.
        board.getGrid()[3][3] = 2;
        assertTrue(board.canMove(SwipeType.SWIPE_RIGHT));
        assertTrue(board.canMove(SwipeType.SWIPE_DOWN));
        // A row packed against the left edge with no pair does not move left.
        Board packed = board(new int[][] {
                {1, 2, 0, 0},
                {0, 0, 0, 0},
                {0, 0, 0, 0},
                {0, 0, 0, 0}});
        assertFalse(packed.canMove(SwipeType.SWIPE_LEFT));
        // The top row is already occupied, so up has nowhere to move either, while right has free
        // cells to slide into.
        assertFalse(packed.canMove(SwipeType.SWIPE_UP));
        assertTrue(packed.canMove(SwipeType.SWIPE_RIGHT));
    }
}
