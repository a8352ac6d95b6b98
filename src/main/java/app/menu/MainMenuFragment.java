/*
 * Main menu screen: setupContent wires each menu button to push a screen through mainActivity,
 * starts the progress ring animation and fills three card slots. When isPrimaryVariant is false,
 * the collection button opens the overalls category instead and two images are swapped. Counting
 * for the progress ring runs off the main thread in ProgressRunnable, which posts AnimateRunnable
 * back through a main-looper Handler. lastRound holds the card manager's last-updated value, so
 * refreshIfChanged restarts the animation only when that value moves. mainActivity is assigned in
 * createContentView, and the other methods need it to be set first.
 */
package app.menu;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvenix.smoqgames26.gamemodel.CardType;
import com.smoqgames.smoqgames26.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import achievements.AchievementsPresenter;

import app.cards.SquadManager;
import cardgrid.CardsMenuItem;
import app.collection.CollectionCategory;
import app.collection.CollectionGridFragment;
import app.collection.CollectionHomeItems;
import app.core.ActivityUtils;
import app.core.BaseFragment;
import app.core.CardViewHelper;
import app.core.MainActivity;
import app.core.MultisellFragmentProvider;
import app.data.Card;
import app.data.CardCollection;
import app.dialog.FullScreenDialog;
import app.sbc.SbcSquadInfo;
import app.squad4.ConceptSquadTab;
import com.solvenix.smoqgames26.ui.ViewUtils;
import game.reward.CardReward;
import game.reward.Reward;

public class MainMenuFragment extends BaseFragment {

    /**
     * Starts at -1 and is overwritten in setupContent, so only refreshIfChanged compares against
     * it.
     */
    private long lastRound = -1;

    private void onCollectionClick(View v) {
        mainActivity.pushFragmentVariant(new CollectionHomeItems(mainActivity));
    }

    private void onOverallsClick(View v) {
        mainActivity.pushFragmentVariant(new CollectionCategory(mainActivity, CollectionGridFragment.CollectionCategoryType.OVERALLS, null));
    }

    private void onMultisellClick(View v) {
        mainActivity.pushFragmentVariant(new MultisellFragmentProvider(mainActivity));
    }

    private void onSeasonObjectivesClick(View v) {
        mainActivity.pushFragmentVariant(new CardsMenuItem(mainActivity));
    }

    private void onAchievementsClick(View v) {
        mainActivity.pushFragmentVariant(new AchievementsPresenter(mainActivity));
    }

    private void onBirthdaysClick(View v) {
        mainActivity.pushFragmentVariant(new ConceptSquadTab(mainActivity));
    }

    private void onRateAppClick(View v) {
        ActivityUtils.rateApp(mainActivity);
    }

    private void onRewardedVideoClick(View v) {
        showRewardVideoDialog();
    }

