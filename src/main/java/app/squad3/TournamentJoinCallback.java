/*
 * Handles the result of a tournament join started by TournamentPlayListener, reaching the
 * fragment, activity and start dialog through that listener. Neither outcome does anything unless
 * the fragment can still show UI. An error shows a message picked by error kind and dismisses the
 * dialog if it is still attached. Success dismisses the dialog and replaces the current fragment
 * with a TournamentPresenter2.
 */
package app.squad3;

import app.core.MainActivity;
import app.dialog.FullScreenDialog;
import app.dialog.MessagePresenter;
import app.tournament2.TournamentManager;
import app.tournament2.TournamentPresenter2;

import com.smoqgames.smoqgames26.R;

class TournamentJoinCallback implements TournamentManager.JoinCallback {

    final TournamentPlayListener playListener;

    TournamentJoinCallback(TournamentPlayListener playListener) {
        this.playListener = playListener;
    }


    @Override
    public void onError(JoinError error) {
        final TournamentsFragment fragment = fragment();

        if (fragment.canShowUi()) {
            int textResource;
            MainActivity mainActivity;
            // NOT_FINISHED and TIMEOUT get their own texts; every other JoinError falls back to
            // the network error message.
            if (error == JoinError.NOT_FINISHED) {
                textResource = R.string.previous_tournament_not_finished;
                mainActivity = activity();
            } else if (error == JoinError.TIMEOUT) {
                textResource = R.string.server_timeout;
                mainActivity = activity();
            } else {
                mainActivity = activity();
                textResource = R.string.network_error;
            }
            MessagePresenter.ofResource(mainActivity, textResource, 0).showMessage();
            FullScreenDialog dialog = dialog();

            // Dismisses only while the dialog is still added and not already being removed.
            if (dialog.isAdded() && !dialog.isRemoving()) {
                dialog.dismiss();
            }
        }
    }

    @Override
    public void onJoined(String joinedId) {
        if (fragment().canShowUi()) {
            dialog().dismiss();
            MainActivity mainActivity = activity();
            mainActivity.replaceFragment(new TournamentPresenter2(mainActivity));
        }
    }

    private TournamentsFragment fragment() {
        return playListener.owner.fragment;
    }


    private MainActivity activity() {
        return playListener.owner.activity;
    }

    private FullScreenDialog dialog() {
        return playListener.dialog;
    }
}
