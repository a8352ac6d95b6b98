package com.solvenix.smoqgames26.renraNex;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.solvenix.smoqgames26.clans.ClanUpgradesFragment;
import com.solvenix.smoqgames26.clans.ProClanState;
import com.smoqgames.smoqgames26.R;

import anim.DurationAnimations;
import app.core.BaseFragment;
import app.core.MainActivity;
import effects.ViewAnimations;
import app.ui.Animations;
import app.ui.ViewHelper;
import app.common.AnimatorEndListener;

import renranex.parts.InventoryData;
import renranex.parts.InventoryList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Daily task screen with three states: four slots to pick one task from, one chosen task to claim
 * or skip, or a finished panel. Which one shows depends on the server's finished count and the
 * locally stored entries.
 */
public class RenraNexTasksFragment extends BaseFragment {

    private TextView tasksFinishedText;

    public interface Host {
        void fetchTasks(RenraNexTasksPresenter.TasksStatusCallback callback);

        void applyRenraNexResult(ViewGroup rootView, RenraNexCloudFunDao.RenraNexResult res);

        InventoryData getPlayerData();

        void requestClaim(boolean withXpAndPoints, String guid, int points, int xp,
            Integer pTypeIdx, Integer partIdx,
            RenraNexTasksPresenter.ClaimCallback callback);

        void reload();

        List getTasks();

        RenraNexCard getProfile();

        long getCoins();
    }

    private ViewGroup tasksContainer;
    private TextView dailyTasksText;
    private ViewGroup topBar;
    private Host host;
    private ViewGroup tasksFinishedContainer;

    /**
     * The four choice slots. showAllTasks reads indexes 0 to 3 of both lists, so each list needs
     * at least four items.
     */
    int taskSlotIds[] = {R.id.task1, R.id.task2, R.id.task3,
        R.id.task4};

    private RenraNexTaskStorage taskStore;
    private ViewGroup mainTask;
    private ViewGroup adButton;
    Button skipButton;

    private InventoryData playerData;
    private int clanUpg2Bonus;
    private int clanUpg3Bonus;
    private RenraNexCard profile;
    private View progressLayout;
    /**
     * Stops a second claim request while one is pending. The claim callback resets it before
     * handling any outcome, including a network failure.
     */
    private boolean claimInProgress = false;

    @Override
    public ViewGroup createContentView(LayoutInflater layoutInflater, ViewGroup parent) {
        ViewGroup contentView =
                (ViewGroup) layoutInflater.inflate(R.layout.renranex_tasks_fragment, parent, false);
        return contentView;
    }

    /**
     * Clears every slot's click listener first, so no other choice or claim can start during the
     * animations. The chosen slot becomes claimable only when the hide animations end.
     */
    private void chooseTask(int taskSlotId, RenraNexTask task, RenraNexTaskEntry entry) {
        for (int i = 0; i < taskSlotIds.length; i++) {
            rootView.findViewById(taskSlotIds[i]).setOnClickListener(null);
        }

        ViewGroup taskView = (ViewGroup) rootView.findViewById(taskSlotIds[taskSlotId]);
        Animator animator = Animations.pulseView(1000, taskView, 1000,
                rootView.findViewById(R.id.main_task));
        animator.start();

        List<Animator> hideAnimators = new ArrayList<>();
        for (int i = 0; i < taskSlotIds.length; i++) {
            if (i != taskSlotId) {
                hideAnimators.add(
                        ViewAnimations.fadeOutView(rootView.findViewById(taskSlotIds[i])));
            }
        }

        Animator disappear = Animations.fadeOutView(
                rootView.findViewById(R.id.choose_task_text_container), 1000);
        disappear.setStartDelay(1000);
        disappear.start();

        skipButton.setAlpha(0);
        skipButton.setVisibility(View.VISIBLE);
        Animator skipShowAnimation = Animations.fadeInView(skipButton, 1000);
        skipShowAnimation.setStartDelay(1000);
        skipShowAnimation.start();
        bindSkipButton(entry, taskView);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setStartDelay(1000);
        animatorSet.setDuration(1000);
        animatorSet.playTogether(hideAnimators);
        animatorSet.start();
        // The end listener is attached after start(). The set has a 1000 ms start delay, so it
        // cannot end before the listener is in place.
        animatorSet.addListener(new ChosenTaskRevealListener(this, taskSlotId, entry, taskView));
    }

