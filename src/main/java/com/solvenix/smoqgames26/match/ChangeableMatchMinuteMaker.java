/*
 * Simulates a football match one minute at a time for a caller that drives playMinute, and answers
 * questions about the match so far. The constructor copies both rating maps and plans eight
 * attribute situations up front. Each playMinute call lowers player ratings, flushes queued
 * substitution events, rolls random situations, cards and injuries, and appends the minute to the
 * history list. Sent-off, injured and booked players, and the score, are never stored separately;
 * they are recomputed on each call by scanning that history. Because the current minute is
 * appended only after its events are built, those scans see earlier minutes only.
 */
package com.solvenix.smoqgames26.match;

import app.data.Player;
import app.matchevents.MatchEvent;
import app.matchevents.MatchMinute;
import app.matchevents.MatchTimeline;
import app.matchevents.PositionValues;
import app.squad3.Squad;
import stats.MatchStats;
import app.ui.ArrayUtils;
import app.ui.WeightedPicker;
import com.solvenix.smoqgames26.simulation.engine.MatchEventType;
import com.solvenix.smoqgames26.simulation.engine.MatchGoalType;
import com.smoqgames.smoqgames26.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class ChangeableMatchMinuteMaker implements MatchMinuteMaker {
    /**
     * Full match history; every derived query (cards, injuries, goals) rescans this list.
     */
    private List<MatchMinute> minutes = new ArrayList<>();
    /**
     * Per-player ratings keyed by player id; players missing from the map start at 100 the first
     * time they are decayed.
     */
    private Map<Integer, Integer> homeRatings = new HashMap<Integer, Integer>();
    private Map<Integer, Integer> awayRatings = new HashMap<Integer, Integer>();
    /**
     * Maps an outgoing player id to the incoming one; a second substitution of the same outgoing
     * id overwrites the entry.
     */
    private Map<Integer, Integer> substitutions = new HashMap<Integer, Integer>();
    /**
     * Events queued between minutes, emitted at the start of the next playMinute.
     */
    private List<MatchEvent> pendingEvents = new ArrayList<>();
    private Random random;
    private Squad homeTeam;
    private Squad awayTeam;
    private Boolean extraTimeEnabled;
    private boolean allowSendOff;
    /**
     * Either may be null, which counts as 0 in the level-score check.
     */
    private Integer homeBonus, awayBonus;
    private Map<Integer, SituationConfig> situations;

    public ChangeableMatchMinuteMaker(Squad homeTeam, Squad awayTeam, Map<Integer, Integer> homeRatings, Map<Integer, Integer> awayRatings, Random random, boolean extraTimeEnabled, Integer homeBonus, Integer awayBonus, boolean allowSendOff) {
        this.extraTimeEnabled = extraTimeEnabled;
        this.random = random;
        this.homeTeam = homeTeam;
        this.awayTeam = awayTeam;
        this.allowSendOff = allowSendOff;
        // Copied so that decaying ratings during the match leaves the caller's maps unchanged.
        this.homeRatings = new HashMap<>(homeRatings);
        this.awayRatings = new HashMap<>(awayRatings);
        // Uses this.random, so random must be assigned before this call.
        situations = createSituations();
        this.homeBonus = homeBonus;
        this.awayBonus = awayBonus;
    }

    /**
     * Each of the first 11 slots that is filled and not sent off may lose one rating point per
     * call. The rating floor is 1.
     */
    private void updateRatings(boolean home, Squad team, Map<Integer, Integer> teamRatings) {
        Set<Integer> sentOffPlayers = sentOffPlayerIds(home);

        for (int i = 0; i < 11; i++) {
            Player player = team.getPlayer(i);
            if (player == null)
                continue;
            if (sentOffPlayers.contains(player.getId()))
                continue;
            int id = player.getId();
            Integer rating = teamRatings.get(id);
            if (rating == null) {
                rating = 100;
            }
            float totalCondition = 70.0f;

            // Chance of decay is 70 / overall * 8/9: overall 80 gives about 0.78, overall 70 about
            // 0.89, and any overall up to 62 gives at least 1, so the point is always lost.
            float factor = totalCondition / player.getOverall() * (8f / 9f);
            float q = random.nextFloat();
            if (q < factor) {
                rating--;
            }
            if (rating <= 0) {
                rating = 1;
            }
            teamRatings.put(id, rating);
        }
    }

    /**
     * Adds the first 11 slots as weighted candidates, skipping sent-off players.
     */
    private static void addWeightedCandidates(Squad team, WeightedPicker picker, Set<Integer> sentOffPlayerIds) {
        for (int i = 0; i < 11; i++) {
            Player player = team.getPlayer(i);
            if (sentOffPlayerIds.contains(player.getId()))
                continue;

            int rating = player.getBaseRating();
            // Only the part above 60 counts: base rating 75 gives 15, while 60 or below gives 1.
            int rating2 = rating > 60 ? player.getBaseRating() - 60 : 1;
            String stat = player.getPosition();
            int stat2 = player.getFormRating();
            if (stat2 > 50) {
                stat2 = stat2 - 50;
            } else {
                stat2 = 1;
            }
            // Example: base 75 (15) and form 70 (20) give 300 times both position weights; a zero
            // weight from either lookup excludes the player.
            int weight = rating2 * PositionValues.getWeight(stat) * stat2 * PositionValues.getWeight(team.getPlayerName(i));
            if (weight > 0) {
                picker.add(weight, player);
            }
        }

        // nobody got a positive weight: fall back to the slot weights only
        if (picker.isEmpty()) {
            // Used only when every candidate weight was zero or negative, so the picker is never
            // left empty when non-sent-off players exist.
            for (int i = 0; i < 11; i++) {
                Player player = team.getPlayer(i);
                if (sentOffPlayerIds.contains(player.getId()))
                    continue;

                picker.add(PositionValues.getWeight(team.getPlayerName(i)), player);
            }
        }
    }

    /**
     * Builds the random events for one minute; minutes up to 45 use rarer red-card (1 in 1200) and
     * injury (1 in 900) rolls than later minutes (1 in 400 and 1 in 300).
     */
    private List<MatchEvent> createMinuteEvents(int minute) {
        List<MatchEvent> events = new ArrayList<>();

        int redSeed = minute <= 45 ? 1200 : 400;
        int injurySeed = minute <= 45 ? 900 : 300;

        // A situation only fires in the minutes planned by createSituations.
        if (situations.containsKey(minute)) {
            MatchEvent e = new MatchEvent(MatchEventType.INTERACTIVE_SITUATION);
            AttributeGoalSituationType situationType = situations.get(minute).type;
            float myC, enemyC;
            e.home = situations.get(minute).home;
            // Sent-off and injured players on both sides are excluded from the attribute totals.
            List<Integer> myExcCards = new ArrayList<>(sentOffPlayerIds(true));
            List<Integer> enemyExcCards = new ArrayList<>(sentOffPlayerIds(false));
            List<Integer> myExcIds = new ArrayList<>(injuredPlayerIds(true));
            List<Integer> enemyExcIds = new ArrayList<>(injuredPlayerIds(false));
            switch (situationType) {
                case PAC:
                    // myC is always the home total and enemyC the away total, whichever side
                    // attacks.
                    myC = homeTeam.getTotalAWith(myExcCards, myExcIds);
                    enemyC = awayTeam.getTotalAWith(enemyExcCards, enemyExcIds);
                    break;
                case SHO:
                    myC = homeTeam.getTotalBWith(myExcCards, myExcIds);
                    enemyC = awayTeam.getTotalBWith(enemyExcCards, enemyExcIds);
                    break;
                case PAS:
                    myC = homeTeam.getTotalCWith(myExcCards, myExcIds);
                    enemyC = awayTeam.getTotalCWith(enemyExcCards, enemyExcIds);
                    break;
                case DRI:
                    myC = homeTeam.getTotalDWith(myExcCards, myExcIds);
                    enemyC = awayTeam.getTotalDWith(enemyExcCards, enemyExcIds);
                    break;
                case DEF:
                    myC = homeTeam.getTotalEWith(myExcCards, myExcIds);
                    enemyC = awayTeam.getTotalEWith(enemyExcCards, enemyExcIds);
                    break;
                case PHY:
                    myC = homeTeam.getTotalFWith(myExcCards, myExcIds);
                    enemyC = awayTeam.getTotalFWith(enemyExcCards, enemyExcIds);
                    break;
                case RATING:
                    myC = homeTeam.getTotalRating();
                    enemyC = awayTeam.getTotalRating();
                    break;
                case STAMINA:
                    myC = averageRating(homeTeam, homeRatings, true);
                    enemyC = averageRating(awayTeam, awayRatings, false);
                    break;
                default:
                    myC = enemyC = 0f;
            }
            e.index = situationType.resId;
            Squad enemyTeam = e.home ? awayTeam : homeTeam;
            // Slot 10 of the defending side is treated as its goalkeeper.
            Player enemyGoalkeeper = enemyTeam.getPlayer(10);
            boolean goalkeeperMe = enemyGoalkeeper.getPosition().equals("GK");
            int factor = 5;
            // against a real goalkeeper the chance depends on the attribute difference
            if (goalkeeperMe) {
                float myChance = e.home ? myC : enemyC;
                float theirChance = e.home ? enemyC : myC;
                // Difference seen from the attacking side: attacker 82 against defender 79 gives
                // 3, which is not above 3, so factor 3.
                float diff = myChance - theirChance;
                if (diff > 5) {
                    factor = 5;
                } else if (diff > 3) {
                    factor = 4;
                } else if (diff > 0) {
                    factor = 3;
                } else {
                    factor = 2;
                }
            }
            e.amount = factor;
            // Stores the home and away totals for later display or resolution.
            e.posX = myC;
            e.posY = enemyC;
            e.goalType = MatchGoalType.PENALTY;
            Squad t = e.home ? homeTeam : awayTeam;
            Set<Integer> exc = sentOffPlayerIds(e.home);
            // The situation taker comes from the attacking side via the weighted picker.
            e.player = pickRandomPlayer(t, random, exc);
            events.add(e);
        }

        boolean yellowCardGiven = false;
        // Roughly one minute in 36 produces a yellow card for a randomly chosen side.
        if (random.nextInt(36) == 0) {
            boolean home = random.nextBoolean();
            Squad team = home ? homeTeam : awayTeam;
            Set<Integer> sentOffPlayers = sentOffPlayerIds(home);
            List<Integer> starterIds = team.getStarterIds();
            starterIds.removeAll(sentOffPlayers);
            // An already-booked slot-10 player is removed so he cannot receive a second yellow.
            if (hasYellowCard(home, team.getPlayer(10).getId())) {
                starterIds.remove(Integer.valueOf(team.getPlayer(10).getId()));
            }

            int rand = ArrayUtils.pickRandom(starterIds, random);
            boolean hasYellow = hasYellowCard(home, rand);
            // A booked first pick is redrawn half the time; the redraw may land on a booked player
            // again.
            if (hasYellow && random.nextBoolean()) {
                rand = ArrayUtils.pickRandom(starterIds, random);
            }
            // hasYellow still refers to the first pick: the card is skipped when that player was
            // booked and the side already has a dismissal or dismissals are disabled.
            if (hasYellow && sentOffPlayers.size() > 0 || hasYellow && !allowSendOff) {
                //no additional yellow cards
            } else {
                MatchEvent e = new MatchEvent(MatchEventType.YELLOW_CARD);
                e.player = team.findPlayerById(rand);
                // penalty marks a second yellow for the final pick, which sentOffPlayerIds then
                // counts as a dismissal.
                e.penalty = hasYellowCard(home, rand);
                e.home = home;
                events.add(e);
                yellowCardGiven = true;
            }
        }
        // a red card is only considered when no yellow card was shown in this minute
        if (!yellowCardGiven && random.nextInt(redSeed) == 0) {
            boolean home = random.nextBoolean();
            Squad team = home ? homeTeam : awayTeam;
            Set<Integer> sentOffPlayers = sentOffPlayerIds(home);
            List<Integer> starterIds = team.getStarterIds();
            starterIds.removeAll(sentOffPlayers);
            // The slot-10 player can never get a straight red.
            starterIds.remove(Integer.valueOf(team.getPlayer(10).getId()));

            int rand = ArrayUtils.pickRandom(starterIds, random);
            if (!allowSendOff) {
                //no additional red cards
            } else if (sentOffPlayers.size() >= 2) {
                //no additional red cards
            } else {
                MatchEvent e = new MatchEvent(MatchEventType.RED_CARD);
                e.home = home;
                e.player = team.findPlayerById(rand);
                events.add(e);
            }
        }
        if (random.nextInt(injurySeed) == 0) {
            boolean home = random.nextBoolean();
            Squad team = home ? homeTeam : awayTeam;
            Set<Integer> injuredPlayerIds = injuredPlayerIds(home);
            // Each side suffers at most one injury per match, so the injured set is empty here.
            if (!(injuredPlayerIds.size() > 0)) {
                Set<Integer> sentOffPlayerIds = sentOffPlayerIds(home);
                List<Integer> starterIds = team.getStarterIds();
                starterIds.removeAll(sentOffPlayerIds);
                starterIds.removeAll(injuredPlayerIds);

                int rand = ArrayUtils.pickRandom(starterIds, random);
                MatchEvent e = new MatchEvent(MatchEventType.INJURY);
                e.home = home;
                // Duration is 1 to 6.
                e.duration = random.nextInt(6) + 1;
                e.player = team.findPlayerById(rand);
                events.add(e);
            }
        }
        return events;
    }

    /**
     * Collects ids of that side's injured players from past minutes only.
     */
    private Set<Integer> injuredPlayerIds(boolean home) {
        Set<Integer> injuryPlayerIds = new HashSet<>();
        for (MatchMinute minute : minutes) {
            for (MatchEvent e : minute.events) {
                if (e.home != home) {
                    continue;
                }
                if (e.type == MatchEventType.INJURY) {
                    injuryPlayerIds.add(e.player.getId());
                }
            }
        }
        return injuryPlayerIds;
    }

    public enum AttributeGoalSituationType {
        PAC(R.string.pac),
        SHO(R.string.sho),
        PAS(R.string.pas),
        DRI(R.string.dri),
        DEF(R.string.def),
        PHY(R.string.phy),
        RATING(R.string.rating),
        STAMINA(R.string.stamina);
        /**
         * Passed to situation events as their index.
         */
        int resId;

        AttributeGoalSituationType(int resId) {
            this.resId = resId;
        }
    }

    // six situations in regular time and two in extra time, no two in neighbouring minutes,
    // alternating between home and away in chronological order
    private Map<Integer, SituationConfig> createSituations() {
        // Eight picks without replacement from eight types, so each type is used exactly once.
        Map<Integer, SituationConfig> map = new HashMap<>();
        List<AttributeGoalSituationType> types = new ArrayList<>(Arrays.asList(AttributeGoalSituationType.values()));
        List<Integer> occupiedSlots = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            AttributeGoalSituationType type = ArrayUtils.pickRandom(types, random);
            types.remove(type);
            int tempTime;
            do {
                // Regular-time minutes fall in 1..89 and extra-time minutes in 91..119, so the two
                // ranges never clash.
                tempTime = random.nextInt(89);
                tempTime += 1;
            } while (occupiedSlots.contains(tempTime));
            SituationConfig config = new SituationConfig();
            config.type = type;
            map.put(tempTime, config);
            occupiedSlots.add(tempTime - 1);
            occupiedSlots.add(tempTime);
            occupiedSlots.add(tempTime + 1);
        }
        for (int i = 0; i < 2; i++) {
            AttributeGoalSituationType type = ArrayUtils.pickRandom(types, random);
            types.remove(type);
            int tempTime;
            do {
                tempTime = random.nextInt(29);
                tempTime += 91;
            } while (occupiedSlots.contains(tempTime));
            SituationConfig config = new SituationConfig();
            config.type = type;
            map.put(tempTime, config);
            occupiedSlots.add(tempTime - 1);
            occupiedSlots.add(tempTime);
            occupiedSlots.add(tempTime + 1);
        }

        List<Integer> keys = new ArrayList<>(map.keySet());
        Collections.sort(keys);

        // Sorted keys alternate sides starting with home, giving each side four situations.
        map.get(keys.get(0)).home = true;
        map.get(keys.get(1)).home = false;
        map.get(keys.get(2)).home = true;
        map.get(keys.get(3)).home = false;
        map.get(keys.get(4)).home = true;
        map.get(keys.get(5)).home = false;
        map.get(keys.get(6)).home = true;
        map.get(keys.get(7)).home = false;
        return map;
    }

    public static class SituationConfig {
        AttributeGoalSituationType type;
        boolean home;
    }

    private Set<Integer> sentOffPlayerIds(boolean home) {
        Set<Integer> sentOffPlayerIds = new HashSet<>();
        for (MatchMinute minute : minutes) {
            for (MatchEvent e : minute.events) {
                if (e.home != home) {
                    continue;
                }
                // A red card or a second yellow (penalty set) counts as a dismissal.
                if (e.type == MatchEventType.RED_CARD || e.type == MatchEventType.YELLOW_CARD && e.penalty) {
                    sentOffPlayerIds.add(e.player.getId());
                }
            }
        }

        return sentOffPlayerIds;
    }

    public static Player pickRandomPlayer(Squad team, Random random, Set<Integer> sentOffPlayerIds) {
        WeightedPicker picker = new WeightedPicker(random);
        addWeightedCandidates(team, picker, sentOffPlayerIds);

        return (Player) picker.pick();
    }

    /**
     * Sums ratings over the first 11 slots, skipping ids found by getSlotsWithLinks and halving
     * injured players, then always divides by 11. For example, ten players at 90 and one injured
     * at 90 give (900 + 45) / 11 ≈ 85.9.
     */
    private float averageRating(Squad team, Map<Integer, Integer> ratings, boolean home) {
        float summaryRating = 0f;
        for (int i = 0; i < 11; i++) {
            int id = team.getPlayer(i).getId();
            if (team.getSlotsWithLinks(team.getStarterIds()).contains(id)) {
                continue;
            }

            float rating = ratings.get(id);
            if (injuredPlayerIds(home).contains(id)) {
                rating /= 2;
            }
            summaryRating += rating;

        }
        return summaryRating / 11;
    }

    private boolean hasYellowCard(boolean home, int id) {
        for (MatchMinute minute : minutes) {
            for (MatchEvent e : minute.events) {
                if (e.home != home) {
                    continue;
                }
                if (e.type == MatchEventType.YELLOW_CARD && e.player.getId() == id) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isScoreSituation(MatchTimeline stats) {
        // Level once bonuses are added: home 1 + bonus 2 equals away 3 + null (0).
        return stats.homeGoals + (homeBonus != null ? homeBonus : 0) == stats.awayGoals + (awayBonus != null ? awayBonus : 0);
    }

    private boolean hasBonuses() {
        return homeBonus != null && awayBonus != null;
    }

    @Override
    public boolean isMatchOver(int minute) {
        MatchTimeline stats = getStats();
        // Ends only at minute 120 or later with a level adjusted score, and only when extra time
        // is disabled or both bonuses are set.
        return (minute >= 120 && isScoreSituation(stats)) && (!extraTimeEnabled || hasBonuses());
    }

    @Override
    public Map<Integer, Integer> getRatings() {
        // Returns the live home map, not a copy.
        return homeRatings;
    }

    @Override
    public MatchTimeline getStats() {
        // Rebuilt on each call; goals are recounted from GOAL events.
        MatchTimeline matchTimeline = new MatchTimeline();
        for (MatchMinute minute : minutes) {
            for (MatchEvent e : minute.events) {
                if (e.type == MatchEventType.GOAL) {
                    if (e.home) {
                        matchTimeline.homeGoals++;
                    } else {
                        matchTimeline.awayGoals++;
                    }
                }
            }
        }
        matchTimeline.minutes = minutes;
        // The timeline receives references to this object's own list and maps, so later minutes
        // and decays show through it.
        matchTimeline.scores = homeRatings;
        matchTimeline.injuryTimes = awayRatings;
        return matchTimeline;
    }

    @Override
    public void substitute(int outPlayerId, int inPlayerId, Squad team) {
        // Substitutions are always recorded for the home side.
        substitutions.put(outPlayerId, inPlayerId);
        MatchEvent e = new MatchEvent(MatchEventType.SUBSTITUTION);
        e.home = true;
        // Both players are looked up in the squad held before the swap; only then is homeTeam
        // replaced.
        e.player = this.homeTeam.findPlayerById(outPlayerId);
        e.secondPlayer = this.homeTeam.findPlayerById(inPlayerId);

        this.homeTeam = team;
        // Queued so the event appears in the next minute played.
        pendingEvents.add(e);
    }

    @Override
    public Player getGoalkeeper(boolean home) {
        // Returns slot 10 of the opposing side, the keeper this side's attempts face.
        Squad team = home ? awayTeam : homeTeam;
        Player player = team.getPlayer(10);
        return player;
    }

    @Override
    public Map<Integer, Integer> getGoalScorers(boolean home) {
        return MatchStats.getGoalScorers(minutes, home);
    }

    @Override
    public List<Integer> redCardsBefore(boolean home, MatchEvent e, Integer initialRed) {
        return getStats().redCardsBefore(home, e, initialRed);
    }

    @Override
    public MatchMinute createPenalty(boolean home, int chanceId) {
        // A standalone minute with one event that is already marked used; it is not added to the
        // history.
        MatchMinute matchMinute = new MatchMinute();
        MatchEvent extraEvent = new MatchEvent(MatchEventType.INTERACTIVE_SITUATION);
        extraEvent.goalType = MatchGoalType.PENALTY;
        extraEvent.home = home;
        extraEvent.used = true;
        extraEvent.amount = 4;
        extraEvent.player = pickFreeKickTaker(home, chanceId);
        matchMinute.addEvent(extraEvent);
        return matchMinute;
    }

    /**
     * Extra time follows regular time when a decider is due: the same condition as isMatchOver.
     */
    @Override
    public boolean hasExtraTime() {
        return isFinished();
    }

    @Override
    public boolean isFinished() {
        // Same check as isMatchOver, without the minute-120 condition.
        return isScoreSituation(getStats()) && (!extraTimeEnabled || hasBonuses());
    }

    @Override
    public MatchMinute playMinute(int minuteIndex) {
        // Ratings decay before events are rolled, so a STAMINA situation in this minute sees the
        // lowered values.
        updateRatings(true, homeTeam, homeRatings);
        updateRatings(false, awayTeam, awayRatings);

        MatchMinute matchMinute = new MatchMinute();
        matchMinute.minute = minuteIndex;
        if (!pendingEvents.isEmpty()) {
            // Queued substitutions come before this minute's generated events.
            matchMinute.events.addAll(pendingEvents);
            pendingEvents = new ArrayList<>();
        }
        matchMinute.addEvents(createMinuteEvents(minuteIndex));
        // Appended last, so createMinuteEvents could not see this minute's own events.
        minutes.add(matchMinute);
        return matchMinute;
    }

    @Override
    public boolean canContinue() {
        return true;
    }

    /**
     * Sorts filled slots that are not sent off by form, highest first, with ties broken by
     * ascending id, and picks by chanceId modulo the count. For example, chanceId 7 with 10
     * eligible players gives the eighth-best form. With no eligible players the modulo throws
     * ArithmeticException.
     */
    public Player pickFreeKickTaker(boolean home, int chanceId) {
        List<Player> players = new ArrayList<>();
        Squad team = home ? homeTeam : awayTeam;
        Set<Integer> sentOffPlayerIds = sentOffPlayerIds(home);
        for (int i = 0; i < 11; i++) {
            Player player = team.getPlayer(i);
            if (player == null)
                continue;

            if (sentOffPlayerIds.contains(player.getId()))
                continue;

            players.add(player);
        }
        // best form first, ties broken by id
        Collections.sort(players, new Comparator<Player>() {
            @Override
            public int compare(Player c1, Player c2) {
                int i = -ArrayUtils.compare(c1.getFormRating(), c2.getFormRating());
                if (i == 0) {
                    i = ArrayUtils.compare(c1.getId(), c2.getId());
                }
                return i;
            }
        });
        return players.get(chanceId % players.size());
    }

    @Override
    public Map<Integer, Integer> getSubstitutions() {
        // Returns the live map.
        return substitutions;
    }
}
