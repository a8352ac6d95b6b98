/*
 * Tracks progress on one EvolutionObjective. The count and claimed flag are stored here, while the
 * name, description, goto text, total and relocation page are read through from the wrapped
 * objective.
 */
package com.solvenix.smoqgames26.evolutions;

import com.solvenix.smoqgames26.ui.TabPage;

import app.core.MainActivity;

public class EvolutionObjectiveProgress {


    private EvolutionObjective evolutionObjective;
    private boolean claimed;
    /**
     * setCount stores any value; nothing in this class clamps it to getTotal or ties it to
     * claimed.
     */
    private int count;

    /**
     * Returns null when the wrapped objective has no relocator.
     */
    public TabPage getRelocatePresenter(MainActivity mainActivity) {
        return evolutionObjective.getRelocatePresenter(mainActivity);
    }

    public EvolutionObjectiveProgress(EvolutionObjective evolutionObjective) {
        this.evolutionObjective = evolutionObjective;
    }

    public int getCount() {
        return count;
    }

    public int getDescriptionResId() {
        return evolutionObjective.getDescriptionResId();
    }

    public int getGotoDescription() {
        return evolutionObjective.getGotoDescription();
    }

    public int getNameResId() {
        return evolutionObjective.getNameResId();
    }

    public EvolutionObjective getSeasonObjective() {
        return evolutionObjective;
    }

    public int getTotal() {
        return evolutionObjective.getTotal();
    }


    public boolean isClaimed() {
        return claimed;
    }

    public void setClaimed(boolean claimed) {
        this.claimed = claimed;
    }

    public void setCount(int count) {
        this.count = count;
    }


}
