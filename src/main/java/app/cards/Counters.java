/*
 * Mutable holder of three public integer counters with no behaviour.
 */
package app.cards;

public class Counters {
    public int first;
    public int second;
    public int third;
}
