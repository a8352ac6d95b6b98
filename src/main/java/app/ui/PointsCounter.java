package app.ui;

/**
 * A long counter saved as a string: encode gives the text to store, decode reads it back. The
 * key names the counter's owner.
 */
public class PointsCounter {

    private final String key;
    private long value;

    public PointsCounter(String key) {
        this.key = key;
    }

    public long getValue() {
        return value;
    }

    public void setValue(long value) {
        this.value = value;
    }

    public void setCount(int count) {
        this.value = count;
    }

    public String encode() {
        return Long.toString(value);
    }

    /** Text that is not a number reads as 0. */
    public void decode(String text) {
        try {
            value = Long.parseLong(text);
        } catch (NumberFormatException | NullPointerException e) {
            value = 0;
        }
    }
}
