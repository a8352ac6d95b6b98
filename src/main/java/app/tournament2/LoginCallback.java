/*
 * Runs once the signed-in player has been resolved. With no player it reports a login error.
 * Otherwise it asks the activity's TournamentManager for the tournament list, and a
 * ListLoadCallback routes the outcome back to the screen's TournamentCallback.
 */
package app.tournament2;

import android.util.Log;

import com.smoqgames.smoqgames26.R;

import signin.GamesBaseActivity;
import signin.SignedInPlayer;

class LoginCallback implements GamesBaseActivity.PlayerCallback {
    final TournamentPresenter presenter;
    final TournamentPresenter.TournamentCallback callback;

    LoginCallback(
            TournamentPresenter presenter,
            TournamentPresenter.TournamentCallback tournamentCallback
    ) {
        this.presenter = presenter;
        this.callback = tournamentCallback;
    }

    @Override
    public void onPlayerReady(SignedInPlayer player) {
        // A null player ends the flow with an error message, and no fetch is started.
        if (player == null) {
            Log.i("smok - firebase", " tournament player == null");
            callback.onError(presenter.activity.getString(R.string.draftmaster_cant_login));
            return;
        }
        TournamentManager tournamentList = presenter.activity.adManager;
        tournamentList.onStop();
        Log.i("smok - firebase", "Retrieve tournament list");
        tournamentList.fetchTournaments(new ListLoadCallback(this));
    }
}
