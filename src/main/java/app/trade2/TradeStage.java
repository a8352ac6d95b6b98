/*
 * Stages of one trade, as passed to TradeView.onStateChanged.
 */
package app.trade2;

public enum TradeStage {
    ADDING_SKINS,
    SKIN_SELECTION,
    PROPOSAL_SENT,
    ACCEPT_SENT,
    CONFIRM_SENT,
    TRADE_COMPLETE
}
