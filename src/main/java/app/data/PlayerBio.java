package app.data;

import java.util.Calendar;

/**
 * A player's birth date, height (cm) and weight (kg), read from stats.json.
 */
public class PlayerBio {
    public int id;
    public Calendar birthDate;
    public int height;
    public int weight;
}
