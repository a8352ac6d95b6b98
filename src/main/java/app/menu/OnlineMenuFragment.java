/*
 * Builds the online menu tab: setupContent wires five buttons, two of whose targets depend on
 * mainActivity.isSubscribed(), and fills the season card area through updateSeasonPlayer, which
 * refreshContent re-runs. Subscribers get ClanStartPresenter on menu_fut_champions and a
 * sign-in-gated ChampionsController on menu_draft_challenges. Other players get
 * ClanLeaguePresenter and FutChampionsMode on those same buttons. mainActivity is assigned in
 * createContentView, and every other method reads it, so that call has to come first.
 */
package app.menu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solvenix.smoqgames26.champions.ChampionsController;
import com.solvenix.smoqgames26.champions.FutChampionsMode;
import com.solvenix.smoqgames26.clans.ClanLeaguePresenter;
import com.solvenix.smoqgames26.clans.ClanStartPresenter;
import com.smoqgames.smoqgames26.R;

import com.solvenix.smoqgames26.ui.ViewUtils;

import app.core.BaseFragment;
import app.core.CardViewHelper;
import app.core.GameDataManager;
import app.core.MainActivity;

import app.cards.SquadManager;

import app.market.TradeMenuItem;

import app.trade2.TradeMenuController;

public class OnlineMenuFragment extends BaseFragment {
    private MainActivity mainActivity;

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup viewGroup) {
        // Kept in a field because setupContent and every click handler read it; the cast assumes
        // the host activity is MainActivity.
        mainActivity = (MainActivity) getActivity();
        return (ViewGroup) inflater.inflate(R.layout.online_menu_layout, viewGroup, false);
    }

    @Override
    protected void setupContent() {

        if (mainActivity.isSubscribed()) {
            ViewUtils.prepareButton(rootView.findViewById(R.id.menu_fut_champions)).setOnClickListener(v -> onFutChampionsClick(v));
            ViewUtils.prepareButton(rootView.findViewById(R.id.menu_draft_challenges)).setOnClickListener(v -> onDraftChallengesClick(v));
        } else {
            ((ImageView) rootView.findViewById(R.id.champions_image)).setImageResource(R.drawable.coll_flags);
            // Non-subscribers also get coll_flags on champions_image, and these two buttons open
            // different screens from the subscriber branch.
            ViewUtils.prepareButton(rootView.findViewById(R.id.menu_fut_champions)).setOnClickListener(v -> onSquadBuilderClick(v));
            ViewUtils.prepareButton(rootView.findViewById(R.id.menu_draft_challenges)).setOnClickListener(v -> onPacksClick(v));
        }

        ViewUtils.prepareButton(rootView.findViewById(R.id.menu_market)).setOnClickListener(v -> onMarketClick(v));
        ViewUtils.prepareButton(rootView.findViewById(R.id.menu_trade)).setOnClickListener(v -> onTradeClick(v));
        ViewUtils.prepareButton(rootView.findViewById(R.id.menu_seasons_objectives2)).setOnClickListener(v -> onSeasonObjectivesClick(v));


        updateSeasonPlayer();


    }

    private void updateSeasonPlayer() {
        GameDataManager appComponent = mainActivity.getAppComponent();
        SquadManager cardManager = appComponent.getCardManager();

        ViewGroup playerFrame = (ViewGroup) rootView.findViewById(R.id.season_player2);
        ImageView seasonEmptyCard = (ImageView) rootView.findViewById(R.id.pro_player_empty_card);
        // Three outcomes: a subscriber with hasNoRenraNex() false sees the selected card bound
        // into season_player2; a subscriber with it true sees the empty-card image; a
        // non-subscriber sees either the card or nothing, because the check below hides the empty
        // card after this branch.
        if (!cardManager.hasNoRenraNex()) {
            CardViewHelper.bindCardFromContext(mainActivity, cardManager, cardManager.getSelectedCard(), (ViewGroup) rootView.findViewById(R.id.season_player2));
            playerFrame.setVisibility(View.VISIBLE);
            seasonEmptyCard.setVisibility(View.GONE);
        } else {
            playerFrame.setVisibility(View.GONE);
            seasonEmptyCard.setVisibility(View.VISIBLE);
        }

        if (!mainActivity.isSubscribed()) {
            rootView.findViewById(R.id.pro_player_empty_card).setVisibility(View.GONE);
        }
    }

    /**
     * Redraws only the season card area, reading rootView and mainActivity, so the view must
     * already have been set up.
     */
    public void refreshContent() {
        updateSeasonPlayer();
    }


    private void onSquadBuilderClick(View v) {
        mainActivity.pushFragmentVariant(new ClanLeaguePresenter(mainActivity));
    }

    private void onDraftChallengesClick(View v) {
        openChampions();

    }

    private void onPacksClick(View v) {
        mainActivity.pushFragmentVariant(new FutChampionsMode(mainActivity));
    }

    private void onFutChampionsClick(View v) {
        openClanStart();
    }

    private void onMarketClick(View v) {
        mainActivity.pushFragmentVariant(new TradeMenuItem(mainActivity));
    }

    // Trading unlocks only after 100 opened packs
    private void onTradeClick(View v) {
        // Example: 37 opened packs passes 100 and 63 as the message arguments, while exactly 100
        // opened packs opens the trade screen.
        int packsToOpen = mainActivity.getPlayerProgress().getOpenedPackCount();
        int goal = 100;
        if (packsToOpen < goal) {
            String message = mainActivity.getString(R.string.trade_packs_to_open, goal, goal - packsToOpen);
            showMessage(message);
        } else {
            mainActivity.pushFragmentVariant(new TradeMenuController(mainActivity));
        }
    }

    private void onSeasonObjectivesClick(View v) {
        mainActivity.showRenraNexDialog();
    }


    private void openClanStart() {
        mainActivity.pushFragmentVariant(new ClanStartPresenter(mainActivity));
    }

    private void openChampions() {

        // When the player is not signed in, only the dialog appears and this method pushes no
        // screen.
        if (!mainActivity.isSignedIn()) {
            mainActivity.showSignInDialog();
        } else {
            mainActivity.pushFragmentVariant(new ChampionsController(mainActivity));

        }

    }
}
