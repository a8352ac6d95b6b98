/*
 * Drives the lighting round tab: it fetches and caches the current round, tells the fragment which
 * status to show, and lists and sells the round's packs. loadStatus checks sign-in, then reuses
 * the static currentRound while its time window holds, or else calls fetchRound, which gets the
 * signed-in player and runs a RoundChecker. getPacks and getFreePacks filter the round's packs
 * against purchase counts kept in LightingRoundStorage, and tryBuy charges coins, records the
 * purchase and opens the pack. Times are whole seconds of SystemClock.elapsedRealtime.
 */
package com.solvenix.smoqgames26.lighting;

import android.os.Parcelable;
import android.os.SystemClock;

import androidx.fragment.app.Fragment;

import app.core.CoinChangeReason;
import app.core.MainActivity;
import app.cards.PackConfig;
import app.cards.PackPresenter;
import app.dialog.FullScreenDialog;
import app.lighting.LightingRoundStorage;
import com.solvenix.smoqgames26.ui.PageDefaults;
import com.solvenix.smoqgames26.ui.TabPage;
import app.ui.ViewHelper;
import signin.GamesBaseActivity;
import signin.SignedInPlayer;

import com.smoqgames.smoqgames26.R;

import java.util.ArrayList;
import java.util.List;

public class LightingRoundPresenter implements TabPage, LightingRoundFragment.RoundPresenter {
    private MainActivity host;
    private LightingRoundStorage packStore;
    private Parcelable state;

    /**
     * Static, so the fetched round is shared by every presenter and outlives the fragment; null
     * means no round is known and forces a fetch.
     */
    public static LightingRoundState currentRound;

    public interface StatusCallback {
        void onStatus(LightingRoundStatus status);
    }

    public enum LightingRoundStatus {IN_LIGHTING_ROUND, NO_LIGHTING_ROUND, NO_NETWORK,
                                     REQUEST_FAILED, NEW_VERSION, NOT_SIGNED_TO_GAMES};

    public LightingRoundPresenter(MainActivity host) {
        this.host = host;

        packStore = new LightingRoundStorage(host);
    }

    /**
     * startTime is the elapsed-seconds clock when the round was fetched, and remaining is the
     * round's length in seconds from then, so the round ends at startTime + remaining.
     */
    public static class LightingRoundState {
        public String roundId;
        public long startTime;
        public int remaining;
        public List<LightingRoundPack> packs;
    }

    /**
     * Looks up the pack config and pushes a pack screen for the new inventory case; it always
     * returns true.
     */
    private boolean grantPack(int packId, String pack) {
        PackConfig packConfig = host.getAppComponent().getRewards().getPack(pack);

        host.pushFragmentVariant(new PackPresenter(host, packConfig, packId, true));
        return true;
    }

    @Override
    public List getPacks() {
        List result = new ArrayList();

        List<LightingRoundPack> packs = currentRound.packs;

        // The loop reads counts by the same index as packs, so the store must return one bought
        // count per pack, in that order.
        List<Integer> counts = packStore.getCounts(currentRound.roundId, packs);

        for(int i = 0; i < packs.size(); i++) {
            int count = currentRound.packs.get(i).count;
            String pack = packs.get(i).pack;
            int countLeft = count-counts.get(i);


            // For example, a limit of 3 with 1 bought leaves 2 and the pack is listed; with 3
            // bought it is left out.
            if(countLeft > 0) {
                PackConfig packConfig = host.getAppComponent().getRewards().getPack(pack);

                if(packConfig != null) {
                    result.add(packConfig);
                }
            }

        }

        return result;
    }

    @Override
    public List getFreePacks() {
        List result = new ArrayList();

        List<LightingRoundPack> packs = currentRound.packs;

        List<Integer> counts = packStore.getCounts(currentRound.roundId, packs);

        // Applies exactly the same filters as getPacks, so the remaining counts returned here line
        // up index by index with the configs getPacks returns.
        for(int i = 0; i < packs.size(); i++) {
            String pack = packs.get(i).pack;
            int count = currentRound.packs.get(i).count;
            int countLeft = count-counts.get(i);


            if(countLeft > 0) {
                PackConfig packConfig = host.getAppComponent().getRewards().getPack(pack);

                if(packConfig != null) {
                    result.add(countLeft);
                }
            }

        }

        return result;
    }

    @Override
    public boolean tryBuy(String pack, FullScreenDialog dialog) {
        PackConfig packConfig = host.getAppComponent().getRewards().getPack(pack);

        // The steps run in this order: the price is checked, the case is added to the inventory,
        // the coins are taken as a negative reward, and the round's purchase count is raised so
        // the pack's remaining count drops by one; only then does the pack screen open.
        if(host.getCoinsAmount() >= packConfig.getPrice()) {

            int packId = host.getAppComponent().getInventory().addCase(pack);

            host.grantReward(-packConfig.getPrice(), CoinChangeReason.PACK_BUY);

            packStore.increment(currentRound.roundId, pack);

            return grantPack(packId, pack);
        } else {
            // Nothing is charged or recorded when coins fall short; the dialog shows a toast and
            // false is returned.
            dialog.showToast(host.getString(R.string.not_enough_coins));
            return false;
        }
    }

