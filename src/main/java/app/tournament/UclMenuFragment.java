/*
 * Main menu of a cup. It shows the cup background, the first three entries of the host's sorted
 * team list as cards, and panels that open the group stage, knockout stage, rewards, best striker
 * and trophies screens. All of these go through UclMenuCallbacks, which UclMenuPresenter supplies.
 * setupContent fills the fixed parts and ends with bindNextMatchCard. That card either plays the
 * next match or, once the cup is over, grants three reward packs a single time, guarded by a
 * per-cup CupPreferences flag.
 */
package app.tournament;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.solvenix.smoqgames26.gamemodel.CardType;
import com.solvenix.smoqgames26.seasonsobjectives.ShowRewardPresenter;
import com.solvenix.smoqgames26.ucl.CupMatchPresenter;
import com.smoqgames.smoqgames26.R;

import game.reward.ItemReward;

import java.util.ArrayList;
import java.util.List;

import app.core.GameDataManager;
import app.core.BaseFragment;
import app.core.CardViewHelper;
import app.core.MainActivity;
import app.cards.PackTag;
import app.cards.SquadManager;
import app.data.Player;
import com.solvenix.smoqgames26.ui.ViewUtils;

public class UclMenuFragment extends BaseFragment {

    /**
     * Everything the menu shows or opens comes through this interface; getCup is fetched again in
     * each bind method rather than cached.
     */
    public interface UclMenuCallbacks {
        void openRewards();
        void openBestStriker();
        CupMatchPresenter getCup();
        void openGroupStage();
        boolean isPlayoffs();
        void openKnockoutStage();
        void openTrophies();
        void playMatch();
        boolean isNational();
        List getSeasonPlayers();
    }

    private UclMenuCallbacks callbacks;

    /**
     * Takes the presenter directly and keeps it as the callbacks; no argument bundle is written.
     */
    public static Fragment newInstance(UclMenuPresenter menuCallbacks) {
        UclMenuFragment fragment = new UclMenuFragment();
        fragment.callbacks = menuCallbacks;

        return fragment;
    }

    private void onBestStrikerClick(View view) {
        callbacks.openBestStriker();
    }

    private void onTrophiesClick(View view) {
        callbacks.openTrophies();
    }

    private void onKnockoutClick(View view) {
        callbacks.openKnockoutStage();
    }

    private void onGroupStageClick(View view) {
        callbacks.openGroupStage();
    }

    private void onRewardsClick(View view) {
        callbacks.openRewards();
    }

