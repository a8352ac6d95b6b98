// Stand-in for Play Games' Player: the one local player (see PlayersClient).
package com.google.android.gms.games;

public interface Player {
    String getDisplayName();

    String getPlayerId();
}
