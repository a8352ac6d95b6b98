// Stand-in for FirebaseFirestore: one process-wide in-memory document store (no server, no persistence); writes apply at once and snapshot listeners are called on the main thread.
package com.google.firebase.firestore;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseFirestore {
    private static FirebaseFirestore instance;

    private static final String ID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom random = new SecureRandom();

    /** Document path ("Coll/doc" or "Coll/doc/Sub/doc") to its stored data. */
    private final Map<String, Map<String, Object>> documents = new LinkedHashMap<>();
    private final List<Watch> watches = new ArrayList<>();
    private Handler mainHandler;

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
        }
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        // Any string is accepted, whereas Firestore throws IllegalArgumentException for a path
        // with an even number of segments, which names a document.
        return new CollectionReference(this, collectionPath);
    }

    static String newId() {
        StringBuilder sb = new StringBuilder(20);
        for (int i = 0; i < 20; i++) {
            sb.append(ID_CHARS.charAt(random.nextInt(ID_CHARS.length())));
        }
        return sb.toString();
    }

    // ---- store ----

    synchronized Map<String, Object> read(String path) {
        return documents.get(path);
    }

    /** Stores data (null deletes) and tells every listener whose result changed. */
    synchronized void write(String path, Map<String, Object> data) {
        if (data == null) {
            documents.remove(path);
        } else {
            documents.put(path, data);
        }
        for (Watch watch : new ArrayList<>(watches)) {
            watch.refresh(false);
        }
    }

    /** Documents directly inside the collection, in insertion order. */
    synchronized List<QueryDocumentSnapshot> documentsIn(String collectionPath) {
        List<QueryDocumentSnapshot> out = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> e : documents.entrySet()) {
            String path = e.getKey();
            int slash = path.lastIndexOf('/');
            if (path.substring(0, slash).equals(collectionPath)) {
                out.add(new QueryDocumentSnapshot(new DocumentReference(this, path), e.getValue()));
            }
        }
        return out;
    }

    // ---- listeners ----

    synchronized ListenerRegistration listen(Watch watch, Activity activity) {
        watches.add(watch);
        watch.refresh(true);
        if (activity != null) {
            stopWithActivity(watch, activity);
        }
        return watch;
    }

    synchronized void unlisten(Watch watch) {
        watches.remove(watch);
    }

    void post(Runnable runnable) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(runnable);
    }

    /** A listener registered with an activity is removed when that activity stops. */
    private static void stopWithActivity(final Watch watch, final Activity activity) {
        final Application application = activity.getApplication();
        if (application == null) return;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStopped(Activity stopped) {
                if (stopped == activity) {
                    watch.remove();
                    application.unregisterActivityLifecycleCallbacks(this);
                }
            }

            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity a) {
            }
        });
    }

    /** One snapshot listener: computes its current result and calls back when it changed. */
    abstract static class Watch implements ListenerRegistration {
        final FirebaseFirestore store;
        private volatile boolean active = true;

        Watch(FirebaseFirestore store) {
            this.store = store;
        }

        /** Called under the store lock after every write, and once when registered. */
        abstract void refresh(boolean initial);

        void deliver(final Runnable callback) {
            store.post(new Runnable() {
                @Override
                public void run() {
                    if (active) {
                        callback.run();
                    }
                }
            });
        }

        @Override
        public void remove() {
            active = false;
            store.unlisten(this);
        }
    }
}
