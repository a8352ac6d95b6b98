/*
 * Awards evolution progress after a match by walking every stored evolution progress record,
 * finding the group definition and current level for it, and asking each objective of that level
 * how many points the match earns for the card. Group definitions come from EvolutionsManager,
 * progress records and task counters from EvolutionDatabase, and the card's rating from the squad
 * slot holding the progress record's card. Positive amounts are written back per group and per
 * objective index. The nested scorers each score a MatchEvent for one MatchType, and only when the
 * event's team passes hasDuplicateLink for the card id and rating.
 */
package com.solvenix.smoqgames26.evolutions;

import com.solvenix.smoqgames26.seasonsobjectives.events.MatchType;

import app.cards.SquadManager;
import app.cards.PackOverrides;
import app.core.MainActivity;
import app.evolutions.CardScorer;
import app.evolutions.EvolutionDatabase;
import app.objectives.CollectionCondition;
import app.objectives.MatchEvent;

import java.util.List;
import java.util.Map;

public class EvolutionProgressAwarder {

    /**
     * Single shared instance; the private constructor keeps other code from creating more.
     */
    public static EvolutionProgressAwarder instance = new EvolutionProgressAwarder();

    private EvolutionProgressAwarder() {
    }

    public void awardEvolutionPoints(MainActivity activity, MatchEvent sMatchEvent) {

        SquadManager squadManager = activity.getAppComponent().getCardManager();
        EvolutionsManager evolutionsManager = activity.getAppComponent().getEvolutionsManager();

        // A new database object is made on every call, so no database state is kept on this
        // singleton between matches.
        EvolutionDatabase evolutionDatabase = new EvolutionDatabase(activity);

        Map<Integer, EvolutionProgress> evolutionProgressMap = evolutionDatabase.getAllEvolutions();
        for (Integer evolutionGroupId : evolutionProgressMap.keySet()) {
            EvolutionProgress evolutionProgress = evolutionProgressMap.get(evolutionGroupId);
            // Progress records and group definitions share the group id as key; a stored record
            // whose group no longer exists in the manager is skipped.
            EvolutionGroup evolutionGroup = evolutionsManager.getItems().get(evolutionGroupId);

            if (evolutionGroup == null || evolutionProgress == null) {
                continue;
            }
            // evolutionLevel is a zero-based index into evolutionLevels, so a value equal to the
            // size means every level is done: with two levels, progress level 2 is skipped while
            // level 1 still reads the second level.
            if (evolutionProgress.evolutionLevel >= evolutionGroup.evolutionLevels.size()) {
                continue;
            }
            int inventoryCardId = evolutionProgress.inventoryCardId;
            // The card must still be found in the squad by its inventory id, since its rating is
            // passed to each objective; progress for a card not found earns nothing.
            PackOverrides cardSlot = squadManager.getSlotById(inventoryCardId);
            if (cardSlot == null) {
                continue;
            }
            if (cardSlot != null) {
                List<EvolutionObjective> evolutionObjectives = evolutionGroup.evolutionLevels.get(evolutionProgress.evolutionLevel).evolutionObjectives;
                // Training camp levels carry no objectives, so their progress is never advanced
                // here.
                if (evolutionObjectives == null) {
                    continue;
                }
                // The objective's position in the level's list is the task index given to
                // addTaskProgress, so reordering a level's objectives would move which stored
                // counter each one fills.
                int number = 0;
                for (EvolutionObjective evolutionObjective : evolutionObjectives) {
                    int amountToAdd = evolutionObjective.getPoints(sMatchEvent, inventoryCardId, cardSlot.card.rating);
                    // Zero is returned for objectives the match did not satisfy, so no database
                    // write happens for them.
                    if (amountToAdd > 0) {
                        evolutionDatabase.addTaskProgress(evolutionGroupId, amountToAdd, number);
                    }
                    number++;

                }
            }
        }
    }

    /**
     * Scores 1 for each match of its type in which team.hasDuplicateLink holds for the card,
     * whatever the result.
     */
    public static class MatchPlayedObjective implements CardScorer {
        private MatchType matchType;

        public MatchPlayedObjective(MatchType matchType) {
            this.matchType = matchType;
        }

        @Override
        public int score(CollectionCondition condition, int cardId, int rating) {
            // Any condition that is not a MatchEvent scores 0.
            if (condition instanceof MatchEvent) {
                MatchEvent matchEvent = (MatchEvent) condition;
                if ((matchEvent.matchType == matchType)
                        && matchEvent.team.hasDuplicateLink(cardId, rating)) {
                    return 1;
                }
            }
            return 0;
        }
    }

    /**
     * Scores 1 only when the home side wins the match: 2-1 counts, 1-1 and 0-1 do not.
     */
    public static class MatchWonObjective implements CardScorer {
        private MatchType matchType;

        public MatchWonObjective(MatchType matchType) {
            this.matchType = matchType;
        }

        @Override
        public int score(CollectionCondition condition, int cardId, int rating) {
            if (condition instanceof MatchEvent) {
                MatchEvent matchEvent = (MatchEvent) condition;
                if ((matchEvent.matchType == matchType)
                        && (matchEvent.matchStats.homeGoals > matchEvent.matchStats.awayGoals)
                        && matchEvent.team.hasDuplicateLink(cardId, rating)) {
                    return 1;
                }
            }
            return 0;
        }
    }

    /**
     * Scores the number of home goals rather than 1, so a 3-0 match adds 3 at once; a match with
     * no home goals scores 0.
     */
    public static class GoalsScoredObjective implements CardScorer {
        private MatchType matchType;

        public GoalsScoredObjective(MatchType matchType) {
            this.matchType = matchType;
        }

        @Override
        public int score(CollectionCondition condition, int cardId, int rating) {
            if (condition instanceof MatchEvent) {
                MatchEvent matchEvent = (MatchEvent) condition;
                if ((matchEvent.matchType == matchType)
                        && (matchEvent.matchStats.homeGoals > 0)
                        && matchEvent.team.hasDuplicateLink(cardId, rating)) {
                    return matchEvent.matchStats.homeGoals;
                }
            }
            return 0;
        }
    }

    /**
     * Scores 1 when the away side does not score, whatever the home score, so a 0-0 draw counts.
     */
    public static class CleanSheetObjective implements CardScorer {
        private MatchType matchType;

        public CleanSheetObjective(MatchType matchType) {
            this.matchType = matchType;
        }

        @Override
        public int score(CollectionCondition condition, int cardId, int rating) {
            if (condition instanceof MatchEvent) {
                MatchEvent matchEvent = (MatchEvent) condition;
                if ((matchEvent.matchType == matchType)
                        && (matchEvent.matchStats.awayGoals == 0)
                        && matchEvent.team.hasDuplicateLink(cardId, rating)) {
                    return 1;
                }
            }
            return 0;
        }
    }

    /**
     * Needs a win by at least two goals, since home goals must exceed away goals plus one: 3-1
     * scores 1, 2-1 scores 0.
     */
    public static class MarginWinObjective implements CardScorer {
        private MatchType matchType;

        public MarginWinObjective(MatchType matchType) {
            this.matchType = matchType;
        }

        @Override
        public int score(CollectionCondition condition, int cardId, int rating) {
            if (condition instanceof MatchEvent) {
                MatchEvent matchEvent = (MatchEvent) condition;
                if ((matchEvent.matchType == matchType)
                        && (matchEvent.matchStats.homeGoals > matchEvent.matchStats.awayGoals+1)
                        && matchEvent.team.hasDuplicateLink(cardId, rating)) {
                    return 1;
                }
            }
            return 0;
        }
    }
}
