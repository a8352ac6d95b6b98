/*
 * A challenge requirement that every squad passes, even an empty one. Its description comes from a
 * string resource given at construction, and filtering uses the shared default.
 */
package app.sbc;

import app.cardactions.FilterCriteria;
import app.core.MainActivity;
import app.squad3.Squad;
import app.ui.ViewHelper;

public class AlwaysTrueRequirement implements SbcRequirement {
    /**
     * String resource id that getDescription reads; the squad plays no part in the text.
     */
    private int stringId;

    public AlwaysTrueRequirement(int descriptionRes) {
        this.stringId = descriptionRes;
    }

    @Override
    public boolean isSatisfied(Squad squad, MainActivity activity) {
        return true;
    }

    @Override
    public String getDescription(Squad squad, MainActivity activity) {
        ViewHelper vh = new ViewHelper(activity);
        return activity.getString(stringId);
    }

    @Override
    public void apply(FilterCriteria filterCriteria, MainActivity activity) {
        RequirementUtil.applyDefault(this, filterCriteria, activity);
    }
}
