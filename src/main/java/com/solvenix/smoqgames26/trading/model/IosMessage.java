/*
 * Integer message list with a server-filled timestamp.
 */
package com.solvenix.smoqgames26.trading.model;

import com.google.firebase.firestore.ServerTimestamp;

import java.util.Date;
import java.util.List;

public class IosMessage {

    public List<Integer> m;
    @ServerTimestamp public Date timestamp;
}
