/*
 * Holds the client-side tournament state and runs the cloud-function and Firestore calls for
 * listing tournaments, joining a queue, watching a room and advancing rounds. fetchTournaments
 * fills the tournaments map along with the version, uid and fetch time that later calls rely on. A
 * join runs joinQueue, then the status check, then enqueueTournament, then QueueCompleteListener,
 * then listenForRoomCreation, which sets currentTournament once a room document appears.
 * listenToPlayers and increaseRound need currentTournament to be set first. Join timeouts are
 * 10-second Handler callbacks kept in a PendingRequest so that the caller can cancel them.
 */
package app.tournament2;

import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.CloudFunctionsClient;
import app.core.MainActivity;
import app.kit.KitFactory;
import app.kit.LongPair;
import app.squad3.Squad;
import trophies.TrophyEntry;
import app.ui.ArrayUtils;
import app.ui.ViewHelper;
import com.solvenix.smoqgames26.simulationmatch.DorraVioManager;
import com.solvenix.smoqgames26.tournaments.QueuePlayer;
import com.solvenix.smoqgames26.tournaments.RoomStatus;
import com.solvenix.smoqgames26.tournaments.TournamentStatus;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentChange;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.QuerySnapshot;
import dorravio.InvitationBuffers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TournamentManager {
    /**
     * Null until a room is joined or setCurrentTournament is called, and replaced each time
     * listenForRoomCreation sees a room.
     */
    private CurrentTournament currentTournament; //STATEFUL!

    /**
     * Taken from the "uid" field of getTournaments and passed into every CurrentTournament created
     * here.
     */
    private String playerUid; //STATEFUL! comes from the server
    /**
     * Keyed by the boxed tournament id and kept in insertion order. Entries build up across
     * fetches until clearTournaments replaces the map.
     */
    private Map tournaments = new LinkedHashMap(); //STATEFUL!
    /**
     * Comes from the last getTournaments reply and is sent back with every status, queue and round
     * call.
     */
    private int tournamentVersion = 0;

    private List players = new ArrayList(); //STATEFUL!
    /**
     * Together with fetchedAtSeconds, lets getRemainingSeconds count down without asking the
     * server again.
     */
    private int secondsLeft = 0; //STATEFUL!
    private long fetchedAtSeconds = 0; //STATEFUL!

    public static interface StatusCallback {
        void onLoaded(List tournaments, int secondsLeft);
        void onWrongVersion();
        void onFailure();
        void onMaintenance();
    }

    public static interface JoinCallback {
        enum JoinError {TIMEOUT, NOT_FINISHED, NETWORK_ERROR}
        void onJoined(String room);
        void onError(JoinError error);
    }

    public static interface TrophyCallback {
        void onTrophies(List trophies);
    }

    MainActivity host;

    public TournamentManager(MainActivity host) {
        this.host = host;
    }

    private static void logRoundIncreaseResult(@NonNull Task task) {
        if (task.isSuccessful()) {
            Log.i("TourLog", "increaseCurrentRound ok");
        } else {
            Log.i("TourLog", "increaseCurrentRound error");
        }
    }

    public void fetchTournaments(final StatusCallback callback) {
        Map data = new HashMap();
        data.put("version", 110);

        CloudFunctionsClient cloudFunctionsClient = new CloudFunctionsClient();
        Task res =
                cloudFunctionsClient.callFunction("getTournaments", data);
        // Registering with the activity lets the Tasks library drop the listener when the activity
        // stops, so no callback arrives after that.
        res.addOnCompleteListener(host, new OnCompleteListener<Map>() {
            @Override
            public void onComplete(@NonNull Task<Map> task) {
                onTournamentsLoaded(callback, task);
            }
        });
    }

    private void onTournamentsLoaded(StatusCallback callback, Task<Map> task) {
        TournamentCatalog catalog = TournamentCatalog.INSTANCE;

        if (task.isSuccessful()) {
            Map map = task.getResult();
            // Maintenance is checked before the version mismatch, so a reply carrying both keys
            // reports only maintenance.
            if (map.containsKey("maintenance")) {
                callback.onMaintenance();
                return;
            }
            if (map.containsKey("wrongVersion")) {
                callback.onWrongVersion();
                return;
            }
            tournamentVersion = (int) map.get("version");
            secondsLeft = (int) map.get("secondsLeft");
            playerUid = (String) map.get("uid");
            // Uses elapsedRealtime so that changes to the wall clock do not move the countdown.
            fetchedAtSeconds = SystemClock.elapsedRealtime()/1000;
            List<Map> trs = (List<Map>) map.get("tournaments");

            List<TournamentItem> resultList = new ArrayList<>();
            for (Map trsMap : trs) {
                String subtitle;
                TournamentStatus status;

                int id = (int) trsMap.get("n");
                // Entries without "s" have no server state yet and default to READY_TO_ADD with no
                // subtitle.
                if (trsMap.containsKey("s")) {
                    int ordinal = (int) trsMap.get("s");
                    // The server's number is used as an ordinal, so the order of TournamentStatus
                    // constants must match the server's numbering.
                    status = TournamentStatus.values()[ordinal];
                    subtitle = (String) trsMap.get("r");
                } else {
                    status = TournamentStatus.READY_TO_ADD;
                    subtitle = null;
                }

                TournamentItem catalogEntry = catalog.findById(id);
                // Ids the local catalog does not know are logged and skipped, so they reach
                // neither the callback list nor the map.
                if(catalogEntry == null) {
                    Log.e("TourLog", "Cant find tournament: " + id);
                    continue;
                }

                TournamentItem tournamentItem = new TournamentItem();
                tournamentItem.title = catalogEntry.title;
                tournamentItem.id = catalogEntry.id;
                // The image key is "t" plus the id, for example "t7" for id 7, which is the same
                // form fetchTrophies builds.
                tournamentItem.imageKey = "t" + tournamentItem.id;
                tournamentItem.cards = catalogEntry.cards;
                tournamentItem.descriptor = catalogEntry.descriptor;
                tournamentItem.subtitle = subtitle;
                tournamentItem.status = status;
                tournamentItem.gender = catalogEntry.gender;

                resultList.add(tournamentItem);
                tournaments.put(tournamentItem.id, tournamentItem);
            }

            callback.onLoaded(resultList, secondsLeft);
        } else {
            callback.onFailure();
        }
    }

    /**
     * Sends an empty payload; the server replies with a "trophies" map of id strings to counts.
     */
    public void fetchTrophies(final TrophyCallback callback) {
        Map<String, Object> data = new HashMap<>();

        CloudFunctionsClient cloudFunctionsClient = new CloudFunctionsClient();
        final Task res =
                cloudFunctionsClient.callFunction("getTournamentTrophies", data);

        res.addOnCompleteListener(host, new OnCompleteListener<Map>() {
            @Override
            public void onComplete(@NonNull Task<Map> task) {
                onTrophiesLoaded(callback, res, task);
            }
        });
    }

    private static void onTrophiesLoaded(TrophyCallback callback, Task res, Task<Map> task) {
        // a failed task has no result to read
        Map map = task.isSuccessful() ? task.getResult() : null;
        if (map != null) {
            Log.i("TourLog", "result: " + map);
            Map trophies = (Map) map.get("trophies");
            Log.i("TourLog", "trophiesMap: " + trophies);

            List<TrophyEntry> resultList = new ArrayList<>();
            Set<Map.Entry<String, Object>> entries = trophies.entrySet();
            for (Map.Entry<String, Object> stringIntegerEntry : entries) {
                String id = stringIntegerEntry.getKey();
                // Counts are read through Number because the decoded value may be Integer or Long.
                int count = ((Number) stringIntegerEntry.getValue()).intValue();
                // Keys are tournament ids as decimal strings, for example "7" becomes image key
                // "t7" with catalog entry 7's title.
                resultList.add(new TrophyEntry("t" + id, TournamentCatalog.INSTANCE.findById(Integer.parseInt(id)).title, count));
            }
            callback.onTrophies(resultList);
        } else {
            Log.w("Firestore", "Error getting documents.",res.getException());
            callback.onTrophies (Collections.emptyList());
        }
    }

    /**
     * Requires currentTournament to be set, because its room id picks the TourRoom/{room}/players
     * collection. The caller must cancel the returned subscription to stop updates.
     */
    public PlayersSubscription listenToPlayers(final PlayersListener listener) {
        PlayersSubscription playerSubscription = new PlayersSubscription();

        CollectionReference query = getFirestore().collection("TourRoom").document(currentTournament.getRoomId()).collection("players");

        Log.i("TourLog", "Listen on: " + query.getPath());

        playerSubscription.query = query;
        playerSubscription.registration = query.addSnapshotListener(new EventListener() {
            @Override
            public void onEvent(@Nullable Object o0, @Nullable FirebaseFirestoreException e) {
                onQuerySnapshot((QuerySnapshot) o0, e);
            }

            public void onQuerySnapshot(QuerySnapshot queryDocumentSnapshots, @Nullable FirebaseFirestoreException e) {
                if (e != null) {
                    Log.w("TourLog", "Listen failed.", e);
                    return;
                }

                // Only ADDED changes are handled, so later edits to or removals of a player or
                // score document are not reported.
                for (DocumentChange dc : queryDocumentSnapshots.getDocumentChanges()) {
                    switch (dc.getType()) {
                        case ADDED:
                            onPlayerChanged(dc.getDocument());
                            break;
                    }
                }
            }

            private void onPlayerChanged(DocumentSnapshot playerDocument) {
                String playerKey = playerDocument.getId();

                Log.i("TourLog", "key " + playerKey);

                // The document with id "s" holds the room's scores, while every other document id
                // is a numeric player slot.
                if ("s".equals(playerKey)) {
                    // Scores
                    List<Long> scoresArr = (List<Long>)playerDocument.get("scores");
                    List<ScorePair> scoresList = new ArrayList<>();
                    // Scores are a flat home/away list, so [2,1,0,3] gives (2,1) and (0,3). With
                    // an odd length the last value is dropped by the integer division.
                    for (int i = 0; i < scoresArr.size()/2; i++) {
                        int home = scoresArr.get(i*2).intValue();
                        int away = scoresArr.get(i*2 + 1).intValue();
                        scoresList.add(new ScorePair(home, away));
                    }
                    listener.onScores(scoresList);
                } else {
                    Log.i("TourLog", "document: " + playerDocument.getData());

                    QueuePlayer qp = playerDocument.toObject(QueuePlayer.class);
                    final TournamentPlayer newPlayer = new TournamentPlayer();
                    fillPlayer(newPlayer, qp);

                    Log.i("TourLog", "name " + newPlayer.name + " " + qp.kitId);

                    // Parsing throws for any id other than "s" that is not an integer.
                    int playerId = Integer.valueOf(playerKey);
                    newPlayer.icon = new ViewHelper(host).getHerbDrawable(qp.flag);
                    newPlayer.index = String.valueOf(qp.flag);

                    // Copies the ids so the player does not share the deserialized list.
                    newPlayer.cardIds = new ArrayList<>(qp.players);

                    // A player arriving after currentTournament has been cleared is dropped
                    // without notifying the listener.
                    if (currentTournament != null) {
                        currentTournament.setPlayer(playerId, newPlayer);
                        listener.onPlayerAdded(playerId, newPlayer);
                    }
                }
            }

            // Maps queue fields onto player fields one to one. The pro fields are copied only when
            // proOverall is set and positive; otherwise they keep their defaults.
            private void fillPlayer(TournamentPlayer player, QueuePlayer qp) {
                player.groupId = qp.formation;
                player.name = qp.teamName;
                player.uid = qp.uid;
                player.startTime = qp.kitId;
                player.endTime = qp.kitCdId;
                player.power = qp.seed;
                player.encodedSlots = qp.evolutionBuffer;

                if (qp.proOverall != null && qp.proOverall > 0) {
                    player.proInfos = qp.proInfos;
                    player.proParts1 = qp.proParts1;
                    player.proParts2 = qp.proParts2;
                    player.proColors = qp.proColors;
                    player.proOverall = qp.proOverall;
                    player.proNationId = qp.proNationId;
                    player.proSho = qp.proSho;
                }
            }
        });

        return playerSubscription;
    }

    public static class PlayersSubscription {
        /**
         * Exposed for callers; cancel only uses registration.
         */
        public CollectionReference query;
        public ListenerRegistration registration;

        public void cancel() {
            if (registration != null) {
                registration.remove();
            }
        }
    }

    public static interface PlayersListener {
        void onPlayerAdded(int playerId, TournamentPlayer player);

        void onScores(List scores);
    }

    /**
     * An existing current tournament with the same id is kept, and the room argument is then
     * ignored.
     */
    public void setCurrentTournament(int tournamentId, String room) {
        if(currentTournament == null || currentTournament.getTournament().id != tournamentId) {
            Log.i("TourLog", "setCurrentTournament" + room);
            // The id must already be in the tournaments map from a fetch, otherwise the item
            // passed in is null.
            currentTournament = new CurrentTournament((TournamentItem) tournaments.get(tournamentId), playerUid, room);
        }
    }

    public void setPlayers(List players) {
        this.players = players;
    }

    private FirebaseFirestore getFirestore() {
        return FirebaseFirestore.getInstance();
    }

    /**
     * Builds the queue entry up front, but nothing is queued until checkTournamentStatus answers
     * with res 0. The returned PendingRequest lets the caller cancel the timeout and the room
     * watch.
     */
    public PendingRequest joinQueue(final int tournamentId, final JoinCallback joinCallback, Squad squad, int flag) {
        final QueuePlayer qp = new QueuePlayer();
        qp.formation = squad.getTeamName();
        qp.teamName = host.getPlayerDisplayName();
        qp.players = squad.getLeagueIds();
        qp.tournamentNum = tournamentId;
        qp.flag = flag;

        LongPair kitLongs = KitFactory.loadKitLongs(host);

        qp.kitId = kitLongs.first;
        qp.kitCdId = kitLongs.second;

        // The squad is encoded to ints and then to a transportable form for the evolutionBuffer
        // field.
        qp.evolutionBuffer = ArrayUtils.encode(InvitationBuffers.encodeTeamInts(squad, host));

        final PendingRequest pendingRequest = new PendingRequest();

        Map data = new HashMap();
        data.put("tournamentVersion", tournamentVersion);
        data.put("tournamentNum", tournamentId);

        CloudFunctionsClient cloudFunctionsClient = new CloudFunctionsClient();
        final Task res =
                cloudFunctionsClient.callFunction("checkTournamentStatus", data);
        res.addOnCompleteListener(host, new OnCompleteListener<Map>() {
            @Override
            public void onComplete(@NonNull Task<Map> task) {
                onQueueResult(res, qp, joinCallback, pendingRequest, tournamentId, task);
            }
        });

        // Uses a Handler on the calling thread's looper. The 10-second TIMEOUT fires unless
        // listenForRoomCreation or cancel clears it first.
        pendingRequest.timeoutHandler = new Handler();
        pendingRequest.timeoutHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                notifyTimeout(joinCallback);
            }
        }, 10000);

        return pendingRequest;
    }

    private static void notifyTimeout(JoinCallback callback) {
        callback.onError(JoinCallback.JoinError.TIMEOUT);
    }

    /**
     * task and task1 are the same checkTournamentStatus task; the first is used only for logging.
     */
    private void onQueueResult(Task task, QueuePlayer qp, JoinCallback joinCallback, PendingRequest pendingRequest, int tournamentId, final Task<Map> task1) {
        if (task1.isSuccessful()) {
            Log.i("TourLog", "Result: " + task.getResult());
            Map result = task1.getResult();

            int res = (int) result.get("res");
            // Only res 0 goes on to enqueue. Other codes or a failed call send no callback here,
            // leaving the 10-second timeout to report TIMEOUT.
            if (res == 0) {
                enqueueTournament(qp).addOnCompleteListener(host, new QueueCompleteListener(this, joinCallback, pendingRequest, tournamentId));
            }
        }
    }

    /**
     * Watches TourResp/{respKey} until the server writes a room there, then builds
     * currentTournament and reports onJoined.
     */
    final void listenForRoomCreation(String respKey, final PendingRequest pendingRequest, final int tournamentId, final JoinCallback joinCallback) {
        DocumentReference userTournament = getFirestore().collection("TourResp").document(respKey);

        final Handler handler = new Handler();
        final ListenerRegistration listenerRegistration = userTournament.addSnapshotListener(new EventListener() {
            @Override
            public void onEvent(Object o, FirebaseFirestoreException error_) {
                onResponse((DocumentSnapshot)o, error_);
            }

            public void onResponse(DocumentSnapshot snapshot, FirebaseFirestoreException error_) {
                if (error_ != null) {
                    Log.w("TourLog", "Listen failed.", error_);
                    return;
                }

                // Snapshots taken before the server writes the document do not exist and are only
                // logged, so the listener keeps waiting.
                if (snapshot != null && snapshot.exists()) {
                    RoomStatus roomStatus = snapshot.toObject(RoomStatus.class);

                    TournamentItem tournamentItem = (TournamentItem) tournaments.get(tournamentId);
                    Log.i("TourLog", "Room:" + roomStatus.room + " status: " + roomStatus.status);

                    // An id missing from the map, for example after clearTournaments, is ignored
                    // and the listener stays attached.
                    if (tournamentItem == null) {
                        Log.i("TourLog", "Tournament is null!");
                        return;
                    }

                    tournamentItem.status = TournamentStatus.WAIT_FOR_PLAYERS;
                    tournamentItem.subtitle = roomStatus.room;

                    Log.i("TourLog", "create new Tournament" + roomStatus.room);
                    currentTournament = new CurrentTournament(tournamentItem, playerUid, roomStatus.room);
                    // A new room starts with an empty player list.
                    players = new ArrayList<>();

                    // This is the listener registered below: the registration field is assigned
                    // right after addSnapshotListener returns, before any event is delivered.
                    pendingRequest.registration.remove();

                    joinCallback.onJoined(roomStatus.room);
                } else {
                    Log.i("TourLog", "Document does not exist");
                }
            }
        });

        // Clears the timeout that joinQueue posted so it cannot fire as well, then installs this
        // method's own 10-second timeout in its place.
        if (pendingRequest.timeoutHandler != null) {
            pendingRequest.timeoutHandler.removeCallbacksAndMessages(null);
        }
        pendingRequest.timeoutHandler = handler;
        pendingRequest.registration = listenerRegistration;

        // This timeout is not removed when a room arrives; PendingRequest.cancel is what clears
        // it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.i("TourLog", "handler.postDelayed");
                    listenerRegistration.remove();
                joinCallback.onError(JoinCallback.JoinError.TIMEOUT);
            }
        }, 10000);
    }

    public Task enqueueTournament(QueuePlayer qp) {
        Map data = new HashMap();
        boolean withPro = false;

        // A player id of -1 marks the pro slot. withPro becomes true if any entry equals -1, and
        // duplicates do not matter.
        for (Integer player : qp.players) {
            if (player == -1) {
                withPro = true;
            }
        }

        data.put("withPro", withPro);
        data.put("tournamentVersion", tournamentVersion);
        data.put("formation", qp.formation);
        data.put("teamName", qp.teamName);
        data.put("players", qp.players);
        data.put("tournamentNum", qp.tournamentNum);
        data.put("flag", qp.flag);
        data.put("kitId", qp.kitId);
        data.put("kitCdId", qp.kitCdId);
        data.put("evolutionBuffer", qp.evolutionBuffer);

        // Only requests that include the pro send its match stats and position.
        if (withPro) {
            DorraVioManager.putMatchStats(host.getAppComponent(), data);
            data.put("proPosition", host.getAppComponent().getCardManager().getRenraNex().position);
        }

        CloudFunctionsClient cloudFunctionsClient = new CloudFunctionsClient();
        return cloudFunctionsClient.callFunction("addToQueueTournaments", data);
    }

    public void clearTournaments() {
        // Replaces the map rather than clearing it, so lists returned earlier by listTournaments
        // are left as they were.
        this.tournaments = new LinkedHashMap();
    }

    public List listTournaments() {
        // Returns a new list in the order of first insertion.
        return new ArrayList(this.tournaments.values());
    }

    public CurrentTournament getCurrentTournament() {
        return currentTournament;
    }

    public List getPlayers() {
        return players;
    }

    public int getRemainingSeconds() {
        // For example, secondsLeft 300 fetched at 1000 s and read at 1060 s gives 300 + (1000 -
        // 1060) = 240. The result goes negative once the time has passed.
        return secondsLeft + (int)(fetchedAtSeconds - SystemClock.elapsedRealtime()/1000);
    }

    public boolean hasTournaments() {
        return this.tournaments.size() > 0;
    }

    /**
     * Requires currentTournament. The round is advanced first so that the status and the reported
     * round both use the new value.
     */
    public void increaseRound() {
        currentTournament.nextRound();

        TournamentStatus tournamentStatus = computeTournamentStatus();

        currentTournament.getTournament().status = tournamentStatus;

        Map data = new HashMap();
        data.put("tournamentVersion", tournamentVersion);
        data.put("tournamentNum", currentTournament.getTournament().id);
        data.put("currentRound", currentTournament.getCurrentRound());

        CloudFunctionsClient cloudFunctionsClient = new CloudFunctionsClient();
        // The server's reply is only logged; local state has already changed either way.
        cloudFunctionsClient.callFunction("increaseTournamentRound", data).addOnCompleteListener(host, task -> logRoundIncreaseResult(task));
    }

    private TournamentStatus computeTournamentStatus() {
        TournamentStatus tournamentStatus;

        // A room that is not full stays in WAIT_FOR_PLAYERS whatever the round.
        if (!currentTournament.isFull()) {
            tournamentStatus = TournamentStatus.WAIT_FOR_PLAYERS;
        } else {
            switch (currentTournament.getCurrentRound()) {
                case 1:
                    tournamentStatus = TournamentStatus.WATCHED1;
                    break;
                case 2:
                    tournamentStatus = TournamentStatus.WATCHED2;
                    break;
                case 3:
                    tournamentStatus = TournamentStatus.WATCHED3;
                    break;
                // Any round other than 1, 2 or 3 counts as FINISHED, for example round 4.
                default:
                    tournamentStatus = TournamentStatus.FINISHED;
            }
        }
        return tournamentStatus;
    }

    public void onStop() {
    }

    /**
     * Holds the room listener and the timeout handler of one join so cancel can stop both. Either
     * may still be null before the server replies.
     */
    public static class PendingRequest {
        public ListenerRegistration registration;
        public Handler timeoutHandler;

        public void cancel() {
            if (registration != null) {
                registration.remove();
            }
            if (timeoutHandler != null) {
                timeoutHandler.removeCallbacksAndMessages(null);
            }
        }
    }
}
