package c6;

/**
 * Penalty-shootout tally. Index 0 is the home side and 1 the away side. The shootout is decided
 * after five kicks each when one side leads, earlier when the other side can no longer catch up,
 * and after each further pair of kicks once the sides differ.
 */
public class CardFactory {
    private static final int KICKS = 5;
    private final int[] goals = new int[2];
    private final int[] attempts = new int[2];

    public void addGoal(int side) {
        goals[side]++;
        attempts[side]++;
    }

    public void addMiss(int side) {
        attempts[side]++;
    }

    public int getScore(int side) {
        return goals[side];
    }

    public int getAttempts(int side) {
        return attempts[side];
    }

    public boolean isFinished() {
        if (attempts[0] < KICKS || attempts[1] < KICKS) {
            int homeLeft = Math.max(0, KICKS - attempts[0]);
            int awayLeft = Math.max(0, KICKS - attempts[1]);
            return goals[0] + homeLeft < goals[1] || goals[1] + awayLeft < goals[0];
        }
        return attempts[0] == attempts[1] && goals[0] != goals[1];
    }
}
