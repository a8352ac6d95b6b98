/*
 * Pairs an int value with a display label.
 */
package signin;

public interface Labeled {
    int getValue();

    String getLabel();
}
