/*
 * Holds one position-and-team trophy tally that starts at a count of one, with key() joining the
 * two, e.g. 1_5.
 */
package app.tournament;

public class TrophyEntry {

    public int position;
    public int nationId;
    public int count;

    public TrophyEntry(int position, int nationId) {
        this.position = position;
        this.nationId = nationId;
        this.count = 1;
    }

    public String key() {
        return position + "_" + nationId;
    }
}
