package app.core;

/**
 * Why the coin balance changed. The wallet keeps a running total per reason under its key. Coins
 * are credited only under a capped reason, and each single credit is limited to its cap; the
 * reasons that only spend coins have no cap.
 */
public enum CoinChangeReason {
    ACHIEVEMENT(CoinChangeReason.CREDIT_CAP),
    SEASONS(CoinChangeReason.CREDIT_CAP),
    QUICK_SELL(CoinChangeReason.CREDIT_CAP),
    MARKET_SELL(CoinChangeReason.CREDIT_CAP),
    MARKET_BUY(0),
    PACK_BUY(0),
    DAILY_REWARD(CoinChangeReason.CREDIT_CAP),
    FROM_CODES(CoinChangeReason.CREDIT_CAP),
    SOCIAL_REWARD(CoinChangeReason.CREDIT_CAP),
    DRAFT_MASTER(CoinChangeReason.CREDIT_CAP),
    DRAFT_CHALLENGES(CoinChangeReason.CREDIT_CAP),
    TRADE_INCOME(CoinChangeReason.CREDIT_CAP),
    TRADE_OUTCOME(0),
    SMOQ_GAMES_REWARD(CoinChangeReason.CREDIT_CAP);

    private static final long CREDIT_CAP = 100000000L;

    private final long cap;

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
