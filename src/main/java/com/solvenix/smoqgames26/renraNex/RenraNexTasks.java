/*
 * Keeps the fixed catalogue of pro tasks in a singleton and advances the single stored task when
 * matches or objectives report progress. onMatchFinished and onObjectiveAchieved each load entries
 * from RenraNexTaskStorage and act only when exactly one is stored. They find its RenraNexTask by
 * objCode, ask its ProgressProvider for an amount and pass it to advanceProgress. advanceProgress
 * writes the new count and raises a completion toast whose action opens the tasks screen.
 */
package com.solvenix.smoqgames26.renraNex;

import app.objectives.MatchEvent;

import app.core.AchievementPopup.AchievementEntry;
import app.core.MainActivity;

import com.solvenix.smoqgames26.seasonsobjectives.events.MatchType;
import com.smoqgames.smoqgames26.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RenraNexTasks {

    /**
     * Created eagerly when the class loads, so the catalogue exists before any lookup.
     */
    public static RenraNexTasks instance = new RenraNexTasks();
    /**
     * LinkedHashMap keeps registration order, so getAllTasks lists tasks in the order the
     * constructor adds them.
     */
    private Map tasks = new LinkedHashMap();

    private void register(String name, RenraNexTask renraNexTask) {
        if (this.tasks.containsKey(name)) {
            throw new RuntimeException("powielony klucz:" + name);
        } else {
            this.tasks.put(name, renraNexTask);
        }
    }

    /**
     * Returns the amount to add to a task's count. It may be negative, because advanceProgress
     * clamps the sum at 0, and event is null when called from onObjectiveAchieved.
     */
    public interface ProgressProvider {
        int computeProgress(MainActivity mainActivity, MatchEvent event);
    }

    /**
     * Progress is clamped to 0..target (entry.total): count 3, target 5 and progress +4 gives 7,
     * which is stored as 5 and shows the toast. Once count reaches the target nothing more
     * happens, so the toast appears only once.
     */
    private void advanceProgress(RenraNexTask task, RenraNexTaskStorage storage, RenraNexTaskEntry entry, int progress, MainActivity mainActivity) {
        int count = entry.count;
        int target = entry.total;
        if (count < target) {
            int newValue = count + progress;
            if (newValue < 0) {
                newValue = 0;
            }
            if (newValue >= target) {
                showTaskCompleted(mainActivity, task.titleRes, target);
                newValue = target;
            }
            // Row idx 0 is updated because saveEntries numbers rows from 0 and only a single
            // stored entry reaches here; the in-memory entry.count is left as it was.
            storage.updateCount(0, newValue);
        }
    }

    private static void openTasksScreen(MainActivity mainActivity) {
        mainActivity.pushFragmentVariant(new RenraNexTasksPresenter(mainActivity));
    }

    private void showTaskCompleted(MainActivity mainActivity, int task, int amount) {
        // The title string is formatted with the target amount, and the lambda pushes the tasks
        // screen when the toast's action runs.
        AchievementEntry entry = new AchievementEntry(mainActivity.getString(task, Integer.valueOf(amount)), R.drawable.mini_pro, false, mainActivity.getString(R.string.pro_task_finished), () -> openTasksScreen(mainActivity));
        mainActivity.addToastItem(entry);
    }

    public void onMatchFinished(MainActivity mainActivity, MatchEvent matchEvent) {
        RenraNexTaskStorage storage = new RenraNexTaskStorage(mainActivity);
        // Only a single active task is tracked at a time.
        if (storage.loadEntries().size() == 1) {
            RenraNexTaskEntry entry = (RenraNexTaskEntry) storage.loadEntries().get(0);
            // An objCode with no registered task gives null here, and reading its provider on the
            // next line then throws NullPointerException.
            RenraNexTask task = getTask(entry.objCode);
            // Tasks driven by ObjectiveProgress are skipped here and advance only through
            // onObjectiveAchieved.
            if (!(task.progressProvider instanceof h5.ObjectiveProgress)) {
                int value = task.progressProvider.computeProgress(mainActivity, matchEvent);
                advanceProgress(task, storage, entry, value, mainActivity);
            }
        }
    }

    public void onObjectiveAchieved(MainActivity mainActivity, String str) {
        RenraNexTaskStorage storage = new RenraNexTaskStorage(mainActivity);
        if (storage.loadEntries().size() == 1) {
            RenraNexTaskEntry entry = (RenraNexTaskEntry) storage.loadEntries().get(0);
            // str must equal the stored task name; for example, reporting "TASK13" advances
            // progress only when the stored entry is TASK13. Unlike onMatchFinished, no provider
            // type is excluded.
            if (entry.objCode.equals(str)) {
                RenraNexTask task = getTask(entry.objCode);
                // The provider gets a null event because no match is involved.
                advanceProgress(task, storage, entry, task.progressProvider.computeProgress(mainActivity, null), mainActivity);
            }
        }
    }

    /**
     * Returns null for a name that was never registered.
     */
    public RenraNexTask getTask(String str) {
        return (RenraNexTask) this.tasks.get(str);
    }

    public List getAllTasks() {
        // A new list is built on each call, so callers can change it without affecting the map.
        return new ArrayList(this.tasks.values());
    }

    /**
     * Saved entries find their task through obj_code, which holds these names, so renaming a task
     * breaks lookup of stored entries. RenraNexTask checks the bounds, and register rejects
     * duplicate names.
     */
    private RenraNexTasks() {
        ArrayList arrayList = new ArrayList();
        MatchType friendly = MatchType.FRIENDLY;
        arrayList.add(new RenraNexTask("TASK1", 2, 3, R.drawable.mini_pro, R.string.task_win_friendly, new h5.MatchWinProgress(friendly)));
        arrayList.add(new RenraNexTask("TASK3", 2, 8, R.drawable.mini_pro, R.string.task_goals_friendly, new h5.MatchGoalsProgress(friendly)));
        arrayList.add(new RenraNexTask("TASK5", 2, 4, R.drawable.mini_pro, R.string.task_play_friendly, new h5.MatchPlayedProgress(friendly)));
        MatchType tournament = MatchType.TOURNAMENT;
        arrayList.add(new RenraNexTask("TASK6", 1, 4, R.drawable.stamina_icon, R.string.task_win_tournament_match, new h5.MatchWinProgress(tournament)));
        arrayList.add(new RenraNexTask("TASK8", 2, 6, R.drawable.mini_pro, R.string.task_goals_tournament_match, new h5.MatchGoalsProgress(tournament)));
        arrayList.add(new RenraNexTask("TASK10", 2, 4, R.drawable.mini_pro, R.string.task_play_tournament_match, new h5.MatchPlayedProgress(tournament)));
        // TASK11 to TASK15 use ObjectiveProgress, so only onObjectiveAchieved moves them forward.
        arrayList.add(new RenraNexTask("TASK11", 20, 70, R.drawable.menu_icon_1_filled, R.string.task_open_packs, new h5.ObjectiveProgress()));
        arrayList.add(new RenraNexTask("TASK12", 1, 3, R.drawable.menu_icon_2_filled_white, R.string.task_win_pack_and_play, new h5.ObjectiveProgress()));
        arrayList.add(new RenraNexTask("TASK13", 2, 5, R.drawable.sbc_circle, R.string.task_finish_sbc, new h5.ObjectiveProgress()));
        arrayList.add(new RenraNexTask("TASK14", 1, 1, R.drawable.mini_pro, R.string.task_win_draft, new h5.ObjectiveProgress()));
        arrayList.add(new RenraNexTask("TASK15", 1, 3, R.drawable.mini_pro, R.string.task_win_draft_master, new h5.ObjectiveProgress()));
        // All tasks are built before registration, so a duplicate name throws out of the
        // constructor and the class fails to initialise rather than keeping a partial catalogue.
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            RenraNexTask renraNexTask = (RenraNexTask) it.next();
            register(renraNexTask.name, renraNexTask);
        }
    }
}
