/*
 * Drives one pack opening as a TabPage and SquadView, either for a single chosen card or for a
 * PackConfig. The PackConfig may be bought from the shop, held as an inventory case at slotIndex,
 * or offered in a lightning round, a clan lightning round or a reward video. createFragment picks
 * the opening fragment. getFilteredResult pays by deducting coins or deleting the case, fills
 * cards through SquadManager and fires objective and achievement events. setResult then swaps in a
 * PackOpeningPresenter. The mode flags decide the cost, the tab and whether the pack counts as
 * full.
 */
package app.cards;

import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.cardactions.MyCardsModel;
import app.cases.CaseRecord;
import app.core.AchievementTracker;
import app.core.CoinChangeReason;
import app.core.GameDataManager;
import app.core.MainActivity;
import app.core.MultisellFragment;
import app.core.SaveState;
import app.data.Card;
import app.lighting.LightingRoundStorage;
import app.objectives.ObjectiveEvents;
import com.solvenix.smoqgames26.ui.PageDefaults;
import com.solvenix.smoqgames26.ui.TabPage;
import app.picker.PlayerPickFragment;
import app.squad.CardGroup;

import com.solvenix.smoqgames26.clans.ClanLightingRoundPresenter;
import com.solvenix.smoqgames26.lighting.LightingRoundPack;
import com.solvenix.smoqgames26.lighting.LightingRoundPresenter;
import com.smoqgames.smoqgames26.R;

import java.util.Collections;
import java.util.List;

public class PackPresenter implements TabPage, SquadView {

    private Card selectedCard;
    /**
     * Index of the inventory case the pack comes from; when it is null the pack is paid with
     * coins.
     */
    private Integer slotIndex;
    private boolean lightningRound;
    private boolean clanLightingRound;
    private boolean rewardVideo;
    private boolean backAllowed = true;
    private boolean quickOpen = false;
    private PackConfig pack;
    private final SaveState session;
    private final SquadManager collection;
    private MainActivity activity;
    private GameDataManager gameData;
    private boolean fromOverrides = false;
    private PackOverrides overrides;
    private Fragment currentFragment;

    /**
     * Card-based setup: pack and slotIndex stay null, so createFragment always returns the pack
     * fragment here.
     */
    public PackPresenter(MainActivity activity, Card selectedCard) {
        this.selectedCard = selectedCard;
        this.activity = activity;
        this.session = activity.getPlayerProgress();
        this.gameData = activity.getAppComponent();
        this.collection = activity.getAppComponent().getCardManager();

    }

    /**
     * Adds the overrides that getCurrentSlot returns, and makes isSearching report true.
     */
    public PackPresenter(MainActivity activity, PackOverrides slot) {
        this(activity, slot.card);
        overrides = slot;
        this.fromOverrides = true;
    }

    public PackPresenter(MainActivity activity, PackConfig pack, Integer id, boolean lightningRound) {
        this(activity, pack, id, lightningRound, false);
    }

    /**
     * selectedCard stays null here, so isChanged is false and isAwaitingCardPick can become true.
     */
    public PackPresenter(MainActivity activity, PackConfig pack, Integer id, boolean lightningRound, boolean rewardVideo) {
        this.pack = pack;
        this.slotIndex = id;
        this.lightningRound = lightningRound;
        this.rewardVideo = rewardVideo;
        this.activity = activity;
        this.session = activity.getPlayerProgress();
        this.gameData = activity.getAppComponent();
        this.collection = activity.getAppComponent().getCardManager();

    }

    private Fragment createPackFragment() {
        PackOpenFragment packOpenFragment = new PackOpenFragment();
        packOpenFragment.setHost(this);
        return packOpenFragment;
    }

    /**
     * The amount actually charged, which is zero for an inventory case.
     */
    private int getPurchaseCost() {
        if (slotIndex != null) {
            return 0;
        } else {
            return pack.getPrice();
        }
    }

    /**
     * A case waives the required coins only outside lightning rounds. A lightning-round case still
     * needs the price in hand even though getPurchaseCost charges nothing.
     */
    private int getNeededCost() {
        if (slotIndex != null && !lightningRound && !clanLightingRound) {
            return 0;
        } else {
            return pack.getPrice();
        }
    }

    public void setQuickOpen(boolean quickOpen) {
        this.quickOpen = quickOpen;
    }

    @Override
    public boolean isAvailable() {
        return PageDefaults.isAvailable(this);
    }

    @Override
    public boolean isAwaitingCardPick() {
        // handleBackPress uses this to block back while no card has been chosen on the pack
        // fragment.
        if (selectedCard == null) {
            if (currentFragment instanceof PackOpenFragment) {
                return true;
            }
        }
        return false;
    }

