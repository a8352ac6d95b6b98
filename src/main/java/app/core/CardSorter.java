/*
 * Orders pack card slots for the grid. compareCards puts pinned cards first and then compares the
 * value picked by the SortSpec's sort type. Ties are broken by card-type rank, type ordinal, slot
 * count, card id and finally count, so two entries compare as 0 only when they are equal on all of
 * these. compare is the untyped Comparator entry point, and it casts both arguments to
 * PackOverrides.
 */
package app.core;

import app.cardactions.SortSpec;

import app.cards.PackOverrides;

import app.data.ChemistryCalculator;

import app.ui.ArrayUtils;

import com.solvenix.smoqgames26.mycards.GridSortType;

import java.util.Comparator;

public class CardSorter implements Comparator {
    private final SortSpec sortSettings;
    private final PlayerComparator tieBreaker;

    public CardSorter() {
        // Default ordering is by slot count (OVR), not inverted.
        this(new SortSpec(GridSortType.OVR, false));
    }

    private int compareByOrder(PackOverrides first, PackOverrides second) {
        // The multiplier negates ArrayUtils.compare when inverted is false and keeps its sign when
        // it is true; for values 80 and 70 with inverted false, the result is the negation of
        // compare(80, 70).
        return (sortSettings.inverted ? 1 : -1) * ArrayUtils.compare(sortValue(first), sortValue(second));
    }

    /**
     * Maps the sort type to one number per slot. For every type except OVR, a goalkeeper scores 0,
     * so goalkeepers under those sorts tie on this value and are separated only by the tie-breaks.
     */
    private int sortValue(PackOverrides slot) {
        int zero = 0;
        switch (sortSettings.sortType) {
            case OVR: return slot.getSlotCount();
            case DEF: return !slot.card.isGoalkeeper() ? slot.getBronzeCount().intValue() : zero;
            case DRI: return !slot.card.isGoalkeeper() ? slot.getSilverCount().intValue() : zero;
            case PAC: return !slot.card.isGoalkeeper() ? slot.getRareCount().intValue() : zero;
            case PAS: return !slot.card.isGoalkeeper() ? slot.getGoldCount().intValue() : zero;
            case PHY: return !slot.card.isGoalkeeper() ? slot.getClubCount().intValue() : zero;
            case SHO: return !slot.card.isGoalkeeper() ? slot.getLeagueCount().intValue() : zero;
            default:
                // Any sort type without a case here throws, so a new GridSortType value needs its
                // own case.
                throw new RuntimeException("Unknown sort: " + sortSettings);
        }
    }

    public int compareCards(PackOverrides first, PackOverrides second) {
        // Pinned cards always come first.
        if (first.card.pinned != null && second.card.pinned == null) return -1;
        // Reached when first is not pinned or both are pinned; two pinned cards are ordered by
        // the steps below.
        if (second.card.pinned != null && first.card.pinned == null) return 1;
        int result = compareByOrder(first, second);
        // The first four tie-breaks are negated, so they run in the reverse of
        // ArrayUtils.compare's order; the last one, on count, is not negated.
        if (result == 0) {
            result = -ArrayUtils.compare(ChemistryCalculator.typeRank(first.getCardType()), ChemistryCalculator.typeRank(second.getCardType()));
            if (result == 0) {
                result = -ArrayUtils.compare(first.getCardType().ordinal(), second.getCardType().ordinal());
                if (result == 0) {
                    result = -ArrayUtils.compare(first.getSlotCount(), second.getSlotCount());
                    if (result == 0) {
                        result = -ArrayUtils.compare(first.card.id, second.card.id);
                        if (result == 0) {
                            result = ArrayUtils.compare(first.count, second.count);
                        }
                    }
                }
            }
        }
        return result;
    }

    @Override
    public int compare(Object first, Object second) {
        // Throws ClassCastException if either argument is not a PackOverrides.
        return compareCards((PackOverrides) first, (PackOverrides) second);
    }

    public CardSorter(SortSpec sortSettings) {
        this.sortSettings = sortSettings;
        tieBreaker = new PlayerComparator(sortSettings);
    }
}
