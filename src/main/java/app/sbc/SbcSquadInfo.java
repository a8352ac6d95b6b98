package app.sbc;

import com.solvenix.smoqgames26.sbc.SBCSubType;

import game.reward.Reward;

import java.util.List;
import java.util.Map;

/**
 * Plain data holder for one squad-building challenge entry.
 */
public class SbcSquadInfo {
    public String sourceId;
    public SBCSubType subType;
    public List rewardList;

    public String iconName;
    public boolean visible;
    public String title;
    public String subtitle;
    public String description;
    public int maxRating;
    public int minRating;
    public Integer minCount;
    public Integer maxCount;
    public Integer minLevel;
    public Integer maxLevel;
    public boolean repeatable;

    public boolean completed;

    public int sortOrder;

    public List requirements;

    public Reward reward;

    public Map rewardsByLevel;

    public String name;

    /**
     * An entry counts as unset exactly when sourceId is null. No other field is checked.
     */
    public boolean isUnset() {
        return sourceId == null;
    }
}
