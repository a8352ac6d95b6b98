/*
 * Shows one of two records screens from a RecordsSource: the best pack with its coin total, or the
 * top-nine group with its card count. setupContent picks the screen from bestMode. Both screens
 * fill a CardSlotPanel on the pack panel, set the header, coins field and leaderboard click, and
 * show a message instead of cards when the group is null or empty.
 */
package app.cards;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.smoqgames.smoqgames26.R;

import app.ui.ViewHelper;
import app.squad.CardGroup;
import app.core.BaseFragment;

public class RecordsFragment extends BaseFragment {
    private boolean bestMode;
    private RecordsSource source;
    private ViewGroup packPanel;
    private TextView infoText;


    public static RecordsFragment newInstance(RecordsSource pageSource, boolean bestMode) {
        RecordsFragment fragment = new RecordsFragment();
        fragment.source = pageSource;
        fragment.bestMode = bestMode;
        return fragment;
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.fragment_records, container, false);
    }

    @Override
    protected void setupContent() {
        packPanel = (ViewGroup) rootView.findViewById(R.id.pack_panel);
        infoText = (TextView) rootView.findViewById(R.id.card_grid_info);

        // bestMode is fixed at creation by newInstance.
        if (bestMode) {
            showBestPacks();
        } else {
            showTop9Packs();
        }
    }

    public void showBestPacks() {
        CardSlotPanel cardSlotPanel;
        CardGroup slots;
        int total;
        total = source.getCoins();

        cardSlotPanel = new CardSlotPanel(source.getPackAdapter(), packPanel, activity);
        slots = source.getBestPack();
        ((TextView) rootView.findViewById(R.id.upper_name)).setText(R.string.best_pack);
        // The leaderboard button on this screen goes to onLeaderboardTap.
        rootView.findViewById(R.id.leaderboard).setOnClickListener(v -> onLeaderboardClick(v));
        ((TextView) rootView.findViewById(R.id.coins_view).findViewById(R.id.value)).setText(ViewHelper.formatCoins(total));
        // A missing or zero-count group shows no_packs and leaves the panel unfilled; otherwise
        // the message is cleared and the group's items are drawn.
        if (slots == null || slots.count == 0) {
            infoText.setText(activity.getString(R.string.no_packs));
        } else {
            infoText.setText("");
            cardSlotPanel.showCards(slots.items, null);
        }
    }

    private void onLeaderboardClick(View view) {
        source.onLeaderboardTap();
    }

    public void showTop9Packs() {
        CardSlotPanel cardSlotPanel;
        CardGroup top9;
        // The count of unique slots, not a coin total, fills the coins field on this screen.
        int uniques = source.getTop9Pack().count;
        cardSlotPanel = new CardSlotPanel(source.getPackAdapter(), packPanel, activity);
        top9 = source.getTop9Pack();
        ((TextView) rootView.findViewById(R.id.upper_name)).setText(R.string.top9);
        rootView.findViewById(R.id.leaderboard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the top-nine score and then the leaderboard, in that order.
                source.openTop9();
                source.openLeaderboard();
            }
        });
        ((TextView) rootView.findViewById(R.id.coins_view).findViewById(R.id.value)).setText(ViewHelper.formatCoins(uniques));
        // With no top-nine cards the message is not_enough_cards.
        if (top9 == null || top9.count == 0) {
            infoText.setText(activity.getString(R.string.not_enough_cards));
        } else {
            infoText.setText("");
            cardSlotPanel.showCards(top9.items, null);
        }
    }

    /**
     * Data and navigation the fragment pulls from; RecordsPageHost in this package implements it.
     */
    public interface RecordsSource {
        SquadManager getPackAdapter();

        CardGroup getTop9Pack();

        void openLeaderboard();

        void onLeaderboardTap();

        CardGroup getBestPack();

        int getCoins();

        void openTop9();
    }
}
