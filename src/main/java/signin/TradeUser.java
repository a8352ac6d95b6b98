package signin;

/**
 * The trade opponent as announced by its hello message: name, badge id and player id.
 */
public class TradeUser implements Labeled {
    private final String name;
    private final int badgeId;
    private final String playerId;

    public TradeUser(String name, int badgeId, String playerId) {
        this.name = name;
        this.badgeId = badgeId;
        this.playerId = playerId;
    }

    @Override
    public int getValue() {
        return badgeId;
    }

    @Override
    public String getLabel() {
        return name;
    }
}
