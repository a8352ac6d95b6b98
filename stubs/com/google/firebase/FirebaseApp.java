// Stand-in for FirebaseApp: only the type (FirebaseAuth.getInstance(FirebaseApp) takes it); there is one local app and nothing to configure.
package com.google.firebase;

public class FirebaseApp {
    private FirebaseApp() {
    }
}
