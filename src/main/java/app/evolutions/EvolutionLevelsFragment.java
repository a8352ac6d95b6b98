/*
 * Shows one evolution group: its title, its requirements, a preview of the selected card, the
 * current level's tasks or an upgrade button, and a list of all levels. The data comes from an
 * EvolutionLevelsPresenter. setupContent prepares the list and then calls refreshView, which picks
 * one of three states: no card selected, a card with levels left, or a card with every level done.
 * Each refresh reads progress again from EvolutionDatabase and builds a fresh
 * EvolutionLevelsAdapter. Taps on level rows, task rows and buttons either open full-screen
 * dialogs or hand control back to the presenter.
 */
package app.evolutions;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.cards.PackOverrides;
import app.cards.SquadManager;
import app.core.BaseFragment;
import app.core.CardViewHelper;
import app.core.MainActivity;
import app.core.OneShotClickListener;
import app.data.Card;
import app.dialog.FullScreenDialog;
import com.solvenix.smoqgames26.ui.TabPage;
import packs.ScreenUtils;
import com.solvenix.smoqgames26.packs.SpacingDecoration;

import com.solvenix.smoqgames26.evolutions.EvolutionGroup;
import com.solvenix.smoqgames26.evolutions.EvolutionLevel;
import com.solvenix.smoqgames26.evolutions.EvolutionObjective;
import com.solvenix.smoqgames26.evolutions.EvolutionObjectiveProgress;
import com.solvenix.smoqgames26.evolutions.EvolutionProgress;
import com.solvenix.smoqgames26.evolutions.EvolutionsManager;
import com.smoqgames.smoqgames26.R;

import java.util.List;

public class EvolutionLevelsFragment extends BaseFragment {
    protected RecyclerView recyclerView;
    private RecyclerView.Adapter levelsAdapter;
    private RecyclerView.LayoutManager layoutManager;

    /**
     * Set only by newInstance. refreshView calls into it, so it must be set before setupContent
     * runs.
     */
    protected EvolutionLevelsPresenter presenter;

    /**
     * There are views for up to eight requirement texts and three task rows; entries beyond those
     * counts are not shown.
     */
    int[] requirementViewIds = {R.id.req1, R.id.req2, R.id.req3, R.id.req4, R.id.req5, R.id.req6, R.id.req7, R.id.req8};

    int[] taskViewIds = {R.id.task1, R.id.task2, R.id.task3};

    /**
     * True when each task's total is at most its stored count. Indexes 0, 1 and 2 read
     * task1Progress, task2Progress and task3Progress, and any higher index also reads
     * task3Progress. Example: totals [5, 3] with counts 5 and 2 give false, since 3 > 2. An empty
     * task list gives true, which shows the upgrade button.
     */
    private static boolean allTasksComplete(List tasks, EvolutionProgress progress) {
        for (int i = 0; i < tasks.size(); i++) {
            int count = i == 0 ? progress.task1Progress : i == 1 ? progress.task2Progress : progress.task3Progress;
            if (((EvolutionObjective) tasks.get(i)).getTotal() > count) {
                return false;
            }
        }
        return true;
    }

    /**
     * Adapter positions start at 0 and level numbers start at 1, so position 0 opens the dialog
     * for Level 1.
     */
    private void onLevelSelected(final List levels, View v, int position) {
        showLevelTasksDialog((EvolutionLevel) levels.get(position), position + 1);
    }

    public static EvolutionLevelsFragment newInstance(EvolutionLevelsPresenter presenter) {
        EvolutionLevelsFragment fragment = new EvolutionLevelsFragment();
        fragment.presenter = presenter;
        return fragment;
    }

