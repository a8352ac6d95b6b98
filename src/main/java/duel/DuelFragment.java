/*
 * Runs the timed quiz screen: each round binds four answer cards, starts a ten-second countdown
 * and waits for one tap. A tap or a timeout locks input and asks the DuelCallbacks for the
 * outcome. After feedback, the screen either slides the game view out and back in for the next
 * round, or slides in the result panel. The shared inputLocked flag and the session id captured by
 * each timer keep a round from being answered twice. The stored pendingAdvance runnable, with the
 * timer state, lets onStop and onStart pause and resume play.
 */
package duel;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.solvenix.smoqgames26.achievements.AchievementType;
import com.solvenix.smoqgames26.duel.DuelQuestionType;
import com.smoqgames.smoqgames26.R;

import nl.dionsegijn.konfetti.KonfettiView;

import app.core.AchievementTracker;
import app.core.BaseFragment;
import app.core.CardViewHelper;
import app.core.MainActivity;
import app.core.OneShotClickListener;
import app.data.Card;
import app.objectives.ObjectiveEvents;
import app.ui.Animations;

import animation.AnimationHelper;

import app.common.AnimatorEndListener;

public class DuelFragment extends BaseFragment {

    /**
     * Layout ids of the four answer cards; array order gives each card the index passed to
     * selectBall and used to read round.questions.
     */
    private static final int[] cardIds = {R.id.card1, R.id.card2, R.id.card3, R.id.card4};

    public static final int CARD_COUNT = cardIds.length;
    /**
     * Set by a tap or a timeout and cleared only when startRound binds the next round; onStop also
     * reads it to tell whether a countdown was still waiting for an answer.
     */
    private boolean inputLocked = false;
    /**
     * Three indicators indexed by the rounds-left count when one is hidden, so that count must be
     * 0 to 2 at every hideCurrentBall call.
     */
    private View[] ballViews = new View[3];
    private final CardView[] cards = new CardView[CARD_COUNT];
    private DuelCallbacks callbacks;
    private TextView questionText;
    private ViewGroup finishGameView;
    private TextView finishText;
    private ImageView packImage;
    private View gameView;
    private TextView scoreText;
    private TextView highScoreText;
    private CountDownTimer countDownTimer;
    /**
     * True when onStop cancelled a countdown that was still awaiting an answer, so onStart
     * restarts it.
     */
    private boolean timerPaused;
    /**
     * Kept so onStart can post it again after onStop removed it, and set to null once it runs so
     * it is not repeated.
     */
    private Runnable pendingAdvance;
    private ProgressBar timeBar;
    private Handler uiHandler;
    private View bottomTextContainer;
    private KonfettiView confettiView;
    private AnimationHelper cardAnimator;

    /**
     * Game logic the screen asks for state and outcomes; getSessionId lets timer callbacks from an
     * earlier session detect that they are stale.
     */
    public interface DuelCallbacks {
        int getScore();
        int getHighScore();
        DuelRound getCurrentRound();

        boolean isNewHighScore();
        boolean isGameOver();

        int getSessionId();

        int getRoundsLeft();

        boolean hasMoreRounds();

        /**
         * Records the answer for the card at this index and returns true when it is correct; the
         * screen updates scores on true and hides a ball on false.
         */
        boolean selectBall(int ball);

        void nextRound();

        void saveBestScore(int score);

        /**
         * Returns nonzero when a pack is awarded; the screen shows that value as the pack image
         * resource, and zero hides the pack and its button.
         */
        int awardForScore(int score);

        void restartGame();

        void openPack();

        void openLeaderboard();

    }

    /**
     * Both callers change game state first, through selectBall or nextRound, and only then read
     * the rounds-left count here to pick the ball.
     */
    private void hideCurrentBall() {
        hideBall(callbacks.getRoundsLeft());
    }

