/*
 * Wraps a fixed string so it can be passed as an object whose toString gives that string back.
 */
package app.text;

/**
 * A separator string.
 */
public class Separator {

    private final String text;

    public Separator(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
