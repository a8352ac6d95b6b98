package duel;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.smoqgames.smoqgames26.R;
import com.solvenix.smoqgames26.duel.DuelQuestionType;

import app.core.CardViewHelper;
import app.data.Card;

/**
 * One answer card of the duel screen. While a question is open the value it asks about is hidden
 * on the card; revealCards shows the values again and marks the right answer.
 */
public class CardView {

    public interface RevealListener {
        void onRevealed(Animator animator, boolean correct);
    }

    private static final int[] HIDDEN_VIEWS = {R.id.rating, R.id.name, R.id.club, R.id.nation,
            R.id.att_pac, R.id.att_sho, R.id.att_pas, R.id.att_dri, R.id.att_def, R.id.att_phy};

    public ViewGroup container;
    private DuelQuestionType type;

    public CardView(ViewGroup root, int id) {
        this.container = root.findViewById(id);
    }

    public void setType(DuelQuestionType type) {
        this.type = type;
    }

    /**
     * Hides the value the question asks about: a "?" in the card's attribute colour for numbers
     * and names, an invisible image for club and nation.
     */
    public void bindQuestion(Activity activity, DuelQuestionType type, int color) {
        showAllValues();
        View asked = container.findViewById(getValueViewId(type));
        if (asked == null) {
            return;
        }
        if (asked instanceof TextView) {
            ((TextView) asked).setText("?");
            ((TextView) asked).setTextColor(color);
        } else {
            asked.setVisibility(View.INVISIBLE);
        }
    }

    private static int getValueViewId(DuelQuestionType type) {
        switch (type) {
            case PAC:
                return R.id.att_pac;
            case SHO:
                return R.id.att_sho;
            case PAS:
                return R.id.att_pas;
            case DRI:
                return R.id.att_dri;
            case DEF:
                return R.id.att_def;
            case PHY:
                return R.id.att_phy;
            case NAME:
                return R.id.name;
            case CLUB:
                return R.id.club;
            case NATION:
                return R.id.nation;
            default:
                return R.id.rating;
        }
    }

    /**
     * Binds every card again with its real values, fades the wrong ones and pulses the right one.
     * The listener gets the pulse animator (it runs until cancelled) and whether the chosen card
     * was the right one.
     */
    public static void revealCards(Activity activity, DuelRound round, int chosenIndex, CardView[] cards, RevealListener listener) {
        Animator pulse = null;
        for (int i = 0; i < cards.length; i++) {
            CardView cardView = cards[i];
            Card card = (Card) round.questions.get(i);
            CardViewHelper.bindPackCard(activity, cardView.container, card, true, false);
            cardView.showAllValues();
            if (i == round.correctIndex) {
                ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(cardView.container,
                        PropertyValuesHolder.ofFloat("scaleX", 1f, 1.08f),
                        PropertyValuesHolder.ofFloat("scaleY", 1f, 1.08f));
                animator.setDuration(400);
                animator.setRepeatCount(ValueAnimator.INFINITE);
                animator.setRepeatMode(ValueAnimator.REVERSE);
                animator.start();
                pulse = animator;
            } else {
                cardView.container.setAlpha(0.4f);
            }
        }
        listener.onRevealed(pulse, chosenIndex == round.correctIndex);
    }

    private void showAllValues() {
        for (int id : HIDDEN_VIEWS) {
            View view = container.findViewById(id);
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }
}
