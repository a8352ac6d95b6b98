package app.tournament;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import com.smoqgames.smoqgames26.R;

import app.cardactions.FilterCriteria;
import app.core.MainActivity;
import app.sbc.RequirementUtil;
import app.sbc.SbcRequirement;
import app.squad3.Squad;

import com.solvenix.smoqgames26.ucl.CupMatchPresenter;

/**
 * Squad requirement checked against the cup's statistics for its current round.
 */
public class HealthyRequirement implements SbcRequirement {

    private CupMatchPresenter ucl;

    public HealthyRequirement(CupMatchPresenter ucl) {
        this.ucl = ucl;
    }

    @Override
    public boolean isSatisfied(Squad squad, MainActivity activity) {
        // Only the current round's statistics are considered.
        Map stats = ucl.getStats(ucl.getCurrentRound());
        List starterIds = squad.getStarterIds();

        // Fails as soon as any record with injuries above 0 belongs to a starter's club id. Empty
        // stats always pass. Values must be PlayerRecord, or the loop throws ClassCastException.
        for (PlayerRecord playerRecord : (Collection<PlayerRecord>) stats.values()) {
            if (starterIds.contains(playerRecord.playerId) && playerRecord.injuries > 0) {
                return false;
            }
        }

        return true;
    }

    @Override
    public String getDescription(Squad squad, MainActivity activity) {
        return activity.getString(R.string.req_healthy);
    }

    @Override
    public void apply(FilterCriteria criteria, MainActivity activity) {
        RequirementUtil.applyDefault(this, criteria, activity);
    }
}