    public PackPresenter enableClanLighting() {
        this.clanLightingRound = true;
        return this;
    }

    @Override
    public boolean isHidden() {
        return false;
    }

    @Override
    public boolean canReplace(TabPage other) {
        return PageDefaults.canReplace(this, other);
    }

    @Override
    public Fragment createFragment() {
        Fragment fragment;
        boolean customPack = selectedCard != null;
        // Only a player-pick pack without a chosen card gets PlayerPickFragment. The fragment is
        // kept for the back-press and card-pick checks.
        if (customPack || pack.packType != PickType.PLAYER_PICK) {
            fragment = createPackFragment();
        } else {
            PlayerPickFragment playerPickFragment = new PlayerPickFragment();
            playerPickFragment.setPresenter(this);
            fragment = playerPickFragment;
        }
        this.currentFragment = fragment;
        return fragment;
    }

    @Override
    public void reload() {
        MyCardsModel screen = new MyCardsModel(activity);
        activity.pushFragment(screen);
    }

    @Override
    public PackOverrides getCurrentSlot() {
        return overrides;
    }

    @Override
    public boolean isReadOnly() {
        return collection.getSlotCount() >= 200000;
    }

    @Override
    public boolean isEditing() {
        return quickOpen;
    }

    @Override
    public boolean isCardInSquad(int cardId) {
        return collection.isAvailable(cardId);
    }

    @Override
    public Card getSelectedCard() {
        return selectedCard;
    }

    @Override
    public void goBack() {
        activity.popNavigator();
    }

    @Override
    public ShopTab getFilterConfig() {
        // The order sets precedence: a reward video wins over a lightning round, and a case opened
        // in a lightning round maps to the lightning tab, not MY_PACKS.
        if (rewardVideo) {
            return ShopTab.REWARD_VIDEO;
        } else if (lightningRound) {
            return ShopTab.LIGHTNING_ROUND;
        } else if (clanLightingRound) {
            return ShopTab.LIGHTNING_ROUND_CLAN;
        } else if (slotIndex != null) {
            return ShopTab.MY_PACKS;
        } else {
            return ShopTab.SHOP;
        }
    }

    @Override
    public void showResult(CardGroup cards) {
        activity.submitScore(activity.getString(R.string.leaderboard_best_pack), collection.getCachedRating());
        activity.showBestTop9Score();
    }

    @Override
    public boolean hasPendingChanges() {
        return true;
    }

    @Override
    public boolean isOpen() {
        return backAllowed;
    }

    @Override
    public boolean isFull() {
        // Reward videos and ad or insta packs always count as full. In lightning rounds the pack
        // is matched by name against the current round's packs and the first match decides; a
        // missing round, or one not listing the pack, counts as full.
        if (rewardVideo) {
            return true;
        }
        if (lightningRound) {
            if (pack == null || pack.isAdsPack() || pack.isInstaPack()) {
                return true;
            }
            LightingRoundStorage storage = new LightingRoundStorage(activity);
            LightingRoundPresenter.LightingRoundState currentRound = LightingRoundPresenter.currentRound;
            if (currentRound != null && currentRound.packs != null) {
                for (LightingRoundPack lpack : LightingRoundPresenter.currentRound.packs) {
                    if (pack.name.equals(lpack.pack)) {
                        int usedPacks = storage.getCount(LightingRoundPresenter.currentRound.roundId, lpack.pack);
                        // Example: a round allows 3 of this pack and storage has counted 2, so 1
                        // is left and the method returns false; with 3 used it returns true.
                        if (lpack.count - usedPacks > 0) {
                            return false;
                        }
                        break;
                    }
                }
            }
            return true;
        }
        if (clanLightingRound) {
            if (pack == null || pack.isAdsPack() || pack.isInstaPack()) {
                return true;
            }
            // Same check against the clan round state, using LightingRoundStorage counts keyed by
            // the clan roundId.
            LightingRoundStorage storage = new LightingRoundStorage(activity);
            ClanLightingRoundPresenter.ClanRoundState currentRound = ClanLightingRoundPresenter.currentRound;
            if (currentRound != null && currentRound.packs != null) {
                for (LightingRoundPack lpack : ClanLightingRoundPresenter.currentRound.packs) {
                    if (pack.name.equals(lpack.pack)) {
                        int usedPacks = storage.getCount(ClanLightingRoundPresenter.currentRound.roundId, lpack.pack);
                        if (lpack.count - usedPacks > 0) {
                            return false;
                        }
                        break;
                    }
                }
            }
            return true;
        }
        // For a case, the result stays false while any inventory case has this pack's name as its
        // caseCode.
        if (slotIndex != null) {
            for (CaseRecord offer : activity.getAppComponent().getInventory().listCases()) {
                if (pack.name.equals(offer.caseCode)) {
                    return false;
                }
            }
            return true;
        }
        if (pack != null) {
            return pack.isAdsPack() || pack.isInstaPack();
        } else {
            return false;
        }
    }

