/*
 * Joins a Play Games player with Firebase auth: the name comes from the player through
 * playerNameOf, which gives an empty string for a null player, and the user id comes from the
 * auth's current uid.
 */
package signin;

import com.google.android.gms.games.Player;

import com.google.firebase.auth.FirebaseAuth;

public class SignedInPlayer {
    private Player player;
    private FirebaseAuth auth;

    public SignedInPlayer(Player player, FirebaseAuth auth) {
        this.player = player;
        this.auth = auth;
    }

    public String getName() {
        return GamesBaseActivity.playerNameOf(player);
    }

    public String getUserId() {
        return auth.getUid();
    }
}
