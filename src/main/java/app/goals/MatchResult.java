package app.goals;

/**
 * One goal animation to play: its script. An animation for the away side is played from the other
 * end.
 */
public class MatchResult {
    public final GoalConfig config;
    public final boolean flippedGame;

    public MatchResult(GoalConfig config, boolean flippedGame) {
        this.config = config;
        this.flippedGame = flippedGame;
    }
}
