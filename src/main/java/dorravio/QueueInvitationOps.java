/*
 * InvitationOps for queued friendly matches. It sends the club squad in the serializeDeckFull
 * layout (starters plus evolution records) and decodes with deserializeState, passing the card
 * argument as the captain used for -1 slots. Starting requires only the starters to be filled, and
 * the LP rating lives in the save state's friendly field.
 */
package dorravio;

import com.google.firebase.firestore.Blob;

import app.core.MainActivity;
import app.core.SaveState;
import app.data.Card;
import app.squad3.Squad;
import app.squad3.SquadFactory;

public class QueueInvitationOps implements InvitationOps {
    @Override
    public Squad decodeState(MainActivity activity, byte[] bytes, Card card) {
        return InvitationBuffers.deserializeState(activity.getAppComponent(), bytes, card);
    }

    @Override
    public Squad loadDeck(MainActivity activity) {
        return SquadFactory.createFromContext(activity);
    }

    @Override
    public void selectSlot(SaveState state, int slot) {
        // Stores the slot as the friendly LP value, which getLpRating later reads back.
        state.setLpFriendly(slot);
    }

    @Override
    public String getCancelKey() {
        return "cancelAddToQueueFriendly";
    }

    @Override
    public String getCategory() {
        return "Invitations";
    }

    @Override
    public String getResponseKey() {
        return "FResp";
    }

    @Override
    public Integer getLpRating(SaveState state) {
        return state.getLpFriendly();
    }

    @Override
    public String getAddKey() {
        return "addToQueueFriendly";
    }

    @Override
    public String getGroupName() {
        return "Friendly";
    }

    @Override
    public boolean canStart(Squad squad) {
        return squad.isStarterFilled();
    }

    @Override
    public String getMatchKey() {
        return "FMatch";
    }

    @Override
    public Blob buildRequest(MainActivity activity, Squad squad) {
        return Blob.fromBytes(InvitationBuffers.serializeDeckFull(squad, activity));
    }

}
