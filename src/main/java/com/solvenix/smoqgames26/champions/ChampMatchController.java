/*
 * Runs the client side of a Champions online match: joinQueue posts the squad to a queue service,
 * a Firestore listener on the returned response document then waits for an opponent, and a second
 * listener on the match document waits for the simulated result. The StartDraftMatchTask held in
 * view is created by each joinQueue call and carries the state that later steps read back:
 * registration, rank, clan squad, match name and the callback flag. initFirestore must run before
 * joinQueue, because the queue callback and sendSquadInfo use firestore and user. A finished match
 * is turned into a ChampMatchResult and a ChampOpponent and handed back through the view.
 */
package com.solvenix.smoqgames26.champions;

import android.util.Log;

import app.cards.SquadManager;
import app.cards.PackOverrides;
import app.career.EntryDao;
import app.core.MainActivity;
import app.data.Card;
import app.data.CardGroup;
import app.dialog.MessagePresenter;
import app.kit.KitFactory;
import app.kit.LongPair;
import app.matchevents.MatchTimeline;
import app.squad3.Squad;
import app.ui.ArrayUtils;
import com.solvenix.smoqgames26.renraNex.RenraNexCard;
import com.solvenix.smoqgames26.renraNex.RenraNexCardFactory;
import com.solvenix.smoqgames26.renraNex.RenraNexCloudFunDao;
import com.solvenix.smoqgames26.draftmaster.model.MatchResponse;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.smoqgames.smoqgames26.R;
import dorravio.InvitationBuffers;
import opponent.ChampOpponent;
import signin.SignedInPlayer;

