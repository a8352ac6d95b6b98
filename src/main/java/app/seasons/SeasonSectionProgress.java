/*
 * Pairs a SeasonSection with the player's progress on it, which is a completed flag and a list of
 * SeasonObjectiveProgress entries supplied later through setObjectives, while the fixed data is
 * read from the section.
 */
package app.seasons;

import game.reward.Reward;

import java.util.Iterator;
import java.util.List;

public class SeasonSectionProgress {
  private SeasonSection section;
  private List objectives;
  private boolean completed;

  public SeasonSectionProgress(SeasonSection section) {
    this.section = section;
  }

  public String getDescription() {
    return section.getDescription();
  }

  /**
   * Counts completed entries in the list given to setObjectives, so that list must be set first
   * and its elements must be SeasonObjectiveProgress.
   */
  public int getCompletedCount() {
    int count = 0;
    for (Iterator<SeasonObjectiveProgress> iterator = objectives.iterator(); iterator.hasNext();) {
      SeasonObjectiveProgress objective = iterator.next();
      if (objective.isCompleted()) count++;
    }
    return count;
  }

  public String getId() {
    return section.getId();
  }

  public String getName() {
    return section.getName();
  }

  public List getObjectives() {
    return objectives;
  }

  public Reward getReward() {
    return section.getReward();
  }

  /**
   * Counts the section's objectives rather than the progress list, so the two counts differ if the
   * lists differ.
   */
  public int getObjectiveCount() {
    return section.getObjectives().size();
  }

  public int getIndex() {
    return section.getIndex();
  }

  public boolean isCompleted() {
    return completed;
  }

  public void setCompleted(boolean completed) {
    this.completed = completed;
  }

  public void setObjectives(List objectives) {
    this.objectives = objectives;
  }
}
