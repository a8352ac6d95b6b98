package app.matchevents;

import com.solvenix.smoqgames26.match.ChangeableMatchMinuteMaker;
import com.solvenix.smoqgames26.simulation.engine.MatchEventType;
import com.solvenix.smoqgames26.simulation.engine.MatchGoalType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import app.data.Player;
import app.squad3.Squad;
import app.tournament2.ScorePair;
import c6.CardFactory;
import team.MatchTeam;

/**
 * Simulates a whole match from two teams and a seed. The same teams, seed and keys give the same
 * match: the side with the smaller key is simulated as home, and the result is mirrored when the
 * caller's home side is the other one. Two devices that each see themselves as home therefore
 * build the same match.
 */
public class PositionValues {
    private static final double CHANCE_PER_MINUTE = 0.085;
    private static final double BASE_CONVERSION = 0.18;

    private final MatchTeam home;
    private final MatchTeam away;
    private final long seed;
    private final boolean swapped;
    private boolean extraTime;
    private boolean penalties;

    private Random random;
    private final List<MatchMinute> minutes = new ArrayList<>();
    private final Set<Integer> sentOffHome = new HashSet<>();
    private final Set<Integer> sentOffAway = new HashSet<>();
    private final Set<Integer> injuredHome = new HashSet<>();
    private final Set<Integer> injuredAway = new HashSet<>();
    private int homeGoals;
    private int awayGoals;

    /**
     * A friendly between two named players: no extra time, no penalties.
     */
    public PositionValues(MatchTeam home, MatchTeam away, long seed, String homeName, String awayName) {
        this(home, away, seed, compareNames(homeName, awayName), false);
    }

    /**
     * A cup match; the keys order the sides, and extraTime enables extra time and penalties.
     */
    public PositionValues(MatchTeam home, MatchTeam away, long seed, int homeKey, int awayKey, boolean extraTime) {
        this(home, away, seed, Integer.compare(homeKey, awayKey), extraTime);
    }

    private PositionValues(MatchTeam home, MatchTeam away, long seed, int order, boolean extraTime) {
        this.swapped = order > 0;
        this.home = swapped ? away : home;
        this.away = swapped ? home : away;
        this.seed = seed;
        this.extraTime = extraTime;
        this.penalties = extraTime;
    }

    private static int compareNames(String homeName, String awayName) {
        return String.valueOf(homeName).compareTo(String.valueOf(awayName));
    }

    public void setExtraTime(boolean extraTime) {
        this.extraTime = extraTime;
    }

    public void setPenalties(boolean penalties) {
        this.penalties = penalties;
    }

    /**
     * Scoring weight of a position label; a goalkeeper never scores. Unknown labels weigh 1.
     */
    public static int getWeight(String position) {
        if (position == null) {
            return 1;
        }
        switch (position) {
            case "GK":
                return 0;
            case "CB":
                return 1;
            case "LB":
            case "RB":
            case "CDM":
                return 2;
            case "CM":
                return 3;
            case "LM":
            case "RM":
                return 4;
            case "CAM":
                return 5;
            case "LW":
            case "RW":
                return 6;
            case "CF":
                return 8;
            case "ST":
                return 10;
            default:
                return 1;
        }
    }

    /**
     * Builds the match and sets its finished flag, which tells MatchPresenter to play it live
     * rather than replay it.
     */
    public MatchTimeline build(boolean finished) {
        MatchTimeline timeline = simulate(false);
        timeline.finished = finished;
        return timeline;
    }

    /**
     * The match for a score decided elsewhere (an online tournament's, the caller's home side
     * first): the simulation of the first seed from this one on that ends with those goals.
     */
    public MatchTimeline withCredits(ScorePair score) {
        MatchTimeline timeline = simulate(false);
        for (int i = 1; i < 10000 && (timeline.homeGoals != score.home || timeline.awayGoals != score.away); i++) {
            PositionValues values = new PositionValues(swapped ? away : home, swapped ? home : away, seed + i, swapped ? 1 : 0, extraTime);
            values.penalties = penalties;
            timeline = values.simulate(false);
        }
        return timeline;
    }

