package app.core;

/**
 * Why the coin balance changed. The wallet keeps a running total per reason under its key; a
 * capped reason limits each single change to its cap.
 */
public enum CoinChangeReason {
    ACHIEVEMENT,
    SEASONS,
    QUICK_SELL,
    MARKET_SELL,
    MARKET_BUY,
    PACK_BUY,
    DAILY_REWARD,
    FROM_CODES,
    SOCIAL_REWARD,
    DRAFT_MASTER,
    DRAFT_CHALLENGES,
    TRADE_INCOME,
    TRADE_OUTCOME,
    SMOQ_GAMES_REWARD;

    private final long cap;

    CoinChangeReason() {
        this(0);
    }

    CoinChangeReason(long cap) {
        this.cap = cap;
    }

    public String getKey() {
        return "coins_" + name().toLowerCase();
    }

    public boolean isCapped() {
        return cap > 0;
    }

    public long getCap() {
        return cap;
    }
}
