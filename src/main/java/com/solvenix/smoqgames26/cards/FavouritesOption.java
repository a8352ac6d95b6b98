/*
 * Cycles filters BOTH_FAVOURITES, ONLY_FAVOURITES, NOT_FAVOURITES, then back; a null input yields
 * BOTH_FAVOURITES.
 */
package com.solvenix.smoqgames26.cards;

public enum FavouritesOption {
    ONLY_FAVOURITES,
    NOT_FAVOURITES,
    BOTH_FAVOURITES;

    public static FavouritesOption getNextFavouritesOption(FavouritesOption option) {
        return option == BOTH_FAVOURITES ? ONLY_FAVOURITES : option == ONLY_FAVOURITES ? NOT_FAVOURITES : BOTH_FAVOURITES;
    }
}
