/*
 * Offline menu screen: setupContent wires buttons to push screens through mainActivity, and
 * isPrimaryVariant chooses between two sets of targets. For the non-primary variant it also swaps
 * two images and one label. After wiring, it fills three season slots from the card rewards of the
 * season challenges and three totw slots from fixed card ids. mainActivity is assigned in
 * createContentView and read by every handler and by setup, so that method must run first.
 */
package app.menu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvenix.smoqgames26.gamemodel.CardType;
import com.solvenix.smoqgames26.lighting.LightingRoundPresenter;
import com.solvenix.smoqgames26.sbc.SBCSubType;
import com.solvenix.smoqgames26.seasonsobjectives.SeasonPassHost;
import com.smoqgames.smoqgames26.R;

import app.cards.SquadManager;
import calendar.birthdays.CalendarProvider;
import app.core.BaseFragment;
import app.core.CardViewHelper;
import app.core.MainActivity;
import app.data.Card;
import app.data.CardCollection;
import app.evolutions.EvolutionsController;
import app.sbc.SbcChallengeItem;
import app.seasons.SeasonsPage;
import app.tournament2.TournamentPresenter;
import com.solvenix.smoqgames26.ui.ViewUtils;
import packs.PackListModel;
import packs.PackType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.sbc.SbcSquadInfo;
import game.reward.CardReward;
import game.reward.Reward;

public class OfflineMenuFragment extends BaseFragment {

    private void onTotwClick(View v) {
        mainActivity.pushFragmentVariant(new SeasonsPage(mainActivity, 1));
    }

    private void onLightingRoundClick(View v) {
        mainActivity.pushFragmentVariant(new LightingRoundPresenter(mainActivity));
    }

    private void onTotwFallbackClick(View v) {
        mainActivity.pushFragmentVariant(new SeasonPassHost(mainActivity, 1));
    }

    private void onSbcClick(View v) {
        mainActivity.pushFragmentVariant(new CalendarProvider(mainActivity));
    }

    private void onNationPackClick(View v) {
        mainActivity.pushFragmentVariant(new PackListModel(mainActivity, PackType.NATION_PACK, R.string.menu_nation_packs2));
    }

    private void onEvolutionsClick(View v) {
        mainActivity.pushFragmentVariant(new EvolutionsController(mainActivity));
    }

    /**
     * The tournaments button goes through openShop, which gates on sign-in.
     */
    private void onTournamentsClick(View v) {
        openShop();
    }

    /**
     * When not signed in, only the sign-in dialog is shown and nothing is pushed.
     * TournamentPresenter opens only for a signed-in user.
     */
    private void openShop() {
        if (!mainActivity.isSignedIn()) {
            mainActivity.showSignInDialog();
            return;
        }

        mainActivity.pushFragmentVariant(new TournamentPresenter(mainActivity));
    }

    private void onSbcOthersClick(View v) {
        mainActivity.pushFragmentVariant(new SbcChallengeItem(mainActivity, SBCSubType.OTHERS, null));
    }

