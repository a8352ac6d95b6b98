/*
 * One division row: its number, the rank table entry holding points and rewards, and a highlight
 * flag.
 */
package draft;

import com.solvenix.smoqgames26.match.RankTables;

public class DivisionEntry {

    public int division;

    public RankTables.RankEntry result;

    public boolean selected;

    public DivisionEntry(int division, RankTables.RankEntry result) {
        this.division = division;
        this.result = result;
    }
}
