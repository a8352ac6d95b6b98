// Stand-in for Firestore's DocumentReference: set/update/delete/listen on one document of the in-memory store; returned Tasks are already complete.
package com.google.firebase.firestore;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashMap;
import java.util.Map;

public class DocumentReference {
    private final FirebaseFirestore firestore;
    private final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public String getPath() {
        return path;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(firestore, path + "/" + collectionPath);
    }

    public Task<Void> set(Object data) {
        firestore.write(path, DocumentMapper.toDocument(data));
        return Tasks.forResult(null);
    }

    /** Fails with NOT_FOUND when the document does not exist, as the real update does. */
    public Task<Void> update(Map<String, Object> data) {
        synchronized (firestore) {
            Map<String, Object> old = firestore.read(path);
            if (old == null) {
                return Tasks.forException(new FirebaseFirestoreException(
                        "No document to update: " + path, FirebaseFirestoreException.Code.NOT_FOUND));
            }
            Map<String, Object> merged = new LinkedHashMap<>(old);
            // Keys are stored as top-level field names, so "a.b" becomes one field named a.b,
            // whereas Firestore reads such keys as field paths and updates b inside a.
            merged.putAll(DocumentMapper.toDocument(data));
            firestore.write(path, merged);
        }
        return Tasks.forResult(null);
    }

    public Task<Void> delete() {
        firestore.write(path, null);
        return Tasks.forResult(null);
    }

    public ListenerRegistration addSnapshotListener(EventListener<DocumentSnapshot> listener) {
        return firestore.listen(new DocumentWatch(listener), null);
    }

    public ListenerRegistration addSnapshotListener(Activity activity, EventListener<DocumentSnapshot> listener) {
        return firestore.listen(new DocumentWatch(listener), activity);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof DocumentReference && ((DocumentReference) other).path.equals(path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    private class DocumentWatch extends FirebaseFirestore.Watch {
        private final EventListener<DocumentSnapshot> listener;
        private Map<String, Object> last;

        DocumentWatch(EventListener<DocumentSnapshot> listener) {
            super(firestore);
            this.listener = listener;
        }

        @Override
        void refresh(boolean initial) {
            Map<String, Object> data = firestore.read(path);
            if (!initial && (data == null ? last == null : data.equals(last))) {
                return;
            }
            last = data;
            final DocumentSnapshot snapshot = new DocumentSnapshot(DocumentReference.this, data);
            deliver(new Runnable() {
                @Override
                public void run() {
                    listener.onEvent(snapshot, null);
                }
            });
        }
    }
}