import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class ChampMatchController {
    /**
     * Created anew by each joinQueue call; cancelQueue checks it for null, but resetMatch and
     * every listener use it directly, so they assume joinQueue has already run.
     */
    private StartDraftMatchTask view;
    private MainActivity activity;
    private SignedInPlayer user;
    private FirebaseFirestore firestore;
    /**
     * Written by buildResult with the newForm value of the side that rank selects, and also copied
     * into the result's injuries.
     */
    private Integer newForm;

    public ChampMatchController(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Picks one side of the simulated match by the player's rank and assembles the board and
     * counters shown to the player. For rank 1, squad, formation, evolution buffer and pro card
     * come from side 2, while wins, loses, scored, diff and newForm come from side 1; rank 2
     * mirrors this, and any other rank throws.
     */
    private ChampMatchResult buildResult(ChampSimulationMatch champSimulationMatch) {
        List<Integer> squad;
        String formation;
        List<Integer> evolutionBuffer;
        int yellowCards;
        int homeGoals;
        int awayGoals;
        int homeCards;

        // Stays null when the chosen side has no pro entry, so the board is built without that
        // card.
        Card proCard = null;
        if (view.getRank() == 1) {
            squad = champSimulationMatch.squad2;
            formation = champSimulationMatch.formation2;
            evolutionBuffer = champSimulationMatch.evolutionBuffer2;
            yellowCards = champSimulationMatch.wins1;
            homeGoals = champSimulationMatch.loses1;
            awayGoals = champSimulationMatch.scored1;
            homeCards = champSimulationMatch.diff1;
            newForm = champSimulationMatch.newForm1;

            if (champSimulationMatch.pro2 != null) {
                proCard = RenraNexCard.create(activity.getAppComponent().getClubs(), activity.getAppComponent().getLeagues(), champSimulationMatch.pro2.ovr, champSimulationMatch.pro2.attSho, champSimulationMatch.pro2.colors,
                        champSimulationMatch.pro2.parts1, champSimulationMatch.pro2.parts2, champSimulationMatch.pro2.infos);
            }
        } else if (view.getRank() == 2) {
            squad = champSimulationMatch.squad1;
            formation = champSimulationMatch.formation1;
            evolutionBuffer = champSimulationMatch.evolutionBuffer1;
            yellowCards = champSimulationMatch.wins2;
            homeGoals = champSimulationMatch.loses2;
            awayGoals = champSimulationMatch.scored2;
            homeCards = champSimulationMatch.diff2;
            newForm = champSimulationMatch.newForm2;
            if (champSimulationMatch.pro1 != null) {
                proCard = RenraNexCard.create(activity.getAppComponent().getClubs(), activity.getAppComponent().getLeagues(), champSimulationMatch.pro1.ovr, champSimulationMatch.pro1.attSho, champSimulationMatch.pro1.colors,
                        champSimulationMatch.pro1.parts1, champSimulationMatch.pro1.parts2, champSimulationMatch.pro1.infos);
            }

        } else {
            throw new RuntimeException("Wrong matchNum: " + view.getRank());
        }

        ChampMatchResult matchResult = new ChampMatchResult();
        // The formation string selects the card group the board is laid out on.
        CardGroup group = activity.getAppComponent().getSquadBonuses().getGroup(formation);
        app.squad3.Squad board = ChampMatchUtils.buildTeamBoard(activity.getAppComponent(), group, squad, proCard);
        // Evolution updates are applied only when the match document carried a buffer; they change
        // the board built just above, so this step must follow buildTeamBoard.
        if (evolutionBuffer != null) {
            IntBuffer intBuffer = IntBuffer.wrap(ArrayUtils.toIntArray(evolutionBuffer));
            InvitationBuffers.applyCardUpdates(activity.getAppComponent().getEvolutionsManager(), activity.getAppComponent().getPlayerPool(), intBuffer, board);
        }
        // Events come from the stored result together with the player's own clan squad and the
        // activity's shared Random, so the timeline is not fixed by the document alone.
        MatchTimeline matchTimeline = ChampMatchUtils.buildMatchEvents(view.getRank(), champSimulationMatch.result, view.getClan(), board, activity.random);
        // Records 3 when the home side leads in the generated timeline and 1 otherwise.
        activity.getPlayerProgress().setLpChamp(matchTimeline.isHomeLeading() ? 3 : 1);

        matchResult.board = board;
        matchResult.events = matchTimeline;
        matchResult.goalCounts = ChampMatchUtils.countGoals(view.getRank(), champSimulationMatch.result);
        // Counters are copied across names: wins into homeGoals, loses into awayGoals, scored into
        // homeCards and diff into awayCards.
        matchResult.homeGoals = yellowCards;
        matchResult.awayGoals = homeGoals;
        matchResult.homeCards = awayGoals;
        matchResult.awayCards = homeCards;
        matchResult.injuries = newForm;

        return matchResult;
    }

    /**
     * Describes the other participant: rank 2 reads side 1's name, badge, form and kits, and rank
     * 1 reads side 2's. It returns null when that side has no name or the rank is neither 1 nor 2,
     * and that null is passed on to the view as is.
     */
    private ChampOpponent buildOpponent(ChampSimulationMatch champSimulationMatch) {
        ChampOpponent champOpponent = null;
        if (view.getRank() == 2 && champSimulationMatch.name1 != null) {
            champOpponent = new ChampOpponent();
            champOpponent.name = champSimulationMatch.name1;
            champOpponent.badgeId = champSimulationMatch.badgeId1;
            champOpponent.form = champSimulationMatch.form1;
            champOpponent.kitId = champSimulationMatch.kitId1;
            champOpponent.kitCdId = champSimulationMatch.kitCdId1;
        } else if (view.getRank() == 1 && champSimulationMatch.name2 != null) {
            champOpponent = new ChampOpponent();
            champOpponent.name = champSimulationMatch.name2;
            champOpponent.badgeId = champSimulationMatch.badgeId2;
            champOpponent.form = champSimulationMatch.form2;
            champOpponent.kitId = champSimulationMatch.kitId2;
            champOpponent.kitCdId = champSimulationMatch.kitCdId2;
        }
        return champOpponent;
    }

    // Modes 0 and 2 pick a random side, mode 1 always gives side 0, any other mode side 1.
    public static int resolveSide(Random random, int mode) {
        int side = 1;
        if (mode == 0 || mode == 2) {
            side = random.nextBoolean() ? 0 : 1;
        } else if (mode == 1) {
            side = 0;
        }
        return side;
    }

    /**
     * Applies the per-card states returned with queue result 6 to the local entries. squad holds
     * slot ids while squadMap is keyed by card id, so a card-to-slot map is built first and map
     * entries whose card has no known slot are dropped.
     */
    private void applySquadStates(List<Integer> squad, Map<Integer, Integer> squadMap) {
        EntryDao dao = new EntryDao(activity);
        // Division status 0 is reset before anything is saved, even when nothing in squadMap
        // matches.
        dao.resetDivisionStatus(0);

        SquadManager manager = activity.getAppComponent().getCardManager();

        Map<Integer, Integer> cardToSlotMap = new HashMap<>();
        for (int slotId : squad) {
            PackOverrides slot = manager.getSlotById(slotId);
            // Slot ids the manager does not know are skipped rather than causing a failure.
            if (slot != null) {
                cardToSlotMap.put(slot.card.id, slotId);
            }
        }

        Map<Integer, Integer> states = new HashMap<>();
        List<Integer> injuries = new ArrayList<>();
        List<Integer> shirts = new ArrayList<>();
        List<Integer> injuriesAndShirts = new ArrayList<>();

        for (Map.Entry<Integer, Integer> entry : squadMap.entrySet()) {
            Integer key = cardToSlotMap.get(entry.getKey());
            if (key != null) {
                int value = entry.getValue();
                // Value 1 goes to the injuries list, 2 to the shirts list, 21 to both injuries and
                // the combined list, and any other value above 3 is stored minus 3, so 5 becomes
                // 2; 0 and 3 are ignored.
                if (value == 1) {
                    injuries.add(key);
                } else if (value == 2) {
                    shirts.add(key);
                } else if (value == 21) {
                    injuries.add(key);
                    injuriesAndShirts.add(key);
                } else if (value > 3) {
                    value = value - 3;
                    states.put(key, value);
                }
            }
        }

        // When value 21 occurred, a first save passes those slots in the injuries position with
        // empty states and shirts, and the full save follows it in this order.
        if (!injuriesAndShirts.isEmpty()) {
            dao.saveEntries(0, squad, new HashMap<Integer, Integer>(), injuriesAndShirts, new ArrayList<Integer>());
        }
        dao.saveEntries(0, squad, states, injuries, shirts);
    }


    /**
     * Waits for the queue service to write the response document, with the listener scoped to the
     * activity. An error fails the view and stops listening. Once the document exists, the
     * opponent number and match id are recorded and listening stops, so only one response is acted
     * on; a response carrying this user's own id is rejected, otherwise listenMatch takes over.
     */
    private void listenQueueResponse(DocumentReference champQueueResponse) {
        ListenerRegistration registration = champQueueResponse.addSnapshotListener(activity, new EventListener<DocumentSnapshot>() {
            @Override
            public void onEvent(DocumentSnapshot snapshot, FirebaseFirestoreException e) {
                if (e != null) {
                    Log.w("smok", "listen:error", e);
                    view.fail(activity.getString(R.string.draftmaster_error2));
                    view.stopListening();
                    return;
                }
                // Snapshots where the document does not exist yet are ignored and the listener
                // stays in place.
                if (snapshot.exists()) {
                    MatchResponse matchResponse = snapshot.toObject(MatchResponse.class);
                    view.setOpponent(matchResponse.num, matchResponse.matchId);
                    view.stopListening();
                    if (user.getUserId().equals(matchResponse.uid)) {
                        view.fail(activity.getString(R.string.draftmaster_same_player));
                    } else {
                        view.setStatus(activity.getString(R.string.draftmaster_opponent_found));
                        listenMatch(matchResponse.matchId);
                    }
                }
            }
        });
        view.setListener(registration);
    }

    /**
     * Posts this player's squad for the match and then watches the match document. A missing
     * document is ignored. A readable one with res1 and res2 both null or 0 either completes the
     * match, once finished is true and no callback has been sent, or keeps waiting. A listener
     * error, an unreadable document or a nonzero res falls through to the failure calls.
     */
    private void listenMatch(final String matchId) {
        sendSquadInfo(view.getClan());
        ListenerRegistration registration = firestore.collection("CMatch").document(matchId)
                .addSnapshotListener(activity, new EventListener<DocumentSnapshot>() {
                    @Override
                    public void onEvent(DocumentSnapshot snapshot, FirebaseFirestoreException e) {
                        if (e != null) {
                            Log.w("smok", "listen:error", e);
                        } else {
                            if (snapshot == null || !snapshot.exists()) {
                                return;
                            }
                            ChampSimulationMatch champSimulationMatch = snapshot.toObject(ChampSimulationMatch.class);
                            if (champSimulationMatch != null && (champSimulationMatch.res1 == null || champSimulationMatch.res1 == 0) && (champSimulationMatch.res2 == null || champSimulationMatch.res2 == 0)) {
                                // Later snapshots of a finished document also reach this point, so
                                // the view's callback flag decides whether the result is built and
                                // sent again.
                                if (!view.isCallbackSent() && champSimulationMatch.finished) {
                                    view.setStatus(activity.getString(R.string.draftmaster_start_match));
                                    ChampMatchResult matchResult = buildResult(champSimulationMatch);

                                    ChampOpponent champOpponent = buildOpponent(champSimulationMatch);
                                    view.callbackOpponent(champOpponent, matchResult);
                                }
                                return;
                            }
                        }
                        view.fail(activity.getString(R.string.draftmaster_error3));
                        view.notifyFailure();
                    }
                });

        view.setSecondListener(registration);
    }

    /**
     * Stores the signed-in player and obtains the Firestore instance only once. It returns false,
     * leaving firestore null, if getInstance throws.
     */
    public boolean initFirestore(SignedInPlayer user) {
        this.user = user;

        if (firestore == null) {
            try {
                firestore = FirebaseFirestore.getInstance();
            } catch (Exception e) {
                Log.e("smok", "onComplete: Failed=" + e.getMessage());

                return false;
            }
        }
        return true;
    }

    /**
     * Always releases the screen-on hold. The server-side cancel is requested only when the view
     * reports ready, using the response document id and the view's index. Its result is only
     * logged, and the local view is cancelled without waiting for it.
     */
    public void cancelQueue() {
        activity.allowScreenSleep();

        if (view != null) {
            if (view.isReady()) {
                String id = view.getRegistration().getId();
                new ChampionsApi(activity).cancelQueue(id, view.getIndex(), new ChampionsApi.CancelQueueCallback() {
                    @Override
                    public void onResult(Integer res) {
                        if (res == null || res != 0) {
                            Log.w("smok", "cancelAddToQueue failed");
                        }
                    }
                });
            }

            view.cancel();
        }
    }

    /**
     * Unlike cancelQueue, this neither checks view for null nor contacts the server.
     */
    public void resetMatch() {
        view.cancel();
    }

    /**
     * Starts a new queue attempt with a fresh view and keeps the screen on until cancelQueue. The
     * callback maps the service's result code: 0 listens on the CResp document named by
     * responseKey, 1 reports maintenance, 2 and 3 notify the view, 4 asks to wait for the previous
     * match, 5 reports a changed squad, 6 reports and applies returned card states, and any other
     * code shows the generic message with the code.
     */
    public void joinQueue(final Squad squad, MatchEventListener matchEventListener) {
        this.activity.keepScreenOn();

        view = new StartDraftMatchTask(matchEventListener);
        ChampQueuePlayer queuePlayer = new ChampQueuePlayer();
        queuePlayer.version = 110;
        queuePlayer.squad = squad.getPlayerIds();

        new ChampionsApi(activity).addToQueue(queuePlayer, new ChampionsApi.AddToQueueCallback() {
            @Override
            public void onResult(ChampAddToQueueResponse response) {
                if (response == null) {
                    view.fail(activity.getString(R.string.draftmaster_error1));
                } else if (response.res == 0) {
                    DocumentReference registration = firestore.collection("CResp")
                            .document(response.responseKey);
                    // The view is initialised with the registration before listening starts, since
                    // cancelQueue reads the registration back from the view.
                    view.init(squad, registration, response.rand);
                    listenQueueResponse(registration);
                    view.setStatus(activity.getString(R.string.draftmaster_connected));
                } else if (response.res == 1) {
                    view.fail(activity.getString(R.string.draftmaster_maintenance));
                } else if (response.res == 2) {
                    view.notifyReady();
                } else if (response.res == 3) {
                    view.notifyEnded();
                } else if (response.res == 4) {
                    view.fail("Wait for previous match to finish.");
                } else if (response.res == 6) {
                    view.fail("Check your squad again.");
                    // Passes the player rating ids, not the player ids sent to the queue, as the
                    // slot ids applySquadStates maps cards to.
                    applySquadStates(squad.getPlayerRatingIds(), response.squadMap);
                } else if (response.res == 5) {
                    view.fail("Squad changed during Champions. Click finish button.");
                } else {
                    view.fail(activity.getString(R.string.clan_unknown_error, response.res));
                }
            }
        });
    }

    /**
     * Sends the clan squad, kit, badge and encoded evolution data for the current match. The match
     * name and side number are read from the view, so this only works after the queue response has
     * set them. A null or nonzero result shows a message, and a result above 1000 also moves the
     * selected index, so 1012 gives 12; success with a card link result shows its reward.
     */
    public void sendSquadInfo(Squad squad) {
        ChampionsApi api = new ChampionsApi(activity);
        ChampSquadInfo queueInfo = new ChampSquadInfo();
        queueInfo.name = user.getName();
        queueInfo.badgeId = activity.getPlayerProgress().getBadgeConv();
        LongPair longs = KitFactory.loadKitLongs(activity);
        queueInfo.kitId = longs.first;
        queueInfo.kitCdId = longs.second;
        queueInfo.squad = squad.getPlayerIds();
        queueInfo.formation = squad.getTeam().title;
        queueInfo.overall = squad.getTotalRating();
        queueInfo.matchId = view.getName();
        queueInfo.num = view.getRank();
        queueInfo.evolutionBuffer = ArrayUtils.toIntegerList(InvitationBuffers.encodeTeamInts(squad, activity));
        queueInfo.withPro = squad.hasAnyCardLink();

        api.addSquad(queueInfo, activity.getAppComponent().getTracker().getFcManager().getSelectedIndex(), new ChampionsApi.AddSquadCallback() {
            @Override
            public void onResult(Integer res, RenraNexCloudFunDao.RenraNexResult cardLinkResult) {
                if (res == null || res != 0) {
                    // Results above 1000 carry the current Champions day, offset by 1000
                    if (res != null && res > 1000) {
                        activity.getAppComponent().getTracker().getFcManager().setSelectedIndex(res - 1000);
                        MessagePresenter.ofResource(activity, R.string.draftmaster_problem_squad, 0).showMessage();
                    } else {
                        MessagePresenter.ofResource(activity, R.string.requirements_change, 0).showMessage();
                    }
                } else if (cardLinkResult != null) {
                    RenraNexCardFactory.showReward(activity, activity.getMainView(), cardLinkResult);
                }
            }
        });
    }

    /**
     * Callbacks handed to StartDraftMatchTask by joinQueue for the screen to react to.
     */
    public interface MatchEventListener {
        void showStatus(String status);

        void showError(String status);

        void reset();

        void startMatch(ChampOpponent champOpponent, ChampMatchResult matchResult);

        void finishMatch();
    }

    public interface ResultCallback {
        void onResult(boolean result);
    }
}
