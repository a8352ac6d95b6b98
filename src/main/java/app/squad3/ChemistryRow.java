/*
 * Counts how many matching players a squad has for one club, league or nation, and turns that
 * count into a chemistry tier, a diamond figure and per-slot thresholds. Each type has a
 * three-group layout whose group sizes set the tier boundaries and decide which of nine slot
 * positions are enabled.
 */
package app.squad3;

public class ChemistryRow {

    /**
     * Each entry is the size of one group of three slot positions; the sums are 7 for club and 8
     * for league and nation.
     */
    private int clubLayout[] = {2, 2, 3};
    private int leagueLayout[] = {3, 2, 3};
    private int nationLayout[] = {2, 3, 3};

    private ChemistryType chemistryRowType;
    private int teamId;
    private int count;

    public ChemistryRow(ChemistryType chemistryRowType, int teamId, int count) {
        this.chemistryRowType = chemistryRowType;
        this.teamId = teamId;
        this.count = count;
    }

    /**
     * Any type other than club or league, null included, falls back to the nation layout.
     */
    private int[] getLayout() {
        if (chemistryRowType == ChemistryType.CHEMISTRY_CLUB) {
            return clubLayout;
        } else if (chemistryRowType == ChemistryType.CHEMISTRY_LEAGUE) {
            return leagueLayout;
        } else {
            return nationLayout;
        }
    }

    public ChemistryType getType() {
        return this.chemistryRowType;
    }

    /**
     * Compares count with running sums of the layout: for club, count 1 gives tier 0, 3 gives 1, 5
     * gives 2, and 7 or more gives 3.
     */
    public int getTier(){
        int[] layout = getLayout();
        if(count < layout[0]){
            return 0;
        } else if (count < layout[0] + layout[1]) {
            return 1;
        } else if (count < layout[0] + layout[1] + layout[2]) {
            return 2;
        } else {
            return 3;
        }
    }

    /**
     * Ten per counted player plus a type offset of 2 for club, 1 for nation and 0 for league, so a
     * club count of 3 gives 32.
     */
    public int getDiamonds() {
        return  count * 10 + (chemistryRowType == ChemistryType.CHEMISTRY_CLUB ? 2 : (chemistryRowType == ChemistryType.CHEMISTRY_NATION ? 1 : 0) );
    }

    public int getTeamId() {
        return teamId;
    }

    public void increment() {
        count++;
    }

    public void add(int i) {
        count += i;
    }

    /**
     * Counts the enabled slots from index 0 through i; for club, index 4 covers positions 1 to 5
     * with position 3 off, so count must be at least 4.
     */
    public boolean hasReached(int i) {
        int num = 0;
        for (int it = 0; it <= i; it++) {
            if (isSlotEnabled(it)) {
                num++;
            }
        }
        return count >= num;
    }

    /**
     * Positions 3, 6 and 9 are on only when their group holds three, so with these layouts each
     * group of three positions has exactly layout[k] enabled slots, and positions past 9 are off.
     */
    public boolean isSlotEnabled(int i) {
        int[] layout = getLayout();
        int position = i + 1;

        if (position == 3) {
            return layout[0] == 3;
        } else if (position == 6) {
            return layout[1] == 3;
        } else if (position == 9) {
            return layout[2] == 3;
        } else {
            return position <= 9;
        }
    }

    @Override
    public String toString() {
        return "ChemistryRow{" +
                "chemistryRowType=" + chemistryRowType +
                ", teamId=" + teamId +
                ", count=" + count +
                ", diamonds=" + getTier() +
                '}';
    }
}
