/*
 * Draws a seeded, randomised set of candidate cards for a team layout. The constructor indexes
 * eligible cards by position, then by rating. The seed starts one SeededRandom that every draw
 * shares, so the order of draws matters. generate fills a five-card bench tied to teamInfo item
 * indices, plus five candidates for each of 23 slots. pickPlayer keeps every card id and name
 * unique across all draws of the instance. The getters only read what generate stored, except
 * getManager, which re-derives five managers from the seed on each call.
 */
package app.squad3;

import app.data.Card;
import app.data.CardGroup;
import app.data.CardRepository;
import app.data.Summary;
import app.ui.SeededRandom;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RandomLineup implements Lineup {
    private List players = new ArrayList();
    private List playerIds = new ArrayList();
    /**
     * There are 23 slots. Slots 0–10 follow the teamInfo items, 11 is always GK, and 12–22 draw
     * from the positions.
     */
    private List[] positionPlayers = new ArrayList[23];
    /**
     * Ids and names already handed out. These sets are never cleared, so they also carry over
     * between repeated generate calls.
     */
    private Set usedIds = new HashSet();
    private Set usedNames = new HashSet();
    /**
     * Maps position label to rating to a list of cards. It is filled once in the constructor and,
     * despite its name, is keyed by position.
     */
    private Map playersByName = new HashMap();
    private CardRepository cardSource;
    private int rating;
    private CardGroup teamInfo;
    private SeededRandom random;

    public RandomLineup(int rating, List teamCards, CardGroup teamInfo, CardRepository cardSource) {
        this.cardSource = cardSource;

        this.rating = rating;
        this.teamInfo = teamInfo;
        this.random = new SeededRandom(rating);

        for (Card teamCard : (List<Card>) teamCards) {
            // Only cards rated above 72 are indexed, and cards with league id 40 are included only
            // when they are legends.
            if (teamCard.rating > 72) {
                if (teamCard.league.getId() != 40 || teamCard.cardType.isLegend()) {
                    Map map = (Map) this.playersByName.get(teamCard.position);
                    if (map == null) {
                        map = new HashMap();
                        this.playersByName.put(teamCard.position, map);
                    }
                    List list = (List) map.get(teamCard.rating);
                    if (list == null) {
                        list = new ArrayList();
                        map.put(teamCard.rating, list);
                    }
                    list.add(teamCard);
                }
            }
        }
    }

    /**
     * Makes five picks at one position. Each pick allows legends only when nextInt(30) returns 0,
     * and separately allows heroes only when a second nextInt(30) returns 0.
     */
    private List pickRandomPlayers(int minRating, int maxRating, String position) {
        List result = new ArrayList();
        int i;
        for (i = 0; i < 5; ++i) {
            boolean allowLegends = this.random.nextInt(30) == 0;
            boolean allowHeroes = this.random.nextInt(30) == 0;
            result.add(this.pickPlayer(minRating, maxRating, position, allowLegends, allowHeroes));
        }
        return result;
    }

    /**
     * Like pickRandomPlayers, but each of the five picks first draws its own position from the
     * list.
     */
    private List pickPlayersFromList(int minRating, int maxRating, List positions) {
        List result = new ArrayList();
        int i;
        for (i = 0; i < 5; ++i) {
            boolean allowLegends = this.random.nextInt(30) == 0;
            boolean allowHeroes = this.random.nextInt(30) == 0;
            result.add(this.pickPlayer(minRating, maxRating, (String) positions.get(this.random.nextInt(positions.size())), allowLegends, allowHeroes));
        }

        return result;
    }

    private Card pickPlayer(int minRating, int maxRating, String position, boolean allowLegends, boolean allowHeroes) {
        Card card;
        // Retries until a card exists at the drawn rating and both its id and its name are unused.
        // attempts counts every try, including those rejected for reuse.
        int attempts = 0;
        do {
            // after 200 attempts any rating for the position is accepted
            if (attempts > 200) {
                card = this.findAnyPlayer(position);
            } else {
                // One draw in nine (nextInt(9) == 0) aims above the range. For example, with 89
                // and 93 the rating is 94 + nextInt(5) on that branch, and 89 + nextInt(5)
                // otherwise.
                int cardRating = this.random.nextInt(9) == 0 ? maxRating + 1 + this.random.nextInt(5) : this.random.nextInt(maxRating - minRating + 1) + minRating;
                card = this.findPlayer(cardRating, position, allowLegends, allowHeroes);
            }
            ++attempts;
        }
        while (card == null || this.usedIds.contains(card.id) || this.usedNames.contains(card.name));

        // Records the accepted card, so no later pick in this lineup returns the same id or a card
        // with the same name.
        this.usedIds.add(card.id);
        this.usedNames.add(card.name);
        return card;
    }

    private List filterPositionA(List names) {
        List newList = new ArrayList();
        for (String name : (List<String>) names) {
            if (Squad.isDefender(name)) {
                newList.add(name);
            }
        }
        return newList;
    }

    private List filterPositionB(List names) {
        List newList = new ArrayList();
        for (String name : (List<String>) names) {
            if (Squad.isStriker(name)) {
                newList.add(name);
            }
        }
        return newList;
    }

    private List filterPositionC(List names) {
        List newList = new ArrayList();
        for (String name : (List<String>) names) {
            if (Squad.isMidfielder(name)) {
                newList.add(name);
            }
        }
        return newList;
    }

    /**
     * Matches the exact rating only and tries no nearby ratings. A miss returns null, and
     * pickPlayer then draws a new rating.
     */
    private Card findPlayer(int rating, String name, boolean allowLegends, boolean allowHeroes) {
        List matches = new ArrayList();
        Map ratingsMap = (Map) playersByName.get(name);
        if (ratingsMap != null) {
            List cards = (List) ratingsMap.get(rating);
            if (cards != null) {
                for (Card c : (List<Card>) cards) {
                    if (allowLegends || !c.cardType.isLegend()) {
                        if (allowHeroes || !c.cardType.clubHeroesChemistry()) {
                            matches.add(c);
                        }
                    }
                }
            }
        }
        if (matches.isEmpty()) {
            return null;
        }
        return (Card) matches.get(random.nextInt(matches.size()));
    }

    /**
     * Ignores rating and the legend and hero filters, pooling every indexed card at the position.
     * pickPlayer still rejects ids and names already used.
     */
    private Card findAnyPlayer(String name) {
        List allCards = new ArrayList();
        Map ratingsMap = (Map) playersByName.get(name);
        for (List cards : (Collection<List>) ratingsMap.values()) {
            allCards.addAll(cards);
        }
        return (Card) allCards.get(random.nextInt(allCards.size()));
    }

    @Override
    public void generate() {
        playerIds = new ArrayList();
        players = new ArrayList();

        int i = 0;
        // Bench phase. Each of five picks chooses an item index via nextInt(11) and draws a card
        // in the 86–99 range at that item's label, with legends and heroes allowed. The index goes
        // to playerIds, so getPlayerId(k) pairs with getBench().get(k). Indices may repeat; cards
        // cannot.
        for (i = 0; i < 5; i++) {
            int circle = random.nextInt(11);
            Card player = pickPlayer(86, 99, ((Summary) teamInfo.items.get(circle)).label, true, true);
            players.add(player);
            playerIds.add(circle);
        }

        for (i = 0; i < positionPlayers.length; i++) {
            // This local list shadows the field, so the store below goes through this.
            List positionPlayers;

            // Slots 0–10 draw g from 20 values and slots 11–22 from 23. The extra values 20–22
            // only reach the final branch, 85–90.
            int g = random.nextInt(i > 10 ? 23 : 20);
            // h is passed as the minimum rating and l as the maximum. Under 4 keeps 89–93; 4–8
            // gives 92–97; 9–11 gives 86–90; 12–13 gives 85–89; 14–16 gives 86–93; 17–19 gives
            // 94–99; the rest give 85–90. For example, g = 10 draws five cards between 86 and 90.
            int l = 93;
            int h = 89;
            if (g < 4) {
                // default rating range
            } else if (g < 9) {
                l = 97;
                h = 92;
            } else if (g < 12) {
                l = 90;
                h = 86;
            } else if (g < 14) {
                l = 89;
                h = 85;
            } else if (g < 17) {
                h = 86;
            } else if (g < 20) {
                l = 99;
                h = 94;
            } else {
                l = 90;
                h = 85;
            }
            // Slots 12–13 draw defenders from the positions, 14–15 midfielders, 16–17 strikers, and
            // 18–22 any of the positions.
            if (i <= 11) {
                positionPlayers = pickRandomPlayers(h, l, (i == 11) ? "GK" : ((Summary) teamInfo.items.get(i)).label);
            } else if (i == 12 || i == 13) {
                positionPlayers = pickPlayersFromList(h, l, filterPositionA(teamInfo.positions));
            } else if (i == 14 || i == 15) {
                positionPlayers = pickPlayersFromList(h, l, filterPositionC(teamInfo.positions));
            } else if (i == 16 || i == 17) {
                positionPlayers = pickPlayersFromList(h, l, filterPositionB(teamInfo.positions));
            } else {
                positionPlayers = pickPlayersFromList(h, l, teamInfo.positions);
            }
            this.positionPlayers[i] = positionPlayers;

        }


    }

    @Override
    public List getPositionPlayers(int position) {
        // Gives null for a slot before generate runs; valid slots are 0–22.
        return positionPlayers[position];
    }

    @Override
    public int getPlayerId(int index) {
        // The index is the bench position 0–4, and the value is the teamInfo.items index the card
        // was drawn for.
        return (Integer) this.playerIds.get(index);
    }

    @Override
    public List getBench() {
        // Returns the internal list itself. generate replaces it with a new list rather than
        // clearing it.
        return this.players;
    }

    @Override
    public ManagerCards.ManagerCard getManager(int index) {
        // Uses a fresh generator seeded with the lineup seed, separate from this.random. Every
        // call therefore repeats the same pick of five managers and leaves the lineup's own draws
        // untouched. index must be 0–4.
        SeededRandom managerRandom = new SeededRandom(rating);
        List managers = ManagerCards.pickRandomManagers(managerRandom);
        return (ManagerCards.ManagerCard) managers.get(index);
    }
}
