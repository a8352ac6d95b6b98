/*
 * Cycles filters BOTH_GENDERS, ONLY_MEN, ONLY_WOMEN, then back; null yields BOTH_GENDERS.
 */
package com.solvenix.smoqgames26.cards;

public enum GenderOption {
    ONLY_MEN,
    ONLY_WOMEN,
    BOTH_GENDERS;

    public static GenderOption getNextGenderOption(GenderOption option) {
        return option == BOTH_GENDERS ? ONLY_MEN : (option == ONLY_MEN ? ONLY_WOMEN : BOTH_GENDERS);
    }
}
