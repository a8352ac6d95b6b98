/*
 * Slides notification banners for a content update into a container, one after another. show()
 * sorts the new cards and builds a chain of AnimatorEndListeners from the last step backwards, so
 * the end of each banner starts the next one. Each show method inflates a layout, binds up to
 * three cards, swaps the layout into the container and waits for layout before sliding it. The
 * container holds only the current banner, and each banner is removed when its animation ends.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;

import app.common.AnimatorEndListener;

import app.data.Card;

import app.data.CardCollection;

import app.ui.ArrayUtils;

import app.ui.ViewHelper;

import com.solvenix.smoqgames26.updatechecker.AdditionalObjective;
import com.solvenix.smoqgames26.updatechecker.AdditionalSBC;
import com.solvenix.smoqgames26.updatechecker.UpdateCheckerService;
import com.smoqgames.smoqgames26.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NotificationAnimator {
    private MainActivity activity;
    private ViewGroup container;
    /**
     * Supplies the card manager used for binding and the player pool used to look cards up by id.
     */
    private GameDataManager cardProvider;

    public NotificationAnimator(MainActivity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
        cardProvider = activity.getCardFactory();
    }

    // Slides the container in, holds it, slides it out again and then removes the view.
    private AnimatorSet createSlideAnimation(int offset, ViewGroup view) {
        ViewGroup group = container;
        Animator animator = ObjectAnimator.ofFloat(group, "translationY", new float[]{offset, 0.0f});
        animator.setDuration(500L);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        Animator animator2 = ObjectAnimator.ofFloat(container, "translationY", new float[]{0.0f, offset});
        animator2.setDuration(500L);
        animator2.setStartDelay(2000L);
        animator2.setInterpolator(new AccelerateDecelerateInterpolator());
        AnimatorSet set = new AnimatorSet();
        set.setStartDelay(500L);
        set.playSequentially(new Animator[]{animator, animator2});
        set.addListener(new AnimatorEndListener() {
            public void onAnimationEnd(Animator done) {
                container.removeView(view);
            }
        });
        return set;
    }

    private static int compareByRank(Card first, Card second) {
        // Negated, so cards run in the reverse of ArrayUtils.compare's order on rank.
        return -ArrayUtils.compare(first.rank, second.rank);
    }

    private void showNewPlayers(Card player1, Card player2, Card player3, AnimatorEndListener listener, ViewGroup group) {
        ViewGroup group1 = group.findViewById(R.id.new_player1);
        ViewGroup group2 = group.findViewById(R.id.new_player2);
        ViewGroup group3 = group.findViewById(R.id.new_player3);
        // A null card leaves its slot as inflated, so the layout is still shown with fewer than
        // three cards.
        if (player1 != null) {
            CardViewHelper.bindCardFromContext(activity, cardProvider.getCardManager(), player1, group1);
        }
        if (player2 != null) {
            CardViewHelper.bindCardFromContext(activity, cardProvider.getCardManager(), player2, group2);
        }
        if (player3 != null) {
            CardViewHelper.bindCardFromContext(activity, cardProvider.getCardManager(), player3, group3);
        }
        // Removes any earlier banner so only this one is in the container.
        container.removeAllViews();
        container.addView(group);
        waitLayoutThenAnimate(listener, group);
    }

    private void showContent(AnimatorEndListener listener, ViewGroup group) {
        container.removeAllViews();
        container.addView(group);
        waitLayoutThenAnimate(listener, group);
    }

    /**
     * The height is not known before layout, so the slide distance is read in the first global
     * layout pass; the listener removes itself so later layouts do not start another animation.
     */
    private void waitLayoutThenAnimate(final AnimatorEndListener listener, final ViewGroup view) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                ViewHelper.removeLayoutListener(view, this);
                // A negative height places the banner just above its resting position.
                int i = -view.getHeight();
                AnimatorSet set = createSlideAnimation(i, view);
                AnimatorEndListener endListener = listener;
                if (endListener != null) {
                    // Added after the removal listener from createSlideAnimation, so the banner is
                    // taken out before the next step starts.
                    set.addListener(endListener);
                }
                set.start();
            }
        });
    }

    public void showNewCards(Card card1, Card card2, Card card3, AnimatorEndListener listener) {
        showNewPlayers(card1, card2, card3, listener, (ViewGroup)activity.getLayoutInflater().inflate(R.layout.notification_new_cards, container, false));
    }

    public void showNewObjects(Card card1, Card card2, Card card3, AnimatorEndListener listener) {
        showNewPlayers(card1, card2, card3, listener, (ViewGroup)activity.getLayoutInflater().inflate(R.layout.notification_new_objs, container, false));
    }

    /**
     * End of any chain: no listener follows the SBC banner.
     */
    public void showNewSbcs(Card card1, Card card2, Card card3) {
        showNewPlayers(card1, card2, card3, null, (ViewGroup)activity.getLayoutInflater().inflate(R.layout.notification_new_sbcs, container, false));
    }

    public void showEvolutions(AnimatorEndListener listener) {
        showContent(listener, (ViewGroup)activity.getLayoutInflater().inflate(R.layout.notification_new_evolutions, container, false));
    }

    /**
     * The card of each new SBC, in order; SBCs without a card are skipped.
     */
    private static List<Integer> sbcCardIds(List<AdditionalSBC> sbcs) {
        List<Integer> ids = new ArrayList<>();
        for (AdditionalSBC sbc : sbcs) {
            if (sbc.cardId != null) {
                ids.add(sbc.cardId);
            }
        }
        return ids;
    }

    /**
     * The card of each new objective, in order; objectives without a card are skipped.
     */
    private static List<Integer> objectiveCardIds(List<AdditionalObjective> objectives) {
        List<Integer> ids = new ArrayList<>();
        for (AdditionalObjective objective : objectives) {
            if (objective.cardId != null) {
                ids.add(objective.cardId);
            }
        }
        return ids;
    }

    // Chains the notifications: new cards, then evolutions, then objectives, then SBCs.
    public void show(UpdateCheckerService.UpdateResult update) {
        // Rank order decides which cards appear, since only the first three entries of the sorted
        // list are shown.
        List list = new ArrayList(update.cards);
        // Sorts a copy; update.cards keeps its order.
        Collections.sort(list, (first, second) -> {
            return compareByRank((Card) first, (Card) second);
        });

        List sbcIds = sbcCardIds(update.sbcs);

        // The chain is built from the last step backwards. Each later listener captures the
        // earlier one as previous and passes it on, so the listener given to the card banner
        // starts evolutions, whose end starts objectives, whose end starts SBCs. With no
        // evolutions and no objectives, the card banner's end leads straight to the SBC banner.
        AnimatorEndListener listener;
        if (sbcIds != null && sbcIds.size() > 0) {
            listener = new AnimatorEndListener() {
                public void onAnimationEnd(Animator animator) {
                    List ids = sbcIds;
                    CardCollection collection = cardProvider.getPlayerPool();
                    // Shows the first one to three SBC cards and passes null for slots beyond the
                    // list's size.
                    showNewSbcs(collection.getCard((Integer)ids.get(0)), ids.size() > 1 ? collection.getCard(((Integer)ids.get(1)).intValue()) : null, ids.size() > 2 ? collection.getCard(((Integer)ids.get(2)).intValue()) : null);
                }
            };
        } else {
            listener = null;
        }
        List objectIds = objectiveCardIds(update.objectives);
        if (objectIds != null && objectIds.size() > 0) {
            final AnimatorEndListener previous = listener;
            listener = new AnimatorEndListener() {
                public void onAnimationEnd(Animator animator) {
                    List ids = objectIds;
                    CardCollection collection = cardProvider.getPlayerPool();
                    showNewObjects(collection.getCard((Integer)ids.get(0)), ids.size() > 1 ? collection.getCard(((Integer)ids.get(1)).intValue()) : null, ids.size() > 2 ? collection.getCard(((Integer)ids.get(2)).intValue()) : null, previous);
                }
            };
        }
        // Evolutions carry no cards, only this flag.
        if (update.hasEvolutions) {
            final AnimatorEndListener previous = listener;
            listener = new AnimatorEndListener() {
                public void onAnimationEnd(Animator animator) {
                    showEvolutions(previous);
                }
            };
        }
        List cardIds = update.cards;
        // The whole chain starts from the new-cards banner, so when update.cards is empty none of
        // the later banners is shown either.
        if (cardIds != null && cardIds.size() > 0) {
            showNewCards((Card)list.get(0), list.size() > 1 ? (Card)list.get(1) : null, list.size() > 2 ? (Card)list.get(2) : null, listener);
        }
    }
}
