package signin;

import c9.l_2;

import com.google.firebase.auth.FirebaseAuth;

/**
 * Adapts the credential result to PlayerCallback. Success wraps the fetched player and failure
 * yields null, so any failed step reaches the caller as null.
 */
class SignInCallback implements GamesBaseActivity.BoolCallback {
    final GamesBaseActivity outer;
    final GamesBaseActivity.PlayerCallback playerCallback;
    final l_2 player;
    final FirebaseAuth firebaseAuth;

    SignInCallback(GamesBaseActivity outer, GamesBaseActivity.PlayerCallback playerCallback, l_2 player, FirebaseAuth firebaseAuth) {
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
