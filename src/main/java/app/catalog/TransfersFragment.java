/*
 * Screen for one guess-the-player puzzle. The entry's clubs and years are shown as a chain, with
 * arrows between clubs and one transfer row for every three clubs. If the puzzle is already
 * solved, the correct player's card is shown. Otherwise, when the host holds a selected player,
 * the player's id is compared with the answer, the result goes to the host, and an animation runs
 * after layout. The choose button asks the host to open the player picker, which then supplies the
 * selection for the next setup.
 */
package app.catalog;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.smoqgames.smoqgames26.R;

import app.cards.ui.PredictorCardsSource;
import app.common.AnimatorEndListener;
import app.core.BaseFragment;
import app.core.CardViewHelper;
import app.core.MainActivity;
import app.data.Card;
import app.data.CardCollection;
import app.ui.Animations;
import app.ui.ViewHelper;

import java.util.List;

public class TransfersFragment extends BaseFragment {

    private TransfersHost host;

    /**
     * Eleven arrows fit between twelve club slots.
     */
    int[] arrowIds = new int[] {R.id.arrow1, R.id.arrow2, R.id.arrow3, R.id.arrow4, R.id.arrow5,
            R.id.arrow6, R.id.arrow7, R.id.arrow8, R.id.arrow9, R.id.arrow10, R.id.arrow11};

    private static final int[] clubIds = new int[] {R.id.club1,R.id.club2,R.id.club3,R.id.club4,R.id.club5,
            R.id.club6,R.id.club7,R.id.club8,R.id.club9,R.id.club10,R.id.club11,R.id.club12};

    private static final int[] transferIds = new int[] { R.id.transfers1, R.id.transfers2, R.id.transfers3, R.id.transfers4 };

    private ViewHelper logoImages;

    /**
     * Searches the squad cards one by one for a matching id; returns null when none matches.
     */
    private Card findPlayerById(CardCollection cardCollection, int id) {
        List<Card> squadCards = PredictorCardsSource.collectSquadCards(cardCollection);
        for (Card card : squadCards) {
            if (card.id == id) {
                return card;
            }
        }
        return null;
    }

    private void bindClubs(List<TransferRecord> data) {
        for (int i = 0; i < clubIds.length; i++) {
            // Clubs beyond the data are hidden, while slots within the data are filled.
            if (i < data.size()) {
                bindClub((ViewGroup) rootView.findViewById(clubIds[i]), data.get(i));
            } else {
                rootView.findViewById(clubIds[i]).setVisibility(View.GONE);
            }
        }

        for (int i = 0; i < arrowIds.length; i++) {
            // Arrow i sits between club i and club i+1, so n clubs show n-1 arrows.
            if (i < data.size() - 1) {
                rootView.findViewById(arrowIds[i]).setVisibility(View.VISIBLE);
            }  else {
                rootView.findViewById(arrowIds[i]).setVisibility(View.GONE);
            }
        }

        // one transfer row for every three clubs
        for (int i = 0; i < transferIds.length; i++) {
            // Integer division: 7 clubs give 6/3 = 2, so rows 0 to 2 are shown and row 3 is
            // hidden; 1 club gives 0, so only the first row shows.
            int size = (data.size() - 1) / 3;
            if (size < i)  {
                rootView.findViewById(transferIds[i]).setVisibility(View.GONE);
            } else {
                rootView.findViewById(transferIds[i]).setVisibility(View.VISIBLE);
            }
        }
    }

    private void bindClub(ViewGroup view, final TransferRecord transferRecord) {
        ImageView image = (ImageView) view.findViewById(R.id.logo);

        image.setImageDrawable(logoImages.getHerbDrawable(transferRecord.clubId));

        TextView yearText = (TextView) view.findViewById(R.id.year_text);
        yearText.setText(String.valueOf(transferRecord.year));

    }
    /**
     * Passes the layout's card_container, not the card view, as the container that fades or pops
     * in.
     */
    private void revealCard(final boolean result, final ImageView chooseButton, final ViewGroup cardContainer) {
        animateReveal(result, chooseButton, cardContainer, (ViewGroup) rootView.findViewById(R.id.card_container));
    }

    public static Fragment newInstance(TransfersGame transfersGame) {
        TransfersFragment fragment = new TransfersFragment();

        fragment.host = transfersGame;

        return fragment;
    }

    /**
     * On a wrong guess the container fades out, the choose button comes back when the fade ends,
     * and the card view is hidden once the whole sequence, including the 1000 ms step, finishes.
     * On a right guess the container pops in with applause.
     */
    private void animateReveal(final boolean result, final ImageView chooseButton, final ViewGroup cardContainer, final ViewGroup fabContainer) {
        if(!result) {
            AnimatorSet set = new AnimatorSet();
            Animator fadeOutChooseButton = Animations.fadeOut(fabContainer);
            fadeOutChooseButton.addListener(new AnimatorEndListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    chooseButton.setVisibility(View.VISIBLE);
                }
            });
            Animator popInNextButton = Animations.waitFor(cardContainer, 1000);

            // playSequentially makes the second animator start only after the fade ends.
            set.playSequentially(fadeOutChooseButton, popInNextButton);
            set.start();
            set.addListener(new AnimatorEndListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    cardContainer.setVisibility(View.GONE);
                }
            });
        } else {
            Animations.popIn(fabContainer);
            playSound(R.raw.applause_small);
        }
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        ViewGroup rootView = (ViewGroup)inflater.inflate(R.layout.fragment_one_player_transfers, container, false);
        return rootView;
    }

    @Override
    protected void setupContent() {
        // Created first, because bindClubs at the end of setup needs it for the shields.
        logoImages = new ViewHelper(activity);

        SeasonEntry data = host.getSeasonData();
        List<TransferRecord> transfers = data.transfers;
        final ImageView chooseButton = (ImageView) rootView.findViewById(R.id.choose_player);
        final ViewGroup cardContainer = (ViewGroup) rootView.findViewById(R.id.card);

        chooseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                host.openPlayerPicker();
            }
        });

        boolean done = host.isDone();
        // A solved puzzle always shows the correct player from the pool and hides the choose
        // button.
        if (done) {
            Card card = findPlayerById(((MainActivity)activity).getAppComponent().getPlayerPool(), data.playerId);
            cardContainer.setVisibility(View.VISIBLE);
            CardViewHelper.bindCardFromContext(activity, ((MainActivity)activity).getAppComponent().getCardManager(),  card, cardContainer);
            chooseButton.setVisibility(View.GONE);
        } else {
            Card selectedPlayer = host.getSelectedPlayer();
            if (selectedPlayer != null) {
                // A guess is judged by card id alone.
                final boolean result = selectedPlayer.id == data.playerId;
                CardViewHelper.bindCardFromContext(activity, ((MainActivity)activity).getAppComponent().getCardManager(), selectedPlayer, cardContainer);

                // Reported during setup; the host clears its selection in response, so a later
                // setup does not judge the same pick again.
                host.onResult(result);
                chooseButton.setVisibility(View.GONE);
                // Deferred until layout so that the animation runs on measured views.
                addLayoutListenerToRoot(() -> revealCard(result, chooseButton, cardContainer));
            }

        }
        bindClubs(transfers);
    }

    /**
     * What the fragment needs from its owner: the puzzle data, its solved state, the pending
     * selection, a way to open the picker and a sink for the result.
     */
    public interface TransfersHost {
        void openPlayerPicker();
        boolean isDone();
        void onResult(boolean result);
        SeasonEntry getSeasonData();
        Card getSelectedPlayer();
    }
}
