/*
 * Builds squads from a pool of players, one per formation group, and keeps those with the highest
 * total rating. findTeams takes the available cards of one kind. findTeamsFromCards takes a list
 * of card ids and keeps only squads whose starters are all filled. Both turn cards into players
 * and call buildTeam once per group. buildTeam sorts the player list by rating, highest first, in
 * place and fills 11 slots greedily. pickRandomTeam draws random card kinds until one of them
 * gives a squad.
 */
package app.squad3;

import app.cards.SquadManager;
import app.core.CardViewHelper;
import app.core.DataParser;
import app.data.Card;
import app.data.CardCollection;
import app.data.CardGroup;
import app.data.Player;
import app.data.PlayerCard;
import app.ui.ArrayUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

public abstract class SquadBuilder {
    /**
     * Returns every squad tied at the highest total. For example, groups with totals 80, 85 and 85
     * give a list of the two 85 squads.
     */
    public static List findTeams(SquadManager squadManager, Collection cards, Map groups, int cardCollection, boolean isGold) {
        List outCard = new ArrayList();
        for( Object object2 : cards) {
            Card card = (Card)object2;
            if (card.available && card.kind == cardCollection) {
                outCard.add(card);
            }
        }

        List teamPlayers = new ArrayList();

        for( Object processed_card : outCard ) {
            // One player list is shared by every buildTeam call below, and each call re-sorts it.
            teamPlayers.add(CardViewHelper.buildCardData(squadManager, (Card) processed_card));
        }


        List teams = new ArrayList();
        // Starting at 0 means a squad with a total of 0 still ties and is kept, until a higher
        // total replaces the list.
        int bestTeamRating = 0;

        for( Object group : groups.values() ) {
            CardGroup temp_group = (CardGroup)group;
            Squad team = buildTeam(squadManager.getCardCollection(), temp_group, teamPlayers, isGold);
            if (team != null) {
                int totalRating = team.getTotalRating();
                if (totalRating > bestTeamRating) {
                    teams = new ArrayList();
                    teams.add(team);
                    bestTeamRating = totalRating;
                } else if (totalRating == bestTeamRating) {
                    teams.add(team);
                }
            }
        }
        return teams;
    }

    public static List findTeamsFromCards(CardCollection cardCollection, List cardIds, Map groups) {
        List teamPlayers = new ArrayList();

        // Ids with no card in the collection are skipped.
        for (Integer cardId : (List<Integer>)cardIds) {
            Card card = cardCollection.getCard(cardId);

            if (card != null) {
                teamPlayers.add(DataParser.toSquadPlayer(card, card.level, true));
            }
        }

        List teams = new ArrayList();

        int bestTeamRating = 0;

        for( Object group : groups.values() ) {
            CardGroup temp_group = (CardGroup)group;
            Squad team = buildTeam(cardCollection, temp_group, teamPlayers, false);
            // Unlike findTeams, a squad with any empty starting slot is dropped here.
            if (team != null && team.isStarterFilled()) {
                int totalRating = team.getTotalRating();
                if (totalRating > bestTeamRating) {
                    teams = new ArrayList();
                    teams.add(team);
                    bestTeamRating = totalRating;
                } else if (totalRating == bestTeamRating) {
                    teams.add(team);
                }
            }
        }

        return teams;
    }

    public static Squad buildTeam(CardCollection cardCollection, CardGroup group, List players, boolean isGold) {
        // Sorts the caller's list in place, so each pass below takes the highest-rated player that
        // fits. Equal ratings keep their earlier order, since the sort is stable.
        Collections.sort(players, new Comparator<Player>() {
            public int compare(final Player a, final Player b) {
                return -Integer.compare(a.getRating(), b.getRating());
            }
        });

        // Ids already placed in this squad, so no player fills two slots.
        List ids = new ArrayList();

        Squad team = new Squad(group, true);

        team.setUseChemRating(isGold);

        // Fill each slot with an exact position match, then an alternative position, then any outfield player
        for(int i = 0; i < 11; ++i) {
            Player found = null;
            // Slot i takes the position text stored at index i of the group's positions.
            String position = (String)group.positions.get(i);
            Iterator iterator = players.iterator();
            while(true) {
                if (iterator.hasNext()) {
                    final Player currentNode = (Player)iterator.next();
                    // Skips players whose main position differs from the slot's, or who are
                    // already placed.
                    if (!currentNode.getPosition().equals(position) || ids.contains(currentNode.getId())) {
                        continue;
                    }
                    ids.add(currentNode.getId());
                    found = currentNode;
                    break;
                }
                break;
            }

            if (found == null) {
                iterator = players.iterator();

                while(true) {
                    if (iterator.hasNext()) {
                        final Player iterator2 = (Player)iterator.next();
                        if (!iterator2.getAltPositions().contains(position) || ids.contains(iterator2.getId())) {
                            continue;
                        }
                        ids.add(iterator2.getId());
                        found = iterator2;
                        break;
                    }
                    break;
                }
            }

            if (found == null) {
                iterator = players.iterator();

                while(true) {
                    if (iterator.hasNext()) {
                        Player card = (Player)iterator.next();
                        // This pass skips only main-position goalkeepers. A goalkeeper slot left
                        // empty by the first two passes therefore gets an outfield player.
                        if ("GK".equals(card.getPosition()) || ids.contains(card.getId())) {
                            continue;
                        }
                        ids.add(card.getId());
                        found = card;
                        break;
                    }
                    break;
                }
            }

            // A slot stays empty when all three passes fail, for example when fewer than 11
            // players remain.
            if (found != null) {
                PlayerCard player = new PlayerCard(found);
                team.setPlayer(i, player);
            }
        }
        return team;
    }

    public static Squad pickRandomTeam(SquadManager squadManager, Collection cardCollection, Map cardGroups, boolean isGold, Random random) {
        Squad squad = null;

        int rndCardId = 0;

        do {
            // Kinds are drawn with replacement, so one kind may be tried again. The loop ends only
            // when a draw gives at least one squad.
            rndCardId = cardKinds[random.nextInt(cardKinds.length)];

            List teams = SquadBuilder.findTeams(squadManager, cardCollection, cardGroups, rndCardId, isGold);

            if (teams != null && teams.size() > 0 )
                squad = (Squad) ArrayUtils.pickRandom(teams, random);

        } while( squad == null );

        return squad;
    }

    /**
     * The card kinds that pickRandomTeam draws from, each compared with Card.kind in findTeams.
     */
    public static final int[] cardKinds = { 1, 10, 11, 5, 18, 9, 240, 241, 243, 73, 45, 48 };
}
