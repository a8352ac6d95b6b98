/*
 * Describes one season objective. It holds the identity and text for display, a reward, a target
 * count, a ScoreFunction that turns a CollectionCondition event into a progress amount, and an
 * optional ObjectiveRelocator that supplies the button label and the destination screen.
 */
package app.seasons;

import app.core.MainActivity;
import app.objectives.CollectionCondition;
import app.objectives.ScoreFunction;

import com.smoqgames.smoqgames26.R;

import game.reward.Reward;

import app.relocators.ObjectiveRelocator;

import com.solvenix.smoqgames26.ui.TabPage;

public class SeasonObjective {
  private int index;
  private String title;
  private String description;
  private String id;
  private Reward reward;
  private int target;
  private ScoreFunction progressCalculator;
  private ObjectiveRelocator taskFactory;

  public SeasonObjective(String id, int index, String title, Reward reward, int target,
      String description, ScoreFunction progressCalculator, ObjectiveRelocator taskFactory) {
    this.title = title;
    this.reward = reward;
    this.target = target;
    this.description = description;
    this.id = id;
    this.progressCalculator = progressCalculator;
    this.taskFactory = taskFactory;
    this.index = index;
    // A target of zero or below is stored as 1, so a target of -5 becomes 1 and getTarget never
    // returns less than 1.
    if (target <= 0) {
      this.target = 1;
    }
  }

  public String getId() {
    return id;
  }

  public String getDescription() {
    return description;
  }

  /**
   * Without a relocator the button label falls back to R.string.ok.
   */
  public int getActionTextRes() {
    return taskFactory != null ? taskFactory.getGotoDescription() : R.string.ok;
  }

  public String getTitle() {
    return title;
  }

  public int getProgress(CollectionCondition event) {
    return progressCalculator.score(event);
  }

  public Reward getReward() {
    return reward;
  }

  public int getTarget() {
    return target;
  }

  public int getIndex() {
    return index;
  }

  /**
   * Returns null when no relocator was given, leaving callers without a destination screen.
   */
  public TabPage createScreen(MainActivity mainActivity) {
    return taskFactory != null ? taskFactory.createRelocatePresenter(mainActivity) : null;
  }
}
