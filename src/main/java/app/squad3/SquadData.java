/*
 * Holds one saved squad row: id, card ids, rating, name and formation.
 */
package app.squad3;

import java.util.List;

public class SquadData {
    public int id;
    public List cardIds;
    public int teamRating;
    public String name;
    public String formation;
}
