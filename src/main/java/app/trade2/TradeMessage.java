/*
 * Carries one trade message: its type, an optional card list and a trade id, with a display label
 * read from the type's string resource.
 */
package app.trade2;

import android.app.Activity;

import com.solvenix.smoqgames26.trading.MessageType;

import java.util.List;

public class TradeMessage {
    public MessageType type;
    public List cards;
    public long tradeId;

    public TradeMessage(MessageType type) {
        this.type = type;
    }

    public String getLabel(Activity activity) {
        return activity.getString(type.getResId());
    }
}
