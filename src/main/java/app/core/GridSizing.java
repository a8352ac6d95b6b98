/*
 * Sizes a grid cell's height from the grid's column width.
 */
package app.core;

import android.view.ViewGroup;
import android.widget.GridView;

public abstract class GridSizing {
    public static void setHeightRatioSmall(ViewGroup cell, GridView grid) {
        // The product is truncated, so a 100 px column gives a 109 px cell.
        cell.getLayoutParams().height = (int) (1.090000033378601 * grid.getColumnWidth());
    }

    public static void setHeightRatioLarge(ViewGroup cell, GridView grid) {
        // The factor sits just below 1.3, so a 100 px column gives 129, not 130.
        cell.getLayoutParams().height = (int) (1.2999999523162842 * grid.getColumnWidth());
    }

    public static void setHeightToColumnWidth(ViewGroup cell, GridView grid) {
        cell.getLayoutParams().height = grid.getColumnWidth();
    }
}
