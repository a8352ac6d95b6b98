/*
 * Event pairing squad-building info with a squad, built by ObjectiveEvents.fireTeamEvent.
 */
package app.objectives;

import app.sbc.SbcSquadInfo;
import app.squad3.Squad;

public class PlayerTeamEvent implements CollectionCondition {
    public SbcSquadInfo player;
    public Squad team;
}
