/*
 * Runs a 4x4 memory game: sixteen layout slots get shuffled cards, two per pair id, and each
 * accepted click turns a card face up with a two-stage scale animation. The click handler reads
 * and updates shared state in turn order: the move count, the open first card, its pair id and a
 * busy flag. A matched pair stays locked in flipped, and a mismatch turns both cards back after a
 * delay. Once every slot is matched, showResult slides the board out and a result panel in. The
 * listener supplies card faces, best score, rewards and navigation, and setupContent must run
 * before any click because it builds the cards and wires every slot.
 */
package memory;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.smoqgames.smoqgames26.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.core.BaseFragment;
import app.objectives.ObjectiveEvents;

import app.common.AnimatorEndListener;


import nl.dionsegijn.konfetti.KonfettiView;
import nl.dionsegijn.konfetti.models.Shape;
import nl.dionsegijn.konfetti.models.Size;

public class MemoryFragment extends BaseFragment {

    private TextView scoreView;
    private View finishGameView;
    private View boardView;

    private MemoryListener listener;

    /**
     * Sixteen card slots in the layout; index i here, in cards and in flipped all refer to the
     * same slot.
     */
    private int []cardIds = new int[] {
            R.id.hen,
            R.id.hen2,
            R.id.hen3,
            R.id.hen4,
            R.id.hen5,
            R.id.hen6,
            R.id.hen7,
            R.id.hen8,
            R.id.hen9,
            R.id.hen10,
            R.id.hen11,
            R.id.hen12,
            R.id.hen13,
            R.id.hen14,
            R.id.hen15,
            R.id.hen16};

    /**
     * True once a slot's card has been matched; matched slots ignore clicks, and allMatched
     * requires every entry to be true.
     */
    private boolean []flipped = new boolean[ cardIds.length ];

    private List cards = new ArrayList();
    /**
     * -1 when no card is open in the current turn, otherwise the slot index of the turn's first
     * card.
     */
    private int firstIndex = -1;
    /**
     * Pair id of that open first card, or -1; pair ids start at 0, so -1 never equals a real
     * card's id.
     */
    private int previousValue = -1;
    private TextView highScoreView;
    private TextView finishTextView;
    /**
     * Blocks further clicks while a click is being handled; after a mismatch it stays set until
     * the cards have turned back 1.5 s later.
     */
    private boolean busy3 = false;
    /**
     * Counts accepted clicks only; clicks refused by the guard in setupCard do not add to it.
     */
    private int moves = 0;

    public MemoryFragment() {
    }

    /**
     * The listener is set only here; the no-argument constructor leaves it null, while setup and
     * every click handler call it.
     */
    public static MemoryFragment newInstance(MemoryListener listener) {
        MemoryFragment fragment = new MemoryFragment();
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup parent) {
        return (ViewGroup) inflater.inflate(R.layout.fragment_memory, parent, false);
    }

