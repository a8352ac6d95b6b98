package app.trade;

/**
 * One row of the trade level list: the level and its market and trade overall caps.
 */
public class TradeLevelRow {
    public int level;
    public int maxMarket;
    public int maxTrade;

    public TradeLevelRow(int level, int maxMarket, int maxTrade) {
        this.level = level;
        this.maxMarket = maxMarket;
        this.maxTrade = maxTrade;
    }
}
