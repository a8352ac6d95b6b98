/*
 * Offers a one-time coin reward when the save game's matches bonus counter has run out, and lets
 * callers spend from that counter. A full-screen dialog shows the reward. Either of its two
 * buttons grants the coins, refills the counter if it was empty, then opens the pack list or runs
 * the caller's continuation. Which button leads where is chosen at random each time the dialog
 * content is built. The claimed flag is shared between the dialog and claimReward and is reset for
 * each dialog.
 */
package com.solvenix.smoqgames26.match;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.core.BaseFragment;
import app.core.CardViewHelper;
import app.core.CoinChangeReason;
import app.core.MainActivity;
import app.core.SaveState;
import app.dialog.FullScreenDialog;

import com.smoqgames.smoqgames26.R;

import java.util.Random;

import app.cards.PackListPresenter;

public class AdditionalRewardHelper {
    private MainActivity activity;
    private BaseFragment dialogHost;
    private SaveState wallet;
    /**
     * Guards claimReward so that one dialog grants at most once, even if both buttons fire;
     * showRewardDialog resets it.
     */
    private boolean rewardClaimed;

    public AdditionalRewardHelper(BaseFragment dialogHost, MainActivity activity) {
        this.activity = activity;
        this.dialogHost = dialogHost;
        this.wallet = activity.getAppComponent().getSaveGame();
    }

    /**
     * matchBonus is the counter value read when the dialog was built, not at click time. So the
     * refill to 15 plus nextInt(10), which is 15 to 24, happens only if the counter was zero or
     * below at that moment.
     */
    private void claimReward(int matchBonus, SaveState wallet, Random random) {
        if (!rewardClaimed) {
            rewardClaimed = true;
            // Must stay equal to the amount shown in the dialog's coin view.
            int rewardAmount = 10000;
            activity.grantReward(rewardAmount, CoinChangeReason.SOCIAL_REWARD);
            if (matchBonus <= 0) {
                wallet.setMatchesBonus(15 + random.nextInt(10));
            }
        }
    }

    public boolean isOutOfCoins() {
        return wallet.getMatchesBonus() <= 0;
    }

    public void showIfOutOfCoins(final Runnable onContinue) {
        if (isOutOfCoins()) {
            showRewardDialog(onContinue);
        }
    }

    /**
     * There is no lower bound: at 0 this stores -1, which isOutOfCoins still treats as out.
     */
    public void spendOneCoin() {
        int bonus = wallet.getMatchesBonus();
        wallet.setMatchesBonus(bonus - 1);
    }

    public void showRewardDialog(final Runnable onContinue) {
        dialogHost.showDialog(new FullScreenDialog.ContentFactory() {
            @Override
            public View createContent(ViewGroup parent, FullScreenDialog dialog) {
                View contentLayout = LayoutInflater.from(activity).inflate(R.layout.dialog_additional_reward_coins, parent, false);
                int rewardAmount = 10000;
                CardViewHelper.addCoinsReward(activity, rewardAmount, (ViewGroup) contentLayout.findViewById(R.id.coins_view), true);
                // With cancel disabled, the buttons are the way out, and each one claims before it
                // dismisses.
                dialog.disableCancel();

                Button okButton = contentLayout.findViewById(R.id.ok_button);
                Button cancelButton = contentLayout.findViewById(R.id.cancel_button);

                final Random random = activity.random;
                final int matchBonus = wallet.getMatchesBonus();

                final boolean okGoesToPacks = random.nextBoolean();

                if (okGoesToPacks) {
                    okButton.setText(R.string.goto_packs);
                    cancelButton.setText(R.string.ok);
                } else {
                    okButton.setText(R.string.ok);
                    cancelButton.setText(R.string.goto_packs);
                }

                // Reset here, when the content is built, so that each new dialog can grant again.
                rewardClaimed = false;

                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        claimReward(matchBonus, wallet, random);

                        if (okGoesToPacks) {
                            activity.pushFragment(new PackListPresenter(activity));
                        } else {
                            onContinue.run();
                        }

                        dialog.dismiss();
                    }
                });
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        claimReward(matchBonus, wallet, random);

                        if (!okGoesToPacks) {
                            activity.pushFragment(new PackListPresenter(activity));
                        } else {
                            onContinue.run();
                        }
                        dialog.dismiss();
                    }
                });
                return contentLayout;
            }
        });
    }
}
