/*
 * Turns one configuration (id prefix, objective type, target, per-objective reward and section
 * reward) into a SeasonSection holding a single SeasonObjective. build requires the section reward
 * to be a CardReward; its card names the section and, for nation and league objectives, also
 * supplies the nation or league that the friendly wins must involve. The switch picks one add
 * method per objective type. Each method builds the objective id from the prefix plus a suffix,
 * takes its texts from the string lookup, and attaches the progress scoring and an optional
 * relocator.
 */
package app.seasons;

import com.solvenix.smoqgames26.seasonsobjectives.SeasonObjectivesBuilderType;
import com.solvenix.smoqgames26.seasonsobjectives.events.MatchType;
import com.smoqgames.smoqgames26.R;

import app.data.Card;
import app.data.CardIndex;
import app.data.ClubLookup;
import app.data.ClubRepository;
import app.data.LeagueRepository;
import app.objectives.ConditionScore;
import app.objectives.ObjectiveConditions;
import app.objectives.SameAgeCondition;
import app.objectives.SameRatingCondition;
import app.sbc.StringLookup;

import game.reward.CardReward;
import game.reward.Reward;

import java.util.ArrayList;
import java.util.List;

import tasks.DraftMasterTask;
import app.relocators.FriendlyRelocator;
import tasks.QuizTask;

public class SeasonObjectivesBuilder {

  private final ClubLookup config;
  private final LeagueRepository season;
  private final ClubRepository leagueData;
  private final StringLookup textProvider;
  private final CardIndex cardLookup;
  /**
   * Shared by the section id and every objective id, so a prefix of s1 gives s1_nation for a
   * nation objective.
   */
  private String idPrefix;
  private int target;
  /**
   * Given to each objective in the section, while rewardItem becomes the section's own reward.
   */
  private Reward reward;
  private Reward rewardItem;
  /**
   * When description and name are null, build uses the season_complete_objectives text and derives
   * the name from the reward card.
   */
  private String description;
  private String name;
  private SeasonObjectivesBuilderType objectiveType;

  public SeasonObjectivesBuilder(LeagueRepository season, ClubRepository fanTeam,
                                 ClubLookup config, StringLookup textProvider, CardIndex cardLookup,
                                 String id,
                                 SeasonObjectivesBuilderType objectiveType,
                                 Reward rewardItem,
                                 Reward reward,
                                 int target) {
    this.config = config;
    this.season = season;
    leagueData = fanTeam;
    idPrefix = id;
    this.objectiveType = objectiveType;
    this.rewardItem = rewardItem;
    this.reward = reward;
    this.target = target;
    this.textProvider = textProvider;
    this.cardLookup = cardLookup;
  }

  /**
   * Any reward that is not a CardReward throws a RuntimeException before anything is built.
   */
  public SeasonSection build() {
    ArrayList objectives = new ArrayList();
    if (rewardItem instanceof CardReward) {
      CardReward cardRewardItem = (CardReward) rewardItem;
      int cardId = cardRewardItem.getCardId();
      // The card comes from the reward's card id, and its rating text is appended to the player
      // name with a space to form the default section name.
      Card card = cardLookup.getCard(cardId);
      String rating = card.getRatingText(true);

      String sectionName;
      if (this.name == null) {
        sectionName = card.player.getName() + " " + rating;
      } else {
        sectionName = this.name;
      }

      // Every objective and the section itself receive index 1000. An objective type not listed
      // here falls to default and yields a section with no objectives.
      switch (objectiveType) {
        case NATION_FRIENDLY_WIN: {
          addNationWin(objectives, card, 1000);
          break;
        }
        case LEAGUE_FRIENDLY_WIN: {
          addLeagueWin(objectives, card, 1000);
          break;
        }
        case FORWARD_GOALS: {
          addForwardGoals(objectives, 1000);
          break;
        }
        case MIDFIELDER_GOALS: {
          addMidfielderGoals(objectives, 1000);
          break;
        }
        case DEFENDER_GOALS: {
          addDefenderGoals(objectives, 1000);
          break;
        }
        case WINGER_GOALS: {
          addWingerGoals(objectives, 1000);
          break;
        }
        case FUT_QUIZ: {
          addQuizObjective(objectives, 1000);
          break;
        }
        case DRAFT_MASTER: {
          addDraftMasterGoals(objectives, 1000);
          break;
        }
        case SILVER_MATCHES: {
          addSilverSelection(objectives, 1000);
          break;
        }
        default: {
          break;
        }
      }

      String desc;
      if (this.description == null) {
        desc = textProvider.format(R.string.season_complete_objectives);
      } else {
        desc = this.description;
      }

      // The section reward is rewardItem, not the per-objective reward.
      return new SeasonSection(objectives, idPrefix, sectionName, 1000, desc, this.rewardItem);

    } else {
      throw new RuntimeException("Reward item should be CardRewardItem");
    }
  }

