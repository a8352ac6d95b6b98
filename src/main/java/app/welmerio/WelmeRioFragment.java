/*
 * Shows one evolution group's camp screen: the chosen card, a countdown to the next level,
 * upgrade, speed-up and remove controls, the group's requirements when no card is chosen, and a
 * two-column level grid. setupContent builds the grid and calls updateView, which sets the title
 * and speed-up state. When the host reports loading, updateView asks it to requestUpgrade before
 * binding; otherwise it calls bindState directly. bindState picks among three states: no card, all
 * levels done, or a level in progress. In the in-progress state it either shows the upgrade button
 * or starts a once-per-second timer that refreshes the progress bar and swaps to the button when
 * time runs out. The host supplies all data and performs the network calls; the timer is stopped
 * on removal, on completion and in onDestroyView.
 */
package app.welmerio;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvenix.smoqgames26.evolutions.EvolutionGroup;
import com.solvenix.smoqgames26.evolutions.EvolutionProgress;
import com.solvenix.smoqgames26.evolutions.EvolutionsManager;
import com.smoqgames.smoqgames26.R;

import app.cards.PackOverrides;
import app.cards.SquadManager;
import app.core.BaseFragment;
import app.core.CardViewHelper;
import app.core.MainActivity;
import app.core.OneShotClickListener;
import app.core.ThrottledClickListener;
import app.data.Card;
import app.evolutions.EvolutionDatabase;
import app.evolutions.EvolutionUtils;
import app.ui.ViewHelper;
import packs.ScreenUtils;
import com.solvenix.smoqgames26.packs.SpacingDecoration;

import java.util.Timer;
import java.util.TimerTask;

public class WelmeRioFragment extends BaseFragment {

    /**
     * Assigned only in newInstance and dereferenced throughout, so the fragment must be created
     * through that factory.
     */
    protected CampHost host;
    protected RecyclerView levelList;
    private RecyclerView.Adapter adapter;
    private View speedUpButton;
    private View alreadySpedUpContainer;
    private RecyclerView.LayoutManager layoutManager;

    /**
     * Level taps are accepted by the grid but have no effect.
     */
    private static void onLevelClicked(View view, int position) {
    }

    /**
     * Shows the card area for scheduledEvolution, or the requirements when it is null, then
     * rebuilds the level grid for the same state.
     */
    private void bindState(final PackOverrides scheduledEvolution, final EvolutionGroup group) {

        ViewGroup cardView = rootView.findViewById(R.id.card_view);
        ImageView emptyCardView = rootView.findViewById(R.id.empty_card_view);
        View requirementsContainer = rootView.findViewById(R.id.requirements_container);
        View buttonContainer = rootView.findViewById(R.id.button_container);
        final ViewGroup upgradeButton = rootView.findViewById(R.id.upgrade_button);
        View timeContainer = rootView.findViewById(R.id.time_container);
        ProgressBar progressBar = rootView.findViewById(R.id.progress_bar);

        EvolutionsManager evolutionsManager = getMainActivity().getAppComponent().getEvolutionsManager();

        View errorText = rootView.findViewById(R.id.network_error_text);
        errorText.setVisibility(View.GONE);

        View mainContainer = rootView.findViewById(R.id.main_container);
        // updateView hides the main container first; it is revealed here once a state is bound.
        mainContainer.setVisibility(View.VISIBLE);

        if (scheduledEvolution != null) {

            EvolutionDatabase evolutionProgressStore = new EvolutionDatabase(activity);
            // Progress is looked up by group id in a freshly read database map.
            EvolutionProgress progress = evolutionProgressStore.getAllEvolutions().get(group.id);

            requirementsContainer.setVisibility(View.GONE);
            cardView.setVisibility(View.VISIBLE);

            emptyCardView.setVisibility(View.GONE);
            // Cleared so the hidden empty slot no longer opens card selection.
            emptyCardView.setOnClickListener(null);
            SquadManager squadManager = host.getLoader();
            // Completion is reached when the stored level is at least the level count, e.g. 4
            // levels and a stored level of 4.
            if (group.evolutionLevels.size() <= progress.evolutionLevel) {
                View closeView = rootView.findViewById(R.id.close);
                closeView.setVisibility(View.GONE);
                // A finished group shows the card after every level, with no countdown, buttons or
                // remove option.
                PackOverrides card = EvolutionUtils.simulateFullEvolution(evolutionsManager, scheduledEvolution,
                        EvolutionUtils.loadEvolutionIds(activity, group, progress));
                CardViewHelper.addSbCardView(activity, squadManager, card, cardView);
                timeContainer.setVisibility(View.GONE);
                speedUpButton.setVisibility(View.GONE);
                alreadySpedUpContainer.setVisibility(View.GONE);
                buttonContainer.setVisibility(View.GONE);
                View completedContainer = rootView.findViewById(R.id.completed_container);
                completedContainer.setVisibility(View.VISIBLE);
            } else {

                // Removing the card is offered only before the first level is completed.
                if (progress.evolutionLevel == 0) {
                    final View closeView = rootView.findViewById(R.id.close);
                    closeView.setVisibility(View.VISIBLE);
                    closeView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            showConfirmDialog(
                                    activity.getString(R.string.are_you_sure_remove_evo),
                                    activity.getString(R.string.yes),
                                    activity.getString(R.string.cancel),
                                    () -> {
                                        // The stage update comes first so that updateView, after
                                        // host.onUpgradeDone, reads the new state; the timer is
                                        // stopped before the view is rebuilt.
                                        squadManager.updateEvolutionStage(evolutionProgressStore, scheduledEvolution, group.id);
                                        host.onUpgradeDone();
                                        stopTimer();
                                        updateView();
                                    },
                                    () -> {
                                    }
                            );
                        }
                    });
                } else {
                    View closeView = rootView.findViewById(R.id.close);
                    closeView.setVisibility(View.GONE);
                }