    private void bindSkipButton(RenraNexTaskEntry task, ViewGroup container) {
        skipButton.setOnClickListener(new SkipButtonClickListener(this, task, container));
    }

    /**
     * Animates from 0 to minus the root width over 1000 ms. endRunnable may be null.
     */
    private void slideOutLeft(ViewGroup view, AnimatorEndListener endRunnable) {
        view.setTranslationX(rootView.getWidth());
        Animator beAnimator =
        DurationAnimations.withDuration(1000,ObjectAnimator.ofFloat(view, "translationX", 0, -rootView.getWidth()));
        if (endRunnable != null) {
            beAnimator.addListener(endRunnable);
        }
        beAnimator.start();
    }

    /**
     * Places the view one root width to the right before the 500 ms delay, so it does not show at
     * its final spot first. Also hides the skip button.
     */
    private void slideInFromRight(ViewGroup view) {
        skipButton.setVisibility(View.GONE);
        view.setVisibility(View.VISIBLE);

        view.setTranslationX(rootView.getWidth());
        Animator beAnimator = DurationAnimations.withDuration(1000,ObjectAnimator.ofFloat(view, "translationX", rootView.getWidth(), 0));
        beAnimator.setStartDelay(500);
        beAnimator.start();

    }

    private void hideTaskSlots() {
        for (int i = 0; i < taskSlotIds.length; i++) {
            rootView.findViewById(taskSlotIds[i]).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Both lists are index-aligned: task i describes entry i. Resets the choose-task prompt, which
     * chooseTask faded out.
     */
    private void showAllTasks(final List tasksEntries, List tasks) {
        rootView.findViewById(R.id.choose_task_text_container).setAlpha(1.0f);

        for (int i = 0; i < taskSlotIds.length; i++) {
            final RenraNexTask task = (RenraNexTask) tasks.get(i);
            final RenraNexTaskEntry entry = (RenraNexTaskEntry) tasksEntries.get(i);
            ViewGroup viewGroup = (ViewGroup) rootView.findViewById(taskSlotIds[i]);
            bindTaskView(task, viewGroup, entry, i, true);
        }
    }

    /**
     * Slots are reused after pulse and fade animations, so alpha, translation and scale are reset
     * first. When allowToChoose is false, no click listener is set here and the caller must set
     * one.
     */
    private void bindTaskView(final RenraNexTask task, ViewGroup contentView,
            final RenraNexTaskEntry entry, final int index, boolean allowToChoose) {
        contentView.setVisibility(View.VISIBLE);
        contentView.setAlpha(1);
        contentView.setTranslationX(0);
        contentView.setTranslationY(0);
        contentView.setScaleX(1);
        contentView.setScaleY(1);

        if (allowToChoose) {
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    chooseTask(index, task, entry);
                    // Only the chosen entry is stored. A stored count of 1 is what updateTasksView
                    // later reads as "task chosen".
                    taskStore.saveEntries(Arrays.asList(entry));
                }
            });
        }

        TextView taskDesc = (TextView) contentView.findViewById(R.id.task_desc);
        taskDesc.setText(activity.getString(task.titleRes, entry.total));

