/*
 * Keeps the recently invited players as one JSON list in preferences, newest first. addRecent
 * reads the whole list, drops earlier entries with the same id, puts the new draft in front, trims
 * to MAX_RECENT and writes it back. A player's id is playerId, or uid when that is null.
 */
package dorravio;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import app.core.MainActivity;

/**
 * Remembers the players last invited, newest first, so they can be invited again. At most
 * MAX_RECENT are kept, and a player invited again moves to the front.
 */
public class InvitationSender {
    /**
     * With 10 stored, inviting an eleventh player drops the oldest.
     */
    private static final int MAX_RECENT = 10;
    private static final String PREFS = "recent_invitations";
    private static final String KEY = "recent";

    private final SharedPreferences prefs;

    public InvitationSender(MainActivity activity) {
        this.prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Records a player just invited.
     */
    public void send(InvitationDraft draft) {
        // Only records the draft; nothing is sent here.
        addRecent(draft);
    }

    public void addRecent(InvitationDraft draft) {
        List<InvitationDraft> recent = getRecent();
        String id = idOf(draft);
        // Walking backwards lets entries be removed by index without skipping the next one.
        for (int i = recent.size() - 1; i >= 0; i--) {
            // A draft with neither playerId nor uid matches nothing, so such drafts are never
            // removed as repeats, only trimmed by the size cap.
            if (id != null && id.equals(idOf(recent.get(i)))) {
                recent.remove(i);
            }
        }
        // Newest goes first, so getRecent returns the most recent invitation at index 0.
        recent.add(0, draft);
        // Drops from the end, the oldest invitations.
        while (recent.size() > MAX_RECENT) {
            recent.remove(recent.size() - 1);
        }
        // apply writes in the background; getRecent on the same preferences already sees the new
        // list.
        prefs.edit().putString(KEY, new Gson().toJson(recent)).apply();
    }

    public List<InvitationDraft> getRecent() {
        String json = prefs.getString(KEY, null);
        // Nothing stored yet gives an empty list, which callers can add to.
        if (json == null) {
            return new ArrayList<>();
        }
        List<InvitationDraft> recent = new Gson().fromJson(json, new TypeToken<List<InvitationDraft>>() {
        }.getType());
        // A stored value that parses to null also gives an empty list.
        return recent != null ? recent : new ArrayList<>();
    }

    private static String idOf(InvitationDraft draft) {
        // playerId wins, so a trade partner and a friendly opponent with the same uid count as
        // different players.
        return draft.playerId != null ? draft.playerId : draft.uid;
    }
}
