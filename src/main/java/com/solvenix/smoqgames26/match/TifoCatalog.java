package com.solvenix.smoqgames26.match;

import com.smoqgames.smoqgames26.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared list of tifos. An entry's position is the value saved as the tifo preference, so entries
 * may only be appended.
 */
public class TifoCatalog {

    public static TifoCatalog instance = new TifoCatalog();
    List<TifoStyle> entries;

    private TifoCatalog() {
        entries = new ArrayList<>();
        entries.add(new TifoStyle(R.drawable.tifo_none));
        entries.add(new TifoStyle(R.drawable.tifo_1));
        entries.add(new TifoStyle(R.drawable.tifo_2));
        entries.add(new TifoStyle(R.drawable.tifo_3));
        entries.add(new TifoStyle(R.drawable.tifo_4));
        entries.add(new TifoStyle(R.drawable.tifo_5));
    }
}
