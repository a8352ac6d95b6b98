/*
 * Lineup backed by a DraftData. Each position offers the five cards whose ids sit in data.lineup
 * at that position, and the bench is the five cards listed in data.bonuses. Each position's
 * manager comes from data.formation. generate does nothing, and getPlayerId returns 0 for every
 * slot.
 */
package draft;

import app.data.CardCollection;
import app.squad3.Lineup;
import app.squad3.ManagerCards;

import java.util.ArrayList;
import java.util.List;

public class DraftTeamProvider implements Lineup {

    private DraftData data;

    private CardCollection cards;

    public DraftTeamProvider(DraftData data, CardCollection cards) {
        this.data = data;
        this.cards = cards;
    }

    @Override
    public void generate() {

    }

    @Override
    public List getPositionPlayers(int position) {
        List playerList = new ArrayList();
        // Exactly five ids are read per position, so each lineup row needs at least five entries
        // or the array access throws.
        for(int i=0;i<5;i++) {
            playerList.add(this.cards.getCard(data.lineup[position][i]));
        }
        return playerList;
    }

    @Override
    public int getPlayerId(int i) {
        return 0;
    }

    @Override
    public List getBench() {
        List playerList = new ArrayList();
        for(int i=0;i<5;i++) {
            playerList.add(this.cards.getCard(data.bonuses[i]));
        }
        return playerList;
    }
    @Override
    public ManagerCards.ManagerCard getManager(int position) {
        return ManagerCards.getManagerById(data.formation[position]);
    }
}
