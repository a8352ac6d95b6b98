/*
 * Backs the tasks fragment. fetchTasks asks the cloud whether tasks may be refreshed and how many
 * are finished. getTasks draws up to four random tasks from RenraNexTasks, saves them through
 * RenraNexTaskStorage and returns them. requestClaim sends a claim together with the current
 * card's parts1 and the player's two inventory words, applyRenraNexResult puts a cloud answer on
 * the view, and reload rebuilds the page by popping it and pushing a new presenter.
 */
package com.solvenix.smoqgames26.renraNex;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.core.MainActivity;
import com.solvenix.smoqgames26.ui.TabPage;

import renranex.parts.CardItem;
import renranex.parts.InventoryData;
import renranex.parts.RenraNexData;
import renranex.parts.RenraNexPartCatalog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.UUID;

/**
 * Page of the pro player's daily tasks. It draws the four tasks to choose from and sends the
 * claims to the cloud.
 */
public class RenraNexTasksPresenter implements TabPage, RenraNexTasksFragment.Host {

    /**
     * Upper bound only: if the task pool holds fewer than four, fewer entries are returned.
     */
    private static final int TASKS_TO_CHOOSE = 4;

    private final MainActivity activity;

    public RenraNexTasksPresenter(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public Fragment createFragment() {
        return RenraNexTasksFragment.newInstance(this);
    }

    @Override
    public boolean isDismissable() {
        return true;
    }

    @Override
    public void fetchTasks(TasksStatusCallback callback) {
        new RenraNexCloudFunDao(activity).canRefreshTasks(result -> {
            if (result == null) {
                // A missing answer counts as offline and reports 0 finished tasks.
                callback.onStatus(TasksStatus.NO_NETWORK, 0);
            } else {
                callback.onStatus(result.res == 1 ? TasksStatus.CAN_REFRESH : TasksStatus.NO_REFRESH, result.count);
            }
        });
    }

    @Override
    public void applyRenraNexResult(ViewGroup rootView, RenraNexCloudFunDao.RenraNexResult res) {
        RenraNexCardFactory.applyRenraNexResult(activity, rootView, res);
    }

    @Override
    public InventoryData getPlayerData() {
        return activity.getAppComponent().getTracker().getProManager();
    }

    @Override
    public void requestClaim(boolean withXpAndPoints, String guid, int points, int xp, Integer pTypeIdx, Integer partIdx, ClaimCallback callback) {
        // Card and inventory are read at claim time, so the server sees the parts owned right now;
        // if getProfile returns null, this line throws.
        RenraNexData data = getProfile().getRenraNexData();
        renranex.parts.InventoryData2 inventory = getPlayerData().getStats();
        new RenraNexCloudFunDao(activity).claimTask(withXpAndPoints, guid, points, xp, pTypeIdx, partIdx,
                data.parts1, inventory.inventoryParts1, inventory.inventoryParts2,
                (result, renraNexResult) -> callback.onClaimResult(result, renraNexResult));
    }

    @Override
    public void reload() {
        activity.popNavigator();
        // The old page leaves the navigator before the new presenter is pushed, so the tasks page
        // appears only once.
        activity.pushFragmentVariant(new RenraNexTasksPresenter(activity));
    }

    /**
     * Draws four different tasks with their targets and rewards and stores them, so the same four
     * are offered until one is chosen. One in four rewards a part that fits the player's rating
     * instead of points.
     */
    @Override
    public List getTasks() {
        Random random = activity.random;
        // The tasks are copied into a new list before shuffling, so the shared list from
        // RenraNexTasks keeps its order.
        List all = new ArrayList(RenraNexTasks.instance.getAllTasks());
        Collections.shuffle(all, random);
        // Candidate reward parts, filtered by the player's rating; the two false flags are passed
        // as they stand.
        List parts = RenraNexPartCatalog.getPartsMatchingRating(false, false, getPlayerData().getRating());
        List<RenraNexTaskEntry> entries = new ArrayList<>();
        for (int i = 0; i < TASKS_TO_CHOOSE && i < all.size(); i++) {
            RenraNexTask task = (RenraNexTask) all.get(i);
            RenraNexTaskEntry entry = new RenraNexTaskEntry();
            entry.objCode = task.getName();
            // The target is drawn evenly from minTotal to maxTotal inclusive; maxTotal must be at
            // least minTotal, or nextInt throws IllegalArgumentException.
            entry.total = task.minTotal + random.nextInt(task.maxTotal - task.minTotal + 1);
            entry.guid = UUID.randomUUID().toString();
            // Scales the target against maxTotal to 1..10 for a target from 1 to maxTotal. For
            // example, minTotal 2, maxTotal 5 and a drawn 3 give ceil(6.0) = 6, so xp 60 and, on a
            // points reward, 30 points.
            int difficulty = (int) Math.ceil(10.0 * entry.total / task.maxTotal);
            entry.xp = 10 * difficulty;
            // The part branch needs a non-empty list. When it is taken, points is never set, so an
            // entry rewards a part or points, not both.
            if (!parts.isEmpty() && random.nextInt(4) == 0) {
                CardItem part = (CardItem) parts.get(random.nextInt(parts.size()));
                entry.pTypeIdx = part.type.getId();
                entry.partIdx = part.itemId;
            } else {
                entry.points = 5 * difficulty;
            }
            entries.add(entry);
        }
        // Saved on every call, each time with new random guids.
        new RenraNexTaskStorage(activity).saveEntries(entries);
        return entries;
    }

    @Override
    public RenraNexCard getProfile() {
        return activity.getAppComponent().getCardManager().getRenraNex();
    }

    @Override
    public long getCoins() {
        return getPlayerData().getPoints();
    }

    public enum TasksStatus {
        NO_NETWORK,
        NO_REFRESH,
        CAN_REFRESH
    }

    public interface TasksStatusCallback {
        void onStatus(TasksStatus status, int finishedTasksCount);
    }

    public interface ClaimCallback {
        void onClaimResult(ClaimTaskFunResult commandResult, RenraNexCloudFunDao.RenraNexResult applyResult);
    }
}
