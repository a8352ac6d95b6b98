/*
 * Holds a fixed static table of manager cards, each with an id, name, rating, club id and card
 * type, and indexes them by id as the table is built. createManager fills the id map while the
 * list is being constructed. The map field must therefore stay declared above the list: static
 * initialisers run in text order, and otherwise the map would still be null. pickRandomManagers
 * draws five distinct cards from the table using the caller's generator. getManagerById looks a
 * card up by id and returns null for an unknown id.
 */
package app.squad3;

import com.solvenix.smoqgames26.gamemodel.CardType;

import app.ui.SeededRandom;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class ManagerCards {
    private static Map managersById = new HashMap();
    private static List managers = Arrays.asList(createManager(1, "D.Simeone", 52, 2, CardType.RARE_GOLD),
            createManager(13, "P. Guardiola", 45, 1, CardType.RARE_GOLD),
            createManager(16, "U. Emery", 45, 1, CardType.RARE_GOLD),
            createManager(4, "M. Pellegrini", 55, 2, CardType.RARE_GOLD),
            createManager(29, "A. Conte", 27, 3, CardType.RARE_GOLD),
            createManager(1007728, "S. Inzaghi", 27, 29, CardType.RARE_GOLD),
            createManager(1155191, "I. Juri\u0107", 10, 3, CardType.RARE_GOLD),
            createManager(1232297, "E. Howe", 14, 1, CardType.RARE_GOLD),
            createManager(1254782, "M. Arteta", 45, 1, CardType.RARE_GOLD),
            createManager(1249805, "Pacheta", 45, 2, CardType.RARE_GOLD),
            createManager(1157767, "R. De Zerbi", 27, 5, CardType.RARE_GOLD),
            createManager(1249131, "C. Galtier", 18, 29, CardType.RARE_GOLD),
            createManager(1251204, "C. Hoefkens", 7, 10, CardType.RARE_SILVER),
            createManager(1268353, "M. Skinner", 14, 2216, CardType.RARE_GOLD),
            createManager(1250425, "R.Peyras", 18, 2218, CardType.NONRARE_BRONZE),
            createManager(1276236, "J. Eidevall", 46, 2221, CardType.RARE_GOLD),
            createManager(1275778, "F. Pat\u00e3o", 38, 2221, CardType.NONRARE_GOLD),
            createManager(1276435, "S. Bakker", 34, 2236,CardType.NONRARE_GOLD),
            createManager(1267968, "R. Skinner", 34, 2216,CardType.NONRARE_GOLD),
            createManager(1250974, "M. Papszun", 37, 16, CardType.RARE_SILVER),
            createManager(1220812, "A. Postecoglou", 195, 1, CardType.RARE_GOLD),
            createManager(1256922, "C. Veart", 195, 28,CardType.RARE_BRONZE),
            createManager(1138814, "E. Coudet", 52, 2, CardType.RARE_GOLD),
            createManager(1249422, "F. Kudelka", 52, 9, CardType.RARE_SILVER),
            createManager(1249404, "F. Meneghini", 52, 1014, CardType.RARE_SILVER),
            createManager(1150527, "T. Frank", 13, 1, CardType.RARE_GOLD),
            createManager(1251656, "L. Enrique", 45, 5, CardType.RARE_GOLD),
            createManager(1249055, "B. Hasi", 1, 12, CardType.RARE_SILVER),
            createManager(1276685, "L. Ross", 42, 2233, CardType.RARE_SILVER));

    private static ManagerCard createManager(int id, String name, int rating, int clubId, CardType cardType) {
        ManagerCard managerCard = new ManagerCard(id, name, rating, clubId, cardType);
        // Ids must be unique. A repeated id throws during class initialisation, which makes the
        // whole class unusable for the rest of the run.
        if (managersById.containsKey(id)) {
            throw new RuntimeException("Same manager id two times:" + id);
        }
        managersById.put(id, managerCard);

        return managerCard;
    }

    public static List pickRandomManagers(SeededRandom random) {
        SeededRandom managerRandom = random;
        Set picked = new HashSet();
        // Draws with replacement and keeps only cards not already held, so a repeat just costs
        // another draw. The loop ends once five distinct cards are held, which needs the table to
        // have at least five entries.
        while (true) {
            picked.add(ManagerCards.managers.get(managerRandom.nextInt(ManagerCards.managers.size())));
            if (picked.size() >= 5) {

                break;
            }
        }

        // The list order follows the HashSet's iteration and may differ from the draw order.
        // RandomLineup.getManager indexes into this list.
        return new ArrayList(picked);
    }

    public static ManagerCard getManagerById(int id) {
        return (ManagerCard) ManagerCards.managersById.get(id);
    }

    /**
     * A plain mutable record. It overrides neither equals nor hashCode, so the picked set compares
     * cards by identity.
     */
    public static class ManagerCard {
        public int id;
        public String name;
        public int rating;
        public int clubId;
        public CardType cardType;

        public ManagerCard(int id, String name, int rating, int clubId, CardType cardType) {
            this.id = id;
            this.name = name;
            this.rating = rating;
            this.clubId = clubId;
            this.cardType =cardType;
        }
    }
}
