package app.goals;

/**
 * A point on the pitch, in pitch-relative coordinates.
 */
public class Point2 {
    public final float x;
    public final float y;

    public Point2(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
