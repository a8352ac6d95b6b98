/*
 * Two-value enum telling a pack apart from a player pick.
 */
package app.cards;

public enum PickType {
    PACK, PLAYER_PICK
}
