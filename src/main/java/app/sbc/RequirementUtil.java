/*
 * Shared apply step for requirements; its body leaves the criteria unchanged.
 */
package app.sbc;

import app.cardactions.FilterCriteria;
import app.core.MainActivity;

public abstract class RequirementUtil {

    public static void applyDefault(SbcRequirement requirement, FilterCriteria criteria, MainActivity activity) {
    }
}
