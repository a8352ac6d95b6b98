/*
 * Manages a bonus countdown kept in the save state and, when it runs out, a dialog granting one
 * extra card. Callers lower the counter with decrementRemaining and call checkRemaining, which
 * opens the dialog at zero or below. The dialog draws one card from the bronze pack rules and
 * shows it with two buttons in a random order. Either button grants the card once, resets the
 * counter and may open the cards screen.
 */
package app.cards;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.smoqgames.smoqgames26.R;

import java.util.Random;

import app.cardactions.MyCardsModel;
import app.dialog.FullScreenDialog;
import app.data.Card;
import app.data.CardCollection;
import app.data.ClubRepository;
import app.core.BaseFragment;
import app.core.CardViewHelper;
import app.core.MainActivity;
import app.core.SaveState;

public class RewardDialog {
    private BaseFragment fragment;
    private MainActivity activity;
    private SquadManager rarityOptions;
    private SaveState cardRecord;
    /**
     * Guards against granting the same card twice when more than one click arrives; reset each
     * time dialog content is built.
     */
    private boolean rewardClaimed;

    public RewardDialog(BaseFragment fragment, MainActivity activity) {
        this.activity = activity;
        this.fragment = fragment;
        this.rarityOptions = activity.getAppComponent().getCardManager();
        this.cardRecord = activity.getAppComponent().getSaveGame();
    }


    private void claimReward(Card randomCard, int bonus, SaveState cardRecord, Random rand) {
        if (!rewardClaimed) {
            rewardClaimed = true;
            rarityOptions.addCardSlot(randomCard, true);
            // bonus is the count read when the dialog was built; at 0 or below the counter
            // restarts at 50 plus 0 to 49, so 50 to 99.
            if (bonus <= 0) {
                cardRecord.setBonus(50 + rand.nextInt(50));
            }
        }
    }

    public void checkRemaining() {
        if (cardRecord.getBonus() <= 0) {
            showDialog();
        }
    }

    public void decrementRemaining() {
        // No lower bound: a counter at 0 becomes -1, which checkRemaining still treats as due.
        int newRemaining = cardRecord.getBonus() - 1;
        cardRecord.setBonus(newRemaining);
    }

    public void showDialog() {

        fragment.showDialog(new FullScreenDialog.ContentFactory() {
            @Override
            public View createContent(ViewGroup parent, FullScreenDialog dialog) {
                PackTag bronze = PackTag.BRONZE;
                PackConfig config =
                        activity.getAppComponent().getRewards().getPack(bronze.getKey());
                CardCollection cardCollection = activity.getAppComponent().getPlayerPool();
                ClubRepository classifier = activity.getAppComponent().getClubs();
                CandidateFinder generator = new CandidateFinder(cardCollection, classifier, config, activity.random);
                // Only the first generated card is used as the reward.
                Card randomCard = generator.generateContents().cards
                        .get(0);

                View view = LayoutInflater.from(activity).inflate(R.layout.dialog_additional_reward_card, parent, false);

                // Cancelling is disabled so the dialog closes through its two buttons, each of
                // which grants the card.
                dialog.disableCancel();

                Button okButton = view.findViewById(R.id.ok_button);
                Button cancelButton = view.findViewById(R.id.cancel_button);

                ViewGroup cardContainer = view.findViewById(R.id.card);
                CardViewHelper.bindCardFromContext(activity, rarityOptions, randomCard, cardContainer);

                Random rand = activity.random;
                int bonus = cardRecord.getBonus();

                // A coin flip decides which button carries the go-to-cards label; the click
                // handlers check the same flag, so the labelled button is the one that navigates.
                boolean goToCards = rand.nextBoolean();
                if (goToCards) {
                    okButton.setText(R.string.goto_mycards);
                    cancelButton.setText(R.string.ok);
                } else {
                    okButton.setText(R.string.ok);
                    cancelButton.setText(R.string.goto_mycards);
                }
                // Reset before wiring the buttons so each newly shown dialog can grant its card
                // once.
                rewardClaimed = false;
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        claimReward(randomCard, bonus, cardRecord, rand);
                        if (goToCards) {
                            activity.pushFragment(new MyCardsModel(activity));
                        }
                        dialog.dismiss();
                    }
                });
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        claimReward(randomCard, bonus, cardRecord, rand);
                        if (!goToCards) {
                            activity.pushFragment(new MyCardsModel(activity));
                        }
                        dialog.dismiss();
                    }
                });
                return view;
            }
        });
    }
}
