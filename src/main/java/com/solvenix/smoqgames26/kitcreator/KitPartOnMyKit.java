/*
 * One kit part, stored by name together with its colors. getKitPart looks the icon up by name
 * through KitPartLookup on every call.
 */
package com.solvenix.smoqgames26.kitcreator;

import java.util.ArrayList;
import java.util.List;

import app.kit.KitPartIcon;
import kit.KitPartLookup;

public class KitPartOnMyKit {
    public String kitPartName;
    public List<Integer> colors;

    /**
     * The copy gets its own color list, so later edits to it don't touch the source. The source's
     * colors must be non-null, because the ArrayList constructor throws a NullPointerException on
     * null.
     */
    public KitPartOnMyKit(KitPartOnMyKit copyFrom) {
        this.kitPartName = copyFrom.kitPartName;

        List<Integer> copiedColors = new ArrayList<Integer>(copyFrom.colors);
        this.colors = copiedColors;
    }

    /**
     * The given list is kept by reference rather than copied.
     */
    public KitPartOnMyKit(String name, List<Integer> colors) {
        this.kitPartName = name;
        this.colors = colors;
    }

    public KitPartIcon getKitPart() {
        return KitPartLookup.findIconByName(kitPartName);
    }
}
