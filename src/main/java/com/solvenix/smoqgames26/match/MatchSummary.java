/*
 * Mutable holder for a match's title, index, squad, venue card and times.
 */
package com.solvenix.smoqgames26.match;

import app.data.Card;
import app.squad3.Squad;

public class MatchSummary {
    public String title;
    public int index;
    public Squad team;
    public Card venue;
    public long startTime;
    public long endTime;
}
