/*
 * Declares the operations a trade screen offers: setting its own and wishlist cards, selection and
 * level, emoticons and messages, and the send, confirm, cancel, reset and finish steps of a trade.
 */
package app.trade2;

import com.solvenix.smoqgames26.trading.Emoticon;

import java.util.List;

public interface TradeActions {
    void setCards(List cards);

    void cancelTrade();

    void setWishlist(List wishlistCards);

    void clearSelection();

    void setLevel(int level);

    void reset();

    void finish();

    void showMessage(TradeMessage tradeMessage);

    void sendEmoticon(int slot, Emoticon emoticon);

    List getCards();

    void sendCards(List cardGuids, long tradeId);

    void setTradeId(long tradeId);

    void confirmCards(List cardIds, List cardGuids, List tempCardGuids);
}