    /**
     * Each branch sets the visibility of the close button, tasks, upgrade button, card view and
     * empty-card view. That matters because this method runs again after a card is removed, and
     * the earlier state must not stay on screen.
     */
    private void refreshView() {
        ((TextView) rootView.findViewById(R.id.upper_name)).setText(presenter.getTitle());

        ViewGroup cardContainer = rootView.findViewById(R.id.card_view);
        ImageView emptyCard = rootView.findViewById(R.id.empty_card_view);

        EvolutionGroup group = presenter.getEvolutionGroup();
        PackOverrides selectedCard = presenter.getSelectedCard();

        ViewGroup requirementsContainer = rootView.findViewById(R.id.requirements_container);
        ViewGroup tasksContainer = rootView.findViewById(R.id.tasks_container);
        ViewGroup buyButtonContainer = rootView.findViewById(R.id.button_container);
        View closeButton = rootView.findViewById(R.id.close);

        Button buyButton = rootView.findViewById(R.id.upgrade_button);

        EvolutionsManager evolutionsManager = getMainActivity().getAppComponent().getEvolutionsManager();

        if (selectedCard != null) {
            EvolutionDatabase progressStore = new EvolutionDatabase(activity);
            // Progress for this group is read fresh from the database. It drives the finished
            // check, the preview and the task counts below.
            EvolutionProgress progress = progressStore.getAllEvolutions().get(group.id);

            requirementsContainer.setVisibility(View.GONE);
            cardContainer.setVisibility(View.VISIBLE);
            emptyCard.setVisibility(View.GONE);
            emptyCard.setOnClickListener(null);

            SquadManager sm = presenter.getCardsSource();

            // The group counts as finished once its stored level reaches the level count. For
            // example, with 4 levels and evolutionLevel 4, the card is shown fully evolved and no
            // close, task or upgrade controls are offered.
            if (group.evolutionLevels.size() <= progress.evolutionLevel) {
                closeButton.setVisibility(View.GONE);
                tasksContainer.setVisibility(View.GONE);
                buyButtonContainer.setVisibility(View.GONE);
                PackOverrides mergeCard = EvolutionUtils.simulateFullEvolution(evolutionsManager, selectedCard,
                        EvolutionUtils.loadEvolutionIds(activity, group, progress));
                CardViewHelper.addSbCardView(activity, sm, mergeCard, cardContainer);
                rootView.findViewById(R.id.completed_container).setVisibility(View.VISIBLE);
            } else {
                // The card can be removed only before the first level is gained; after that the
                // close button is hidden.
                if (progress.evolutionLevel == 0) {
                    closeButton.setVisibility(View.VISIBLE);
                    closeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showConfirmDialog(activity.getString(R.string.are_you_sure_remove_evo),
                                    activity.getString(R.string.yes), activity.getString(R.string.cancel),
                                    () -> {
                                        onRemoveConfirmed(sm, progressStore, selectedCard, group);
                                    },
                                    () -> {

                                    });
                        }

                        private void onRemoveConfirmed(SquadManager sm, EvolutionDatabase progressStore, PackOverrides selectedCard, EvolutionGroup group) {
                            // The selection is cleared before refreshView, so the redraw takes the
                            // no-card branch. Refreshing first would still show the removed card.
                            sm.updateEvolutionStage(progressStore, selectedCard, group.id);
                            presenter.clearSelection();
                            refreshView();
                        }
                    });
                } else {
                    closeButton.setVisibility(View.GONE);
                }
                // Tasks come from the level at the index returned by getCurrentLevel, which reads
                // EvolutionDatabase again. This is separate from progress.evolutionLevel, which
                // the preview below uses.
                List<EvolutionObjective> tasks = group.evolutionLevels.get(presenter.getCurrentLevel()).evolutionObjectives;

                // The preview shows the card as simulated up to progress.evolutionLevel, using the
                // ids that loadEvolutionIds gathers for this group and progress.
                PackOverrides updated = EvolutionUtils.simulateEvolution(evolutionsManager, selectedCard,
                        EvolutionUtils.loadEvolutionIds(activity, group, progress), progress.evolutionLevel);

                CardViewHelper.addSbCardView(activity, sm, updated, cardContainer);

