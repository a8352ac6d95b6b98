/*
 * Entry points that wrap a raw value or match result in an event object and hand it to
 * SeasonObjectivesManager.openRewardScreen. Several methods then report a fixed task id to
 * RenraNexTasks.instance, some only when the value equals 3, and the match path also feeds the
 * same MatchEvent to the task tracker and the evolution points awarder. Methods that call those
 * singletons cast the Activity to MainActivity, so callers must pass one or a ClassCastException
 * is thrown.
 */
package app.objectives;

import android.app.Activity;

import app.squad.CardGroup;
import app.core.MainActivity;
import app.matchevents.MatchTimeline;
import app.sbc.SbcSquadInfo;
import app.squad3.Squad;

import com.solvenix.smoqgames26.evolutions.EvolutionProgressAwarder;
import com.solvenix.smoqgames26.renraNex.RenraNexTasks;
import com.solvenix.smoqgames26.seasonsobjectives.SeasonObjectivesManager;
import com.solvenix.smoqgames26.seasonsobjectives.events.MatchType;

public abstract class ObjectiveEvents {
    public static void fireValueEvent(Activity activity, Object value) {
        ObjectEvent e = new ObjectEvent();
        e.value = value;
        SeasonObjectivesManager.openRewardScreen(activity, e);
    }

    /**
     * Wraps the count in a ThreeValueEvent; the task report follows the reward screen call and
     * only for exactly 3, e.g. 3 goals report TASK15 but 4 do not.
     */
    public static void fireGoalEvent(android.app.Activity activity, int goals) {
        ThreeValueEvent e = new ThreeValueEvent();
        e.intValue = goals;
        SeasonObjectivesManager.openRewardScreen(activity, e);
        if (e.intValue == 3) {
            RenraNexTasks.instance.onObjectiveAchieved((MainActivity) activity, "TASK15");
        }
    }

    /**
     * Builds a ToggleEvent and reports TASK14 whatever the flag's value.
     */
    public static void fireFlagEvent(android.app.Activity activity, boolean flag) {
        ToggleEvent e = new ToggleEvent();
        e.flag = flag;
        SeasonObjectivesManager.openRewardScreen(activity, e);
        RenraNexTasks.instance.onObjectiveAchieved((MainActivity) activity, "TASK14");
    }

    public static void fireShotEvent(android.app.Activity activity, int value) {
        TenValueEvent e = new TenValueEvent();
        e.intValue = value;
        SeasonObjectivesManager.openRewardScreen(activity, e);
    }

    /**
     * One MatchEvent object is shared by the reward screen, the task tracker and the evolution
     * awarder, called in that order.
     */
    public static void fireMatchEvent(android.app.Activity activity, Squad team, MatchType type, MatchTimeline match) {
        MatchEvent matchEvent = new MatchEvent();
        matchEvent.matchType = type;
        matchEvent.team = team;
        matchEvent.matchStats = match;
        SeasonObjectivesManager.openRewardScreen(activity, matchEvent);

        RenraNexTasks.instance.onMatchFinished((MainActivity) activity, matchEvent);
        EvolutionProgressAwarder.instance.awardEvolutionPoints(
                (MainActivity) activity, matchEvent);
    }

    public static void fireAmountEvent(Activity activity, int value) {
        RawValueEvent e = new RawValueEvent();
        e.intValue = value;
        SeasonObjectivesManager.openRewardScreen(activity, e);
    }

    /**
     * Same rule as fireGoalEvent, but with a TaskThreeEvent and the TASK12 id.
     */
    public static void fireThirdEvent(android.app.Activity activity, int value) {
        TaskThreeEvent e = new TaskThreeEvent();
        e.intValue = value;
        SeasonObjectivesManager.openRewardScreen(activity, e);
        if (e.intValue == 3) {
            RenraNexTasks.instance.onObjectiveAchieved((MainActivity) activity, "TASK12");
        }
    }

    /**
     * Reports TASK11 unconditionally after opening the reward screen.
     */
    public static void fireRatingEvent(android.app.Activity activity, CardGroup rating) {
        RatingEvent e = new RatingEvent();
        e.rating = rating;
        SeasonObjectivesManager.openRewardScreen(activity, e);
        RenraNexTasks.instance.onObjectiveAchieved((MainActivity) activity, "TASK11");
    }

    public static void fireTeamEvent(android.app.Activity activity, SbcSquadInfo player, Squad team) {
        PlayerTeamEvent e = new PlayerTeamEvent();
        e.player = player;
        e.team = team;
        SeasonObjectivesManager.openRewardScreen(activity, e);
        RenraNexTasks.instance.onObjectiveAchieved((MainActivity) activity, "TASK13");
    }

    public static void fireCountEvent(Activity activity, int value) {
        CountEvent e = new CountEvent();
        e.intValue = value;
        SeasonObjectivesManager.openRewardScreen(activity, e);
    }

    /**
     * Builds a FlagEvent; unlike fireFlagEvent it reports no task and so needs no MainActivity.
     */
    public static void fireToggleEvent(Activity activity, boolean b) {
        FlagEvent e = new FlagEvent();
        e.flag = b;
        SeasonObjectivesManager.openRewardScreen(activity, e);
    }
}
