package com.solvenix.smoqgames26.clans;

import android.os.Parcelable;
import android.os.SystemClock;

import androidx.fragment.app.Fragment;

import com.smoqgames.smoqgames26.R;
import com.solvenix.smoqgames26.lighting.LightingRoundPresenter;
import com.solvenix.smoqgames26.lighting.LightingRoundPack;
import com.solvenix.smoqgames26.lighting.LightingRoundResult;
import com.solvenix.smoqgames26.ui.TabPage;

import java.util.ArrayList;
import java.util.List;

import app.cards.PackConfig;
import app.cards.PackPresenter;
import app.core.CoinChangeReason;
import app.core.MainActivity;
import app.dialog.FullScreenDialog;
import app.lighting.LightingRoundStorage;
import app.ui.ViewHelper;

/**
 * The clan's lightning round: packs the server offers the clan for a limited time. Each pack
 * may be opened up to its count; each opened pack is counted against currentRound, by tryBuy or,
 * when opened again from the result screen, by PackOpeningPresenter.
 */
public class ClanLightingRoundPresenter implements TabPage, LightingRoundFragment.LightingRoundView {
    private final MainActivity host;
    private final ClanInfo clan;
    private final LightingRoundStorage packStore;
    private Parcelable state;

    /**
     * Static, so the pack screens can read it. Null until a check reports an active round, and
     * reset to null when none is running.
     */
    public static ClanRoundState currentRound;

    public enum LightingRoundStatus {
        IN_LIGHTING_ROUND, NO_LIGHTING_ROUND, NO_NETWORK, REQUEST_FAILED, NEW_VERSION,
        NOT_SIGNED_TO_GAMES, NO_PERMISSIONS, OPERATION_LIMIT_EXCEEDED
    }

    public interface StatusListener {
        void onStatus(LightingRoundStatus status);
    }

    /** The clan's round, held apart from the ordinary lightning round's. */
    public static class ClanRoundState extends LightingRoundPresenter.LightingRoundState {
    }

    public ClanLightingRoundPresenter(MainActivity host, ClanInfo clan) {
        this.host = host;
        this.clan = clan;
        this.packStore = new LightingRoundStorage(host);
    }

    /**
     * Checks the round on the server unless a cached round is still running; the listener is told
     * the outcome.
     */
    @Override
    public void setStatusListener(StatusListener statusListener) {
        if (!host.isSignedIn()) {
            statusListener.onStatus(LightingRoundStatus.NOT_SIGNED_TO_GAMES);
            return;
        }
        long now = elapsedSeconds();
        if (currentRound != null && now >= currentRound.startTime && now <= currentRound.startTime + currentRound.remaining) {
            statusListener.onStatus(LightingRoundStatus.IN_LIGHTING_ROUND);
            return;
        }
        new ClanService(host).checkClanLightingRound(clan.clanId, (res, result) -> statusListener.onStatus(toStatus(res, result)));
    }

    /**
     * null is no answer; 0 comes with the round; 1 and 2 are missing rights; 20 is the operation
     * limit.
     */
    private static LightingRoundStatus toStatus(Integer res, LightingRoundResult result) {
        if (res == null) {
            return LightingRoundStatus.NO_NETWORK;
        }
        if (res == 0 && result != null) {
            if (result.hasNeverVersion) {
                return LightingRoundStatus.NEW_VERSION;
            }
            if (!result.inLightingRound) {
                currentRound = null;
                return LightingRoundStatus.NO_LIGHTING_ROUND;
            }
            currentRound = new ClanRoundState();
            currentRound.roundId = result.roundId;
            currentRound.startTime = elapsedSeconds();
            currentRound.remaining = result.remaining;
            currentRound.packs = result.packs != null ? result.packs : new ArrayList<>();
            return LightingRoundStatus.IN_LIGHTING_ROUND;
        }
        if (res == 1 || res == 2) {
            return LightingRoundStatus.NO_PERMISSIONS;
        }
        if (res == 20) {
            return LightingRoundStatus.OPERATION_LIMIT_EXCEEDED;
        }
        return LightingRoundStatus.REQUEST_FAILED;
    }

    private static long elapsedSeconds() {
        return SystemClock.elapsedRealtime() / 1000L;
    }

    /**
     * Packs with some left to open; getFreePacks lists how many, in the same order.
     */
    @Override
    public List<PackConfig> getPacks() {
        List<PackConfig> result = new ArrayList<>();
        List<LightingRoundPack> packs = currentRound.packs;
        List<Integer> counts = packStore.getCounts(currentRound.roundId, packs);
        for (int i = 0; i < packs.size(); i++) {
            if (packs.get(i).count - counts.get(i) > 0) {
                PackConfig packConfig = host.getAppComponent().getRewards().getPack(packs.get(i).pack);
                if (packConfig != null) {
                    result.add(packConfig);
                }
            }
        }
        return result;
    }

    @Override
    public List<Integer> getFreePacks() {
        List<Integer> result = new ArrayList<>();
        List<LightingRoundPack> packs = currentRound.packs;
        List<Integer> counts = packStore.getCounts(currentRound.roundId, packs);
        for (int i = 0; i < packs.size(); i++) {
            int countLeft = packs.get(i).count - counts.get(i);
            if (countLeft > 0 && host.getAppComponent().getRewards().getPack(packs.get(i).pack) != null) {
                result.add(countLeft);
            }
        }
        return result;
    }

    /**
     * Clan packs sell for their price, as the buy dialog shows and as opening one again from the
     * result screen charges: the pack is added to the inventory, paid, counted against the round
     * and opened at once.
     */
    @Override
    public boolean tryBuy(String pack, FullScreenDialog dialog) {
        PackConfig packConfig = host.getAppComponent().getRewards().getPack(pack);
        if (host.getCoinsAmount() < packConfig.getPrice()) {
            dialog.showToast(host.getString(R.string.not_enough_coins));
            return false;
        }
        int packId = host.getAppComponent().getInventory().addCase(pack);
        host.grantReward(-packConfig.getPrice(), CoinChangeReason.PACK_BUY);
        packStore.increment(currentRound.roundId, pack);
        host.pushFragmentVariant(new PackPresenter(host, packConfig, packId, false).enableClanLighting());
        return true;
    }

    @Override
    public String getRemainingText() {
        long seconds = currentRound.startTime + currentRound.remaining - elapsedSeconds();
        return ViewHelper.formatSecondsRemaining(seconds, host.getResources());
    }

    @Override
    public boolean isAdsPack() {
        return false;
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
    public String getTitle() {
        return host.getString(R.string.clan_packs);
    }

    @Override
    public Fragment createFragment() {
        return LightingRoundFragment.newInstance(this);
    }

    @Override
    public void saveState(Parcelable state) {
        this.state = state;
    }

    @Override
    public Parcelable restoreState() {
        return state;
    }
}