                View completedContainer = rootView.findViewById(R.id.completed_container);
                completedContainer.setVisibility(View.GONE);

                // Previews the card at its current stored level.
                PackOverrides card = EvolutionUtils.simulateEvolution(evolutionsManager, scheduledEvolution,
                        EvolutionUtils.loadEvolutionIds(activity, group, progress), progress.evolutionLevel);
                CardViewHelper.addSbCardView(activity, squadManager, card, cardView);
                // The host's current level serves as a 0-based index, selecting the duration of
                // the level now running.
                int timeInMinutes = group.evolutionLevels.get(host.getCurrentLevel()).minutes;
                int alreadySpentSeconds = host.getElapsedSeconds();
                boolean spedUp = EvolutionEntryDao.isEntry(getMainActivity(), host.getGroup().id);

                // a speed-up counts half of the level's duration as already spent
                if (spedUp) {
                    alreadySpentSeconds += timeInMinutes * 60 / 2;
                }

                // Worked case: a 60-minute level with 1000 seconds spent and a speed-up gives 1000
                // + 1800 = 2800, not above 3600, so the countdown is shown.
                if (alreadySpentSeconds > timeInMinutes * 60) {
                    buttonContainer.setVisibility(View.VISIBLE);
                    timeContainer.setVisibility(View.GONE);
                    speedUpButton.setVisibility(View.GONE);
                    alreadySpedUpContainer.setVisibility(View.GONE);
                    bindUpgradeClick(upgradeButton);
                } else {
                    buttonContainer.setVisibility(View.GONE);
                    timeContainer.setVisibility(View.VISIBLE);
                    TextView levelLeftText = rootView.findViewById(R.id.lvl_left);
                    TextView levelRightText = rootView.findViewById(R.id.lvl_right);
                    TextView completedTextView = rootView.findViewById(R.id.completedTextSbc);

                    // The timer ticks at once and every second after, recomputing from the host's
                    // elapsed seconds plus time since start.
                    startTimer();
                    updateProgress(progressBar, alreadySpentSeconds, timeInMinutes, completedTextView);
                    // The left and right labels show the current and next level numbers.
                    levelLeftText.setText(String.valueOf(host.getCurrentLevel()));
                    levelRightText.setText(String.valueOf(host.getCurrentLevel() + 1));
                }


            }

            // The grid gets the chosen card so each cell previews that card after its level.
            setupLevelAdapter(group, group.evolutionProgress.evolutionLevel, scheduledEvolution.card, progress, host.getLoader());
        } else {
            View closeView = rootView.findViewById(R.id.close);
            closeView.setVisibility(View.GONE);
            timeContainer.setVisibility(View.GONE);
            requirementsContainer.setVisibility(View.VISIBLE);
            buttonContainer.setVisibility(View.GONE);
            cardView.setVisibility(View.GONE);
            emptyCardView.setVisibility(View.VISIBLE);
            emptyCardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    host.onEmptyCardClick();
                }
            });
            // No card: the grid shows card-type backgrounds and, with level 0, selects no cell.
            setupLevelAdapter(group, 0, null, null, null);
            // At most eight requirements are shown, one per entry of requirementViews; extra
            // requirements are skipped.
            for (int i = 0; i < Math.min(group.requirements.size(), requirementViews.length); i++) {
                TextView textView = rootView.findViewById(requirementViews[i]);
                textView.setText(group.requirements.get(i).getRequirementText((MainActivity)activity, group.goalkeeperEvo));
            }
        }
    }

    int[] requirementViews = {
            R.id.req1, R.id.req2, R.id.req3, R.id.req4, R.id.req5, R.id.req6, R.id.req7, R.id.req8
    };

    /**
     * Resets the screen, sets up speed-up controls, then binds the state, first running the host's
     * upgrade request when it reports loading.
     */
    private void updateView() {
        TextView title = rootView.findViewById(R.id.upper_name);
        title.setText(host.getTitle());

        final EvolutionGroup group = host.getGroup();
        final PackOverrides scheduledEvolution = host.getCard();

        View errorText = rootView.findViewById(R.id.network_error_text);
        errorText.setVisibility(View.GONE);

        View mainContainer = rootView.findViewById(R.id.main_container);
        // Kept hidden until bindState or the successful request result reveals it.
        mainContainer.setVisibility(View.GONE);

        View completedContainer = rootView.findViewById(R.id.completed_container);
        completedContainer.setVisibility(View.GONE);

        speedUpButton = rootView.findViewById(R.id.speed_up_button);
        alreadySpedUpContainer = rootView.findViewById(R.id.already_sped_up_container);

        int groupId = host.getGroup().id;
        boolean isEntry = EvolutionEntryDao.isEntry(getMainActivity(), groupId);

        // Speed-up is offered only when a card is chosen and no speed-up record exists for this
        // group.
        if (scheduledEvolution == null) {
            speedUpButton.setVisibility(View.GONE);
            alreadySpedUpContainer.setVisibility(View.GONE);
        } else if (isEntry) {
            speedUpButton.setVisibility(View.GONE);
            alreadySpedUpContainer.setVisibility(View.VISIBLE);
        } else {
            speedUpButton.setVisibility(View.VISIBLE);
            alreadySpedUpContainer.setVisibility(View.GONE);
            speedUpButton.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onThrottledClick(View v) {
                    // On the reward ad's callback, the button is swapped for the already-sped-up
                    // view and the group id is stored.
                    getMainActivity().showRewardAd(new Runnable() {
                        public void run() {
                            speedUpButton.setVisibility(View.GONE);
                            alreadySpedUpContainer.setVisibility(View.VISIBLE);

                            EvolutionEntryDao evolutionEntryDao = new EvolutionEntryDao(getMainActivity());
                            // Once stored, isEntry returns true and both bindState and the timer
                            // add half the level duration.
                            evolutionEntryDao.insert(groupId);

                            Toast.makeText(getMainActivity(), "Speed up applied!", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            });
        }

        if (host.isLoadingProgress()) {
            final View progressLayout = rootView.findViewById(R.id.progress_layout);
            ViewHelper.startProgressAnimation((ImageView) progressLayout.findViewById(R.id.progress));
            progressLayout.setVisibility(View.VISIBLE);
            // The result is read as: null for a network failure, 0 for success, any other value
            // shown as an error code.
            host.requestUpgrade(new EvolutionDetailPresenter.ResultCallback() {
                @Override
                public void onResult(Integer result) {
                    progressLayout.setVisibility(View.GONE);
                    if (result == null) {
                        rootView.findViewById(R.id.network_error_text).setVisibility(View.VISIBLE);
                        rootView.findViewById(R.id.main_container).setVisibility(View.GONE);
                    } else {
                        if (result == 0) {
                            rootView.findViewById(R.id.network_error_text).setVisibility(View.GONE);
                            rootView.findViewById(R.id.main_container).setVisibility(View.VISIBLE);
                            host.onProgressLoaded();
                            // Fresh progress with the card's count and zeros replaces the group's,
                            // so the grid bound in bindState starts at level 0.
                            group.evolutionProgress = new EvolutionProgress(scheduledEvolution.count, 0, 0, 0, 0);
                            bindState(scheduledEvolution, group);
                        } else {
                            rootView.findViewById(R.id.network_error_text).setVisibility(View.VISIBLE);

                            TextView errorText = rootView.findViewById(R.id.network_error_text);
                            errorText.setText(activity.getString(R.string.clan_unknown_error, result));
                            rootView.findViewById(R.id.main_container).setVisibility(View.GONE);
                        }
                    }
                }
            });
        } else {
            bindState(scheduledEvolution, group);
        }
    }

    /**
     * Sets an integer percentage, e.g. 2800 of 3600 seconds gives 77, animated on Android N and
     * later, and shows the remaining time, here 800 seconds.
     */
    private void updateProgress(ProgressBar progressBar, int alreadySpentSeconds, int timeInMinutes, TextView completedTextView) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            progressBar.setProgress(100 * (alreadySpentSeconds) / (timeInMinutes * 60), true);
        } else {
            progressBar.setProgress(100 * (alreadySpentSeconds) / (timeInMinutes * 60));
        }
        completedTextView.setText(ViewHelper.formatDuration(timeInMinutes * 60 - alreadySpentSeconds, activity.getResources()));
    }

    /**
     * Shows a spinner on the upgrade button and asks the host to load progress.
     */
    class UpgradeClickListener extends OneShotClickListener {

        final ViewGroup button;

        UpgradeClickListener(ViewGroup button) {
            this.button = button;
        }

        @Override
        public void onSafeClick(View x) {
            ImageView progressImage = rootView.findViewById(R.id.progress_bar_button);
            ViewHelper.startProgressAnimation(progressImage);
            progressImage.setVisibility(View.VISIBLE);
            TextView upgradeButtonText = rootView.findViewById(R.id.upgrade_button_text);
            upgradeButtonText.setVisibility(View.GONE);
            host.loadProgress(new EvolutionDetailPresenter.ResultCallback() {
                @Override
                public void onResult(Integer result) {
                    // Only failure is handled here: the spinner is replaced by the button text and
                    // a fresh listener is bound so the user can retry.
                    if (result == null || result != 0) {
                        getMainActivity().showToast(activity.getString(R.string.network_error));
                        upgradeButtonText.setVisibility(View.VISIBLE);
                        progressImage.setVisibility(View.GONE);
                        bindUpgradeClick(button);
                    }
                }
            });
        }
    }

    final void bindUpgradeClick(final ViewGroup button) {
        button.setOnClickListener(new UpgradeClickListener(button));
    }

    /**
     * Wall-clock start of the current timer; ticks add the seconds since then to the host's
     * elapsed seconds.
     */
    private long startTime = 0;

    private Timer timer;

    /**
     * Timer ticks run off the main thread, so view updates are posted through runOnUiThread.
     */
    private void startTimer() {
        this.startTime = System.currentTimeMillis();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                final long secondsSinceStart = (System.currentTimeMillis() - startTime) / 1000;

                activity.runOnUiThread(() -> {
                    // Stops updating once the card has been removed.
                    if (host.getCard() == null) {
                        return;
                    }

                    // E.g. 1000 seconds from the host plus 30 seconds since start gives 1030.
                    int alreadySpentSeconds = (int) (host.getElapsedSeconds() + secondsSinceStart);
                    int currentLevel = host.getCurrentLevel();

                    // Guards the level index so a finished group does not index past the list.
                    if (currentLevel < host.getGroup().evolutionLevels.size()) {

                        ProgressBar progressBar = rootView.findViewById(R.id.progress_bar);
                        TextView completedTextView = rootView.findViewById(R.id.completedTextSbc);


                        int timeInMinutes = host.getGroup().evolutionLevels.get(currentLevel).minutes;
                        boolean spedUp = EvolutionEntryDao.isEntry(getMainActivity(), host.getGroup().id);

                        // Matches the speed-up bonus applied in bindState.
                        if (spedUp) {
                            alreadySpentSeconds += timeInMinutes * 60 / 2;
                        }

                        updateProgress(progressBar, alreadySpentSeconds, timeInMinutes, completedTextView);

                        // Switches to the upgrade button when the level time is reached. The
                        // countdown is hidden and the timer is stopped here.
                        if (alreadySpentSeconds >= timeInMinutes * 60) {
                            stopTimer();
                            // Here the upgrade listener is bound to the button container.
                            ViewGroup upgradeButton = rootView.findViewById(R.id.button_container);
                            upgradeButton.setVisibility(View.VISIBLE);
                            speedUpButton.setVisibility(View.GONE);
                            alreadySpedUpContainer.setVisibility(View.GONE);

                            View timeContainer = rootView.findViewById(R.id.time_container);
                            timeContainer.setVisibility(View.GONE);
                            bindUpgradeClick(upgradeButton);
                        }
                    }
                });
            }
        }, 0, 1000);
    }

    /**
     * Can be called repeatedly; clearing the field lets a later startTimer create a new Timer.
     */
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onDestroyView() {
        // Stopped before the views go away so no tick posts work against destroyed views.
        stopTimer();
        super.onDestroyView();
    }

    public static WelmeRioFragment newInstance(CampHost host) {
        WelmeRioFragment welmeRioFragment = new WelmeRioFragment();
        welmeRioFragment.host = host;
        return welmeRioFragment;
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.fragment_evolution_camp_levels, container, false);
        return layout;
    }

    @Override
    public void setupContent() {

        levelList = rootView.findViewById(R.id.list);

        levelList.setHasFixedSize(true);

        // Two columns match the 44%-of-width square cells in EvolutionLevelAdapter.
        layoutManager = new GridLayoutManager(activity, 2);
        levelList.setLayoutManager(layoutManager);
        // Doubled spacing, applied at the outer edges too.
        SpacingDecoration spacingDecoration = new SpacingDecoration(ScreenUtils.getSpacingPx(activity) * 2);
        spacingDecoration.setIncludeEdge(true);
        levelList.addItemDecoration(spacingDecoration);
        // Must follow the grid setup, since bindState installs the adapter on levelList.
        updateView();
    }

    public void setupLevelAdapter(final EvolutionGroup group, int currentLevel, Card card,
                                  final EvolutionProgress progress, SquadManager squadManager) {
        // A new adapter is built each time, reloading the progress map from the database.
        adapter = new EvolutionLevelAdapter(getMainActivity().getAppComponent().getEvolutionsManager(),
                group, activity, currentLevel, card, squadManager, progress, (view, position) -> onLevelClicked(view, position));
        levelList.setAdapter(adapter);
    }

    /**
     * Supplies the fragment's data and actions: getCard returns null when no card is chosen,
     * getCurrentLevel indexes the group's level list, and the two network calls report through
     * ResultCallback.
     */
    public interface CampHost {
        PackOverrides getCard();

        int getCurrentLevel();

        EvolutionGroup getGroup();

        void onUpgradeDone();

        boolean isLoadingProgress();

        String getTitle();

        void onProgressLoaded();

        int getElapsedSeconds();

        void loadProgress(EvolutionDetailPresenter.ResultCallback resultCallback);

        void requestUpgrade(EvolutionDetailPresenter.ResultCallback resultCallback);

        void onEmptyCardClick();

        SquadManager getLoader();
    }
}
