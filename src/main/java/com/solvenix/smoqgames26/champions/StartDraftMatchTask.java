/*
 * Tracks one queue entry for an online champions match: the squad, the registration document, its
 * index and two Firestore listener registrations. It forwards queue events to a
 * MatchEventListener. A finished flag lets only the first of fail, notifyEnded and notifyReady
 * reach the listener, and the opponent callback has its own once-only flag. Cancelling removes the
 * first listener, deletes the registration document and removes the second listener.
 */
package com.solvenix.smoqgames26.champions;

import android.util.Log;

import opponent.ChampOpponent;
import app.squad3.Squad;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.ListenerRegistration;

public class StartDraftMatchTask {
    private Squad clan;
    private DocumentReference registration;
    private int index;
    private ChampMatchController.MatchEventListener callback;
    private boolean finished = false;
    private ListenerRegistration listener;
    private ListenerRegistration secondListener;
    private boolean callbackSent = false;

    private Integer rank;
    private String name;

    void cancel() {
        Log.i("smok", "Cancel StartDraftMatchTask");
        stopListening();
        stopSecondListener();
    }

    public String getName() {
        return name;
    }

    public Integer getRank() {
        return rank;
    }

    public int getIndex() {
        return index;
    }

    public DocumentReference getRegistration() {
        return registration;
    }

    public Squad getClan() {
        return clan;
    }

    /**
     * Ready once both the registration and the first listener are set; stopListening clears the
     * listener, so a stopped task no longer counts as ready.
     */
    public boolean isReady() {
        return registration != null && listener != null;
    }

    public boolean isCallbackSent() {
        return callbackSent;
    }

    public void init(Squad clan, DocumentReference registration, int index) {
        this.clan = clan;
        this.registration = registration;
        this.index = index;
    }

    /**
     * The listeners are removed and the registration is deleted before the status message goes
     * out.
     */
    void fail(String message) {
        if(!finished){
            finished = true;
            cancel();
            callback.showStatus(message);
        }
    }
    public void setOpponent(int rank, String name) {
        this.rank = rank;
        this.name = name;
    }

    public void callbackOpponent(ChampOpponent achievement, ChampMatchResult championsClan) {
        if(!callbackSent) {
            Log.i("smok", "Callback opponent squad - callback sent");
            callbackSent = true;

            callback.startMatch(achievement, championsClan);
        } else {
            Log.w("smok", "Callback opponent squad - message already sent");
        }
    }

    /**
     * Not gated by finished: status text reaches the listener at any time.
     */
    public void setStatus(String status) {
        callback.showError(status);
    }

    /**
     * Stops listening to the match document after a failure, even when fail was skipped because
     * the task had already finished.
     */
    void notifyFailure() {
        stopSecondListener();
    }

    void notifyEnded() {
        if(!finished) {
            finished = true;
            callback.finishMatch();
        }
    }

    void notifyReady() {
        if(!finished) {
            finished = true;
            callback.reset();
        }
    }

    public void setSecondListener(ListenerRegistration second) {
        this.secondListener = second;
    }

    public void setListener(ListenerRegistration listener) {
        this.listener = listener;
    }

    /**
     * The listener reference is cleared, but registration is kept after delete, so getRegistration
     * still returns it.
     */
    public void stopListening(){
        if(listener != null) {
            this.listener.remove();
            this.listener = null;
        }
        if(registration != null) {
            registration.delete();
        }
    }

    /**
     * Unlike stopListening, this keeps the secondListener reference after removing it.
     */
    public void stopSecondListener(){
        if(secondListener != null) {
            this.secondListener.remove();
        }
    }

    public StartDraftMatchTask(ChampMatchController.MatchEventListener callback) {
        this.callback = callback;
    }
}
