// Stand-in for Play Games' PlayersClient: the current player is one local player whose id and name are the games.player.id / games.player.name system properties (defaults "local-player" / "Player").
package com.google.android.gms.games;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class PlayersClient {
    PlayersClient() {
    }

    public Task<Player> getCurrentPlayer() {
        final String id = System.getProperty("games.player.id", "local-player");
        final String name = System.getProperty("games.player.name", "Player");
        return Tasks.<Player>forResult(new Player() {
            @Override
            public String getDisplayName() {
                return name;
            }

            @Override
            public String getPlayerId() {
                return id;
            }
        });
    }
}
