// Stand-in for Firebase Auth's GetTokenResult: only the result type of FirebaseUser.getIdToken, which the stand-in never completes with a token.
package com.google.firebase.auth;

public class GetTokenResult {
    private GetTokenResult() {
    }
}
