package app.goals;

/**
 * One goal animation to play: its script and whether it is shown mirrored left to right. An
 * animation for the away side is played from the other end.
 */
public class MatchResult {
    public final GoalConfig config;
    public final boolean mirrored;
    public final boolean flippedGame;

    public MatchResult(GoalConfig config, boolean mirrored, boolean flippedGame) {
        this.config = config;
        this.mirrored = mirrored;
        this.flippedGame = flippedGame;
    }
}
