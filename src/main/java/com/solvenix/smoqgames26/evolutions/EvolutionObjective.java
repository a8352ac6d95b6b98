/*
 * Describes one evolution task as a match type, a task type and the amount needed. The constructor
 * rejects a non-positive total, then calls one setter chosen by task type. That setter picks a
 * relocator and name and description string ids by match type, and creates the scorer that
 * getPoints delegates to. Champions and tournament matches get their own values, and every other
 * match type falls to the friendly ones. The scorer, string ids and relocator are transient, which
 * Gson skips, so they are rebuilt by running the constructor, as EvolutionObjectiveDeserializer
 * does.
 */
package com.solvenix.smoqgames26.evolutions;

import com.solvenix.smoqgames26.seasonsobjectives.events.MatchType;
import com.smoqgames.smoqgames26.R;

import app.evolutions.CardScorer;

import app.objectives.CollectionCondition;

import com.solvenix.smoqgames26.ui.TabPage;

import app.relocators.ChampionsRelocator;
import app.relocators.FriendlyRelocator;
import app.relocators.ObjectiveRelocator;
import app.relocators.TournamentRelocator;

import app.core.MainActivity;

public class EvolutionObjective {
    public MatchType matchType;
    public EvolutionTaskType evolutionTaskType;

    /**
     * Holds the scorer from whichever set*ObjFields method ran last; getPoints fails if it was
     * never set.
     */
    private transient CardScorer squadChecker;
    private transient int descriptionResId;
    private transient int nameResId;
    /**
     * Both methods that read this field handle null: one returns null and the other returns the OK
     * string.
     */
    private transient ObjectiveRelocator objectiveRelocator;
    /**
     * Counts whatever unit the task type measures. The constructor throws if it is zero or
     * negative, but the field stays public and unchecked afterwards.
     */
    public int total;

    /**
     * Passes the card, game amount and multiplier unchanged to the scorer. For example, a
     * CLEAN_SHEET objective scores through a CleanSheetObjective built for the same match type.
     */
    public int getPoints(CollectionCondition card, int gameAmount, int multiplier) {
            return squadChecker.score(card, gameAmount, multiplier);
    }

    /**
     * Returns null when no relocator is set, so callers must check before showing the page.
     */
    public TabPage getRelocatePresenter(MainActivity mainActivity) {
        if (objectiveRelocator != null)
            return objectiveRelocator.createRelocatePresenter(mainActivity);
        else
            return null;
    }

    public EvolutionObjective(MatchType matchType, EvolutionTaskType evolutionTaskType, int total) {
        this.matchType = matchType;
        this.evolutionTaskType = evolutionTaskType;
        this.total = total;
        // Throws before any setter runs, so a rejected objective never gets a scorer or string
        // ids.
        if (total <= 0)
            throw new RuntimeException("total <= 0!" + total);
        // Each listed task type maps to exactly one setter. A null task type makes this switch
        // throw a NullPointerException, and any other unlisted value reaches default.
        switch (evolutionTaskType) {
            case WIN:
                setWinMatchObjFields(matchType);
                break;
            case PLAY:
                setPlayMatchObjFields(matchType);
                break;
            case SCORE:
                setScoreGoalObjFields(matchType);
                break;
            case WIN_BY_2:
                setWinBy2GoalsObjFields(matchType);
                break;
            case CLEAN_SHEET:
                setCleanSheetObjFields(matchType);
                break;
            default:
                throw new RuntimeException("evolutionTaskType not found!" + evolutionTaskType);
        }
    }

    public int getDescriptionResId() {
        return descriptionResId;
    }

    /**
     * Falls back to the generic OK string id when there is no relocator.
     */
    public int getGotoDescription() {
        if (objectiveRelocator != null)
            return objectiveRelocator.getGotoDescription();
        else
            return R.string.ok;
    }

    public int getNameResId() {
        return nameResId;
    }

    public int getTotal() {
        return total;
    }

    /**
     * All five setters share one layout. FUT_CHAMPIONS_ONLINE and TOURNAMENT each get their own
     * relocator and strings, and default sends every other match type to the friendly ones. A null
     * matchType makes the switch throw a NullPointerException.
     */
    public void setCleanSheetObjFields(MatchType matchType) {
        switch (matchType) {
            case FUT_CHAMPIONS_ONLINE:
                objectiveRelocator = new ChampionsRelocator();
                nameResId = R.string.evo_task_name_clean_sheet_champions;
                this.descriptionResId = R.string.evo_task_desc_clean_sheet_champions;
                break;
            case TOURNAMENT:
                objectiveRelocator = new TournamentRelocator();
                nameResId = R.string.evo_task_name_clean_sheet_tournament;
                this.descriptionResId = R.string.evo_task_desc_clean_sheet_tournament;
                break;
            default:
                objectiveRelocator = new FriendlyRelocator();
                nameResId = R.string.evo_task_name_clean_sheet_friendly;
                this.descriptionResId = R.string.evo_task_desc_clean_sheet_friendly;
                break;
        }
        // The scorer receives the raw matchType, not the champions, tournament or friendly bucket
        // chosen above.
        this.squadChecker = new EvolutionProgressAwarder.CleanSheetObjective(matchType);
    }


