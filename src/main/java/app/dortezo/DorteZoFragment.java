/*
 * Runs a pack-opening sequence for two players who share one screen, one pack at a time for up to
 * ten packs. Control passes through a chain of callbacks. revealPack shows the pack image and, 500
 * ms later, fades out the dim layer. showWalkouts then starts one CardRevealAnimator per screen
 * half. When both players have dismissed their reveal, buildCardGrids and showCardGrids show both
 * card grids, and 3 s later advanceToNextPack starts the next pack or calls the host's
 * finishDorteZo. packIndex is the shared counter that picks the pack image and card groups from
 * the host. Delayed steps go through one Handler so that onStop can drop them.
 */
package app.dortezo;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.ui.Animations;
import app.squad.CardGroup;
import app.cards.CardSlotPanel;
import app.cards.PackItem;
import app.cards.SquadListener;
import app.cards.SquadManager;
import app.core.BaseFragment;
import app.core.MainActivity;
import app.common.AnimatorEndListener;
import com.smoqgames.smoqgames26.R;

public class DorteZoFragment extends BaseFragment {

    /**
     * Ids of the two rows of card views in layout_card_grid_pp; gatherCards and moveCardsOffscreen
     * look them up inside each inflated grid.
     */
    private static final int[] firstCardIds = {R.id.card1, R.id.card2, R.id.card3, R.id.card4};
    private static final int[] secondCardIds = {R.id.card5, R.id.card6, R.id.card7, R.id.card8};

    /**
     * Each reveal controller is created anew by showWalkouts for every pack, one per screen half,
     * so the skip button and showCardGrids rely on showWalkouts having run first.
     */
    private CardRevealAnimator handController2;

    /**
     * Every delayed step is posted here, so one removeCallbacksAndMessages(null) call in
     * cancelPendingWork drops all of them.
     */
    private Handler handler = new Handler();
    private CardRevealAnimator handController1;
    private ImageView packImage;
    private TextView opponentsCardsText;
    private TextView yourCardsText;
    private Button skipButton;
    private ViewGroup cardGrid2;
    private ViewGroup cardGrid1;
    private ViewGroup walkoutView2;
    private ViewGroup walkoutView1;
    private ViewGroup screen2Container;
    private ViewGroup screen1Container;
    /**
     * Only the dim-layer fades are stored here, so cancelPendingWork can cancel the latest of
     * those but not the pack-image or container fades.
     */
    private Animator currentAnimator;
    /**
     * Each flag is set when that player's reveal is dismissed; the grids are built only once both
     * are true, and showWalkouts clears both for the next pack.
     */
    private boolean player1Ready = false;
    private boolean player2Ready = false;
    /**
     * Zero-based pack counter; showCardGrids and the skip button advance it, and advanceToNextPack
     * finishes once it reaches 10.
     */
    private int packIndex = 0;
    private DorteZoHost host;
    private LayoutInflater inflater;
    private View dimLayout;
    private ViewGroup fragmentsContainer;
    private MainActivity mainActivity;
    private boolean unusedFlag = false;

    // Slides the first row of cards, then the second row, to the x position of the last card of the first row.
    private static void gatherCards(ViewGroup container) {
        // The target column is the x of the last card in the first row; each card is moved by
        // centerX minus its own x, so both rows end up stacked on that column.
        View centerCard = container.findViewById(firstCardIds[firstCardIds.length - 1]);
        int centerX = (int) centerCard.getX();
        List<Animator> animators = new ArrayList<>();
        for (int id = 0; id < firstCardIds.length; id++) {
            View view = container.findViewById(firstCardIds[id]);
            Animator animator = Animations.translate(view, 400, centerX - (int) view.getX(), 0);
            animators.add(animator);
        }
        AnimatorSet animatorSet1 = new AnimatorSet();
        animatorSet1.playTogether(animators);
        animatorSet1.setDuration(400L);

        List<Animator> animators2 = new ArrayList<>();
        for (int id = 0; id < secondCardIds.length; id++) {
            View view = container.findViewById(secondCardIds[id]);
            Animator animator = Animations.translate(view, 400, centerX - (int) view.getX(), 0);
            animators2.add(animator);
        }
        AnimatorSet animatorSet2 = new AnimatorSet();
        animatorSet2.playTogether(animators2);
        animatorSet2.setDuration(400L);

        AnimatorSet finalAnimator = new AnimatorSet();
        // playSequentially makes the second row start only after the first row's 400 ms ends,
        // about 800 ms in all.
        finalAnimator.playSequentially(animatorSet1, animatorSet2);
        finalAnimator.start();
    }

