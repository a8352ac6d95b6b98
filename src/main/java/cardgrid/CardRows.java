/*
 * Turns a titled list of card ids into adapter rows: a leading title divider, then the matching
 * cards sorted by PlayerComparator and split into rows of three.
 */
package cardgrid;

import app.core.PlayerComparator;
import app.data.CardCollection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CardRows {
    List cardIds;
    String title;

    public CardRows(String title, List cardIds) {
        this.title = title;
        this.cardIds = cardIds;
    }

    public List buildRows(CardCollection collection) {
        List list = new ArrayList<>();

        list.add(new CardRow(title, null));

        List cardList = new ArrayList<>();
        for(Object  i : cardIds) {
            cardList.add(collection.findById((Integer)i));
        }
        Collections.sort(cardList, new PlayerComparator());

        // Loops size/3+1 times. Seven cards give three passes with rows of 3, 3 and 1; six cards
        // also give three passes, and the empty third pass is dropped by the isEmpty check.
        for(int i = 0; i < (cardList.size() / 3 + 1); i++){
            List cards = new ArrayList();

            if(i * 3 < cardList.size()) {
                cards.add(cardList.get(i * 3));
            }

            if(i * 3 + 1 < cardList.size()){
                cards.add(cardList.get(i * 3 + 1));
            }

            if(i * 3 + 2 < cardList.size()){
                cards.add(cardList.get(i * 3 + 2));
            }

            if(!cards.isEmpty()){
                list.add(new CardRow("", cards));
            }
        }

        return list;
    }
}
