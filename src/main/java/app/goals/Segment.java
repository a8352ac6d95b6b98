package app.goals;

/**
 * A run or pass line on the pitch, from start to end.
 */
public class Segment {
    public final Point2 start;
    public final Point2 end;

    public Segment(Point2 start, Point2 end) {
        this.start = start;
        this.end = end;
    }
}
