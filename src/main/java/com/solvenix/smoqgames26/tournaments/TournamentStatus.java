/*
 * The six tournament states, declared in order from READY_TO_ADD to FINISHED.
 */
package com.solvenix.smoqgames26.tournaments;

public enum TournamentStatus {
    READY_TO_ADD,
    WAIT_FOR_PLAYERS,
    WATCHED1,
    WATCHED2,
    WATCHED3,
    FINISHED;

}
