/*
 * Turns ChampMatchMinute records into match data. buildMatchEvents walks the records in order,
 * maps each to a MatchEvent for the home or away side, groups events under MatchMinute entries and
 * counts goals. countGoals gives the same goal count as a ScorePair without building events.
 * buildTeamBoard turns a list of card ids into a Squad, with -1 meaning a placeholder card.
 */
package com.solvenix.smoqgames26.champions;

import com.solvenix.smoqgames26.simulation.engine.MatchEventType;
import com.solvenix.smoqgames26.simulation.engine.MatchGoalType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import app.core.DataParser;
import app.core.GameDataManager;
import app.data.Card;
import app.data.CardCollection;
import app.data.CardGroup;
import app.data.Player;
import app.matchevents.MatchEvent;
import app.matchevents.MatchMinute;
import app.matchevents.MatchTimeline;
import app.squad3.Squad;
import app.tournament2.ScorePair;

public abstract class ChampMatchUtils {
    /**
     * Only slots 0 to 10 are indexed and empty ones are skipped, so an event naming any other card
     * gets a null player.
     */
    public static Map indexLineupByCardId(Squad squad) {
        Map map = new HashMap();
        for (int slot = 0; slot < 11; slot++) {
            Player player = squad.getPlayer(slot);
            if (player != null) {
                map.put(player.getId(), player);
            }
        }
        return map;
    }

    /**
     * teamA is always the home side; firstTeamId only decides which side a record's forFirstTeam
     * flag refers to.
     */
    public static MatchTimeline buildMatchEvents(int firstTeamId, List minutes, Squad teamA, Squad teamB, Random rnd) {
        Map aLookup = indexLineupByCardId(teamA);
        Map bLookup = indexLineupByCardId(teamB);
        MatchTimeline result = new MatchTimeline();
        result.minutes = new ArrayList<>();
        List aCardIds = new ArrayList();
        List bCardIds = new ArrayList();
        int currentMinute = -1;
        MatchMinute mm = null;
        Iterator iterator = minutes.iterator();
        while (iterator.hasNext()) {
            ChampMatchMinute minute = (ChampMatchMinute) iterator.next();
            // Only consecutive records with the same minute share a MatchMinute; a minute that
            // reappears after a different one gets a second entry.
            if (currentMinute != minute.minute) {
                mm = new MatchMinute();
                mm.minute = minute.minute;
                mm.key = minute.minute;
                mm.events = new ArrayList();
                result.minutes.add(mm);
            }
            // Example: with firstTeamId 1 a first-team record is home; with firstTeamId 2 the same
            // record is away and its goal counts for teamB.
            boolean home = (firstTeamId == 1) == minute.forFirstTeam;
            List cardIds = home ? aCardIds : bCardIds;
            Map lookup = home ? aLookup : bLookup;
            MatchEventType matchEventType;
            int extra;
            // Type codes: 0 goal, 1 yellow card, 2 red card, 4 and up injury lasting (type - 3)
            switch (minute.type) {
                case 0:
                    matchEventType = MatchEventType.GOAL;
                    extra = 0;
                    break;
                case 1:
                    matchEventType = MatchEventType.YELLOW_CARD;
                    extra = 0;
                    break;
                case 2:
                    matchEventType = MatchEventType.RED_CARD;
                    extra = 0;
                    break;
                // Type 3 and negative types throw; type 4 is an injury of duration 1 and type 6
                // one of duration 3.
                default:
                    if (minute.type < 4) {
                        throw new RuntimeException("Unknown event type: " + minute.type);
                    }
                    matchEventType = MatchEventType.INJURY;
                    extra = minute.type - 3;
                    break;
            }
            MatchEvent event = new MatchEvent(matchEventType);
            if (matchEventType == MatchEventType.GOAL) {
                event.goalType = MatchGoalType.ACTION;
            }
            event.home = home;
            event.duration = extra;
            event.player = (Player) lookup.get(Integer.valueOf(minute.cardId));
            // Read before this record's yellow is added, so a player's first yellow has penalty
            // false and any later event for that card id on that side has it true.
            event.penalty = cardIds.contains(minute.cardId);
            mm.events.add(event);
            if (matchEventType == MatchEventType.YELLOW_CARD) {
                cardIds.add(minute.cardId);
            } else if (event.type == MatchEventType.GOAL) {
                if (home) {
                    result.homeGoals += 1;
                } else {
                    result.awayGoals += 1;
                }
            }
            currentMinute = minute.minute;
        }
        return result;
    }

    /**
     * control plays the part of firstTeamId above; only type 0 records count, home goals left and
     * away goals right, e.g. control 1 with goals for the first, first and second team gives 2 to
     * 1.
     */
    public static ScorePair countGoals(int control, List minutes) {
        int leftGoals = 0;
        int rightGoals = 0;
        Iterator iterator = minutes.iterator();
        while (iterator.hasNext()) {
            ChampMatchMinute minute = (ChampMatchMinute) iterator.next();
            boolean home = (control == 1) == minute.forFirstTeam;
            if (minute.type == 0) {
                if (home) {
                    leftGoals += 1;
                } else {
                    rightGoals += 1;
                }
            }
        }
        return new ScorePair(leftGoals, rightGoals);
    }

    public static Squad buildTeamBoard(GameDataManager appComponent, CardGroup opposingGroup, List lineup, Card placeholderCard) {
        CardCollection coll = appComponent.getPlayerPool();
        Squad board = new Squad(opposingGroup, true);
        int position = 0;
        Iterator iterator = lineup.iterator();
        while (iterator.hasNext()) {
            int id = ((Integer) iterator.next()).intValue();
            Player player = null;
            // An id of -1 takes the placeholder card, built with -1 where pool cards are built
            // with 0.
            if (id == -1) {
                player = DataParser.toSquadPlayer(placeholderCard, -1, true);
            } else {
                Card card = coll.get(id);
                if (card != null) {
                    player = DataParser.toSquadPlayer(card, 0, true);
                }
            }
            if (player != null) {
                board.setPlayer(position, player);
            }
            // Position advances even when no player was made, so later ids keep their slot; e.g.
            // [5, 999, -1] with 999 not in the pool fills slots 0 and 2 and leaves slot 1 empty.
            position++;
        }
        return board;
    }
}