                // Once every task is met, the task rows give way to the upgrade button, whose
                // click goes to the presenter.
                if (allTasksComplete(tasks, progress)) {
                    tasksContainer.setVisibility(View.GONE);
                    buyButtonContainer.setVisibility(View.VISIBLE);

                    buyButton.setOnClickListener(new OneShotClickListener() {
                        @Override
                        public void onSafeClick(View v) {
                            presenter.onUpgradeClicked();
                        }
                    });

                } else {
                    tasksContainer.setVisibility(View.VISIBLE);
                    buyButtonContainer.setVisibility(View.GONE);

                    // Rows past the task count are hidden. A level with two tasks shows task1 and
                    // task2 and hides task3.
                    for (int i = 0; i < taskViewIds.length; i++) {
                        if (tasks.size() > i) {
                            final View taskViewContainer = rootView.findViewById(taskViewIds[i]);
                            taskViewContainer.setVisibility(View.VISIBLE);

                            final EvolutionObjective task = tasks.get(i);

                            ((TextView) taskViewContainer.findViewById(R.id.name)).setText(
                                    activity.getString(task.getNameResId(), task.getTotal()));

                            // The progress object holds the stored count so the rewards dialog can
                            // show it. A row shows the finished icon once the count reaches the
                            // total, for example 3 of 3.
                            final EvolutionObjectiveProgress taskProgress = new EvolutionObjectiveProgress(task);
                            taskProgress.setCount(i == 0 ? progress.task1Progress :
                                    (i == 1 ? progress.task2Progress : progress.task3Progress));

                            ImageView finished = (ImageView) taskViewContainer.findViewById(R.id.finished);
                            ImageView inProgress = (ImageView) taskViewContainer.findViewById(R.id.in_progress);

                            if (taskProgress.getCount() >= task.getTotal()) {
                                inProgress.setVisibility(View.GONE);
                                finished.setVisibility(View.VISIBLE);
                            } else {
                                inProgress.setVisibility(View.VISIBLE);
                                finished.setVisibility(View.GONE);
                            }
                            taskViewContainer.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showObjectiveRewardsDialog(taskProgress);
                                }
                            });
                        } else {
                            View taskViewContainer = rootView.findViewById(taskViewIds[i]);
                            taskViewContainer.setVisibility(View.GONE);
                        }
                    }
                }
            }

            // The list highlight uses the level in group.evolutionProgress, which the presenter
            // filled from the database when it returned the group.
            setupLevelsAdapter(group, group.evolutionProgress.evolutionLevel, selectedCard.card, progress, presenter.getCardsSource());
        } else {
            closeButton.setVisibility(View.GONE);

            tasksContainer.setVisibility(View.GONE);
            requirementsContainer.setVisibility(View.VISIBLE);
            buyButtonContainer.setVisibility(View.GONE);

            cardContainer.setVisibility(View.GONE);
            emptyCard.setVisibility(View.VISIBLE);
            emptyCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.onSelectCardClicked();
                }
            });
            // No card: a level of 0 highlights no row, and the null card data makes every row show
            // a card-type background.
            setupLevelsAdapter(group, 0, null, null, null);
        }

        // Requirements beyond the eight views are skipped, and each text is built with the group's
        // goalkeeperEvo flag.
        for (int i = 0; i < Math.min(group.requirements.size(), requirementViewIds.length); i++) {
            ((TextView) rootView.findViewById(requirementViewIds[i])).setText(group.requirements.get(i).getRequirementText((MainActivity) activity, group.goalkeeperEvo));
        }
    }

    /**
     * Each call builds a new adapter and replaces the old one, so the list reflects the values
     * passed in. The levels list is captured once and used to turn a clicked position into a
     * level.
     */
    public void setupLevelsAdapter(final EvolutionGroup group, int currentLevel, Card cardRef, EvolutionProgress progress, SquadManager cardsSource) {
        final List levels = presenter.getEvolutionLevels();

        levelsAdapter = new EvolutionLevelsAdapter(getMainActivity().getAppComponent().getEvolutionsManager(), group,
                activity, currentLevel, cardRef, cardsSource, progress, new EvolutionLevelsAdapter.OnLevelClickListener() {
            @Override
            public void onLevelClick(View view, int position) {
                onLevelSelected(levels, view, position);
            }
        });
        recyclerView.setAdapter(levelsAdapter);
    }

    /**
     * levelNumber is shown only in the title. Each of the three text views shows one objective as
     * its description followed by its total, and is hidden when the level has fewer objectives.
     */
    public void showLevelTasksDialog(final EvolutionLevel level, final int levelNumber) {
        showDialog(new FullScreenDialog.ContentFactory() {
            @Override
            public View createContent(ViewGroup container, final FullScreenDialog dialog) {
                View inflatedView = layoutInflater.inflate(R.layout.dialog_evo_next_level_tasks, container, false);

                ((TextView) inflatedView.findViewById(R.id.upper_name)).setText(activity.getString(R.string.level) + " " + levelNumber);

                TextView text1 = ((TextView) inflatedView.findViewById(R.id.task_text1));
                TextView text2 = ((TextView) inflatedView.findViewById(R.id.task_text2));
                TextView text3 = ((TextView) inflatedView.findViewById(R.id.task_text3));

                if (level.evolutionObjectives.size() > 0) {
                    EvolutionObjective task = level.evolutionObjectives.get(0);
                    text1.setVisibility(View.VISIBLE);
                    text1.setText(activity.getString(task.getDescriptionResId()) + " (" + task.getTotal() + ")");

                } else {
                    text1.setVisibility(View.GONE);
                }
                if (level.evolutionObjectives.size() > 1) {
                    EvolutionObjective task = level.evolutionObjectives.get(1);
                    text2.setVisibility(View.VISIBLE);
                    text2.setText(activity.getString(task.getDescriptionResId()) + " (" + task.getTotal() + ")");

                } else {
                    text2.setVisibility(View.GONE);
                }
                if (level.evolutionObjectives.size() > 2) {
                    EvolutionObjective task = level.evolutionObjectives.get(2);
                    text3.setVisibility(View.VISIBLE);
                    text3.setText(activity.getString(task.getDescriptionResId()) + " (" + task.getTotal() + ")");

                } else {
                    text3.setVisibility(View.GONE);
                }

                inflatedView.findViewById(R.id.ok_button).setOnClickListener(v -> {
                    dialog.dismiss();
                });

                return inflatedView;
            }
        });
    }

    /**
     * The title shows the objective's name filled with its total, and the middle container is
     * always hidden here.
     */
    public void showObjectiveRewardsDialog(final EvolutionObjectiveProgress objectiveProgress) {
        showDialog(new FullScreenDialog.ContentFactory() {
            @Override
            public View createContent(ViewGroup container, final FullScreenDialog dialog) {
                View inflatedView = layoutInflater.inflate(R.layout.dialog_objective_rewards, container, false);

                TextView nameText = inflatedView.findViewById(R.id.upper_name);
                nameText.setText(activity.getString(objectiveProgress.getNameResId(), objectiveProgress.getTotal()));

                inflatedView.findViewById(R.id.middle_container).setVisibility(View.GONE);

                Button okButton = inflatedView.findViewById(R.id.ok_button);
                final TextView descriptionText = ((TextView) inflatedView.findViewById(R.id.description_text));
                // The count is capped at the total, so 7 done out of 5 shows as (5/5).
                descriptionText.setText(activity.getString(objectiveProgress.getDescriptionResId())
                        + " (" + Math.min(objectiveProgress.getCount(), objectiveProgress.getTotal()) + "/" + objectiveProgress.getTotal() + ")");

                // The goto button is hidden only for a completed objective that is not claimed yet
                if (objectiveProgress.isClaimed() || objectiveProgress.getTotal() > objectiveProgress.getCount()) {
                    okButton.setVisibility(View.VISIBLE);
                    okButton.setText(objectiveProgress.getGotoDescription());
                    okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the page the objective points to when getRelocatePresenter
                            // returns one. The dialog is dismissed in both cases.
                            MainActivity activityCasted = (MainActivity) activity;
                            TabPage relocatePresenter = objectiveProgress.getRelocatePresenter(activityCasted);
                            if (relocatePresenter != null) {
                                activityCasted.pushFragment(relocatePresenter);
                            }
                            dialog.dismiss();
                        }
                    });
                } else {
                    okButton.setVisibility(View.GONE);
                }
                inflatedView.findViewById(R.id.cancel_button).setOnClickListener(v -> {
                    dialog.dismiss();
                });

                return inflatedView;
            }
        });
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup parent) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_evolution_levels, parent, false);
        return view;
    }

    @Override
    public void setupContent() {
        // The list must be set up before refreshView runs, because refreshView ends by setting an
        // adapter on recyclerView.
        recyclerView = rootView.findViewById(R.id.list);
        recyclerView.setHasFixedSize(true);

        // A one-column grid, with a SpacingDecoration built from twice the screen density.
        layoutManager = new GridLayoutManager(activity, 1);
        recyclerView.setLayoutManager(layoutManager);

        SpacingDecoration itemDecoration = new SpacingDecoration(ScreenUtils.getDensity(activity) * 2);
        recyclerView.addItemDecoration(itemDecoration);

        refreshView();
    }

    /**
     * Supplies the group data and takes the actions this fragment hands off: picking a card,
     * clearing the selection and upgrading.
     */
    public interface EvolutionLevelsPresenter {
        SquadManager getCardsSource();

        void onSelectCardClicked();

        int getCurrentLevel();

        PackOverrides getSelectedCard();

        EvolutionGroup getEvolutionGroup();

        void clearSelection();

        void onUpgradeClicked();

        String getTitle();

        List getEvolutionLevels();
    }
}
