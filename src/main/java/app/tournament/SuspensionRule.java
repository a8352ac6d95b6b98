/*
 * Squad requirement that fails while any starter is suspended in the current cup round, judged
 * from the per-player records the match presenter keeps for that round.
 */
package app.tournament;

import app.cardactions.FilterCriteria;
import app.core.MainActivity;
import app.sbc.RequirementUtil;
import app.sbc.SbcRequirement;
import app.squad3.Squad;

import com.solvenix.smoqgames26.ucl.CupMatchPresenter;
import com.smoqgames.smoqgames26.R;

import java.util.List;
import java.util.Map;

public class SuspensionRule implements SbcRequirement
{
    private CupMatchPresenter discipline;

    public SuspensionRule(CupMatchPresenter discipline) {
        this.discipline = discipline;
    }

    @Override
    public boolean isSatisfied(Squad squad, MainActivity activity) {
        // Map values must be PlayerRecord objects, and an empty map lets every squad pass; one
        // suspended starter is enough to reject the whole squad.
        Map stats = this.discipline.getStats(this.discipline.getCurrentRound());
        List starters = squad.getStarterIds();

        // Two yellow cards or one red card means a suspension
        for (Object record : stats.values()) {
            PlayerRecord rec = (PlayerRecord)record;
            if (starters.contains(rec.playerId) && (rec.yellowCards == 2 || rec.redCards == 1))
                return false;
        }

        return true;
    }

    @Override
    public String getDescription(Squad opponent, MainActivity activity) {
        return activity.getString(R.string.req_no_suspension);
    }

    @Override
    public void apply(FilterCriteria filter, MainActivity activity) {
        // Filter setup uses the shared default for requirements.
        RequirementUtil.applyDefault(this, filter, activity);
    }
}
