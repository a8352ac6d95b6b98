/*
 * Adapts one badge to the CardOptionsView.CardOptionsModel interface, so the shared card options
 * screen can show it and act on it. Setter flags and an optional price are stored, and the query
 * methods read them back. The action methods pass work to MarketActions, PriceChooserDialog or
 * DecisionDialogController, then run onChanged when a step completes. Using the badge writes its
 * id into player progress. The current badge id is read from player progress on every call rather
 * than cached.
 */
package app.cardactions;

import android.view.View;
import android.view.ViewGroup;

import app.cards.InventoryEntry;
import app.cards.PackItem;
import app.cards.SquadManager;
import app.core.CardViewHelper;
import app.core.CoinChangeReason;
import app.core.FullScreenDialog;
import app.core.MainActivity;
import app.core.MultisellFragment;
import app.data.Badge;
import app.dialog.DecisionDialogs;
import app.market.DecisionDialogController;
import app.market.MarketActions;
import app.market.PriceChooserDialog;
import app.market.WishListDao;

import com.smoqgames.smoqgames26.R;

import java.util.List;

public class BadgeOptionsMenu implements CardOptionsView.CardOptionsModel {

    private final MainActivity activity;
    private final Badge badge;
    /**
     * Only the InventoryEntry constructor sets this; the Badge constructor leaves it null. The
     * market actions, isCardLocked and quickSell read it, so they need a menu built from an entry.
     */
    private final InventoryEntry badgeItem;
    private final SquadManager inventory;
    private final Runnable onChanged;
    private final Runnable onRemoved;
    /**
     * Optional price. While it is null, getPrice falls back to Badge.priceOf(badge) and
     * hasMaxPrice reports false.
     */
    private Integer price;
    private boolean hidden = false;
    private boolean listed = false;
    private boolean favourite = false;
    private boolean promoted = false;
    private boolean locked = false;
    private boolean sellable = false;
    private boolean bidable = false;
    private boolean biddable = false;
    private boolean sold = false;
    private Runnable onDismiss;

    public BadgeOptionsMenu(MainActivity activity, Badge badge, Runnable onChanged) {
        this.activity = activity;
        this.badge = badge;
        this.badgeItem = null;
        this.onChanged = onChanged;
        this.onRemoved = null;
        // Both constructors take the inventory from the app component's card manager; quickSell
        // sells through it.
        this.inventory = activity.getAppComponent().getCardManager();
    }

    public BadgeOptionsMenu(MainActivity activity, InventoryEntry badgeItem, Runnable onChanged, Runnable onRemoved) {
        this.activity = activity;
        // The badge comes from the entry itself, so badge and badgeItem.item are the same object.
        this.badge = badgeItem.item;
        this.badgeItem = badgeItem;
        this.onChanged = onChanged;
        this.onRemoved = onRemoved;
        this.inventory = activity.getAppComponent().getCardManager();
    }

    /**
     * Builds the confirm step of the remove-from-market dialog. On confirm,
     * MarketActions.removeCardFromSale runs; when it completes, the dialog listener gets a
     * positive result, then cb runs, then onChanged. The same three steps run in that order for
     * either value of b.
     */
    private DecisionDialogs.DecisionRequester createRemoveAction(FullScreenDialog dialog, Runnable cb) {
        return new DecisionDialogs.DecisionRequester() {
            public void requestResult(DecisionDialogs.DecisionListener listener) {
                MarketActions actions = new MarketActions(activity, dialog);
                actions.removeCardFromSale(badgeItem, (b) -> finishRemove(listener, cb, b));
            }

            private void finishRemove(DecisionDialogs.DecisionListener listener, Runnable cb, boolean b) {
                listener.onResult(true, null);
                cb.run();
                onChanged.run();
            }
        };
    }

    /**
     * Completion for the sell flow: the caller's cb runs before onChanged, for either value of b.
     */
    private void runAndNotify(Runnable cb, boolean b) {
        cb.run();
        onChanged.run();
    }

    /**
     * The price chooser takes a PackItem, so a fresh one wraps the entry. The chained assignment
     * stores the entry in packItem.ads and the entry's badge in packItem.pack.
     */
    private void sellBadge(FullScreenDialog dialog, Runnable cb) {
        PriceChooserDialog priceChooserDialog = new PriceChooserDialog(activity);
        PackItem packItem = new PackItem();
        packItem.pack = (packItem.ads = badgeItem).item;
        priceChooserDialog.show(dialog, packItem, (b) -> runAndNotify(cb, b));
    }

    /**
     * Lists the badge at the stored price, which stays null if setPrice was never called. The
     * caller's cb always hears the outcome first; onChanged then runs only on success, and only if
     * it was supplied.
     */
    public void sellListing(FullScreenDialog dialog, MarketActions.SellResultCallback cb) {
        MarketActions actions = new MarketActions(activity, dialog);
        actions.sellCard(badgeItem, price, new MarketActions.SellResultCallback() {
            @Override
            public void onResult(boolean success) {
                cb.onResult(success);
                if (success && onChanged != null) {
                    onChanged.run();
                }
            }
        });
    }

    public boolean isPinned() {
        return false;
    }

    public boolean isCardLocked() {
        return badgeItem.locked;
    }

    public boolean hasDismissListener() {
        return bidable;
    }

    public String getDetailsText() {
        return CardOptionsActions.getDescription(this);
    }

    /**
     * Read fresh on each call. isOptionDisabled and useItem compare this id with badge.id.
     */
    public int getCurrentBadgeId() {

        int currentSelectedBadge = activity.getPlayerProgress().getBadgeConv();
        return currentSelectedBadge;
    }

    public void setSellable(boolean sellable) {
        this.sellable = sellable;
    }

