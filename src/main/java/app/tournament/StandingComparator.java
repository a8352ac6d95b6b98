/*
 * Orders team standings so the best team sorts first.
 */
package app.tournament;

import java.util.Comparator;

public class StandingComparator implements Comparator {
    /**
     * Returns -1, 0 or 1 without subtracting, so extreme values cannot overflow the result.
     */
    public static int compareInts(int val1, int val2) {
        int val = -1;
        if (val1 >= val2)
            val = val1 == val2?0:1;
        return val;
    }

    // Descending by points, goal difference and goals scored; ties go to the lower team id
    public int compareStandings(TeamStanding o1, TeamStanding o2) {
        int result = compareInts(o1.points, o2.points);
        if(result == 0) {
            result = compareInts(o1.goalsFor-o1.goalsAgainst, o2.goalsFor-o2.goalsAgainst);
            if(result == 0) {
                result = compareInts(o1.goalsFor, o2.goalsFor);
                if(result == 0) {
                    result = -compareInts(o1.team.id, o2.team.id);
                }
            }
        }
        // Negating turns the ascending result into descending order: 6 points against 4 gives 1,
        // returned as -1, so the 6-point team sorts first.
        return -result;
    }

    @Override
    public int compare(Object obj1, Object obj2) {
        return this.compareStandings((TeamStanding)obj1, (TeamStanding)obj2);
    }
}
