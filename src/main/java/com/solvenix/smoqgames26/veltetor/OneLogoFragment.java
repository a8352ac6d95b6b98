/*
 * Plays one logo of the logo quiz: setupContent builds a slot per answer character and a button
 * per tile, and wires them to the VelteTorGame held by the session. Each move goes through the
 * game, then onMove saves it through the callback, rewards the solving move once, and refresh
 * redraws slots, tiles, overlay and hint button from the game's lists. Slot and tile views are
 * kept in lists whose positions match the game's indexes, so refresh can read both by position.
 */
package com.solvenix.smoqgames26.veltetor;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.smoqgames.smoqgames26.R;

import java.util.ArrayList;
import java.util.List;

import app.core.BaseFragment;
import app.ui.VelteTorSession;
import app.ui.ViewHelper;

/**
 * One logo of the logo quiz: the club's logo, a slot for every letter of its name and the letter
 * tiles to fill them with. Tapping a tile fills the first empty slot, tapping a slot gives its
 * letter back; a hint costs coins and places a right letter for good. The game is saved after
 * every move.
 */
public class OneLogoFragment extends BaseFragment {
    /**
     * Coins a hint costs; the hint button refuses when the callback reports fewer.
     */
    private static final int HINT_COST = 2;
    /**
     * Coins credited once, on the move that solves the logo.
     */
    private static final int SOLVE_REWARD = 1;

    /**
     * Everything the fragment needs from its host: the session holding the game and its logo,
     * saving, and the coin balance.
     */
    public interface LogoCallback {
        VelteTorSession loadSession();

        void saveSession(VelteTorGame state);

        int getCoins();

        boolean isSeasonComplete();

        void spendCoins(int coins);

        void rewardCoins(int coins);
    }

    /**
     * Set only by newInstance; setupContent does nothing while it is null.
     */
    private LogoCallback callback;
    private VelteTorGame game;
    private LogoEntry entry;
    /**
     * Position i holds the view for character i of logoName, spacer characters included, matching
     * the game's answer-letter and blocked indexes.
     */
    private final List<TextView> slotViews = new ArrayList<>();
    /**
     * Position i holds the button for tile i, matching the game's used and hidden indexes.
     */
    private final List<Button> optionViews = new ArrayList<>();

