package com.solvenix.smoqgames26.trading.model;

import com.google.firebase.firestore.l0_2;

import java.util.Date;
import java.util.List;

public class HelloMessage {
    public String name;

    @l0_2
    public Date timestamp;

    public int badgeId;

    /**
     * Wishlist entries are Long values, unlike the Integer list in IosMessage.
     */
    public List<Long> wishlist;
}
