/*
 * Runs when the tournament start dialog is dismissed: it cancels the pending join request, then
 * clears the busy state on the owning tournaments fragment, reached through the play listener.
 */
package app.squad3;

import app.tournament2.TournamentManager;

class ReleaseLockRunnable implements Runnable {
    final TournamentPlayListener playListener;
    final TournamentManager.PendingRequest request;

    ReleaseLockRunnable(TournamentPlayListener playListener, TournamentManager.PendingRequest request) {
        this.playListener = playListener;
        this.request = request;
    }


    @Override
    public void run() {
        request.cancel();
        playListener.owner.fragment.setBusy(false);
    }
}
