/*
 * Drives the champions top-100 page and implements its fragment's host. The claimed flag from the
 * constructor decides both whether a reward can be offered and which list the API fetches.
 * loadTop100 reuses a cached response, prompts sign-in, or fetches through the signed-in player.
 * onRewardClaimed grants the rank's rewards, records the day through the FC manager (which
 * getClaimedDay reads back) and opens the completion page.
 */
package com.solvenix.smoqgames26.champions;

import androidx.fragment.app.Fragment;

import app.core.MainActivity;

import java.util.ArrayList;
import java.util.List;

import com.solvenix.smoqgames26.ui.PageDefaults;
import com.solvenix.smoqgames26.ui.TabPage;

import signin.GamesBaseActivity;
import signin.SignedInPlayer;

import game.reward.Reward;

import com.solvenix.smoqgames26.match.RankTables;

public class Top100Controller implements TabPage, ChampionsTop100Fragment.Top100Host {
    private MainActivity activity;
    /**
     * Sent unchanged to fetchTop100 and inverted by isClaimable; when false, loading requires
     * sign-in.
     */
    private boolean claimed;
    /**
     * Only non-null responses are stored, so a failed load is tried again on the next call.
     */
    private Top100Response cachedTop100;

    public Top100Controller(MainActivity activity, boolean claimed) {
        this.activity = activity;
        this.claimed = claimed;
    }

    @Override
    public boolean isTopLevel() {
        return PageDefaults.isTopLevel(this);
    }

    @Override
    public boolean showsBottomBar() {
        return PageDefaults.showsBottomBar(this);
    }

    @Override
    public boolean hasOptionsMenu() {
        return PageDefaults.hasOptionsMenu(this);
    }

    @Override
    public boolean isSameScreen(TabPage other) {
        return PageDefaults.isSameScreen(this, other);
    }

    @Override
    public Fragment createFragment() {
        return ChampionsTop100Fragment.newInstance(this);
    }

    @Override
    public void openRewards() {
        this.activity.pushFragmentVariant(new ChampSavedStateHolder(activity));
    }

    @Override
    public void onRewardClaimed(int day, int rank) {
        List rewards = new ArrayList();

        // The rank picks one reward entry whose three rewards are claimed in order and then shown
        // on the completion page.
        ChampionRewardItem rewardItem = RankTables.buildTopRank(this.activity, rank);

        rewards.add(rewardItem.rewardOne);
        rewards.add(rewardItem.rewardTwo);
        rewards.add(rewardItem.rewardThree);

        for (Reward reward : (List<Reward>) rewards) {
            reward.claim(activity);
        }
        // Recording the day after claiming makes getClaimedDay equal the response day, so the
        // fragment stops offering the dialog for that day.
        activity.getAppComponent().getTracker().getFcManager().setLrd2(day);

        activity.pushFragmentVariant(new ChampCompletedPresenter(activity, rewards));

    }

    @Override
    public int getClaimedDay() {
        return activity.getAppComponent().getTracker().getFcManager().getLrd2();
    }

    @Override
    public void loadTop100(final Top100Callback callback) {
        if (cachedTop100 != null) {
            callback.onLoaded(cachedTop100);
        } else if (!activity.isSignedIn() && !claimed) {
            activity.showSignInDialog();
        } else {
            activity.getFirebasePlayer(new GamesBaseActivity.PlayerCallback() {
                @Override
                public void onPlayerReady(SignedInPlayer player) {
                    // A missing player and a failed fetch both report null, which the fragment
                    // shows as a network error.
                    if (player == null) {
                        callback.onLoaded(null);
                    } else {
                        ChampionsApi api = new ChampionsApi(activity);
                        api.fetchTop100(claimed, new ChampionsApi.Top100Callback() {
                            @Override
                            public void onResult(Top100Response response) {
                                if (response == null) {
                                    callback.onLoaded(null);
                                } else {
                                    cachedTop100 = response;
                                    callback.onLoaded(response);
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    @Override
    public boolean isClaimable() {
        return !claimed;
    }

    @Override
    public boolean keepsState() {
        return PageDefaults.keepsState(this);
    }

    public interface Top100Callback {
        void onLoaded(Top100Response Top100Response);
    }
}
