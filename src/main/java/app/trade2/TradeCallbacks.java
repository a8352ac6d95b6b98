/*
 * Callback methods a trade session implements, covering partner offers and coins, accept, confirm,
 * completion, rejection, errors, disconnects, chat and emoticons; TradeSession provides them all.
 */
package app.trade2;

import com.solvenix.smoqgames26.trading.Emoticon;

import java.util.List;

import signin.Labeled;

public interface TradeCallbacks {
   void acceptProposal();

   void addChatMessage(TradeMessage message);

   void onCoinsChanged(long coins);

   void onTradeComplete();

   void onConfirmed(boolean isFair);

   void onDisconnected();

   void onEmoticon(int index, Emoticon emoticon);

   void onProposalRejected();

   void onCardUsed();

   void sendMessage(String msg);

   void submitProposal(List cards, long amount);

   void onCardsChanged(List cards);

   void removeCardAt(int index);

   void onRequestError();

   void setEmoticon(Labeled emoticon);

   void showMaxItemsError();
}
