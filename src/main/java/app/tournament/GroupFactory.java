/*
 * Builds squads from team lists and returns a group's teams by index.
 */
package app.tournament;

import java.util.List;

import app.squad3.Squad;

public interface GroupFactory
{
    Squad buildGroup(List teams);

    List groupTeams(int groupIndex);
}
