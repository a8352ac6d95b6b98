// Stand-in for Firebase Auth's PlayGamesAuthProvider: turns a Play Games server auth code into a credential for the sign-in stand-in.
package com.google.firebase.auth;

public class PlayGamesAuthProvider {
    private PlayGamesAuthProvider() {
    }

    public static AuthCredential getCredential(String serverAuthCode) {
        return new AuthCredential();
    }
}
