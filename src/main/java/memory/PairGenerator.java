/*
 * Chooses pairs of related cards for the memory grid. Eligible cards are filtered and sorted, then
 * each pair starts from a random card and the partner findPartner returns. Both cards, plus every
 * card similar to either, leave the pool so that later pairs stay distinct. findPartner,
 * removePairs and the two likeness tests all work on that one shrinking list.
 */
package memory;

import com.solvenix.smoqgames26.gamemodel.CardType;

import app.core.PlayerComparator;
import app.data.Card;
import app.data.CardCollection;
import app.ui.ArrayUtils;
import app.ui.CreditsReward;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class PairGenerator {

    public List generatePairs(CardCollection cardCollection, Random random, int amount) {
        List pairs = new ArrayList();

        List filtered = new ArrayList();

        for(Card card: cardCollection.getCards()) {
            // Keeps only cards rated above 82 whose type is not ancient, legend, PRO or
            // club-heroes chemistry.
            if(card.type.isAncient() || card.rating <= 82 || card.type.isLegend() || card.type == CardType.PRO || card.type.clubHeroesChemistry()) {
                continue;
            }

            filtered.add(card);
        }
        // Sorting fixes the order in which findPartner scans, so it returns the first qualifying
        // card in comparator order.
        Collections.sort(filtered, new PlayerComparator());

        System.out.println(filtered);
        // Builds amount*amount/2 pairs, e.g. 8 pairs for an amount of 4.
        for(int i = 0; i < amount * amount / 2; i++) {
            Card card = null;
            Card pairCard = null;

            // When no partner exists for the drawn card, nothing is removed and another random
            // card is tried.
            do {
                card = (Card) ArrayUtils.randomElement(filtered, random);
                pairCard = findPartner(filtered, card, random.nextBoolean());
                if(pairCard != null) {
                    removePairs(filtered, card, pairCard);
                }
            } while(pairCard == null);


            pairs.add(new CreditsReward(card, pairCard));
        }

        // Counts pairs whose two cards share a club and prints that count against the total.
        int kindOfCount = 0;
        for(CreditsReward pair : (List<CreditsReward>) pairs) {
            System.out.println(pair.a + " , " + pair.b);
            if(((Card)pair.a).club == ((Card)pair.b).club) {
                kindOfCount++;
            }
        }
        System.out.println(kindOfCount + "/" + pairs.size());


        return pairs;
    }

    private void removePairs(List filtered, Card card, Card pairCard) {
        Iterator iterator = filtered.iterator();
        while (iterator.hasNext()) {
            Card card2 = (Card) iterator.next();
            // Drops both chosen cards and any card similar to either of them; a card is always
            // similar to itself because it shares its own club.
            if(card.id == card2.id || isSimilar(card, card2) || pairCard.id == card2.id || isSimilar(pairCard, card2)) {
                iterator.remove();
            }
        }
    }

    /**
     * When expected is true, a strict partner from isPairCompatible is tried first; otherwise, or
     * if none is found, the first card passing isSimilar is returned, or null.
     */
    private Card findPartner(List filtered, Card card, boolean expected) {
        Card pairCard = null;

        if(expected) {
            for(Card card2: (List<Card>) filtered) {
                if (card.id != card2.id) {
                    if (!isPairCompatible(card2, card)) {
                        continue;
                    }

                    pairCard = card2;
                    break;
                }
            }

            if (pairCard != null) {
                return pairCard;
            }
        }

        for(Card card2: (List<Card>) filtered) {
            if(card.id != card2.id) {
                if (!isSimilar(card2, card)) {
                    continue;
                }

                pairCard = card2;
                break;
            }
        }
        return pairCard;
    }

    // same club counts twice, otherwise same league once; same nation adds one more
    private boolean isSimilar(Card card, Card card2) {
        // Same club with a different nation scores 2, so it is similar; different club with the
        // same league and nation also scores 2; different league with the same nation scores 1, so
        // it is not.
        int similarity = 0;
        if(card.club == card2.club) {
            similarity += 2;
        }
        else if(card.league == card2.league) {
            similarity++;
        }

        if(card.nation == card2.nation) {
            similarity++;
        }

        return similarity >= 2;
    }

    /**
     * Requires a different club but the same league and nation; any such card also passes
     * isSimilar with a score of 2.
     */
    private boolean isPairCompatible(Card card, Card card2) {
        return card.club != card2.club && card.league == card2.league && card.nation == card2.nation;
    }
}
