/*
 * Shows one season's reward levels as a scrolling list: either a single track, or two columns when
 * the host reports a premium track. setupContent reads the purchase state and price, wires the
 * buy-pass button and the season activation overlay, then setupItems builds the adapter from the
 * host's level rows and the current progress value. Each bind method chooses which views to show
 * from whether a level is reached, claimed and, on the premium side, paid for, and uses
 * computeProgress to place a marker on a circle. Clicks check the reached level and the claim
 * status through the host before claiming. A purchase sets boughtPaid and rebuilds the items.
 */
package com.solvenix.smoqgames26.seasonsobjectives;

import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.smoqgames.smoqgames26.R;

import java.util.List;

import app.core.AchievementTracker;
import app.core.GridListFragment;
import app.core.MainActivity;
import app.dialog.DecisionDialogs;
import app.dialog.FullScreenDialog;
import com.solvenix.smoqgames26.packs.SpacingDecoration;
import game.reward.CardReward;
import game.reward.CoinReward;
import app.ui.ViewHelper;

public class SeasonRewardsFragment extends GridListFragment {
    /**
     * Set only by newInstance, and content, item and click code all call into it, so the fragment
     * has to be created through newInstance.
     */
    private SeasonRewardsHost host;

    /**
     * Progress value taken from host.getTimeLeft and cast to int in setupItems; a row counts as
     * reached when its level is at most this.
     */
    private int currentLevel = 0;
    /**
     * Read from the host in setupContent and set to true after a purchase; it decides whether
     * premium cells unlock or stay behind the lock.
     */
    boolean boughtPaid;
    private View notActiveContainer;
    /**
     * Cached in setupContent and used both for the dialog label and for the coin check.
     */
    private int passPrice;

    private void bindFreeLevel(SeasonRewardsAdapter.SingleRewardViewHolder holder, SeasonRewardRow seasonRewardRow, int i, int size, int prev, int next) {
        int level = seasonRewardRow.level;
        // angle is non-null only when currentLevel falls within this row's span around its level,
        // so the marker shows only on the rows next to the current progress.
        Float angle = computeProgress(i == 0, currentLevel, prev, level, next);
        if(angle != null){
            holder.xpIcon.setVisibility(View.VISIBLE);
            holder.xpImage.setVisibility(View.VISIBLE);
            holder.xpBarUpperPrev.setVisibility(View.GONE);

            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) holder.xpIcon.getLayoutParams();
            // The fraction becomes degrees for ConstraintLayout circular positioning; 0.75 gives
            // 270.
            layoutParams.circleAngle = angle * 360f;
            holder.xpIcon.setLayoutParams(layoutParams);
        } else {
            holder.xpIcon.setVisibility(View.GONE);
            holder.xpImage.setVisibility(View.GONE);
            // With no marker, the upper bar segment shows only when progress is past the previous
            // level, that is when prev is less than currentLevel.
            if(prev >= currentLevel)
                holder.xpBarUpperPrev.setVisibility(View.GONE);
            else
                holder.xpBarUpperPrev.setVisibility(View.VISIBLE);
        }

