/*
 * Backs a pack-opening page as both the TabPage that builds a ShowPackFragment bound to itself and
 * the PackStore that the fragment calls back into. The constructor fixes the pack, the ShopTab
 * mode and two flags. openPack then chooses how to open by mode: a plain shop opening, a lightning
 * or clan round that is first counted in LightingRoundStorage, or an inventory case whose id
 * findPackId looks up. The other callbacks pass navigation, coins, ads and item storage to
 * MainActivity or the SquadManager.
 */
package app.cards;

import androidx.fragment.app.Fragment;

import app.cardactions.MyCardsModel;
import app.cases.CaseRecord;
import app.core.CoinChangeReason;
import app.core.GameDataManager;
import app.core.MainActivity;
import app.lighting.LightingRoundStorage;
import com.solvenix.smoqgames26.ui.PageDefaults;
import com.solvenix.smoqgames26.ui.TabPage;
import app.squad.CardGroup;
import starter.StarterBadgeScreen;

import com.solvenix.smoqgames26.clans.ClanLightingRoundPresenter;
import com.solvenix.smoqgames26.lighting.LightingRoundPresenter;

import java.util.List;

public class PackOpeningPresenter implements TabPage, PackStore {
    private boolean selected;
    private PackConfig pack;
    private ShopTab mode;
    private CardGroup adSource;
    private boolean canSkip;
    private boolean autoOpen;
    private MainActivity game;
    private GameDataManager session;
    private final SquadManager wallet;

    public PackOpeningPresenter(MainActivity game, ShopTab mode, CardGroup adSource, PackConfig pack, boolean canSkip, boolean autoOpen) {
        this.pack = pack;
        this.mode = mode;
        this.adSource = adSource;
        this.canSkip = canSkip;
        this.autoOpen = autoOpen;
        this.game = game;
        this.session = game.getAppComponent();
        // The SquadManager is fetched once and held in a final field, so every later call uses
        // this same instance.
        this.wallet = game.getAppComponent().getCardManager();
    }

    /**
     * isNotEnoughCoins compares this with the coin balance.
     */
    private int getPackPrice() {
        return pack.getPrice();
    }

    @Override
    public boolean hasTopBar() {
        return PageDefaults.hasTopBar(this);
    }

    @Override
    public boolean hasBottomNavigation() {
        return PageDefaults.hasBottomNavigation(this);
    }

    @Override
    public boolean handlesBackPress() {
        return false;
    }

    @Override
    public boolean isSamePage(TabPage other) {
        return PageDefaults.isSamePage(this, other);
    }

    @Override
    public void openPack() {
        // A mode that matches none of the four branches does nothing. A round mode opens only when
        // its start method returns true. In MY_PACKS, a null from findPackId (no case with this
        // pack's name) likewise leaves the page as it is.
        if (mode == ShopTab.SHOP) {
            game.replaceFragment(new PackPresenter(game, pack, null, false));
        } else if (mode == ShopTab.LIGHTNING_ROUND) {
            if (startLightningRound(game, pack)) {
                game.replaceFragment(new PackPresenter(game, pack, null, true));
            }
        } else if (mode == ShopTab.LIGHTNING_ROUND_CLAN) {
            if (startClanRound(game, pack)) {
                game.replaceFragment(new PackPresenter(game, pack, null, false).enableClanLighting());
            }
        } else if (mode == ShopTab.MY_PACKS) {
            Integer packId = findPackId(game, pack);
            if (packId != null) {
                game.replaceFragment(new PackPresenter(game, pack, packId, false));
            }
        }
    }

    @Override
    public Fragment createFragment() {
        ShowPackFragment fragment = new ShowPackFragment();
        fragment.setPack(this);
        return fragment;
    }

    @Override
    public boolean isClubFull() {
        // Reaching the limit already counts as full: a slot count of exactly 200000 returns true.
        return wallet.getSlotCount() >= 200000;
    }

    @Override
    public void backToPackList() {
        game.clearNavigator();
        game.pushFragmentVariant(new PackListPresenter(game));
    }

    @Override
    public void openMyCards() {
        game.pushFragment(new MyCardsModel(game));
    }

    @Override
    public boolean showAd() {
        // Returns the same boolean that showAdIfAllowed gave; the branches only pass it through.
        boolean adBlocked = game.showAdIfAllowed();
        if (adBlocked) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public CardGroup getAdSource() {
        return adSource;
    }

    @Override
    public void quickSell(int i) {
        game.grantReward(i, CoinChangeReason.QUICK_SELL);
    }

    @Override
    public int sumRating(List cards) {
        return wallet.sumRating(cards);
    }

    @Override
    public void openStarterBadges() {
        game.replaceFragment(new StarterBadgeScreen(game));
    }

    @Override
    public boolean isNotEnoughCoins() {
        // In MY_PACKS mode the price is never checked. Elsewhere a balance equal to the price
        // counts as enough, e.g. 500 coins against a price of 500 returns false.
        if (mode == ShopTab.MY_PACKS) {
            return false;
        }
        return game.getCoinsAmount() < getPackPrice();
    }

    @Override
    public void openPackAgain() {
        openPackWith(pack);
    }

    @Override
    public boolean isAutoOpen() {
        return autoOpen;
    }

    @Override
    public boolean canSkip() {
        return canSkip;
    }

    @Override
    public void openPackWith(PackConfig pack) {
        // Always passes a null id and the five-argument constructor whatever the mode, so
        // openPackAgain repeats the pack as a plain opening even when this page came from a round
        // or from MY_PACKS.
        game.replaceFragment(new PackPresenter(game, pack, null, false, true));
    }

    @Override
    public void storeItem(PackItem item) {
        if (item.hasCard()) {
            wallet.removeSlot(item.source);
        } else {
            wallet.lockHero(item.ads);
        }
    }

    /**
     * Returns the id of the first inventory case whose code equals pack.name, in getCases order. A
     * null pack.name throws here.
     */
    public static Integer findPackId(MainActivity game, PackConfig pack) {
        List<CaseRecord> cases = game.getAppComponent().getInventory().listCases();
        for (CaseRecord caseData : cases) {
            if (pack.name.equals(caseData.caseCode)) {
                return caseData.caseId;
            }
        }
        return null;
    }

    /**
     * Records one opening of pack.name under the current clan round's id and returns true; with no
     * current round nothing is recorded, and false stops openPack from opening.
     */
    public static boolean startClanRound(MainActivity game, PackConfig pack) {
        if (ClanLightingRoundPresenter.currentRound != null) {
            new LightingRoundStorage(game).increment(ClanLightingRoundPresenter.currentRound.roundId, pack.name);
            return true;
        }
        return false;
    }

    /**
     * Same as startClanRound, but reads LightingRoundPresenter.currentRound instead of the clan
     * one.
     */
    public static boolean startLightningRound(MainActivity game, PackConfig pack) {
        if (LightingRoundPresenter.currentRound != null) {
            new LightingRoundStorage(game).increment(LightingRoundPresenter.currentRound.roundId, pack.name);
            return true;
        }
        return false;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public SquadManager getSquadManager() {
        return wallet;
    }
}
