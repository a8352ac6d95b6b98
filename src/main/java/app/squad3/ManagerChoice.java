/*
 * Offers five distinct card groups, looked up by name. managerNames takes the keys of
 * SquadFormationView's formation drawable map. getItems draws indices from the seeded generator
 * and skips names already taken, until it has collected five groups from cardSource.
 */
package app.squad3;

import app.data.Card;
import app.data.CardGroup;
import app.data.CardRepository;
import app.squad2.SquadFormationView;
import app.ui.SeededRandom;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ManagerChoice implements ItemSource {

    private CardRepository cardSource;
    private SeededRandom random;

    public ManagerChoice(CardRepository cardSource, int seed) {
        this.cardSource = cardSource;
        // The generator lives as long as the object, so each getItems call continues its sequence
        // instead of restarting from the seed.
        random = new SeededRandom(seed);
    }

    public static List managerNames() {
        Map formationMap = SquadFormationView.getFormationDrawables();
        return new ArrayList(formationMap.keySet());
    }

    @Override
    public List getItems() {
        Set usedStrings = new HashSet();
        List cards = new ArrayList();
        List managerNames = managerNames();
        while (cards.size() != 5) {
            int i = random.nextInt(managerNames.size());
            String s = (String) managerNames.get(i);
            if (usedStrings.add(s)) {
                CardGroup card = cardSource.get(s);
                cards.add(card);
            }
        }
        return cards;
    }
}
