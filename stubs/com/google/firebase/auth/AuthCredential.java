// Stand-in for Firebase Auth's AuthCredential: an opaque credential; the stand-in sign-in accepts any.
package com.google.firebase.auth;

public class AuthCredential {
    AuthCredential() {
    }
}
