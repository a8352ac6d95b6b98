/*
 * Shows the daily reward dialog. show() builds and displays it with a progress spinner and asks
 * the controller for the current reward day. Depending on the answer, it shows an error, an
 * already-granted message, or calls populateRewards for that day. populateRewards fills the five
 * day tiles and wires the normal and double reward containers to click listeners. Those listeners
 * share this object's busy flag, dialog, progress images and controller. They and their callbacks
 * dismiss the dialog and call onRewardClaimed once the reward is granted.
 */
package app.dailyreward;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import app.cards.PackTag;
import app.core.AchievementTracker;
import app.core.CoinChangeReason;
import app.core.MainActivity;
import app.ui.ViewHelper;
import com.smoqgames.smoqgames26.R;
import game.reward.CoinReward;
import game.reward.ItemReward;
import game.reward.Reward;

public class DailyRewardDialog {

    /**
     * One reward per day, indexed by day minus one, so day 1 is an item pack and day 2 grants
     * 15000 coins. The order must match dayViewIds, which is read with the same index.
     */
    private static final Reward[] rewardTypes;
    /**
     * Layout ids of the five day tiles, in day order; the loop in populateRewards pairs entry i
     * with rewardTypes[i].
     */
    private static int[] dayViewIds;

    /**
     * Spinners for the normal and double containers. They are assigned in show() and started by
     * the click listeners, so show() must run before any click.
     */
    ImageView progressImage2;
    ImageView progressImage3;
    final MainActivity activity;
    final DailyRewardController controller;
    AlertDialog dialog;
    /**
     * Set by whichever reward container is clicked first, so a further click on either container
     * returns early while a claim is in progress.
     */
    boolean busy;

    private ViewGroup contentView;

    static {
        rewardTypes = new Reward[]{
                new ItemReward(PackTag.PLUS_81),
                new CoinReward(15000, CoinChangeReason.DAILY_REWARD),
                new ItemReward(PackTag.PLUS_82),
                new CoinReward(25000, CoinChangeReason.DAILY_REWARD),
                new ItemReward(PackTag.PLUS_84)
        };

        dayViewIds = new int[] {
                R.id.day1,
                R.id.day2,
                R.id.day3,
                R.id.day4,
                R.id.day5
        };
    }

    public DailyRewardDialog(MainActivity activity) {
        this.busy = false;
        this.activity = activity;
        this.controller = new DailyRewardController(activity);
    }

    /**
     * Runs after a reward is granted: it refreshes the coin label and records achievements. Only
     * day 5 also counts as collecting every daily reward.
     */
    final void onRewardClaimed(int day) {
        activity.refreshCoinsLabel();
        AchievementTracker tracker = new AchievementTracker(activity);
        tracker.onDailyRewardCollected();
        if (day == 5) {
            tracker.onAllDailyRewardsCollected();
        }
    }

    /**
     * Needs createDialog to have run, so that dialog and contentView exist. The transparent
     * background lets the inflated layout define the visible shape.
     */
    private void showDialog() {
        dialog.requestWindowFeature(1);
        dialog.setView(contentView);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (dialog.getWindow() != null) {
            dialog.getWindow().getAttributes().windowAnimations = R.style.SlidingDialogAnimation;
        }
        dialog.show();
    }

    /**
     * Called at the start of every show(), so each display gets a fresh dialog and view tree.
     */
    public void createDialog() {
        dialog = new AlertDialog.Builder(activity).create();

        LayoutInflater inflater = activity.getLayoutInflater();
        contentView = (ViewGroup) inflater.inflate(R.layout.layout_daily_reward, null);
    }

