/*
 * Builds a team's squad from the card collection for GroupFactory callers. groupTeams keeps
 * playable cards that match the team id by nation or club, requires at least 11 of them, and hands
 * their ids to the squad3 builder through buildGroup. It then logs the starting eleven, the
 * position mix and the best card left out, and returns the ids of every player in the built squad.
 */
package app.tournament;

import app.core.PlayerComparator;
import app.data.Card;
import app.data.CardCollection;
import app.data.Player;
import app.squad3.Squad;
import app.ui.RequirementCounter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class SquadBuilder implements GroupFactory {

    private CardCollection cards;
    private Map teamIds;
    /**
     * Chooses the matching field in isEligible: true compares nationId, false compares clubId.
     */
    private boolean bestOnly;

    public SquadBuilder(CardCollection cards, Map teamIds, boolean bestOnly) {
        this.cards = cards;
        this.teamIds = teamIds;
        this.bestOnly = bestOnly;
    }

    private boolean isEligible(int countryId, Card card) {
        return card.playable && (bestOnly ? card.nationId == countryId : card.clubId == countryId);
    }

    @Override
    public Squad buildGroup(List candidateIds) {
        // Takes the first squad the squad3 builder produces from the candidate ids and team map.
        return (Squad) app.squad3.SquadBuilder.findTeamsFromCards(cards, candidateIds, teamIds).get(0);
    }


    @Override
    public List groupTeams(int teamId) {
        // Empty list, so the exclusion check below keeps every eligible card.
        List excludedPlayers = Arrays.asList(new Integer[0]);
        List<Card> indexedCards = new ArrayList<>();
        List<Integer> candidateIds = new ArrayList<>();

        for (Card card : (Collection<Card>) cards.getCards()) {
            if (isEligible(teamId,card) && !excludedPlayers.contains(card.id)) {
                indexedCards.add(card);
                candidateIds.add(card.id);
            }
        }
        // Only this sorted copy is ordered. candidateIds keeps collection order, and the sorted
        // list is used solely to find the top card left out of the starters.
        Collections.sort(indexedCards, new PlayerComparator());

        // With, say, 9 eligible cards this throws "Cant create squad: <teamId> 9" before any squad
        // is built.
        if (candidateIds.size() < 11) {
            throw new RuntimeException("Cant create squad: " + teamId + " " + candidateIds.size());
        }
        Squad group = buildGroup(candidateIds);

        // A chemistry sum under 30 only prints a warning; the squad is still returned below.
        if (group.getChemSum() < 30) {
            System.out.println("Kadra teamId: " + teamId + " cant create team ");
        }
        else {
            for (int i = 0; i < 11; i++) {
                Player player = group.getPlayer(i);
                // The position change is printed only when a player's own position differs from
                // the slot name, for example "ST=>CF".
                System.out.println("Kadra team: " + player.getName() + "[" + player.getRating() + "] " + player.getId() + " " + (player.getPosition().equals(group.getPlayerName(i)) ? "" : (player.getPosition() + "=>" + group.getPlayerName(i))) + player.getDetails());
            }
        }

        final List groupPlayerIds = new ArrayList();
        for(Player player:(List<Player>) group.getPlayers()) {
            groupPlayerIds.add(player.getId());
        }
        // Tallies the card positions of every squad player, not just the starters, for the log
        // line below.
        RequirementCounter rc=new RequirementCounter();
        for(int id:(List<Integer>) groupPlayerIds) {
            rc.add(cards.getById(id).position);
        }

        System.out.println("Kadra teamId: " + teamId  + " " + rc);
        // Walks cards in comparator order and stops at the first one that is not a starter.
        for (Card card : indexedCards) {
            if (!group.getStarterIds().contains(card.id)) {
                System.out.println("Best card out of squad: " + card.name + " " + card.overall);
                break;
            }
        }

        // Ids follow the order of group.getPlayers().
        return groupPlayerIds;
    }
}
