/*
 * Three builder kinds an SBC can take; the constants carry no data or behaviour.
 */
package com.solvenix.smoqgames26.sbc;

public enum SBCBuilderType {
    SINGLE,
    PARENT,
    CHILD
}
