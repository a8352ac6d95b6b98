/*
 * Holds the state of one invitation: its Firestore document references, two listener
 * registrations, the TradeListener that receives events, and a finished flag. setup must run
 * before any method that forwards or finishes, because those methods call callbacks directly.
 * finishOnce and finishOnceEmpty share the finished flag, so only the first of the two reaches the
 * listener. The release methods remove the listeners and delete the registration document.
 */
package app.trade2;

import com.solvenix.smoqgames26.simulationmatch.SimulationFriendlyService;
import com.solvenix.smoqgames26.trading.model.HelloMessage;

public class InvitationState {
    private com.google.firebase.firestore.DocumentReference registration;
    private com.google.firebase.firestore.ListenerRegistration primaryRegistration;
    private com.google.firebase.firestore.ListenerRegistration secondaryRegistration;
    private TradeSessionManager.TradeListener callbacks;
    /**
     * Set by the first call to finishOnce or finishOnceEmpty and never reset, so any later call to
     * either one does nothing.
     */
    private boolean finished = false;
    private int count;

    public com.google.firebase.firestore.DocumentReference getPendingRegistration() {
        return pendingRegistration;
    }

    private com.google.firebase.firestore.DocumentReference pendingRegistration;
    private String code;
    private String name;

    public SimulationFriendlyService.InvitationType getType() {
        return type;
    }

    private SimulationFriendlyService.InvitationType type;

    InvitationState(SimulationFriendlyService.InvitationType type) {
        this.type = type;
    }

    public int getCount() {
        return count;
    }

    public com.google.firebase.firestore.DocumentReference getRegistration() {
        return registration;
    }

    public String getName() {
        return name;
    }

    public boolean hasSecondaryRegistration() {
        return secondaryRegistration != null;
    }

    /**
     * True only once both the registration document and the primary listener have been set.
     */
    public boolean isReady() {
        return registration != null && primaryRegistration != null;
    }

    /**
     * Stores callbacks. Until this runs, callbacks is null, so forwardMessage, forwardStatus,
     * setInvitation and both finish methods would throw NullPointerException.
     */
    public void setup(com.google.firebase.firestore.DocumentReference registration, TradeSessionManager.TradeListener callbacks, int count) {
        this.registration = registration;
        this.callbacks = callbacks;
        this.count = count;
    }

    /**
     * Reports onTradeReady only if no finish has happened yet. For example, after finishOnceEmpty
     * has run, this call is ignored.
     */
    void finishOnce(String secondaryId, String primaryId) {
        if (!finished) {
            finished = true;
            callbacks.onTradeReady(secondaryId, primaryId);
        }
    }

    /**
     * A null message is dropped and never reaches the listener.
     */
    public void forwardMessage(HelloMessage msg) {
        if (msg != null) {
            callbacks.onHelloReceived(msg);
        }
    }

    public void forwardStatus(String tradeStatus) {
        callbacks.onTradeError(tradeStatus);
    }

    void finishOnceEmpty() {
        if (!finished){
            finished = true;
            callbacks.onTradeCancelled();
        }
    }

    /**
     * The count argument goes only to onInvitationAccepted; the stored count field that setup set
     * stays unchanged.
     */
    public void setInvitation(String code, String name, int count) {

        this.name = name;
        this.code = code;

        callbacks.onInvitationAccepted(this.code, count);
    }

    public void setPendingRegistration(com.google.firebase.firestore.DocumentReference pendingRegistration) {
        this.pendingRegistration = pendingRegistration;
    }

    public void setRegistration(com.google.firebase.firestore.DocumentReference registration) {
        this.registration = registration;
    }

    public void setPrimaryRegistration(com.google.firebase.firestore.ListenerRegistration primaryRegistration) {
        this.primaryRegistration = primaryRegistration;
    }

    public void setSecondaryRegistration(com.google.firebase.firestore.ListenerRegistration secondaryRegistration) {
        this.secondaryRegistration = secondaryRegistration;
    }

    /**
     * The primary registration is removed and cleared, so a repeat call skips it; registration is
     * kept, so its delete() call runs on every release.
     */
    public void releasePrimary() {
        if (primaryRegistration != null) {
            primaryRegistration.remove();
            primaryRegistration = null;
        }
        if (registration != null) {
            registration.delete();
        }
    }

    public void releaseSecondary() {
        if (secondaryRegistration != null) {
            secondaryRegistration.remove();
            secondaryRegistration = null;
        }
    }

    /**
     * Releases the primary side first, which also deletes the registration document, and then
     * removes the secondary listener.
     */
    void releaseAll() {

        releasePrimary();

        releaseSecondary();
    }
}
