/*
 * Computes and draws evolution previews without changing stored progress. The simulate methods
 * build a fresh PackOverrides that holds the input's card and apply level bonuses to it: every
 * earlier evolution on the card in full, then the current one up to a level count.
 * collectEvolutionIds produces the ordered id list these methods expect, ending with the current
 * group. getProgressByCard groups stored progress by inventory card. bindGroupCard draws a card
 * with the group's card type and an overall raised by the level bonuses.
 */
package app.evolutions;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvenix.smoqgames26.evolutions.EvolutionBonus;
import com.solvenix.smoqgames26.evolutions.EvolutionBonusType;
import com.solvenix.smoqgames26.evolutions.EvolutionGroup;
import com.solvenix.smoqgames26.evolutions.EvolutionLevel;
import com.solvenix.smoqgames26.evolutions.EvolutionProgress;
import com.solvenix.smoqgames26.evolutions.EvolutionsManager;
import com.solvenix.smoqgames26.gamemodel.CardType;
import com.smoqgames.smoqgames26.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.cards.PackOverrides;
import app.core.CardViewHelper;
import app.core.MainActivity;
import app.data.Card;

public abstract class EvolutionUtils {
    public static void applyBonuses(PackOverrides simulatedEvolveInventoryCard, EvolutionGroup evolutionGroup, int numberOfEvolves) {
        // Bonuses apply only when the group accepts this card; otherwise nothing is added.
        if (evolutionGroup.isInventoryCardOk(simulatedEvolveInventoryCard)) {
            List<EvolutionLevel> evolutionLevels = evolutionGroup.evolutionLevels;

            // Levels are taken from the start of the list, so numberOfEvolves is the count of
            // finished levels and must not exceed the list size.
            for (int i = 0; i < numberOfEvolves; i++) {
                EvolutionLevel evolutionLevel = evolutionLevels.get(i);
                if (evolutionLevel != null) {
                    evolutionLevel.addBonussesToInventoryCard(simulatedEvolveInventoryCard);
                }
            }
        }
    }

    public static void applyAllBonuses(PackOverrides simulatedEvolveInventoryCard, EvolutionGroup evolutionGroup) {
        applyBonuses(simulatedEvolveInventoryCard, evolutionGroup, evolutionGroup.evolutionLevels.size());
    }

    public static class InventoryCardEvolutions {

        public List<Integer> inventoryCardIds;
        public int evolutionLevel;

        public InventoryCardEvolutions(int evolutionId, int evolutionLevel) {
            inventoryCardIds = new ArrayList<>();
            inventoryCardIds.add(evolutionId);
            this.evolutionLevel = evolutionLevel;
        }


        public void addEvolution(int evolutionId, int evolutionLevel) {
            inventoryCardIds.add(evolutionId);
            this.evolutionLevel = evolutionLevel;
        }
    }

    public static Map<Integer, InventoryCardEvolutions> getProgressByCard(Context context) {
        Map<Integer, InventoryCardEvolutions> map = new HashMap<>();
        Map<Integer, EvolutionProgress> progressMap = new EvolutionDatabase(context)
                .getAllEvolutions();

        // The order of each card's id list, and its final evolutionLevel, follow this map's
        // iteration order.
        for (int evolutionId : progressMap.keySet()) {
            EvolutionProgress progress = progressMap.get(evolutionId);
            int inventoryCardId = progress.inventoryCardId;
            InventoryCardEvolutions evolutions = map.get(inventoryCardId);
            if (evolutions == null) {
                map.put(inventoryCardId, new InventoryCardEvolutions(evolutionId, progress.evolutionLevel));
            } else {
                evolutions.addEvolution(evolutionId, progress.evolutionLevel);
            }

        }

        return map;
    }


    public static PackOverrides simulateEvolution(EvolutionsManager evolutionsManager, PackOverrides inventoryCard, List<Integer> evolveEvolutionIds, int numberOfEvolves) {
        // Bonuses go onto this new object; only the card reference is carried over from the input.
        PackOverrides inventoryCardSimulation = new PackOverrides();//klonowanie cardu(eeee dobre wiem)
        inventoryCardSimulation.card = inventoryCard.card;

        Set<Integer> noDuplicates = new HashSet<>(evolveEvolutionIds);
        // If any id is duplicated, the bare copy is returned with no bonuses, so no evolution is
        // counted twice.
        if (noDuplicates.size() < evolveEvolutionIds.size()) {//zabezpieczenie przed sytuacją gdy w evolveEvolutionIds będą 2 identyczne evolucje
            return inventoryCardSimulation;
        }


        Map<Integer, EvolutionGroup> evolutionGroups = evolutionsManager.getItems();
        //nakładanie poprzedniech ewo
        for (int i = 0; i < evolveEvolutionIds.size() - 1; i++) {
            Integer evolutionId = evolveEvolutionIds.get(i);
            EvolutionGroup evolutionGroup = evolutionGroups.get(evolutionId);
            if (evolutionGroup != null) {
                applyAllBonuses(inventoryCardSimulation, evolutionGroup);
            }
        }
        //nakładanie kolejnej ewo (ostatniej)
        Integer lastEvolutionId = evolveEvolutionIds.get(evolveEvolutionIds.size() - 1);
        EvolutionGroup evolutionGroup = evolutionGroups.get(lastEvolutionId);

        if (evolutionGroup != null) {
            applyBonuses(inventoryCardSimulation, evolutionGroup, numberOfEvolves);
        }

        return inventoryCardSimulation;
    }