    /**
     * Binds the next_match view in one of two modes chosen by cup.getMatchIndex(). Any value other
     * than -1 shows both teams' images and plays the match on click. A value of -1 treats the cup
     * as over, hides the team images and the colon, and turns the card into the reward claim.
     * isNational picks between the flag ids and the badge ids, so only one pair is used for a
     * given cup.
     */
    public void bindNextMatchCard(final ViewGroup viewGroup, MainActivity mainActivity) {
        final CupMatchPresenter cup = callbacks.getCup();
        View nextMatch = viewGroup.findViewById(R.id.next_match);
        ViewUtils.clickable(nextMatch);

        final TextView collectionText = viewGroup.findViewById(R.id.menu_collection_text_view);

        final ImageView myFlag = viewGroup.findViewById(
                callbacks.isNational() ? R.id.my_flag : R.id.my_badge);

        final ImageView opponentFlag = viewGroup.findViewById(
                callbacks.isNational() ? R.id.next_opponent_flag : R.id.next_opponent_badge);

        final View.OnClickListener onClickListener;

        ImageView clubLogo = viewGroup.findViewById(R.id.finish_club_logo);

        if (cup.getMatchIndex() != -1) {
            myFlag.setImageDrawable(cup.getCurrentBadge());
            opponentFlag.setImageDrawable(cup.getLeadingBadge());
            clubLogo.setVisibility(View.GONE);

            onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callbacks.playMatch();
                }
            };
        } else {
            // Keyed by the cup code, so the rewarded flag is per cup. It is captured final so the
            // listener reads the same preferences object.
            final CupPreferences prefs = new CupPreferences(cup.getConfig().code,
                    activity.getApplicationContext());
            // The text is claim_reward until hasRewards is true, then finished. It is only set
            // while binding, so after a claim it changes only when the menu is bound again.
            collectionText.setText(!prefs.hasRewards() ? R.string.claim_reward : R.string.finished);
            clubLogo.setVisibility(View.VISIBLE);
            clubLogo.setImageDrawable(cup.getCurrentBadge());
            myFlag.setVisibility(View.GONE);
            opponentFlag.setVisibility(View.GONE);
            View colonText = viewGroup.findViewById(R.id.colon_word);
            colonText.setVisibility(View.GONE);

            // The three packs depend on how far the team got and on its strength.
            int rating = SquadStats.averageRating(cup.getConfig().useNations, cup.getCurrentRound(),
                    ((MainActivity) activity).getAppComponent().getPlayerPool());
            // The listener later reads tags 0, 1 and 2, so rewardTags must return at least three
            // tags or the claim throws IndexOutOfBoundsException.
            final List<PackTag> tags = SquadStats.rewardTags(rating, cup.getRewardStage());
            final List rewards = new ArrayList<>();
            // These ItemRewards are only shown on the reward screen; the packs themselves go into
            // the inventory further down, from the same tags.
            for (int i = 0; i < tags.size(); i++) {
                rewards.add(new ItemReward(tags.get(i)));
            }

            onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Once the cup is marked rewarded, further clicks only show a toast.
                    if (prefs.hasRewards()) {
                        mainActivity.showToast(UclMenuFragment.this.activity.getString(R.string.reward_already_granted));
                    } else {
                        CupConfig config = cup.getConfig();
                        // The reward screen depends on the stage the cup is in. Group stage passes
                        // 1 to TrophyHostImpl and knockout stage passes 2; any other stage shows a
                        // plain ShowRewardPresenter with the TOURNAMENT source.
                        if (cup.isGroupStage()) {
                            TrophyHostImpl trophyPage = new TrophyHostImpl(mainActivity, 1, rewards, config);
                            mainActivity.replaceFragment(trophyPage);
                        } else if (cup.isKnockoutStage()) {
                            TrophyHostImpl trophyPage = new TrophyHostImpl(mainActivity, 2, rewards, config);
                            mainActivity.replaceFragment(trophyPage);
                        } else {
                            MainActivity mainActivity2 = mainActivity;
                            mainActivity2.replaceFragment(new ShowRewardPresenter(mainActivity2, rewards, ShowRewardPresenter.RewardSource.TOURNAMENT));
                        }

                        // Marks the cup rewarded and then adds one case for each of the first
                        // three tags. Because hasRewards is then true, the next click takes the
                        // toast branch, so each cup pays out once.
                        if (!prefs.hasRewards()) {
                            prefs.markRewarded();

                            GameDataManager appComponent = mainActivity.getAppComponent();
                            appComponent.getInventory().addCaseFrom(tags.get(0));
                            appComponent.getInventory().addCaseFrom(tags.get(1));
                            appComponent.getInventory().addCaseFrom(tags.get(2));
                        }
                    }
                }
            };
        }
        // Set once, whichever branch built the listener; nextMatch was already made clickable
        // above.
        nextMatch.setOnClickListener(onClickListener);
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup parent) {
        return (ViewGroup) inflater.inflate(R.layout.fragment_ucl_menu, parent, false);
    }

    @Override
    protected void setupContent() {
        // Fills the menu from the cup on every setup: background, stage label, season-player
        // cards, panel clicks and finally the next-match card.
        CupMatchPresenter presenter = callbacks.getCup();

        ImageView background = rootView.findViewById(R.id.background);
        CupConfig cupConfig = presenter.getConfig();
        int bg = cupConfig.backgroundImage;
        background.setImageResource(bg);

        TextView groupStageTextView = rootView.findViewById(R.id.group_stage_text_view);
        // isPlayoffs is true once the cup has entries, which switches the label from group stage
        // to playoffs.
        int grText = callbacks.isPlayoffs() ? R.string.playoffs : R.string.group_stage;
        groupStageTextView.setText(activity.getString(grText));

        ImageView titlePict = rootView.findViewById(R.id.evolution_menu_image);
        titlePict.setImageResource(callbacks.isPlayoffs() ? R.drawable.card_rare_gold : R.drawable.card_rare_gold);

        SquadManager cardManager = ((MainActivity) activity).getAppComponent().getCardManager();
        // Unchecked: the callback returns a raw List whose items are read as CandidateEntry, so
        // any other element type throws ClassCastException at get.
        List<CandidateEntry> choosenPlayers = callbacks.getSeasonPlayers();

        ViewGroup sp1 = rootView.findViewById(R.id.season_player1);
        ViewGroup sp2 = rootView.findViewById(R.id.season_player2);
        ViewGroup sp3 = rootView.findViewById(R.id.season_player3);

        // Fills up to three slots in order. A slot without an entry is cleared with the gold,
        // silver or bronze type: for example, two entries fill slots 1 and 2, and slot 3 is
        // cleared as RARE_BRONZE.
        if (choosenPlayers.size() > 0) {
            Player player = CardViewHelper.buildCardData(cardManager, choosenPlayers.get(0).player);
            CardViewHelper.bindPlayerCard(activity, player, sp1, false);
        } else {
            CardViewHelper.clearCardViews(activity, CardType.RARE_GOLD, sp1);
        }

        if (choosenPlayers.size() > 1) {
            Player player = CardViewHelper.buildCardData(cardManager, choosenPlayers.get(1).player);
            CardViewHelper.bindPlayerCard(activity, player, sp2, false);
        } else {
            CardViewHelper.clearCardViews(activity, CardType.RARE_SILVER, sp2);
        }

        if (choosenPlayers.size() > 2) {
            Player player = CardViewHelper.buildCardData(cardManager, choosenPlayers.get(2).player);
            CardViewHelper.bindPlayerCard(activity, player, sp3, false);
        } else {
            CardViewHelper.clearCardViews(activity, CardType.RARE_BRONZE, sp3);
        }

        // Each panel forwards through a private handler to the matching callback, which pushes the
        // new page.
        ViewUtils.clickable(rootView.findViewById(R.id.knockout_stage_panel))
                .setOnClickListener((view) -> onKnockoutClick(view));

        ViewUtils.clickable(rootView.findViewById(R.id.group_stage_panel))
                .setOnClickListener(view -> onGroupStageClick(view));

        ViewUtils.clickable(rootView.findViewById(R.id.menu_rewards))
                .setOnClickListener((view) -> onRewardsClick(view));

        ViewUtils.clickable(rootView.findViewById(R.id.best_striker_panel))
                .setOnClickListener(view -> onBestStrikerClick(view));

        ViewUtils.clickable(rootView.findViewById(R.id.my_trophies_panel))
                .setOnClickListener((view) -> onTrophiesClick(view));

        // Bound last, searching rootView for the next-match views.
        bindNextMatchCard(rootView, (MainActivity) activity);
    }
}