    @Override
    protected void setupContent() {

        View leaderButton = rootView.findViewById(R.id.leaderboardButton);
        ImageView imageView = (ImageView) leaderButton.findViewById(R.id.filter2_icon);
        imageView.setImageResource(R.drawable.icon_crown);

        View helpButton = rootView.findViewById(R.id.helpButton);
        ImageView helpImageView = (ImageView) helpButton.findViewById(R.id.filter3_icon);
        helpImageView.setImageResource(R.drawable.help_icon);

        leaderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.showLeaderboard();
            }
        });
        helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.openHelp();
            }
        });
        finishGameView = rootView.findViewById(R.id.finish_game);
        boardView = rootView.findViewById(R.id.board);
        scoreView = (TextView) rootView.findViewById(R.id.score);
        highScoreView = (TextView) rootView.findViewById(R.id.high_score);
        finishTextView = (TextView) rootView.findViewById(R.id.hen_finish_text);
        updateHighScore();
        scoreView.setText(String.valueOf( 0 ));

        // Builds 16 cards with pair ids 0 to 7, two per id: i=4 and i=5 both get pair id 2, and
        // only i=4 is marked firstOfPair.
        for(int i = 0; i < cardIds.length; i++) {
            cards.add( new MemoryCard(i / 2, (i % 2) == 0));
        }

        // Shuffling decides which slot shows which card, since slot i later reads cards.get(i).
        Collections.shuffle(cards);

        for(int i = 0; i < cardIds.length; i++) {
            setupCard(i);
        }
    }

    /**
     * Two clicks make one turn, so a perfect game of 16 clicks scores 8; lower is better, and 19
     * clicks would give 9 through integer division.
     */
    private int getScore() {
        return moves / 2;
    }

    private void updateHighScore() {
        int bestScore = listener.getBestScore();

        // A best score of 0 means none is stored yet, so a dash is shown in place of a number.
        if(bestScore == 0) {
            highScoreView.setText("-");
        }
        else {
            highScoreView.setText(String.valueOf( bestScore ));
        }
    }

    /**
     * Wires one slot's click handler, which carries out the whole turn logic for that slot:
     * reveal, compare with the open card, lock or turn back, and detect the end of the game.
     */
    private void setupCard(final int i) {

        final ViewGroup cardViewGroup = (ViewGroup) rootView.findViewById(cardIds[i]);

        highScoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        cardViewGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int cardValue = ((MemoryCard)cards.get(i)).pairId;
                boolean firstOfPair = ((MemoryCard)cards.get(i)).firstOfPair;
                // Refuses clicks on the card already open in this turn, on matched cards, and
                // while a previous click is still being resolved.
                if(i != firstIndex && !flipped[i] && !busy3) {
                    busy3 = true;

                    moves++;
                    scoreView.setText(String.valueOf( getScore() ));

                    // The face view is built on the first reveal only; later reveals of this slot
                    // reuse child 0.
                    if(cardViewGroup.getChildCount() == 0) {
                        View cardView = listener.createCardView(cardValue, firstOfPair, cardViewGroup);
                        // Starts hidden because flipCard makes child 0 visible at the midpoint of
                        // the flip.
                        cardView.setVisibility(View.GONE);
                    }

                    flipCard(cardViewGroup, false);
                    // On a turn's first card previousValue is -1, so this is false; on the second
                    // card it is true only when both cards share a pair id.
                    boolean isTheSame = previousValue == cardValue;
                    previousValue = cardValue;

                    // Second card that does not match: each card turns back after 1500 ms, and
                    // each delayed task clears the lock.
                    if(!isTheSame && firstIndex != -1) {
                        // no match: turn both cards face down again after a delay
                        ViewGroup secondViewGroup = (ViewGroup) rootView.findViewById(cardIds[firstIndex]);
                        cardViewGroup.postDelayed(() -> {
                            flipCard(cardViewGroup,true);
                            busy3 = false;
                        }, 1500);
                        secondViewGroup.postDelayed(() -> {
                            flipCard(secondViewGroup,true);
                            busy3 = false;
                        }, 1500);
                    } else {
                        busy3 = false;
                    }

                    // A match marks both slots as done, so neither slot can be clicked again.
                    if(isTheSame && firstIndex != -1) {
                        flipped[i] = true;
                        flipped[firstIndex] = true;


                        if(allMatched()) {
                            boolean highScore = false;
                            // A new best is reached when no score is stored or this score is
                            // lower, e.g. 9 against a stored 10.
                            if(listener.getBestScore() == 0 || getScore() < listener.getBestScore()) {
                                highScore = true;
                            }
                            if(highScore) {
                                // Submitting the score is delayed 3 s, so it lands after
                                // showResult has begun its slide animations.
                                boardView.postDelayed(() -> {
                                    finishRound();
                                }, 3000);
                            }
                            showResult(highScore);
                        }
                    }

                    // Alternates turn halves: the first card opens a turn, and the second closes
                    // it and clears both trackers, so the next click starts a new turn.
                    if(firstIndex == -1) {
                        firstIndex = i;
                    } else {
                        firstIndex = -1;
                        previousValue = -1;
                    }

                }
            }
        });
    }

    /**
     * Saves the score through the listener, then refreshes the best-score label with the stored
     * value.
     */
    private void finishRound() {
        listener.submitScore(getScore());
        updateHighScore();
    }

    /**
     * Fills and reveals the result panel once every slot is matched; the listener's best score is
     * read before finishRound could store a new one.
     */
    private void showResult(boolean highScore) {
        int score = getScore();
        int bestScore = listener.getBestScore();

        ObjectiveEvents.fireAmountEvent(activity, score);
        if(highScore) {
            finishTextView.setText(R.string.memory_great);
        }
        else if(score - bestScore < 3) {
            finishTextView.setText(R.string.memory_close);
        }
        else {
            finishTextView.setText(R.string.memory_weak);
        }

        // prepareReward must run first, because getRewardStars and claimReward use the reward it
        // chooses.
        listener.prepareReward(score);

        ImageView imageView = rootView.findViewById(R.id.pack);
        imageView.setImageResource(listener.getRewardStars());

        rootView.findViewById(R.id.play_again).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.restartGame();
            }
        });

        rootView.findViewById(R.id.open_pack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.claimReward();
            }
        });

        // The board slides right by the root width over 1 s; when it ends, the result panel starts
        // at that same offset and slides back to 0.
        ObjectAnimator finishAnim = ObjectAnimator.ofFloat(boardView, "translationX", rootView.getWidth());
        finishAnim.setDuration(1000);
        finishAnim.start();
        finishAnim.addListener(new AnimatorEndListener(){
            @Override
            public void onAnimationEnd(Animator animation) {
                finishGameView.setTranslationX(rootView.getWidth());
                finishGameView.setVisibility(View.VISIBLE);
                ObjectAnimator finishAnim = ObjectAnimator.ofFloat(finishGameView, "translationX", rootView.getWidth(), 0);
                finishAnim.setDuration(1000);
                finishAnim.start();
            }
        });

        if(highScore) {
            KonfettiView konfettiView = rootView.findViewById(R.id.viewKonfetti);
            // On a new best, confetti streams for 2.5 s from just above the top edge, spanning 50
            // px past each side of the view.
            konfettiView.build()
                    .addColors(Color.parseColor("#eede88"))
                    .setDirection(0.0, 359.0)
                    .setSpeed(1.0f, 5.0f)
                    .setFadeOutEnabled(true)
                    .setTimeToLive(2000L)
                    .addShapes(Shape.RECT)
                    .addSizes(new Size(8, 5.0f))
                    .setPosition(-50.0f, konfettiView.getWidth() + 50.0f, -50.0f, -50.0f)

                    .streamFor(100, 2_500L);
        }
    }

    /**
     * True only when every slot has been matched; any unmatched slot returns false at once.
     */
    private boolean allMatched() {
        for(boolean f : flipped) {
            if(!f) {
                return false;
            }
        }
        return true;
    }

    /**
     * Turns a slot over; icon true shows the card back, false shows the face. The slot must
     * already hold a child view at index 0.
     */
    private void flipCard(final ViewGroup cardViewGroup, boolean icon) {
        // The sound plays only when the UI can show and the fragment is resumed; the animation
        // runs either way.
        if(canShowUi() && isResumed()) {
            playSound(R.raw.card_turn);
        }
        // shrink horizontally, swap the face, then expand again
        ObjectAnimator xAnimator = ObjectAnimator.ofFloat(cardViewGroup, "scaleX", 1, 0);
        final ObjectAnimator xAnimator2 = ObjectAnimator.ofFloat(cardViewGroup, "scaleX", 0, 1);
        xAnimator.setInterpolator(new DecelerateInterpolator());
        xAnimator2.setInterpolator(new AccelerateDecelerateInterpolator());
        xAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The face is swapped at the midpoint, when the slot is scaled to zero width, so
                // the change is not seen.
                if(icon) {
                    cardViewGroup.setBackgroundResource(R.drawable.empty_card);
                    cardViewGroup.getChildAt(0).setVisibility(View.GONE);
                } else {
                    cardViewGroup.setBackgroundResource(0);
                    cardViewGroup.getChildAt(0).setVisibility(View.VISIBLE);
                }
                // The second 500 ms half starts only after the first ends, so a full flip takes
                // about 1 s.
                xAnimator2.start();
            }
        });
        xAnimator.setDuration(500);
        xAnimator2.setDuration(500);
        xAnimator.start();
    }

    /**
     * Callbacks the game uses for card faces, score storage, rewards and navigation;
     * MemoryGameHost implements it.
     */
    interface MemoryListener {
        void openHelp();

        void submitScore(int calculateScore);

        int getBestScore();

        void prepareReward(int score);

        void claimReward();

        void showLeaderboard();

        View createCardView(int cardValue, boolean firstOfPair, ViewGroup cardViewGroup);

        void restartGame();

        int getRewardStars();
    }
}
