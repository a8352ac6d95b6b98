package com.solvenix.smoqgames26.simulation.engine;

/**
 * Kind of a MatchEvent. FAILED_GOAL is a chance that was not scored; INTERACTIVE_SITUATION is a
 * chance whose outcome the match screen decides.
 */
public enum MatchEventType {
    GOAL,
    FAILED_GOAL,
    YELLOW_CARD,
    RED_CARD,
    INJURY,
    SUBSTITUTION,
    HALFTIME,
    INTERACTIVE_SITUATION
}