        // Title and circle number use the 1-based position i + 1, not the level value.
        holder.levelTitle.setText(activity.getString(R.string.season_level, (i + 1)));
        // A reached row shows either the completed state with a tick or the pink claimable circle,
        // depending on its claimed flag. An unreached row shows a grey circle with its number and
        // the amount still needed.
        if (level <= currentLevel) {
            if (seasonRewardRow.claimed) {
                holder.levelCompletedText.setVisibility(View.VISIBLE);
                holder.xpBarUpperProgress.setVisibility(View.GONE);
                holder.xpLeft.setVisibility(View.GONE);
                holder.claimRewardText.setVisibility(View.GONE);
                holder.glass.setVisibility(View.VISIBLE);
                holder.levelCircle.setImageResource(R.drawable.tick);
                holder.levelCircleText.setVisibility(View.GONE);
                holder.rewardClaimedTick.setVisibility(View.VISIBLE);
            } else {
                holder.levelCompletedText.setVisibility(View.GONE);
                holder.xpBarUpperProgress.setVisibility(View.GONE);
                holder.xpLeft.setVisibility(View.GONE);
                holder.claimRewardText.setVisibility(View.VISIBLE);
                holder.glass.setVisibility(View.GONE);
                holder.levelCircle.setImageResource(R.drawable.circle_reward_pink);
                holder.levelCircleText.setVisibility(View.GONE);
                holder.rewardClaimedTick.setVisibility(View.GONE);
            }
        } else {
            holder.levelCompletedText.setVisibility(View.GONE);
            holder.xpBarUpperProgress.setVisibility(View.VISIBLE);
            holder.xpLeft.setVisibility(View.VISIBLE);
            holder.claimRewardText.setVisibility(View.GONE);
            holder.glass.setVisibility(View.GONE);
            holder.levelCircle.setImageResource(R.drawable.circle_grey);
            holder.levelCircleText.setText(String.valueOf(i + 1));
            holder.levelCircleText.setVisibility(View.VISIBLE);
            holder.rewardClaimedTick.setVisibility(View.GONE);
        }

        // The amount needed is level - currentLevel: level 300 at progress 250 gives 50, followed
        // by the upper-cased needed string. It is set on every row but visible only on unreached
        // ones.
        holder.xpLeft.setText((level - currentLevel) + " " + activity.getString(R.string.needed).toUpperCase());
        // The last row hides its lower bar segment so the track ends there.
        if (i + 1 == size) {
            holder.xpBarLower.setVisibility(View.GONE);
        } else {
            holder.xpBarLower.setVisibility(View.VISIBLE);
        }

