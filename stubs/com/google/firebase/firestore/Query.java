// Stand-in for Firestore's Query: orderBy/limit over one collection of the in-memory store, with a snapshot listener that reports document changes.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Query {
    public enum Direction {
        ASCENDING,
        DESCENDING
    }

    final FirebaseFirestore firestore;
    final String collectionPath;
    private final List<String> orderFields;
    private final List<Direction> orderDirections;
    private final long limit;

    Query(FirebaseFirestore firestore, String collectionPath, List<String> orderFields, List<Direction> orderDirections, long limit) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
        this.orderFields = orderFields;
        this.orderDirections = orderDirections;
        this.limit = limit;
    }

    public Query orderBy(String field, Direction direction) {
        List<String> fields = new ArrayList<>(orderFields);
        List<Direction> directions = new ArrayList<>(orderDirections);
        fields.add(field);
        directions.add(direction);
        return new Query(firestore, collectionPath, fields, directions, limit);
    }

    /**
     * Firestore's limit rejects a value that is not positive, but this stub accepts any value, and
     * run treats a negative limit as no limit at all.
     */
    public Query limit(long limit) {
        return new Query(firestore, collectionPath, orderFields, orderDirections, limit);
    }

    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        return firestore.listen(new QueryWatch(listener), null);
    }

    /** The query's current result: documents having every orderBy field, sorted, then limited. */
    List<QueryDocumentSnapshot> run() {
        List<QueryDocumentSnapshot> docs = new ArrayList<>();
        for (QueryDocumentSnapshot doc : firestore.documentsIn(collectionPath)) {
            boolean hasAll = true;
            for (String field : orderFields) {
                hasAll &= doc.get(field) != null;
            }
            if (hasAll) docs.add(doc);
        }
        Collections.sort(docs, new Comparator<QueryDocumentSnapshot>() {
            @Override
            public int compare(QueryDocumentSnapshot a, QueryDocumentSnapshot b) {
                for (int i = 0; i < orderFields.size(); i++) {
                    int c = compareValues(a.get(orderFields.get(i)), b.get(orderFields.get(i)));
                    if (c != 0) return orderDirections.get(i) == Direction.DESCENDING ? -c : c;
                }
                return a.getId().compareTo(b.getId());
            }
        });
        if (limit >= 0 && docs.size() > limit) {
            docs = new ArrayList<>(docs.subList(0, (int) limit));
        }
        return docs;
    }

    private static int compareValues(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof String && b instanceof String) return ((String) a).compareTo((String) b);
        if (a instanceof Date && b instanceof Date) return ((Date) a).compareTo((Date) b);
        if (a instanceof Boolean && b instanceof Boolean) return ((Boolean) a).compareTo((Boolean) b);
        // Values of different types are ordered by Java class name, so a String sorts before a
        // Date, unlike Firestore's fixed type order, in which timestamps come before strings.
        return a.getClass().getName().compareTo(b.getClass().getName());
    }

    private class QueryWatch extends FirebaseFirestore.Watch {
        private final EventListener<QuerySnapshot> listener;
        private Map<String, Map<String, Object>> last = new HashMap<>();

        QueryWatch(EventListener<QuerySnapshot> listener) {
            super(firestore);
            this.listener = listener;
        }

        @Override
        void refresh(boolean initial) {
            List<QueryDocumentSnapshot> docs = run();
            Map<String, Map<String, Object>> now = new HashMap<>();
            List<DocumentChange> changes = new ArrayList<>();
            for (QueryDocumentSnapshot doc : docs) {
                now.put(doc.getId(), doc.getData());
                if (!last.containsKey(doc.getId())) {
                    changes.add(new DocumentChange(DocumentChange.Type.ADDED, doc));
                } else if (!last.get(doc.getId()).equals(doc.getData())) {
                    changes.add(new DocumentChange(DocumentChange.Type.MODIFIED, doc));
                }
            }
            for (Map.Entry<String, Map<String, Object>> old : last.entrySet()) {
                if (!now.containsKey(old.getKey())) {
                    DocumentReference ref = new DocumentReference(firestore, collectionPath + "/" + old.getKey());
                    changes.add(new DocumentChange(DocumentChange.Type.REMOVED, new QueryDocumentSnapshot(ref, old.getValue())));
                }
            }
            last = now;
            if (!initial && changes.isEmpty()) return;
            final QuerySnapshot snapshot = new QuerySnapshot(docs, changes);
            deliver(new Runnable() {
                @Override
                public void run() {
                    listener.onEvent(snapshot, null);
                }
            });
        }
    }
}
