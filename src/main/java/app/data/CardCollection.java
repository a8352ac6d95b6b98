package app.data;

import app.ui.Checksum;

import com.solvenix.smoqgames26.cards.FavouritesOption;
import com.solvenix.smoqgames26.gamemodel.CardType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The pool of all cards of the game by id. Cards given as SBC or objective rewards are event cards:
 * they are left out of packs and can't be traded.
 */
public class CardCollection implements CardIndex {

    private final List<Card> cards = new ArrayList<>();
    private final Map<Integer, Card> byId = new HashMap<>();
    private final Set<Integer> eventCardIds = new HashSet<>();
    private String caption;
    private List captionCards;
    private Set totwIntervals = new HashSet();

    public CardCollection(List<Card> cards, Set sbcRewardIds, Set objectiveRewardIds) {
        if (sbcRewardIds != null) {
            eventCardIds.addAll(sbcRewardIds);
        }
        if (objectiveRewardIds != null) {
            eventCardIds.addAll(objectiveRewardIds);
        }
        addCards(cards);
    }

    /** A card with an id already present replaces the old one. */
    public void addCards(List cards) {
        for (Card card : (List<Card>) cards) {
            Card old = byId.put(card.id, card);
            if (old != null) {
                this.cards.remove(old);
            }
            this.cards.add(card);
        }
    }

    public Card getCard(Integer id) {
        return id == null ? null : byId.get(id);
    }

    public Card getCard(int id) {
        return byId.get(id);
    }

    public Card findCard(Integer id) {
        return getCard(id);
    }

    public Card findCard(int id) {
        return getCard(id);
    }

    public Card findById(Integer id) {
        return getCard(id);
    }

    public Card findById(int id) {
        return getCard(id);
    }

    public Card get(int id) {
        return getCard(id);
    }

    public Card getCardById(int id) {
        return getCard(id);
    }

    public Card getById(int id) {
        return getCard(id);
    }

    public Card findPlayer(Integer id) {
        return getCard(id);
    }

    public List<Card> getAllCards() {
        return cards;
    }

    public List<Card> getCards() {
        return cards;
    }

    public List<Card> getAll() {
        return cards;
    }

    public List<Card> getAllPlayers() {
        return cards;
    }

    public List<Card> getPlayers() {
        return cards;
    }

    /** Rows of the latest-cards page: the caption's title row, then its cards three a row. */
    public List getCardRows() {
        if (caption == null) {
            return new ArrayList<>();
        }
        return new cardgrid.CardRows(caption, captionCards).buildRows(this);
    }

    /** Cards packs may hold: all but event cards. */
    public List<Card> getPackCards() {
        List<Card> result = new ArrayList<>();
        for (Card card : cards) {
            if (!eventCardIds.contains(card.id)) {
                result.add(card);
            }
        }
        return result;
    }

    public List<Card> getIncludedCards() {
        return getPackCards();
    }

    public Set<Integer> getEventCardIds() {
        return eventCardIds;
    }

    public Set<Integer> getBlockedIds() {
        return eventCardIds;
    }

    /** The in-form card ids an update delivered (setTotwIntervals); packs may swap cards for them. */
    public Set<Integer> getOwnedIds() {
        return totwIntervals;
    }

    public Set<Integer> getClubIds() {
        Set<Integer> ids = new HashSet<>();
        for (Card card : cards) {
            ids.add(card.clubId);
        }
        return ids;
    }

    public int getCount() {
        return cards.size();
    }

    public long size() {
        return cards.size();
    }

    /**
     * The three best pack cards whose ids are not in excludedIds, best first; null fills missing
     * places.
     */
    public List<Card> getTopCards(ArrayList<Integer> excludedIds) {
        List<Card> sorted = new ArrayList<>(getPackCards());
        Collections.sort(sorted, new Comparator<Card>() {
            @Override
            public int compare(Card a, Card b) {
                return Integer.compare(b.rating, a.rating);
            }
        });
        List<Card> top = new ArrayList<>();
        for (Card card : sorted) {
            if (top.size() == 3) {
                break;
            }
            if (!excludedIds.contains(card.id)) {
                top.add(card);
            }
        }
        while (top.size() < 3) {
            top.add(null);
        }
        return top;
    }

    /**
     * The market search: cards matching every given filter, in pool order. A null filter places
     * no restriction; clubId is matched against the card's league and groupId against its badge,
     * as FilterCriteria does. The pool keeps no favourite marks, so favourites restricts nothing.
     * Ids in excludedIds are left out.
     */
    public List<Card> findCards(String text, Integer nationId, Integer ovr, CardType cardType, Integer clubId,
                                Integer groupId, FavouritesOption favourites, String name, Set excludedIds) {
        String search = text == null ? null : Checksum.normalize(text);
        List<Card> result = new ArrayList<>();
        for (Card card : cards) {
            if (search != null && card.searchText == null) {
                card.searchText = Checksum.normalize(card.getDisplayName(true).toLowerCase());
            }
            if ((search == null || card.searchText.contains(search))
                    && (nationId == null || card.nationId == nationId)
                    && (ovr == null || card.ovr == ovr)
                    && (cardType == null || card.cardType == cardType)
                    && (clubId == null || card.leagueId == clubId)
                    && (groupId == null || card.badgeId == groupId)
                    && (name == null || name.equals(card.name)
                        || (card.alternativeNames != null && card.alternativeNames.contains(name)))
                    && !excludedIds.contains(card.id)) {
                result.add(card);
            }
        }
        return result;
    }

    public void setCaption(String caption, List cards) {
        this.caption = caption;
        this.captionCards = cards;
    }

    public void setTotwIntervals(Set intervals) {
        this.totwIntervals = intervals;
    }
}
