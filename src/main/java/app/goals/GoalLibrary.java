/*
 * Builds one fixed catalogue of goal scenarios and picks one of a requested MatchGoalType to
 * produce a MatchResult. The private constructor runs when the class sets up the static instance.
 * It builds thirty GoalConfig objects from hard-coded number lists, Segment lists, ShotSpec lists
 * and id pairs, then adds TutorialGoal, ScriptedGoal and SpecialGoal, and each goes into entries
 * through addGoal with weight 1. Only after every addition does it index entries by goal type into
 * entriesByType, which is all createMatch reads. createMatch hands that type's scenarios to a
 * WeightedPicker driven by the caller's Random and asks the chosen scenario for its result.
 * checkHomeNumbers is a standalone static check that a list holds exactly the numbers 1 to 11.
 */
package app.goals;

import android.content.Context;

import app.ui.WeightedPicker;

import com.solvenix.smoqgames26.simulation.engine.MatchGoalType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * After the constructor returns, GoalLibrary's own two collections are only read, so repeated
 * createMatch calls see the same candidates and differ only through the Random they are given.
 */
public class GoalLibrary {

    /**
     * Created eagerly during class initialization, so the whole catalogue is built the first time
     * GoalLibrary is used. The JVM runs that initialization once even if several threads reach it
     * together.
     */
    public static GoalLibrary instance = new GoalLibrary();

    /**
     * Every registered scenario paired with its weight, in the order addGoal was called. It is the
     * only source the constructor's final grouping loop reads.
     */
    private List<WeightedGoal> entries = new ArrayList<WeightedGoal>();
    /**
     * Goal type to scenarios of that type, filled only by the constructor's last loop. A type gets
     * a key only when some entry reports it, so no stored list is ever empty, and a type nobody
     * reports has no key at all.
     */
    private Map<MatchGoalType, List<WeightedGoal>> entriesByType = new HashMap<MatchGoalType, List<WeightedGoal>>();