  /**
   * The title is the resolved nation name and the description the friendly-win text with that
   * name. Progress comes from a ConditionScore over a SameAgeCondition for friendly matches with
   * card.nationId, and FriendlyRelocator provides the action.
   */
  private void addNationWin(List objectives, Card card, int index) {
    String nationName = textProvider.resolveId(card.nation.nameId);

    SeasonObjective objective = new SeasonObjective(idPrefix + "_nation", index, nationName,
        reward, target, textProvider.format(R.string.season_win_friendly, nationName),
        new ConditionScore(new SameAgeCondition(MatchType.FRIENDLY, card.nationId)),
        new FriendlyRelocator());

    objectives.add(objective);
  }

  /**
   * Built the same way as addNationWin, but with the league name and a SameRatingCondition on
   * card.leagueId.
   */
  private void addLeagueWin(List objectives, Card card, int index) {
    String leagueName = card.league.name;
    SeasonObjective objective = new SeasonObjective(idPrefix + "_league", index, leagueName, reward,
        target, textProvider.format(R.string.season_win_friendly, leagueName),
        new ConditionScore(new SameRatingCondition(MatchType.FRIENDLY, card.leagueId)),
        new FriendlyRelocator());

    objectives.add(objective);
  }

  /**
   * Goal objectives pass a method reference directly as the ScoreFunction and no relocator, so
   * their button label is R.string.ok and they open no screen; the description is formatted with
   * target.
   */
  private void addForwardGoals(List objectives, int index) {
    SeasonObjective seasonObjective = new SeasonObjective(idPrefix + "_forward", index,
        textProvider.format(R.string.season_forward_goals), reward, target,
        textProvider.format(R.string.season_forward_goals_desc, target),
        ObjectiveConditions::countStrikerGoals, null);
    objectives.add(seasonObjective);
  }

  private void addMidfielderGoals(List objectives, int index) {
    SeasonObjective seasonObjective = new SeasonObjective(idPrefix + "_midfielder", index,
        textProvider.format(R.string.season_midfielder_goals), reward, target,
        textProvider.format(R.string.season_midfielder_goals_desc, target),
        ObjectiveConditions::countMidfielderGoals, null);
    objectives.add(seasonObjective);
  }

  private void addDefenderGoals(List objectives, int index) {
    SeasonObjective seasonObjective = new SeasonObjective(idPrefix + "_defender", index,
        textProvider.format(R.string.season_defender_goals), reward, target,
        textProvider.format(R.string.season_defender_goals_desc, target),
        ObjectiveConditions::countDefenderGoals, null);

    objectives.add(seasonObjective);
  }

  private void addWingerGoals(List objectives, int index) {
    SeasonObjective seasonObjective = new SeasonObjective(idPrefix + "_winger", index,
        textProvider.format(R.string.season_winger_goals), reward, target,
        textProvider.format(R.string.season_winger_goals_desc, target),
        ObjectiveConditions::hasWingerGoal, null);

    objectives.add(seasonObjective);
  }

  /**
   * The description is formatted with the fixed count 10, while the objective's own target still
   * comes from target; QuizTask is the relocator.
   */
  private void addQuizObjective(List objectives, int index) {
    SeasonObjective seasonObjective = new SeasonObjective(idPrefix + "_quiz", index,
        textProvider.format(R.string.season_quiz), reward, target,
        textProvider.format(R.string.season_quiz_desc, 10),
        ObjectiveConditions::isTenEvent, new QuizTask());

    objectives.add(seasonObjective);
  }

  /**
   * Scores with isThreeEvent and relocates through DraftMasterTask.
   */
  private void addDraftMasterGoals(List objectives, int index) {
    SeasonObjective seasonObjective = new SeasonObjective(idPrefix + "_dm", index,
        textProvider.format(R.string.season_draft_master), reward, target,
        textProvider.format(R.string.season_draft_master_desc, target),
        ObjectiveConditions::isThreeEvent, new DraftMasterTask());

    objectives.add(seasonObjective);
  }

  /**
   * Unlike the goal objectives, countSilverCards is wrapped in a ConditionScore, and
   * FriendlyRelocator supplies the action.
   */
  private void addSilverSelection(List objectives, int index) {
    SeasonObjective seasonObjective = new SeasonObjective(idPrefix + "_silver", index,
        textProvider.format(R.string.season_silver_selection), reward, target,
        textProvider.format(R.string.season_silver_selection_desc, target),
        new ConditionScore(ObjectiveConditions::countSilverCards), new FriendlyRelocator());

    objectives.add(seasonObjective);
  }
}
