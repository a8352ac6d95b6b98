package com.solvenix.smoqgames26.simulationmatch;

/**
 * An invitation document: who invites (uid, name, badge), the document key the inviter listens on
 * for the answer, the client version and whether pro players take part.
 */
public class FriendlyInvitation {
    public String responseKey;
    public String uid;
    public String name;
    public int badgeId;
    public int version;
    public boolean withPro;
}