        ViewGroup xpContainer = (ViewGroup) contentView.findViewById(R.id.reward2_container);
        ViewGroup partContainer = (ViewGroup) contentView.findViewById(R.id.reward1_container);
        if (entry.xp > 0) {
            TextView countText = (TextView) xpContainer.findViewById(R.id.xpCount);
            countText.setText(String.valueOf(entry.xp));
        } else {
            xpContainer.setVisibility(View.GONE);
        }
        // A points reward takes priority. The part view shows only when there are no points and a
        // part type exists.
        if (entry.points > 0) {
            TextView countText = (TextView) partContainer.findViewById(R.id.pointsCount);
            countText.setText(String.valueOf(entry.points));

            partContainer.setVisibility(View.VISIBLE);
            partContainer.findViewById(R.id.pro_player_part).setVisibility(View.GONE);
            partContainer.findViewById(R.id.pointsCount).setVisibility(View.VISIBLE);
            partContainer.findViewById(R.id.pointsIco).setVisibility(View.VISIBLE);
        } else if (entry.getPartType() != null) {
            partContainer.setVisibility(View.VISIBLE);
            partContainer.findViewById(R.id.pointsCount).setVisibility(View.GONE);
            partContainer.findViewById(R.id.pointsIco).setVisibility(View.GONE);

            partContainer.findViewById(R.id.pro_player_part).setVisibility(View.VISIBLE);
            RenraNexPartViews.bindPart(entry.getPartType(),
                    (ViewGroup) partContainer.findViewById(R.id.pro_player_part), activity,
                    host.getProfile().getCardInfo(), host.getProfile().cardId);
            partContainer.findViewById(R.id.pro_player_part).findViewById(R.id.background).setBackground(null);
        } else {
            partContainer.setVisibility(View.GONE);
        }