    public void setFavourite(boolean favourite) {
        this.favourite = favourite;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public void setListed(boolean listed) {
        this.listed = listed;
    }

    /**
     * Stores into the sold field, which is the value isTradeable returns.
     */
    public void setTradeable(boolean sold) {
        this.sold = sold;
    }

    public void setPromoted(boolean promoted) {
        this.promoted = promoted;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setBidable(boolean bidable) {
        this.bidable = bidable;
    }

    /**
     * Offers "check on market": the server's best price, and the purchase at it.
     */
    public void setBiddable(boolean biddable) {
        this.biddable = biddable;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /**
     * Example: after setPrice(500) this returns 500; with no price set it returns
     * Badge.priceOf(badge). The Integer is unboxed only after the null check.
     */
    public int getPrice() {
        return price != null ?  price : Badge.priceOf(badge);
    }

    public boolean isTradeable() {
        return sold;
    }

    public boolean hasCardItem() {
        return false;
    }

    /**
     * Opens the buy decision for this badge id at the stored price. cb may be null here, and
     * onChanged runs only after a successful buy.
     */
    public void buyCard(FullScreenDialog dialog, MarketActions.SellResultCallback cb) {
        DecisionDialogController.show(dialog, activity, badge.id, price, new MarketActions.BuyResultCallback() {
            @Override
            public void onResult(boolean success) {
                if (cb != null) {
                    cb.onResult(success);
                }
                if (success && onChanged != null) {
                    onChanged.run();
                }
            }
        });
    }

    /**
     * The ceiling is the badge's own Badge.priceOf value, not the stored price, and the sellable
     * flag is passed along. No caller callback exists; only a success runs onChanged.
     */
    public void buyCardLimited(FullScreenDialog dialog) {
        int limit = Badge.priceOf(badge);
        DecisionDialogController.showWithLimit(limit, dialog, activity, badge.id, sellable, new MarketActions.BuyResultCallback() {
            @Override
            public void onResult(boolean success) {
                if (success && onChanged != null) {
                    onChanged.run();
                }
            }
        });
    }

    /**
     * Replaces the dialog content with a remove-from-market confirmation whose confirm step comes
     * from createRemoveAction.
     */
    public void setRemoveContent(FullScreenDialog dialog, Runnable cb) {
        dialog.setContent(new FullScreenDialog.ContentBuilder() {
            @Override
            public View buildView(ViewGroup root, FullScreenDialog contentDialog) {
                return DecisionDialogs.createDecisionDialog(activity, contentDialog, root, activity.getString(R.string.remove_from_market), createRemoveAction(dialog, cb));
            }
        });
    }

    @Override
    public boolean hasMaxPrice() {
        return price != null;
    }

    public String getDescription() {
        return "";
    }

    public String getSubtitle() {
        return badge.name;
    }

    /**
     * Returns the flag set through setLocked.
     */
    public boolean isSold() {
        return locked;
    }

    /**
     * True when this badge is already the selected club badge. Example: a selected id of 7 with
     * badge.id 7 gives true.
     */
    public boolean isOptionDisabled() {
        return getCurrentBadgeId() == badge.id;
    }

    public void setFavourite(FullScreenDialog dialog, boolean value) {
    }

    /**
     * Payment happens only when inventory.lockHero(badgeItem) returns true. The amount is
     * getPrice(), so it is the override if one is set and Badge.priceOf otherwise; it plays the
     * money sound and is granted as a QUICK_SELL reward. onRemoved runs whether or not the sale
     * happened.
     */
    public void quickSell() {
        boolean sold = inventory.lockHero(badgeItem);
        if (sold) {
            int price = getPrice();
            MultisellFragment.playMoneySound(activity,price);
            activity.grantReward(price, CoinChangeReason.QUICK_SELL);
        }
        onRemoved.run();
    }

    public boolean isNewCard() {
        return false;
    }

    /** A badge has no positions, so neither position row shows; ring slot 1 changes the club badge. */
    public boolean isLocked() {
        return false;
    }

    /**
     * If this badge is already selected, player progress is left unchanged and the already-set
     * text is shown. Otherwise progress is updated before the message appears. Example: current 3,
     * badge 5, so progress becomes 5.
     */
    public void useItem(FullScreenDialog dialog) {
        String infoMessage;

        int currentSelectedBadge = getCurrentBadgeId();

        if (currentSelectedBadge == badge.id) {
            infoMessage = activity.getString(R.string.badge_already_set_info);
        } else {
            activity.getPlayerProgress().setBadgeConv(badge.id);
            infoMessage = activity.getString(R.string.change_badge_info);
        }

        dialog.show(infoMessage);
    }

    public void onDismiss() {
        if (onDismiss != null) {
            onDismiss.run();
        }
    }

    public void sell(FullScreenDialog dialog, Runnable cb) {
        sellBadge(dialog, cb);
    }

    public boolean isCardNew() {
        return false;
    }

    public boolean isBadged() {
        return promoted;
    }

    public boolean hasNewCardItem() {
        return CardOptionsActions.isFalse4(this);
    }

    public boolean isPromo() {
        return false;
    }

    public boolean isOptionHidden() {
        return promoted;
    }

    public List getStats() {
        return null;
    }

    /**
     * Dismissal deletes this badge id from the wish list kept by WishListDao, then runs onChanged.
     */
    @Override
    public void notifyDismissed() {
        new WishListDao(activity).removeCard(badge.id);
        onChanged.run();
    }

    public boolean isFeatured() {
        return hidden;
    }

    public boolean isBiddable() {
        return biddable;
    }

    @Override
    public void addView(ViewGroup root) {
        // Draws the badge itself, not a card, into the options screen root.
        CardViewHelper.addBadgeView(activity, root, badge);
    }
}