    /**
     * Builds the dialog content: the decision text has 10 formatted into its string, and the ok
     * button shows its icon with the literal 10000 as its label.
     */
    private void showRewardVideoDialog() {
        FullScreenDialog.showIn(this, new FullScreenDialog.ContentFactory() {
            @Override
            public View createContent(ViewGroup containerView, final FullScreenDialog dialog) {
                View dialogRootView = layoutInflater.inflate(R.layout.dialog_decision_coins, containerView, false);
                ((TextView) dialogRootView.findViewById(R.id.decision_text)).setText(mainActivity.getString(R.string.reward_video_watch, 10));
                View okButton = dialogRootView.findViewById(R.id.ok_button);
                okButton.findViewById(R.id.ok_button_icon).setVisibility(View.VISIBLE);
                ((TextView) okButton.findViewById(R.id.ok_button_text)).setText(String.valueOf(10000));
                ViewUtils.prepareButton(dialogRootView.findViewById(R.id.ok_button)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The sheet is hidden before the readiness check, so it closes whether the
                        // ad plays or the toast is shown.
                        dialog.hideMainSheet();
                        if (mainActivity.isRewardReady()) {
                            // grantSocialReward is passed as the callback that showRewardAd
                            // receives, so granting is left to mainActivity.
                            mainActivity.showRewardAd(mainActivity::grantSocialReward);
                        } else {
                            mainActivity.showToast(activity.getString(R.string.ads_not_ready));
                        }
                    }
                });
                ViewUtils.prepareButton(dialogRootView.findViewById(R.id.cancel_button)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.hideMainSheet();
                    }
                });
                return dialogRootView;
            }
        });
    }

    /**
     * Resets the ring to 0, then counts on a fresh single-thread executor each call. shutdown only
     * stops new submissions: the queued ProgressRunnable still runs, and the thread ends after it.
     */
    public void startProgressAnimation() {
        View circle = rootView.findViewById(R.id.circle);
        final ProgressBar progressBar = (ProgressBar) circle.findViewById(R.id.progressRing);
        final TextView progressText = (TextView) circle.findViewById(R.id.optionalName);
        progressBar.setProgress(0);
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // Bound to the main looper so the AnimateRunnable that ProgressRunnable posts touches the
        // views on the UI thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(new ProgressRunnable(this, handler, progressBar, progressText));
        executor.shutdown();
    }

    /**
     * Restarts the animation unconditionally, unlike refreshIfChanged.
     */
    public void refreshProgress() {
        startProgressAnimation();
    }

    /**
     * Example: with lastRound at 5 and getLastUpdated returning 7, lastRound becomes 7 and the
     * ring animates. A second call that still sees 7 does nothing.
     */
    public void refreshIfChanged() {
        long current = mainActivity.getGameManager().getCardManager().getLastUpdated();
        if (lastRound != current) {
            lastRound = current;
            startProgressAnimation();
        }
    }

    public void showSeasonPlayers() {
        Map<String, SbcSquadInfo> squads = mainActivity.getGameManager().getSeasonManager().getChallenges();
        SquadManager squadManager = mainActivity.getGameManager().getCardManager();
        CardCollection cardCollection = mainActivity.getGameManager().getPlayerPool();

        List<Card> rewards = new ArrayList<Card>();
        for (SbcSquadInfo squadInfo : squads.values()) {
            Reward reward = squadInfo.reward;
            if (reward instanceof CardReward) {
                Card card = cardCollection.getCard(((CardReward) reward).getCardId());
                rewards.add(card);
            }
        }

        List<Integer> ovr = new ArrayList<Integer>();
        for (Card card : rewards) {
            ovr.add(card.overall);
        }

        // The three slots come from getTopCards called with an empty list. get(0) to get(2) throw
        // IndexOutOfBoundsException if fewer than three entries come back, while null entries are
        // handled below.
        List<Card> top3 = cardCollection.getTopCards(new ArrayList<Integer>());
        Card card1 = top3.get(0), card2 = top3.get(1), card3 = top3.get(2);

        ViewGroup player1 = (ViewGroup) rootView.findViewById(R.id.season_player1);
        ViewGroup player2 = (ViewGroup) rootView.findViewById(R.id.season_player2);
        ViewGroup player3 = (ViewGroup) rootView.findViewById(R.id.season_player3);

        // Each slot binds its card when it is non-null and otherwise clears to a placeholder type:
        // silver for the first slot, gold for the second and bronze for the third.
        if (card1 != null) {
            CardViewHelper.bindCardFromContext(mainActivity, squadManager, card1, player1);
        } else {
            CardViewHelper.clearCardViews(activity, CardType.RARE_SILVER, player1);
        }
        if (card2 != null) {
            CardViewHelper.bindCardFromContext(mainActivity, squadManager, card2, player2);
        } else {
            CardViewHelper.clearCardViews(activity, CardType.RARE_GOLD, player2);
        }
        if (card3 != null) {
            CardViewHelper.bindCardFromContext(mainActivity, squadManager, card3, player3);
        } else {
            CardViewHelper.clearCardViews(activity, CardType.RARE_BRONZE, player3);
        }
    }

    /**
     * Package-private so ProgressRunnable and AnimateRunnable in this package can read it through
     * the fragment.
     */
    MainActivity mainActivity;

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        // The value from getActivity() must be a MainActivity or the cast throws ClassCastException.
        mainActivity = (MainActivity) getActivity();
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.menu_4_layout, container, false);
        return view;
    }

    @Override
    protected void setupContent() {

        if (mainActivity.isPrimaryVariant()) {
            ViewUtils.prepareButton(rootView.findViewById(R.id.menu_collection)).setOnClickListener(this::onCollectionClick);
        } else {
            ViewUtils.prepareButton(rootView.findViewById(R.id.menu_collection)).setOnClickListener(this::onOverallsClick);
            ImageView multisellImage = ((ImageView) rootView.findViewById(R.id.multisell_image));
            multisellImage.setImageResource(R.drawable.achv_reward_gold);
            ImageView conceptImage = ((ImageView) rootView.findViewById(R.id.concept_image));
            conceptImage.setImageResource(R.drawable.achv_market_cards_pro);
        }

        // Recorded before refreshProgress, so a refreshIfChanged right after setup does not start
        // a second animation unless the value has changed.
        lastRound = mainActivity.getGameManager().getCardManager().getLastUpdated();
        refreshProgress();

        ViewUtils.prepareButton(rootView.findViewById(R.id.menu_multisell)).setOnClickListener(this::onMultisellClick);
        ViewUtils.prepareButton(rootView.findViewById(R.id.menu_seasons_objectives2)).setOnClickListener(this::onSeasonObjectivesClick);
        ViewUtils.prepareButton(rootView.findViewById(R.id.menu_achivements)).setOnClickListener(this::onAchievementsClick);
        ViewUtils.prepareButton(rootView.findViewById(R.id.menu_birthdays)).setOnClickListener(this::onBirthdaysClick);

        TextView rewardView = ((TextView) rootView.findViewById(R.id.reward_menu_text));
        // The same literal 10 used in the reward dialog text is formatted into this label.
        rewardView.setText(mainActivity.getString(R.string.menu_reward_video_watch, 10));

        ViewUtils.prepareButton(rootView.findViewById(R.id.menu_rate_this_app)).setOnClickListener(this::onRateAppClick);
        ViewUtils.prepareButton(rootView.findViewById(R.id.menu_rewarded_video)).setOnClickListener(this::onRewardedVideoClick);

        // Filled last, after every button has been wired.
        showSeasonPlayers();
    }
}
