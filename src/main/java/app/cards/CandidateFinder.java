/*
 * Generates the contents of one pack from a PackConfig and returns them as sorted slot objects.
 * The constructor calls indexCards, which builds per-filter rare and common card lists, a top-card
 * list, a pickFilter list and badge lists per badge filter. generateContents draws from those
 * lists while two RequirementCounter instances track what each key still owes. createItems runs
 * generateContents, swaps replaceable cards for owned ones, may force one unowned card, and turns
 * everything into slots through SquadManager.
 */
package app.cards;

import app.core.CardComparator;
import app.data.Badge;
import app.data.Card;
import app.data.CardCollection;
import app.data.ClubRepository;
import app.ui.ArrayUtils;
import app.ui.RequirementCounter;

import com.solvenix.smoqgames26.cards.GenderOption;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class CandidateFinder {

    /**
     * Arrays.asList gives a fixed-size list backed by the array, so add or remove on IDS throws
     * UnsupportedOperationException.
     */
    public static List IDS = Arrays.asList(new Integer[]{69476754, 358192943, 1590248914, -897036110, 1697747463,
            -789241318, 835260079, 1447248252, 796533330, 1337891631, -1469493710, 704093289, -1907460477, 535132498,
            -55963058, 613655948, -1753087502, -221892974, 1823700813, -1238990325, -6714167, 1225561991, -945463656,
            1281567409, 591424655, -659011752, -1228312217, -1444763519, -1054134757, -1503847534, 76215559, 1577923016,
            -1215336823, -1993780480, 286370634, 1788078091, -1005181748, 496525709, 1998233166, -255838473, 1634315961,
            -1869767137, 1065775711, -171225377, -1042034894, 115275127, -2076024124, -1811850892, -1426942893,
            -1654159890, -1244068811, 2103290812, 1947778468, 1722147462, -1464309806, 1766347755, 2034498508,
            -1226010316, 111566929, -799660032, -1396906580, -319988980, -1563163214, 1754842560, 130684818, 1149877252,
            2014881490, -1544077422, -1136097156, 1404106320, -1033073488, 1534702988, 50557564, 1286986348, 405083960,
            -292374164, 241067178, 1720799053, 394787025, -1462261789, -824045169, 532106665, 1190028755, 356558923,
            -748776429, 1636209747, -967499321, -1288545529, 1855974874, -1167978471, 93045827, 1137650979, -2112711165,
            -1068106013, -23500861});

    private final CardCollection cardSource;
    private final PackConfig config;
    private final Random random;
    private final ClubRepository catalog;

    /**
     * A pack card that passes the gender check and every config.filters entry is added under each
     * countByFilter key it matches: here when its cardType is rare, in commonCardsByKey otherwise.
     * One card can therefore appear under several keys.
     */
    private Map<CardFilter2, List<Card>> rareCardsByKey = new HashMap<>();
    private Map<CardFilter2, List<Card>> commonCardsByKey = new HashMap<>();
    /**
     * Catalog badges keyed by each countByBadge filter and, when chance is positive, by badgeType;
     * a filter matching no badge gets no entry.
     */
    private Map<CardFilter, List<Badge>> cardsByFilter = new HashMap<>();
    /**
     * Filled only when maxValue is positive, with pack cards rated at least minValue that are not
     * excluded.
     */
    private List<Card> topCards = new ArrayList<>();
    /**
     * Cards matching pickFilter, taken from all cards without the gender or config.filters checks.
     */
    private List<Card> leagueCards = new ArrayList<>();

    public CandidateFinder(CardCollection cardSource, ClubRepository catalog,
                           PackConfig config, Random random) {
        this.cardSource = cardSource;
        this.config = config;
        this.random = random;
        this.catalog = catalog;
        // Every draw reads the maps built here, and they are built only once, so later changes to
        // cardSource or config are not reflected.
        indexCards();
    }

    // Swaps replaceable cards for a random owned card of the same group
    private List applyRareReplacement(List<Card> cards) {
        // The owned-by-groupKey map is rebuilt on each call, skipping ids that getCard cannot
        // resolve. A replaceable card whose group has no owned member is kept, and the random pick
        // may return the same card; output order and size match the input.
        List<Card> result = new ArrayList<>();

        Set<Integer> ownedIds = cardSource.getOwnedIds();
        Map<String, List<Card>> cardsByKey = new HashMap<>();

        for (Integer id : ownedIds) {
            Card card = cardSource.getCard(id);
            if (card != null) {
                List<Card> list = cardsByKey.get(card.groupKey);
                if (list == null) {
                    list = new ArrayList<>();
                    cardsByKey.put(card.groupKey, list);
                }
                list.add(card);
            }
        }

        for (Card card : cards) {
            if (card.isReplaceable() && cardsByKey.containsKey(card.groupKey)) {
                List<Card> resultCards = cardsByKey.get(card.groupKey);
                card = (Card) pickRandom(resultCards, random);
            }
            result.add(card);
        }

        return result;
    }

    private boolean matchesAllFilters(Card card) {
        for (CardFilter2 filter : config.filters) {
            if (!filter.matches(cardSource, card)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Consumes from specialBadge, then specialQuality, then specialTrait, using the first with a
     * positive remaining count. Only when all three are exhausted does it fall back to randomKey,
     * so the extra filter, badge and top-card slots are taken from the special keys first.
     */
    private void takeNextSlot(RequirementCounter counter) {
        CardFilter2 key = CardFilter2.specialBadge;
        if (counter.getRemaining(key) <= 0) {
            key = CardFilter2.specialQuality;
            if (counter.getRemaining(key) <= 0) {
                key = CardFilter2.specialTrait;
                if (counter.getRemaining(key) <= 0) {
                    key = (CardFilter2) counter.randomKey(random);
                }
            }
        }
        counter.consume(key);
    }

    /**
     * Scans every card of cardSource, not just pack cards, and returns null when all of them are
     * owned.
     */
    private Card pickRandomUnowned(Set<Integer> ownedIds) {
        List<Card> available = new ArrayList<>();
        for (Card card : cardSource.getAllCards()) {
            if (!ownedIds.contains(card.id)) {
                available.add(card);
            }
        }
        return available.isEmpty() ? null
                : (Card) ArrayUtils.randomItem(available, random);
    }

    /**
     * Rejection sampling: a uniformly drawn card is kept only if it is not in exclude and
     * random.nextInt(1000) + 1 is at most its threshold; otherwise it draws again.
     */
    public static Card pickWeighted(List<Card> keys, List<Card> exclude,
                                     Random random) {
        if (keys == null || keys.isEmpty()) {
            throw new RuntimeException("Pusta lista przy losowaniu");
        }

        Card result;
        int threshold;
        do {
            result = (Card) pickRandom(keys, random);

            // Higher-rated cards are accepted less often (threshold out of 1000)
            int rating = result.rating;
            // Example: a card rated 91 gets threshold 16 and survives about 16 of 1000 draws, and
            // one rated 97 only 2. A card rated 80 or below is accepted at once unless excluded.
            if (rating > 96) {
                threshold = 2;
            } else if (rating > 95) {
                threshold = 4;
            } else if (rating > 90) {
                threshold = 16;
            } else if (rating > 87) {
                threshold = 50;
            } else if (rating > 85) {
                threshold = 80;
            } else if (rating > 82) {
                threshold = 150;
            } else if (rating > 81) {
                threshold = 300;
            } else if (rating > 80) {
                threshold = 600;
            } else {
                threshold = 1000;
            }

            if (threshold == 0) {
                threshold = 1;
            }
        } while (exclude.contains(result)
                || random.nextInt(1000) + 1 > threshold);

        return result;
    }

    /**
     * Uniform draw that only skips excluded cards, with no rating weighting; used for league cards
     * when promo is set.
     */
    public static Card pickUnique(List<Card> keys, List<Card> exclude,
                                   Random random) {
        if (keys == null || keys.isEmpty()) {
            throw new RuntimeException("Pusta lista przy losowaniu");
        }

        Card result;
        do {
            result = (Card) pickRandom(keys, random);
        } while (exclude.contains(result));

        return result;
    }

    /**
     * Keeps a pack from holding the same badge twice; it has no empty check of its own, so an
     * empty list fails inside pickRandom.
     */
    private Badge pickUniqueGroup(List<Badge> keys, List<Badge> exclude,
                                  Random random) {
        Badge result;
        do {
            result = (Badge) pickRandom(keys, random);
        } while (exclude.contains(result));
        return result;
    }

    private boolean allOwned(Set<Integer> ownedIds, List<Card> cards) {
        boolean allOwned = true;
        for (Card card : cards) {
            if (!ownedIds.contains(card.id)) {
                allOwned = false;
            }
        }
        return allOwned;
    }

    /**
     * Badge grouping runs only when countByBadge is non-empty or chance is positive, and league
     * cards only when pickFilter is set. The pack-card pass always runs.
     */
    private void indexCards() {
        // Groups are indexed under countByBadge keys and under the chance badge type.
        if (config.countByBadge.size() > 0 || config.chance > 0.0F) {
            // The HashSet is a copy, so adding badgeType leaves config.countByBadge unchanged; a
            // badge matching several filters is listed under each.
            Set<CardFilter> badgeFilters = new HashSet<>(config.countByBadge.keySet());
            if (config.chance > 0.0F && config.badgeType != null) {
                badgeFilters.add(config.badgeType);
            }
            for (Badge group : catalog.getBadges()) {
                for (CardFilter filter : badgeFilters) {
                    if (filter.matches(catalog, group)) {
                        List<Badge> list = cardsByFilter.get(filter);
                        if (list == null) {
                            list = new ArrayList<>();
                            cardsByFilter.put(filter, list);
                        }
                        list.add(group);
                    }
                }
            }
        }

        if (config.pickFilter != null) {
            for (Card card : cardSource.getAllCards()) {
                if (config.pickFilter.matches(cardSource, card)) {
                    leagueCards.add(card);
                }
            }
        }

        int topRating = config.minValue;
        for (Card card : cardSource.getPackCards()) {
            if (config.gender != GenderOption.BOTH_GENDERS
                    && !((card.male && config.gender == GenderOption.ONLY_MEN)
                        || (!card.male && config.gender == GenderOption.ONLY_WOMEN))) {
                continue;
            }

            if (!matchesAllFilters(card)) {
                continue;
            }

            for (CardFilter2 filter : config.countByFilter.keySet()) {
                if (!filter.matches(cardSource, card)) {
                    continue;
                }

                List<Card> list;
                if (card.cardType.isRare()) {
                    list = rareCardsByKey.get(filter);
                    if (list == null) {
                        list = new ArrayList<>();
                        rareCardsByKey.put(filter, list);
                    }
                } else {
                    list = commonCardsByKey.get(filter);
                    if (list == null) {
                        list = new ArrayList<>();
                        commonCardsByKey.put(filter, list);
                    }
                }
                list.add(card);
            }

            // A card can be in topCards and in the filter lists at once; passing the pack's cards
            // as exclude keeps it from being drawn twice.
            if (config.maxValue > 0 && card.rating >= topRating && !card.excluded) {
                topCards.add(card);
            }
        }
    }

    /**
     * An empty list makes Random.nextInt throw IllegalArgumentException.
     */
    public static Object pickRandom(List keys, Random random) {
        return keys.get(random.nextInt(keys.size()));
    }

    /**
     * Replacement runs before the all-owned check, so the check sees the cards actually given.
     * Cards are added before badges, and CardComparator then sets the final order.
     */
    public List createItems(Set<Integer> ownedCards, Set<Integer> ownedBadges) {
        List result = new ArrayList();

        CardsAndClubs contents = generateContents();
        contents.cards = applyRareReplacement(contents.cards);

        // With special set, a pack made only of owned cards gets its second card replaced by a
        // random unowned card, when one exists.
        if (config.special && allOwned(ownedCards, contents.cards)) {
            contents.cards = new ArrayList(contents.cards);
            Card replacement = pickRandomUnowned(ownedCards);
            if (replacement != null) {
                contents.cards.set(1, replacement);
            }
        }

        for (Card card : contents.cards) {
            result.add(SquadManager.slotForCard(card, ownedCards));
        }

        for (Badge group : contents.badges) {
            result.add(SquadManager.slotForHero(group, ownedBadges));
        }

        Collections.sort(result, new CardComparator());

        return result;
    }

    /**
     * Runs in a fixed order: optional extra filter and badge slots, top cards, the pickFilter
     * card, filters lacking common cards, remaining rare slots, common slots sized from what is
     * left, and then badges.
     */
    public CardsAndClubs generateContents() {
        CardsAndClubs result = new CardsAndClubs();

        List cards = new ArrayList();
        List badges = new ArrayList();

        int rareLeft = config.order;
        RequirementCounter badgeCounter = new RequirementCounter(config.countByBadge);
        RequirementCounter filterCounter = new RequirementCounter(config.countByFilter);

        // nextFloat lies in [0, 1), so a weight of 0 never adds config.filter and a weight of 1
        // always does; the chance check below behaves the same way.
        if (random.nextFloat() < config.weight) {
            takeNextSlot(filterCounter);
            filterCounter.add(config.filter);
        }

        // The badgeType goes to badgeCounter, which raises the later badge count and lowers
        // commonSlots.
        if (random.nextFloat() < config.chance) {
            takeNextSlot(filterCounter);
            badgeCounter.add(config.badgeType);
        }

        // Top cards
        int count = 0;
        // Each top card also consumes a filterCounter slot and counts against rareLeft if it is
        // rare.
        while (count < config.maxValue) {
            Card card = pickWeighted(topCards, cards, random);
            if (card.cardType.isRare() && rareLeft > 0) {
                rareLeft--;
            }
            takeNextSlot(filterCounter);
            cards.add(card);
            count++;
        }

        // Holds the filters with no common cards indexed, whose slots can only be filled from
        // rareCardsByKey.
        Set<CardFilter2> commonFilters = new HashSet<>();
        for (CardFilter2 filter : config.countByFilter.keySet()) {
            if (!commonCardsByKey.containsKey(filter)) {
                commonFilters.add(filter);
            }
        }

        // Pick filter (league cards)
        if (config.pickFilter != null) {
            Card card = config.promo
                    ? pickUnique(leagueCards, cards, random)
                    : pickWeighted(leagueCards, cards, random);
            cards.add(card);
        }

        // Rare filtered cards
        for (CardFilter2 filter : commonFilters) {
            // All remaining slots of such a filter are filled with rare cards now, and rareLeft
            // may go negative, leaving the next loop empty.
            int required = filterCounter.getRemaining(filter);
            for (int i = 0; i < required; i++) {
                cards.add(pickWeighted(rareCardsByKey.get(filter), cards, random));
                filterCounter.consume(filter);
            }
            rareLeft -= required;
        }

        // Fill remaining rare slots
        for (int i = 0; i < rareLeft; i++) {
            CardFilter2 filter = (CardFilter2) filterCounter.randomKey(random);
            cards.add(pickWeighted(rareCardsByKey.get(filter), cards, random));
            filterCounter.consume(filter);
        }

        // Fill common slots
        int commonSlots = config.cardCount - badgeCounter.getTotal() - cards.size();
        // Example: cardCount 10, a badge total of 2 and six cards so far give 2 common cards; a
        // negative result adds none.
        for (int i = 0; i < commonSlots; i++) {
            CardFilter2 filter = (CardFilter2) filterCounter.randomKey(random);
            cards.add(pickWeighted(commonCardsByKey.get(filter), cards, random));
            filterCounter.consume(filter);
        }

        // Pick badges
        int badgeCount = badgeCounter.getTotal();
        for (int i = 0; i < badgeCount; i++) {
            CardFilter filter = (CardFilter) badgeCounter.randomKey(random);
            badges.add(pickUniqueGroup(cardsByFilter.get(filter), badges, random));
            badgeCounter.consume(filter);
        }

        result.badges = badges;
        result.cards = cards;

        return result;
    }
}
