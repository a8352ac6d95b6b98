package app.data;

import com.solvenix.smoqgames26.gamemodel.CardType;

import java.util.Map;

/**
 * Card prices from prices.json: a price per rating ("rank"). A card's quick-sell value is its price.
 */
public class ChemistryCalculator {

    private final Map<Integer, Integer> pricesByRating;

    public ChemistryCalculator(Map<Integer, Integer> pricesByRating) {
        this.pricesByRating = pricesByRating;
    }

    /**
     * Sort rank of a card type: bronze, silver and gold from 0 to 5, every special type 6.
     */
    public static int typeRank(CardType cardType) {
        switch (cardType) {
            case NONRARE_BRONZE:
                return 0;
            case RARE_BRONZE:
                return 1;
            case NONRARE_SILVER:
                return 2;
            case RARE_SILVER:
                return 3;
            case NONRARE_GOLD:
                return 4;
            case RARE_GOLD:
                return 5;
            default:
                return 6;
        }
    }

    /** The price listed for the card's rating, 0 when none is listed. */
    public int getPrice(Card card) {
        Integer price = pricesByRating.get(card.rating);
        return price == null ? 0 : price;
    }

    public int priceOf(Card card) {
        return card.price;
    }

    public int getCardValue(Card card) {
        return priceOf(card);
    }

    public int getChemistry(Card card) {
        return getCardValue(card);
    }
}