    /**
     * Plays 90 minutes, 30 more when extra time is on and the score is level, and a shootout when
     * penalties are on and it is still level. Minutes are keyed by their number. The shootout
     * score goes to homePenalties and awayPenalties and never into the goals.
     */
    public MatchTimeline simulate(boolean log) {
        random = new Random(seed);
        minutes.clear();
        sentOffHome.clear();
        sentOffAway.clear();
        injuredHome.clear();
        injuredAway.clear();
        homeGoals = 0;
        awayGoals = 0;

        for (int minute = 1; minute <= 90; minute++) {
            playMinute(minute);
        }
        if (extraTime && homeGoals == awayGoals) {
            for (int minute = 91; minute <= 120; minute++) {
                playMinute(minute);
            }
        }

        MatchTimeline timeline = new MatchTimeline();
        timeline.minutes = new ArrayList<>(minutes);
        timeline.homeGoals = homeGoals;
        timeline.awayGoals = awayGoals;
        if (penalties && homeGoals == awayGoals) {
            CardFactory shootout = playShootout();
            timeline.homePenalties = shootout.getScore(0);
            timeline.awayPenalties = shootout.getScore(1);
        }
        if (swapped) {
            mirror(timeline);
        }
        if (log) {
            android.util.Log.i("smok", "simulated " + timeline.homeGoals + ":" + timeline.awayGoals);
        }
        return timeline;
    }

    private void mirror(MatchTimeline timeline) {
        for (MatchMinute minute : timeline.minutes) {
            for (MatchEvent e : minute.events) {
                e.home = !e.home;
            }
        }
        int goals = timeline.homeGoals;
        timeline.homeGoals = timeline.awayGoals;
        timeline.awayGoals = goals;
        int pens = timeline.homePenalties;
        timeline.homePenalties = timeline.awayPenalties;
        timeline.awayPenalties = pens;
    }

    private void playMinute(int minuteNumber) {
        MatchMinute minute = new MatchMinute();
        minute.minute = minuteNumber;
        minute.key = minuteNumber;

        // Each side gets its chance in turn; the order is fixed so the draws stay reproducible.
        tryChance(minute, true);
        tryChance(minute, false);
        tryCards(minute);
        tryInjury(minute, minuteNumber);

        minutes.add(minute);
    }

    /**
     * A side's chance grows with its rating lead and shrinks with each player sent off; the
     * conversion follows its attack against the other side's defence.
     */
    private void tryChance(MatchMinute minute, boolean forHome) {
        MatchTeam attacking = forHome ? home : away;
        MatchTeam defending = forHome ? away : home;
        Set<Integer> sentOff = forHome ? sentOffHome : sentOffAway;
        Set<Integer> otherSentOff = forHome ? sentOffAway : sentOffHome;

        double ratingDiff = attacking.getRating() - defending.getRating();
        double chance = CHANCE_PER_MINUTE * Math.exp(ratingDiff / 25.0);
        chance *= Math.pow(0.85, sentOff.size());
        chance *= Math.pow(1.1, otherSentOff.size());
        chance = clamp(chance, 0.02, 0.25);
        if (random.nextDouble() >= chance) {
            return;
        }

        double conversion = BASE_CONVERSION + (attacking.getAttack() - defending.getDefence()) / 200.0;
        conversion = clamp(conversion, 0.06, 0.45);
        boolean scored = random.nextDouble() < conversion;

        MatchEvent e = new MatchEvent(scored ? MatchEventType.GOAL : MatchEventType.FAILED_GOAL);
        e.home = forHome;
        e.minute = minute.minute;
        e.goalType = pickGoalType();
        e.player = ChangeableMatchMinuteMaker.pickRandomPlayer(attacking.squad, random, sentOff);
        e.posX = random.nextFloat();
        e.posY = random.nextFloat();
        if (scored) {
            Player assist = ChangeableMatchMinuteMaker.pickRandomPlayer(attacking.squad, random, sentOff);
            if (assist != null && e.player != null && assist.getId() != e.player.getId()) {
                e.secondPlayer = assist;
            }
            if (forHome) {
                homeGoals++;
            } else {
                awayGoals++;
            }
        }
        if (e.player != null) {
            minute.addEvent(e);
        }
    }