    @Override
    public void runWhenReady(Runnable runnable) {
        host.showRewardAd(runnable);
    }

    @Override
    public boolean isReady() {
        return host.isRewardReady();
    }

    @Override
    public void loadStatus(StatusCallback status) {
        if(host.isSignedIn()) {
            long now = elapsedSeconds();
            // Refetch when nothing is cached or the cached round lies outside its time window
            if (currentRound == null || now < currentRound.startTime || currentRound.startTime + currentRound.remaining < now) {
                // For example, a start of 1000 and a remaining of 600 reuse the cached round while
                // now is between 1000 and 1600, and trigger a refetch at 1601.
                fetchRound(status);
            } else {
                status.onStatus(LightingRoundStatus.IN_LIGHTING_ROUND);
            }
        } else {
            status.onStatus(LightingRoundStatus.NOT_SIGNED_TO_GAMES);
        }
    }

    @Override
    public String getRemainingText() {
        long currentTime = elapsedSeconds();
        long roundEnd = currentRound.startTime + currentRound.remaining;

        // Requires currentRound to be set; with a start of 1000, a remaining of 600 and now at
        // 1450, this formats 150 seconds.
        long seconds =  roundEnd - currentTime;

        return ViewHelper.formatSecondsRemaining(seconds, host.getResources());
    }

    /**
     * Whole seconds since boot, the clock that startTime and the window checks in loadStatus both
     * use.
     */
    public static long elapsedSeconds() {
        return SystemClock.elapsedRealtime() / 1000L;
    }

    private void fetchRound(StatusCallback status) {
        host.getFirebasePlayer(new GamesBaseActivity.PlayerCallback() {

            @Override
            public void onPlayerReady(SignedInPlayer play) {
                // No signed-in player reports REQUEST_FAILED; a null check result, from being
                // offline or from a failed call, reports NO_NETWORK.
                if(play == null) {
                    status.onStatus(LightingRoundStatus.REQUEST_FAILED);
                } else {
                    RoundChecker roundChecker = new RoundChecker(host, host.getPlayerProgress());

                    roundChecker.checkRound(new RoundChecker.ResultCallback() {
                        @Override
                        public void onResult(LightingRoundResult result) {
                            LightingRoundStatus status1 = null;
                            if(result == null) {
                                status1 = LightingRoundStatus.NO_NETWORK;
                            } else {
                                if(result.hasNeverVersion) {
                                    // NEW_VERSION and NO_NETWORK leave any cached round untouched,
                                    // while a reply with no round clears it so the next load
                                    // fetches again.
                                    status1 = LightingRoundStatus.NEW_VERSION;
                                } else if(!result.inLightingRound) {
                                    status1 = LightingRoundStatus.NO_LIGHTING_ROUND;
                                    currentRound = null;
                                } else {
                                    status1 = LightingRoundStatus.IN_LIGHTING_ROUND;
                                    currentRound = new LightingRoundState();
                                    currentRound.roundId = result.roundId;
                                    // The round's start is taken as now on the device, so
                                    // remaining counts from the moment the reply arrived.
                                    currentRound.startTime = SystemClock.elapsedRealtime() / 1000l;
                                    currentRound.remaining = result.remaining;
                                    currentRound.packs = result.packs;
                                    // An empty list keeps getPacks and getFreePacks from iterating
                                    // null when the reply has no packs.
                                    if(currentRound.packs == null) {
                                        currentRound.packs = new ArrayList();
                                    }
                                }

                            }

                            status.onStatus(status1);
                        }
                    });
                }
            }
        });
    }

    @Override
    public boolean handleBackPress() {
        return PageDefaults.handleBackPress(this);
    }

    @Override
    public boolean isAvailable() {
        return PageDefaults.isAvailable(this);
    }

    @Override
    public boolean isAwaitingCardPick() {
        return PageDefaults.isAwaitingCardPick(this);
    }

    @Override
    public boolean isHidden() {
        return PageDefaults.isHidden(this);
    }

    @Override
    public String getTitle() {
        return host.getString(R.string.lighting_round);
    }

    @Override
    public boolean canReplace(TabPage otherPage) {
        return PageDefaults.canReplace(this, otherPage);
    }

    @Override
    public boolean isAdsPack() {
        return false;
    }

    @Override
    public Fragment createFragment() {
        return LightingRoundFragment.newInstance(this);
    }

    /**
     * The saved Parcelable is only kept in this field and is handed back unchanged by
     * restoreState.
     */
    @Override
    public void saveState(Parcelable state) {
        this.state = state;
    }

    @Override
    public Parcelable restoreState() {
        return state;
    }
}
