/*
 * Exposes a cup as the scorer tab. As a TabPage it is always open and delegates completed,
 * playable, skipped and compatibility checks to PageDefaults. As a StrikerSource it hands its cup,
 * the cup's sorted entries and the nation flag to the StrikerListFragment it creates with itself
 * as the source.
 */
package app.tournament;

import androidx.fragment.app.Fragment;

import com.solvenix.smoqgames26.ucl.CupMatchPresenter;

import java.util.List;

import app.core.MainActivity;
import com.solvenix.smoqgames26.ui.PageDefaults;
import com.solvenix.smoqgames26.ui.TabPage;

public class StrikerSourceAdapter implements TabPage, StrikerListFragment.StrikerSource {

    private MainActivity activity;
    private CupMatchPresenter cup;

    public StrikerSourceAdapter(CupMatchPresenter cup, MainActivity activity) {
        this.activity = activity;
        this.cup = cup;
    }

    @Override
    public boolean isOpen() {
        // The scorer tab is open at any stage of the cup.
        return true;
    }

    @Override
    public boolean isCompleted() {
        return PageDefaults.isCompleted(this);
    }

    @Override
    public boolean isPlayable() {
        return PageDefaults.isPlayable(this);
    }

    @Override
    public boolean isCompatibleWith(TabPage page) {
        return PageDefaults.isCompatibleWith(this, page);
    }

    @Override
    public Fragment createFragment() {
        // Passes itself, so the fragment reads strikers, cup and flag choice back through this
        // object.
        return StrikerListFragment.newInstance(this);
    }

    @Override
    public boolean isKnockout() {
        // The cup's useNations flag is what drives flags instead of club badges in the scorer
        // list.
        return cup.getConfig().useNations;
    }

    @Override
    public List getStrikers() {
        // Fetched from the cup each time it is called. BestStrikerAdapter casts these elements to
        // CandidateEntry and crowns the ones that equal the first.
        return cup.buildSortedTeams();
    }

    @Override
    public CupMatchPresenter getCup() {
        return cup;
    }

    @Override
    public boolean isSkipped() {
        return PageDefaults.isSkipped(this);
    }
}
