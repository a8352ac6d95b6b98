/*
 * Contract for saving cup score and stage lists, with optional wipe.
 */
package app.tournament;

import java.util.List;

public interface CupStorage {
    void save(List scores, List stages, boolean wipe);
}
