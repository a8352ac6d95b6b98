package com.solvenix.smoqgames26.simulation.engine;

/**
 * How a goal (or chance) came about.
 */
public enum MatchGoalType {
    ACTION,
    CORNER,
    PENALTY
}
