/*
 * Mutable record of one match event: its type, minute, side and order index, the players involved,
 * and type-specific values such as goal type, duration, amount, penalty flag and pitch position.
 */
package app.matchevents;

import com.solvenix.smoqgames26.simulation.engine.MatchEventType;
import com.solvenix.smoqgames26.simulation.engine.MatchGoalType;

import app.data.Player;

public class MatchEvent {

    public int minute;
    public int index;
    public MatchEventType type;
    public boolean home;

    public Player player;
    public Player secondPlayer;

    public MatchGoalType goalType;
    public int duration;
    public int amount;
    public boolean used = false;
    public boolean penalty;
    public float posX;
    public float posY;

    public MatchEvent(MatchEventType type)
    {
        this.type = type;
    }

}
