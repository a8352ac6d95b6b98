/*
 * Names the kinds of season objective builders as plain constants with no data or behaviour.
 */
package com.solvenix.smoqgames26.seasonsobjectives;

public enum SeasonObjectivesBuilderType {
    NATION_FRIENDLY_WIN,
    LEAGUE_FRIENDLY_WIN,
    FORWARD_GOALS,
    MIDFIELDER_GOALS,
    DEFENDER_GOALS,
    FUT_QUIZ,
    WINGER_GOALS,
    DRAFT_MASTER,
    SILVER_MATCHES
}
