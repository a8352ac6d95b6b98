/*
 * Plain holder of coin totals, one long field per source, plus bestOverall, howManyWithBestOverall
 * and diff. Its only logic is toString. The fields without public are visible only within
 * app.market.
 */
package app.market;

public class UserCoinsInfo{
    public long bonusCoins = 0;
    public long pendingCoins = 0;
    public long quickSellCoins = 0;
    long marketSellCoins = 0;

    public long coins;
    public int howManyWithBestOverall;
    public int bestOverall;
    long fromCodesCoins;
    long socialRewardCoins;
    long seasonsCoins;
    long draftChallengesCoins;
    long studioRewardCoins;
    long achievementCoins;
    long dailyRewardCoins;
    long draftMasterCoins;
    long packBuyCoins;
    long marketBuyCoins;
    public long diff;

    @Override
    public String toString() {
        // Prints every field except bonusCoins and pendingCoins, in an order that differs from the
        // declarations.
        return "UserCoinsInfo{" +
                "coins=" + coins +
                ", bestOverall=" + bestOverall +
                ", howManyWithBestOverall=" + howManyWithBestOverall +
                ", fromCodesCoins=" + fromCodesCoins +
                ", quickSellCoins=" + quickSellCoins +
                ", socialRewardCoins=" + socialRewardCoins +
                ", seasonsCoins=" + seasonsCoins +
                ", draftChallengesCoins=" + draftChallengesCoins +
                ", studioRewardCoins=" + studioRewardCoins +
                ", marketSellCoins=" + marketSellCoins +
                ", achievementCoins=" + achievementCoins +
                ", dailyRewardCoins=" + dailyRewardCoins +
                ", draftMasterCoins=" + draftMasterCoins +
                ", packBuyCoins=" + packBuyCoins +
                ", marketBuyCoins=" + marketBuyCoins +
                ", diff=" + diff +
                '}';
    }
}
