/*
 * Shows the evolutions menu, made of four buttons that only forward taps to the EvolutionsListener
 * supplied by newInstance, plus three card slots filled from the squad manager's featured slots.
 * setupContent wires the buttons first and then fills the slots. Each slot shows a player card
 * when its featured entry exists and a placeholder otherwise.
 */
package app.evolutions;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.core.BaseFragment;
import app.core.CardViewHelper;
import app.core.DataParser;
import app.core.MainActivity;
import app.cards.SquadManager;
import app.cards.PackOverrides;
import app.data.Player;

import com.solvenix.smoqgames26.gamemodel.CardType;
import com.smoqgames.smoqgames26.R;

import java.util.Iterator;

import com.solvenix.smoqgames26.ui.ViewUtils;

public class EvolutionsFragment extends BaseFragment {
    private EvolutionsListener listener;

    /**
     * The listener is assigned directly on the new instance; every click handler below
     * dereferences it.
     */
    public static EvolutionsFragment newInstance(EvolutionsListener listener) {
        EvolutionsFragment fragment = new EvolutionsFragment();
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup parent) {
        return (ViewGroup) inflater.inflate(R.layout.menu_evolutions, parent, false);
    }

    @Override
    public void setupContent() {
        ViewUtils.wrap(rootView.findViewById(R.id.evo1)).setOnClickListener(view -> {
            onEvo1Click(view);
        });
        ViewUtils.wrap(rootView.findViewById(R.id.evo2)).setOnClickListener(view -> {
            onEvo2Click(view);
        });
        ViewUtils.wrap(rootView.findViewById(R.id.evo3)).setOnClickListener(view -> {
            onEvo3Click(view);
        });
        ViewUtils.wrap(rootView.findViewById(R.id.my_evolutions)).setOnClickListener(view -> {
            onMyEvolutionsClick(view);
        });

        // The slots are filled on every setupContent call, and calling populateSeasonPlayers again
        // rebinds all three from the current featured list.
        populateSeasonPlayers();
    }

    private void onEvo1Click(View v) {
        listener.onEvo1Click();
    }

    private void onEvo2Click(View v) {
        listener.onEvo2Click();
    }

    private void onEvo3Click(View v) {
        listener.onEvo3Click();
    }

    private void onMyEvolutionsClick(View v) {
        listener.onMyEvolutionsClick();
    }

    public interface EvolutionsListener {
        void onEvo1Click();

        void onMyEvolutionsClick();

        void onEvo3Click();

        void onEvo2Click();
    }

    /**
     * Takes at most the first three featured entries in iteration order, and missing ones become
     * null, so a list of one entry fills only the first slot.
     */
    public void populateSeasonPlayers() {
        ViewGroup seasonPlayerView1 = rootView.findViewById(R.id.season_player1);
        ViewGroup seasonPlayerView2 = rootView.findViewById(R.id.season_player2);
        ViewGroup seasonPlayerView3 = rootView.findViewById(R.id.season_player3);

        // activity is cast to MainActivity to reach the app component that owns the squad manager.
        SquadManager squadManager = ((MainActivity) activity).getAppComponent().getCardManager();
        ((MainActivity) activity).getAppComponent().getCardManager();
        Iterator<PackOverrides> iterator = squadManager.getFeaturedSlots().iterator();
        PackOverrides first = iterator.hasNext() ? iterator.next() : null;
        PackOverrides second = iterator.hasNext() ? iterator.next() : null;
        PackOverrides third = iterator.hasNext() ? iterator.next() : null;

        // Empty slots show a placeholder card of the matching evolution type.
        if (first != null) {
            Player player = DataParser.toPlayerRecord(first);
            // The first featured entry goes in the middle view, season_player2, and its
            // placeholder uses EVOLUTIONS2, while the other two slots fall back to EVOLUTIONS1.
            CardViewHelper.bindPlayerCard(activity, player, seasonPlayerView2, false);
        } else {
            CardViewHelper.clearCardViews(activity, CardType.EVOLUTIONS2, seasonPlayerView2);
        }

        if (second != null) {
            Player player = DataParser.toPlayerRecord(second);
            // The second entry fills season_player1 and the third fills season_player3, so the
            // on-screen order differs from the list order.
            CardViewHelper.bindPlayerCard(activity, player, seasonPlayerView1, false);
        } else {
            CardViewHelper.clearCardViews(activity, CardType.EVOLUTIONS1, seasonPlayerView1);
        }

        if (third != null) {
            Player player = DataParser.toPlayerRecord(third);
            CardViewHelper.bindPlayerCard(activity, player, seasonPlayerView3, false);
        } else {
            CardViewHelper.clearCardViews(activity, CardType.EVOLUTIONS1, seasonPlayerView3);
        }
    }
}
