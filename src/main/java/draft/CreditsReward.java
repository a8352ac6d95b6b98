package draft;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.ListenerRegistration;
import com.solvenix.smoqgames26.draftmaster.model.DraftMasterPlayer;
import com.solvenix.smoqgames26.draftmaster.model.FinishMatchInfo;

/**
 * State of one Draft Master match, from joining the queue to the final result: the response
 * document, the player number and match id once paired, the opponent and the shared draft, the
 * Firestore listeners and who to tell. After cancel nothing more is reported.
 */
public class CreditsReward {
    private DocumentReference responseRef;
    private DraftMasterRepository.MatchListener listener;
    private DraftMasterRepository.MatchFinishListener finishListener;
    private ListenerRegistration responseRegistration;
    private ListenerRegistration matchRegistration;
    private Integer num;
    private String matchId;
    private DraftMasterPlayer opponent;
    private String formation;
    private int seed;
    private DraftData draftData;
    private boolean inQueue = false;
    private boolean cancelled = false;
    private boolean finished = false;

    public void start(DocumentReference responseRef, DraftMasterRepository.MatchListener listener) {
        this.responseRef = responseRef;
        this.listener = listener;
        this.inQueue = true;
    }

    public void showError(String error) {
        if (!cancelled && listener != null) {
            listener.showError(error);
        }
    }

    public void showStatus(String status) {
        if (!cancelled && listener != null) {
            listener.showStatus(status);
        }
    }

    /**
     * The queue is full; the listener gets a null error.
     */
    public void onQueueRefused() {
        inQueue = false;
        showError(null);
    }

    /**
     * Pairing is done: our player number and the shared match id. We are no longer queued.
     */
    public void setMatch(int num, String matchId) {
        this.num = num;
        this.matchId = matchId;
        this.inQueue = false;
    }

    /**
     * Null until paired.
     */
    public Integer getNum() {
        return num;
    }

    public String getMatchId() {
        return matchId;
    }

    public boolean isInQueue() {
        return inQueue;
    }

    public boolean hasOpponent() {
        return opponent != null;
    }

    public void setOpponent(DraftMasterPlayer opponent, String formation, int seed) {
        this.opponent = opponent;
        this.formation = formation;
        this.seed = seed;
    }

    public void setDraftData(DraftData draftData) {
        this.draftData = draftData;
    }

    /**
     * Hands the opponent, the formation to draft in and the shared draft to the listener.
     */
    public void notifyMatchReady() {
        if (!cancelled && listener != null) {
            listener.onOpponentFound(opponent, formation, draftData);
            listener.onMatchReady();
        }
    }

    public void setResponseRegistration(ListenerRegistration registration) {
        this.responseRegistration = registration;
    }

    public void removeResponseRegistration() {
        if (responseRegistration != null) {
            responseRegistration.remove();
            responseRegistration = null;
        }
    }

    public void setMatchRegistration(ListenerRegistration registration) {
        this.matchRegistration = registration;
    }

    public void removeMatchRegistration() {
        if (matchRegistration != null) {
            matchRegistration.remove();
            matchRegistration = null;
        }
    }

    public void setFinishListener(DraftMasterRepository.MatchFinishListener finishListener) {
        this.finishListener = finishListener;
    }

    public boolean isFinished() {
        return finished;
    }

    /**
     * The server has played the match; the result goes to the finish listener once.
     */
    public void finish(FinishMatchInfo result) {
        finished = true;
        removeMatchRegistration();
        if (finishListener != null) {
            finishListener.onMatchFinished(result);
        }
    }

    /**
     * Stops listening and reporting. The match document listener stays only once the draft has
     * started, so the result still arrives after the search screen is left.
     */
    public void cancel() {
        removeResponseRegistration();
        inQueue = false;
        if (opponent == null) {
            removeMatchRegistration();
            cancelled = true;
        }
    }
}
