/*
 * Runs an online Draft Master match through cloud functions and Firestore listeners.
 * fetchPlayerForm loads rating and form and must run first, because it sets userProfile and db,
 * which the search uses. startSearch queues the player and, once accepted, listenForOpponent waits
 * on a response document for the match id and this player's slot. startMatch then watches the
 * match document, first for the opponent's details and the draft seed, then for the final result.
 * Per-search state lives in the CreditsReward held in match, which is replaced on each search and
 * also keeps the listener registrations. The class also reads and writes the coin and gem wallet
 * and submits the rating to a leaderboard.
 */
package draft;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import com.solvenix.smoqgames26.draftmaster.DraftMasterFormResponse;
import com.solvenix.smoqgames26.draftmaster.model.DraftMasterPlayer;
import com.solvenix.smoqgames26.draftmaster.model.DraftMatch;
import com.solvenix.smoqgames26.draftmaster.model.FinishMatchInfo;
import com.solvenix.smoqgames26.draftmaster.model.MatchResponse;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.smoqgames.smoqgames26.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.CloudFunctionsClient;
import app.core.MainActivity;
import app.core.SecondaryPrefs;
import app.dialog.MessagePresenter;
import app.objectives.ObjectiveEvents;
import app.squad3.Squad;
import app.ui.MapConverter;
import signin.SignedInPlayer;

public class DraftMasterRepository {

    private MainActivity activity;
    private SignedInPlayer userProfile;
    private FirebaseFirestore db;
    private CloudFunctionsClient cloudFunctions;
    /**
     * Null until the first startSearch; sendSquad, setFinishListener and the queue and hello
     * callbacks dereference it directly, so they need a search to have started.
     */
    private CreditsReward match;

    /**
     * Coins are its primary value and gems its secondary value, per getCoins, getGems, setCoins
     * and setGems.
     */
    private SecondaryPrefs wallet;
    /**
     * Zero means the rating is not loaded yet; fetchPlayerForm treats any non-zero value as cached
     * and skips the server call.
     */
    private int elo;
    /**
     * Set only when a finished result arrives for slot 1 or 2, as the new rating minus the rating
     * the match started with.
     */
    private int eloChange;
    private int form;

    public DraftMasterRepository(MainActivity activity) {
        this.activity = activity;
        wallet = activity.getAppComponent().getTracker().getDmManager();
        cloudFunctions = new CloudFunctionsClient();
    }

