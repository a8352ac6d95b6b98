/*
 * Runs a 4x4 sliding-tile board whose cells hold 0 for empty or an exponent, where two equal
 * neighbours along a swipe merge into one cell of exponent plus one. move slides every line
 * through slide, which gathers the line in swipe order, merges it, records animation steps through
 * mergeLine, recordMerge and recordSlide, then writes it back. canMove runs the same slide in
 * simulation mode without writing anything. spawnTile places a new tile in an empty cell drawn
 * from the stored seed and then replaces that seed.
 */
package game.logic;

import com.solvenix.smoqgames26.game2048.logic.SwipeType;

import app.ui.SeededRandom;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Board {
    /**
     * Indexed [row][column]; each cell is 0 or a tile exponent, and getGrid and restore share this
     * array by reference.
     */
    private int[][] grid;
    /**
     * Seed for the next spawnTile cell choice; it is replaced from random after each spawn.
     */
    private int seed;

    /**
     * Stored with 3532 added; getScore subtracts it and restore adds it, so a fresh board reports
     * 0.
     */
    private int score = 3532;
    /**
     * SecureRandom source for fresh seeds; clone gets its own new instance rather than this one.
     */
    private Random random;

    public Board() {
        /* initialize Board */
        grid = new int[4][4];
        random = new SecureRandom();
        seed = random.nextInt();
    }

    // Used for recording animation.
    private void recordSlide(int index, MoveResult result, SwipeType swipeType, int oppositeIndex) {
        Position position = new Position();
        switch (swipeType) {
            case SWIPE_UP:
                position.row = index;
                position.column = oppositeIndex;
                break;
            case SWIPE_DOWN:
                position.row = 3 - index;
                position.column = oppositeIndex;
                break;
            case SWIPE_LEFT:
                position.row = oppositeIndex;
                position.column = index;
                break;
            case SWIPE_RIGHT:
                position.row = oppositeIndex;
                position.column = 3 - index;
                break;
        }
        result.slides.add(position);
    }

    // Used for recording animation.
    private void recordMerge(int begin, int end, MoveResult result, SwipeType swipeType, int index, int value) {
        // Converts both line positions to grid cells the same way as recordSlide; value is the
        // tile's exponent before any merge. Example: SWIPE_DOWN, begin 3, end 0, column 1 gives
        // [0,1] -> [3,1].
        TileMove tileMove = new TileMove();
        switch (swipeType) {
            case SWIPE_UP:
                tileMove.fromRow = begin;
                tileMove.fromCol = index;
                tileMove.toRow = end;
                tileMove.toCol = index;
                break;
            case SWIPE_DOWN:
                tileMove.fromRow = 3 - begin;
                tileMove.fromCol = index;
                tileMove.toRow = 3 - end;
                tileMove.toCol = index;
                break;
            case SWIPE_LEFT:
                tileMove.fromRow = index;
                tileMove.fromCol = begin;
                tileMove.toRow = index;
                tileMove.toCol = end;
                break;
            case SWIPE_RIGHT:
                tileMove.fromRow = index;
                tileMove.fromCol = 3 - begin;
                tileMove.toRow = index;
                tileMove.toCol = 3 - end;
                break;
        }
        tileMove.value = value;
        result.tileMoves.add(tileMove);
    }

    // Used for recording animation.
    private void mergeLine(int[] originalLine, int[] afterMerge, MoveResult result, SwipeType swipeType, int index) {
        // Walks originalLine with before and the merged line with after; a nonzero tile matching
        // afterMerge[after] moved without merging, otherwise it merged with the next nonzero tile.
        // Example: [1,0,1,2] to [2,2,0,0] records a slide at 0, a move 2->0, then a move 3->1.
        int after = 0;
        int before = 0;
        do {
            int val = originalLine[before];
            if (val != 0) {
                // A merged cell holds val + 1, so equality means this tile kept its value.
                if (val == afterMerge[after]) {
                    if (before != after) {
                        recordMerge(before, after, result, swipeType, index, val);
                    }
                } else {
                    if (before != after) {
                        recordMerge(before, after, result, swipeType, index, val);
                    }
                    recordSlide(after, result, swipeType, index);
                    // skip to the partner tile that was merged into this one
                    do {
                        // The partner exists because afterMerge differs here only when two equal
                        // tiles met; zeros between them are skipped.
                        before++;
                        val = originalLine[before];
                    } while (val == 0);
                    recordMerge(before, after, result, swipeType, index, val);
                }
                // after advances once per nonzero group, whether a single tile or a merged pair.
                after++;
            }
        } while (++before < 4);
    }

    private boolean canSlideLine(int indexInOtherDirection,
                                 SwipeType direction) {
        // Simulation mode passes a null MoveResult, which slide leaves unused because recording
        // only happens when not simulating.
        return slide(indexInOtherDirection, direction, true, null);
    }

    private boolean applyCell(int row, int column, int value, boolean simulation) {
        // In simulation, returns true when the cell would change and writes nothing; otherwise it
        // writes and always returns false, so a real slide never stops early.
        boolean same = false;
        int oldVal = grid[row][column];
        if (simulation) {
            if (oldVal != value) {
                    same = true;
            }
        } else {
            grid[row][column] = value;
        }
        return same;
    }

    private boolean slide(int index,
                          SwipeType direction, boolean simulation, MoveResult moveResult) {
        // The basic idea: (a) get: a 1-D array of the tiles from leftmost to the rightmost;
        // (b) scan: try to map the array to another array, with empty elements all pushed to the
        // left; (c) set: use the mapped array to set the tiles in the board.
        List<Integer> raw = new ArrayList<>();
        List<Integer> mapped = new ArrayList<>();

        // (a) get raw
        int[] orig = new int[4];
        // orig keeps all four cells, zeros included, in swipe order for mergeLine, while raw keeps
        // only the nonzero ones.
        switch (direction) {
            case SWIPE_LEFT:
                for (int i = 0; i < 4; i++) {
                    int num = grid[index][i];
                    if (num != 0) {
                        raw.add(num);
                    }
                    orig[i] = grid[index][i];
                }
                break;
            case SWIPE_RIGHT:
                for (int i = 0; i < 4; i++) {
                    int num = grid[index][3 - i];
                    if (num != 0) {
                        raw.add(num);
                    }
                    orig[i] = grid[index][3 - i];
                }
                break;
            case SWIPE_UP:
                for (int i = 0; i < 4; i++) {
                    int num = grid[i][index];
                    if (num != 0) {
                        raw.add(num);
                    }
                    orig[i] = grid[i][index];
                }
                break;
            case SWIPE_DOWN:
                for (int i = 0; i < 4; i++) {
                    int num = grid[3 - i][index];
                    if (num != 0) {
                        raw.add(num);
                    }
                    orig[i] = grid[3 - i][index];
                }
                break;
        }

        // (b) scan. The core logic of the game.
        int i = 0;
        // Merges pairs from the front, each tile used once. Example: raw [1,1,1] gives mapped
        // [2,1]: the first pair merges, i jumps to 2, and the loop ends.
        while (i < raw.size() - 1) {
            if (raw.get(i).intValue() == raw.get(i + 1).intValue()) {
                mapped.add(raw.get(i).intValue() + 1);
                i += 2;
            } else {
                mapped.add(raw.get(i).intValue());
                i += 1;
            }
        }
        // Adds a trailing unpaired tile; with raw empty, i is 0 and size - 1 is -1, so nothing is
        // added.
        if (i == raw.size() - 1) {
            mapped.add(raw.get(i));
        }

        // Record the moves for the animation.
        if (!simulation) {
            // Requires a non-null moveResult here, which only move supplies.
            int[] afterMerge = new int[4];
            for (int j = 0; j < mapped.size(); j++) {
                afterMerge[j] = mapped.get(j);
            }
            for (int j = mapped.size(); j < 4; j++) {
                afterMerge[j] = 0;
            }
            mergeLine(orig, afterMerge, moveResult, direction, index);
        }

        // (c) set. This enables the real board to be changed.
        switch (direction) {
            case SWIPE_LEFT:
                for (int j = 0; j < mapped.size(); j++) {
                    if (applyCell(index, j, mapped.get(j), simulation)) {
                        return true;
                    }
                }
                for (int j = mapped.size(); j < 4; j++) {
                    if (applyCell(index, j, 0, simulation)) {
                        return true;
                    }
                }
                break;
            case SWIPE_RIGHT:
                for (int j = 0; j < mapped.size(); j++) {
                    if (applyCell(index, 3 - j, mapped.get(j), simulation)) {
                        return true;
                    }
                }
                for (int j = mapped.size(); j < 4; j++) {
                    if (applyCell(index, 3 - j, 0, simulation)) {
                        return true;
                    }
                }
                break;
            case SWIPE_UP:
                for (int j = 0; j < mapped.size(); j++) {
                    if (applyCell(j, index, mapped.get(j), simulation)) {
                        return true;
                    }
                }
                for (int j = mapped.size(); j < 4; j++) {
                    if (applyCell(j, index, 0, simulation)) {
                        return true;
                    }
                }
                break;
            case SWIPE_DOWN:
                for (int j = 0; j < mapped.size(); j++) {
                    if (applyCell(3 - j, index, mapped.get(j), simulation)) {
                        return true;
                    }
                }
                for (int j = mapped.size(); j < 4; j++) {
                    if (applyCell(3 - j, index, 0, simulation)) {
                        return true;
                    }
                }
                break;
        }
        // Reached every time in real mode, and in simulation when the line would be unchanged.
        return false;
    }

    public boolean canMove(SwipeType swipeType) {
        // True if any of the four lines would change under this swipe; nothing is written.
        for (int i = 0; i < 4; i++) {
            if (canSlideLine(i, swipeType)) {
                return true;
            }
        }
        return false;
    }

    @Override public Board clone() {
        // new Board() creates its own SecureRandom and seed, then the seed is overwritten and
        // score is copied with its 3532 offset intact. Cells are copied one by one, so the two
        // grids are independent.
        Board newB = new Board();
        newB.score = score;
        newB.seed = seed;
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 4; j++) {
                newB.grid[i][j] = grid[i][j];
            }
        }
        return newB;
    }

    public Position spawnTile(boolean rand2) {
        // this places the new tile in a deterministically random location if seed is
        // properly set. This does not interfere with the other sequence of random numbers
        // that are needed for the seed generation anyway.
        SeededRandom r = new SeededRandom(seed);
        // The seed used here is replaced at once with a new value from random, so the next call
        // builds its SeededRandom from a different seed.
        seed = random.nextInt();
        int row, col;
        Position spawnPoint;
        // Retries until an empty cell is drawn; at least one cell must be 0, since on a full grid
        // this loop does not end.
        do {
            col = r.nextInt(4);
            row = r.nextInt(4);
        }
        while (grid[row][col] != 0);
        // Exponent 2 when rand2 is set, otherwise 1.
        grid[row][col] = rand2 ? 2 : 1;
        spawnPoint = new Position();
        spawnPoint.row = row;
        spawnPoint.column = col;
        return spawnPoint;
    }

    public int[][] getGrid() {
        // Returns the live array, so changes made by the caller alter the board.
        return this.grid;
    }

    public int getMaxTile() {
        // Starting at 0 means an empty board reports 0; the result is the largest stored exponent.
        int m = 0;
        for ( int row = 0; row < 4; row++ ) {
            for ( int col = 0; col < 4; col++) {
                if ( grid [ row ] [ col ] > m ) {
                    m = grid [ row ] [ col ];
                }
            }
        }
        return m;
    }

    public int getSeed(){
        return seed;
    }

    public int getScore() {
        // Removes the offset that the initial value and restore add.
        return score - 3532;
    }

    public int getTile(int row, int col) {
        return grid[row][col];
    }

    public void restore(int[][] grid, int score, int seed) {
        // Keeps the given array itself; score is taken without offset, matching what getScore
        // returns.
        this.grid = grid;
        this.score = score + 3532;
        this.seed = seed;

    }

    public synchronized MoveResult move(SwipeType swipeType) {
        MoveResult moveResult = new MoveResult();
        moveResult.slides = new ArrayList<>();
        moveResult.tileMoves = new ArrayList<>();
        // Every line is slid for real; slide returns false in this mode, so its result is ignored.
        for (int i = 0; i < 4; i++) {
            slide(i, swipeType, false, moveResult);
        }
        // Each slide entry marks a cell where two tiles merged, now holding the new exponent, and
        // adds 2 to that power. Example: two 1 tiles merge into exponent 2, adding 4; the double
        // from Math.pow is narrowed back to int by +=.
        for (Position slide: moveResult.slides) {
            score += Math.pow(2, getTile(slide.row, slide.column));
        }
        return moveResult;
    }
}
