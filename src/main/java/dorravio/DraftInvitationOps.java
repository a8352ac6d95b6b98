/*
 * InvitationOps for draft invitations. Requests carry the serializeDeck snapshot (formation, chem
 * style and 23 card ids), and received bytes are decoded with deserializeSnapshot, which ignores
 * the card argument. A squad can start only when fully filled. There is no LP rating, and
 * selectSlot does nothing.
 */
package dorravio;

import com.google.firebase.firestore.Blob;

import app.core.MainActivity;
import app.core.SaveState;
import app.data.Card;
import app.squad3.DraftPresenter;
import app.squad3.Squad;

public class DraftInvitationOps implements InvitationOps {
    @Override
    public Squad decodeState(MainActivity activity, byte[] bytes, Card card) {
        return InvitationBuffers.deserializeSnapshot(activity.getAppComponent(), bytes);
    }

    @Override
    public Squad loadDeck(MainActivity activity) {
        // Sends the team of the draft club match built for this activity, not the saved club
        // squad.
        return DraftPresenter.buildMyClubMatch(activity).team;
    }

    @Override
    public void selectSlot(SaveState state, int slot) {

    }

    @Override
    public String getCancelKey() {
        return "cancelAddToQueryDraft";
    }

    @Override
    public String getCategory() {
        return "Invitations";
    }

    @Override
    public String getResponseKey() {
        return "DResp";
    }

    /**
     * Returns null because draft invitations track no LP rating.
     */
    @Override
    public Integer getLpRating(SaveState state) {
        return null;
    }

    @Override
    public String getAddKey() {
        return "addToQueryDraft";
    }

    @Override
    public String getGroupName() {
        return "Friendly";
    }

    @Override
    public boolean canStart(Squad squad) {
        return squad.isFullyFilled();
    }

    @Override
    public String getMatchKey() {
        return "DMatch";
    }

    @Override
    public Blob buildRequest(MainActivity activity, Squad squad) {
        return Blob.fromBytes(InvitationBuffers.serializeDeck(squad));
    }
}
