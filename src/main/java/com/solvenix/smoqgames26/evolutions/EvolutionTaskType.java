/*
 * Kinds of evolution task; EvolutionObjective maps each one to one scorer.
 */
package com.solvenix.smoqgames26.evolutions;

public enum EvolutionTaskType {
    SCORE,
    PLAY,
    WIN,
    WIN_BY_2,
    CLEAN_SHEET
}
