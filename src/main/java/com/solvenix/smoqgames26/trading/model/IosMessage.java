package com.solvenix.smoqgames26.trading.model;

import com.google.firebase.firestore.l0_2;

import java.util.Date;
import java.util.List;

public class IosMessage {

    /**
     * m holds Integer values. timestamp carries the same annotation as in HelloMessage.
     */
    public List<Integer> m;
    @l0_2 public Date timestamp;
}
