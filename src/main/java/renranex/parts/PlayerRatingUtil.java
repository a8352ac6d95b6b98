package renranex.parts;

/**
 * Turns the pro player's stored rating value into the overall the shop matches parts against.
 */
public abstract class PlayerRatingUtil {

    public static int getRating(int ratingValue) {
        return Math.max(0, Math.min(99, ratingValue));
    }
}