    /**
     * Used for PLAY tasks. Because these setters are public, calling one later replaces the
     * strings, relocator and scorer but leaves evolutionTaskType unchanged.
     */
    public void setPlayMatchObjFields(MatchType matchType) {
        switch (matchType) {
            case FUT_CHAMPIONS_ONLINE:
                objectiveRelocator = new ChampionsRelocator();
                nameResId = R.string.evo_task_name_play_champions;
                this.descriptionResId = R.string.evo_task_desc_play_champions;
                break;
            case TOURNAMENT:
                objectiveRelocator = new TournamentRelocator();
                nameResId = R.string.evo_task_name_play_tournament;
                this.descriptionResId = R.string.evo_task_desc_play_tournament;
                break;
            default:
                objectiveRelocator = new FriendlyRelocator();
                nameResId = R.string.evo_task_name_play_friendly;
                this.descriptionResId = R.string.evo_task_desc_play_friendly;
                break;
        }
        this.squadChecker = new EvolutionProgressAwarder.MatchPlayedObjective(matchType);
    }

    /**
     * Used for SCORE tasks, with the same champions, tournament and friendly split.
     */
    public void setScoreGoalObjFields(MatchType matchType) {
        switch (matchType) {
            case FUT_CHAMPIONS_ONLINE:
                objectiveRelocator = new ChampionsRelocator();
                nameResId = R.string.evo_task_name_score_champions;
                this.descriptionResId = R.string.evo_task_desc_score_champions;
                break;
            case TOURNAMENT:
                objectiveRelocator = new TournamentRelocator();
                nameResId = R.string.evo_task_name_score_tournament;
                this.descriptionResId = R.string.evo_task_desc_score_tournament;
                break;
            default:
                objectiveRelocator = new FriendlyRelocator();
                nameResId = R.string.evo_task_name_score_friendly;
                this.descriptionResId = R.string.evo_task_desc_score_friendly;
                break;
        }
        this.squadChecker = new EvolutionProgressAwarder.GoalsScoredObjective(matchType);
    }


    /**
     * Used for WIN_BY_2 tasks, with the same champions, tournament and friendly split.
     */
    public void setWinBy2GoalsObjFields(MatchType matchType) {
        switch (matchType) {
            case FUT_CHAMPIONS_ONLINE:
                objectiveRelocator = new ChampionsRelocator();
                nameResId = R.string.evo_task_name_winby2_champions;
                this.descriptionResId = R.string.evo_task_desc_winby2_champions;
                break;
            case TOURNAMENT:
                objectiveRelocator = new TournamentRelocator();
                nameResId = R.string.evo_task_name_winby2_tournament;
                this.descriptionResId = R.string.evo_task_desc_winby2_tournament;
                break;
            default:
                objectiveRelocator = new FriendlyRelocator();
                nameResId = R.string.evo_task_name_winby2_friendly;
                this.descriptionResId = R.string.evo_task_desc_winby2_friendly;
                break;
        }
        this.squadChecker = new EvolutionProgressAwarder.MarginWinObjective(matchType);
    }

    /**
     * Used for WIN tasks, with the same champions, tournament and friendly split.
     */
    public void setWinMatchObjFields(MatchType matchType) {
        switch (matchType) {
            case FUT_CHAMPIONS_ONLINE:
                objectiveRelocator = new ChampionsRelocator();
                nameResId = R.string.evo_task_name_win_champions;
                this.descriptionResId = R.string.evo_task_desc_win_champions;
                break;
            case TOURNAMENT:
                objectiveRelocator = new TournamentRelocator();
                nameResId = R.string.evo_task_name_win_tournament;
                this.descriptionResId = R.string.evo_task_desc_win_tournament;
                break;
            default:
                objectiveRelocator = new FriendlyRelocator();
                nameResId = R.string.evo_task_name_win_friendly;
                this.descriptionResId = R.string.evo_task_desc_win_friendly;
                break;
        }
        this.squadChecker = new EvolutionProgressAwarder.MatchWonObjective(matchType);
    }
}
