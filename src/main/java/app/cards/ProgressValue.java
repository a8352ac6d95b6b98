/*
 * Immutable value tagged with a ShieldType, built through percentOf or plainOf; format renders it
 * for display.
 */
package app.cards;

public class ProgressValue {
    private int value;
    private boolean isPercent;
    private ShieldType source;

    private ProgressValue(int value, boolean isPercent, ShieldType source) {
        this.value = value;
        this.isPercent = isPercent;
        this.source = source;
    }

    public static ProgressValue percentOf(ShieldType source, int value) {
        return new ProgressValue(value, true, source);
    }

    public static ProgressValue plainOf(ShieldType source, int value) {
        return new ProgressValue(value, false, source);
    }

    /**
     * A percent value of 40 formats as "40%", a plain one as "40".
     */
    public String format() {
        return isPercent ? value + "%" : String.valueOf(value);
    }

    public ShieldType getSource() {
        return source;
    }
}
