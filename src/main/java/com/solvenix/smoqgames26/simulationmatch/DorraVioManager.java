/*
 * Runs online friendly matchmaking between two players over Firestore documents and cloud
 * functions, then simulates the match on this device. Each of the three entry points (random
 * search, inviting a player, accepting an invitation) creates a fresh SimulationFriendlyService.
 * That service holds the state every callback reads: the player number, the match id, the listener
 * registrations, a random value and a cancelled flag. A response document tells each side its
 * player number and match id. sendTeamDetails then writes this player's numbered fields into the
 * match document, and listenForMatch waits for the other side's fields, rebuilds the opponent's
 * squad and simulates the timeline from the shared seed. init must succeed before any entry point,
 * because Firestore and the cloud client are created there; cleanUp cancels whatever search is
 * active.
 */
package com.solvenix.smoqgames26.simulationmatch;

import android.util.Log;

import androidx.annotation.NonNull;

import com.solvenix.smoqgames26.champions.ChampMatchController;
import com.solvenix.smoqgames26.renraNex.RenraNexCard;
import com.solvenix.smoqgames26.renraNex.RenraNexCardFactory;
import com.solvenix.smoqgames26.renraNex.RenraNexCloudFunDao;
import com.solvenix.smoqgames26.draftmaster.model.MatchResponse;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.Blob;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.smoqgames.smoqgames26.R;

import app.core.CloudFunctionsClient;
import app.core.GameDataManager;
import app.core.MainActivity;
import app.data.Card;
import app.kit.KitFactory;
import app.kit.LongPair;
import app.matchevents.MatchTimeline;
import app.matchevents.PositionValues;
import app.squad3.Squad;
import app.ui.MapConverter;

import dorravio.InvitationOps;

import renranex.parts.InventoryData2;
import renranex.parts.RenraNexData;

import signin.SignedInPlayer;

import team.MatchTeam;

import opponent.OpponentInfo;

import java.util.HashMap;
import java.util.Map;

public class DorraVioManager {
    private final MainActivity activity;
    private FirebaseFirestore firestore;
    /**
     * Set by init and read by every write that carries this player's id or name.
     */
    private SignedInPlayer localPlayer;
    /**
     * Replaced on each start of a search; all callbacks, including late ones from earlier
     * requests, act on the latest instance.
     */
    private SimulationFriendlyService friendlyService;
    private CloudFunctionsClient cloudFunctions;
    /**
     * Supplies collection names, cloud function keys, squad encoding and decoding, and team
     * validation, so this class holds no names of its own.
     */
    private final InvitationOps matchData;

    public DorraVioManager(MainActivity activity, InvitationOps matchData) {
        this.activity = activity;
        this.matchData = matchData;
    }

    private Squad getLocalTeam() {
        return matchData.loadDeck(activity);
    }

    /**
     * Reads the opponent's half of the match document: player 2 reads the fields ending in 1 and
     * player 1 reads those ending in 2. A null result means the opponent has not written its name
     * yet, or the player number is neither 1 nor 2.
     */
    private OpponentInfo buildInvitationInfo(DorraVio match) {

        // getPlayerNumber is compared with null in listenForMatch before this is called, so the
        // comparison here never sees an unset number from that path.
        if (friendlyService.getPlayerNumber() == 2 && match.nam1 != null) {
            OpponentInfo invitationInfo = new OpponentInfo();
            invitationInfo.name = match.nam1;
            invitationInfo.badgeId = match.badge1;
            invitationInfo.kit = match.kit1;
            invitationInfo.kitCode = match.kitCd1;
            invitationInfo.squad = match.squad1.toBytes();
            // An ovr of 0 means the opponent sent no pro card, so the info goes back without
            // renraNexCard and buildTeam receives null for it.
            if (match.ovr1 == 0) {
                return invitationInfo;
            }
            invitationInfo.renraNexCard = RenraNexCard.build(
                    activity.getAppComponent().getClubs(), activity.getAppComponent().getLeagues(), match.ovr1, match.sho1,
                    Long.valueOf(match.colors1), Long.valueOf(match.parts1), Long.valueOf(match.parts2),
                    Long.valueOf(match.infos1));
            return invitationInfo;
        } else if (friendlyService.getPlayerNumber() == 1 && match.nam2 != null) {
            OpponentInfo invitationInfo = new OpponentInfo();
            invitationInfo.name = match.nam2;
            invitationInfo.badgeId = match.badge2;
            invitationInfo.kit = match.kit2;
            invitationInfo.kitCode = match.kitCd2;
            invitationInfo.squad = match.squad2.toBytes();
            if (match.ovr2 == 0) {
                return invitationInfo;
            }
            invitationInfo.renraNexCard = RenraNexCard.build(
                    activity.getAppComponent().getClubs(), activity.getAppComponent().getLeagues(), match.ovr2, match.sho2,
                    Long.valueOf(match.colors2), Long.valueOf(match.parts21), Long.valueOf(match.parts22),
                    Long.valueOf(match.infos2));
            return invitationInfo;
        } else {
            return null;
        }
    }

