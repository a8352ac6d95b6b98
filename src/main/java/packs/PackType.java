package packs;

/**
 * Kinds of packs in the store lists.
 */
public enum PackType {
    CLASSIC_PACK,
    PLUS_PACK,
    SPECIAL_PACK,
    NATION_PACK,
    PLAYER_PICK,
    ADS_PACK
}
