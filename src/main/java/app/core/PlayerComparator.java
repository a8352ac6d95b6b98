/*
 * Orders Card objects so that pinned cards come first. Cards are then ordered by the stat that
 * SortSpec selects, followed by a chain of tie-breakers that ends with id. The no-argument
 * constructor sorts by overall and is not inverted.
 */
package app.core;

import app.cardactions.SortSpec;

import app.data.Card;

import app.data.ChemistryCalculator;

import app.ui.ArrayUtils;

import com.solvenix.smoqgames26.mycards.GridSortType;

import java.util.Comparator;

public class PlayerComparator implements Comparator {
    private final SortSpec sortConfig;

    public PlayerComparator() {
        this(new SortSpec(GridSortType.OVR, false));
    }


    private int compareSortValue(Card card1, Card card2) {
        // The factor -1 reverses the order given by ArrayUtils.compare, and the inverted flag
        // keeps that order instead.
        int i = this.sortConfig.inverted ? 1 : -1;
        return i * ArrayUtils.compare(this.sortValue(card1), this.sortValue(card2));
    }

    private int sortValue(Card card) {
        switch (this.sortConfig.sortType) {
            case OVR:
                return card.overall;
            case PAS:
                // Goalkeepers count as 0 for every outfield stat, so they fall with the lowest
                // values.
                return card.isGoalkeeper() ? 0 : card.getPassing();
            case PAC:
                return card.isGoalkeeper() ? 0 : card.getPace();
            case DRI:
                return card.isGoalkeeper() ? 0 : card.getDribbling();
            case DEF:
                return card.isGoalkeeper() ? 0 : card.getDefending();
            case PHY:
                return card.isGoalkeeper() ? 0 : card.getPhysical();
            case SHO:
                return card.isGoalkeeper() ? 0 : card.getShooting();
            default:
                // Any sort type not covered by the cases above throws instead of returning a
                // value.
                throw new RuntimeException("Unknown sort: " + this.sortConfig);
        }
    }

    public PlayerComparator(SortSpec sortSpec) {
        this.sortConfig = sortSpec;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return this.comparePlayers((Card) o1, (Card) o2);
    }

    public int comparePlayers(Card p1, Card p2) {
        // Pinned cards always come first
        if (p1.pinned != null && p2.pinned == null) return -1;
        // When both cards are pinned, or neither is, the stat and the tie-breakers decide the
        // order.
        if (p2.pinned != null && p1.pinned == null) return 1;

        int v = this.compareSortValue(p1, p2);
        if (v == 0) {
            // The tie-breakers are each negated and ignore the inverted flag, so their direction
            // stays fixed.
            v = -ArrayUtils.compare(ChemistryCalculator.typeRank(p1.cardType), ChemistryCalculator.typeRank(p2.cardType));
            if (v == 0) {
                v = -ArrayUtils.compare(p1.cardType.ordinal(), p2.cardType.ordinal());
                if (v == 0) {
                    v = -ArrayUtils.compare(p1.overall, p2.overall);
                    if (v == 0) {
                        // The result is 0 only when all keys match, including id.
                        v = -ArrayUtils.compare(p1.id, p2.id);
                    }
                }
            }
        }
        return v;
    }
}
