/*
 * A seeded squad draw: call generate first, then read the slot candidates, bench, item indices and
 * managers.
 */
package app.squad3;

import java.util.List;

public interface Lineup {
    void generate();

    List getPositionPlayers(int position);

    int getPlayerId(int position);

    List getBench();

    ManagerCards.ManagerCard getManager(int index);
}
