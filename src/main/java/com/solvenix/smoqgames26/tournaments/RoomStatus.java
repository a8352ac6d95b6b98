/*
 * Firestore-mapped int status under key "s" and room string under "r".
 */
package com.solvenix.smoqgames26.tournaments;

import com.google.firebase.firestore.PropertyName;

public class RoomStatus {
    @PropertyName("s")
    public int status;
    @PropertyName("r")
    public String room;
}
