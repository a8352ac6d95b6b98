/*
 * Tournament variant of the SBC squad screen. It shows a Play action button, and a tap opens
 * TournamentStartDialog with the current lineup and its computed rating. The host given to
 * newInstance is stored as the fragment's callbacks and read back, cast to TournamentsHost,
 * whenever the formation model is needed.
 */
package app.squad3;

import android.view.View;

import app.core.MainActivity;
import app.sbc.SbcSquadInfo;

import com.solvenix.smoqgames26.app.SquadShieldType;
import com.smoqgames.smoqgames26.R;

public class TournamentsFragment extends SbcSquadFragment {


    public static TournamentsFragment newInstance(TournamentsHost host) {
        TournamentsFragment fragment = new TournamentsFragment();
        fragment.setCallbacks(host);
        return fragment;
    }

    private void showTournamentStart(MainActivity activity, SbcSquadInfo sbcSquadInfo, Squad squad, int squadRating) {

        showDialog(new TournamentStartDialog(this, activity, squad, squadRating));
    }

    protected TournamentsHost getTournamentsHost() {
        return (TournamentsHost) super.getCallbacks();
    }

    @Override
    public SquadShieldType getShieldType() {
        return SquadShieldType.TOURNAMENTS;
    }


    @Override
    protected void setupContent() {
        super.setupContent();
        actionButton.setText(R.string.play);
        actionButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActionClick() {
        SbcSquadInfo sbcSquadInfo = getTournamentsHost().getFormationModel();
        MainActivity mainActivity = (MainActivity)activity;
        // The rating is computed when Play is tapped, so it matches the lineup at that moment.
        int squadRating = lineup.calcRating();
        showTournamentStart(mainActivity, sbcSquadInfo, lineup, squadRating);
    }


    public interface TournamentsHost extends SbcSquadFragment.SbcCallbacks {}
}
