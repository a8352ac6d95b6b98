/*
 * Describes one tile moving between two board cells, with its value before the move.
 */
package game.logic;

public class TileMove {
    public int fromRow, fromCol;
    public int toRow, toCol;
    public int value;

    @Override
    public String toString() {
        return "[" + fromRow + "," + fromCol + "] -> [" + toRow + "," + toCol + "]";
    }
}