    /**
     * The seed from the match document selects the line of drafts.json; an IOException is rethrown
     * unchecked, out of the snapshot listener that calls this.
     */
    private static DraftData loadDraft(Context context, int num) {
        AssetManager assetManager = context.getAssets();
        try (InputStream file = assetManager.open("drafts.json")) {
            return parseDraft(file, num);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Waits for the server to write the pairing reply into the DMResp document whose id was sent
     * as responseKey. Snapshots taken while the document does not exist yet are ignored. The first
     * existing one stores the slot number and match id, removes this listener and calls
     * startMatch. Registering with the activity ties the listener to that activity's lifecycle, as
     * Firestore does for activity-scoped listeners.
     */
    private void listenForOpponent(DocumentReference query) {
        ListenerRegistration subscription = query.addSnapshotListener(activity, new EventListener<DocumentSnapshot>() {
            @Override
            public void onEvent(DocumentSnapshot snapshots, FirebaseFirestoreException e) {
                if (e != null) {
                    Log.w("smok", "listen:error", e);
                    match.showError(activity.getString(R.string.draftmaster_error2));
                    match.removeResponseRegistration();
                } else {
                    if (!snapshots.exists()) return;

                    MatchResponse response = snapshots.toObject(MatchResponse.class);
                    Log.i("smok", "Matchnum:"+response.num);
                    Log.i("smok", "MatchId:"+response.matchId);
                    match.setMatch(response.num, response.matchId);
                    // Removing the registration before startMatch keeps a later change to the
                    // reply document from starting a second match listener.
                    match.removeResponseRegistration();
                    match.showStatus(activity.getString(R.string.draftmaster_opponent_found));

                    startMatch(response.matchId);
                }
            }
        });

        match.setResponseRegistration(subscription);
    }

    /**
     * Announces this player to the server and watches the DMMatch document for the rest of the
     * match. Every snapshot can carry both the opponent's joining and the final result, so both
     * checks run on each event.
     */
    private void startMatch(String matchId) {

        Map<String, Object> data = new HashMap<>();
        data.put("name", userProfile.getName());
        data.put("badgeId", activity.getPlayerProgress().getBadgeConv());
        // match.getMatchId() holds the same id as the matchId parameter, because listenForOpponent
        // stores it just before calling here.
        data.put("matchId", match.getMatchId());
        data.put("num", match.getNum());

        cloudFunctions.callFunction("draftMasterStartMatch", data).addOnCompleteListener(
                activity, this::onHelloSent);

        final CreditsReward current = match;
        ListenerRegistration subscription = db.collection("DMMatch").document(matchId).addSnapshotListener(activity, new EventListener<DocumentSnapshot>() {
            @Override
            public void onEvent(DocumentSnapshot snapshot, FirebaseFirestoreException e) {
                // The result can come after a newer search replaced match; it belongs to this one.
                CreditsReward match = current;
                if (e != null) {
                    Log.w("smok", "listen:error", e);
                    match.showError(activity.getString(R.string.draftmaster_error3));
                    match.removeMatchRegistration();
                } else {
                    Log.i("smok", "onEvent!");
                    if(snapshot.exists()) {
                        DraftMatch data = snapshot.toObject(DraftMatch.class);
                        // getNum returns an Integer; a null slot skips opponent detection, and
                        // hasOpponent keeps the opponent from being built again on later
                        // snapshots.
                        Integer state = match.getNum();

                        if(state != null && !match.hasOpponent()) {
                            DraftMasterPlayer opponent = null;
                            // The opponent is in the other slot's fields: slot 2 reads the fields
                            // ending in 1, and slot 1 reads those ending in 2. While the other
                            // slot's name is still null, no opponent is built and a later snapshot
                            // tries again.
                            if(match.getNum() == 2 && data.name1 != null) {
                                opponent = new DraftMasterPlayer();
                                opponent.uid = data.uid1;
                                opponent.name = data.name1;
                                opponent.eloRating = data.eloRating1;
                                opponent.badgeId = data.badgeId1;
                                opponent.form = data.form1;
                            } else if(match.getNum() == 1 && data.name2 != null) {
                                opponent = new DraftMasterPlayer();
                                opponent.uid = data.uid2;
                                opponent.name = data.name2;
                                opponent.eloRating = data.eloRating2;
                                opponent.badgeId = data.badgeId2;
                                opponent.form = data.form2;
                            }

                            if(opponent != null) {
                                // When the other slot carries this user's own id, an error is
                                // shown instead of starting the match.
                                if (userProfile.getUserId().equals(opponent.uid)) {
                                    match.showError(activity.getString(R.string.draftmaster_same_player));
                                } else {
                                    match.setOpponent(opponent, data.formation, data.seed);

                                    DraftData draftData = loadDraft(activity, data.seed);
                                    match.setDraftData(draftData);

                                    match.showStatus(activity.getString(R.string.draftmaster_start_match));
                                    match.notifyMatchReady();
                                }
                            }
                        }

                        // The result is built only while match does not report itself finished and
                        // the server document has finished set.
                        if(!match.isFinished() && data.finished) {
                            FinishMatchInfo result = null;
                            if(match.getNum() == 2) {
                                result = new FinishMatchInfo();
                                result.opponentTime = data.time1;
                                result.opponentManagerId = data.managerId1;
                                result.opponentPlayers = data.squad1;
                                result.opponentOverall = data.overall1;
                                result.myOverall = data.overall2;
                                result.myNewEloRating = data.newEloRating2;
                                elo = result.myNewEloRating;
                                // For example, if slot 2 started at 1500 and its new rating is
                                // 1512, elo becomes 1512 and eloChange becomes 12.
                                eloChange = data.newEloRating2 - data.eloRating2;
                                form = data.newForm2;
                            } else if(match.getNum() == 1) {
                                result = new FinishMatchInfo();
                                result.opponentTime = data.time2;
                                result.opponentManagerId = data.managerId2;
                                result.opponentPlayers = data.squad2;
                                result.opponentOverall = data.overall2;
                                result.myOverall = data.overall1;
                                result.myNewEloRating = data.newEloRating1;
                                elo = result.myNewEloRating;
                                eloChange = data.newEloRating1 - data.eloRating1;
                                form = data.newForm1;
                            }
                            // If the slot is neither 1 nor 2, result stays null and finish
                            // receives null.
                            match.finish(result);

                            showBestElo();
                        }
                    }
                }
            }
        });

        match.setMatchRegistration(subscription);
    }

    // Takes the last five decimal digits: non-zero digits are inserted at the front
    // (those above 3 as 0), zero digits are appended at the end.
    public static List toDigitList(int value) {
        // Example: 12345 gives digits 5 and 4, which become 0, then 3, 2 and 1, each inserted at
        // the front, giving [1,2,3,0,0]. For 102 the result is [1,2,0,0,0]. Digits above the fifth
        // are ignored. A negative value has no digit above 0, so it yields five zeros.
        List popped = new ArrayList();
        for(int i = 0; i<5; i++) {
            int digit = value%10;
            if(digit > 0) {
                if(digit > 3) {
                    digit = 0;
                }
                popped.add(0, digit);
            } else {
                // This single-argument add appends a boxed 0 at the end; the two-argument call
                // above inserts at index 0.
                popped.add(0);
            }
            value = value / 10;
        }
        return popped;
    }

    // Reads the comma separated draft on line number num.
    public static DraftData parseDraft(InputStream file, int num) throws IOException {
        // Lines are counted from zero, so num 0 reads the first line. If the file has no line num,
        // readLine returns null and the split below throws. The reader is not closed here;
        // loadDraft's try-with-resources closes the stream.
        BufferedReader reader = new BufferedReader(new InputStreamReader(file));
        String line;
        int i = 0;
        while (i < num) {
            line = reader.readLine();
            i++;
        }

        line = reader.readLine();

        // A line needs at least 125 fields: 0 to 4 are the formation, 5 to 9 the bonuses, and 10
        // to 124 the lineup row by row. For example, lineup[2][3] comes from field 10+2*5+3 = 23.
        // Extra fields are ignored, fewer throw an index error, and non-numeric fields throw
        // NumberFormatException.
        String[] split = line.split(",");
        DraftData draft = new DraftData();
        draft.formation = new int[5];
        for(i = 0; i < 5; i++) {
            draft.formation[i] = Integer.parseInt(split[i]);
        }

        draft.bonuses = new int[5];
        for(i = 0; i < 5; i++) {
            draft.bonuses[i] = Integer.parseInt(split[i+5]);
        }

        draft.lineup = new int[23][5];
        for(i = 0; i < 23; i++) {
            for(int j = 0; j < 5; j++) {
                draft.lineup[i][j] = Integer.parseInt(split[10+i*5+j]);
            }
        }

        return draft;
    }

    private static void logCancelResult(Task cancelTask) {
        Log.i("smok",cancelTask.isSuccessful() ? "draftMasterCancelAddToQueue successful" : "draftMasterCancelAddToQueue unsuccessful");
    }

    /**
     * On success it caches elo and form and submits elo to the leaderboard. On failure elo keeps
     * its value, so while it is still 0 the next fetchPlayerForm asks the server again.
     */
    private void onFormLoaded(FormCallback callback, Task task) {
        boolean success = false;
        if (task.isSuccessful()) {
            Map<String, Object> result = (Map<String, Object>) task.getResult();
            DraftMasterFormResponse response = MapConverter.fromMap(result, DraftMasterFormResponse.class);
            elo = response.eloRating;
            form = response.form;
            showBestElo();
            success = true;
        }
        callback.onResult(success);
    }

    private void onQueueAdded(DocumentReference query, Task task) {
        if (task.isSuccessful()) {
            Map<String, Object> result = (Map<String, Object>) task.getResult();

            // Result codes: 2 means the queue refused the player, 1 means maintenance, and any
            // other value means the player is queued and listening on the reply document begins.
            int res = (Integer) result.get("res");
            if(res==2) {
                match.onQueueRefused();
            } else if(res==1) {
                match.showError(activity.getString(R.string.draftmaster_maintenance));
            } else {
                Log.i("smok","added: ");
                listenForOpponent(query);
                match.showStatus(activity.getString(R.string.draftmaster_connected));
            }
        } else {
            match.showError(activity.getString(R.string.draftmaster_error1));
        }
    }

    /**
     * Both arguments refer to the same completed task, because sendSquad passes it twice. Success
     * requires the call to succeed with result 0; any other outcome shows the squad problem
     * message.
     */
    private void onSquadSent(Task task, Task taskResult) {
        Boolean success = false;
        if (taskResult.isSuccessful()) {
            int result = (Integer) task.getResult();
            if(result != 0) {
                Log.e("smok", "GetResult: " + task.getResult());
            } else {
                success = true;
            }
        }

        if(!success) {
            MessagePresenter.ofResource(activity, R.string.draftmaster_problem_squad, 0).showMessage();
        }
    }

    /**
     * Refreshes elo and form from the start-match reply, so the presenter's later reads see the
     * values for this match.
     */
    private void onHelloSent(Task task) {
        if (task.isSuccessful()) {
            Map<String, Object> result = (Map<String, Object>) task.getResult();
            DraftMasterFormResponse response = MapConverter.fromMap(result, DraftMasterFormResponse.class);
            elo = response.eloRating;
            form = response.form;
            match.showStatus(activity.getString(R.string.draftmaster_hello_send));
        } else {
            match.showError(activity.getString(R.string.draftmaster_error4));
        }
    }

    /**
     * Restores screen sleep to reverse startSearch's keepScreenOn. The server is asked to dequeue
     * only while match reports being in the queue, and that call's outcome is only logged.
     * match.cancel runs either way, and match itself is kept rather than cleared.
     */
    public void cancelSearch() {
        activity.allowScreenSleep();
        if(match != null) {
            if(match.isInQueue()) {
                Map<String, Object> data = new HashMap<>();
                cloudFunctions.callFunction("draftMasterCancelAddToQueue", data).addOnCompleteListener(
                        activity, task -> logCancelResult(task));
            }
            match.cancel();
        }
    }

    /**
     * Stores userProfile and creates db, which startSearch and startMatch need. If getInstance
     * throws, it reports false and leaves db null, so a later call tries again.
     */
    public void fetchPlayerForm(SignedInPlayer userProfile, FormCallback callback) {
        this.userProfile = userProfile;
        if(db == null) {
            try {
                db = FirebaseFirestore.getInstance();
            } catch (Exception e) {
                Log.e("smok", "onComplete: Failed=" + e.getMessage());
                callback.onResult(false);
                return;
            }
        }

        if (elo != 0) {
            callback.onResult(true);
        } else {
            Map<String, Object> data = new HashMap<>();

            cloudFunctions.callFunction("draftMasterGetPlayerForm", data).addOnCompleteListener(
                    activity, task -> onFormLoaded(callback, task));
        }
    }

    /**
     * There is no lower bound: with 0 coins this stores -1.
     */
    public void useCoin() {
        setCoins(getCoins() - 1);
    }

    public void startSearch(MatchListener callback) {
        activity.keepScreenOn();
        // Every search replaces match, so a queue reply for an older or cancelled search is
        // ignored.
        match = new CreditsReward();
        final CreditsReward current = match;

        Log.i("smok","search for opponent");
        // document() creates a reference with a new random id without writing anything; the server
        // is told that id so it can write the pairing reply there.
        final DocumentReference query = db.collection("DMResp").document();

        Map<String, Object> data = new HashMap<>();

        data.put("version",110);
        data.put("responseKey", query.getId());

        cloudFunctions.callFunction("draftMasterAddToQueue", data).addOnCompleteListener(
                activity, task -> {
                    // The reply is handled only if this search is still the current one and its
                    // match still reports being in the queue.
                    if (match == current && current.isInQueue()) onQueueAdded(query, task);
                });

        match.start(query, callback);
    }

    /**
     * Uses the slot number and match id from the current match, so it is meant to run after
     * startMatch has stored them.
     */
    public void sendSquad(Squad squad, int time) {
        Log.i("smok","sending squad...");
        Map<String, Object> data = new HashMap<>();
        data.put("squad", squad.getAllNationIds());
        data.put("formation", squad.getTeam().title);
        data.put("time", time);
        data.put("overall", squad.getTotalRating());
        data.put("num", match.getNum());
        data.put("matchId", match.getMatchId());
        // The managerId sent to the server is taken from squad.getChemStyleLevel().
        data.put("managerId", squad.getChemStyleLevel());

        Task<Integer> task = cloudFunctions.callFunctionForResult("draftMasterSendSquad", data);
        task.addOnCompleteListener(activity, (t) -> onSquadSent(task, t));
    }

    public void setCoins(int coins) {
        wallet.setPrimary(coins);
    }
    public void setGems(int gems) {
        wallet.setSecondary(gems);
    }

    /**
     * Submits elo as it currently stands, which is 0 if no rating has been loaded.
     */
    public void showBestElo() {
        activity.submitScore2(activity.getString(R.string.leaderboard_best_elo_rating), elo);
    }

    public void setFinishListener(MatchFinishListener callback) {
        match.setFinishListener(callback);
    }

    public void addGems(int gems) {
        // The goal event receives the gem amount before the wallet is updated.
        ObjectiveEvents.fireGoalEvent(activity, gems);
        setGems(getGems() + gems);
    }

    public int getCoins() { return wallet.getPrimary(); }
    public int getGems() { return wallet.getSecondary(); }
    public int getEloChange() { return eloChange; }
    public int getElo() { return elo; }
    public int getForm() { return form; }

    public interface MatchListener
    {
        void showError(String error);
        void showStatus(String error);
        void onOpponentFound(DraftMasterPlayer opponent, String formation, DraftData draftData);
        void onMatchReady();
    }

    public interface FormCallback
    {
        void onResult(boolean success);
    }

    public interface MatchFinishListener
    {
        void onMatchFinished(FinishMatchInfo result);
    }
}
