/*
 * Six categories a child SBC can be typed by; the constants carry no data.
 */
package com.solvenix.smoqgames26.sbc;

public enum SBCChildType {
    OVERALL,
    NATION,
    CLUB,
    LEAGUE,
    TOTW,
    NUMBER
}
