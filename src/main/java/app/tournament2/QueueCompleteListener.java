/*
 * Handles the server's reply to a queue-join request made by TournamentManager.joinQueue. A reply
 * carrying a respKey hands off to TournamentManager.listenForRoomCreation, which waits for a room.
 * The "res" code then decides between returning quietly and reporting NETWORK_ERROR to the
 * JoinCallback.
 */
package app.tournament2;

import android.util.Log;

import androidx.annotation.NonNull;

import app.tournament2.TournamentManager.JoinCallback;
import app.tournament2.TournamentManager.JoinCallback.JoinError;
import app.tournament2.TournamentManager.PendingRequest;
import app.ui.MapConverter;
import com.solvenix.smoqgames26.renraNex.RenraNexCardFactory;
import com.solvenix.smoqgames26.renraNex.RenraNexCloudFunDao;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.Map;

class QueueCompleteListener implements OnCompleteListener<Map> {
    private final JoinCallback joinCallback;
    private final PendingRequest pendingRequest;
    private final int tournamentId;
    private final TournamentManager tournamentManager;

    public QueueCompleteListener(TournamentManager tournamentManager, JoinCallback joinCallback, PendingRequest pendingRequest, int tournamentId) {
        this.tournamentManager = tournamentManager;
        this.joinCallback = joinCallback;
        this.pendingRequest = pendingRequest;
        this.tournamentId = tournamentId;
    }

    @Override
    public void onComplete(@NonNull Task<Map> task) {
        if (task.isSuccessful()) {
            Map result = task.getResult();
            String respKey = (String) result.get("respKey");
            if (respKey != null) {
                // The room watch and its 10-second timeout start before "res" is read, so they run
                // for every reply that has a respKey.
                tournamentManager.listenForRoomCreation(respKey, pendingRequest, tournamentId, joinCallback);
                int res = (int) result.get("res");
                // Both 0 and -1 mean the player was queued; -1 also applies the pro data carried
                // in the same result map.
                if (res == 0 || res == -1) {
                    Log.i("TourLog", "added to queue");

                    if (res == -1) {
                        Log.i("TourLog", "Changing pro!!");
                        RenraNexCardFactory.applyRenraNexResult(tournamentManager.host, tournamentManager.host.getActivityMainView(), MapConverter.fromMap(result, RenraNexCloudFunDao.RenraNexResult.class));
                    }

                    return;
                } else if (res != 1) {
                    return;
                }
            } else {
                joinCallback.onError(JoinError.NETWORK_ERROR);
                return;
            }
        }
        // Reached by a failed task and by a res of 1.
        joinCallback.onError(JoinError.NETWORK_ERROR);
    }
}
