/*
 * Keeps the player's stored card entries in memory in slotsByCard and mirrors each add, removal
 * and flag change into the InventoryStore. The entries are keyed by each PackOverrides entry's
 * count value, which the rest of the class also uses as the entry id. The constructor first
 * rebuilds the best saved squad from SaveState, then loads every stored entry in CardComparator
 * order, so all lookups and statistics read from that map. Filling a squad asks CandidateFinder
 * for candidates from a PackCatalog config, stores them, and saves them as the new best when nine
 * of them beat the cached rating. The statistics methods count owned against total cards from the
 * CardCollection, grouped by type, league, nation, position or rating.
 */
package app.cards;

import android.app.Activity;

import app.core.CardComparator;
import app.core.SaveState;
import app.data.Badge;
import app.data.Card;
import app.data.CardCollection;
import app.data.ChemistryCalculator;
import app.data.Club;
import app.data.ClubLookup;
import app.data.ClubRepository;
import app.data.LeagueRepository;
import app.data.Nation;
import app.career.NamePair;
import app.evolutions.EvolutionDatabase;
import app.packs.InventoryStore;
import app.sbc.SbcService;
import app.squad.CardGroup;
import app.ui.ArrayUtils;

import com.solvenix.smoqgames26.cards.InventoryItemKind;
import com.solvenix.smoqgames26.gamemodel.CardType;
import com.smoqgames.smoqgames26.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class SquadManager {

    /**
     * Badge source; convertToSlots resolves negative saved ids through it.
     */
    private ClubRepository heroes;
    private CardCollection cards;
    private SaveState squadStorage;
    private ClubLookup clubLookup;
    private InventoryStore teamBuilder;
    private ChemistryCalculator chemistry;

    /**
     * Set only through setSelectedCard and read by getRenraNex.
     */
    private Card selectedCard;
    /**
     * Entries keyed by PackOverrides.count, iterated in CardComparator order. A put on a
     * LinkedHashMap appends at the end, so additions break that order until rebuildSlots rebuilds
     * the map.
     */
    private Map<Integer, PackItem> slotsByCard;
    /**
     * Best filled squad so far; its count is the rating a new fill must beat. Stays null until a
     * saved squad loads or a fill qualifies.
     */
    private CardGroup cachedResult;
    private LeagueRepository clubs;

    private Set clubIds;
    private Random random;
    private SbcService settings;

    /**
     * Milliseconds of the last add or removal; the constructor stamps it, so it is never 0 after
     * construction.
     */
    private long lastUpdated = 0;


    /**
     * Order matters: loadSavedResult needs only the repositories and storage, then loadSlots
     * creates slotsByCard, which every lookup method dereferences without a null check.
     */
    public SquadManager(Random random, CardCollection cards, SaveState squadStorage, ClubLookup clubLookup,
                        InventoryStore teamBuilder, ChemistryCalculator chemistry, ClubRepository heroes, LeagueRepository clubs, SbcService settings) {
        this.heroes = heroes;
        this.cards = cards;
        this.squadStorage = squadStorage;
        this.clubLookup = clubLookup;
        this.teamBuilder = teamBuilder;
        this.chemistry = chemistry;
        this.random = random;
        this.clubs = clubs;
        this.settings = settings;
        loadSavedResult();
        loadSlots();
        markUpdated();
    }


    /**
     * Builds twelve position codes, GK through ST, each paired with its localized description;
     * getPositionStats seeds its map with these codes.
     */
    public static List getPositionPairs(Activity activity) {
        List list = new ArrayList();
        list.add(new NamePair("GK", activity.getString(R.string.pos_desc_gk)));
        list.add(new NamePair("RB", activity.getString(R.string.pos_desc_rb)));
        list.add(new NamePair("CB", activity.getString(R.string.pos_desc_cb)));
        list.add(new NamePair("LB", activity.getString(R.string.pos_desc_lb)));

        list.add(new NamePair("CDM", activity.getString(R.string.pos_desc_cdm)));
        list.add(new NamePair("CM", activity.getString(R.string.pos_desc_cm)));
        list.add(new NamePair("CAM", activity.getString(R.string.pos_desc_cam)));
        list.add(new NamePair("RM", activity.getString(R.string.pos_desc_rm)));
        list.add(new NamePair("LM", activity.getString(R.string.pos_desc_lm)));
        list.add(new NamePair("RW", activity.getString(R.string.pos_desc_rw)));
        list.add(new NamePair("LW", activity.getString(R.string.pos_desc_lw)));
        list.add(new NamePair("ST", activity.getString(R.string.pos_desc_st)));

        return list;
    }

    /**
     * The new entry starts with both counts at zero and replaces any entry already stored for the
     * same type.
     */
    private void putTypeStats(Map map, CardType cardType) {
        CardTypeStats cardTypeStats = new CardTypeStats(cardType);
        map.put(cardType, cardTypeStats);
    }


    /**
     * Gathers the item ids of the store's CLUB-kind items into a set, which getCandidates and
     * getCandidateCards pass to CandidateFinder next to the owned card ids.
     */
    private Set getClubIds() {
        List clubItems = teamBuilder.getItems(null, InventoryItemKind.CLUB);

        Set set = new HashSet(clubItems.size());
        Iterator iterator = clubItems.iterator();
        while (iterator.hasNext()) {
            InventoryEntry clubItem = (InventoryEntry) iterator.next();
            set.add(clubItem.item.id);
        }
        return set;
    }

    /**
     * Only the first item gets the custom name str. It is then set to null, so the remaining items
     * go through updateSlotDefault. For example, three candidates with "X" store the first as "X"
     * and the other two with no name. rebuildSlots runs once at the end to re-sort everything
     * added.
     */
    private void updateSlots(List list, String str, boolean addNew) {
        for (Iterator it = list.iterator(); it.hasNext(); ) {
            PackItem packItem = (PackItem) it.next();
            if (str != null) {
                updateSlot(packItem, str, addNew);
                str = null;
            } else {
                updateSlotDefault(packItem, addNew);
            }
        }
        rebuildSlots();
    }

    /**
     * When hasPack() is true, the badge in pack goes through addHero and the new entry's amount is
     * returned. Otherwise the card goes through addCard and the entry's count is returned. The
     * created entry is also written back onto the item.
     */
    private int updateSlot(PackItem packItem, String str, boolean addNew) {
        int amount;
        if (packItem.hasPack()) {
            packItem.ads = addHero(packItem.pack);
            amount = packItem.ads.amount;
        } else {
            packItem.source = addCard(packItem.card, str, addNew);
            amount = packItem.source.count;
        }
        return amount;
    }

    private int updateSlotDefault(PackItem packItem, boolean addNew) {
        return updateSlot(packItem, null, addNew);
    }

    /**
     * Turns saved ids into items, sorts them, and totals their values through the chemistry
     * calculator into count.
     */
    private CardGroup buildResult(List result) {
        CardGroup squadResult = new CardGroup();

        squadResult.items = convertToSlots(result);
        sortSlots(squadResult.items);
        squadResult.count = sumRating(squadResult.items);

        return squadResult;
    }

    /**
     * Creates an entry for the card, marks it featured according to addNew, and inserts it with
     * the optional custom name. The id that insertEntry returns becomes the map key. Because
     * slotForCard gets an empty owned set, the new item is locked. The map is not re-sorted here,
     * so every caller runs rebuildSlots afterwards.
     */
    private PackOverrides addCard(Card card, String custom, boolean addNew) {
        markUpdated();
        PackItem packItem = slotForCard(card, new HashSet());
        PackOverrides inventoryEntry = new PackOverrides();
        inventoryEntry.card = card;
        packItem.source = inventoryEntry;
        inventoryEntry.isFeatured = addNew;
        int id = teamBuilder.insertEntry(inventoryEntry, custom);
        slotsByCard.put(id, packItem);
        return packItem.source;
    }

    private PackOverrides addCardDefault(Card card, boolean addNew) {
        return addCard(card, null, addNew);
    }

    /**
     * Wraps every stored entry in an item, sorts the items, and then inserts them keyed by entry
     * count, so slotsByCard iterates in sorted order. Two entries with the same count would
     * collapse to the one inserted last.
     */
    private void loadSlots() {
        List list = new ArrayList();
        Iterator it = teamBuilder.getEntries().iterator();
        while (it.hasNext()) {
            PackOverrides inventoryEntry = (PackOverrides) it.next();
            Card card = inventoryEntry.card;
            PackItem packItem = new PackItem();
            packItem.card = card;
            packItem.source = inventoryEntry;
            list.add(packItem);
        }

        sortSlots(list);

        slotsByCard = new LinkedHashMap(list.size());

        for (Iterator iterator2 = list.iterator(); iterator2.hasNext(); ) {
            PackItem item = (PackItem) iterator2.next();
            slotsByCard.put(item.source.count, item);
        }

        // clubIds comes from the store's player ids and is loaded at the same time as the slots.
        clubIds = teamBuilder.getPlayerIds();
    }

    /**
     * An empty saved list leaves cachedResult null, so getCachedRating reports 0. A non-empty list
     * is rebuilt into items and flagged.
     */
    private void loadSavedResult() {
        List bestPacks = squadStorage.getBestPacks();
        if (!bestPacks.isEmpty()) {
            cachedResult = buildResult(bestPacks);
            cachedResult.flag = true;
        }
    }

    private void markUpdated() {
        lastUpdated = System.currentTimeMillis();
    }

    /**
     * Null ids are skipped, and so are ids whose badge or card no longer resolves, so the output
     * can be shorter than the input. For example, [5, -3, null] yields card 5 and badge 3 when
     * both exist.
     */
    private List convertToSlots(List items) {
        List arrayList = new ArrayList();

        Iterator it = items.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            Integer num = (Integer) it.next();
            if (num != null) {
                PackItem packItem;

                // negative ids refer to heroes, positive ones to cards
                if (num < 0) {
                    int id = -num;
                    Badge hero = heroes.getHero(id);
                    if (hero == null) {
                        continue;
                    }

                    packItem = new PackItem();
                    packItem.pack = hero;
                } else {
                    Card card = cards.getCard(num);
                    if (card == null) {
                        continue;
                    }

                    packItem = new PackItem();
                    packItem.card = card;
                }
                arrayList.add(packItem);
            }
        }
        return arrayList;
    }

    /**
     * Locked whenever the badge id is absent from ownedIds, so an empty set always gives a locked
     * item.
     */
    public static PackItem slotForHero(Badge hero, Set ownedIds) {
        PackItem packItem = new PackItem();
        packItem.locked = ownedIds.contains(hero.id) ? false : true;
        packItem.pack = hero;
        return packItem;
    }

    /**
     * Same locking rule as slotForHero, tested by card id.
     */
    public static PackItem slotForCard(Card c, Set ownedIds) {
        PackItem packItem = new PackItem();
        packItem.locked = !ownedIds.contains(c.id);
        packItem.card = c;
        return packItem;
    }

    /**
     * Sorts in place with CardComparator; the order of slotsByCard and of every result list
     * depends on it.
     */
    private void sortSlots(List list) {
        Collections.sort(list, new CardComparator());
    }

    public CardCollection getCardCollection() {
        return cards;
    }

    public int getChemistry(Card card) {
        return chemistry.getChemistry(card);
    }

    /**
     * Seeds a LinkedHashMap with the standard types so they keep that order, then counts each card
     * as owned when its id is in any slot, and always in the total.
     */
    public List getCardTypeStats() {
        Set ownedCardIds = getSquadCardIds();
        LinkedHashMap map = new LinkedHashMap();
        for (CardType cardType : CardType.getStandardCardList()) {
            putTypeStats(map, cardType);
        }
        for (Card card : cards.getAllCards()) {
            CardTypeStats cardTypeStats = (CardTypeStats) map.get(card.cardType);
            if (cardTypeStats != null) {
                if (ownedCardIds.contains(card.id)) {
                    cardTypeStats.ownedCount++;
                }
                cardTypeStats.totalCount++;
            } else {
                // unknown card types are placed in front of the standard ones
                CardTypeStats cardTypeStats2 = new CardTypeStats(card.cardType);
                if (ownedCardIds.contains(card.id)) {
                    cardTypeStats2.ownedCount = 1;
                }
                cardTypeStats2.totalCount = 1;
                // A LinkedHashMap cannot insert at the front, so the map is copied, cleared, given
                // the new entry and refilled. For example, [A, B] plus unknown X becomes [X, A,
                // B]. A later card of type X then finds the entry and is only counted.
                LinkedHashMap linkedHashMap = (LinkedHashMap) map.clone();
                map.clear();
                map.put(card.cardType, cardTypeStats2);
                map.putAll(linkedHashMap);
            }
        }
        return new ArrayList(map.values());
    }

    public Card getSelectedCard() {
        return selectedCard;
    }

    public ClubRepository getHeroSource() {
        return heroes;
    }

    /**
     * Creates a record for each badge whose group or alternateGroup equals i. It then counts the
     * cards in league i against their badgeId: first is owned, second is total. Cards whose badge
     * has no record are ignored, and records with no cards (second is 0) are dropped.
     */
    public List getGroupStats(int i) {
        Set ownedCardIds = getSquadCardIds();
        Map map = new LinkedHashMap();

        for (Badge hero : heroes.getHeroes()) {
            if (hero.group == i || (hero.alternateGroup != null && hero.alternateGroup.intValue() == i)) {
                CardRecord cardRecord = new CardRecord(hero);
                map.put(hero.id, cardRecord);
            }
        }

        for (Card card : cards.getAllCards()) {
            if (card.leagueId == i) {
                CardRecord cardRecord2 = (CardRecord) map.get(card.badgeId);
                if (cardRecord2 != null) {
                    if (ownedCardIds.contains(card.id)) {
                        cardRecord2.first++;
                    }
                    cardRecord2.second++;
                }
            }
        }
        List arrayList = new ArrayList();
        for (CardRecord item : (Collection<CardRecord>) map.values()) {
            if (item.second != 0) {
                arrayList.add(item);
            }
        }
        return arrayList;
    }

    /**
     * Groups cards by nationId (kept in clubId). title comes from whichever card is seen first,
     * which follows HashMap order. getNation must return a Nation for every nation id, and the sort
     * needs a non-null name.
     */
    public List getClubStatsList() {
        Map hashMap = new HashMap();
        Set ownedIds = getSquadCardIds();
        for (Card card : cards.getAllCards()) {
            ClubStats clubStats = (ClubStats) hashMap.get(card.nationId);
            if (clubStats == null) {
                clubStats = new ClubStats();
                clubStats.clubId = card.nationId;
                clubStats.title = card.getName();
                // The numeric nation id is turned into a String key for the lookup.
                clubStats.name = clubLookup.getNation(String.valueOf(card.nationId)).name;
                hashMap.put(card.nationId, clubStats);
            }
            if (ownedIds.contains(card.id)) {
                clubStats.ownedCount++;
            }
            clubStats.totalCount++;
        }

        List arrayList = new ArrayList(hashMap.values());
        Collections.sort(arrayList, new Comparator<ClubStats>() {
            @Override
            public int compare(ClubStats o1, ClubStats o2) {
                // The negated compare puts higher owned counts first; ties fall back to name
                // order.
                int cm = -ArrayUtils.compare(o1.ownedCount, o2.ownedCount);
                if (cm == 0) {
                    return o1.name.compareTo(o2.name);
                } else {
                    return cm;
                }
            }
        });
        return arrayList;
    }

    /**
     * Linear scan in sorted order that returns the first entry for the card id, or null.
     * findSlotId does the same scan but returns the key.
     */
    public PackOverrides findSlotByCardId(int i) {
        for (PackItem packItem : slotsByCard.values()) {
            if (packItem.card.id == i) {
                return packItem.source;
            }
        }
        return null;
    }

    /**
     * Unknown ids give null rather than throwing.
     */
    public PackOverrides getSlotById(int id) {
        PackItem packItem = slotsByCard.get(id);
        return packItem != null ? packItem.source : null;
    }

    /**
     * Returns the live view of the current map. A later rebuildSlots swaps in a new map, so a view
     * taken earlier no longer sees changes.
     */
    public Collection getSlots() {
        return slotsByCard.values();
    }

    public List getClubItems() {
        return teamBuilder.getItems(null, InventoryItemKind.CLUB);
    }

    /**
     * Copies the entries out in the map's sorted order.
     */
    public List getSlotList() {
        List arrayList = new ArrayList(slotsByCard.size());
        Iterator it = slotsByCard.values().iterator();
        while (it.hasNext()) {
            arrayList.add(((PackItem) it.next()).source);
        }
        return arrayList;
    }

    public long getLastUpdated() {
        return lastUpdated;
    }

    public LeagueRepository getClubsSource() {
        return clubs;
    }

    /**
     * Seeds one record per league in repository order. It then counts, by leagueId, the cards
     * whose type is not clubHeroesChemistry. Cards from leagues that are not seeded are ignored,
     * and leagues with no cards stay in the list with zero counts.
     */
    public List getChemistryStats() {
        Set ownedCardIds = getSquadCardIds();
        Map map = new LinkedHashMap();
        for (Club club : clubs.getLeagues()) {
            PackRecord packRecord = new PackRecord(club);
            map.put(club.id, packRecord);
        }
        for (Card card : cards.getAllCards()) {
            if (!card.cardType.clubHeroesChemistry()) {
                PackRecord packRecord2 = (PackRecord) map.get(card.leagueId);
                if (packRecord2 != null) {
                    if (ownedCardIds.contains(card.id)) {
                        packRecord2.first++;
                    }
                    packRecord2.second++;
                }
            }
        }
        return new ArrayList(map.values());
    }

    /**
     * One Card per distinct owned id, in collection order, however many slots hold it.
     */
    public List getSquadCards() {
        List arrayList = new ArrayList();
        Set ownedCardIds = getSquadCardIds();
        for (Card card : cards.getAllCards()) {
            if (ownedCardIds.contains(card.id)) {
                arrayList.add(card);
            }
        }
        return arrayList;
    }

    /**
     * Returns the stored opened-pack counter, which fillSquadWith raises after each stored fill.
     */
    public int getRemainingSlots() {
        return squadStorage.getOpenedPackCount();
    }

    public int getSlotCount() {
        return slotsByCard.size();
    }

    /**
     * A card whose position is outside the twelve codes gets its own entry. Entries with a total
     * of 0 are dropped, and the rest are sorted by code, so the seeded order does not survive.
     * count is owned and total is all cards.
     */
    public List getPositionStats(Activity activity) {
        Map linkedHashMap = new LinkedHashMap();
        Set ownedIds = getSquadCardIds();
        for (Object obj : getPositionPairs(activity)) {
            PackInfo posStats = new PackInfo();
            posStats.name = ((NamePair) obj).key;
            linkedHashMap.put(posStats.name, posStats);
        }
        for (Card card : cards.getAllCards()) {
            PackInfo posStats2 = (PackInfo) linkedHashMap.get(card.position);
            if (posStats2 == null) {
                posStats2 = new PackInfo();
                posStats2.name = card.position;
                linkedHashMap.put(posStats2.name, posStats2);
            }
            if (ownedIds.contains(card.id)) {
                posStats2.count++;
            }
            posStats2.total++;
        }
        List arrayList = new ArrayList();
        for (PackInfo item : (Collection<PackInfo>) linkedHashMap.values()) {
            if (item.total != 0) {
                arrayList.add(item);
            }
        }
        Collections.sort(arrayList, new Comparator<PackInfo>() {
            @Override
            public int compare(PackInfo lhs, PackInfo rhs) {
                return lhs.name.compareTo(rhs.name);
            }
        });
        return arrayList;
    }

    public ChemistryCalculator getChemistryCalc() {
        return chemistry;
    }

    /**
     * Null when no card is selected or the selected card's renraNex field is null.
     */
    public com.solvenix.smoqgames26.renraNex.RenraNexCard getRenraNex() {
        Card card = selectedCard;
        if (card != null) {
            com.solvenix.smoqgames26.renraNex.RenraNexCard renraNexCard = card.renraNex;
            if (renraNexCard != null) {
                return renraNexCard;
            }
        }
        return null;
    }

    /**
     * Groups cards by rating: first is the rating, second is owned and third is total. Sorted by
     * rating, highest first.
     */
    public List getStatsByClub() {
        Map hashMap = new HashMap();
        Set ownedIds = getSquadCardIds();
        for (Card card : cards.getAllCards()) {
            Counters counters = (Counters) hashMap.get(card.rating);
            if (counters == null) {
                counters = new Counters();
                counters.first = card.rating;
                hashMap.put(counters.first, counters);
            }
            if (ownedIds.contains(card.id)) {
                counters.second++;
            }
            counters.third++;
        }
        List arrayList = new ArrayList(hashMap.values());

        Collections.sort(arrayList, new Comparator<Counters>() {
            @Override
            public int compare(Counters lhs, Counters rhs) {
                return -ArrayUtils.compare(lhs.first, rhs.first);
            }
        });
        return arrayList;
    }

    /**
     * Sums getChemistry over every slot, accumulating in a long.
     */
    public long getTotalChemistry() {
        return sumChemistryOf(slotsByCard.values());
    }

    /**
     * Returns at most three entries with boost enabled, taking the first ones in sorted slot
     * order.
     */
    public List getFeaturedSlots() {
        CardGroup result = new CardGroup();
        List<PackOverrides> sources = new ArrayList();
        int count = 0;
        for (PackItem item : slotsByCard.values()) {
            PackOverrides inventoryEntry = item.source;
            if (!inventoryEntry.isBoostEnabled()) {
                continue;
            }
            sources.add(inventoryEntry);
            count++;
            if (count >= 3) {
                break;
            }
        }
        return sources;
    }

    /**
     * Keeps the first slot of each card id in sorted order and stops at nine distinct cards. The
     * card and entry are wrapped in new items, and count is the sum of their values.
     */
    public CardGroup getUniqueSlots() {
        CardGroup result = new CardGroup();
        Set uniqueCards = new HashSet();
        List<PackItem> slots = new ArrayList();
        int count = 0;
        for (PackItem item : slotsByCard.values()) {
            if (!uniqueCards.contains(item.card.id)) {
                uniqueCards.add(item.card.id);
                PackItem packItem2 = new PackItem();
                packItem2.card = item.card;
                packItem2.source = item.source;
                slots.add(packItem2);
                count++;
                if (count >= 9) {
                    break;
                }
            }
        }
        result.items = slots;
        result.count = sumRating(slots);
        return result;
    }

    /**
     * Distinct card ids across all slots, so several slots of one card count once; every
     * statistics method uses this set as its owned test.
     */
    public Set getSquadCardIds() {
        Set set = new HashSet(slotsByCard.size());
        for (PackItem item : slotsByCard.values()) {
            set.add(item.card.id);
        }
        return set;
    }

    /**
     * How many slots hold this card; slots put on sale count only with includeOnSale.
     */
    public int countCards(Card card, boolean includeOnSale) {
        int count = 0;
        for (PackItem item : slotsByCard.values()) {
            // isLocked is the flag that setSlotFlag also sends to the store as on-sale.
            if (item.card.id == card.id && (includeOnSale || !item.source.isLocked)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Only the card of each given entry is used: each becomes a fresh entry through
     * updateSlotDefault, and the map is re-sorted once after all of them.
     */
    public void addSlots(List<PackOverrides> list, boolean addNew) {
        for (PackOverrides item : list) {
            Card card = item.card;
            PackItem packItem = new PackItem();
            packItem.card = card;
            updateSlotDefault(packItem, addNew);
        }
        rebuildSlots();
    }

    public boolean isAvailable(int id) {
        return true;
    }

    /**
     * Looks up the card by id, adds it, re-sorts the map, and returns the new entry's count.
     */
    public int addCardById(int cardId, final boolean addNew) {
        Card item = cards.getCard(cardId);
        int i = addCardDefault(item, addNew).count;
        rebuildSlots();
        return i;
    }

    public boolean canSwap(int id, int swapId) {
        return teamBuilder.ownsEntry(id, swapId);
    }

    /**
     * Same as addCardById but takes the Card directly.
     */
    public int addCardSlot(Card card, final boolean addNew) {
        int i = addCardDefault(card, addNew).count;
        rebuildSlots();
        return i;
    }

    public boolean hasNoRenraNex() {
        return getRenraNex() == null;
    }

    /**
     * Adds each id's card, then re-sorts once at the end instead of once per card.
     */
    public void addCardIds(List<Integer> ids, final boolean addNew) {
        for (Integer id : ids) {
            Card card = cards.getCard(id);
            addCardDefault(card, addNew);
        }
        rebuildSlots();
    }

    public boolean hasClubMembers(int i) {
        return !teamBuilder.getItems(i, null).isEmpty();
    }

    /**
     * Sorts the given list in place and keeps it as items, so the caller's list is reordered too.
     */
    public CardGroup buildSquadResult(List list) {
        CardGroup squadResult = new CardGroup();
        squadResult.items = list;
        sortSlots(list);
        squadResult.count = sumRating(list);
        return squadResult;
    }

    /**
     * Building a new LinkedHashMap from the sorted values is how the iteration order is restored
     * after appends. Keys are re-read from each entry's count.
     */
    public void rebuildSlots() {
        List arrayList = new ArrayList(slotsByCard.values());
        sortSlots(arrayList);

        slotsByCard = new LinkedHashMap(arrayList.size());
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            PackItem item = (PackItem) it.next();
            slotsByCard.put(item.source.count, item);
        }
    }

    /**
     * Inserts a new entry for the badge into the store through insertItem. Unlike addCard, it puts
     * nothing into slotsByCard. The returned entry's amount is what updateSlot reports.
     */
    public InventoryEntry addHero(Badge hero) {
        markUpdated();
        PackItem packItem = slotForHero(hero, new HashSet());
        InventoryEntry inventoryEntry = new InventoryEntry();
        packItem.ads = inventoryEntry;
        inventoryEntry.item = hero;
        teamBuilder.insertItem(inventoryEntry);
        return packItem.ads;
    }

    /**
     * Adds each item's getValue against the chemistry calculator; an empty list sums to 0.
     */
    public int sumRating(List results) {
        int sum = 0;
        for (PackItem item : (List<PackItem>) results) {
            sum += item.getValue(chemistry);
        }
        return sum;
    }

    /**
     * Deletes the evolution for the stage first, so the check that follows sees what remains. If
     * the entry's card has no evolution left, boost is turned off, which also removes the entry
     * from getFeaturedSlots.
     */
    public void updateEvolutionStage(EvolutionDatabase progressStore, PackOverrides inventoryEntry, int stage) {
        progressStore.deleteEvolution(stage);
        if (!progressStore.hasCardEvolution(inventoryEntry.count)) {
            inventoryEntry.setBoostEnabled(false);
        }
    }

    public long sumChemistryOf(Collection<PackItem> collection) {
        long sum = 0;
        for (PackItem item : collection) {
            sum += getChemistry(item.card);
        }
        return sum;
    }

    /**
     * Removes the entry from the map and then from the store; an id that is not in the map leaves
     * the map unchanged, and deleteEntry still runs.
     */
    public void removeCard(int id) {
        markUpdated();
        slotsByCard.remove(id);
        teamBuilder.deleteEntry(id);
    }

    public boolean hasCard(int id) {
        return slotsByCard.containsKey(id);
    }

    /**
     * The entry's count is its key, so this removes exactly that entry.
     */
    public void removeSlot(PackOverrides inventoryEntry) {
        removeCard(inventoryEntry.count);
    }

    /**
     * Deletes the inventory item with this id and stamps lastUpdated; slotsByCard is not touched.
     */
    public void lockCard(int id) {
        markUpdated();
        teamBuilder.deleteItem(id);
    }

    /**
     * Deletes the badge entry's item by its amount value and returns the store's result.
     */
    public boolean lockHero(InventoryEntry inventoryEntry) {
        markUpdated();
        return teamBuilder.deleteItem(inventoryEntry.amount);
    }

    public void setSelectedCard(Card card) {
        selectedCard = card;
    }

    /**
     * Returns the key of the first slot holding the card. Returns null when none does; the boxed
     * return lets null mean absent.
     */
    public Integer findSlotId(int cardId) {
        for (PackItem packItem : slotsByCard.values()) {
            if (packItem.card.id == cardId) {
                return packItem.source.count;
            }
        }
        return null;
    }

    /**
     * Sets isNew in memory and sends the same value to the store as the favorite flag for the
     * entry's count; lastUpdated is not stamped.
     */
    public void setSlotEnabled(PackOverrides inventoryEntry, boolean z) {
        inventoryEntry.isNew = z;
        teamBuilder.setFavorite(inventoryEntry.count, z);
    }

    /**
     * Builds a fresh catalog, looks up the pack config by type, and asks CandidateFinder for
     * items. It passes the owned card ids and the club item ids, and uses the shared Random, so
     * repeated calls can differ.
     */
    public List getCandidates(String type) {
        PackConfig packConfig = PackCatalog.create().getPack(type);
        CandidateFinder packGenerator = new CandidateFinder(cards, heroes, packConfig, random);
        return packGenerator.createItems(getSquadCardIds(), getClubIds());
    }

    public void setHeroFlag(int id, boolean flag) {
        teamBuilder.setItemOnSale(id, flag);
    }

    /**
     * Same as fillSquadWith with no custom name.
     */
    public CardGroup fillSquad(PackConfig config, boolean updateStorage) {
        return fillSquadWith(config, updateStorage, null);
    }

    /**
     * Sets the flag on the entry and sends it to the store as the on-sale flag for the entry's
     * amount.
     */
    public void setHeroLocked(InventoryEntry inventoryEntry, boolean locked) {
        inventoryEntry.locked = locked;
        setHeroFlag(inventoryEntry.amount, locked);
    }

    /**
     * With updateStorage false, the candidates are only sorted and scored. Otherwise each
     * candidate is stored and the opened-pack count rises. The fill also replaces the best squad
     * when it has exactly nine items and scores above the cached rating. For example, with a
     * cached 80, nine items scoring 85 are saved, but eight items scoring 85 are not.
     */
    public CardGroup fillSquadWith(PackConfig config, boolean updateStorage, String customName) {
        List candidates = getCandidates(config.name);
        CardGroup result = buildSquadResult(candidates);
        if (updateStorage) {
            updateSlots(candidates, customName, true);
            // updateSlots never touches cachedResult, so this is still the previous best rating.
            int rating = getCachedRating();
            if (result.count > rating && result.items.size() == 9) {
                result.flag = true;
                cachedResult = result;
                List results = new ArrayList();
                for (PackItem item : (List<PackItem>) candidates) {
                    // The saved list is what loadSavedResult later passes to convertToSlots, so
                    // these values are read back as ids, with negatives meaning badges.
                    results.add(item.getSortOrder());
                }
                squadStorage.saveBestPacks(results);
            }
            squadStorage.incrementOpenedPacks();
        }
        return result;
    }

    /**
     * Sets isLocked and the store's on-sale flag for the entry; countCards then skips the entry
     * unless includeOnSale is true.
     */
    public void setSlotFlag(PackOverrides inventoryEntry, boolean locked) {
        inventoryEntry.isLocked = locked;
        teamBuilder.setEntryOnSale(inventoryEntry.count, locked);
    }

    /**
     * Like getCandidates, but passes null as the badge source and returns only the card of each
     * item.
     */
    public List getCandidateCards(String type) {
        PackConfig packConfig = PackCatalog.create().getPack(type);
        Set ownedCardIds = getSquadCardIds();
        Set clubIds = getClubIds();
        CandidateFinder packGenerator = new CandidateFinder(cards, null, packConfig, random);
        List candidateSlots = packGenerator.createItems(ownedCardIds, clubIds);
        // From here on this local list shadows the cards field.
        List cards = new ArrayList();
        for (PackItem item : (List<PackItem>) candidateSlots) {
            cards.add(item.card);
        }
        return cards;
    }

    public int getCardCount() {
        return cards.getCount();
    }

    /**
     * Returns new items carrying only card and pack, and re-sums the rating with the current
     * chemistry. With no cached squad, items is empty and count is 0.
     */
    public CardGroup getCachedSquad() {
        CardGroup squadResult = new CardGroup();
        List arrayList = new ArrayList();
        if (cachedResult != null) {
            for (PackItem item : cachedResult.items) {
                PackItem packItem = new PackItem();
                packItem.card = item.card;
                packItem.pack = item.pack;
                arrayList.add(packItem);
            }
        }
        squadResult.items = arrayList;
        squadResult.count = sumRating(squadResult.items);
        return squadResult;
    }

    /**
     * Returns 0 when no best squad exists, so the first nine-item fill with a positive score
     * becomes the best.
     */
    public int getCachedRating() {
        if (cachedResult != null) {
            return cachedResult.count;
        } else {
            return 0;
        }
    }

}
