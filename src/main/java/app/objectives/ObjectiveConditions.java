/*
 * Static rule helpers for objectives, returning 1 or 0, a count, or a boolean. The methods taking
 * a CollectionCondition check the event's runtime type and return 0 for any other kind; the goal
 * counters walk every minute of a MatchEvent's timeline and count home-side GOAL events by the
 * scorer's position. The squad checks look only at slots 0 to 10, and an empty slot makes the
 * check fail.
 */
package app.objectives;

import com.solvenix.smoqgames26.gamemodel.CardType;
import com.solvenix.smoqgames26.seasonsobjectives.events.MatchType;
import com.solvenix.smoqgames26.simulation.engine.MatchEventType;

import java.util.List;

import app.data.Player;
import app.matchevents.MatchMinute;
import app.matchevents.MatchTimeline;
import app.squad3.Squad;

public abstract class ObjectiveConditions {
    public static int isOfflineDraft(Squad team, MatchType type, MatchTimeline match) {
        // Needs both the offline draft type and at least one home goal, so a goalless draft scores
        // 0.
        if (type == MatchType.DRAFT_OFFLINE && match.homeGoals > 0) {
            return 1;
        }
        return 0;
    }

    public static int countDefenderGoals(CollectionCondition e) {
        int count = 0;
        if (e instanceof MatchEvent) {
            MatchEvent me = (MatchEvent) e;
            // minutes is iterated as raw objects and cast, so each entry must be a MatchMinute or
            // a ClassCastException is thrown.
            for (Object min : me.matchStats.minutes) {
                for (app.matchevents.MatchEvent eve : ((MatchMinute) min).events) {
                    // Only home-side goals count, and the scorer's position string decides the
                    // role; e.g. two home goals by defenders plus one away goal give 2.
                    if (eve.home && eve.type == MatchEventType.GOAL
                            && Squad.isDefender(eve.player.getPosition())) {
                        count++;
                    }
                }
            }
        }
        return count;
    }

    public static int isThreeEvent(CollectionCondition e) {
        // Matches only an exact value of 3; 2 or 4 return 0.
        if (e instanceof ThreeValueEvent && ((ThreeValueEvent) e).intValue == 3) {
            return 1;
        }
        return 0;
    }

    public static int countStrikerGoals(CollectionCondition e) {
        int count = 0;
        if (e instanceof MatchEvent) {
            MatchEvent me = (MatchEvent) e;
            for (Object min : me.matchStats.minutes) {
                for (app.matchevents.MatchEvent eve : ((MatchMinute) min).events) {
                    if (eve.home && eve.type == MatchEventType.GOAL
                            && Squad.isStriker(eve.player.getPosition())) {
                        count++;
                    }
                }
            }
        }
        return count;
    }

    public static int isTenEvent(CollectionCondition e) {
        // Unlike isThreeEvent this is a threshold: 10 or more returns 1, 9 returns 0.
        if (e instanceof TenValueEvent && ((TenValueEvent) e).intValue >= 10) {
            return 1;
        }
        return 0;
    }

    public static int countMidfielderGoals(CollectionCondition e) {
        int count = 0;
        if (e instanceof MatchEvent) {
            MatchEvent me = (MatchEvent) e;
            for (Object min : me.matchStats.minutes) {
                for (app.matchevents.MatchEvent eve : ((MatchMinute) min).events) {
                    if (eve.home && eve.type == MatchEventType.GOAL
                            && Squad.isMidfielder(eve.player.getPosition())) {
                        count++;
                    }
                }
            }
        }
        return count;
    }

    public static boolean allSlotsRatingEqual(Squad team, int rating) {
        // Checks slots 0 to 10 only; an empty slot or a single differing rating returns false at
        // once.
        for (int i = 0; i < 11; i++) {
            if (team.getPlayer(i) == null) return false;
            if (team.getPlayer(i).getRating() != rating) return false;
        }
        return true;
    }

    public static boolean allSlotsAgeEqual(Squad team, int age) {
        // Same walk as allSlotsRatingEqual, comparing ages instead of ratings.
        for (int i = 0; i < 11; i++) {
            if (team.getPlayer(i) == null) return false;
            if (team.getPlayer(i).getAge() != age) return false;
        }
        return true;
    }

    public static int isRatingEvent(CollectionCondition e) {
        // Only the event's type matters; the CardGroup it carries is not inspected.
        if (e instanceof RatingEvent) {
            return 1;
        }
        return 0;
    }

    public static int isPlayerTeamEvent(CollectionCondition e) {
        if (e instanceof PlayerTeamEvent) {
            return 1;
        }
        return 0;
    }

    public static int countSilverCards(Squad team, MatchType type, MatchTimeline match) {
        // Applies only to friendlies where the home side leads; other matches return 0 without
        // looking at the squad.
        if (type == MatchType.FRIENDLY && match.isHomeLeading()) {
            int count = 0;
            for (int i = 0; i < 11; i++) {
                Player player = team.getPlayer(i);
                // An incomplete eleven scores 0 even if two silver cards were already counted.
                if (player == null) return 0;
                if (player.getCardType() == CardType.NONRARE_SILVER
                        || player.getCardType() == CardType.RARE_SILVER) {
                    count++;
                }
            }
            // Needs at least two silver cards, rare or not; e.g. one rare and one non-rare silver
            // give 1.
            return count >= 2 ? 1 : 0;
        }
        return 0;
    }

    public static int hasWingerGoal(CollectionCondition e) {
        if (e instanceof MatchEvent) {
            MatchEvent me = (MatchEvent) e;
            for (Object min : me.matchStats.minutes) {
                for (app.matchevents.MatchEvent eve : ((MatchMinute) min).events) {
                    // Returns on the first home goal by a right or left winger, so further goals
                    // are not scanned.
                    if (eve.home && eve.type == MatchEventType.GOAL) {
                        String pos = eve.player.getPosition();
                        if ("RW".equals(pos) || "LW".equals(pos)) {
                            return 1;
                        }
                    }
                }
            }
        }
        return 0;
    }
}