    private String getFriendlyCollection() {
        return matchData.getResponseKey();
    }

    private boolean isTeamValid(Squad team) {
        return matchData.canStart(team);
    }

    /**
     * Harmless when no search was ever started. An inviting search only detaches its stored
     * registration, while random and invited searches call the cancel cloud function with the
     * response id and the search's random value. Every existing service is then stopped.
     */
    public void cleanUp() {
        activity.allowScreenSleep();
        if (friendlyService != null) {
            if (friendlyService.isActive()) {
                if (friendlyService.getInvitationType() == SimulationFriendlyService.InvitationType.INVITING) {
                    if (friendlyService.getRegistration() != null) {
                        friendlyService.getRegistration().remove();
                    }
                } else {
                    sendResponseKey(friendlyService.getInvitation().getId(), friendlyService.getRandom());
                }
            }
            friendlyService.stop();
        }
    }

    /**
     * Both message helpers go through the service, so they need a search to have been started.
     */
    private void showError(String text) {
        friendlyService.showMessage(activity.getString(R.string.error), text);
    }

    private void showInfo(String text) {
        friendlyService.showMessage(activity.getString(R.string.dialog_info), text);
    }

    /**
     * Called after a match is launched, when friendlyService has been set by a search.
     */
    public void dismiss() {
        friendlyService.stop();
    }

    public interface LoginCallback {
        void onLoginResult(boolean success);
    }

    public interface InvitationListener {

        void onRetry();

        void onUpdateRequired();

        void onFailure(String errorType, String message);

        void onStatus(String text);

        void onMatchFound(OpponentInfo opponent);
    }

    /**
     * Writing a document holding only {"reject": true} under the inviter's responseKey is what the
     * inviter's listenForResponse reads as a rejection.
     */
    public void rejectInvitation(DocumentReference invitationRef, FriendlyInvitation invitation) {
        invitationRef.delete();

        Map<String, Object> logMap = new HashMap<>();
        logMap.put("reject", true);
        firestore.collection(getFriendlyCollection()).document(invitation.responseKey).set(logMap);
    }

