/*
 * Backs one pack tab: it is the TabPage that creates a PackListFragment and the PackListHost that
 * the fragment calls for data and actions. getPacks filters all configured packs by the tab's
 * PackType, and tryBuy checks coins and the card limit before opening the pack screen. The ad
 * methods delegate to MainActivity's rewarded ads. Scroll positions live in a static map keyed by
 * PackType, so they outlive each model and fragment, and models of the same type share one entry.
 */
package packs;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import com.smoqgames.smoqgames26.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.cards.PackConfig;
import app.cards.PackPresenter;
import app.core.MainActivity;
import app.dialog.FullScreenDialog;
import com.solvenix.smoqgames26.ui.PageDefaults;
import com.solvenix.smoqgames26.ui.TabPage;

public class PackListModel implements PackListFragment.PackListHost, TabPage {

    private PackType packType;
    private MainActivity activity;
    private int titleRes;
    private static Map<PackType, Parcelable> savedStates = new HashMap<>();

    public PackListModel(MainActivity activity, PackType packType, int titleRes) {
        this.activity = activity;
        // A null type falls back to the classic tab.
        this.packType = packType == null ? PackType.CLASSIC_PACK : packType;
        this.titleRes = titleRes;
    }

    private List<PackConfig> filterPacks(List<PackConfig> packConfigs, PackType packType) {
        List<PackConfig> res = new ArrayList<>();
        // The ads tab collects free, unlimited packs that are ads or Instagram packs, whatever
        // their reward set; every other tab collects unlimited packs whose rewardSet equals its
        // type.
        if (packType == PackType.ADS_PACK) {
            for (PackConfig config : packConfigs) {
                if (config.getPrice() == 0 && !config.limited && (config.isAdsPack() || config.isInstaPack()))
                    res.add(config);
            }
        } else {
            for (PackConfig config : packConfigs) {
                if (config.rewardSet == packType && !config.limited)
                    res.add(config);
            }
        }
        return res;
    }

    private boolean buyPack(final String key, FullScreenDialog dialog) {
        final PackConfig packConfig = activity.getAppComponent().getRewards().getPack(key);

        String message = null;
        // Coins are checked before the card count, so when both checks fail only the coins message
        // shows. Holding 200000 or more card slots blocks any purchase, free ones included.
        if (activity.getCoinsAmount() < packConfig.getPrice()) {
            message = activity.getString(R.string.not_enough_coins);
        } else if (activity.getAppComponent().getCardManager().getSlotCount() >= 200000) {
            message = activity.getString(R.string.card_limit_exceeded, 200000);
        }
        if (message == null) {
            // On success the pack screen is pushed and true tells the caller to dismiss the
            // dialog; on failure the toast appears in the dialog and false leaves it open.
            activity.pushFragmentVariant(new PackPresenter(activity, packConfig, null, false));
            return true;
        } else {
            dialog.showToast(message);
            return false;
        }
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
    public boolean handleBackPress() {
        return PageDefaults.handleBackPress(this);
    }

    @Override
    public boolean isHidden() {
        return PageDefaults.isHidden(this);
    }

    @Override
    public boolean canReplace(TabPage foreground) {
        return PageDefaults.canReplace(this, foreground);
    }

    @Override
    public Fragment createFragment() {
        return PackListFragment.newInstance(this);
    }

    @Override
    public void saveState(Parcelable state) {
        savedStates.put(packType, state);
    }

    @Override
    public Parcelable restoreState() {
        return savedStates.get(packType);
    }

    @Override
    public boolean isAdsPack() {
        return packType == PackType.ADS_PACK;
    }

    @Override
    public List<PackConfig> getPacks() {
        return filterPacks(activity.getAppComponent().getRewards().getAllPacks(), packType);
    }

    @Override
    public List<Integer> getFreePacks() {
        // null makes PackAdapter hide every badge.
        return null;
    }

    @Override
    public boolean tryBuy(String packCode, FullScreenDialog dialog) {
        return buyPack(packCode, dialog);
    }

    @Override
    public void runWhenReady(Runnable r) {
        // The runnable runs through showRewardAd; PackDialogBuilder calls this only after isReady
        // returned true.
        activity.showRewardAd(r);
    }

    @Override
    public String getTitle() {
        // Newlines in the title resource become spaces so the title shows on one line.
        return activity.getString(titleRes).replace("\n", " ");
    }

    @Override
    public boolean isReady() {
        return activity.isRewardReady();
    }
}
