package app.trade2;

import com.solvenix.smoqgames26.trading.Emoticon;

import java.util.List;
import java.util.Set;

import signin.Labeled;

/**
 * Display side of a trade. setStage receives both the old and the new stage.
 */
public interface TradeView {
    void showEmoticon(int position, Emoticon emoticon);

    void showMessage(String message);

    void setCoins(long coins);

    void setOpponent(Labeled opponent);

    void clear();

    void setStage(TradeStage from, TradeStage to);

    void addMessage(TradeMessage message);

    void setSelected(Set selected);

    void setLevel(int level);

    boolean isActive();

    void setCards(List list, boolean refused);
}
