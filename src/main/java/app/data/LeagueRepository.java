/*
 * Stores the leagues as given and maps each one by its id. get and its aliases read the map,
 * getLeague also takes a nullable Integer, and getLeagues returns the stored list itself.
 */
package app.data;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All leagues by id.
 */
public class LeagueRepository {

    private final List<Club> leagues;
    private final Map<Integer, Club> byId = new HashMap<>();

    public LeagueRepository(List<Club> leagues) {
        this.leagues = leagues;
        for (Club league : leagues) {
            byId.put(league.id, league);
        }
    }

    public Club get(int id) {
        return byId.get(id);
    }

    public Club getLeague(Integer id) {
        // A null id gives null instead of failing on unboxing.
        return id == null ? null : byId.get(id);
    }

    public Club findById(int id) {
        return get(id);
    }

    public Club getById(int id) {
        return get(id);
    }

    public List<Club> getLeagues() {
        return leagues;
    }
}
