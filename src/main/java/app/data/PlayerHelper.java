package app.data;

/**
 * Helpers for squad players.
 */
public class PlayerHelper {

    /** An empty squad place holds no player. */
    public static boolean isEmpty(Player player) {
        return player == null;
    }
}
