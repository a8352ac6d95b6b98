/*
 * Extends Pack with one pack's full definition: its size and the filters and count maps that
 * PackBuilder fills, its price, and the card slots it can yield. The slots are indexed two ways
 * for lookup.
 */
package app.cards;

import com.solvenix.smoqgames26.cards.GenderOption;
import com.solvenix.smoqgames26.gamemodel.CardType;

import app.data.Pack;
import packs.PackType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PackConfig extends Pack {

    public String name;
    public int cardCount;
    public PickType packType;
    private List<CardSlot> cards;
    public List<CardFilter2> filters;
    public Map<CardFilter2, Integer> countByFilter;
    public float chance;
    public CardFilter badgeType;
    public float weight;
    public CardFilter2 filter;
    public Map<CardFilter, Integer> countByBadge;
    private Map<Integer, CardSlot> cardsByPrimaryKey;
    private Map<CardType, CardSlot> cardsBySecondaryKey;
    public CardFilter2 pickFilter;
    /**
     * The price is stored shifted by this offset: setPrice(150) stores 249 and getPrice returns
     * 150, while before any setPrice call getPrice returns -99.
     */
    private int priceOffset = 99;
    private int storedPrice;
    public String code;
    public ProgressValue tier;
    public boolean promo;
    public boolean special;
    public boolean limited;
    public int level;
    public int order;
    public PackType rewardSet;
    public int minValue;
    public int maxValue;
    public GenderOption gender;
    public boolean adsPack;
    public boolean instaPack;

    public List<CardSlot> getCards() {
        return this.cards;
    }

    public int getPrice() {
        return this.storedPrice - this.priceOffset;
    }

    public boolean isAdsPack() {
        return this.adsPack;
    }

    public boolean isInstaPack() {
        return this.instaPack;
    }

    public void setCardValue(int i, int newValue) {
        // Looks only in the id index, so an unknown id or a slot that has a card type yields null,
        // and the call then throws NullPointerException.
        CardSlot cardSlot = this.cardsByPrimaryKey.get(Integer.valueOf(i));
        cardSlot.setRating(newValue);
    }

    public void setCards(List<CardSlot> cards) {
        this.cards = cards;
        this.cardsByPrimaryKey = new HashMap();
        this.cardsBySecondaryKey = new HashMap();
        // Slots without a type are indexed by id and the rest by card type; if two slots share a
        // key, only the later one stays indexed, though both remain in the list.
        for (CardSlot fillCard : cards) {
            if (fillCard.isTypeMissing()) {
                this.cardsByPrimaryKey.put(fillCard.getId(), fillCard);
            } else {
                this.cardsBySecondaryKey.put(fillCard.getCardType(), fillCard);
            }
        }
    }

    public void setPrice(int price) {
        this.storedPrice = price + this.priceOffset;
    }

    @Override
    public int hashCode() {
        // Hashes a string built from name, code, minValue, cardCount and weight rounded to
        // thousandths, so a weight of 0.1234 contributes 123; the other fields do not affect the
        // hash.
        return (this.name + " " + this.code + " " + this.minValue + " " + this.cardCount + " " + Math.round(this.weight * 1000.0f)).hashCode();
    }
}