    public static Fragment newInstance(LogoCallback callback) {
        OneLogoFragment fragment = new OneLogoFragment();
        fragment.callback = callback;
        return fragment;
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.fragment_one_logo, container, false);
    }

    @Override
    protected void setupContent() {
        if (callback == null) {
            return;
        }
        // The game and the entry come from the same session and must describe the same logo,
        // because the slot and tile views are built from the entry while their contents come from
        // the game.
        VelteTorSession session = callback.loadSession();
        game = session.game;
        entry = session.entry;

        ((ImageView) rootView.findViewById(R.id.logo_image)).setImageDrawable(new ViewHelper(activity).getHerbDrawable(entry.teamId));
        ImageView scratch = rootView.findViewById(R.id.scratch_image);
        // An icon of 0 means no scratch overlay; refresh keeps the overlay gone in that case.
        if (entry.icon != 0) {
            scratch.setImageResource(entry.icon);
        }

        LinearLayout slots = rootView.findViewById(R.id.answer_slots);
        for (int i = 0; i < entry.logoName.length(); i++) {
            final int slot = i;
            TextView slotView = (TextView) layoutInflater.inflate(R.layout.cell_logo_slot, slots, false);
            // A space or '*' becomes a fixed gap: no background and no click listener, so it can
            // never be emptied.
            if (VelteTorGame.isSpacer(String.valueOf(entry.logoName.charAt(i)))) {
                slotView.setBackground(null);
            } else {
                slotView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A -1 result is treated as no change, so nothing is saved or redrawn.
                        if (game.removeLetter(slot) != -1) {
                            onMove();
                        }
                    }
                });
            }
            slots.addView(slotView);
            slotViews.add(slotView);
        }

        LinearLayout row1 = rootView.findViewById(R.id.option_row1);
        LinearLayout row2 = rootView.findViewById(R.id.option_row2);
        for (int i = 0; i < entry.tiles.size(); i++) {
            final int option = i;
            // The first half of the tiles goes to the first row: with 14 tiles, size / 2 is 7, so
            // tiles 0 to 6 land in row1 and 7 to 13 in row2; with an odd count such as 15, row2
            // gets one more.
            LinearLayout row = i < entry.tiles.size() / 2 ? row1 : row2;
            Button optionView = (Button) layoutInflater.inflate(R.layout.cell_logo_option, row, false);
            optionView.setText((String) entry.tiles.get(i));
            optionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (game.placeOption(option) != -1) {
                        onMove();
                    }
                }
            });
            row.addView(optionView);
            optionViews.add(optionView);
        }

        rootView.findViewById(R.id.hint_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A finished logo or a balance below HINT_COST only shakes the button; no coins
                // are taken.
                if (game.isFinished() || callback.getCoins() < HINT_COST) {
                    v.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.shake));
                    return;
                }
                // Coins are spent before the hint is applied, and onMove then saves the game with
                // the hint in it.
                callback.spendCoins(HINT_COST);
                game.giveHint();
                onMove();
            }
        });

        refresh();
    }

    /**
     * Saves the game; the move that finishes the logo also earns coins.
     */
    private void onMove() {
        // entry.finished is the guard that makes the reward happen once: the first move that
        // finishes the game sets it, and later moves, or a game loaded already finished, see it
        // set.
        boolean solvedNow = game.isFinished() && !entry.finished;
        // Asked only for the solving move and before the save below, so it reflects the host's
        // state before this game is stored.
        boolean seasonComplete = solvedNow && callback.isSeasonComplete();
        // Saved after every accepted move, not only when the logo is solved.
        callback.saveSession(game);
        if (solvedNow) {
            entry.finished = true;
            callback.rewardCoins(SOLVE_REWARD);
            // Applause when the host reports the season complete, otherwise the card sound.
            playSound(seasonComplete ? R.raw.applause_small : R.raw.card_turn);
        }
        refresh();
    }

    private void refresh() {
        List answerLetters = game.getAnswerLetters();
        for (int i = 0; i < slotViews.size(); i++) {
            String letter = (String) answerLetters.get(i);
            TextView slotView = slotViews.get(i);
            // An empty letter is shown as a single space.
            slotView.setText(letter.isEmpty() ? " " : letter);
            // Letters at blocked indexes, the ones placed by hints, get their own colour; all
            // others are white.
            slotView.setTextColor(game.getBlockedIndexes().contains(i) ? Color.parseColor("#eede88") : Color.WHITE);
        }
        List usedIndexes = game.getUsedIndexes();
        for (int i = 0; i < optionViews.size(); i++) {
            // INVISIBLE, not GONE, keeps a used tile's space in its row, so the remaining tiles
            // stay in place.
            boolean gone = usedIndexes.contains(i) || game.getHiddenIndexes().contains(i);
            optionViews.get(i).setVisibility(gone ? View.INVISIBLE : View.VISIBLE);
        }
        boolean finished = game.isFinished();
        // The overlay stays hidden once the logo is solved or when the entry has none.
        rootView.findViewById(R.id.scratch_image).setVisibility(finished || entry.icon == 0 ? View.GONE : View.VISIBLE);
        rootView.findViewById(R.id.hint_button).setVisibility(finished ? View.GONE : View.VISIBLE);

        // The coin count shown in the parent's top bar is redrawn after every move, when the
        // parent is a LogosTabsFragment with a view.
        Fragment parent = getParentFragment();
        if (parent instanceof LogosTabsFragment && parent.getView() != null) {
            ((LogosTabsFragment) parent).updateCoins(parent.getView().findViewById(R.id.hint_top_bar));
        }
    }
}
