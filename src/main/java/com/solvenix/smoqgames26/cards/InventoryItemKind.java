/*
 * Maps item kinds to numeric type ids: CLUB to 0, CHANGE_POS to 1; an unhandled constant would
 * throw.
 */
package com.solvenix.smoqgames26.cards;

public enum InventoryItemKind {
    CLUB,
    CHANGE_POS;

    public int itemKindToTypeId() {
        switch (this) {
            case CLUB:
                return 0;
            case CHANGE_POS:
                return 1;
            default:
                throw new RuntimeException("Error in kind");
        }
    }
}
