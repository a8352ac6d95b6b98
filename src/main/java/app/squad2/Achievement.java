package app.squad2;

/**
 * Place of one pitch slot, in percent of the pitch: horizontal from the left, vertical from the
 * top.
 */
public class Achievement {
    public double horizontal;
    public double vertical;

    public Achievement(double horizontal, double vertical) {
        this.horizontal = horizontal;
        this.vertical = vertical;
    }
}
