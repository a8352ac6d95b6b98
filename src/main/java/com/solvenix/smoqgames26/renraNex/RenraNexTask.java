/*
 * Holds one task definition: its name, icon and title resources, its allowed minimum and maximum
 * count, and the provider that turns a match or an objective into progress; RenraNexTasks creates
 * and registers these.
 */
package com.solvenix.smoqgames26.renraNex;

public class RenraNexTask {

    String name;
    int iconRes;
    int titleRes;
    int minTotal;

    public String getName() {
        return name;
    }

    RenraNexTasks.ProgressProvider progressProvider;
    int maxTotal;

    /**
     * Throws when max < min or min < 1, so a built task keeps 1 <= minTotal <= maxTotal; for
     * example (2, 8) passes, while (3, 2) and (0, 4) throw.
     */
    public RenraNexTask(String name, int minCount, int maxCount, int iconRes, int titleRes, RenraNexTasks.ProgressProvider progressProvider) {
        this.name = name;
        this.iconRes = iconRes;
        this.titleRes = titleRes;
        if (maxCount < minCount) {
            throw new RuntimeException("RenraNexTask maxTotal<minTotal: " + name);
        } else if (minCount < 1) {
            throw new RuntimeException("RenraNexTask minTotal<1 " + name);
        } else {
            this.minTotal = minCount;
            this.maxTotal = maxCount;
            this.progressProvider = progressProvider;
        }
    }


}