    @Override
    public boolean isSearching() {
        return fromOverrides;
    }

    @Override
    public int getCardCount(Card card) {
        return collection.countCards(card, true);
    }

    @Override
    public void setResult(CardGroup cards) {
        // The basic result view is used for every source except a plain inventory case.
        final boolean showBasicResult = slotIndex == null
                || lightningRound
                || clanLightingRound
                || rewardVideo;
        ShopTab filterConfig = getFilterConfig();
        PackOpeningPresenter packOpeningPresenter = new PackOpeningPresenter(
                activity, filterConfig, cards, pack, isFull(), showBasicResult);
        packOpeningPresenter.setSelected(quickOpen);
        activity.replaceFragment(packOpeningPresenter);
    }

    @Override
    public PackConfig getPositionFilter() {
        return pack;
    }

    @Override
    public void clearFilters() {
        // Removes the case when the pack came from the inventory, otherwise grants the negative
        // price.
        if (slotIndex != null) {
            gameData.getInventory().deleteCase(slotIndex);
        } else {
            activity.grantReward(-pack.getPrice(), CoinChangeReason.PACK_BUY);
        }
    }

    @Override
    public boolean isCompleted() {
        // Example: 900 coins against a price of 1000 returns true, while an ordinary case needs 0
        // and never does.
        long availableCoins = activity.getCoinsAmount();
        return availableCoins < getNeededCost();
    }

    @Override
    public boolean handleBackPress() {
        // Returning true keeps the screen. It does so while a card must still be clicked (with a
        // toast), when an ad is shown over the pack fragment, and while a Finishable fragment is
        // not finished.
        if (isAwaitingCardPick()) {
            Toast.makeText(activity, activity.getString(R.string.click_on_the_card), Toast.LENGTH_SHORT)
                    .show();
            return true;
        }
        if (currentFragment != null && currentFragment instanceof PackOpenFragment) {
            if (activity.showAdIfAllowed()) {
                return true;
            }
        }
        if (currentFragment != null && currentFragment instanceof Finishable) {
            return !((Finishable) currentFragment).isFinished();
        }
        return false;
    }

    @Override
    public boolean isChanged() {
        return selectedCard != null;
    }

    @Override
    public void setCardAt(int key, Card card) {
        // Nothing happens unless hasCard(key) is true; the coins are computed from the passed
        // card, while removal uses key.
        if (collection.hasCard(key)) {
            int money = collection.getChemistry(card);
            MultisellFragment.playMoneySound(this.activity, money);
            activity.grantReward(money, CoinChangeReason.QUICK_SELL);
            collection.removeCard(key);
        }
    }

    @Override
    public List getFilteredCards(PackConfig filter) {
        // Collections.shuffle reorders the returned list in place.
        List cards = collection.getCandidateCards(filter.name);
        Collections.shuffle(cards);
        return cards;
    }

    @Override
    public CardGroup getFilteredResult(PackConfig filter) {
        CardGroup cardGroup;
        if (slotIndex != null) {
            // The guid is read before deleteCase removes the case, then passed to fillSquadWith.
            String packId = gameData.getInventory().findGuid(slotIndex);
            cardGroup = collection.fillSquadWith(filter, true, packId);
            gameData.getInventory().deleteCase(slotIndex);
        } else {
            cardGroup = collection.fillSquad(filter, true);
            // Coins are deducted only for packs without a case and not from a reward video,
            // lightning rounds included.
            if (!rewardVideo) {
                activity.grantReward(-getPurchaseCost(), CoinChangeReason.PACK_BUY);
            }
        }
        // Events fire after payment and filling; lightning and clan rounds also record the
        // lightning-round achievement.
        ObjectiveEvents.fireRatingEvent(activity, cardGroup);
        AchievementTracker achievementTracker = new AchievementTracker(activity);
        achievementTracker.onPackOpened(filter, cardGroup.getFirstCard());
        if (lightningRound || clanLightingRound) {
            achievementTracker.onLightningRoundPack();
        }
        return cardGroup;
    }

    public void setBackAllowed(boolean backAllowed) {
        this.backAllowed = backAllowed;
    }

    /**
     * handleBackPress keeps the screen while the current fragment's isFinished returns false.
     */
    public interface Finishable {
        public boolean isFinished();
    }
}
