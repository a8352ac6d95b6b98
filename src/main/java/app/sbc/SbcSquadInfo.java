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

    /**
     * Challenges of a group, keyed by name; null for a single challenge.
     */
    public Map subChallenges;

    public String name;

    /**
     * A finished one-off challenge that can be cleared and done again after a rewarded ad.
     */
    public boolean restartable;

    public String fullDescription;
    public Integer overLimit;
    public Integer leagueId;
    public Integer nationId;
    public Integer clubId;
    public List players;
    /**
     * Online tournament squads: the tournament id, its card types and whether they are locked.
     */
    public int tournamentId;
    public List cards;
    public boolean locked;
    /**
     * Champions squads: the mode's key and the reward grid's column count.
     */
    public String key;
    public int gridColumns;

    /**
     * An entry counts as unset exactly when sourceId is null. No other field is checked.
     */
    public boolean isUnset() {
        return sourceId == null;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List getRequirements() {
        return requirements;
    }

    public void setRequirements(List requirements) {
        this.requirements = requirements;
    }

    public Reward getReward() {
        return reward;
    }

    public void setReward(Reward reward) {
        this.reward = reward;
    }

    public void setSbcType(SBCSubType subType) {
        this.subType = subType;
    }

    public void setRepeatable(boolean repeatable) {
        this.repeatable = repeatable;
    }

    public Map getSubChallenges() {
        return subChallenges;
    }

    public void setSubChallenges(Map subChallenges) {
        this.subChallenges = subChallenges;
    }

    /**
     * Sets the name string resource, kept in minRating as SbcBuilder does.
     */
    public void setDescription(int nameResource) {
        this.minRating = nameResource;
    }

    /**
     * Sets the description string resource, kept in maxRating as SbcBuilder does.
     */
    public void setMinRating(int descResource) {
        this.maxRating = descResource;
    }
}
