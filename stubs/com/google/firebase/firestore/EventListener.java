// Stand-in for Firestore's EventListener: the callback of a snapshot listener (value or error).
package com.google.firebase.firestore;

public interface EventListener<T> {
    void onEvent(T value, FirebaseFirestoreException error);
}