        TextView completedText = (TextView) contentView.findViewById(R.id.completedTextSbc);
        ViewGroup bottomGreyContainer =
                (ViewGroup) contentView.findViewById(R.id.bottomGreyContainer);
        ProgressBar progressBar =
                (ProgressBar) contentView.findViewById(R.id.progress_bar);
        int colorBlack = ContextCompat.getColor(activity, R.color.black);
        int white = ContextCompat.getColor(activity, R.color.StdTextColorLight);
        // Three states. An unfinished multi-step task shows count/total and a bar. An unfinished
        // single-step task shows "not completed". count >= total shows "claim reward".
        if (entry.total > entry.count) {
            if (entry.total > 1) {
                completedText.setTextColor(white);
                completedText.setText(activity.getString(R.string.sbc_number_completed, entry.count,
                        entry.total));
                bottomGreyContainer.setBackgroundResource(0);
                progressBar.setVisibility(View.VISIBLE);
                // Float math avoids integer division. For example, count 2 of total 5 gives 40.
                progressBar.setProgress((int) (100.0f * entry.count / entry.total));
            } else {
                completedText.setText(R.string.sbc_not_completed);
                completedText.setTextColor(white);
                bottomGreyContainer.setBackgroundResource(R.drawable.bottom_bar_not_completed);
                progressBar.setVisibility(View.INVISIBLE);
            }
        } else {
            completedText.setText(R.string.sbc_claim_reward);
            completedText.setTextColor(white);
            bottomGreyContainer.setBackgroundResource(R.drawable.bottom_bar_claim_reward);
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    private void updateTasksView(RenraNexTasksPresenter.TasksStatus tasksStatus, int finishedTasksCount) {
        // On a network error only the message changes; the progress layout stays and the tasks
        // stay hidden.
        if (tasksStatus == RenraNexTasksPresenter.TasksStatus.NO_NETWORK) {
            rootView.findViewById(R.id.progress).setVisibility(View.GONE);
            ((TextView) rootView.findViewById(R.id.progress_text)).setText(
                    activity.getString(R.string.network_error));
            return;
        }

        updateDailyCount(finishedTasksCount);

        progressLayout.setVisibility(View.GONE);
        tasksContainer.setVisibility(View.VISIBLE);

        int tasksInDatabase = taskStore.loadEntries().size();

        // Only 0, 1 or 4 stored entries are valid; anything else is discarded
        if (tasksInDatabase != 0 && tasksInDatabase != 1 && tasksInDatabase != 4) {
            taskStore.clearEntries();
            tasksInDatabase = 0;
        }

        List<RenraNexTaskEntry> entries;
        // Fresh tasks come from the host only when nothing is stored and fewer than 3 are
        // finished. With 3 finished and nothing stored, the store yields an empty list and the ad
        // branch below handles it.
        if (tasksInDatabase == 0 && finishedTasksCount < 3) {
            entries = host.getTasks();
            tasksInDatabase = entries.size();
        } else {
            entries = taskStore.loadEntries();
        }

        List<RenraNexTask> tasks = new ArrayList<>();
        for (int i = 0; i < entries.size(); i++) {
            tasks.add(RenraNexTasks.instance.getTask(entries.get(i).objCode));
        }

        // Four finished tasks win over any stored entries.
        if (finishedTasksCount == 4) {
            tasksFinishedContainer.setVisibility(View.VISIBLE);
            tasksContainer.setVisibility(View.GONE);
            slideInFromRight(tasksFinishedContainer);
            tasksFinishedText.setText(activity.getString(R.string.tasks_finished_4));
            adButton.setVisibility(View.GONE);
        } else if (tasksInDatabase == 4) {
            showAllTasks(entries, tasks);
            slideInFromRight(tasksContainer);
            mainTask.setVisibility(View.INVISIBLE);
            tasksContainer.setVisibility(View.VISIBLE);
            tasksFinishedContainer.setVisibility(View.GONE);
        } else if (tasksInDatabase == 1) {
            hideTaskSlots();
            mainTask.setVisibility(View.VISIBLE);

            RenraNexTask task = tasks.get(0);
            RenraNexTaskEntry entry = entries.get(0);

            // Not selectable here. Claiming goes through mainTask's own click listener below.
            bindTaskView(task, mainTask, entry, 0, false);

            // A completed task can only be claimed, not skipped.
            if (entry.total <= entry.count) {
                skipButton.setVisibility(View.GONE);
            } else {
                skipButton.setVisibility(View.VISIBLE);
            }

            bindSkipButton(entry, mainTask);

            tasksFinishedContainer.setVisibility(View.GONE);

            final List<RenraNexTaskEntry> finalEntries = entries;
            mainTask.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // claimTask ignores this click until the task's count reaches its total.
                    claimTask(finalEntries.get(0), 0, false, mainTask);
                }
            });
        } else if (tasksInDatabase == 0) {
            // After 3 finished tasks, a reward ad unlocks a fourth round. Any other count with no
            // entries is treated as an impossible state.
            if (finishedTasksCount == 3) {
                tasksFinishedContainer.setVisibility(View.VISIBLE);
                tasksContainer.setVisibility(View.GONE);
                slideInFromRight(tasksFinishedContainer);
                mainTask.setVisibility(View.INVISIBLE);
                tasksFinishedText.setText(activity.getString(R.string.tasks_finished_3));
                adButton.setVisibility(View.VISIBLE);
                adButton.setOnClickListener(new View.OnClickListener() {
                    private void revealTasks() {
                        final List taskEntries = host.getTasks();

                        List tasks = new ArrayList();
                        for (int i = 0; i < taskEntries.size(); i++) {
                            tasks.add(RenraNexTasks.instance.getTask(
                                    ((RenraNexTaskEntry) taskEntries.get(i)).objCode));
                        }

                        showAllTasks(taskEntries, tasks);
                        slideOutLeft(tasksFinishedContainer, null);
                        slideInFromRight(tasksContainer);
                        // The store is still empty here, so this shows "/3" until the player picks
                        // a task and it is saved.
                        updateDailyCount(3);
                    }

                    @Override
                    public void onClick(View view) {
                        MainActivity mainActivity = (MainActivity) activity;
                        // New tasks are revealed only from the ad reward callback.
                        mainActivity.showRewardAd(() -> revealTasks());
                    }
                });
            } else {
                throw new RuntimeException(
                        "tasksInDatabase == 0 && finishedTasksCount != 3 ==>" + finishedTasksCount);
            }
        }
    }

    /**
     * The host must be supplied here; setupContent and the claim flow call it.
     */
    public static Fragment newInstance(Host host) {
        RenraNexTasksFragment fragment = new RenraNexTasksFragment();
        fragment.host = host;
        return fragment;
    }

    /**
     * Sends a claim to the host. A normal claim needs count >= total and an entry not yet
     * completed. A skip (bySkipping) bypasses both checks and the inventory check.
     */
    final void claimTask(final RenraNexTaskEntry entry, final int idx, boolean bySkipping,
            final ViewGroup container) {
        if (!bySkipping && (entry.total > entry.count || entry.completed)) {
            return;
        }

        skipButton.setVisibility(View.GONE);

        // Part rewards need a free inventory slot. Six or more items blocks a normal claim before
        // any request is made.
        if (!bySkipping && entry.getPartType() != null && playerData.getInventory().size() >= 6) {
            ((MainActivity) activity).showToast(activity.getString(R.string.inventory_full));
        } else {
            if (claimInProgress) {
                return;
            }
            claimInProgress = true;
            final ViewGroup progressPanel =
                    (ViewGroup) container.findViewById(R.id.progress_indicator_panel);
            progressPanel.setVisibility(View.VISIBLE);
            ViewHelper.startProgressAnimation(
                    (ImageView) progressPanel.findViewById(R.id.progress_indicator));
            // bySkipping is passed as the host's first argument.
            host.requestClaim(bySkipping, entry.guid, entry.points, entry.xp,
                    entry.pTypeIdx, entry.partIdx, new RenraNexTasksPresenter.ClaimCallback() {
                        @Override
                        public void onClaimResult(ClaimTaskFunResult commandResult,
                                RenraNexCloudFunDao.RenraNexResult applyResult) {
                            progressPanel.setVisibility(View.GONE);
                            claimInProgress = false;

                            if (commandResult == null) {
                                ((MainActivity) activity).showToast(
                                        activity.getString(R.string.network_error));
                                return;
                            }
                            // Any non-zero result returns the skip button hidden above, so the
                            // player can try again.
                            if (commandResult.res != 0) {
                                skipButton.setVisibility(View.VISIBLE);
                            }
                            int finishedTasks = commandResult.count;
                            // Result codes: 1, 5, 6 and 10 each show their own message. 10 also
                            // reapplies server state and reloads. 0 is success; anything else is
                            // an invalid request.
                            if (commandResult.res == 1) {
                                ((MainActivity) activity).showToast(
                                        activity.getString(R.string.too_many_tasks));
                            } else if (commandResult.res == 5) {
                                ((MainActivity) activity).showToast(
                                        activity.getString(R.string.inventory_full));
                            } else if (commandResult.res == 6) {
                                ((MainActivity) activity).showToast(
                                        activity.getString(R.string.task_already_claimed));
                            } else if (commandResult.res == 10) {
                                ((MainActivity) activity).showToast(
                                        activity.getString(R.string.different_inventory));
                                host.applyRenraNexResult(rootView, applyResult);

                                if (commandResult.points != null) {
                                    host.getPlayerData().addPoints(commandResult.points);
                                }
                                RenraNexShopFragment.updatePoints(topBar, host.getCoins());
                                host.reload();
                            } else if (commandResult.res == 0) {
                                // Skips show no reward toast and add no part; only their points
                                // and xp below are applied.
                                if (!bySkipping) {
                                    entry.completed = true;
                                    if ((commandResult.pointsBonus != null
                                        && commandResult.pointsBonus != 0) ||
                                        (commandResult.expBonus != null
                                            && commandResult.expBonus != 0)) {
                                        ((MainActivity) activity).showToast(
                                                activity.getString(R.string.reward_added_clan_bonus,
                                                        commandResult.expBonus != null ?
                                                                commandResult.expBonus : 0,
                                                        commandResult.pointsBonus != null
                                                                ? commandResult.pointsBonus
                                                                : 0));
                                    } else {
                                        ((MainActivity) activity).showToast(
                                                activity.getString(R.string.reward_added));
                                    }
                                }
                                if (commandResult.points != null) {
                                    playerData.addPoints(commandResult.points);
                                }
                                if (commandResult.exp != null) {
                                    playerData.addExp(commandResult.exp);
                                }
                                // Clearing the store makes the next view either fetch new tasks or
                                // show the finished panel.
                                taskStore.clearEntries();
                                updateDailyCount(finishedTasks);
                                RenraNexShopFragment.updatePoints(topBar, host.getCoins());

                                if (!bySkipping && entry.getPartType() != null) {
                                    InventoryList inventory = playerData.getInventory();
                                    inventory.add(entry.getPartType());
                                    playerData.setInventory(inventory);
                                }

                                // The view is rebuilt only after the slide-out ends, using the
                                // server's finished count.
                                slideOutLeft(tasksContainer, new AnimatorEndListener() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        ViewHelper.startProgressAnimation((ImageView) progressLayout.findViewById(R.id.progress));
                                        updateTasksView(RenraNexTasksPresenter.TasksStatus.CAN_REFRESH, finishedTasks);
                                    }
                                });
                            } else {
                                ((MainActivity) activity).showToast(
                                        activity.getString(R.string.invalid_request));
                            }
                        }
                    });
        }
    }

    /**
     * The denominator becomes 4 once the fourth round is active (3 finished with a stored entry)
     * or 4 or more are finished. For example, 3 finished with a chosen entry shows "3/4", and 2
     * finished shows "2/3".
     */
    private void updateDailyCount(int finishedTasksCount) {
        if ((finishedTasksCount == 3 && taskStore.loadEntries().size() > 0)
                || finishedTasksCount >= 4) {
            dailyTasksText.setText(activity.getString(R.string.daily_tasks) + " "
                    + finishedTasksCount + "/4");
        } else {
            dailyTasksText.setText(
                    activity.getString(R.string.daily_tasks) + " " + finishedTasksCount + "/3");
        }
    }

    @Override
    public void setupContent() {
        progressLayout = rootView.findViewById(R.id.progress_layout);
        ViewHelper.startProgressAnimation(
                (ImageView) progressLayout.findViewById(R.id.progress));

        RenraNexCloudFunDao.RenraNexClanResult clanResult =
            ProClanState.INSTANCE.getClanResult();
        TextView clanBonusText = (TextView) rootView.findViewById(R.id.clan_bonus_text);

        String clanText = "";

        if (clanResult != null) {
            List<ClanUpgradesFragment.UpgradeInfo> upgrades = ClanUpgradesFragment.getUpgrades();
            // Clan levels index the bonus value arrays of upgrades 2 and 3. A level outside an
            // array would throw.
            clanUpg3Bonus = upgrades.get(2).bonus1.levels[clanResult.clanUpg3Lvl];
            clanUpg2Bonus = upgrades.get(1).bonus1.levels[clanResult.clanUpg2Lvl];

            clanText = activity.getString(R.string.task_clan_bonusses, clanUpg2Bonus, clanUpg3Bonus);
        } else {
            // Without a clan, both bonuses read 0.
            clanText = activity.getString(R.string.task_clan_bonusses, 0, 0);
        }

        clanBonusText.setText(clanText);

        playerData = host.getPlayerData();
        profile = host.getProfile();
        taskStore = new RenraNexTaskStorage(activity);

        dailyTasksText = (TextView) rootView.findViewById(R.id.upper_name);
        tasksContainer = (ViewGroup) rootView.findViewById(R.id.tasksContainer);
        tasksFinishedContainer =
                (ViewGroup) rootView.findViewById(R.id.tasks_finished_container);
        mainTask = (ViewGroup) rootView.findViewById(R.id.main_task);
        tasksFinishedText = (TextView) rootView.findViewById(R.id.tasks_finished_text);
        skipButton = (Button) rootView.findViewById(R.id.skip);
        adButton = (ViewGroup) rootView.findViewById(R.id.ad_button);

        // All panels stay hidden until the task fetch answers.
        tasksContainer.setVisibility(View.GONE);
        adButton.setVisibility(View.GONE);
        tasksFinishedContainer.setVisibility(View.GONE);
        topBar = (ViewGroup) rootView.findViewById(R.id.hint_top_bar);
        ((ImageView) topBar.findViewById(R.id.suchCoinsIco)).setImageResource(R.drawable.po_points);
        ((TextView) topBar.findViewById(R.id.suchCoinsCount)).setText(
                ViewHelper.formatCount(host.getCoins()));

        // Tasks are fetched after layout, so rootView.getWidth() is non-zero for the slide
        // animations.
        addGlobalLayoutListener(rootView, new OnLayoutListener() {
            private static void updateStatus(RenraNexTasksFragment fragment, RenraNexTasksPresenter.TasksStatus tasksStatus, int finishedTasksCount) {
                fragment.updateTasksView(tasksStatus, finishedTasksCount);
            }

            @Override
            public void onGlobalLayout() {
                host.fetchTasks((status, count) -> updateStatus(RenraNexTasksFragment.this, status, count));
            }
        });
    }
}
