/*
 * Builds a lineup and a manager pool, each from a seed.
 */
package app.squad3;

import app.data.CardGroup;

public interface LineupFactory {

    Lineup createLineup(int seed, CardGroup teamInfo);

    ItemSource createManagerPool(int seed);
}
