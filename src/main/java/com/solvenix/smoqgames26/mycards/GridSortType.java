package com.solvenix.smoqgames26.mycards;

/**
 * What the card grid sorts by: overall rating or one of the six stats.
 */
public enum GridSortType {
    OVR,
    PAC,
    SHO,
    PAS,
    DRI,
    DEF,
    PHY
}
