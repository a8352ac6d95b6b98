/*
 * Collects the animation records of one move: merge spots and tile movements.
 */
package game.logic;

import java.util.List;

public class MoveResult {
    public List<Position> slides;
    public List<TileMove> tileMoves;
}
