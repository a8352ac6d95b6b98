/*
 * Supplies RandomLineup and ManagerChoice instances. It passes each seed straight through, and
 * every lineup and pool it makes shares the one player list and card repository given at
 * construction.
 */
package app.squad3;

import java.util.List;

import app.data.CardGroup;
import app.data.CardRepository;

public class DefaultLineupFactory implements LineupFactory {
    private List players;
    private CardRepository cardSource;

    public DefaultLineupFactory(List players, CardRepository cardSource) {
        this.players = players;
        this.cardSource = cardSource;
    }

    @Override
    public Lineup createLineup(int seed, CardGroup teamInfo) {
        return new RandomLineup(seed,players,teamInfo,cardSource);
    }

    @Override
    public ItemSource createManagerPool(int seed) {
        return new ManagerChoice(cardSource,seed);
    }
}