    private GoalLibrary() {
        List<ShotSpec> goalShots = Arrays.asList(new ShotSpec(10000, 1f, 1f, 0f));
        goalShots = Arrays.asList(new ShotSpec(10000, 0.65f, -0.1f, 0f));
        // Eleven numbers per side. This home list holds 1 to 11 once each, the shape
        // checkHomeNumbers accepts.
        List<Integer> homePlayers = Arrays.asList(9, 10, 11, 4, 8, 5, 2, 3, 6, 7, 1);
        List<Integer> awayPlayers = Arrays.asList(2, 11, 3, 5, 4, 9, 10, 8, 1, 6, 7);

        // A mutable ArrayList per config. Later blocks point the variable at a new list instead of
        // clearing this one, so the object handed to goalConfig1 keeps its three segments.
        List<Segment> passingLine = new ArrayList<Segment>();
        passingLine.add(new Segment(new Point2(0.85f, 0.83f), new Point2(0.75f, 0.2f)));
        passingLine.add(new Segment(new Point2(0.15f, 0.9f), new Point2(0.25f, 0.2f)));
        passingLine.add(new Segment(new Point2(0.5f, 0.98f), new Point2(0.5f, 0.9f)));

        List<Segment> dribblingLine = new ArrayList<Segment>();
        dribblingLine.add(new Segment(new Point2(0.2f, 0.85f), new Point2(0.3f, 0.15f)));
        dribblingLine.add(new Segment(new Point2(0.8f, 0.8f), new Point2(0.72f, 0.17f)));

        // fallIds and faulIds are separate two-element lists, and the same number may appear in
        // both, as 5 does here.
        List<Integer> fallIds = Arrays.asList(11, 5);
        List<Integer> faulIds = Arrays.asList(8, 5);
        // Argument order is: goal type, a resource name, home and away number lists, two ints,
        // passing and dribbling segments, a boolean, an int, the shots, then fallIds and faulIds.
        // Swapping the two ints, the two lineups or the two id lists still compiles, because their
        // types match.
        GoalConfig goalConfig1 = new GoalConfig(MatchGoalType.ACTION, "goal0.smoq", homePlayers, awayPlayers,
                9, 4, passingLine, dribblingLine, true, 185, goalShots, fallIds, faulIds);
        // Registration order fixes this goal's position in entries and, through the grouping loop,
        // in the list of its type that createMatch hands to the picker.
        addGoal(goalConfig1);

        // Every block from here reassigns each local before building its config, so a value that
        // is not rewritten in a block is not meant to carry over.
        goalShots = Arrays.asList(new ShotSpec(10000, -0.02f, 0.1f, 0f));
        homePlayers = Arrays.asList(11, 8, 9, 6, 7, 4, 5, 3, 10, 2, 1);
        awayPlayers = Arrays.asList(3, 2, 4, 8, 10, 7, 5, 9, 11, 6, 1);
        // A new list rather than passingLine.clear(). Clearing would empty the very list object
        // already passed to goalConfig1.
        passingLine = new ArrayList<Segment>();
        passingLine.add(new Segment(new Point2(0.5f, 0.95f), new Point2(0.5f, 0.9f)));
        // Left empty for this goal, and only the passing list gets a segment, so GoalConfig
        // receives an empty dribbling list rather than the previous goal's.
        dribblingLine = new ArrayList<Segment>();

        // Same values as goalConfig1, but Arrays.asList builds new fixed-size lists, so the two
        // configs do not share list objects.
        fallIds = Arrays.asList(11, 5);
        faulIds = Arrays.asList(8, 5);
        GoalConfig goalConfig2 = new GoalConfig(MatchGoalType.ACTION, "goal1.smoq", homePlayers, awayPlayers,
                9, 4, passingLine, dribblingLine, false, 128, goalShots, fallIds, faulIds);
        // Each GoalConfig needs its own addGoal call. A config that is built but not added never
        // enters entries and so can never be picked.
        addGoal(goalConfig2);

        goalShots = Arrays.asList(new ShotSpec(10000, 0.46f, 0.01f, 0f));
        homePlayers = Arrays.asList(7, 11, 10, 9, 5, 8, 6, 2, 3, 1, 4);
        awayPlayers = Arrays.asList(5, 3, 2, 4, 6, 8, 10, 9, 7, 11, 1);
        passingLine = new ArrayList<Segment>();
        passingLine.add(new Segment(new Point2(0.5f, 0.9f), new Point2(0.5f, 0.8f)));
        // Two passing segments for this goal. The segment count varies freely between configs,
        // from none up to four.
        passingLine.add(new Segment(new Point2(0.7f, 0.5f), new Point2(0.6f, 0.15f)));
        dribblingLine = new ArrayList<Segment>();

        fallIds = Arrays.asList(8, 4);
        faulIds = Arrays.asList(11, 10);
        GoalConfig goalConfig3 = new GoalConfig(MatchGoalType.ACTION, "goal2.smoq", homePlayers, awayPlayers,
                7, 9, passingLine, dribblingLine, true, 173, goalShots, fallIds, faulIds);
        addGoal(goalConfig3);

        goalShots = Arrays.asList(new ShotSpec(10000, 0.1f, 0.3f, 0f));
        homePlayers = Arrays.asList(7, 3, 9, 10, 4, 8, 11, 6, 1, 5, 2);
        awayPlayers = Arrays.asList(8, 7, 10, 11, 9, 6, 4, 2, 3, 1, 5);
        passingLine = new ArrayList<Segment>();
        passingLine.add(new Segment(new Point2(0.5f, 0.98f), new Point2(0.5f, 0.85f)));
        passingLine.add(new Segment(new Point2(0.4f, 0.53f), new Point2(0.4f, 0.48f)));
        passingLine.add(new Segment(new Point2(0.6f, 0.55f), new Point2(0.6f, 0.45f)));
        dribblingLine = new ArrayList<Segment>();

        fallIds = Arrays.asList(3, 9);
        faulIds = Arrays.asList(11, 5);
        GoalConfig goalConfig4 = new GoalConfig(MatchGoalType.ACTION, "goal3.smoq", homePlayers, awayPlayers,
                4, 7, passingLine, dribblingLine, false, 123, goalShots, fallIds, faulIds);
        addGoal(goalConfig4);

        // Two ShotSpec entries, in the order GoalConfig receives them: the first carries 238 in
        // its first slot, the second 10000 as in the single-shot goals.
        goalShots = Arrays.asList(new ShotSpec(238, 0.42f, 0.1f, 0f), new ShotSpec(10000, 0.2f, -0.05f, 0f));
        homePlayers = Arrays.asList(11, 10, 6, 8, 9, 7, 5, 3, 2, 4, 1);
        awayPlayers = Arrays.asList(5, 3, 10, 4, 2, 1, 6, 8, 9, 11, 7);
        passingLine = new ArrayList<Segment>();
        // Both segment lists stay empty for this goal; only goalConfig20 does the same.
        dribblingLine = new ArrayList<Segment>();

        fallIds = Arrays.asList(5, 9);
        faulIds = Arrays.asList(6, 7);
        GoalConfig goalConfig5 = new GoalConfig(MatchGoalType.ACTION, "goal4.smoq", homePlayers, awayPlayers,
                11, 6, passingLine, dribblingLine, true, 234, goalShots, fallIds, faulIds);
        addGoal(goalConfig5);

        goalShots = Arrays.asList(new ShotSpec(10000, 0.7f, -0.13f, 0f));
        homePlayers = Arrays.asList(8, 9, 11, 4, 10, 2, 3, 6, 5, 7, 1);
        awayPlayers = Arrays.asList(7, 5, 3, 2, 4, 10, 8, 1, 9, 11, 6);
        passingLine = new ArrayList<Segment>();
        passingLine.add(new Segment(new Point2(0.5f, 0.95f), new Point2(0.5f, 0.85f)));
        dribblingLine = new ArrayList<Segment>();
        // One dribbling segment alongside one passing segment. The dribbling list is filled
        // independently of how many passing segments a goal has.
        dribblingLine.add(new Segment(new Point2(0.2f, 0.45f), new Point2(0.3f, 0.25f)));

        fallIds = Arrays.asList(6, 5);
        faulIds = Arrays.asList(9, 11);
        GoalConfig goalConfig6 = new GoalConfig(MatchGoalType.ACTION, "goal5.smoq", homePlayers, awayPlayers,
                8, 9, passingLine, dribblingLine, false, 143, goalShots, fallIds, faulIds);
        addGoal(goalConfig6);

        goalShots = Arrays.asList(new ShotSpec(10000, 0.7f, -0.05f, 0f));
        homePlayers = Arrays.asList(9, 8, 7, 11, 4, 6, 2, 1, 3, 5, 10);
        awayPlayers = Arrays.asList(3, 2, 4, 1, 6, 8, 11, 5, 7, 10, 9);
        passingLine = new ArrayList<Segment>();
        passingLine.add(new Segment(new Point2(0.5f, 0.9f), new Point2(0.5f, 0.8f)));
        passingLine.add(new Segment(new Point2(0.4f, 0.55f), new Point2(0.45f, 0.5f)));
        passingLine.add(new Segment(new Point2(0.2f, 0.5f), new Point2(0.25f, 0.35f)));
        // Fourth passing segment of this goal, added after the three above, so the list order is
        // the insertion order shown.
        passingLine.add(new Segment(new Point2(0.4f, 0.4f), new Point2(0.35f, 0.1f)));
        dribblingLine = new ArrayList<Segment>();
        dribblingLine.add(new Segment(new Point2(0.4f, 0.52f), new Point2(0.4f, 0.4f)));

        fallIds = Arrays.asList(11, 5);
        faulIds = Arrays.asList(10, 11);
        GoalConfig goalConfig7 = new GoalConfig(MatchGoalType.ACTION, "goal6.smoq", homePlayers, awayPlayers,
                9, 8, passingLine, dribblingLine, true, 125, goalShots, fallIds, faulIds);
        addGoal(goalConfig7);

        goalShots = Arrays.asList(new ShotSpec(10000, 0.2f, -0.07f, 0f));
        homePlayers = Arrays.asList(7, 11, 9, 6, 10, 8, 2, 5, 3, 4, 1);
        awayPlayers = Arrays.asList(3, 2, 4, 1, 6, 8, 10, 5, 7, 11, 9);
        passingLine = new ArrayList<Segment>();
        passingLine.add(new Segment(new Point2(0.5f, 0.9f), new Point2(0.5f, 0.8f)));
        dribblingLine = new ArrayList<Segment>();

        fallIds = Arrays.asList(5, 8);
        faulIds = Arrays.asList(8, 11);
        GoalConfig goalConfig8 = new GoalConfig(MatchGoalType.ACTION, "goal7.smoq", homePlayers, awayPlayers,
                11, 7, passingLine, dribblingLine, true, 129, goalShots, fallIds, faulIds);
        addGoal(goalConfig8);

        goalShots = Arrays.asList(new ShotSpec(10000, 0.43f, -0.15f, 0f));
        homePlayers = Arrays.asList(7, 4, 2, 6, 9, 11, 10, 8, 5, 3, 1);
        awayPlayers = Arrays.asList(7, 5, 3, 2, 4, 8, 10, 6, 9, 11, 1);
        passingLine = new ArrayList<Segment>();
        passingLine.add(new Segment(new Point2(0.5f, 0.9f), new Point2(0.5f, 0.8f)));
        dribblingLine = new ArrayList<Segment>();

        fallIds = Arrays.asList(11, 8);
        faulIds = Arrays.asList(6, 11);
        GoalConfig goalConfig9 = new GoalConfig(MatchGoalType.ACTION, "goal8.smoq", homePlayers, awayPlayers,
                6, 7, passingLine, dribblingLine, true, 244, goalShots, fallIds, faulIds);
        addGoal(goalConfig9);

        goalShots = Arrays.asList(new ShotSpec(10000, 0.51f, 0.02f, 0f));
        homePlayers = Arrays.asList(5, 9, 4, 6, 10, 7, 2, 3, 8, 11, 1);
        awayPlayers = Arrays.asList(5, 2, 4, 7, 11, 9, 10, 8, 6, 3, 1);
        passingLine = new ArrayList<Segment>();
        passingLine.add(new Segment(new Point2(0.5f, 0.9f), new Point2(0.5f, 0.8f)));
        dribblingLine = new ArrayList<Segment>();

        fallIds = Arrays.asList(8, 10);
        faulIds = Arrays.asList(11, 8);
        GoalConfig goalConfig10 = new GoalConfig(MatchGoalType.ACTION, "goal9.smoq", homePlayers, awayPlayers,
                9, 5, passingLine, dribblingLine, true, 146, goalShots, fallIds, faulIds);
        addGoal(goalConfig10);

        // Both ShotSpecs carry small first values, 145 and 156. In every other two-shot goal the
        // second entry has 10000.
        goalShots = Arrays.asList(new ShotSpec(145, 0.55f, 0.01f, 0f), new ShotSpec(156, 0.8f, 0.1f, 0f));
        homePlayers = Arrays.asList(9, 11, 10, 8, 4, 7, 5, 3, 2, 6, 1);
        awayPlayers = Arrays.asList(1, 7, 11, 2, 8, 3, 4, 6, 9, 10, 5);
        passingLine = new ArrayList<Segment>();
        passingLine.add(new Segment(new Point2(0.55f, 0.7f), new Point2(0.6f, 0.6f)));
        passingLine.add(new Segment(new Point2(0.52f, 0.5f), new Point2(0.55f, 0.08f)));
        passingLine.add(new Segment(new Point2(0.5f, 0.9f), new Point2(0.5f, 0.8f)));
        dribblingLine = new ArrayList<Segment>();
        dribblingLine.add(new Segment(new Point2(0.6f, 0.55f), new Point2(0.55f, 0.1f)));

        fallIds = Arrays.asList(7, 6);
        faulIds = Arrays.asList(11, 6);
        GoalConfig goalConfig11 = new GoalConfig(MatchGoalType.ACTION, "goal10.smoq", homePlayers, awayPlayers,
                11, 9, passingLine, dribblingLine, false, 130, goalShots, fallIds, faulIds);
        addGoal(goalConfig11);

        goalShots = Arrays.asList(new ShotSpec(10000, 0.3f, -0.2f, 0f));
        homePlayers = Arrays.asList(7, 11, 6, 9, 5, 3, 10, 8, 4, 2, 1);
        awayPlayers = Arrays.asList(10, 5, 3, 2, 7, 4, 6, 8, 11, 1, 9);
        passingLine = new ArrayList<Segment>();
        passingLine.add(new Segment(new Point2(0.5f, 0.95f), new Point2(0.5f, 0.8f)));
        dribblingLine = new ArrayList<Segment>();

        fallIds = Arrays.asList(10, 8);
        faulIds = Arrays.asList(8, 10);
        GoalConfig goalConfig12 = new GoalConfig(MatchGoalType.ACTION, "goal11.smoq", homePlayers, awayPlayers,
                11, 7, passingLine, dribblingLine, true, 193, goalShots, fallIds, faulIds);
        addGoal(goalConfig12);

        // Another two-shot goal. Its first entry has 135 in the first slot and the second has
        // 10000, the same pattern as goalConfig5.
        goalShots = Arrays.asList(new ShotSpec(135, 0.63f, 0.06f, 0f), new ShotSpec(10000, 0.7f, -0.05f, 0f));
        homePlayers = Arrays.asList(9, 2, 8, 7, 5, 10, 4, 3, 11, 6, 1);
        awayPlayers = Arrays.asList(1, 5, 3, 2, 4, 6, 8, 9, 11, 10, 7);
        passingLine = new ArrayList<Segment>();
        passingLine.add(new Segment(new Point2(0.5f, 0.95f), new Point2(0.5f, 0.85f)));
        dribblingLine = new ArrayList<Segment>();

        fallIds = Arrays.asList(10, 4);
        faulIds = Arrays.asList(9, 10);
        GoalConfig goalConfig13 = new GoalConfig(MatchGoalType.ACTION, "goal12.smoq", homePlayers, awayPlayers,
                9, 2, passingLine, dribblingLine, false, 130, goalShots, fallIds, faulIds);
        addGoal(goalConfig13);

        // The only ShotSpec in the catalogue whose fourth argument is non-zero (0.001); all others
        // pass 0.
        goalShots = Arrays.asList(new ShotSpec(170, 0.55f, 0.01f, 0.001f), new ShotSpec(10000, 0.8f, 0.1f, 0f));
        homePlayers = Arrays.asList(11, 6, 9, 10, 7, 5, 8, 3, 4, 2, 1);
        awayPlayers = Arrays.asList(3, 2, 4, 5, 1, 7, 6, 10, 8, 9, 11);
        passingLine = new ArrayList<Segment>();
        passingLine.add(new Segment(new Point2(0.5f, 0.9f), new Point2(0.5f, 0.8f)));
        dribblingLine = new ArrayList<Segment>();

        fallIds = Arrays.asList(5, 8);
        faulIds = Arrays.asList(8, 10);
        GoalConfig goalConfig14 = new GoalConfig(MatchGoalType.ACTION, "goal13.smoq", homePlayers, awayPlayers,
                6, 11, passingLine, dribblingLine, false, 152, goalShots, fallIds, faulIds);
        addGoal(goalConfig14);

        goalShots = Arrays.asList(new ShotSpec(10000, 0.2f, -0.05f, 0f));
        homePlayers = Arrays.asList(10, 7, 8, 6, 11, 9, 5, 2, 3, 4, 1);
        awayPlayers = Arrays.asList(5, 3, 2, 4, 6, 8, 10, 7, 11, 9, 1);
        passingLine = new ArrayList<Segment>();
        passingLine.add(new Segment(new Point2(0.47f, 0.9f), new Point2(0.52f, 0.8f)));
        dribblingLine = new ArrayList<Segment>();

        fallIds = Arrays.asList(9, 6);
        faulIds = Arrays.asList(8, 7);
        GoalConfig goalConfig15 = new GoalConfig(MatchGoalType.ACTION, "goal14.smoq", homePlayers, awayPlayers,
                10, 7, passingLine, dribblingLine, false, 96, goalShots, fallIds, faulIds);
        addGoal(goalConfig15);

        goalShots = Arrays.asList(new ShotSpec(170, 0.56f, 0.01f, 0f), new ShotSpec(10000, 0.65f, -0.05f, 0f));
        homePlayers = Arrays.asList(10, 4, 6, 9, 11, 7, 8, 5, 3, 2, 1);
        awayPlayers = Arrays.asList(5, 3, 10, 2, 7, 4, 9, 8, 6, 11, 1);
        passingLine = new ArrayList<Segment>();
        passingLine.add(new Segment(new Point2(0.5f, 0.9f), new Point2(0.5f, 0.8f)));
        dribblingLine = new ArrayList<Segment>();

        fallIds = Arrays.asList(5, 8);
        faulIds = Arrays.asList(10, 7);
        GoalConfig goalConfig16 = new GoalConfig(MatchGoalType.ACTION, "goal15.smoq", homePlayers, awayPlayers,
                10, 6, passingLine, dribblingLine, true, 159, goalShots, fallIds, faulIds);
        addGoal(goalConfig16);

        goalShots = Arrays.asList(new ShotSpec(10000, 0.7f, -0.05f, 0f));
        homePlayers = Arrays.asList(11, 7, 8, 5, 10, 6, 9, 3, 4, 1, 2);
        awayPlayers = Arrays.asList(4, 6, 8, 10, 2, 3, 7, 5, 9, 1, 11);
        passingLine = new ArrayList<Segment>();
        // This segment starts at y 1.0, the largest coordinate among the segments here. No Point2
        // value in the file falls outside 0 to 1.
        passingLine.add(new Segment(new Point2(0.5f, 1.0f), new Point2(0.47f, 0.83f)));
        passingLine.add(new Segment(new Point2(0.5f, 0.56f), new Point2(0.5f, 0.5f)));
        dribblingLine = new ArrayList<Segment>();
        dribblingLine.add(new Segment(new Point2(0.47f, 0.49f), new Point2(0.5f, 0.45f)));

        fallIds = Arrays.asList(3, 8);
        faulIds = Arrays.asList(2, 6);
        // Passed MatchGoalType.CORNER, so the grouping loop files it apart from the ACTION goals,
        // and createMatch reaches it only when asked for CORNER. goalConfig20 is the only other
        // config given that type.
        GoalConfig goalConfig17 = new GoalConfig(MatchGoalType.CORNER, "goal16.smoq", homePlayers, awayPlayers,
                11, 7, passingLine, dribblingLine, false, 120, goalShots, fallIds, faulIds);
        addGoal(goalConfig17);

        // The first ShotSpec value here is 1.05, the only one above 1 among the registered shots.
        goalShots = Arrays.asList(new ShotSpec(10000, 1.05f, 0.2f, 0f));
        homePlayers = Arrays.asList(7, 6, 8, 9, 11, 10, 5, 4, 2, 3, 1);
        awayPlayers = Arrays.asList(5, 3, 2, 4, 8, 7, 11, 9, 6, 10, 1);
        passingLine = new ArrayList<Segment>();
        passingLine.add(new Segment(new Point2(0.5f, 0.9f), new Point2(0.5f, 0.8f)));
        dribblingLine = new ArrayList<Segment>();

        fallIds = Arrays.asList(5, 11);
        faulIds = Arrays.asList(9, 6);
        GoalConfig goalConfig18 = new GoalConfig(MatchGoalType.ACTION, "goal17.smoq", homePlayers, awayPlayers,
                7, 6, passingLine, dribblingLine, true, 151, goalShots, fallIds, faulIds);
        addGoal(goalConfig18);

        goalShots = Arrays.asList(new ShotSpec(10000, 0.5f, 0.06f, 0f));
        homePlayers = Arrays.asList(6, 10, 4, 7, 11, 9, 5, 8, 1, 3, 2);
        awayPlayers = Arrays.asList(10, 2, 4, 6, 8, 1, 7, 3, 5, 11, 9);
        passingLine = new ArrayList<Segment>();
        passingLine.add(new Segment(new Point2(0.5f, 0.9f), new Point2(0.5f, 0.8f)));
        passingLine.add(new Segment(new Point2(0.42f, 0.52f), new Point2(0.44f, 0.5f)));
        passingLine.add(new Segment(new Point2(0.6f, 0.54f), new Point2(0.57f, 0.51f)));
        dribblingLine = new ArrayList<Segment>();
        dribblingLine.add(new Segment(new Point2(0.5f, 0.47f), new Point2(0.52f, 0.45f)));

        fallIds = Arrays.asList(7, 2);
        faulIds = Arrays.asList(8, 11);
        GoalConfig goalConfig19 = new GoalConfig(MatchGoalType.ACTION, "goal18.smoq", homePlayers, awayPlayers,
                10, 4, passingLine, dribblingLine, true, 122, goalShots, fallIds, faulIds);
        addGoal(goalConfig19);

        goalShots = Arrays.asList(new ShotSpec(10000, 0.7f, -0.08f, 0f));
        homePlayers = Arrays.asList(1, 10, 9, 8, 2, 4, 5, 3, 6, 11, 7);
        awayPlayers = Arrays.asList(1, 10, 9, 8, 6, 7, 5, 4, 3, 11, 2);
        passingLine = new ArrayList<Segment>();
        dribblingLine = new ArrayList<Segment>();

        fallIds = Arrays.asList(6, 8);
        faulIds = Arrays.asList(3, 7);
        // Resource names follow goal0 to goal18 up to goalConfig19, then jump to goal100 here and
        // run to goal110. The variable suffix therefore no longer predicts the name, and each
        // string is used exactly as written.
        GoalConfig goalConfig20 = new GoalConfig(MatchGoalType.CORNER, "goal100.smoq", homePlayers, awayPlayers,
                11, 7, passingLine, dribblingLine, true, 72, goalShots, fallIds, faulIds);
        addGoal(goalConfig20);

        goalShots = Arrays.asList(new ShotSpec(10000, 0.65f, -0.1f, 0f));
        homePlayers = Arrays.asList(3, 5, 7, 2, 11, 10, 8, 4, 9, 6, 1);
        awayPlayers = Arrays.asList(9, 8, 11, 2, 10, 7, 3, 5, 6, 4, 1);

        passingLine = new ArrayList<Segment>();
        passingLine.add(new Segment(new Point2(0.5f, 0.95f), new Point2(0.5f, 0.9f)));
        dribblingLine = new ArrayList<Segment>();

        fallIds = Arrays.asList(4, 5);
        faulIds = Arrays.asList(9, 8);
        GoalConfig goalConfig21 = new GoalConfig(MatchGoalType.ACTION, "goal101.smoq", homePlayers, awayPlayers,
                10, 9, passingLine, dribblingLine, true, 187, goalShots, fallIds, faulIds);
        // Still weight 1 through addGoal, so this goal has the same weight as every other ACTION
        // config when the picker runs.
        addGoal(goalConfig21);

        goalShots = Arrays.asList(new ShotSpec(223, 0.45f, 0.01f, 0f), new ShotSpec(10000, 0.15f, 0.15f, 0f));
        homePlayers = Arrays.asList(10, 7, 9, 11, 5, 8, 6, 3, 2, 4, 1);
        awayPlayers = Arrays.asList(5, 3, 2, 4, 6, 11, 9, 10, 8, 7, 1);
        passingLine = new ArrayList<Segment>();
        passingLine.add(new Segment(new Point2(0.5f, 0.98f), new Point2(0.5f, 0.92f)));
        dribblingLine = new ArrayList<Segment>();

        fallIds = Arrays.asList(4, 6);
        faulIds = Arrays.asList(6, 10);
        GoalConfig goalConfig22 = new GoalConfig(MatchGoalType.ACTION, "goal102.smoq", homePlayers, awayPlayers,
                9, 7, passingLine, dribblingLine, true, 210, goalShots, fallIds, faulIds);
        addGoal(goalConfig22);

        goalShots = Arrays.asList(new ShotSpec(10000, 0.85f, 0.06f, 0f));
        homePlayers = Arrays.asList(4, 8, 9, 11, 6, 10, 7, 1, 5, 3, 2);
        awayPlayers = Arrays.asList(5, 3, 10, 4, 6, 2, 8, 7, 1, 9, 11);

        passingLine = new ArrayList<Segment>();
        passingLine.add(new Segment(new Point2(0.5f, 0.95f), new Point2(0.5f, 0.9f)));
        passingLine.add(new Segment(new Point2(0.4f, 0.8f), new Point2(0.4f, 0.5f)));
        passingLine.add(new Segment(new Point2(0.63f, 0.74f), new Point2(0.63f, 0.51f)));
        // Four passing segments and, below, two dribbling segments. This is the largest pair of
        // lists among the configs.
        passingLine.add(new Segment(new Point2(0.8f, 0.76f), new Point2(0.8f, 0.51f)));
        dribblingLine = new ArrayList<Segment>();
        dribblingLine.add(new Segment(new Point2(0.5f, 0.77f), new Point2(0.51f, 0.47f)));
        dribblingLine.add(new Segment(new Point2(0.75f, 0.74f), new Point2(0.73f, 0.45f)));

        fallIds = Arrays.asList(8, 4);
        faulIds = Arrays.asList(10, 3);
        GoalConfig goalConfig23 = new GoalConfig(MatchGoalType.ACTION, "goal103.smoq", homePlayers, awayPlayers,
                6, 9, passingLine, dribblingLine, true, 210, goalShots, fallIds, faulIds);
        addGoal(goalConfig23);

        goalShots = Arrays.asList(new ShotSpec(171, 0.5f, 0.02f, 0f), new ShotSpec(10000, 0.5f, 0.03f, 0f));
        homePlayers = Arrays.asList(8 ,9, 11, 4, 10, 2, 3, 6, 5, 7, 1);
        awayPlayers = Arrays.asList(7, 5, 3, 2, 4, 10, 8, 1, 6, 9, 11);

        passingLine = new ArrayList<Segment>();
        passingLine.add(new Segment(new Point2(0.5f, 0.9f), new Point2(0.5f, 0.85f)));
        dribblingLine = new ArrayList<Segment>();
        // A single dribbling segment far to one side at x 0.9 to 0.85. Coordinates are passed
        // through unchanged; nothing here checks or clamps them.
        dribblingLine.add(new Segment(new Point2(0.9f, 0.52f), new Point2(0.85f, 0.4f)));

        fallIds = Arrays.asList(10, 7);
        faulIds = Arrays.asList(6, 4);
        GoalConfig goalConfig24 = new GoalConfig(MatchGoalType.ACTION, "goal104.smoq", homePlayers, awayPlayers,
                8, 9, passingLine, dribblingLine, true, 163, goalShots, fallIds, faulIds);
        addGoal(goalConfig24);

        goalShots = Arrays.asList(new ShotSpec(206, 0.45f, 0.01f, 0f), new ShotSpec(10000, 0.2f, -0.15f, 0f));
        homePlayers = Arrays.asList(6, 11, 7, 10, 9, 4, 2, 8, 3, 5, 1);
        awayPlayers = Arrays.asList(3, 2, 5, 4, 10, 8, 6, 7, 11, 9, 1);

        passingLine = new ArrayList<Segment>();
        passingLine.add(new Segment(new Point2(0.42f, 0.98f), new Point2(0.5f, 0.9f)));
        dribblingLine = new ArrayList<Segment>();

        fallIds = Arrays.asList(5, 8);
        faulIds = Arrays.asList(8, 9);
        GoalConfig goalConfig25 = new GoalConfig(MatchGoalType.ACTION, "goal105.smoq", homePlayers, awayPlayers,
                6, 11, passingLine, dribblingLine, true, 194, goalShots, fallIds, faulIds);
        addGoal(goalConfig25);

        goalShots = Arrays.asList(new ShotSpec(10000, 0.68f, -0.1f, 0f));
        homePlayers = Arrays.asList(11, 9, 10, 5, 6, 8, 4, 7, 3, 1, 2);
        awayPlayers = Arrays.asList(8, 2, 10, 9, 6, 3, 5, 7, 4, 1, 11);

        passingLine = new ArrayList<Segment>();
        passingLine.add(new Segment(new Point2(0.5f, 0.95f), new Point2(0.5f, 0.92f)));
        passingLine.add(new Segment(new Point2(0.42f, 0.52f), new Point2(0.44f, 0.5f)));
        // This segment's second point has a larger y than its first (0.47 to 0.48), unlike most
        // segments here. The order of the two Point2 arguments is kept as given.
        passingLine.add(new Segment(new Point2(0.42f, 0.47f), new Point2(0.42f, 0.48f)));
        dribblingLine = new ArrayList<Segment>();
        dribblingLine.add(new Segment(new Point2(0.46f, 0.45f), new Point2(0.5f, 0.4f)));

        fallIds = Arrays.asList(5, 4);
        faulIds = Arrays.asList(8, 3);
        GoalConfig goalConfig26 = new GoalConfig(MatchGoalType.ACTION, "goal106.smoq", homePlayers, awayPlayers,
                8, 11, passingLine, dribblingLine, true, 126, goalShots, fallIds, faulIds);
        addGoal(goalConfig26);

        goalShots = Arrays.asList(new ShotSpec(10000, 0.55f, 0.04f, 0f));
        homePlayers = Arrays.asList(9, 6, 4, 5, 7, 10, 8, 11, 1, 3, 2);
        awayPlayers = Arrays.asList(5, 3, 10, 2, 4, 6, 7, 8, 9, 1, 11);

        passingLine = new ArrayList<Segment>();
        passingLine.add(new Segment(new Point2(0.5f, 0.9f), new Point2(0.5f, 0.85f)));
        passingLine.add(new Segment(new Point2(0.42f, 0.5f), new Point2(0.44f, 0.45f)));
        passingLine.add(new Segment(new Point2(0.6f, 0.49f), new Point2(0.57f, 0.47f)));
        dribblingLine = new ArrayList<Segment>();
        dribblingLine.add(new Segment(new Point2(0.6f, 0.43f), new Point2(0.52f, 0.38f)));

        fallIds = Arrays.asList(11, 3);
        faulIds = Arrays.asList(9, 2);
        GoalConfig goalConfig27 = new GoalConfig(MatchGoalType.ACTION, "goal107.smoq", homePlayers, awayPlayers,
                9, 4, passingLine, dribblingLine, true, 122, goalShots, fallIds, faulIds);
        addGoal(goalConfig27);

        goalShots = Arrays.asList(new ShotSpec(10000, 0.35f, -0.1f, 0f));
        homePlayers = Arrays.asList(11, 9, 10, 7, 5, 6, 8, 2, 4, 3, 1);
        awayPlayers = Arrays.asList(10, 3, 2, 4, 8, 6, 5, 7, 11, 9, 1);

        passingLine = new ArrayList<Segment>();
        passingLine.add(new Segment(new Point2(0.43f, 0.95f), new Point2(0.51f, 0.87f)));
        dribblingLine = new ArrayList<Segment>();

        fallIds = Arrays.asList(3, 8);
        faulIds = Arrays.asList(6, 10);
        GoalConfig goalConfig28 = new GoalConfig(MatchGoalType.ACTION, "goal108.smoq", homePlayers, awayPlayers,
                9, 11, passingLine, dribblingLine, true, 141, goalShots, fallIds, faulIds);
        // Same single-segment passing pattern as many goals above. Each block still creates its
        // own ArrayList, so editing one config's list cannot affect another.
        addGoal(goalConfig28);

        goalShots = Arrays.asList(new ShotSpec(10000, 0.4f, -0.1f, 0f));
        homePlayers = Arrays.asList(2, 11, 7, 9, 10, 6, 4, 8, 3, 1, 5);
        awayPlayers = Arrays.asList(2, 8, 4, 3, 10, 11, 9, 5, 6, 1, 7);

        passingLine = new ArrayList<Segment>();
        passingLine.add(new Segment(new Point2(0.5f, 0.9f), new Point2(0.5f, 0.8f)));
        passingLine.add(new Segment(new Point2(0.1f, 0.49f), new Point2(0.15f, 0.35f)));
        dribblingLine = new ArrayList<Segment>();

        fallIds = Arrays.asList(5, 9);
        faulIds = Arrays.asList(7, 6);
        GoalConfig goalConfig29 = new GoalConfig(MatchGoalType.ACTION, "goal109.smoq", homePlayers, awayPlayers,
                11, 7, passingLine, dribblingLine, true, 180, goalShots, fallIds, faulIds);
        addGoal(goalConfig29);

        goalShots = Arrays.asList(new ShotSpec(10000, 0.25f, -0.05f, 0f));
        homePlayers = Arrays.asList(6, 10, 4, 3, 9, 2, 11, 8, 1, 5, 7);
        awayPlayers = Arrays.asList(3, 10, 1, 4, 2, 7, 5, 9, 11, 8, 6);

        passingLine = new ArrayList<Segment>();
        passingLine.add(new Segment(new Point2(0.52f, 0.98f), new Point2(0.5f, 0.94f)));
        passingLine.add(new Segment(new Point2(0.42f, 0.85f), new Point2(0.44f, 0.45f)));
        passingLine.add(new Segment(new Point2(0.32f, 0.78f), new Point2(0.3f, 0.4f)));
        dribblingLine = new ArrayList<Segment>();
        dribblingLine.add(new Segment(new Point2(0.43f, 0.82f), new Point2(0.45f, 0.42f)));
        dribblingLine.add(new Segment(new Point2(0.32f, 0.76f), new Point2(0.35f, 0.35f)));

        fallIds = Arrays.asList(2, 8);
        faulIds = Arrays.asList(11, 8);
        // Last GoalConfig. After this, registration switches to the three scenario classes, so any
        // new config block belongs above this line to keep its place before them in entries.
        GoalConfig goalConfig30 = new GoalConfig(MatchGoalType.ACTION, "goal110.smoq", homePlayers, awayPlayers,
                6, 4, passingLine, dribblingLine, true, 237, goalShots, fallIds, faulIds);
        addGoal(goalConfig30);

        // These three scenarios are registered after all configs with the same weight 1. Their
        // goal type comes from their own getGoalType, so which type list each joins is decided
        // there, not here.
        addGoal(new TutorialGoal());
        addGoal(new ScriptedGoal());
        addGoal(new SpecialGoal());

        // Group all registered goals by their goal type
        for (WeightedGoal entry : entries) {
            // Runs only after every addGoal. A scenario added after this loop would sit in entries
            // but never reach entriesByType or createMatch. Walking entries in order keeps
            // registration order inside each type's list.
            List<WeightedGoal> list = entriesByType.get(entry.scenario.getGoalType());
            // The first entry of a type creates its list and stores it in the map. Later entries
            // of that type append to the same stored list object, so no second put is needed.
            if (list == null) {
                list = new ArrayList<WeightedGoal>();
                entriesByType.put(entry.scenario.getGoalType(), list);
            }
            list.add(entry);
        }
    }