    private MatchGoalType pickGoalType() {
        int r = random.nextInt(100);
        if (r < 8) {
            return MatchGoalType.PENALTY;
        }
        if (r < 20) {
            return MatchGoalType.CORNER;
        }
        return MatchGoalType.ACTION;
    }

    /**
     * A yellow card comes about once in 36 minutes and a straight red once in 600; a second yellow
     * sends the player off. At most two players per side are sent off.
     */
    private void tryCards(MatchMinute minute) {
        if (random.nextInt(36) == 0) {
            boolean forHome = random.nextBoolean();
            Player player = pickOnPitch(forHome);
            Set<Integer> sentOff = forHome ? sentOffHome : sentOffAway;
            if (player != null) {
                boolean second = hasYellow(forHome, player.getId());
                if (!second || sentOff.size() < 2) {
                    MatchEvent e = new MatchEvent(MatchEventType.YELLOW_CARD);
                    e.home = forHome;
                    e.minute = minute.minute;
                    e.player = player;
                    e.penalty = second;
                    minute.addEvent(e);
                    if (second) {
                        sentOff.add(player.getId());
                    }
                }
            }
        } else if (random.nextInt(600) == 0) {
            boolean forHome = random.nextBoolean();
            Player player = pickOnPitch(forHome);
            Set<Integer> sentOff = forHome ? sentOffHome : sentOffAway;
            if (player != null && sentOff.size() < 2) {
                MatchEvent e = new MatchEvent(MatchEventType.RED_CARD);
                e.home = forHome;
                e.minute = minute.minute;
                e.player = player;
                minute.addEvent(e);
                sentOff.add(player.getId());
            }
        }
    }

    /**
     * At most one injury per side, lasting 1 to 6 matches.
     */
    private void tryInjury(MatchMinute minute, int minuteNumber) {
        if (random.nextInt(minuteNumber <= 45 ? 900 : 300) != 0) {
            return;
        }
        boolean forHome = random.nextBoolean();
        Set<Integer> injured = forHome ? injuredHome : injuredAway;
        if (!injured.isEmpty()) {
            return;
        }
        Player player = pickOnPitch(forHome);
        if (player == null) {
            return;
        }
        MatchEvent e = new MatchEvent(MatchEventType.INJURY);
        e.home = forHome;
        e.minute = minute.minute;
        e.player = player;
        e.duration = random.nextInt(6) + 1;
        minute.addEvent(e);
        injured.add(player.getId());
    }

    /**
     * A random starter of the side still on the pitch; the keeper in slot 10 is left out.
     */
    private Player pickOnPitch(boolean forHome) {
        Squad squad = (forHome ? home : away).squad;
        Set<Integer> sentOff = forHome ? sentOffHome : sentOffAway;
        List<Player> players = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            Player p = squad.getPlayer(i);
            if (p != null && !sentOff.contains(p.getId())) {
                players.add(p);
            }
        }
        if (players.isEmpty()) {
            return null;
        }
        return players.get(random.nextInt(players.size()));
    }

    private boolean hasYellow(boolean forHome, int playerId) {
        for (MatchMinute minute : minutes) {
            for (MatchEvent e : minute.events) {
                if (e.home == forHome && e.type == MatchEventType.YELLOW_CARD && e.player.getId() == playerId) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Five kicks each, then sudden death. A kick goes in three times out of four, less against a
     * strong keeper.
     */
    private CardFactory playShootout() {
        CardFactory shootout = new CardFactory();
        double homeRate = clamp(0.75 + (home.getAttack() - away.getDefence()) / 400.0, 0.6, 0.9);
        double awayRate = clamp(0.75 + (away.getAttack() - home.getDefence()) / 400.0, 0.6, 0.9);
        while (!shootout.isFinished()) {
            kick(shootout, 0, homeRate);
            if (shootout.isFinished()) {
                break;
            }
            kick(shootout, 1, awayRate);
        }
        return shootout;
    }

    private void kick(CardFactory shootout, int side, double rate) {
        if (random.nextDouble() < rate) {
            shootout.addGoal(side);
        } else {
            shootout.addMiss(side);
        }
    }

    private static double clamp(double value, double min, double max) {
        return Math.max(min, Math.min(max, value));
    }
}
