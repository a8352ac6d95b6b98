/*
 * Holds a grid sort type and an inverted flag together, as built by FilterCriteria.getSort.
 */
package app.cardactions;

import com.solvenix.smoqgames26.mycards.GridSortType;

public class SortSpec {
    public boolean inverted;
    public GridSortType sortType;

    public SortSpec(GridSortType gridSortType, boolean z) {
        this.sortType = gridSortType;
        this.inverted = z;
    }
}
