/*
 * Turns the Firebase sign-in result into the player callback: true yields a SignedInPlayer built
 * from the stored Play Games player and FirebaseAuth, and false yields null.
 */
package signin;

import com.google.android.gms.games.Player;

import com.google.firebase.auth.FirebaseAuth;

class SignInCallback implements GamesBaseActivity.BoolCallback {
    final GamesBaseActivity outer;
    final GamesBaseActivity.PlayerCallback playerCallback;
    final Player player;
    final FirebaseAuth firebaseAuth;

    SignInCallback(GamesBaseActivity outer, GamesBaseActivity.PlayerCallback playerCallback, Player player, FirebaseAuth firebaseAuth) {
        this.outer = outer;
        this.playerCallback = playerCallback;
        this.player = player;
        this.firebaseAuth = firebaseAuth;
    }

    @Override
    public void onResult(boolean value) {
        playerCallback.onPlayerReady(value ? new SignedInPlayer(player, firebaseAuth) : null);
    }
}
