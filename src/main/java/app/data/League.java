package app.data;

/**
 * Name part of a league; Club holds the rest.
 */
public class League {
    public String name;
    public String nameKey;
}
