/*
 * Holds one home-grid tile: icon and name resource ids, completed and total counts, and the
 * Runnable to run when the tile is clicked.
 */
package app.collection;

public class GridCell {

    private int iconRes;
    private int nameRes;
    private int completed;
    private int total;
    /**
     * Run by CollectionGridFragment's click listener on the tile.
     */
    private Runnable action;

    public GridCell(int iconRes, int nameRes, int completed, int total, Runnable action) {
        this.iconRes = iconRes;
        this.nameRes = nameRes;
        this.completed = completed;
        this.total = total;
        this.action = action;
    }

    public int getIconRes() {
        return iconRes;
    }

    public Runnable getAction() {
        return action;
    }

    public int getNameRes() {
        return nameRes;
    }
}
