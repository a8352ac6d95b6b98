/*
 * Tournament tab presenter with no chemistry and interactive editing. It creates a
 * TournamentsFragment with itself as host, so the fragment and its start dialog get the formation
 * model from this tab.
 */
package app.squad3;

import androidx.fragment.app.Fragment;

import app.core.MainActivity;
import app.sbc.SbcSquadInfo;

public class TournamentsTab extends FormationPresenterBase implements TournamentsFragment.TournamentsHost {

    public TournamentsTab(MainActivity activity, SbcSquadInfo sbcSquadInfo) {
        super(activity, sbcSquadInfo);
    }

    @Override
    public boolean hasChemistry() {
        return false;
    }


    @Override
    public boolean isInteractive() {
        return true;
    }


    @Override
    public Fragment createFragment() {
        return TournamentsFragment.newInstance(this);
    }
}