    /**
     * Sets the listener on the current dialog instance, so it must be called after show(); a later
     * show() creates a new dialog without it.
     */
    public void setOnDismissAction(Runnable runnable) {
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                runnable.run();
            }
        });
    }

    /**
     * Fills the dialog for day 1 to 5. It returns without changes if the dialog is no longer
     * showing, as when the server answer comes after dismissal, or if day is outside that range.
     */
    public void populateRewards(int day) {
        if (!dialog.isShowing()) {
            return;
        }
        if (day < 1 || day > 5) {
            return;
        }
        if (dialog == null) throw new RuntimeException("Call init first");
        final Reward reward = rewardTypes[day - 1];
        final ViewGroup doubleRewardContainer = (ViewGroup) contentView.findViewById(R.id.double_reward_container);
        final ViewGroup normalRewardContainer = (ViewGroup) contentView.findViewById(R.id.normal_reward_container);
        final ViewGroup doubleReward1 = (ViewGroup) contentView.findViewById(R.id.double_reward1);
        final ViewGroup doubleReward2 = (ViewGroup) contentView.findViewById(R.id.double_reward2);
        final ViewGroup normalReward1 = (ViewGroup) contentView.findViewById(R.id.normal_reward1);
        final ImageView doubleRewardCoins = (ImageView) contentView.findViewById(R.id.double_reward_coins);
        final ImageView normalRewardCoins = (ImageView) contentView.findViewById(R.id.normal_reward_coins);
        final TextView doubleRewardDesc = (TextView) contentView.findViewById(R.id.double_reward_desc);
        final TextView normalRewardDesc = (TextView) contentView.findViewById(R.id.normal_reward_desc);
        // Both listeners get the same day and reward, so the server claim and the local grant
        // refer to the same entry.
        normalRewardContainer.setOnClickListener(new NormalRewardClickListener(this, normalReward1, normalRewardCoins, day, reward));
        DoubleRewardClickListener doubleRewardClickListener = new DoubleRewardClickListener(this, doubleReward1, doubleReward2, doubleRewardCoins, normalRewardCoins, day, reward);
        doubleRewardContainer.setOnClickListener(doubleRewardClickListener);
        String desc1, desc2;
        // Coin rewards show the coin icon and the amount as text. For day 4 the normal text is the
        // reward description plus the coins word, and the double text is formatLong(50000) plus
        // the coins word.
        if (reward instanceof CoinReward) {
            doubleRewardCoins.setVisibility(View.VISIBLE);
            normalRewardCoins.setVisibility(View.VISIBLE);
            doubleReward1.setVisibility(View.GONE);
            doubleReward2.setVisibility(View.GONE);
            normalReward1.setVisibility(View.GONE);
            normalRewardDesc.setText(reward.getDescription(activity) + " " + activity.getString(R.string.coins));
            desc2 = ViewHelper.formatLong(((CoinReward) reward).getAmount() * 2) + " " + activity.getString(R.string.coins);
        } else {
            reward.show(activity, doubleReward1, false);
            reward.show(activity, doubleReward2, false);
            reward.show(activity, normalReward1, false);
            doubleReward1.setVisibility(View.VISIBLE);
            doubleReward2.setVisibility(View.VISIBLE);
            normalReward1.setVisibility(View.VISIBLE);
            doubleRewardCoins.setVisibility(View.GONE);
            normalRewardCoins.setVisibility(View.GONE);
            desc1 = reward.getDescription(activity);
            normalRewardDesc.setText(desc1);
            desc2 = "2x " + reward.getDescription(activity);

        }
        doubleRewardDesc.setText(desc2);


        // make double reward container bounce
        PropertyValuesHolder propertyValuesHolderX = PropertyValuesHolder.ofFloat("scaleX", 1.05f);
        PropertyValuesHolder propertyValuesHolderY = PropertyValuesHolder.ofFloat("scaleY", 1.05f);

        // Scales the double container to 105% and back every 600 ms with no end, drawing attention
        // to the ad-based option.
        ObjectAnimator scalleAnim = ObjectAnimator.ofPropertyValuesHolder(doubleRewardContainer, propertyValuesHolderX, propertyValuesHolderY);
        scalleAnim.setDuration(600);
        scalleAnim.setInterpolator(new android.view.animation.AccelerateDecelerateInterpolator());
        scalleAnim.setRepeatCount(ObjectAnimator.INFINITE);
        scalleAnim.setRepeatMode(ObjectAnimator.REVERSE);
        scalleAnim.start();
        // An infinite animator keeps running until cancelled, so it is stopped when its view is
        // detached as the dialog closes.
        doubleRewardContainer.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                scalleAnim.cancel();
            }
        });

        // load rewards and days for show
        for (int i = 0; i < dayViewIds.length; i++) {
            final int currentDay = i + 1;
            ViewGroup dayView = (ViewGroup) contentView.findViewById(dayViewIds[i]);
            ViewGroup rewardContainer = (ViewGroup) dayView.findViewById(R.id.reward);
            TextView dayText = (TextView) dayView.findViewById(R.id.day_text);
            dayText.setText(activity.getString(R.string.reward_day, currentDay));
            rewardTypes[i].show(activity, rewardContainer, false);
            // Each tile's inner container has the id day1_container, so this lookup inside dayView
            // finds that tile's own container.
            ViewGroup dayContainer = (ViewGroup) dayView.findViewById(R.id.day1_container);
            if (currentDay == day) {
                dayContainer.setBackgroundResource(R.drawable.daily_rewards_day_on);
                dayView.setScaleX(1.2f);
                dayView.setScaleY(1.2f);
            } else {
                dayContainer.setBackgroundResource(R.drawable.daily_rewards_day_off);
            }
        }
    }

    public void show() {
        createDialog();
        ImageView progressImage = (ImageView) contentView.findViewById(R.id.progress);
        progressImage2 = (ImageView) contentView.findViewById(R.id.progress2);
        progressImage3 = (ImageView) contentView.findViewById(R.id.progress3);
        View container = contentView.findViewById(R.id.container2);
        TextView connectingText = (TextView) contentView.findViewById(R.id.connecting_text);
        TextView errorText = (TextView) contentView.findViewById(R.id.error_text);
        // The reward containers stay invisible until the server reports an available day, so
        // nothing can be claimed while loading.
        container.setVisibility(View.INVISIBLE);
        View nextRewardsContainer = contentView.findViewById(R.id.container_next_rewards);
        nextRewardsContainer.setVisibility(View.INVISIBLE);
        showDialog();
        ViewHelper.startProgressAnimation(progressImage);
        // The dialog is already showing when this callback runs, which is the state
        // populateRewards requires.
        controller.checkRewardDay(new DailyRewardController.RewardCheckListener() {
            @Override
            public void onRewardUnavailable() {
                progressImage.setVisibility(View.GONE);
                connectingText.setVisibility(View.GONE);
                errorText.setVisibility(View.VISIBLE);
            }

            @Override
            public void onRewardAvailable(boolean used, int day) {
                progressImage.setVisibility(View.GONE);
                connectingText.setVisibility(View.GONE);
                // A used day only shows the already-granted text, and the reward containers stay
                // hidden.
                if (used) {
                    errorText.setText(R.string.reward_already_granted);
                    errorText.setVisibility(View.VISIBLE);
                } else {
                    container.setVisibility(View.VISIBLE);
                    nextRewardsContainer.setVisibility(View.VISIBLE);
                    populateRewards(day);
                }
            }
        });
    }

}