    /**
     * Ends the game: hides the timer bar, records the score, asks for a reward and picks the
     * closing message and buttons. It then slides the game view off to the right and the result
     * panel in from the right.
     */
    private void showResult() {
        timeBar.setVisibility(View.INVISIBLE);
        bottomTextContainer.setVisibility(View.INVISIBLE);
        boolean newHighScore = callbacks.isNewHighScore();

        final int score = callbacks.getScore();
        final int highscore = callbacks.getHighScore();
        ObjectiveEvents.fireShotEvent(activity, score);
        // Passes the stored best, not this game's score; when the presenter marked a new best it
        // had already raised the stored value to the score.
        callbacks.saveBestScore(highscore);
        int packId = callbacks.awardForScore(score);

        boolean hasPack = packId != 0;
        new AchievementTracker((MainActivity) activity).track(AchievementType.FUT_QUIZ);

        // With a pack, a new best gets the great-score text; otherwise a gap under three (score 9
        // against a best of 11, gap 2) gets the close text, and score 6 against 11 (gap 5) gets
        // the weak text. Without a pack the get-five text is shown.
        if (hasPack) {
            if (newHighScore) {
                finishText.setText(R.string.duel_great_score);
            } else {
                if ((highscore - score) < 3) {
                    finishText.setText(R.string.memory_close);
                } else {
                    finishText.setText(R.string.memory_weak);
                }
            }
        } else {
            finishText.setText(R.string.duel_get_five);
        }

        if (hasPack) {
            packImage.setVisibility(View.VISIBLE);
            packImage.setImageResource(packId);
        } else {
            packImage.setVisibility(View.INVISIBLE);
        }


        rootView.findViewById(R.id.play_again).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callbacks.restartGame();
            }
        });

        Button openPackButton = (Button) rootView.findViewById(R.id.open_pack);
        // Stays null when no pack is awarded, so the hidden button ends up with no click handler.
        View.OnClickListener openPackListener = null;

        if (hasPack) {
            openPackButton.setVisibility(View.VISIBLE);
            openPackListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callbacks.openPack();
                }
            };
        } else {
            openPackButton.setVisibility(View.GONE);
        }

        openPackButton.setOnClickListener(openPackListener);

        rootView.findViewById(R.id.leaderboard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callbacks.openLeaderboard();
            }
        });

        // The end listener is added just after start on the same thread, before the 500 ms run can
        // finish, so it still receives the end event.
        ObjectAnimator slideGameOut = ObjectAnimator.ofFloat(gameView, "translationX", rootView.getWidth());
        slideGameOut.setDuration(500);
        slideGameOut.start();
        slideGameOut.addListener(new AnimatorEndListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The panel is moved off screen before it is made visible so it does not appear at
                // its final spot before sliding in.
                finishGameView.setTranslationX(rootView.getWidth());
                finishGameView.setVisibility(View.VISIBLE);
                ObjectAnimator anim2 = ObjectAnimator.ofFloat(finishGameView, "translationX", rootView.getWidth(), 0);
                anim2.setDuration(500);
                anim2.start();
            }
        });

        // Confetti and applause come only with a new best of at least five; a first best of 3 gets
        // neither.
        if (newHighScore && score > 4) {
            playSound(R.raw.applause_small);
            launchConfetti();
        }
    }

    private void hideBall(int i) {
        ballViews[i].setVisibility(View.INVISIBLE);
    }

    /**
     * Runs after the delay set by scheduleAdvance. It clears pendingAdvance so onStart will not
     * repost it, stops the card reveal animation, then moves to the next round or to the result.
     */
    private void advanceAfterTransition(Animator cardAnimation) {
        pendingAdvance = null;
        if (cardAnimation != null) {
            cardAnimation.cancel();
        }

        if (callbacks.hasMoreRounds()) {
            slideOutGame();
        } else {
            showResult();
        }
    }

    /**
     * Stores the callbacks in a field; setupContent and the handlers after it read them, so they
     * must be set before the view is built.
     */
    public static Fragment newInstance(DuelCallbacks callbacks) {
        DuelFragment f = new DuelFragment();
        f.callbacks = callbacks;
        return f;
    }

    /**
     * Handles the single tap a round accepts: it stops the countdown and fills the bar, then
     * scores the answer through selectBall. It plays the correct or wrong animation on the tapped
     * card and reveals all answers when that animation ends.
     */
    private void onBallChosen(DuelRound round, Card selected, ViewGroup selectedContainer, int ballIndex) {
        countDownTimer.cancel();
        timeBar.setProgress(1000);

        Animator feedback;
        AnimatorEndListener listener;

        if (callbacks.selectBall(ballIndex)) {
            updateScores();
            feedback = Animations.correct(selectedContainer);
            listener = new AnimatorEndListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    revealAnswer(round, ballIndex);
                }
            };

        } else {
            // A wrong answer removes one ball; both branches then reveal the answer the same way.
            hideCurrentBall();
            feedback = Animations.wrong(selectedContainer);
            listener = new AnimatorEndListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    revealAnswer(round, ballIndex);
                }
            };
        }

        feedback.addListener(listener);
        feedback.start();
    }

    private void updateScores() {
        scoreText.setText(String.valueOf(callbacks.getScore()));
        highScoreText.setText(String.valueOf(callbacks.getHighScore()));
    }

    private void revealAnswer(final DuelRound round, final int chosenIndex) {
        // CardView.revealCards calls scheduleAdvance back with its animation and whether the pick
        // was correct, which sets the pause before the next step.
        CardView.revealCards(activity, round, chosenIndex, cards, this::scheduleAdvance);
    }


    private void launchConfetti() {
        KonfettiView konfettiView = (KonfettiView) rootView.findViewById(R.id.viewKonfetti);
        // Emits small gold rectangles in all directions from a strip just above the top edge that
        // overhangs the view by 50 px on each side, streaming 100 per second for 2.5 s, each
        // living 2 s and fading out.
        konfettiView.build().addColors(Color.parseColor("#eede88")).setDirection(0.0, 359.0).setSpeed(1.0f, 5.0f).setFadeOutEnabled(true).setTimeToLive(2000L).addShapes(nl.dionsegijn.konfetti.models.Shape.RECT).addSizes(new nl.dionsegijn.konfetti.models.Size(8, 5.0f)).setPosition(-50.0f, konfettiView.getWidth() + 50.0f, -50.0f, -50.0f).streamFor(100, 2500L);
    }

    /**
     * Slides the game view off to the left, rebinds it with startRound while hidden, then slides
     * it in from the right.
     */
    private void slideOutGame() {
        ObjectAnimator slideGameOut = ObjectAnimator.ofFloat(gameView, "translationX", -rootView.getWidth());
        slideGameOut.setDuration(500);
        slideGameOut.start();
        slideGameOut.addListener(new AnimatorEndListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                startRound();
                ObjectAnimator anim2 = ObjectAnimator.ofFloat(gameView, "translationX", rootView.getWidth(), 0);
                anim2.setDuration(500);
                anim2.start();
            }
        });
    }

    /**
     * A new main-looper handler and the runnable are kept in fields so onStop can remove the post
     * and onStart can repost it; a correct pick waits 1000 ms and a wrong one 3000 ms.
     */
    private void scheduleAdvance(final Animator cardAnimation, boolean correct) {
        uiHandler = new Handler(Looper.getMainLooper());
        pendingAdvance = () -> advanceAfterTransition(cardAnimation);
        uiHandler.postDelayed(pendingAdvance, correct ? 1000 : 3000);
    }

    private void startRound() {
        final int TIME_IN_MS = 10000;

        timeBar.setProgress(1000);
        // Captured per round so ticks from a timer of an earlier session, for example after a
        // restart, see a different id and do nothing.
        int sessionId = callbacks.getSessionId();
        // Ticking every 10 ms of a 10000 ms run moves the bar about 1 unit of its 1000 per tick.
        countDownTimer = new CountDownTimer(TIME_IN_MS, 10) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (sessionId != callbacks.getSessionId()) {
                    return;
                }

                if (callbacks.isGameOver() || !callbacks.hasMoreRounds()) {
                    return;
                }

                // The bar uses a 0 to 1000 scale: 4000 ms left gives 4000 * 1000 / 10000 = 400.
                timeBar.setProgress(((int) millisUntilFinished) * 1000 / TIME_IN_MS);
            }

            @Override
            public void onFinish() {
                if (sessionId != callbacks.getSessionId()) {
                    return;
                }

                if (callbacks.isGameOver() || !callbacks.hasMoreRounds()) {
                    return;
                }

                // A timeout counts as a lost round: input locks, the game advances through
                // nextRound and a ball is hidden, then all four cards animate out.
                inputLocked = true;
                timeBar.setProgress(1000);
                callbacks.nextRound();
                hideCurrentBall();
                for (int i = 0; i < CARD_COUNT; ++i) {
                    final int index = i;
                    CardView card = cards[i];
                    cardAnimator.animateOut(card.container, new AnimatorEndListener() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (canShowUi()) {
                                // Each card gets its own listener, but only the first card's
                                // listener moves on, so the slide or result runs once; it is
                                // skipped if the UI can no longer be shown.
                                if (index == 0) {
                                    if (callbacks.hasMoreRounds()) {
                                        slideOutGame();
                                    } else {
                                        showResult();
                                    }
                                }
                            }
                        }
                    });

                }
            }
        }.start();

        // Unlocked here, before the cards are rebound; the click listeners set below read this
        // flag.
        inputLocked = false;

        final DuelRound round = callbacks.getCurrentRound();

        // The prompt comes from the correct card, so correctIndex must index into questions, which
        // must hold at least four cards for the loop below.
        DuelQuestionType type = round.type;
        Card correct = (Card) round.questions.get(round.correctIndex);
        String question = type.getQuestion(activity, correct);
        questionText.setText(question);

        for (int i = 0; i < CARD_COUNT; ++i) {
            final int index = i;

            CardView cardView = cards[index];
            final ViewGroup container = cardView.container;

            final Card card = (Card) round.questions.get(index);
            CardViewHelper.bindPackCard(activity, container, card, true, false);

            cardView.bindQuestion(activity, type, CardViewHelper.parsePropertiesColor(card.cardType));
            cardView.setType(type);
            // Restores full scale and opacity so each card starts the round at its normal look,
            // whatever the previous round's animations left.
            container.setScaleX(1f);
            container.setScaleY(1f);
            container.setAlpha(1f);

            // OneShotClickListener plus the inputLocked check let only the first tap of a round
            // through; later taps, or taps after a timeout, are ignored until startRound unlocks.
            container.setOnClickListener(new OneShotClickListener() {
                @Override
                public void onSafeClick(View v) {
                    if (!inputLocked) {
                        inputLocked = true;
                        onBallChosen(round, card, container, index);
                    }
                }
            });
        }
    }

    @Override
    public ViewGroup createContentView(LayoutInflater layoutInflater, ViewGroup parent) {
        return (ViewGroup) layoutInflater.inflate(R.layout.fragment_duel, parent, false);
    }

    /**
     * Looks up all views, wraps each card id in a CardView, shows the current scores and starts
     * the first round; the other methods assume these fields are set.
     */
    @Override
    public void setupContent() {
        confettiView = (KonfettiView) rootView.findViewById(R.id.viewKonfetti);
        cardAnimator = AnimationHelper.create(activity, rootView);

        questionText = (TextView) rootView.findViewById(R.id.question_text);
        ballViews[0] = rootView.findViewById(R.id.ball1);
        ballViews[1] = rootView.findViewById(R.id.ball2);
        ballViews[2] = rootView.findViewById(R.id.ball3);
        packImage = (ImageView) rootView.findViewById(R.id.pack);
        scoreText = (TextView) rootView.findViewById(R.id.score);
        highScoreText = (TextView) rootView.findViewById(R.id.high_score);

        gameView = rootView.findViewById(R.id.game_view);
        finishGameView = (ViewGroup) rootView.findViewById(R.id.finish_game);
        finishText = (TextView) rootView.findViewById(R.id.hen_finish_text);
        timeBar = (ProgressBar) rootView.findViewById(R.id.progressBarTime);
        bottomTextContainer = rootView.findViewById(R.id.bottom_text_container);

        for (int i = 0; i < cardIds.length; ++i) {
            cards[i] = new CardView(rootView, cardIds[i]);
        }

        updateScores();
        startRound();
    }

    @Override
    public void onStop() {
        // Removes the delayed round advance that scheduleAdvance posted on this handler; onStart
        // posts it again.
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
        // If input was already locked there is no countdown left to resume, so only an unanswered
        // round is marked for restart.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            timerPaused = !inputLocked;
        }
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
        // CountDownTimer.start runs the full ten seconds again rather than the time left at
        // onStop.
        if (timerPaused) {
            timerPaused = false;
            countDownTimer.start();
        }
        // Posted without delay, so an advance cut off by onStop runs as soon as the screen
        // returns.
        if (pendingAdvance != null) {
            uiHandler.post(pendingAdvance);
        }
    }
}
