/*
 * Holds the fixed, ordered list of grass patterns as an eagerly built singleton. A pattern's list
 * index is the value stored as the grass pattern preference and looked up by
 * MatchPreferences.createMatchConfig. Reordering or removing entries therefore changes what saved
 * indices mean.
 */
package com.solvenix.smoqgames26.match;

import com.smoqgames.smoqgames26.R;

import java.util.ArrayList;
import java.util.List;

public class GrassCatalog {

    public static GrassCatalog instance = new GrassCatalog();
    /**
     * Package-private and mutable; the entries fill indices 0 to 11.
     */
    List<GrassEntry> entries;
    private GrassCatalog() {
        entries = new ArrayList();
        // Index 0 and index 11 pass false for lines; every other entry uses the two-argument
        // constructor, which sets lines on.
        entries.add(new GrassEntry(R.drawable.pustak, R.string.grass_no_lines, false));
        entries.add(new GrassEntry(R.drawable.grass_circle_thin, R.string.grass_circles_thin));
        entries.add(new GrassEntry(R.drawable.grass_circle_wide, R.string.grass_circles_wide));
        entries.add(new GrassEntry(R.drawable.grass_stripes_horizontal, R.string.grass_horizontal));
        entries.add(new GrassEntry(R.drawable.grass_stripes_vertical, R.string.grass_vertical));
        entries.add(new GrassEntry(R.drawable.grass_spirograph_thin, R.string.grass_spirograph_thin));
        entries.add(new GrassEntry(R.drawable.grass_spirograph_wide, R.string.grass_spirograph_wide));
        entries.add(new GrassEntry(R.drawable.grass_squares, R.string.grass_chequered));
        entries.add(new GrassEntry(R.drawable.grass_diagonal_left, R.string.grass_diagonal_right));
        entries.add(new GrassEntry(R.drawable.grass_diagonal_right, R.string.grass_diagonal_left));
        entries.add(new GrassEntry(R.drawable.grass_diamonds, R.string.grass_diagonal_both));
        entries.add(new GrassEntry(R.drawable.grass_football_lines, R.string.grass_football_lines, false));
    }
}
