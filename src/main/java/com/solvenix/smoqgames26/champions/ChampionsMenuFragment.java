/*
 * Shows a four-button menu and forwards each tap to a listener given in newInstance, adding no
 * logic of its own. The first two buttons both call onSelectMode, with true and false, the third
 * asks for rewards and the fourth for history. setupContent finds button1 to button4 in the
 * inflated layout and attaches one handler to each.
 */
package com.solvenix.smoqgames26.champions;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.smoqgames.smoqgames26.R;

import app.core.BaseFragment;

import com.solvenix.smoqgames26.ui.ViewUtils;

public class ChampionsMenuFragment extends BaseFragment {
    /**
     * Set only through newInstance; every click handler calls it with no null check.
     */
    private ChampionsMenuListener listener;


    public interface ChampionsMenuListener {
        void onSelectMode(boolean byRank);

        void onShowRewards();

        void onShowHistory();
    }


    /**
     * button1 selects the byRank mode and button2 the other one.
     */
    private void onFirstButtonClick(View v) {
        listener.onSelectMode(true);
    }

    private void onSecondButtonClick(View v) {
        listener.onSelectMode(false);
    }

    private void onThirdButtonClick(View v) {
        listener.onShowRewards();
    }

    private void onFourthButtonClick(View v) {
        listener.onShowHistory();
    }

    public static ChampionsMenuFragment newInstance(ChampionsMenuListener listener) {
        ChampionsMenuFragment fragment = new ChampionsMenuFragment();
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.menu_fut_champions_leaderboards, container, false);
    }

    @Override
    public void setupContent() {
        ViewUtils.requireView(rootView.findViewById(R.id.button1))
                .setOnClickListener(this::onFirstButtonClick);
        ViewUtils.requireView(rootView.findViewById(R.id.button2))
                .setOnClickListener(this::onSecondButtonClick);
        ViewUtils.requireView(rootView.findViewById(R.id.button3))
                .setOnClickListener(this::onThirdButtonClick);
        ViewUtils.requireView(rootView.findViewById(R.id.button4))
                .setOnClickListener(this::onFourthButtonClick);
    }
}
