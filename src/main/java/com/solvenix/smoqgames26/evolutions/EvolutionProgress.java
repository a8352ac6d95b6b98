/*
 * Plain record of one inventory card's evolution state: its level and a progress counter for each
 * of three tasks. All fields are set by the constructor and stay public for direct update.
 */
package com.solvenix.smoqgames26.evolutions;

public class EvolutionProgress {
    public int inventoryCardId;
    public int evolutionLevel;
    public int task1Progress;
    public int task2Progress;
    public int task3Progress;

    public EvolutionProgress(int inventoryCardId, int evolutionLevel, int task1Progress, int task2Progress, int task3Progress) {
        this.inventoryCardId = inventoryCardId;
        this.evolutionLevel = evolutionLevel;
        this.task1Progress = task1Progress;
        this.task2Progress = task2Progress;
        this.task3Progress = task3Progress;
    }
}
