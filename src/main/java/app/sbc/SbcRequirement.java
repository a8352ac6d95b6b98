/*
 * Contract for one SBC rule: test a squad, describe the rule, and narrow card-search criteria to
 * match it.
 */
package app.sbc;

import app.squad3.Squad;
import app.cardactions.FilterCriteria;
import app.core.MainActivity;

public interface SbcRequirement {

    boolean isSatisfied(Squad squad, MainActivity activity);

    String getDescription(Squad squad, MainActivity activity);

    void apply(FilterCriteria criteria, MainActivity activity);
}
