/*
 * Runs one two-player trade over TradeSessionManager. Local actions become single-letter commands,
 * flattened into integer lists and sent to the opponent; integer lists received from the opponent
 * are parsed back and dispatched to TradeCallbacks. startTrade signs the player in, then accepts
 * an invitation, invites a chosen opponent or joins a random player, and all three paths report to
 * tradeCallbacks. Once an invitation is accepted, the session stores opponentId as the target of
 * later sends and starts listening for the opponent's payloads. A network failure, the send cap or
 * an unknown card cancels the trade and returns to the trade menu.
 */
package app.trade2;

import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.cards.PackOverrides;
import app.core.BaseFragment;
import app.core.MainActivity;
import app.data.Card;
import app.dialog.MessagePresenter;
import app.market.MarketActions;
import dorravio.InvitationDraft;
import signin.GamesBaseActivity;
import signin.SignedInPlayer;
import signin.TradeUser;

import com.solvenix.smoqgames26.simulationmatch.FriendlyInvitation;
import com.solvenix.smoqgames26.trading.Emoticon;
import com.solvenix.smoqgames26.trading.MessageType;
import com.solvenix.smoqgames26.trading.model.HelloMessage;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.smoqgames.smoqgames26.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TradeSession2 implements TradeActions {

    /**
     * One decoded message: type is the command letter, index and value are its two numeric
     * arguments, flags is the emoticon ordinal and cards are the resolved slots.
     */
    public static class Command {
        public char type;
        public int index;
        public byte flags;
        public List<PackOverrides> cards;
        public long value;
    }

    private String opponentId;
    private int opponentBadge;
    private TradeSessionManager service;
    private TradeCallbacks view;
    private MainActivity activity;
    private com.google.firebase.firestore.DocumentReference invitationRef;
    private FriendlyInvitation invitation;
    /**
     * Counts sends across the whole session; after 200, every command except leave tears the trade
     * down.
     */
    private int actionCount = 0;
    private InvitationDraft opponent;
    /**
     * Set from the opponent's hello; getCards expects its elements to be Long.
     */
    private List opponentWishlist = new ArrayList();

    public int getOpponentBadge() {
        return opponentBadge;
    }

    private void returnToMenu () {
        activity.clearNavigator();
        activity.replaceFragment(new TradeMenuController(activity));
    }

    /**
     * Maps each received letter to one callback. The sending methods are L sendLeave, P sendCards,
     * U sendEmoticon, M setTradeId, R reset, B showMessage, A finish, C clearSelection, D setLevel
     * and X setCards. Unknown letters are ignored.
     */
    private void dispatch(Command command) {
        switch (command.type) {
            case 'L': {
                view.onDisconnected();
            }
            break;
            case 'P': {
                view.submitProposal(command.cards, command.value);
            }
            break;
            case 'U': {
                // flags carries the emoticon ordinal; a value at or past the enum's length is
                // dropped rather than used as an index.
                if (command.flags < Emoticon.values().length) {
                    view.onEmoticon(command.index, Emoticon.values()[command.flags]);
                }
            }
            break;
            case 'M': {
                view.onCoinsChanged(command.value);
            }
            break;
            case 'R': {
                view.onProposalRejected();
            }
            break;
            case 'B': {
                // index carries the MessageType ordinal, and only the cards are rebuilt. The value
                // slot, which showMessage fills with tradeId, is not read here. With no cards,
                // message.cards is left as the constructor set it.
                TradeMessage message = new TradeMessage(MessageType.values()[command.index]);
                if (!command.cards.isEmpty()) {
                    message.cards = new ArrayList<>();
                    for (PackOverrides slot : command.cards) {
                        message.cards.add(slot.card);
                    }
                }
                view.addChatMessage(message);
            }
            break;
            case 'A': {
                view.acceptProposal();
            }
            break;
            case 'C': {
                view.onTradeComplete();
            }
            break;
            case 'D': {
                view.removeCardAt(command.index);
            }
            break;
            case 'X': {
                view.onCardsChanged(command.cards);
            }
            break;
        }

    }

    // Payload layout: type, index, value, emoticon, then card id and count for each slot.
    private List buildPayload(char type, List cards, long value, int index, Emoticon emoticon) {
        List payload = new ArrayList();
        // For example, 'P' with one slot of card 12 and count 3, value 500 and index 0 gives [80,
        // 0, 500, emoticon ordinal, 12, 3], since 'P' is 80 as a byte.
        payload.add(Integer.valueOf((byte) type));
        payload.add(Integer.valueOf(index));
        // The value is carried as an int, so only its low 32 bits reach the other side.
        payload.add(Integer.valueOf((int) value));
        payload.add(Integer.valueOf(emoticon.ordinal()));
        for (Object obj : cards) {
            PackOverrides slot = (PackOverrides) obj;
            payload.add(Integer.valueOf(slot.card.id));
            payload.add(Integer.valueOf(slot.count));
        }
        return payload;
    }

    /**
     * Reads the four header integers, then consumes pairs of card id and count, resolving each id
     * in the player pool. An unknown id aborts the whole command through showUnknownCardError and
     * returns null. A trailing unpaired element makes it.next() throw NoSuchElementException.
     */
    private Command parsePayload(List payload) {
        Command command = new Command();
        List skins = new ArrayList();
        Iterator it = payload.iterator();
        char type = (char) ((Integer) it.next()).intValue();
        int index = ((Integer) it.next()).intValue();
        long value = ((Integer) it.next()).intValue();
        byte flags = (byte) ((Integer) it.next()).intValue();
        while (it.hasNext()) {
            PackOverrides slot = new PackOverrides();
            int cardId = ((Integer) it.next()).intValue();
            int slotCount = ((Integer) it.next()).intValue();
            Card card = activity.getAppComponent().getPlayerPool().getCard(cardId);
            slot.card = card;
            slot.count = slotCount;
            if (card == null) {
                showUnknownCardError();
                return null;
            } else {
                skins.add(slot);
            }
        }
        command.flags = flags;
        command.index = index;
        command.cards = skins;
        command.value = value;
        command.type = type;
        return command;
    }

    public void showUnknownCardError(){
        MessagePresenter.ofResource(activity, R.string.unknown_card, Toast.LENGTH_LONG).showMessage();
        cancelTrade();
        returnToMenu();
    }

    public boolean isReady() {
        return service.isTradeInviting();
    }

    public void onPayloadReceived(List payload) {
        // A payload with fewer than the four header elements is ignored silently.
        if(payload.size() < 4) return;
        List converted = new ArrayList();
        for (Object o : payload) {
            // Elements must be Long; each is narrowed to int before parsing. Any other type
            // throws, and the onCards handler turns that into a cancelled trade.
            converted.add(Integer.valueOf(((Long) o).intValue()));
        }
        Command command = parsePayload(converted);
        if (command == null) return;
        dispatch(command);
    }

    public void sendLeave() {
        sendCommand('L');
    }

    public void sendCommand(char type) {
        sendCommandWithCards(type, null, 0, 0);
    }

    public void sendCommandWithCards(char type, List cards, long value, int index) {
        sendCommandWithEmoticon(type, cards, value, index, Emoticon.HAPPY);
    }

    public void sendCommandWithEmoticon(char type, List cards, long value, int index, Emoticon emoticon) {

        // An offline send aborts at once. The service is cancelled directly instead of through
        // cancelTrade, so no leave command is attempted while offline.
        if (!MarketActions.isOnline(activity)) {
            MessagePresenter.ofResource(activity, R.string.network_error, Toast.LENGTH_LONG).showMessage();
            if (service != null) {
                service.cancelTrade();
            }
            returnToMenu();
            return;
        }

        // Leave is exempt so that cancelTrade can still notify the opponent past the cap. Without
        // the exemption, cancelTrade's sendLeave would land back in this branch and call
        // cancelTrade again.
        if (actionCount >= 200 && type != 'L') {
            MessagePresenter.ofResource(activity, R.string.network_error, Toast.LENGTH_LONG).showMessage();
            cancelTrade();
            returnToMenu();
            return;
        }

        // The count rises before the send, so failed sends count too.
        actionCount++;
        List payload = buildPayload(type, cards == null ? new ArrayList() : cards, value, index, emoticon);
        service.sendIosMessage(opponentId, payload, new TradeSessionManager.ErrorCallback() {
            @Override
            public void onError(String errorMessage) {
                // Only a non-null error message ends the trade.
                if (errorMessage != null) {
                    MessagePresenter.ofResource(activity, R.string.network_error, Toast.LENGTH_LONG).showMessage();
                    cancelTrade();
                    returnToMenu();
                }
            }
        });
    }

    @Override
    public List getCards() {
        // Returns the opponent's wishlist as Integer ids, or an empty list before any hello
        // arrives or when the hello carried none.
        List cards = new ArrayList();
        List wishlist = opponentWishlist;
        if (wishlist != null) {
            Iterator it = wishlist.iterator();
            while (it.hasNext()) {
                cards.add(Integer.valueOf(((Long) it.next()).intValue()));
            }
        }
        return cards;
    }

    @Override
    public void clearSelection() {
        sendCommand('C');
    }

    @Override
    public void sendCards(List list, long refusedCount) {
        sendCommandWithCards('P', list, refusedCount, 0);
    }

    @Override
    public void cancelTrade() {
        // Leave is sent only while the session is ready, and then the service is cancelled. Screen
        // sleep is allowed again whether or not a service exists.
        if (service != null) {
            if (service.isSessionReady()) {
                sendLeave();
            }
            service.cancelTrade();
        }
        activity.allowScreenSleep();
    }

    @Override
    public void setTradeId(long id) {
        sendCommandWithCards('M', null, id, 0);
    }

    @Override
    public void setLevel(int level) {
        sendCommandWithCards('D', null, 0, level);
    }

    @Override
    public void reset() {
        sendCommand('R');
    }

    @Override
    public void setCards(List list) {
        sendCommandWithCards('X', list, 0, 0);
    }

    @Override
    public void showMessage(TradeMessage message) {
        List<PackOverrides> slotSkins = null;
        // Cards travel as id/count pairs, but the receiver keeps only each card, so the count
        // written here is not read back.
        if (message.cards != null) {
            slotSkins = new ArrayList<>();
            Iterator it = message.cards.iterator();
            while (it.hasNext()) {
                Card card = (Card) it.next();
                PackOverrides slot = new PackOverrides();
                slot.card = card;
                slot.count = card.id;
                slotSkins.add(slot);
            }
        }
        // tradeId goes in the value slot, and the message type ordinal goes in the index slot.
        sendCommandWithCards('B', slotSkins, message.tradeId, message.type.ordinal());
    }

    @Override
    public void sendEmoticon(int character, Emoticon emoticon) {
        sendCommandWithEmoticon('U', null, 0, character, emoticon);
    }

    @Override
    public void finish() {
        sendCommand('A');
    }

    @Override
    public void setWishlist(List list) {
        service.markCardsUsed(list);
    }

    @Override
    public void confirmCards(List myCards, List opponentCards, List wishlistCards) {
        // The outcome code reaches handleResult through the callback.
        service.confirmTrade(myCards, opponentCards, wishlistCards, result -> handleResult(result));
    }

    private void handleResult(Integer result) {
        // Codes: null or -1 means a request error, -2 a card already used, 0 and 1 confirmed with
        // false or true, and 30 too many items. Any other code is ignored.
        if (result == null || result == -1) {
            view.onRequestError();
        } else if (result == -2) {
            view.onCardUsed();
        } else if (result == 0) {
            view.onConfirmed(false);
        } else if (result == 1) {
            view.onConfirmed(true);
        } else if (result == 30) {
            view.showMaxItemsError();
        }
    }

    /**
     * One listener serves every way startTrade connects. Its active flag lets only the first of
     * ready, cancelled and hello take effect; errors and acceptance are handled regardless of the
     * flag.
     */
    TradeSessionManager.TradeListener tradeCallbacks = new TradeSessionManager.TradeListener() {
        private boolean active = true;

        private void onDismissed() {
            returnToMenu();
        }

        @Override
        public void onTradeReady(String opponentNickname, String message) {
            if (!active) return;
            active = false;
            Fragment fragment = activity.getCurrentFragment();
            if (fragment instanceof BaseFragment) {
                BaseFragment baseFragment = (BaseFragment) fragment;
                // The message is shown, followed by a return to the menu, only when the current
                // fragment is a BaseFragment. Otherwise the ready event is used up with no visible
                // effect.
                baseFragment.showMessageThen(message, () -> onDismissed());
            }
        }

        @Override
        public void onTradeError(String message) {
            view.sendMessage(message);
        }

        @Override
        public void onTradeCancelled() {
            if (!active) return;
            active = false;
        }

        @Override
        public void onHelloReceived(HelloMessage hello) {
            if (!active) return;
            active = false;
            // Stores the opponent's wishlist for getCards before passing the opponent's name and
            // badge to the view.
            opponentWishlist = hello.wishlist;
            TradeUser user = new TradeUser(hello.name, hello.badgeId, "");
            view.setEmoticon(user);
        }

        @Override
        public void onInvitationAccepted(String opponentId, int opponentBadgeId) {
            // Remembers the opponent as the target of later sends, then subscribes to their
            // payloads. Any exception while handling a payload is recorded to Crashlytics and
            // cancels the trade.
            TradeSession2.this.opponentId = opponentId;
            opponentBadge = opponentBadgeId;
            TradeSession2.this.service.listenForOpponent(opponentId, new TradeSessionManager.CardsCallback() {
                @Override
                public void onCards(List list) {
                    try {
                        TradeSession2.this.onPayloadReceived(list);
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                        TradeSession2.this.cancelTrade();
                    }
                }
            });
        }
    };

    public void startTrade() {
        activity.getFirebasePlayer(new GamesBaseActivity.PlayerCallback() {
            @Override
            public void onPlayerReady(SignedInPlayer player) {
                // A missing player or a failed init cancels the service before any connection is
                // tried.
                if (player == null || !service.init(player)) {
                    service.cancelTrade();
                    return;
                }
                // A received invitation takes precedence over a chosen opponent; with neither, the
                // session joins a random player.
                if (invitation != null) {
                    service.acceptInvitation(invitation, tradeCallbacks);
                } else if (opponent != null) {
                    service.sendInvitation(opponent.playerName, opponent.playerId, tradeCallbacks);
                } else {
                    service.joinRandomPlayer(tradeCallbacks);
                }
            }
        });
    }

    /**
     * Every constructor takes the service from activity.tradeSessionManager. The extra arguments only
     * choose how startTrade connects.
     */
    public TradeSession2(MainActivity activity, TradeCallbacks view) {
        this.activity = activity;
        this.view = view;
        this.service = activity.tradeSessionManager;
    }

    public TradeSession2(MainActivity activity, TradeCallbacks view, FriendlyInvitation invitation, com.google.firebase.firestore.DocumentReference reference) {
        this(activity, view);
        this.invitation = invitation;
        this.invitationRef = reference;
    }

    public TradeSession2(MainActivity activity, TradeCallbacks view, InvitationDraft opponent) {
        this(activity, view);
        this.opponent = opponent;
    }
}
