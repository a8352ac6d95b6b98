// Stand-in for FirebaseUser: the one local user of the FirebaseAuth stand-in; it has no ID tokens to give.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseUser {
    private final String uid;

    FirebaseUser(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    /** Fails: the stand-in issues no tokens. */
    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        return Tasks.forException(new UnsupportedOperationException("The sign-in stand-in issues no ID tokens"));
    }
}
