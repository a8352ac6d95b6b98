/*
 * Stored state of one assigned task, as written and read by RenraNexTaskStorage; objCode names the
 * task, and count and total track progress toward the target.
 */
package com.solvenix.smoqgames26.renraNex;

import renranex.parts.CardItem;
import renranex.parts.RenraNexPartCatalog;

public class RenraNexTaskEntry {

    public int index;
    public String objCode;
    public int count;
    public String guid;
    public int xp;
    public int points;
    public Integer partIdx;
    public Integer pTypeIdx;
    public boolean completed;

    int total;


    public CardItem getPartType() {
        return pTypeIdx == null ? null : RenraNexPartCatalog.findPartByIdAndTypeId(partIdx, pTypeIdx);
    }
}
