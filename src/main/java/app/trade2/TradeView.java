package app.trade2;

import com.solvenix.smoqgames26.trading.Emoticon;

import java.util.List;
import java.util.Set;

import signin.Labeled;

/**
 * Display side of a trade. onStateChanged receives both the old and the new stage.
 */
public interface TradeView {
    void addEmoticon(int position, Emoticon emoticon);

    void setWaitingInfo(String message);

    void setOpponentCoins(long coins);

    void onTradeStarted(Labeled opponent);

    void startFinishAnimation();

    void onStateChanged(TradeStage from, TradeStage to);

    void onChatReceived(TradeMessage message);

    void onCardsSelected(Set selected);

    void removeOpponentOffer(int level);

    boolean onBackPressed();

    void setOpponentOffers(List list, boolean refused);
}