        // Holders are recycled, so all three containers are emptied before binding; otherwise
        // views from an earlier row would stay.
        holder.rewardContainer.removeAllViews();
        holder.cardRewardContainer.removeAllViews();
        holder.coinsRewardContainer.removeAllViews();
        // Card rewards go to the card container with false as the third argument; coin and other
        // rewards go to their own containers with true.
        if (seasonRewardRow.first instanceof CardReward) {
            seasonRewardRow.bindFirst((MainActivity) activity, holder.cardRewardContainer, false);
        } else if (seasonRewardRow.first instanceof CoinReward) {
            seasonRewardRow.bindFirst((MainActivity) activity, holder.coinsRewardContainer, true);
        } else {
            seasonRewardRow.bindFirst((MainActivity) activity, holder.rewardContainer, true);
        }
    }


    private void bindPremiumLevel(DoubleRewardsAdapter.DoubleRewardViewHolder holder, SeasonRewardRow seasonRewardRow, boolean claimed, boolean claimed2, int i, int size, int prev, int next) {
        int level = seasonRewardRow.level;
        // The marker rules match bindFreeLevel, but here the upper progress bar is toggled
        // together with the marker.
        Float angle = computeProgress(i == 0, currentLevel, prev, level, next);
        Log.i("smok", "claimed " + seasonRewardRow.claimed + "  claimed2 " + seasonRewardRow.premiumClaimed);
        if(angle != null){
            holder.xpIcon.setVisibility(View.VISIBLE);
            holder.xpBarUpperProgress.setVisibility(View.VISIBLE);
            holder.xpBarUpperPrev.setVisibility(View.GONE);

            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) holder.xpIcon.getLayoutParams();
            layoutParams.circleAngle = angle * 360f;
            holder.xpIcon.setLayoutParams(layoutParams);
        } else {
            holder.xpIcon.setVisibility(View.GONE);
            holder.xpBarUpperProgress.setVisibility(View.GONE);
            if(prev >= currentLevel)
                holder.xpBarUpperPrev.setVisibility(View.GONE);
            else
                holder.xpBarUpperPrev.setVisibility(View.VISIBLE);
        }

        // The left side holds the first reward and the premium claim state; the second side holds
        // the second reward and the free claim state.
        if (level <= currentLevel) {
            if (seasonRewardRow.premiumClaimed) {
                holder.xpImage.setVisibility(View.GONE);
                holder.xpLeft.setVisibility(View.GONE);
                holder.claimRewardText.setVisibility(View.GONE);
                holder.glass.setVisibility(View.VISIBLE);
                holder.leftContainerLock.setVisibility(View.GONE);
            } else {
                holder.xpImage.setVisibility(View.GONE);
                holder.xpLeft.setVisibility(View.GONE);
                holder.glass.setVisibility(View.GONE);
                // A reached but unclaimed premium reward becomes claimable only after purchase;
                // until then the lock covers it.
                if (!boughtPaid) {
                    holder.claimRewardText.setVisibility(View.GONE);
                    holder.leftContainerLock.setVisibility(View.VISIBLE);
                } else {
                    holder.claimRewardText.setVisibility(View.VISIBLE);
                    holder.leftContainerLock.setVisibility(View.GONE);

                }
            }
            if (seasonRewardRow.claimed) {
                holder.secondXpImage.setVisibility(View.GONE);
                holder.secondXpLeft.setVisibility(View.GONE);
                holder.secondClaimRewardText.setVisibility(View.GONE);
                holder.secondGlass.setVisibility(View.VISIBLE);
            } else {
                holder.secondXpImage.setVisibility(View.GONE);
                holder.secondXpLeft.setVisibility(View.GONE);
                holder.secondClaimRewardText.setVisibility(View.VISIBLE);
                holder.secondGlass.setVisibility(View.GONE);
            }
            // The circle gets a tick once every reward the player can get is claimed: the free one
            // alone without the pass, both with it.
            if ((!boughtPaid && seasonRewardRow.claimed) || (boughtPaid && seasonRewardRow.claimed && seasonRewardRow.premiumClaimed)) {
                holder.levelCircle.setImageResource(R.drawable.tick);
            } else
                holder.levelCircle.setImageResource(R.drawable.circle_reward_pink);

            holder.levelTitle.setVisibility(View.GONE);
        } else {
            holder.claimRewardText.setVisibility(View.GONE);
            holder.glass.setVisibility(View.GONE);
            holder.secondClaimRewardText.setVisibility(View.GONE);
            holder.secondGlass.setVisibility(View.GONE);
            // On unreached rows the premium side shows the amount needed only when the pass is
            // bought; otherwise the lock takes its place.
            if (boughtPaid) {
                Log.i("smok", "boughtPaidSeason");
                holder.xpImage.setVisibility(View.VISIBLE);
                holder.xpLeft.setVisibility(View.VISIBLE);
                holder.leftContainerLock.setVisibility(View.GONE);
            } else {
                Log.i("smok", " not boughtPaidSeason");
                holder.xpImage.setVisibility(View.GONE);
                holder.xpLeft.setVisibility(View.GONE);
                holder.leftContainerLock.setVisibility(View.VISIBLE);
            }
            holder.secondXpImage.setVisibility(View.VISIBLE);
            holder.secondXpLeft.setVisibility(View.VISIBLE);
            holder.levelCircle.setImageResource(R.drawable.circle_grey);
            // Unreached rows reuse levelTitle for the 1-based number, while reached rows hide it.
            holder.levelTitle.setText(String.valueOf(i + 1));
            holder.levelTitle.setVisibility(View.VISIBLE);
        }

        holder.xpLeft.setText((level - currentLevel) + " " + activity.getString(R.string.needed).toUpperCase());
        holder.secondXpLeft.setText((level - currentLevel) + " " + activity.getString(R.string.needed).toUpperCase());
        if (i + 1 == size) {
            holder.xpBarLower.setVisibility(View.GONE);
        } else {
            holder.xpBarLower.setVisibility(View.VISIBLE);
        }

        // As in bindFreeLevel, both sides are cleared first because holders are recycled.
        holder.rewardContainer.removeAllViews();
        holder.cardRewardContainer.removeAllViews();
        holder.coinsRewardContainer.removeAllViews();
        if (seasonRewardRow.first instanceof CardReward) {
            seasonRewardRow.bindFirst((MainActivity) activity, holder.cardRewardContainer, false);
        } else if (seasonRewardRow.first instanceof CoinReward) {
            seasonRewardRow.bindFirst((MainActivity) activity, holder.coinsRewardContainer, true);
        } else {
            seasonRewardRow.bindFirst((MainActivity) activity, holder.rewardContainer, true);
        }

        holder.secondRewardContainer.removeAllViews();
        holder.secondCardRewardContainer.removeAllViews();
        holder.secondCoinsRewardContainer.removeAllViews();
        if (seasonRewardRow.second instanceof CardReward) {
            seasonRewardRow.bindSecond((MainActivity) activity, holder.secondCardRewardContainer, false);
        } else if (seasonRewardRow.second instanceof CoinReward) {
            seasonRewardRow.bindSecond((MainActivity) activity, holder.secondCoinsRewardContainer, true);
        } else {
            seasonRewardRow.bindSecond((MainActivity) activity, holder.secondRewardContainer, true);
        }
    }


    // prev, next to interpolacja
    public static Float computeProgress(boolean first, int value, int prev, int current, int next) {
        // The first row has no previous level, so a virtual one is placed below zero at -1.55
        // times the level: level 100 gives prev -155.
        if (first)
            prev = (int) (-current * 1.55f);
        // next 0 marks the last row. Setting next to current leaves the upper range empty, so
        // progress past the last level yields null.
        if (next == 0)
            next = current;

        // The result is a fraction of a turn: the range (prev, current] maps to 0 through 0.5, and
        // (current, next] maps to 0.5 through 1.
        float v;
        // Both bounds make current greater than prev whenever this branch runs, so d is never
        // zero. Example, first row at level 100 with value 0: l = 155, d = 255, v = 0.304.
        if (value > prev && value <= current) {
            float l = (float) value - prev;
            float d = current - prev;
            float v1 = l / d;
            v = v1 / 2f;
        } else if (value > current && value <= next) {
            float l = (float) value - current;
            float d = next - current;
            float v1 = l / d;
            v = 0.5f + (v1 / 2f);
        } else {
            // Outside both ranges no marker is drawn; the bind methods test for null.
            return null;
        }

        return v;
    }

    /**
     * The host is kept in an instance field, not in fragment arguments.
     */
    public static SeasonRewardsFragment newInstance(SeasonRewardsHost seasonRewardsHost) {
        SeasonRewardsFragment fragment = new SeasonRewardsFragment();
        fragment.host = seasonRewardsHost;
        return fragment;
    }

    /**
     * Both views are passed in so that a successful purchase can swap the buy button for the
     * premium label.
     */
    private void showBuyPassDialog(final TextView textpremium, final ViewGroup buyButton) {
        showDialog(new FullScreenDialog.ContentFactory() {
            @Override
            public View createContent(ViewGroup parent, final FullScreenDialog fullScreenDialog) {
                return DecisionDialogs.createDecisionView(activity, fullScreenDialog, parent,
                        activity.getString(R.string.buy_season_pass_dialog),
                        ViewHelper.formatInt(passPrice),
                        activity.getString(R.string.cancel),
                        true,
                        new Runnable() {
                            @Override
                            public void run() {
                                // Coins are checked against the cached passPrice before buySeason
                                // deducts them. With too few coins only a toast shows and nothing
                                // changes, and the dialog is dismissed on both paths.
                                if (((MainActivity) activity).getCoinsAmount() >= passPrice) {
                                    host.buySeason();
                                    ((MainActivity) activity).showToast(activity.getString(R.string.season_pass_bought));
                                    textpremium.setVisibility(View.VISIBLE);
                                    buyButton.setVisibility(View.GONE);
                                    // The flag is set before setupItems so the rebuilt premium
                                    // cells unlock.
                                    boughtPaid = true;
                                    setupItems();
                                } else {
                                    ((MainActivity) activity).showToast(activity.getString(R.string.not_enough_coins));
                                }
                                fullScreenDialog.dismiss();
                            }
                        },
                        new Runnable() {
                            @Override
                            public void run() {
                                fullScreenDialog.dismiss();
                            }
                        });
            }
        });
    }


    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.fragment_seson_rewards_list, container, false);
    }

    @Override
    public void setupContent() {
        super.setupContent();
        // boughtPaid and passPrice are read before the button, the label and the dialog use them.
        boughtPaid = host.isBoughtPaid();
        passPrice = host.getPassPrice();

        final ViewGroup buyButton = (ViewGroup) rootView.findViewById(R.id.buy_season_button);
        final TextView textpremium = (TextView) rootView.findViewById(R.id.premium_text);
        TextView textView = (TextView) buyButton.findViewById(R.id.ok_button_text);
        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBuyPassDialog(textpremium, buyButton);
            }
        });

        // Without a premium track the whole buy container is hidden.
        if (host.hasPremiumTrack()) {
            rootView.findViewById(R.id.buy_season_container).setVisibility(View.VISIBLE);
            if (!boughtPaid) {
                rootView.findViewById(R.id.buy_season_button).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.premium_text).setVisibility(View.GONE);
                textView.setText(ViewHelper.formatInt(host.getPassPrice()));
            } else {
                buyButton.setVisibility(View.GONE);
                textpremium.setVisibility(View.VISIBLE);
            }
        } else {
            rootView.findViewById(R.id.buy_season_container).setVisibility(View.GONE);
        }
        if (!((MainActivity)activity).isSubscribed()) {
            rootView.setBackgroundResource(R.drawable.tlotest);
        }
        ((TextView) rootView.findViewById(R.id.upper_name)).setText(activity.getString(host.getTitleRes()).toUpperCase());

        notActiveContainer = rootView.findViewById(R.id.not_active_container);
        // The overlay and its activate listener are set up only when the season is inactive at
        // setup time. Confirming activates the season and hides the overlay; cancelling does
        // nothing.
        if(!host.isActive()){
            notActiveContainer.setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.activate).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showConfirmDialog(getString(R.string.change_season_question), getString(R.string.change_season),
                            activity.getString(R.string.cancel),
                            new Runnable() {
                                @Override
                                public void run() {
                                    host.activateSeason();
                                    notActiveContainer.setVisibility(View.GONE);
                                }
                            }, new Runnable() {
                                @Override
                                public void run() {

                                }
                            });
                }
            });
        }
    }

    @Override
    public void onPause() {
        // Scroll state is saved only once the list exists, and it goes to the host so it outlives
        // this fragment.
        if (recyclerView != null) {
            host.setState(gridLayoutManager.onSaveInstanceState());
        }
        super.onPause();
    }

    @Override
    protected void applyDecoration() {
        SpacingDecoration itemDecoration = new SpacingDecoration(0);
        recyclerView.addItemDecoration(itemDecoration);
    }

    @Override
    public void setupItems() {
        // Free and premium lists are fetched apart from the combined list; clicks index into them
        // by position, while the double adapter shows the combined rows.
        final List<SeasonRewardRow> freeLvls = host.getLevels(false);
        final List<SeasonRewardRow> premiumLvls = host.getLevels(true);
        List<SeasonRewardRow> rewardRows = host.getAllLevels();
        // Set before the adapter is created, since both the bind code and the click code compare
        // against it.
        currentLevel = (int) host.getTimeLeft();
        if (host.hasPremiumTrack()) {
            listAdapter = new DoubleRewardsAdapter(rewardRows, activity, new DoubleRewardsAdapter.DoubleRewardListener() {
                @Override
                public void onFirstClick(View view, int i) {
                    // Without the pass, tapping a premium cell opens the buy dialog instead of
                    // claiming.
                    if (boughtPaid) {
                        SeasonRewardRow seasonRewardRow = premiumLvls.get(i);

                        if (seasonRewardRow.level <= currentLevel) {
                            // b is true only for a level not yet claimed. Positions are 0-based
                            // and claim levels are 1-based, so position 0 claims level 1.
                            boolean b = !host.canClaim(i + 1, true);
                            if (b) {
                                // Claiming the last position also records the season-completed
                                // achievement, before the claim itself.
                                if ((i + 1) == premiumLvls.size())
                                    new AchievementTracker((MainActivity) activity).trackSeasonCompleted();
                                host.claimLevel(seasonRewardRow, i + 1, true);
                            }
                        }
                    } else {
                        ViewGroup buyButton = (ViewGroup) rootView.findViewById(R.id.buy_season_button);
                        TextView textpremium = (TextView) rootView.findViewById(R.id.premium_text);
                        showBuyPassDialog(textpremium, buyButton);
                    }
                }

                @Override
                public void onSecondClick(View view, int i) {
                    SeasonRewardRow seasonRewardRow = freeLvls.get(i);

                    if (seasonRewardRow.level <= currentLevel) {
                        boolean b = !host.canClaim(i + 1, false);
                        if (b) {
                            if ((i + 1) == freeLvls.size())
                                new AchievementTracker((MainActivity) activity).trackSeasonCompleted();
                            host.claimLevel(seasonRewardRow, i + 1, false);
                        }
                    }
                }

                @Override
                public void onBindItem(DoubleRewardsAdapter.DoubleRewardViewHolder holder, SeasonRewardRow rewardRow, int i) {
                    // Neighbour levels come from the free list. computeProgress replaces prev for
                    // the first row, and next 0 marks the last row.
                    int prev = i == 0 ? 0 : freeLvls.get(i - 1).level;
                    int next = i == freeLvls.size() - 1 ? 0 : freeLvls.get(i + 1).level;
                    bindPremiumLevel(holder, rewardRow, freeLvls.contains(i), premiumLvls.contains(i), i, freeLvls.size(), prev, next);
                }
            });
        } else {
            listAdapter = new SeasonRewardsAdapter(freeLvls, activity, new SeasonRewardsAdapter.RewardClickListener() {

                @Override
                public void onItemClick(View view, int i) {
                    SeasonRewardRow seasonRewardRow = freeLvls.get(i);

                    if (seasonRewardRow.level <= currentLevel) {
                        boolean b = !host.canClaim(i + 1, false);
                        if (b) {
                            if ((i + 1) == freeLvls.size())
                                new AchievementTracker((MainActivity) activity).trackSeasonCompleted();
                            host.claimLevel(seasonRewardRow, i + 1, false);
                        }
                    }
                }

                @Override
                public void onBindItem(SeasonRewardsAdapter.SingleRewardViewHolder holder, SeasonRewardRow rewardRow, int i) {
                    int prev = i == 0 ? 0 : freeLvls.get(i - 1).level;
                    int next = i == freeLvls.size() - 1 ? 0 : freeLvls.get(i + 1).level;
                    bindFreeLevel(holder, rewardRow, i, freeLvls.size(), prev, next);
                }
            });
        }
        // The saved scroll state is restored after the adapter is set, so it applies to the new
        // items.
        recyclerView.setAdapter(listAdapter);

        Parcelable state = host.getState();
        if (state != null) {
            gridLayoutManager.onRestoreInstanceState(state);
        }
    }

    public interface SeasonRewardsHost {
        void setState(Parcelable saveInstanceState);

        Parcelable getState();

        void activateSeason();

        boolean isActive();

        boolean hasPremiumTrack();

        int getPassPrice();

        int getTitleRes();

        /**
         * SeasonPassHost returns whether the level is already claimed; the fragment claims only
         * when this is false.
         */
        boolean canClaim(int level, boolean premium);

        /**
         * Its value serves as the progress that is compared with each row's level.
         */
        long getTimeLeft();

        List<SeasonRewardRow> getLevels(boolean b);

        boolean isBoughtPaid();

        List<SeasonRewardRow> getAllLevels();

        void claimLevel(SeasonRewardRow seasonRewardRow, int i, boolean b);

        void buySeason();
    }
}
