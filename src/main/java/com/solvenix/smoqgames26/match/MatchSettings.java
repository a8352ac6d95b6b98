/*
 * A mutable holder of two nullable ids, a cup match presenter, and selection flags; enabled starts
 * true.
 */
package com.solvenix.smoqgames26.match;

import com.solvenix.smoqgames26.ucl.CupMatchPresenter;

public class MatchSettings {
    public Integer primaryId;
    public Integer secondaryId;
    public CupMatchPresenter card;
    public boolean selected;
    public boolean enabled = true;
}
