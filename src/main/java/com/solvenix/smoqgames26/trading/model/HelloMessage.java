/*
 * Greeting document. A null timestamp is filled in by the Firestore server on write.
 */
package com.solvenix.smoqgames26.trading.model;

import com.google.firebase.firestore.ServerTimestamp;

import java.util.Date;
import java.util.List;

public class HelloMessage {
    public String name;

    @ServerTimestamp
    public Date timestamp;

    public int badgeId;

    public List<Long> wishlist;
}