    private static void onPlayer1CardChosen(int index) {
    }

    private static void onPlayer2CardChosen(int index) {
    }

    /**
     * Stored in currentAnimator so onStop can cancel it; the listener is how the next step of the
     * chain starts.
     */
    private void fadeInDimLayout(final AnimatorEndListener listener) {
        Animator animator = Animations.fadeIn(this.dimLayout, 500);
        this.currentAnimator = animator;
        animator.addListener(listener);
        this.currentAnimator.start();
    }

    private void fadeOutDimLayout(final AnimatorEndListener listener) {
        Animator animator = Animations.fadeOut(this.dimLayout, 500);
        this.currentAnimator = animator;
        animator.addListener(listener);
        this.currentAnimator.start();
    }

    /**
     * Unlike the dim-layer fades, this animator is not stored, so cancelPendingWork cannot stop
     * it.
     */
    private Animator fadeOutPackImage(final AnimatorEndListener listener) {
        Animator animator = Animations.fadeOut(this.packImage, 500);
        animator.addListener(listener);
        animator.start();
        return animator;
    }

    /**
     * Passing null to removeCallbacksAndMessages removes every runnable still queued on this
     * handler, not one specific step.
     */
    private void cancelPendingWork() {
        if (this.handler != null)
            this.handler.removeCallbacksAndMessages(null);

        if (this.currentAnimator != null)
            this.currentAnimator.cancel();
    }

    /**
     * Shifts every card right by the fragments container's width so the cards start outside the
     * visible area before gatherCards slides them; a container not yet laid out gives a width of 0
     * and no shift.
     */
    private void moveCardsOffscreen(ViewGroup container) {
        int width = this.fragmentsContainer.getWidth();
        for (int cardId : firstCardIds)
            container.findViewById(cardId).setTranslationX(width);
        for (int cardId : secondCardIds)
            container.findViewById(cardId).setTranslationX(width);
    }

    /**
     * gatherCards needs the cards' real x positions, which exist only after layout, so it runs
     * from a layout listener on the grid.
     */
    private void animateCardsAfterLayout(final ViewGroup container) {
        addGlobalLayoutListener(container,
                () -> gatherCards(container)
        );
    }

    private void fadeInFragments(final AnimatorEndListener listener) {
        Animator animator = Animations.fadeIn(this.fragmentsContainer, 300);
        animator.addListener(listener);
        animator.start();
    }

    /**
     * The host is assigned straight to the field; no other code in this class sets it.
     */
    public static DorteZoFragment newInstance(DorteZoHost host) {
        DorteZoFragment fragment = new DorteZoFragment();
        fragment.host = host;
        return fragment;
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup parent) {
        this.inflater = inflater;
        // The cast requires the hosting activity to be a MainActivity; keepScreenOn and
        // allowScreenSleep are called on it.
        this.mainActivity = (MainActivity) getActivity();
        return (ViewGroup) inflater.inflate(R.layout.fragment_pack_and_play, parent, false);
    }

