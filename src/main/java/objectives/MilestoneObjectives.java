/*
 * Describes a milestones objective set that is empty and switched off: both objective lists are
 * new empty lists on each call, the version is 0, the title is R.string.milestones, and reward and
 * enabled state defer to ObjectiveDefaults, which give 1000000 and false.
 */
package objectives;

import app.sbc.StringLookup;

import com.smoqgames.smoqgames26.R;

import java.util.ArrayList;
import java.util.List;

public class MilestoneObjectives implements ObjectiveSet {

    private StringLookup context;

    public MilestoneObjectives(StringLookup context) {
        this.context = context;
    }

    @Override
    public int getReward() {
        return ObjectiveDefaults.getDefaultReward(this);
    }

    @Override
    public List getObjectives() {
        return new ArrayList();
    }

    @Override
    public int getVersion() {
        return 0;
    }

    @Override
    public List getFoundationObjectives() {
        return new ArrayList();
    }

    @Override
    public boolean isEnabled() {
        return ObjectiveDefaults.isDefaultEnabled(this);
    }

    @Override
    public int getTitleResId() {
        return R.string.milestones;
    }

}
