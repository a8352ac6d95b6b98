/*
 * Holds two mutable long values, first and second.
 */
package app.kit;

public class LongPair {

    public long first;
    public long second;

    public LongPair(long first, long second) {
        this.first = first;
        this.second = second;
    }
}
