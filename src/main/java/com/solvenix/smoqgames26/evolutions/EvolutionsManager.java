/*
 * Builds the built-in evolution group definitions in code, each with its entry requirements and a
 * list of levels giving bonuses, objectives or a training time. The constructor adds a GK position
 * requirement to goalkeeper groups, then validates every group and stores the result in a map
 * keyed by group id. Validation throws a RuntimeException on the first broken rule, so a bad
 * definition stops construction. Groups added later through addEvolutionGroups go into the same
 * map without validation, and getItems hands that map to callers such as the progress awarder.
 */
package com.solvenix.smoqgames26.evolutions;

import com.solvenix.smoqgames26.gamemodel.CardType;
import com.solvenix.smoqgames26.seasonsobjectives.events.MatchType;

import app.ui.RequirementCounter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EvolutionsManager {

    /**
     * Keyed by group id; the constructor replaces this empty map with the validated one.
     */
    private Map<Integer, EvolutionGroup> items = new HashMap<>();

    public EvolutionsManager() {
        List<EvolutionGroup> evolutionGroups = new ArrayList<>();
        EvolutionGroup evolutionGroupTrainingCamp = new EvolutionGroup();
        // Group ids must be unique across the built-in list, or validation throws.
        evolutionGroupTrainingCamp.id = 901;
        evolutionGroupTrainingCamp.name = "Training Camp";
        evolutionGroupTrainingCamp.trainingCamp = true;
        // Arrays.asList gives a fixed-size list, which is why the GK step copies requirements
        // before appending.
        evolutionGroupTrainingCamp.requirements = Arrays.asList(
                new EvolutionMaxCardRatingRequirement(75)
        );
        List<EvolutionLevel> evolutionLevels = new ArrayList<>();
        // Training camp levels set no objectives; validation rejects a training camp level with
        // any objective list, even an empty one, and one whose minutes are not above zero.
        EvolutionLevel evolutionLevel = new EvolutionLevel();
        evolutionLevel.cardType = CardType.EVOLUTIONS1;
        evolutionLevel.setEvolutionTime(0,0,1);
        // Each bonus type may appear only once within a level, though the same type may repeat
        // across levels.
        evolutionLevel.bonuses = Arrays.asList(
                new EvolutionBonus(1, EvolutionBonusType.OVERALL, 76),
                new EvolutionBonus(1, EvolutionBonusType.PAC_DIV)
        );
        evolutionLevels.add(evolutionLevel);

        evolutionLevel = new EvolutionLevel();
        evolutionLevel.cardType = CardType.EVOLUTIONS1;
        evolutionLevel.setEvolutionTime(0, 0, 2);
        evolutionLevel.bonuses = Arrays.asList(
                new EvolutionBonus(1, EvolutionBonusType.OVERALL, 77),
                new EvolutionBonus(1, EvolutionBonusType.SHO_HAN)
        );
        evolutionLevels.add(evolutionLevel);

        evolutionLevel = new EvolutionLevel();
        evolutionLevel.cardType = CardType.EVOLUTIONS1;
        evolutionLevel.setEvolutionTime(0, 0, 3);
        evolutionLevel.bonuses = Arrays.asList(
                new EvolutionBonus(1, EvolutionBonusType.OVERALL, 78),
                new EvolutionBonus(1, EvolutionBonusType.PAS_KIC)
        );
        evolutionLevels.add(evolutionLevel);

        evolutionLevel = new EvolutionLevel();
        evolutionLevel.cardType = CardType.EVOLUTIONS1;
        evolutionLevel.setEvolutionTime(0, 0, 4);
        evolutionLevel.bonuses = Arrays.asList(
                new EvolutionBonus(1, EvolutionBonusType.OVERALL, 79),
                new EvolutionBonus(1, EvolutionBonusType.DRI_REF)
        );
        evolutionLevels.add(evolutionLevel);

        evolutionLevel = new EvolutionLevel();
        evolutionLevel.cardType = CardType.EVOLUTIONS1;
        evolutionLevel.setEvolutionTime(0, 0, 5);
        evolutionLevel.bonuses = Arrays.asList(
                new EvolutionBonus(1, EvolutionBonusType.OVERALL , 80),
                new EvolutionBonus(1, EvolutionBonusType.DEF_SPE)
        );
        evolutionLevels.add(evolutionLevel);

        evolutionLevel = new EvolutionLevel();
        evolutionLevel.cardType = CardType.EVOLUTIONS2;
        evolutionLevel.setEvolutionTime(0, 0, 6);
        evolutionLevel.bonuses = Arrays.asList(
                new EvolutionBonus(1, EvolutionBonusType.OVERALL , 81),
                new EvolutionBonus(1, EvolutionBonusType.PHY_POS)
        );
        evolutionLevels.add(evolutionLevel);

        evolutionGroupTrainingCamp.evolutionLevels = evolutionLevels;
        evolutionGroups.add(evolutionGroupTrainingCamp);
        //---------------------------------------GK EVO--------------------------
        EvolutionGroup evolutionGroup = new EvolutionGroup();
        evolutionGroup.id = 2;
        evolutionGroup.name = "Goalkeeper";
        evolutionGroup.goalkeeperEvo = true;
        // Each attribute may have at most one max-attribute requirement in a group.
        evolutionGroup.requirements = Arrays.asList(
                new EvolutionMaxCardRatingRequirement(80),
                new EvolutionMaxAttributeRequirement(80, EvolutionBonusType.PAC_DIV)
        );

        evolutionLevels = new ArrayList<>();
        evolutionLevel = new EvolutionLevel();
        evolutionLevel.bonuses = Arrays.asList(
                new EvolutionBonus(2, EvolutionBonusType.OVERALL, 82),
                new EvolutionBonus(3, EvolutionBonusType.PAC_DIV, 83)
        );
        // Non-training-camp levels need between one and three objectives; their order sets the
        // task index used when progress is stored.
        List<EvolutionObjective> evolutionObjectives = new ArrayList<>();
        evolutionObjectives.add(new EvolutionObjective(MatchType.TOURNAMENT, EvolutionTaskType.PLAY, 1));
        evolutionLevel.evolutionObjectives = evolutionObjectives;
        evolutionLevels.add(evolutionLevel);

        evolutionLevel = new EvolutionLevel();
        evolutionLevel.bonuses = Arrays.asList(
                new EvolutionBonus(2, EvolutionBonusType.OVERALL, 84),
                new EvolutionBonus(2, EvolutionBonusType.DRI_REF, 87)
        );
        evolutionObjectives = new ArrayList<>();
        evolutionObjectives.add(new EvolutionObjective(MatchType.TOURNAMENT, EvolutionTaskType.PLAY, 2));
        evolutionLevel.evolutionObjectives = evolutionObjectives;
        evolutionLevels.add(evolutionLevel);

        evolutionGroup.evolutionLevels = evolutionLevels;

        evolutionGroups.add(evolutionGroup);

        evolutionGroup = new EvolutionGroup();
        evolutionGroup.id = 1;
        evolutionGroup.name = "Intro to Evolutions";
        evolutionGroup.requirements = Arrays.asList(
                new EvolutionMaxCardRatingRequirement(82),
                new EvolutionMaxAttributeRequirement(90, EvolutionBonusType.PAC_DIV)
        );

        evolutionLevels = new ArrayList<>();
        evolutionLevel = new EvolutionLevel();
        evolutionLevel.bonuses = Arrays.asList(
                new EvolutionBonus(1, EvolutionBonusType.OVERALL, 83),
                new EvolutionBonus(3, EvolutionBonusType.SHO_HAN, 86)
        );
        evolutionObjectives = new ArrayList<>();
        evolutionObjectives.add(new EvolutionObjective(MatchType.FRIENDLY, EvolutionTaskType.PLAY, 1));
        evolutionLevel.evolutionObjectives = evolutionObjectives;
        evolutionLevels.add(evolutionLevel);

        evolutionLevel = new EvolutionLevel();
        evolutionLevel.cardType = CardType.EVOLUTIONS2;
        evolutionLevel.bonuses = Arrays.asList(
                new EvolutionBonus(1, EvolutionBonusType.OVERALL, 84),
                new EvolutionBonus(2, EvolutionBonusType.DRI_REF, 87)
        );
        evolutionObjectives = new ArrayList<>();
        evolutionObjectives.add(new EvolutionObjective(MatchType.FRIENDLY, EvolutionTaskType.PLAY, 2));
        evolutionLevel.evolutionObjectives = evolutionObjectives;
        evolutionLevels.add(evolutionLevel);


        evolutionGroup.evolutionLevels = evolutionLevels;

        evolutionGroups.add(evolutionGroup);

        // Runs before validation so the appended GK requirement is checked along with the rest.
        addGkRequirmentToEvolutions(evolutionGroups);

        // Any rule broken here throws, so the manager is never built with an invalid built-in
        // group.
        items = validateEvolutions(evolutionGroups);

    }

    /**
     * The requirements are copied into a new ArrayList because the list built with Arrays.asList
     * cannot grow; each call appends another GK requirement to every goalkeeper group.
     */
    private void addGkRequirmentToEvolutions(List<EvolutionGroup> evolutionGroups) {
        for (EvolutionGroup evolutionGroup : evolutionGroups) {
            if (evolutionGroup.goalkeeperEvo) {
                List<EvolutionRequirement> newList = new ArrayList(evolutionGroup.requirements);
                newList.add(new EvolutionPositionRequirement(Arrays.asList("GK")));
                evolutionGroup.requirements = newList;
            }
        }
    }

    /**
     * Checks each group in list order and returns a map of the groups that passed; a broken rule
     * throws instead of skipping the group.
     */
    private Map<Integer, EvolutionGroup> validateEvolutions(List<EvolutionGroup> evolutionGroups) {
        Map<Integer, EvolutionGroup> returnMap = new HashMap<>();

        for (EvolutionGroup evolutionGroup : evolutionGroups) {

            // A repeated id throws rather than letting the later group overwrite the earlier one.
            if (returnMap.containsKey(evolutionGroup.id)) {
                throw new RuntimeException("Duplicate EvolutionGroup id in EvolutionsManager: "+evolutionGroup.id);
            }

            int size = evolutionGroup.requirements.size();
            // Counts max-attribute requirement types seen in this group, so a second one for the
            // same type, such as two for PAC_DIV, throws.
            RequirementCounter requirementCounter = new RequirementCounter();
            for (EvolutionRequirement evolutionRequirement: evolutionGroup.requirements) {
                if (evolutionRequirement instanceof EvolutionMaxAttributeRequirement) {
                    EvolutionBonusType evolutionBonusType = ((EvolutionMaxAttributeRequirement) evolutionRequirement).getEvolutionBonusType();
                    if (requirementCounter.count(evolutionBonusType) > 0) {
                        throw new RuntimeException("Duplicate EvolutionMaxAttributeRequirement "+evolutionBonusType+" in evolutionGroup id "+evolutionGroup.id+" evolutionLevel "+0);
                    }
                    requirementCounter.add(evolutionBonusType);
                }

                // In a goalkeeper group a position list must be exactly one entry equal to GK; for
                // example GK plus CB throws.
                if (evolutionGroup.goalkeeperEvo && evolutionRequirement instanceof EvolutionPositionRequirement) {
                    EvolutionPositionRequirement evolutionPositionRequirement = (EvolutionPositionRequirement) evolutionRequirement;
                    if (!(evolutionPositionRequirement.positions.size() == 1 && evolutionPositionRequirement.positions.get(0).equals("GK"))) {
                        throw new RuntimeException("Cannot use EvolutionPositionRequirement in goalkeeperEvo");
                    }
                }

                if (evolutionGroup.goalkeeperEvo && evolutionRequirement instanceof EvolutionNotPositionRequirement) {
                    throw new RuntimeException("Cannot use EvolutionNotPositionRequirement in goalkeeperEvo");
                }

                // Groups that are not goalkeeper groups may not name GK in either a position or a
                // not-position list.
                if (!evolutionGroup.goalkeeperEvo && evolutionRequirement instanceof EvolutionPositionRequirement && ((EvolutionPositionRequirement) evolutionRequirement ).positions.contains("GK")) {
                    throw new RuntimeException("Cannot use EvolutionPositionRequirement with gk in non goalkeeperEvo");
                }
                if (!evolutionGroup.goalkeeperEvo && evolutionRequirement instanceof EvolutionNotPositionRequirement && ((EvolutionNotPositionRequirement) evolutionRequirement ).positions.contains("GK")) {
                    throw new RuntimeException("Cannot use EvolutionNotPositionRequirement with gk in non goalkeeperEvo");
                }
            }
            // Counts levels from 1 and is used only in error messages.
            int number = 0;
            for (EvolutionLevel evolutionLevel: evolutionGroup.evolutionLevels) {
                number++;
                // A level with no objective list, an empty one, or four or more objectives throws,
                // unless the group is a training camp.
                if (!evolutionGroup.trainingCamp
                        && (evolutionLevel.evolutionObjectives == null
                        || evolutionLevel.evolutionObjectives.size() < 1
                        || evolutionLevel.evolutionObjectives.size() > 3)) {
                    throw new RuntimeException("Too many or too few (or null) evolutionObjectives in evolutionGroup id"+evolutionGroup.id);
                }
                if (evolutionGroup.trainingCamp && evolutionLevel.minutes <= 0) {
                    throw new RuntimeException("trainingCamp evo bad minutes "+evolutionGroup.id);
                }
                if (evolutionGroup.trainingCamp && evolutionLevel.evolutionObjectives != null) {
                    throw new RuntimeException("trainingCamp shouldnt have evolutionObjectives! "+evolutionGroup.id);
                }
                if (!evolutionGroup.trainingCamp) {
                    evolutionLevel.evolutionObjectives.size();
                }

                // Fresh set per level, so the duplicate-bonus check applies within a level only.
                Set<EvolutionBonusType> evolutionBonusTypes = new HashSet<>();
                for (EvolutionBonus evolutionBonus: evolutionLevel.bonuses) {
                    int points = evolutionBonus.points;
                    int maxPoints = evolutionBonus.evolutionBonusType.getNum();
                    if (evolutionBonusTypes.contains(evolutionBonus.evolutionBonusType)) {
                        throw new RuntimeException("Duplicate EvolutionBonusType in evolutionGroup id "+evolutionGroup.id+"evolutionLevel "+number);
                    }
                    evolutionBonusTypes.add(evolutionBonus.evolutionBonusType);
                }
            }
            // A group reaches the map only after all of its requirements and levels pass.
            returnMap.put(evolutionGroup.id, evolutionGroup);
        }


        return returnMap;
    }

    /**
     * No validation runs here, and a group whose id is already present replaces the existing one.
     */
    public void addEvolutionGroups(EvolutionGroup[] evolutionGroups) {
        for (EvolutionGroup evolutionGroup: evolutionGroups) {
            items.put(evolutionGroup.id,evolutionGroup);
        }
    }

    /**
     * Returns the live map, not a copy, so groups added later are seen by callers that kept it.
     */
    public Map<Integer, EvolutionGroup> getItems() {
        return items;
    }


}
