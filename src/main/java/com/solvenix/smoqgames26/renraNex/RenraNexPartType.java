package com.solvenix.smoqgames26.renraNex;

/**
 * Kinds of pro player parts; id is the number the server and the packed part words use.
 */
public enum RenraNexPartType {
    SKIN(0),
    HAND(1),
    EYES(2),
    EYEBROWS(3),
    NOSE(4),
    HAIR(5),
    BEARD(6),
    JERSEY(7),
    SHORTS(8),
    SOCKS(9),
    SHOES(10),
    BALL(11);

    private final int id;

    RenraNexPartType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * Null for an unknown id.
     */
    public static RenraNexPartType getPartTypeFromId(int id) {
        for (RenraNexPartType type : values()) {
            if (type.id == id) {
                return type;
            }
        }
        return null;
    }
}
