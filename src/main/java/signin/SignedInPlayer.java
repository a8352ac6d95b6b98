package signin;

import c9.l_2;

import com.google.firebase.auth.FirebaseAuth;

public class SignedInPlayer {
    private l_2 player;
    private FirebaseAuth auth;

    public SignedInPlayer(l_2 player, FirebaseAuth auth) {
        this.player = player;
        this.auth = auth;
    }

    /**
     * player may be null, and the name is then empty.
     */
    public String getName() {
        return GamesBaseActivity.playerNameOf(player);
    }

    public String getUserId() {
        return auth.a();
    }
}
