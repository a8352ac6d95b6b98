/*
 * Click handler for the Play button of the tournament start dialog. It shows progress on the
 * button, asks the activity's TournamentManager to queue a join for this tournament with the
 * owner's squad and count, and ties the returned request to the dialog. Any later dismissal then
 * runs ReleaseLockRunnable, which cancels the request and clears the fragment's busy state.
 */
package app.squad3;

import android.view.View;
import android.view.ViewGroup;

import app.core.OneShotClickListener;
import app.dialog.FullScreenDialog;
import app.sbc.SbcSquadInfo;
import app.tournament2.TournamentManager;
import app.ui.ViewHelper;

class TournamentPlayListener extends OneShotClickListener {

    final TournamentStartDialog owner;
    final ViewGroup group;
    final SbcSquadInfo info;
    final FullScreenDialog dialog;

     TournamentPlayListener(TournamentStartDialog owner, ViewGroup group, SbcSquadInfo info, FullScreenDialog dialog) {
        this.owner = owner;
        this.group = group;
        this.info = info;
        this.dialog = dialog;
    }


    @Override
    public void onSafeClick(View view) {
        ViewHelper.showOkButtonProgress(group);
        TournamentManager manager = owner.activity.adManager;
        int tournamentId = info.tournamentId;
        TournamentJoinCallback tournamentJoinCallback = new TournamentJoinCallback(this);

        TournamentManager.PendingRequest request = manager.joinQueue(tournamentId, tournamentJoinCallback, owner.squad, owner.count);


        dialog.setDismissListener(new ReleaseLockRunnable(this, request));
    }


}