    private void sendInvitation(final String opponentName, final String uid, final DocumentReference invitationRef, final FriendlyInvitation invitation) {
        // The path is invitations collection, then the invited uid, then the group name, then the
        // sender's user id, so a second invite from the same sender to the same player overwrites
        // the first.
        DocumentReference invitedUserInvitesRef = firestore.collection(getInvitationsCollection()).document(uid).collection(getUidField()).document(localPlayer.getUserId());
        invitedUserInvitesRef.set(invitation)
                .addOnCompleteListener(activity, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful()) {
                            // The inviter watches its own response document, the one named in
                            // invitation.responseKey, where the invited player writes its
                            // MatchResponse.
                            listenForResponse(invitationRef);
                            friendlyService.setInvitationRef(invitedUserInvitesRef);
                            friendlyService.setStatus(activity.getString(R.string.connecting_to_second_player, opponentName));
                        } else {
                            showError(activity.getString(R.string.draftmaster_error1));
                        }
                    }
                });
    }

    /**
     * Every field name gets the player number appended, so player 2 writes nam2, badge2, kit2,
     * kitCd2 and squad2, which are exactly the fields buildInvitationInfo reads on the other
     * device.
     */
    private void sendTeamDetails(final String randomMatchKey) {
        int playerNumber = friendlyService.getPlayerNumber();
        LongPair kit = KitFactory.loadKitLongs(activity);
        final DocumentReference matchRef = firestore.collection(getMatchesCollection()).document(randomMatchKey);

        Map<String, Object> managed = new HashMap<>();
        managed.put("nam" + playerNumber, localPlayer.getName());
        managed.put("badge" + playerNumber, getBadgeId());
        managed.put("kit" + playerNumber, kit.first);
        managed.put("kitCd" + playerNumber, kit.second);
        managed.put("squad" + playerNumber, getSquad());
        // Firestore update fails when the match document does not exist, which shows up here as
        // draftmaster_error4.
        matchRef
                .update(managed)
                .addOnCompleteListener(activity, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (!task.isSuccessful()) {
                            showError(activity.getString(R.string.draftmaster_error4));
                        } else {
                            friendlyService.setStatus(activity.getString(R.string.draftmaster_hello_send));
                            // Listening starts only after this side's fields are stored.
                            listenForMatch(randomMatchKey);
                        }
                    }
                });
    }

    private void listenForMatch(final String randomMatchKey) {
        ListenerRegistration registration = firestore.collection(getMatchesCollection()).document(randomMatchKey)
                .addSnapshotListener(activity,
                        new EventListener() {
                            @Override
                            public void onEvent(Object snapshotX, FirebaseFirestoreException e) {
                                DocumentSnapshot snapshot = (DocumentSnapshot) snapshotX;
                                if (e != null) {
                                    Log.w("smok", "listen:error", e);
                                    showError(activity.getString(R.string.draftmaster_error3));
                                    friendlyService.onError();
                                    return;
                                }

                                if (snapshot.exists()) {
                                    DorraVio match = snapshot.toObject(DorraVio.class);
                                    // Snapshots that arrive after cleanUp or cancellation are
                                    // ignored rather than acted on.
                                    if (friendlyService.getPlayerNumber() == null || friendlyService.isCancelled()) {
                                        //cleanup already triggered
                                        return;
                                    }

                                    OpponentInfo invitationInfo = buildInvitationInfo(match);
                                    // A null info means the opponent has not written its fields
                                    // yet; the listener stays attached and waits for the next
                                    // snapshot.
                                    if (invitationInfo != null) {
                                        // Both sides carry the same name, so the search is aborted
                                        // as the same player playing against itself.
                                        if (invitationInfo.name != null && invitationInfo.name.equals(localPlayer.getName())) {
                                            showError(activity.getString(R.string.draftmaster_same_player));
                                            cleanUp();
                                            return;
                                        }

                                        Squad awayTeam = buildTeam(invitationInfo.squad, invitationInfo.renraNexCard);
                                        if (isTeamValid(awayTeam)) {
                                            friendlyService.setStatus(activity.getString(R.string.draftmaster_start_match));
                                            Squad homeTeam = getLocalTeam();
                                            MatchTeam sq1 = new MatchTeam(activity.getAppComponent(), homeTeam);
                                            MatchTeam sq2 = new MatchTeam(activity.getAppComponent(), awayTeam);
                                            // The seed is read from the shared match document, and
                                            // this device always puts its own squad and name
                                            // first.
                                            MatchTimeline timeline = new PositionValues(sq1, sq2, match.seed,
                                                    localPlayer.getName(), invitationInfo.name).simulate(false);
                                            // Result is 3 when isHomeLeading() is true; otherwise
                                            // equal goals, such as 1-1, give 2, and anything else
                                            // gives 1. The value is handed to
                                            // matchData.selectSlot.
                                            int result = timeline.isHomeLeading() ? 3 : timeline.homeGoals == timeline.awayGoals ? 2 : 1;
                                            matchData.selectSlot(activity.getPlayerProgress(), result);
                                            invitationInfo.team = awayTeam;
                                            invitationInfo.timeline = timeline;
                                            invitationInfo.seed = match.seed;

                                            // Returning here skips the cleanUp below, so a found
                                            // match stays active until the host calls dismiss.
                                            friendlyService.notifyMatchFound(invitationInfo);
                                            return;

                                        } else {
                                            // An invalid opponent squad is reported and then falls
                                            // through to cleanUp.
                                            friendlyService.onTeamInvalid();
                                        }

                                        cleanUp();
                                    }
                                }
                            }
                        });
        // Stored so the service can detach the listener when it stops.
        friendlyService.setMatchListener(registration);
    }

    /**
     * A snapshot that holds a reject field ends the attempt. Any other existing snapshot is read
     * as a MatchResponse giving this side's player number and match id, and that moves the flow on
     * to sendTeamDetails. Snapshots of a missing document are ignored.
     */
    private void listenForResponse(DocumentReference responseRef) {
        ListenerRegistration registration = responseRef
                .addSnapshotListener(activity,
                        new EventListener() {
                            @Override
                            public void onEvent(Object snapshotX, FirebaseFirestoreException e) {
                                DocumentSnapshot snapshot = (DocumentSnapshot) snapshotX;
                                if (e != null) {
                                    Log.w("smok", "listen:error", e);
                                    showError(activity.getString(R.string.draftmaster_error2));
                                    friendlyService.stopListening();
                                    return;
                                }

                                if (snapshot.exists()) {
                                    if (snapshot.contains("reject")) {
                                        friendlyService.stopListening();
                                        showInfo(activity.getString(R.string.player_reject_invitation));
                                    } else {
                                        MatchResponse resp = snapshot.toObject(MatchResponse.class);
                                        // The number must be set before sendTeamDetails runs,
                                        // because that method builds its field suffix from it.
                                        friendlyService.setOpponent(resp.num, resp.matchId);
                                        friendlyService.stopListening();
                                        friendlyService.setStatus(activity.getString(R.string.draftmaster_opponent_found));
                                        sendTeamDetails(resp.matchId);
                                    }
                                }
                            }
                        });
        friendlyService.setResponseListener(registration);
    }

    /**
     * Sends only the pro stats; the invite paths read the reply with the same res codes as the
     * random search.
     */
    private Task requestPreInvitation() {
        HashMap<String, Object> requestMap = new HashMap<>();
        putMatchStats(activity.getAppComponent(), requestMap);
        return cloudFunctions.callFunction("startPreInvitation", requestMap);
    }

    private Squad buildTeam(byte[] squad, Card pro) {
        return matchData.decodeState(activity, squad, pro);
    }

    /**
     * Each value is sent as a String, not as a number.
     */
    public static void putMatchStats(GameDataManager gameData, Map<String, Object> requestMap) {
        RenraNexData renraNexData = gameData.getCardManager().getRenraNex().getRenraNexData();
        InventoryData2 invData = gameData.getTracker().getProManager().getStats();

        requestMap.put("infos", String.valueOf(renraNexData.infos));
        requestMap.put("colors", String.valueOf(renraNexData.colors));
        requestMap.put("parts1", String.valueOf(renraNexData.parts1));
        requestMap.put("parts2", String.valueOf(renraNexData.parts2));

        requestMap.put("inventoryParts1", String.valueOf(invData.inventoryParts1));
        requestMap.put("inventoryParts2", String.valueOf(invData.inventoryParts2));
    }

    /**
     * Stats are attached only for pro friendlies. The wins entry is added only when getLpRating
     * returns a value, and that value goes through resolveSide with the activity's random source.
     */
    private Task requestDorraVio(String responseKey, int version, int random, boolean freindlyWithPro, int ovr) {
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("responseKey", responseKey);
        requestMap.put("version", version);
        requestMap.put("rand", random);
        requestMap.put("withPro", freindlyWithPro);
        requestMap.put("ovr", ovr);
        if (freindlyWithPro) {
            putMatchStats(activity.getAppComponent(), requestMap);
        }
        Integer selected = matchData.getLpRating(activity.getPlayerProgress());
        if (selected != null) {
            requestMap.put("wins", ChampMatchController.resolveSide(activity.random, selected));
        }
        return cloudFunctions
                .callFunction(matchData.getAddKey(), requestMap);
    }

    /**
     * Uses the cancel function key and identifies the search by its response key and random value.
     */
    private Task sendResponseKey(String responseKey, int random) {
        Map<String, Object> data = new HashMap<>();
        data.put("responseKey", responseKey);
        data.put("rand", random);
        return cloudFunctions
                .callFunctionForResult(matchData.getCancelKey(), data);
    }

    private int getBadgeId() {
        return activity.getPlayerProgress().getBadgeConv();
    }

    private String getUidField() {
        return matchData.getGroupName();
    }

    private String getInvitationsCollection() {
        return matchData.getCategory();
    }

    private String getMatchesCollection() {
        return matchData.getMatchKey();
    }

    private Blob getSquad() {
        return matchData.buildRequest(activity, getLocalTeam());
    }

    /**
     * Firestore and the cloud client are created once. Later calls only replace localPlayer and
     * return true, and a throw during creation returns false.
     */
    public boolean init(SignedInPlayer player) {
        localPlayer = player;
        if (firestore == null) {
            try {
                firestore = FirebaseFirestore.getInstance();
                cloudFunctions = new CloudFunctionsClient();
            } catch (Exception e) {
                Log.e("smok", "onComplete: Failed=" + e.getMessage());
                return false;
            }
        }
        return true;
    }

    public void startRandomSearch(InvitationListener action, boolean freindlyWithPro) {
        activity.keepScreenOn();
        // Each call replaces the previous service, so callbacks still pending from an older search
        // act on this new one.
        friendlyService = new SimulationFriendlyService(SimulationFriendlyService.InvitationType.RANDOM_PLAYER);
        // An auto-id document whose id is sent with the request, so the opponent's response can be
        // written there.
        final DocumentReference responseRef = firestore.collection(getFriendlyCollection()).document();
        friendlyService.start(responseRef, action, activity.random.nextInt());
        // The version 110 is sent as is, and the local squad's calcRating goes out as ovr.
        Task task = requestDorraVio(responseRef.getId(), 110, friendlyService.getRandom(),
                freindlyWithPro, getLocalTeam().calcRating());
        task.addOnCompleteListener(activity, new OnCompleteListener<Map<String, Object>>() {
            @Override
            public void onComplete(@NonNull Task<Map<String, Object>> taskResult) {
                if (!taskResult.isSuccessful()) {
                    cloudFunctions.logError(taskResult.getException());
                    showError(activity.getString(R.string.draftmaster_error1));
                } else {
                    Map<String, Object> requestResult = taskResult.getResult();
                    // A res of 0 or -1 starts listening, and -1 also shows the card result carried
                    // in the same reply. A res of 1 shows the maintenance notice, 2 calls onFull,
                    // and any other value does nothing.
                    int result = (Integer) requestResult.get("res");
                    if (result == 0 || result == -1) {
                        listenForResponse(responseRef);
                        friendlyService.setStatus(activity.getString(R.string.draftmaster_connected));
                        if (result == -1) {
                            RenraNexCardFactory.show(activity, activity.getMainView(),
                                    MapConverter.convert(requestResult, RenraNexCloudFunDao.RenraNexResult.class));
                        }
                    } else if (result == 1) {
                        showInfo(activity.getString(R.string.draftmaster_maintenance));
                    } else if (result == 2) {
                        friendlyService.onFull();
                    }
                }
            }
        });
    }

    /**
     * The accepting side deletes the invitation and asks the cloud function for a match id. It
     * writes a MatchResponse with num 1 into the inviter's response document and one with num 2
     * into its own, then listens on its own document. That makes this device player 2 and the
     * inviter player 1 when sendTeamDetails runs on each side.
     */
    public void acceptInvitation(DocumentReference invitationRef, FriendlyInvitation invitation, InvitationListener inviteAction) {
        activity.keepScreenOn();
        friendlyService = new SimulationFriendlyService(SimulationFriendlyService.InvitationType.INVITED);
        final DocumentReference responseRef = firestore.collection(getFriendlyCollection()).document();
        friendlyService.start(responseRef, inviteAction, activity.random.nextInt());
        invitationRef.delete();

        final CollectionReference matchesCollection = firestore.collection(getFriendlyCollection());
        final String invitedUid = invitation.uid;
        final String userId = localPlayer.getUserId();
        RenraNexCloudFunDao renraNexCloudFunDao = new RenraNexCloudFunDao(activity);
        // True when the local squad has any card link; it is passed with the invitation's withPro
        // flag so the function can check both.
        boolean pro = getLocalTeam().hasAnyCardLink();
        renraNexCloudFunDao.acceptInvitation(invitation.withPro, pro, invitedUid, userId, friendlyService.getRandom(),
            new RenraNexCloudFunDao.AcceptInvitationCallback() {
                @Override
                public void onResult(String matchId, RenraNexCloudFunDao.RenraNexResult renraNexResult) {
                    if (matchId != null) {
                        MatchResponse firstFriendlyResp = new MatchResponse();
                        firstFriendlyResp.num = 1;
                        firstFriendlyResp.matchId = matchId;
                        firstFriendlyResp.uid = userId;
                        // This write reaches the inviter's listenForResponse, which then sends its
                        // team details as player 1.
                        matchesCollection.document(invitation.responseKey).set(firstFriendlyResp);

                        MatchResponse myFriendlyResp = new MatchResponse();
                        myFriendlyResp.num = 2;
                        myFriendlyResp.matchId = matchId;
                        myFriendlyResp.uid = invitedUid;

                        // Listening on its own freshly written response starts this side's
                        // sendTeamDetails as player 2.
                        responseRef.set(myFriendlyResp);
                        listenForResponse(responseRef);
                        friendlyService.setStatus(activity.getString(R.string.connecting_to_second_player, invitation.name));
                        if (renraNexResult != null) {
                            RenraNexCardFactory.show(activity, activity.getMainView(), renraNexResult);
                        }
                    } else {
                        showError(activity.getString(R.string.draftmaster_error1));
                    }
                }
            });
    }

    /**
     * The new document's id becomes invitation.responseKey: the invited player answers there, and
     * sendInvitation then listens on it.
     */
    public void invitePlayer(final String nam, final String uid, boolean freindlyWithPro, InvitationListener inviteAction) {
        activity.keepScreenOn();
        friendlyService = new SimulationFriendlyService(SimulationFriendlyService.InvitationType.INVITING);
        final DocumentReference invitationRef = firestore.collection(getFriendlyCollection()).document();

        final FriendlyInvitation invitation = new FriendlyInvitation();
        invitation.responseKey = invitationRef.getId();
        invitation.uid = localPlayer.getUserId();
        invitation.name = localPlayer.getName();
        invitation.badgeId = getBadgeId();
        invitation.version = 110;
        invitation.withPro = freindlyWithPro;

        friendlyService.start(invitationRef, inviteAction, friendlyService.getRandom());
        // A pro friendly first needs the pre-invitation check to return 0 or -1 before the
        // invitation is written; a plain friendly sends it at once.
        if (freindlyWithPro) {
            Task task = requestPreInvitation();
            task.addOnCompleteListener(activity, new OnCompleteListener<Map<String, Object>>() {
                @Override
                public void onComplete(@NonNull Task<Map<String, Object>> taskResult) {
                    if (taskResult.isSuccessful()) {
                        Map<String, Object> requestResult = taskResult.getResult();
                        int result = (Integer) requestResult.get("res");
                        if (result == 0 || result == -1) {
                            sendInvitation(nam, uid, invitationRef, invitation);
                            if (result == -1) {
                                RenraNexCardFactory.show(activity, activity.getMainView(),
                                        MapConverter.convert(requestResult, RenraNexCloudFunDao.RenraNexResult.class));
                            }
                        } else if (result == 1) {
                            showInfo(activity.getString(R.string.draftmaster_maintenance));
                        } else if (result == 2) {
                            friendlyService.onFull();
                        }
                    } else {
                        Log.w("smok", "preInvitation failed");
                        showError(activity.getString(R.string.draftmaster_error1));
                    }
                }
            });
        } else {
            sendInvitation(nam, uid, invitationRef, invitation);
        }
    }

    /**
     * Null until init has succeeded once.
     */
    public FirebaseFirestore getFirestore() {
        return firestore;
    }

}
