/*
 * Holds the fixed data of one season section: its id, name, description, section reward, ordering
 * index and the list of SeasonObjective instances produced by SeasonObjectivesBuilder.
 */
package app.seasons;

import game.reward.Reward;

import java.util.List;

public class SeasonSection {
  private String id, name, description;
  private Reward reward;
  private List objectives;
  private int index;

  public SeasonSection(List objectives, String id, String name, int index, String description, Reward reward) {
    this.reward = reward;
    this.name = name;
    this.description = description;
    this.index = index;
    this.id = id;
    this.objectives = objectives;
  }

  public String getDescription() {
    return description;
  }

  public String getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  public Reward getReward() {
    return reward;
  }

  /**
   * Returns the stored list itself, so changes a caller makes to it show in this section.
   */
  public List getObjectives() {
    return objectives;
  }

  public int getIndex() {
    return index;
  }
}