    public void showSeasonPlayers() {
        Map<String, SbcSquadInfo> squads = mainActivity.getGameManager().getSeasonManager().getChallenges();
        ViewGroup player1 = (ViewGroup) rootView.findViewById(R.id.season_player1);
        ViewGroup player2 = (ViewGroup) rootView.findViewById(R.id.season_player2);
        ViewGroup player3 = (ViewGroup) rootView.findViewById(R.id.season_player3);

        SquadManager squadManager = mainActivity.getGameManager().getCardManager();
        CardCollection cardCollection = mainActivity.getGameManager().getPlayerPool();

        // Rewards are collected in whatever order squads.values() yields, and only CardReward
        // entries count. A null from getCard is added as is and later treated as a missing card.
        List<Card> rewards = new ArrayList<Card>();
        for (SbcSquadInfo squadInfo : squads.values()) {
            Reward reward = squadInfo.reward;
            if (reward instanceof CardReward) {
                Card card = cardCollection.getCard(((CardReward) reward).getCardId());
                rewards.add(card);
            }
        }

        // Takes up to three rewards, and any missing ones stay null. Example: with two card
        // rewards, card1 and card2 are set and card3 is null, so player3 is cleared with a bronze
        // placeholder.
        Iterator<Card> iterator = rewards.iterator();
        Card card1 = iterator.hasNext() ? iterator.next() : null;
        Card card2 = iterator.hasNext() ? iterator.next() : null;
        Card card3 = iterator.hasNext() ? iterator.next() : null;

        // The first reward goes into the second slot and the second reward into the first. The
        // placeholder types follow the slot: silver for player2 and gold for player1.
        if (card1 != null) {
            CardViewHelper.bindCardFromContext(mainActivity, squadManager, card1, player2);
        } else {
            CardViewHelper.clearCardViews(activity, CardType.RARE_SILVER, player2);
        }
        if (card2 != null) {
            CardViewHelper.bindCardFromContext(mainActivity, squadManager, card2, player1);
        } else {
            CardViewHelper.clearCardViews(activity, CardType.RARE_GOLD, player1);
        }
        if (card3 != null) {
            CardViewHelper.bindCardFromContext(mainActivity, squadManager, card3, player3);
        } else {
            CardViewHelper.clearCardViews(activity, CardType.RARE_BRONZE, player3);
        }
    }

    private MainActivity mainActivity;

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        mainActivity = (MainActivity) getActivity();
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.offline_menu_layout, container, false);
        return view;
    }

    @Override
    protected void setupContent() {

        // Primary variant: the sbc button opens the OTHERS challenge list, and draft challenges
        // opens the lightning round.
        if (mainActivity.isPrimaryVariant()) {
            ViewUtils.prepareButton(rootView.findViewById(R.id.menu_sbc)).setOnClickListener(this::onSbcOthersClick);
            ViewUtils.prepareButton(rootView.findViewById(R.id.menu_totw)).setOnClickListener(this::onTotwClick);
            ViewUtils.prepareButton(rootView.findViewById(R.id.menu_draft_challenges)).setOnClickListener(this::onLightingRoundClick);
        } else {
            // Non-primary variant: totw, sbc and draft challenges get other targets (season pass,
            // calendar, nation packs), and two images plus the draft label are replaced.
            ViewUtils.prepareButton(rootView.findViewById(R.id.menu_totw)).setOnClickListener(this::onTotwFallbackClick);
            ((ImageView) rootView.findViewById(R.id.menu_evolutions_image)).setImageResource(R.drawable.ach_all_gtp);
            ((ImageView) rootView.findViewById(R.id.image_draft_challenges)).setImageResource(R.drawable.ach_lightning_ultra);
            ((TextView) rootView.findViewById(R.id.menu_dbc_text_view)).setText(R.string.calendar_birthdays);

            ViewUtils.prepareButton(rootView.findViewById(R.id.menu_sbc)).setOnClickListener(this::onSbcClick);
            ViewUtils.prepareButton(rootView.findViewById(R.id.menu_draft_challenges)).setOnClickListener(this::onNationPackClick);
        }

        // Evolutions and tournaments are wired the same way in both variants.
        ViewUtils.prepareButton(rootView.findViewById(R.id.menu_evolutions)).setOnClickListener(this::onEvolutionsClick);
        ViewUtils.prepareButton(rootView.findViewById(R.id.menu_tournaments)).setOnClickListener(this::onTournamentsClick);

        showSeasonPlayers();

        {
            // Binds the totw slots in order from the fixed ids 350001, 350008 and 350002 looked up
            // in the player pool.
            SquadManager squadManager = mainActivity.getGameManager().getCardManager();
            CardCollection cardCollection = mainActivity.getGameManager().getPlayerPool();

            CardViewHelper.bindCardFromContext(mainActivity, squadManager, cardCollection.getCard(350001), (ViewGroup) rootView.findViewById(R.id.totw_player1));
            CardViewHelper.bindCardFromContext(mainActivity, squadManager, cardCollection.getCard(350008), (ViewGroup) rootView.findViewById(R.id.totw_player2));
            CardViewHelper.bindCardFromContext(mainActivity, squadManager, cardCollection.getCard(350002), (ViewGroup) rootView.findViewById(R.id.totw_player3));
        }
    }
}
