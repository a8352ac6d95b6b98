/*
 * Carries one badge as three packed longs, the part infos plus pattern colors and shape colors, as
 * toBadgeBits fills it.
 */
package app.badge;

public class BadgeBits {
    public long infos;
    public long patternColors;
    public long shapeColors;

    public BadgeBits(long infos, long patternColors, long shapeColors) {
        this.infos = infos;
        this.patternColors = patternColors;
        this.shapeColors = shapeColors;
    }
}
