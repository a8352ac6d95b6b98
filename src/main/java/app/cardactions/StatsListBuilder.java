/*
 * Builds collection-progress rows (CollectionCell) that compare owned cards against a catalog, one
 * row per grouping key. Each statsBy method runs StatsGrouping.groupBy with a key function: owned
 * entries are grouped into sets of distinct card ids, and every catalog card is counted per key.
 * The method then turns each catalog key into a row holding total, owned and progress in tenths of
 * a percent, and sorts the rows its own way. Rows come only from catalog keys, so owned cards
 * whose key never appears in the catalog add no row. statsByNation groups by card.league and
 * statsByPosition by card.nation.
 */
package app.cardactions;

import com.solvenix.smoqgames26.gamemodel.CardType;

import app.cards.PackOverrides;
import app.data.Badge;
import app.data.Card;
import app.data.Club;
import app.data.Nation;
import app.ui.RequirementCounter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class StatsListBuilder {
    /**
     * Returns a card's grouping key; a null key leaves the card out of both owned sets and totals.
     */
    public interface KeyExtractor {
        Object apply(Object o);
    }

    private class StatsGrouping {
        /**
         * Key to set of owned card ids.
         */
        private Map groups;
        /**
         * Catalog card count per key; these become the row totals.
         */
        private RequirementCounter totals;

        public RequirementCounter getTotals() {
            return totals;
        }

        public Map getGroups() {
            return this.groups;
        }

        // Groups owned card ids by key and counts every catalog card per key.
        public StatsGrouping groupBy(KeyExtractor fn) {
            // Both maps are rebuilt on each call, so each statsBy call sees the collections as
            // they are then.
            this.groups = new HashMap();
            for (PackOverrides po : (Collection<PackOverrides>) collection) {
                Card card = po.card;
                Object key = fn.apply(card);
                if (key != null) {
                    Set set = (Set) this.groups.get(key);
                    if (set == null) {
                        set = new HashSet();
                        this.groups.put(key, set);
                    }
                    // The set drops repeats: two owned entries with card id 7 count as one owned
                    // card.
                    set.add(card.id);
                }
            }
            this.totals = new RequirementCounter();
            // Unlike the owned side, every catalog card is counted, repeats included.
            for (Card card2 : (Collection<Card>) catalog) {
                Object key2 = fn.apply(card2);
                if (key2 != null) {
                    totals.increment(key2);
                }
            }
            return this;
        }
    }

    /**
     * Owned entries, read as PackOverrides.
     */
    private Collection collection;
    /**
     * All cards, read as Card.
     */
    private Collection catalog;

    /**
     * Argument order: owned entries first, catalog second.
     */
    public StatsListBuilder(Collection collection, Collection catalog) {
        this.catalog = catalog;
        this.collection = collection;
    }

    private static Object typeKey(Card card) {
        return card.cardType;
    }

    private static Object teamKey(Club filterClub, Card card) {
        // With a filterClub, cards of any other league (compared by reference) map to null and drop
        // out. With a null filterClub, every card's club is used.
        return card.league != filterClub && filterClub != null ? null : card.club;
    }

    /**
     * Returns the league; statsByNation reads it as a Club.
     */
    private static Object nationKey(Card card) {
        return card.league;
    }

    /**
     * Returns the nation; statsByPosition reads it as a Nation.
     */
    private static Object positionKey(Card card) {
        return card.nation;
    }

    private static Object ovrKey(Card card) {
        return card.ovr;
    }

    private static Object nameKey(Card card) {
        return card.name;
    }

    /**
     * Rows are ordered by each type's index in CardType.getStandardCardList; a type absent from
     * that list gets index -1 and sorts first.
     */
    public List statsByType() {
        StatsGrouping grouping = new StatsGrouping().groupBy(card -> typeKey((Card) card));
        // groups supplies owned counts, and totals supplies the row keys and totals.
        Map groups = grouping.getGroups();
        RequirementCounter totals = grouping.getTotals();
        List filterList = new ArrayList<CollectionCell>();
        for (Map.Entry entry : (Set<Map.Entry>) totals.entrySet()) {
            CardType cardType = (CardType) entry.getKey();
            int amount = (Integer) entry.getValue();
            CollectionCell filterCell = new CollectionCell();
            filterCell.item = cardType;
            filterCell.total = amount;
            Set set = (Set) groups.get(cardType);
            // Example: 3 owned of 8 gives (3*1000)/8 = 375, truncated by integer division and read
            // as 37.5%.
            int ownedAmount = set != null ? set.size() : 0;
            filterCell.owned = ownedAmount;
            // progress in tenths of a percent
            filterCell.progress = (ownedAmount * 1000) / filterCell.total;
            filterList.add(filterCell);
        }
        // Fetched once, before sorting, and reused by every comparison.
        final List standardCardList = CardType.getStandardCardList();
        Collections.sort(filterList, new Comparator<CollectionCell>() {
            public int compare(CollectionCell collectionCell, CollectionCell collectionCell2) {
                int index1 = standardCardList.indexOf(collectionCell.item);
                int index2 = standardCardList.indexOf(collectionCell2.item);
                return Integer.compare(index1, index2);
            }
        });
        return filterList;
    }

    /**
     * With a null filterClub every club gets a row; otherwise only badges whose leagueId equals
     * filterClub.id remain. Rows are ordered by badge name.
     */
    public List statsByTeam(Club filterClub) {
        StatsGrouping grouping = new StatsGrouping().groupBy(card -> teamKey(filterClub, (Card) card));
        Map groups = grouping.getGroups();
        RequirementCounter totals = grouping.getTotals();
        List filterList2 = new ArrayList<CollectionCell>();
        for (Map.Entry entry : (Set<Map.Entry>) totals.entrySet()) {
            // Keys are card.club values, read back as Badge.
            Badge badge = (Badge) entry.getKey();
            // The badge's league id is checked again, on top of the reference check in teamKey.
            if (badge != null && (filterClub == null || badge.leagueId == filterClub.id)) {
                Integer num = (Integer) entry.getValue();
                CollectionCell filterCell2 = new CollectionCell();
                filterCell2.item = badge;
                filterCell2.total = (int) num;
                Set set = (Set) groups.get(badge);
                // A key with no owned card gives owned 0 and progress 0.
                int ownedAmount = set != null ? set.size() : 0;
                filterCell2.owned = ownedAmount;
                filterCell2.progress = (ownedAmount * 1000) / filterCell2.total;
                filterList2.add(filterCell2);
            }
        }
        // String.compareTo is case-sensitive, so upper-case names sort before lower-case ones.
        Collections.sort(filterList2, new Comparator<CollectionCell>() {
            public int compare(CollectionCell collectionCell2, CollectionCell collectionCell3) {
                return ((Badge) collectionCell2.item).name.compareTo(((Badge) collectionCell3.item).name);
            }
        });
        return filterList2;
    }

    /**
     * Keys are each card's league.
     */
    public List statsByNation() {
        StatsGrouping grouping = new StatsGrouping().groupBy(card -> nationKey((Card) card));
        Map groups = grouping.getGroups();
        RequirementCounter totals = grouping.getTotals();
        List filterList = new ArrayList<CollectionCell>();
        for (Map.Entry entry : (Set<Map.Entry>) totals.entrySet()) {
            Club nation = (Club) entry.getKey();
            // groupBy never counts null keys, so this check removes nothing it built.
            if (nation != null) {
                int amount = (Integer) entry.getValue();
                CollectionCell filterCell = new CollectionCell();
                filterCell.item = nation;
                filterCell.total = amount;
                Set set = (Set) groups.get(nation);
                int ownedAmount = set != null ? set.size() : 0;
                filterCell.owned = ownedAmount;
                filterCell.progress = (ownedAmount * 1000) / filterCell.total;
                filterList.add(filterCell);
            }
        }
        // Most owned first, ties broken by the larger catalog total. Example: rows (owned 5, total
        // 20), (5, 30) and (8, 10) come out as (8, 10), (5, 30), (5, 20).
        Collections.sort(filterList, new Comparator<CollectionCell>() {
            public int compare(CollectionCell cell1, CollectionCell cell2) {
                int owned1 = cell1.owned;
                int owned2 = cell2.owned;
                int result = owned1 == owned2 ? Integer.compare(cell1.total, cell2.total) : Integer.compare(owned1, owned2);
                return -result;
            }
        });
        return filterList;
    }

    /**
     * Same sort as statsByNation, with keys read as Nation.
     */
    public List statsByPosition() {
        StatsGrouping grouping = new StatsGrouping().groupBy(card -> positionKey((Card) card));
        Map groups = grouping.getGroups();
        RequirementCounter totals = grouping.getTotals();
        List filterList2 = new ArrayList<CollectionCell>();
        for (Map.Entry entry : (Set<Map.Entry>) totals.entrySet()) {
            Nation pos = (Nation) entry.getKey();
            int amount = (Integer) entry.getValue();
            CollectionCell filterCell2 = new CollectionCell();
            filterCell2.item = pos;
            filterCell2.total = amount;
            Set set = (Set) groups.get(pos);
            int ownedAmount = set != null ? set.size() : 0;
            filterCell2.owned = ownedAmount;
            filterCell2.progress = (ownedAmount * 1000) / filterCell2.total;
            filterList2.add(filterCell2);
        }
        Collections.sort(filterList2, new Comparator<CollectionCell>() {
            public int compare(CollectionCell cell1, CollectionCell cell2) {
                int owned1 = cell1.owned;
                int owned2 = cell2.owned;
                int result = owned1 == owned2 ? Integer.compare(cell1.total, cell2.total) : Integer.compare(owned1, owned2);
                return -result;
            }
        });
        return filterList2;
    }

    /**
     * Rows ordered from highest OVR to lowest.
     */
    public List statsByOvr() {
        StatsGrouping grouping = new StatsGrouping().groupBy(card -> ovrKey((Card) card));
        Map groups = grouping.getGroups();
        RequirementCounter totals = grouping.getTotals();
        List filterList3 = new ArrayList<CollectionCell>();
        for (Map.Entry entry : (Set<Map.Entry>) totals.entrySet()) {
            int ovr = (Integer) entry.getKey();
            int amount = (Integer) entry.getValue();
            CollectionCell filterCell3 = new CollectionCell();
            filterCell3.item = ovr;
            filterCell3.total = amount;
            // The int key is boxed again for the lookup; Integer equality makes it match the boxed
            // key stored by groupBy.
            Set set = (Set) groups.get(ovr);
            int ownedAmount = set != null ? set.size() : 0;
            filterCell3.owned = ownedAmount;
            filterCell3.progress = (ownedAmount * 1000) / filterCell3.total;
            filterList3.add(filterCell3);
        }
        Collections.sort(filterList3, new Comparator<CollectionCell>() {
            public int compare(CollectionCell cell1, CollectionCell cell2) {
                // Casting item back to int relies on the boxed OVR stored in each row above.
                int result = Integer.compare((int) cell1.item, (int) cell2.item);
                return -result;
            }
        });
        return filterList3;
    }

    /**
     * Rows ordered by name with case-sensitive String.compareTo.
     */
    public List statsByName() {
        StatsGrouping grouping = new StatsGrouping().groupBy(card -> nameKey((Card) card));
        Map groups = grouping.getGroups();
        RequirementCounter totals = grouping.getTotals();
        List filterList = new ArrayList<CollectionCell>();
        for (Map.Entry entry : (Set<Map.Entry>) totals.entrySet()) {
            // Cards sharing a name fold into one row, and owned counts distinct card ids under
            // that name.
            String name = (String) entry.getKey();
            int amount = (Integer) entry.getValue();
            CollectionCell filterCell = new CollectionCell();
            filterCell.item = name;
            filterCell.total = amount;
            Set set = (Set) groups.get(name);
            int ownedAmount = set != null ? set.size() : 0;
            filterCell.owned = ownedAmount;
            filterCell.progress = (ownedAmount * 1000) / filterCell.total;
            filterList.add(filterCell);
        }
        Collections.sort(filterList, new Comparator<CollectionCell>() {
            public int compare(CollectionCell cell1, CollectionCell cell2) {
                return ((String) cell1.item).compareTo((String) cell2.item);
            }
        });
        return filterList;
    }
}