    public static PackOverrides simulateFullEvolution(EvolutionsManager evolutionsManager, PackOverrides inventoryCard, List<Integer> evolveEvolutionIds) {
        PackOverrides inventoryCardSimulation = new PackOverrides();//klonowanie cardu(eeee dobre wiem)
        inventoryCardSimulation.card = inventoryCard.card;

        Map<Integer, EvolutionGroup> evolutionGroups = evolutionsManager.getItems();

        // Uses the last group's level count, so that group is applied in full as well; it must
        // exist in the manager.
        int currentEvolutionLevels = evolutionGroups.get(evolveEvolutionIds.get(evolveEvolutionIds.size()-1)).evolutionLevels.size();

        return simulateEvolution(evolutionsManager, inventoryCardSimulation, evolveEvolutionIds, currentEvolutionLevels);
    }



    public static List<Integer> loadEvolutionIds(Activity activity, EvolutionGroup currentEvolutionGroup, EvolutionProgress currentEvolutionProgress) {
        EvolutionDatabase evolutionDatabase = new EvolutionDatabase(activity);
        Map<Integer, EvolutionProgress> allEvolutions = evolutionDatabase.getAllEvolutions();

        return collectEvolutionIds(currentEvolutionGroup, currentEvolutionProgress, allEvolutions);
    }

    /**
     * Collects stored entries on the same inventory card and stops at the current group, so the
     * list ends with it as simulateEvolution requires. Earlier ids follow the map's iteration
     * order, and the method throws if the current group has no entry for that card.
     */
    public static List<Integer> collectEvolutionIds(EvolutionGroup currentEvolutionGroup, EvolutionProgress currentEvolutionProgress, Map<Integer, EvolutionProgress> allEvolutions) {
        List<Integer> ids = new ArrayList<>();
        for (int evolutionId : allEvolutions.keySet()) {
            EvolutionProgress evolutionProgress = allEvolutions.get(evolutionId);
            if (evolutionProgress.inventoryCardId == currentEvolutionProgress.inventoryCardId) {
                ids.add(evolutionId);
                if (evolutionId == currentEvolutionGroup.id) {
                    return ids;
                }
            }
        }

        throw new RuntimeException("evolutionId== currentEvolutionGroup.id nie znaleziono id current grupy");
    }

    public static void bindGroupCard(MainActivity activity, EvolutionGroup group, Card card, ViewGroup playerContainer, int numberOfEvolves) {
        CardViewHelper.addSbCardOpened(activity, activity.getAppComponent().getCardManager(), card, playerContainer, false, false);

        // The last level that sets a card type wins; if none does, the card's own type sets the
        // image and text colours.
        CardType cardType = null;
        for (EvolutionLevel level : group.evolutionLevels) {
            if (level.cardType != null) {
                cardType = level.cardType;
            }
        }

        if(cardType == null){
            cardType = card.cardType;
        }
        CardType.setSBCardImage(activity, (ImageView) playerContainer.findViewById(R.id.card_color), cardType);
        ((TextView) playerContainer.findViewById(R.id.name)).setTextColor(CardViewHelper.parseNameColor(cardType));
        ((TextView) playerContainer.findViewById(R.id.rating)).setTextColor(CardViewHelper.parseOverallColor(cardType));
        ((TextView) playerContainer.findViewById(R.id.position)).setTextColor(CardViewHelper.parseOverallColor(cardType));

        List<EvolutionLevel> evolutionLevels = group.evolutionLevels;

        int sbcOverall = card.overall;

        // Only OVERALL bonuses from the first numberOfEvolves levels change the shown rating, each
        // bonus feeding its result to the next.
        for (int i = 0; i < numberOfEvolves; i++) {
            EvolutionLevel evolutionLevel = evolutionLevels.get(i);
            for (EvolutionBonus bonus : evolutionLevel.bonuses) {
                if (bonus.evolutionBonusType == EvolutionBonusType.OVERALL) {
                    sbcOverall = bonus.addPoints(sbcOverall);
                }
            }
        }

        // Capped so the shown rating never exceeds 99; a result of 101, for example, displays as
        // 99.
        if(sbcOverall > 99){
            sbcOverall=99;
        }

        ((TextView) playerContainer.findViewById(R.id.rating)).setText(""+sbcOverall);
    }

    public static void bindGroupCardAll(MainActivity activity, EvolutionGroup group, Card card, ViewGroup v) {
        // Passes the total level count, so every level's bonuses count.
        int lastEvolution = group.evolutionLevels.size();
        bindGroupCard(activity, group, card, v, lastEvolution);
    }
}
