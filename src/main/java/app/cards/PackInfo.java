/*
 * Mutable holder for a pack's name plus count and total integers.
 */
package app.cards;

public class PackInfo {
    public String name;
    public int count;
    public int total;
}
