package opponent;

import app.data.Card;
import app.matchevents.MatchTimeline;
import app.squad3.Squad;

/**
 * The opponent of a friendly: what its match document gave (name, badge, kit longs, squad bytes,
 * pro card) and, once the match is built, its squad, the simulated timeline and the seed.
 */
public class OpponentInfo {
    public String name;
    public int badgeId;
    public long kit;
    public long kitCode;
    public byte[] squad;
    public Card renraNexCard;
    public Squad team;
    public MatchTimeline timeline;
    public long seed;
}
