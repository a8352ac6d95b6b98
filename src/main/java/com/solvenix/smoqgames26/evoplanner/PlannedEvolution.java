/*
 * Saved plan record holding a record id, a card id and the ordered evolution ids, with helpers
 * that turn the id list into comma-separated text and back.
 */
package com.solvenix.smoqgames26.evoplanner;

import java.util.ArrayList;
import java.util.List;

public class PlannedEvolution {

    int id;
    int cardId;
    List<Integer> evolutionIds;


    public PlannedEvolution(int id, int cardId, List<Integer> evolutionIds) {
        this.id = id;
        this.cardId = cardId;
        this.evolutionIds = evolutionIds;
    }

    public static List<Integer> getIdsListFromString(String ids) {
        // Example: "3,7,12" gives [3, 7, 12]; every piece must parse as an int.
        String[] s = ids.split(",");
        List<Integer> result = new ArrayList<>();
        for (String s1 : s) {
            result.add(Integer.valueOf(s1));
        }
        return result;
    }

    public static String getIdsString(List<Integer> evolutionIds) {
        String result = "";
        // Commas go only between items: [3, 7, 12] gives "3,7,12".
        for (int i = 0; i < evolutionIds.size(); i++) {
            if (i == 0) {
                result = "" + result;
            } else {
                result = "" + result + ",";
            }
            result = "" + result + evolutionIds.get(i);
        }
        return result;
    }
}
