/*
 * Runs the online side of a card trade over Firestore and cloud functions. init must come first to
 * create the Firestore instance and function client; joinRandomPlayer, sendInvitation or
 * acceptInvitation then create a fresh shared session, ask a function for a response key and watch
 * that response document. When it names an opponent, listenForMessages sends a hello, and
 * listenForOpponent reads the opponent's hello and then card messages from this player's
 * subcollection under Trade3. confirmTrade submits the deal; markCardsUsed or cancelTrade release
 * the session's listeners.
 */
package app.trade2;

import android.util.Log;

import androidx.annotation.NonNull;

import app.core.CloudFunctionsClient;
import app.core.MainActivity;
import app.market.MarketActions;
import app.market.UserCoinsInfo;
import token.RequestToken;
import app.ui.Checksum;
import signin.SignedInPlayer;

import com.solvenix.smoqgames26.simulationmatch.FriendlyInvitation;
import com.solvenix.smoqgames26.simulationmatch.SimulationFriendlyService;
import com.solvenix.smoqgames26.trading.model.HelloMessage;
import com.solvenix.smoqgames26.trading.model.IosMessage;
import com.solvenix.smoqgames26.trading.model.TradeResponse;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentChange;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.smoqgames.smoqgames26.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class TradeSessionManager {

    private MainActivity activity;
    /**
     * Replaced by each join, invite or accept call; holds the listener registrations, callbacks
     * and random count the other methods read.
     */
    private InvitationState session;
    private SignedInPlayer profile;
    private boolean initialized = false;
    private FirebaseFirestore firestore;
    /**
     * Calls the named cloud functions; created together with firestore in init.
     */
    private CloudFunctionsClient logger;

    public TradeSessionManager(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    /**
     * Adds the message as a new document in the opponent's subcollection of this trade. The
     * callback receives null on success and the failure text otherwise, so callers test for null
     * rather than for an error.
     */
    private void sendMessage(String opponentId, Object message, ErrorCallback callback) {

        CollectionReference tradeRef = tradeDocument(session.getName(), opponentId);

        tradeRef.add(message)
                .addOnSuccessListener(activity, new OnSuccessListener<DocumentReference>() {
                    @Override
                    public void onSuccess(DocumentReference documentReference) {
                        callback.onError(null);
                    }
                })
                .addOnFailureListener(activity, new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception exception) {
                        android.util.Log.w("smok", "Failure: " + exception.getMessage());
                        callback.onError(exception.getMessage() + "");
                    }
                });
    }

    /**
     * Watches the response document for the matchmaking outcome. A listen error or a reject field
     * ends the session with a message; otherwise the document is read as a TradeResponse, stored
     * on the session, and the primary listener is released before the hello step.
     */
    private void listenForMessages(final DocumentReference docRef) {
        final ListenerRegistration registration = docRef.addSnapshotListener(activity, new EventListener() {
            @Override
            public void onEvent(Object value, FirebaseFirestoreException e) {

                if (e != null) {
                    android.util.Log.w("smok", "listen:error", e);
                    session.releasePrimary();
                    showError(activity.getString(R.string.trade_error2));
                    return;
                }

                DocumentSnapshot documentSnapshot = (DocumentSnapshot) value;
                // Snapshots taken before the response document is written are skipped; the
                // listener stays attached for the next one.
                if (!documentSnapshot.exists()) return;

                if (documentSnapshot.contains("reject")) {
                    session.releasePrimary();
                    showInfo(activity.getString(R.string.player_reject_invitation));
                } else {
                    TradeResponse tradeResponse = documentSnapshot.toObject(TradeResponse.class);

                    Log.i("smok", "Matchnum:" + tradeResponse.num);
                    Log.i("smok", "TradeId:" + tradeResponse.matchId);
                    Log.i("smok", "tradeLevel:" + tradeResponse.tradeLevel);

                    session.setInvitation(tradeResponse.uid, tradeResponse.matchId, tradeResponse.tradeLevel);

                    session.releasePrimary();

                    // A response naming the local user means the player was paired with themself,
                    // which ends the session with an error instead of starting a trade.
                    if (!profile.getUserId().equals(tradeResponse.uid)) {//not same player
                        session.forwardStatus(activity.getString(R.string.trade_opponent_found));

                        // Only a failure, signalled by non-null text, ends the session; success
                        // continues in listenForOpponent.
                        sendHello(tradeResponse.uid, new ErrorCallback() {
                            @Override
                            public void onError(String e) {
                                Log.i("smok", "Sending hello error: " + e);
                                if (e != null) {
                                    showError(activity.getString(R.string.trade_error2));
                                }
                            }
                        });
                    } else {
                        showError(activity.getString(R.string.trade_same_player));
                    }
                }
            }
        });
        // Stored on the session so it can be released later.
        session.setPrimaryRegistration(registration);
    }

    /**
     * Both values go to addToQueueTrade; rand is the session's random count, which cancelQueue
     * later sends back together with the response key.
     */
    private Task addToQueue(int version, int rand) {
        Map<String, Object> data = new HashMap<>();
        data.put("version", version);
        data.put("rand", rand);
        return logger.callFunction("addToQueueTrade", data);
    }

    private Task cancelQueue(String responseKey, int rand) {
        Map<String, Object> data = new HashMap<>();
        data.put("responseKey", responseKey);
        data.put("rand", rand);
        return logger.callFunctionForResult("cancelAddToQueueTrade", data);
    }

    private int getBadgeId() {
        return activity.getPlayerProgress().getBadgeConv();
    }

    @NonNull
    private CollectionReference tradeDocument(String tradeName, String playerId) {
        return firestore.collection("Trade3").document(tradeName).collection(playerId);
    }

    /**
     * The callback gets the function's Integer result on success and null on failure, so it must
     * treat null as an error.
     */
    private static void deliverResult(IntCallback callback, Task task) {
        Integer res = null;
        if (task.isSuccessful()) {
            res = (Integer) task.getResult();
        } else {
            android.util.Log.e("smok", "exception: " + task.getException());
        }
        callback.onResult(res);
    }

    /**
     * Both helpers end the session through finishOnce with a title and a body text.
     */
    private void showError(String error) {
        session.finishOnce(activity.getString(R.string.error), error);
    }

    private void showInfo(String info) {
        session.finishOnce(activity.getString(R.string.dialog_info), info);
    }

    /**
     * Sends both sides' card ids, this player's card guids, coin and collection stats, a request
     * token, opened pack count and display name to confirmAndCheckTrade. The listener is scoped to
     * the activity, and the result code arrives through deliverResult.
     */
    public void confirmTrade(List cardIds, List cardGuids, List oppCardIds, IntCallback callback) {

        Map<String, Object> data = new HashMap<>();
        data.put("tradeId", session.getName());
        data.put("cardGuids", cardGuids);
        data.put("cardIds", cardIds);
        data.put("oppCardsIds", oppCardIds);

        UserCoinsInfo userCoinsInfo = MarketActions.collectStats(activity);

        data.put("coins", userCoinsInfo.coins);
        data.put("bestOverall", userCoinsInfo.bestOverall);
        data.put("howManyWithBestOverall", userCoinsInfo.howManyWithBestOverall);
        data.put("quickSellCoins", userCoinsInfo.quickSellCoins);
        data.put("diff", userCoinsInfo.diff);
        data.put("rrr", RequestToken.get());
        data.put("ppp", activity.getPlayerProgress().getOpenedPackCount());
        data.put("name", activity.getPlayerDisplayName());

        logger.callFunctionForResult("confirmAndCheckTrade", data)
                .addOnCompleteListener(activity, task -> deliverResult(callback, task));
    }

    /**
     * Listens to this player's own subcollection ordered by timestamp, so the opponent's hello is
     * seen before the card messages that follow it.
     */
    public void listenForOpponent(String tradeName, final CardsCallback callback) {
        CollectionReference tradeRef = tradeDocument(session.getName(), profile.getUserId());

        ListenerRegistration registration = tradeRef.orderBy("timestamp", Query.Direction.ASCENDING).addSnapshotListener(new EventListener() {

            // Exactly one hello is expected before any cards.
            boolean helloReceived = false;

            @Override
            public void onEvent(Object value, FirebaseFirestoreException e) {
                if (e != null) {
                    android.util.Log.w("smok", "listen:error", e);
                    session.releaseSecondary();
                    showError(activity.getString(R.string.trade_error2));
                    return;
                }

                QuerySnapshot snapshots = (QuerySnapshot) value;
                // An empty snapshot has no changes to process.
                if (snapshots.isEmpty()) return;
                for (DocumentChange dc : snapshots.getDocumentChanges()) {
                    switch (dc.getType()) {
                        case ADDED: {
                            DocumentSnapshot snapshot = dc.getDocument();
                            // A document with a name field is a hello; a second hello ends the
                            // session with an error.
                            if (snapshot.contains("name")) {

                                if (!helloReceived) {
                                    String name = snapshot.get("name", String.class);
                                    // badgeId must be present, because unboxing a missing value to
                                    // int throws.
                                    int badgeId = snapshot.get("badgeId", Integer.class);
                                    List wishlist = (List) snapshot.get("wishlist");
                                    helloReceived = true;
                                    HelloMessage helloMessage = new HelloMessage();
                                    // The opponent's name passes through Checksum.sanitizeName
                                    // before it reaches the session.
                                    helloMessage.name = Checksum.sanitizeName(name);
                                    helloMessage.badgeId = badgeId;
                                    helloMessage.wishlist = wishlist;
                                    session.forwardMessage(helloMessage);
                                } else {
                                    android.util.Log.w("smok", "listen1:error", e);
                                    session.releaseSecondary();
                                    showError(activity.getString(R.string.trade_same_player));
                                }
                            } else {
                                // Cards under field m are accepted only after a hello; a card
                                // message arriving first ends the session.
                                if (helloReceived) {
                                    List cards = (List) snapshot.get("m");
                                    callback.onCards(cards);
                                } else {
                                    android.util.Log.w("smok", "listen2:error", e);
                                    session.releaseSecondary();
                                    showError(activity.getString(R.string.trade_same_player));
                                }
                            }
                            break;
                        }
                    }
                }
            }
        });
        session.setSecondaryRegistration(registration);
    }

    /**
     * Accepts a received invitation: it creates a fresh INVITED session, calls
     * acceptTradeInvitation with the inviter's uid and this player's invitation code, and on a
     * code-0 reply starts watching the response document the server names.
     */
    public void acceptInvitation(final FriendlyInvitation invitation, TradeListener listener) {
        activity.keepScreenOn();
        session = new InvitationState(SimulationFriendlyService.InvitationType.INVITED);

        CollectionReference responses = firestore.collection("TResp3");

        // A locally generated document id goes to session.setup with a random count; the document
        // actually watched is the one named by the returned responseKey.
        final DocumentReference doc = responses.document();
        session.setup(doc, listener, activity.random.nextInt());

        final String tradeId = invitation.uid;

        Map<String, Object> data = new HashMap<>();
        data.put("uid1", tradeId);
        data.put("code", activity.getPlayerProgress().getInvitationCode(new Random()));

        logger.callFunction("acceptTradeInvitation", data)
                .addOnCompleteListener(activity, new OnCompleteListener() {
                    @Override
                    public void onComplete(@NonNull Task task) {
                        if (task.isSuccessful()) {

                            // Code 0 proceeds, 1 shows the maintenance notice, 2 ends the session
                            // without a message, 3 ends it with an empty info text, and any other
                            // code changes nothing.
                            int code = (Integer) ((Map) task.getResult()).get("res");

                            if (code == 0) {
                                String responseKey = (String) ((Map) task.getResult()).get("responseKey");

                                final DocumentReference tradeRef = responses.document(responseKey);

                                session.setRegistration(tradeRef);

                                listenForMessages(tradeRef);

                                session.forwardStatus(activity.getString(R.string.connecting_to_second_player, invitation.name));
                            } else if (code == 1) {
                                showInfo(activity.getString(R.string.draftmaster_maintenance));
                            } else if (code == 2) {
                                session.finishOnceEmpty();
                            } else if (code == 3) {
                                showInfo("");
                            }
                        } else {
                            android.util.Log.w("smok", String.valueOf(task.getException().getMessage()));
                            showError(activity.getString(R.string.trade_error1));
                        }
                    }
                });
    }

    /**
     * Invites a chosen player: it creates an INVITING session, asks addTradeInvitation to register
     * the invite with this player's uid, name, badge and version 110, and on code 0 watches the
     * response document.
     */
    public void sendInvitation(String opponentName, final String opponentTradeId, TradeListener listener) {
        activity.keepScreenOn();
        session = new InvitationState(SimulationFriendlyService.InvitationType.INVITING);

        CollectionReference responses = firestore.collection("TResp3");

        final DocumentReference doc = responses.document();
        session.setup(doc, listener, activity.random.nextInt());

        final DocumentReference invitationRef = firestore.collection("Invitations")
                .document(opponentTradeId).collection("Trades").document(profile.getUserId());

        Map<String, Object> data = new HashMap<>();
        data.put("code", opponentTradeId);
        data.put("uid2", profile.getUserId());
        data.put("name", profile.getName());
        data.put("badgeId", getBadgeId());
        data.put("version", 110);

        logger.callFunction("addTradeInvitation", data)
                .addOnCompleteListener(activity, new OnCompleteListener() {
                    @Override
                    public void onComplete(@NonNull Task task) {

                        if (task.isSuccessful()) {

                            int code = (Integer) ((Map) task.getResult()).get("res");

                            // Codes 0, 1 and 2 are handled as in acceptInvitation; any other code
                            // changes nothing.
                            if (code == 0) {
                                String responseKey = (String) ((Map) task.getResult()).get("responseKey");
                                final DocumentReference secondTradeRef = responses.document(responseKey);

                                session.setRegistration(secondTradeRef);

                                listenForMessages(secondTradeRef);

                                // Kept as the pending registration so cancelTrade can delete the
                                // outstanding invitation of an INVITING session.
                                session.setPendingRegistration(invitationRef);

                                session.forwardStatus(activity.getString(R.string.connecting_to_second_player, opponentName));
                            } else if (code == 1) {
                                showInfo(activity.getString(R.string.draftmaster_maintenance));
                            } else if (code == 2) {
                                session.finishOnceEmpty();
                            }
                        } else {
                            showError(activity.getString(R.string.trade_error1));
                        }
                    }
                });
    }

    /**
     * Creates the Firestore instance and function client only while firestore is null; later calls
     * just update the profile. Returns false if creating either throws, and if Firestore itself
     * failed, the next call tries again.
     */
    public boolean init(SignedInPlayer profile) {
        this.profile = profile;
        if (this.firestore == null) {
            try {
                firestore = FirebaseFirestore.getInstance();
                logger = new CloudFunctionsClient();
            } catch (Exception e) {
                Log.e("smok", "onComplete: Failed=" + e.getMessage());
                return false;
            }
        }
        return true;
    }

    /**
     * Needs an existing session; isSessionReady gives false when there is none.
     */
    public boolean isTradeInviting() {
        return session.hasSecondaryRegistration();
    }

    public boolean isSessionReady() {
        if (session != null) {
            return session.hasSecondaryRegistration();
        } else {
            return false;
        }
    }

    /**
     * Lets the screen sleep again, then undoes server-side state before dropping listeners, but
     * only when the session reports ready. An INVITING session deletes its pending invitation;
     * other types call cancelAddToQueueTrade with the response document id and random count.
     * releaseAll runs whether or not the session was ready.
     */
    public void cancelTrade() {
        activity.allowScreenSleep();
        if (session != null) {
            if (session.isReady()) {
                if (session.getType() == SimulationFriendlyService.InvitationType.INVITING) {
                    if (session.getPendingRegistration() != null) {
                        session.getPendingRegistration().delete();
                    }
                } else {
                    cancelQueue(session.getRegistration().getId(), session.getCount());
                }
            }
            session.releaseAll();
        }
    }

    /**
     * Releases every session listener first, then reports the traded card guids to addUsedCards; a
     * null or empty list skips the call.
     */
    public void markCardsUsed(List cardGuids) {
        session.releaseAll();
        if (cardGuids != null && cardGuids.size() != 0) {
            Map<String, Object> data = new HashMap<>();
            data.put("cardGuids", cardGuids);
            logger.callFunctionForResult("addUsedCards", data);
        }
    }

    /**
     * Deletes the invitation document, then writes reject true into the inviter's response
     * document, which listenForMessages on the inviting side treats as a rejection. The write is
     * skipped until init has created Firestore.
     */
    public void rejectInvitation(DocumentReference remoteRef, FriendlyInvitation invitation) {
        remoteRef.delete();
        Map<String, Object> data = new HashMap<>();
        data.put("reject", true);
        if (firestore != null) {
            firestore.collection("TResp3").document(invitation.responseKey)
                    .set(data);
        }
    }

    /**
     * Queues for a random opponent: it creates a RANDOM_PLAYER session and calls addToQueueTrade
     * with version 110 and the session's random count. Code 0 watches the response document as the
     * invitation paths do; a failed call is logged through the function client before the error is
     * shown.
     */
    public void joinRandomPlayer(TradeListener listener) {
        activity.keepScreenOn();

        session = new InvitationState(SimulationFriendlyService.InvitationType.RANDOM_PLAYER);

        CollectionReference responses = firestore.collection("TResp3");

        final DocumentReference doc = responses.document();
        session.setup(doc, listener, activity.random.nextInt());

        addToQueue(110, session.getCount())
                .addOnCompleteListener(activity, new OnCompleteListener() {
                    @Override
                    public void onComplete(@NonNull Task task) {
                        if (!task.isSuccessful()) {
                            logger.logError(task.getException());
                            showError(activity.getString(R.string.trade_error1));
                        } else {
                            int code = (Integer) ((Map) task.getResult()).get("res");

                            if (code == 0) {

                                String responseKey = (String) ((Map) task.getResult()).get("responseKey");
                                final DocumentReference tradeRef = responses.document(responseKey);

                                session.setRegistration(tradeRef);

                                listenForMessages(tradeRef);

                                session.forwardStatus(activity.getString(R.string.draftmaster_connected));
                            } else if (code == 1) {
                                showInfo(activity.getString(R.string.draftmaster_maintenance));
                            } else if (code == 2) {
                                session.finishOnceEmpty();
                            }
                        }
                    }
                });
    }

    /**
     * Builds the hello from the profile name, badge and stored wishlist, then sends it through
     * sendHelloMessage with the opponent's uid and the trade key. The callback gets null on
     * success and the text Error otherwise.
     */
    public void sendHello(String opponentId, ErrorCallback callback) {
        HelloMessage helloMessage = new HelloMessage();

        helloMessage.name = profile.getName();
        helloMessage.badgeId = activity.getPlayerProgress().getBadgeConv();

        List<Long> list = new ArrayList<>();
        // Each stored Integer card id is widened to Long for the hello's wishlist.
        for (Integer id : (List<Integer>) new WishlistStore(activity).loadCardIds()) {
            list.add((long) id);
        }
        helloMessage.wishlist = list;

        Map<String, Object> data = new HashMap<>();
        data.put("name", helloMessage.name);
        data.put("badgeId", helloMessage.badgeId);
        data.put("wishlist", helloMessage.wishlist);

        data.put("opponentUid", opponentId);
        data.put("tradeKey", session.getName());

        logger.callFunctionForResult("sendHelloMessage", data).addOnCompleteListener(new OnCompleteListener() {
            @Override
            public void onComplete(@NonNull Task task) {
                callback.onError(task.isSuccessful() ? null : "Error");
            }
        });
    }

    /**
     * Writes the cards straight into the opponent's Trade3 subcollection, where the opponent's
     * listenForOpponent reads them from field m.
     */
    public void sendIosMessage(String opponentId, List cards, ErrorCallback callback) {

        IosMessage iosMessage = new IosMessage();
        iosMessage.m = cards;

        sendMessage(opponentId, iosMessage, callback);
    }

    public interface CardsCallback {
        public void onCards(List cards);
    }

    /**
     * Receives null when the confirmation call failed.
     */
    public interface IntCallback {
        void onResult(Integer i);
    }

    /**
     * Receives null on success and error text on failure.
     */
    public interface ErrorCallback {
        public void onError(String errorMessage);
    }

    /**
     * Passed into each new session through setup so the session can report progress and results to
     * the trade screen.
     */
    public interface TradeListener {
        void onInvitationAccepted(String responseKey, int count);

        void onTradeReady(String tradeId, String oppTradeId);

        void onTradeError(String message);

        void onTradeCancelled();

        void onHelloReceived(HelloMessage helloMessage);
    }
}
