/*
 * Strategy for one invitation mode: how squad bytes are built and decoded, which squad is sent,
 * when it may start, where the LP rating lives, and which key strings the invitation flow uses.
 */
package dorravio;

import com.google.firebase.firestore.Blob;

import app.core.MainActivity;
import app.core.SaveState;
import app.data.Card;
import app.squad3.Squad;

public interface InvitationOps {
    Squad decodeState(MainActivity activity, byte[] bytes, Card card);
    Squad loadDeck(MainActivity activity);
    void selectSlot(SaveState state, int slot);
    String getCancelKey();
    String getCategory();
    String getResponseKey();
    Integer getLpRating(SaveState state);
    String getAddKey();
    String getGroupName();
    boolean canStart(Squad squad);
    String getMatchKey();

    Blob buildRequest(MainActivity activity, Squad squad);
}
