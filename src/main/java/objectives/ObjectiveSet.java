/*
 * Contract for a titled objective group with reward, version and enabled flag.
 */
package objectives;

import java.util.List;

public interface ObjectiveSet {

    public int getReward();

    public List getObjectives();

    public int getVersion();

    public List getFoundationObjectives();

    public boolean isEnabled();

    public int getTitleResId();

}
