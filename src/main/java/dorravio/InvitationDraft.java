package dorravio;

/**
 * A player to invite: a friendly opponent (uid, name, badge) or a trade partner (playerId,
 * playerName).
 */
public class InvitationDraft {
    public String uid;
    public String name;
    public int badgeId;
    public String playerId;
    public String playerName;
}