    @Override
    protected void setupContent() {
        // Skip cancels both reveals, clears both halves and hides the labels. It then reveals the
        // next pack, or finishes when packIndex is already 9; for example, at 3 it becomes 4 and
        // revealPack shows pack 4.
        this.skipButton = (Button) this.rootView.findViewById(R.id.skip);
        this.skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handController1.cancel();
                handController2.cancel();
                screen1Container.removeAllViews();
                screen2Container.removeAllViews();
                skipButton.setVisibility(View.GONE);
                yourCardsText.setVisibility(View.INVISIBLE);
                opponentsCardsText.setVisibility(View.INVISIBLE);
                if (packIndex < 9) {
                    packIndex++;
                    revealPack();
                } else
                    host.finishDorteZo();
            }
        });
        this.packImage = (ImageView) this.rootView.findViewById(R.id.pack_image);
        this.screen1Container = (ViewGroup) this.rootView.findViewById(R.id.pp_screen1);
        this.screen2Container = (ViewGroup) this.rootView.findViewById(R.id.pp_screen2);
        this.yourCardsText = (TextView) this.rootView.findViewById(R.id.text_your_cards);
        this.opponentsCardsText = (TextView) this.rootView.findViewById(R.id.text_opponents_cards);
        this.dimLayout = this.rootView.findViewById(R.id.dim_layout);
        this.fragmentsContainer = (ViewGroup) this.rootView.findViewById(R.id.fragments);
        // The first reveal waits for the root layout. keepScreenOn runs after revealPack has only
        // queued its 500 ms step.
        addLayoutListenerToRoot(this::onCardsReady);
        // Consumes clicks on the first screen so they do not reach the views behind it
        this.screen1Container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    @Override
    public void onStop() {
        // Undoes the keepScreenOn call made in onCardsReady.
        this.mainActivity.allowScreenSleep();
        cancelPendingWork();
        // Pending steps are removed before super.onStop, so no delayed step starts after this point.
        super.onStop();
    }

    /**
     * Runs once the root has been laid out; revealPack only posts its 500 ms step, so the
     * screen-on flag is set before any animation begins.
     */
    private void onCardsReady() {
        revealPack();
        this.mainActivity.keepScreenOn();
    }

    /**
     * Whichever player finishes second triggers buildCardGrids, so the order of dismissal does not
     * matter; the skip button hides as soon as either finishes.
     */
    private void markPlayer1Ready() {
        this.skipButton.setVisibility(View.GONE);
        this.player1Ready = true;
        if (this.player2Ready)
            buildCardGrids();
    }

    private void markPlayer2Ready() {
        this.skipButton.setVisibility(View.GONE);
        this.player2Ready = true;
        if (this.player1Ready)
            buildCardGrids();
    }

    /**
     * The grids were built with the current packIndex, and only after that is the counter advanced
     * here, so advanceToNextPack sees the next pack's index.
     */
    private void showCardGrids() {
        if (!canShowUi()) return;
        this.fragmentsContainer.setAlpha(1.0f);
        this.handController1.onPause();
        this.handController2.onPause();
        this.screen1Container.removeAllViews();
        this.screen2Container.removeAllViews();
        this.screen1Container.addView(this.cardGrid1);
        this.screen2Container.addView(this.cardGrid2);
        this.packIndex++;
        animateCardsAfterLayout(this.cardGrid1);
        animateCardsAfterLayout(this.cardGrid2);
        // The 3 s delay leaves time for both grids' 800 ms gather animation before the container
        // fades in and the next pack begins.
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fadeInFragments(new AnimatorEndListener() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        advanceToNextPack();
                    }
                });
            }
        }, 3000L);
    }

    /**
     * After the tenth pack showCardGrids has raised packIndex to 10, so this branch calls
     * finishDorteZo instead of loading pack 10.
     */
    private void advanceToNextPack() {
        if (!canShowUi()) return;
        if (this.packIndex < 10) {
            this.screen1Container.removeAllViews();
            this.screen2Container.removeAllViews();
            this.skipButton.setVisibility(View.GONE);
            this.yourCardsText.setVisibility(View.INVISIBLE);
            this.opponentsCardsText.setVisibility(View.INVISIBLE);
            // The next pack's image is shown and faded out here; revealPack then sets the same
            // image again and makes it visible.
            this.packImage.setImageResource(this.host.getPackImageResId(this.packIndex));
            this.packImage.setVisibility(View.VISIBLE);
            fadeOutPackImage(new AnimatorEndListener() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    revealPack();
                }
            });
        } else
            this.host.finishDorteZo();
    }

    /**
     * The grids are inflated without being attached and are added to the containers only in
     * showCardGrids, after the cards have been shifted offscreen.
     */
    private void buildCardGrids() {
        if (!canShowUi()) return;
        this.cardGrid1 = (ViewGroup) this.inflater.inflate(R.layout.layout_card_grid_pp, this.screen1Container, false);
        moveCardsOffscreen(this.cardGrid1);
        // Player index 0 feeds the first screen and index 1 the second; each item is unlocked
        // before CardSlotPanel shows it.
        CardGroup cardGroup1 = host.getPackGroup(0, packIndex);
        for (Object slotItem : cardGroup1.items)
            ((PackItem) slotItem).locked = false;
        (new CardSlotPanel(this.host.getDeck(), this.cardGrid1, this.activity)).showCards(cardGroup1.items, DorteZoFragment::onPlayer1CardChosen);
        this.cardGrid2 = (ViewGroup) this.inflater.inflate(R.layout.layout_card_grid_pp, this.screen1Container, false);
        moveCardsOffscreen(this.cardGrid2);
        CardGroup cardGroup2 = host.getPackGroup(1, packIndex);
        for (Object slotItem : cardGroup2.items)
            ((PackItem) slotItem).locked = false;
        (new CardSlotPanel(this.host.getDeck(), this.cardGrid2, this.activity)).showCards(cardGroup2.items, DorteZoFragment::onPlayer2CardChosen);
        showCardGrids();
    }

    /**
     * Builds one walkout view and reveal controller for each screen half; packIndex selects the
     * card each listener returns.
     */
    private void showWalkouts() {
        if (!canShowUi()) return;
        this.packImage.setVisibility(View.INVISIBLE);
        this.fragmentsContainer.setAlpha(1.0f);
        this.player1Ready = false;
        this.player2Ready = false;
        this.yourCardsText.setVisibility(View.VISIBLE);
        this.opponentsCardsText.setVisibility(View.VISIBLE);
        this.walkoutView1 = (ViewGroup) this.inflater.inflate(R.layout.layout_walkout_pp, this.screen1Container, false);
        this.screen1Container.addView(this.walkoutView1);
        // The listener's onDismiss runs the callback, which marks player 1 as ready.
        SquadListener listener1 = this.host.createHandController(
                () -> markPlayer1Ready(), 0, packIndex);
        this.handController1 = new CardRevealAnimator(this.activity, this, listener1, this.screen1Container);
        this.handController1.bindViews();
        this.walkoutView2 = (ViewGroup) this.inflater.inflate(R.layout.layout_walkout_pp, this.screen2Container, false);
        this.screen2Container.addView(this.walkoutView2);
        SquadListener listener2 = this.host.createHandController(
                () -> markPlayer2Ready(), 1, packIndex);
        this.handController2 = new CardRevealAnimator(this.activity, this, listener2, this.screen2Container);
        this.handController2.bindViews();
        this.handController1.show();
        this.handController2.show();
        // The skip button appears and both reveals start playing only after the dim layer has
        // fully faded in.
        fadeInDimLayout(new AnimatorEndListener() {
            @Override
            public void onAnimationEnd(Animator animator) {
                skipButton.setVisibility(View.VISIBLE);
                handController1.play();
                handController2.play();
            }
        });
    }

    /**
     * Entry point of each pack's chain: it shows the pack image, then after 500 ms fades out the
     * dim layer and moves on to showWalkouts.
     */
    private void revealPack() {
        if (!canShowUi()) return;
        this.packImage.setImageResource(this.host.getPackImageResId(this.packIndex));
        this.packImage.setVisibility(View.VISIBLE);
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fadeOutDimLayout(new AnimatorEndListener() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        showWalkouts();
                    }
                });
            }
        }, 500L);
    }

    /**
     * Player indices are 0 and 1 and pack indices run from 0 to 9, matching how this fragment
     * calls the host.
     */
    public interface DorteZoHost {
        SquadManager getDeck();

        CardGroup getPackGroup(int playerIndex, int packIndex);

        SquadListener createHandController(DorteZoHostImpl.DorteZoCallback callback, int playerIndex, int packIndex);

        int getPackImageResId(int packIndex);

        void finishDorteZo();
    }
}