    /**
     * Wraps a scenario with an explicit weight and appends it to entries. Nothing here
     * deduplicates, so adding the same scenario twice gives it two entries and double the combined
     * weight.
     */
    private void addEntry(int weight, GoalScenario goalScenario) {
        entries.add(new WeightedGoal(weight, goalScenario));
    }

    /**
     * Fixes the weight at 1. With n scenarios of one type, each is offered to the picker with
     * weight 1 out of a total of n.
     */
    private void addGoal(GoalScenario goalScenario) {
        addEntry(1, goalScenario);
    }

    /**
     * Accepts only a list of size 11 that contains each of 1 to 11. key is used only to label the
     * exception message. A null lineupIds throws NullPointerException at the size call.
     */
    public static void checkHomeNumbers(String key, List<Integer> lineupIds) {
        Set<Integer> numbers = new HashSet<Integer>();
        // Checked first, so a list of any other length fails here before the content check. For
        // example, a 10-element list fails even if its values are all distinct.
        if (lineupIds.size() != 11) {
            throw new RuntimeException("homeNumbers.size() != 11, key: " + key);
        }
        // Seeds the set with 1 to 11 so that the loop below can strike off each number that
        // appears.
        for (int i = 0; i < 11; ++i) {
            numbers.add(i + 1);
        }

        for (Integer e : lineupIds) {
            // The (int) cast unboxes the element, so a null entry throws NullPointerException. The
            // int is then boxed again for Set.remove. Values outside 1 to 11, and repeats, remove
            // nothing.
            numbers.remove((int) e);
        }
        // Any number left was never in the list. Example: [1,1,3,4,5,6,7,8,9,10,11] passes the
        // size check, but 2 is never removed, so the message reports missing numbers [2].
        if (!numbers.isEmpty()) {
            throw new RuntimeException("numbers not empty, key " + key + " missing numbers: " + numbers);
        }
    }

    /**
     * Picks one scenario of the given type and returns whatever that scenario builds. context, r
     * and flippedGame go straight to createResult, and r also drives the pick, so both draw from
     * one random stream.
     */
    public MatchResult createMatch(Context context, MatchGoalType type, Random r, boolean flippedGame) {
        // Returns null for a type no registered scenario reports, and the loop below then throws
        // NullPointerException. For CORNER the list holds goalConfig17 and goalConfig20 plus any
        // of the three scenario classes that report CORNER.
        List<WeightedGoal> goals = entriesByType.get(type);
        // A new picker is built on every call, so no selection state carries from one match to the
        // next beyond the Random's own state.
        WeightedPicker<GoalScenario> picker = new WeightedPicker<GoalScenario>(r);
        // Candidates are added in registration order, each with its stored weight, which is 1 for
        // everything registered here.
        for (WeightedGoal entry : goals) {
            picker.add(entry.weight, entry.scenario);
        }
        // The list can never be empty here, because the grouping loop creates a type's list only
        // when it adds an entry.
        GoalScenario scenario = picker.pick();

        // flippedGame is passed through untouched; this method never reads it itself.
        return scenario.createResult(context, r, flippedGame);
    }
}
