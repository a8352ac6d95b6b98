package app.core;

/**
 * One row of the card stats sheet: a label and its value. When text is empty the number in value
 * is shown instead.
 */
public class StatRow {

    public String name;
    public String text;
    public int value;

    public StatRow(String name, String text) {
        this.name = name;
        this.text = text;
    }
}
