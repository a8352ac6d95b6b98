/*
 * Pairs a fixed SeasonObjective with the player's mutable state for it. That state is a progress
 * value and a completed flag, which start at 0 and false and change only through their setters,
 * and every other getter forwards to the wrapped objective.
 */
package app.seasons;

import app.core.MainActivity;

import com.solvenix.smoqgames26.ui.TabPage;

import game.reward.Reward;

public class SeasonObjectiveProgress {
  private boolean completed;
  private int progress;
  private SeasonObjective objective;

  public SeasonObjectiveProgress(SeasonObjective objective) {
    this.objective = objective;
  }

  public String getId() {
    return objective.getId();
  }

  public int getProgress() {
    return progress;
  }

  public String getDescription() {
    return objective.getDescription();
  }

  public int getActionTextRes() {
    return objective.getActionTextRes();
  }

  public String getTitle() {
    return objective.getTitle();
  }

  public TabPage createScreen(MainActivity mainActivity) {
    return objective.createScreen(mainActivity);
  }

  public Reward getReward() {
    return objective.getReward();
  }

  public int getTarget() {
    return objective.getTarget();
  }

  public int getIndex() {
    return objective.getIndex();
  }

  public boolean isCompleted() {
    return completed;
  }

  public void setCompleted(boolean completed) {
    this.completed = completed;
  }

  /**
   * Stored as given; nothing here compares it with getTarget or sets completed.
   */
  public void setProgress(int progress) {
    this.progress = progress;
  }
}
