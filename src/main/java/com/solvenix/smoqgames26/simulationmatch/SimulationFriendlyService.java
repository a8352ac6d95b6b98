package com.solvenix.smoqgames26.simulationmatch;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.ListenerRegistration;

import java.util.Random;

/**
 * State of one friendly handshake: its role, the document it started from, the random number the
 * server cancels with, the player number and match id once paired, and the Firestore listeners.
 * Reports go to the InvitationListener until the handshake is stopped.
 */
public class SimulationFriendlyService {

    public enum InvitationType {
        RANDOM_PLAYER,
        INVITED,
        INVITING
    }

    private final InvitationType invitationType;
    private DocumentReference invitation;
    private DocumentReference invitationRef;
    private DorraVioManager.InvitationListener listener;
    private int random;
    private Integer playerNumber;
    private String matchId;
    private ListenerRegistration responseListener;
    private ListenerRegistration matchListener;
    private boolean active = false;
    private boolean cancelled = false;

    public SimulationFriendlyService(InvitationType invitationType) {
        this.invitationType = invitationType;
        this.random = new Random().nextInt();
    }

    public void start(DocumentReference invitation, DorraVioManager.InvitationListener listener, int random) {
        this.invitation = invitation;
        this.listener = listener;
        this.random = random;
        this.active = true;
        this.cancelled = false;
    }

    public InvitationType getInvitationType() {
        return invitationType;
    }

    public DocumentReference getInvitation() {
        return invitation;
    }

    public void setInvitationRef(DocumentReference invitationRef) {
        this.invitationRef = invitationRef;
    }

    public int getRandom() {
        return random;
    }

    /**
     * Null until the server has paired us.
     */
    public Integer getPlayerNumber() {
        return playerNumber;
    }

    public void setOpponent(int playerNumber, String matchId) {
        this.playerNumber = playerNumber;
        this.matchId = matchId;
    }

    public boolean isActive() {
        return active && !cancelled;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public ListenerRegistration getRegistration() {
        return responseListener;
    }

    public void setResponseListener(ListenerRegistration responseListener) {
        this.responseListener = responseListener;
    }

    public void setMatchListener(ListenerRegistration matchListener) {
        this.matchListener = matchListener;
    }

    /**
     * Stops waiting for the response document.
     */
    public void stopListening() {
        if (responseListener != null) {
            responseListener.remove();
            responseListener = null;
        }
    }

    /**
     * Ends the handshake: both listeners go, a pending invitation in the other player's list is
     * withdrawn unless we were paired, and nothing more is reported.
     */
    public void stop() {
        stopListening();
        if (matchListener != null) {
            matchListener.remove();
            matchListener = null;
        }
        if (invitationRef != null && playerNumber == null) {
            invitationRef.delete();
        }
        invitationRef = null;
        active = false;
        cancelled = true;
    }

    public void setStatus(String text) {
        if (listener != null && !cancelled) {
            listener.onStatus(text);
        }
    }

    public void showMessage(String title, String text) {
        if (listener != null && !cancelled) {
            listener.onFailure(title, text);
        }
    }

    /**
     * The match document could not be read; the handshake is over.
     */
    public void onError() {
        if (matchListener != null) {
            matchListener.remove();
            matchListener = null;
        }
        active = false;
    }

    /**
     * The server has no room for another search now.
     */
    public void onFull() {
        if (listener != null && !cancelled) {
            listener.onRetry();
        }
    }

    /**
     * The opponent's squad holds cards this client does not know, so an update is needed.
     */
    public void onTeamInvalid() {
        if (listener != null && !cancelled) {
            listener.onUpdateRequired();
        }
    }

    public void notifyMatchFound(opponent.OpponentInfo opponent) {
        if (listener != null && !cancelled) {
            listener.onMatchFound(opponent);
        }
    }
}
