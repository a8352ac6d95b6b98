/*
 * Holds a board cell's row and column, printed as [row,column].
 */
package game.logic;

public class Position {
    public int row;
    public int column;

    @Override
    public String toString() {
        return "[" + row + "," + column + "]";
    }
}
