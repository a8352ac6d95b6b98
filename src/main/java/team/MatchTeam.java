package team;

import app.core.GameDataManager;
import app.data.Player;
import app.squad3.Squad;

/**
 * One side as the match simulation sees it: the squad plus its attack and defence strengths.
 * Slot 10 is the goalkeeper.
 */
public class MatchTeam {
    public final Squad squad;
    private final GameDataManager gameData;

    public MatchTeam(GameDataManager gameData, Squad squad) {
        this.gameData = gameData;
        this.squad = squad;
    }

    /**
     * Team rating with a tenth of the chemistry on top.
     */
    public float getRating() {
        return squad.calcRating() + squad.getChemSum() / 10f;
    }

    /**
     * Average of pace, shooting and dribbling over the outfield starters.
     */
    public float getAttack() {
        return (squad.getTotalA() + squad.getTotalB() + squad.getTotalD()) / 3f;
    }

    /**
     * Average of defending and physical over the outfield starters, with the keeper's overall
     * counted as a third value.
     */
    public float getDefence() {
        Player keeper = squad.getPlayer(10);
        float keeperRating = keeper == null ? 0f : keeper.getOverall();
        return (squad.getTotalE() + squad.getTotalF() + keeperRating) / 3f;
    }
}
