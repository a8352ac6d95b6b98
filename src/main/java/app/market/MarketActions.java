/*
 * Connects market requests made through MarketApiClient with local game state and user feedback.
 * Each public operation sends one request and, in its callback, turns the server's numeric result
 * into a message shown through MessageCallback. Where the code allows it, the callback also
 * updates coins, card flags or inventory, then reports a boolean to the caller's callback. A null
 * server result is treated as a failed request throughout. collectStats builds a snapshot of the
 * player's coin history and best rating that goes with every buy request.
 */
package app.market;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.solvenix.smoqgames26.market.model.BuyItemResult;
import com.solvenix.smoqgames26.market.model.FinalizeSellResult;
import com.smoqgames.smoqgames26.R;

import java.util.List;
import java.util.Map;

import app.ui.ViewHelper;
import app.squad.CardGroup;
import app.objectives.ObjectiveEvents;
import app.data.Badge;
import app.data.Card;
import app.core.AchievementTracker;
import app.core.CoinChangeReason;
import app.core.MainActivity;
import app.core.MultisellFragment;
import app.core.UserPrefs;
import app.cards.InventoryEntry;
import app.cards.PackItem;
import app.cards.PackOverrides;
import app.cards.SquadManager;

public class MarketActions {
    private final MainActivity activity;
    private final MessageCallback messages;
    /**
     * Card manager captured at construction; the put-on-market and remove-from-sale callbacks use
     * it to set or clear listing flags.
     */
    private SquadManager cards;
    /**
     * One client per instance, shared by every request this object sends.
     */
    private MarketApiClient service;

    public MarketActions(MainActivity activity, MessageCallback messages) {
        this.activity = activity;
        this.messages = messages;
        this.cards = activity.getAppComponent().getCardManager();
        this.service = new MarketApiClient(activity);
    }

    /**
     * Builds the statistics sent with each buy: per-reason coin totals from UserPrefs, the current
     * balance, the highest rating among unique slots and how many slots share it.
     */
    public static UserCoinsInfo collectStats(MainActivity activity) {
        UserCoinsInfo coinsInfo = new UserCoinsInfo();
        final UserPrefs userPrefs = activity.getAppComponent().getTracker().getKsdManager();

        final Map<CoinChangeReason, Long> counts = userPrefs.getCounts();
        long sum = 0L;
        for (long value : counts.values()) {
            sum += value;
        }
        coinsInfo.achievementCoins = counts.get(CoinChangeReason.ACHIEVEMENT);
        coinsInfo.dailyRewardCoins = counts.get(CoinChangeReason.DAILY_REWARD);
        coinsInfo.fromCodesCoins = counts.get(CoinChangeReason.FROM_CODES);
        coinsInfo.draftChallengesCoins = counts.get(CoinChangeReason.DRAFT_CHALLENGES);
        coinsInfo.draftMasterCoins = counts.get(CoinChangeReason.DRAFT_MASTER);
        coinsInfo.marketBuyCoins = counts.get(CoinChangeReason.MARKET_BUY);
        coinsInfo.marketSellCoins = counts.get(CoinChangeReason.MARKET_SELL);
        coinsInfo.packBuyCoins = counts.get(CoinChangeReason.PACK_BUY);
        coinsInfo.quickSellCoins = counts.get(CoinChangeReason.QUICK_SELL);
        coinsInfo.seasonsCoins = counts.get(CoinChangeReason.SEASONS);
        coinsInfo.socialRewardCoins = counts.get(CoinChangeReason.SOCIAL_REWARD);
        coinsInfo.studioRewardCoins = counts.get(CoinChangeReason.SMOQ_GAMES_REWARD);
        coinsInfo.pendingCoins = counts.get(CoinChangeReason.TRADE_INCOME);
        coinsInfo.bonusCoins = counts.get(CoinChangeReason.TRADE_OUTCOME);

        coinsInfo.coins = userPrefs.getCoinBalance();

        final SquadManager cmCodes = activity.getAppComponent().getCardManager();
        final CardGroup slots = cmCodes.getUniqueSlots();
        // The first entry of the unique slots is taken as the best rating; with no slots the value
        // is 0.
        coinsInfo.bestOverall = !slots.items.isEmpty() ? slots.items.get(0).card.rating : 0;

        coinsInfo.howManyWithBestOverall = 0;
        // coins not explained by the tracked income sources
        coinsInfo.diff = coinsInfo.coins - sum;

        // Counts every entry of getSlotList whose rating equals the best; example: ratings 90, 90,
        // 85 with best 90 give 2.
        final List<PackOverrides> slotList = cmCodes.getSlotList();
        for (PackOverrides slot : slotList) {
            if (slot.card.rating == coinsInfo.bestOverall) {
                coinsInfo.howManyWithBestOverall++;
            }
        }
        return coinsInfo;
    }

    /**
     * Chooses the text for a price lookup: null means the request failed, a positive value is
     * shown formatted, and zero or below means no offers. Example: 1500 yields the price_value
     * string with 1500 formatted by ViewHelper.
     */
    private String priceMessage(Integer best) {
        return best != null
                ? best > 0
                    ? activity.getString(R.string.price_value, ViewHelper.formatInt(best))
                    : activity.getString(R.string.no_offers)
                : activity.getString(R.string.request_error);
    }

    /**
     * True only when an active network exists and reports itself connected; a missing active
     * network counts as offline.
     */
    public static boolean isOnline(Activity activity) {
        final NetworkInfo activeNetworkInfo = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Shows the generic market-failure text; the activity is used only to resolve the string.
     */
    public static void reportRequestError(Activity activity, MessageCallback messages) {
        messages.show(activity.getString(R.string.problem_with_market_request));
    }

    /**
     * Buys one item through the server and, on success, moves it into the player's holdings and
     * deducts coins. The ItemTransfer decides both the price offered and how the item is granted.
     * itemId keys the cached price, while sourceId is passed to buyItemSafely as its first
     * argument. callback may be null and receives true only after a completed purchase.
     */
    public void performBuy(int itemId, Object itemInfo, int sourceId, ItemTransfer cm, BuyResultCallback callback) {
        final MarketApiClient.BuyItemCallback cb = new MarketApiClient.BuyItemCallback() {
            @Override
            public void onResult(BuyItemResult input) {
                // A null reply means the request itself failed, so the error is shown and false
                // reported without reading any result code.
                if (input == null) {
                    reportRequestError(activity, messages);
                    if (callback != null) {
                        callback.onResult(false);
                    }
                } else {
                    switch (input.res) {
                        // Code 1 carries a different current price; it is cached in WishListSource
                        // under itemId and shown to the player, and nothing is bought.
                        case 1:
                            WishListSource.cachePrice(itemId, input.price);
                            messages.show(activity.getString(R.string.card_sold_to_someone_else_best_price, input.price));
                            break;
                        case 2:
                            messages.show(activity.getString(R.string.card_was_sold_to_someone_else));
                            break;
                        case 5:
                            messages.show(activity.getString(R.string.market_limit_exceeded));
                            break;
                        case 3:
                            messages.show(activity.getString(R.string.cant_buy_from_yourself));
                            break;
                        case 4:
                            messages.show(activity.getString(R.string.market_maintenance));
                            break;
                        case 100:
                            messages.show(activity.getString(R.string.error_card_not_found));
                            break;
                        case 101:
                            messages.show(activity.getString(R.string.error_wrong_level));
                            break;
                        case 104:
                            messages.show(activity.getString(R.string.error_card_is_event_buy));
                            break;
                        case 105:
                            messages.show(activity.getString(R.string.error_untradable));
                            break;
                        case 0:
                            // Example: server price 800 with base price 1000 charges 1000. Badges
                            // pay the server price unchanged.
                            int amountToPay = input.price;
                            // never pay less than the card's base price
                            if (itemInfo instanceof Card) {
                                amountToPay = Math.max(amountToPay, ((Card) itemInfo).getBasePrice());
                            }
                            // The check uses the adjusted amount, so a card priced below its base
                            // needs the base amount in coins. The item is transferred before the
                            // negative reward deducts the coins.
                            if (activity.getCoinsAmount() >= amountToPay) {
                                cm.transfer(itemInfo);
                                activity.grantReward(-amountToPay, CoinChangeReason.MARKET_BUY);
                                messages.show(activity.getString(R.string.you_have_bought_card, ViewHelper.formatInt(amountToPay)));
                                ObjectiveEvents.fireValueEvent(activity, itemInfo);
                                new AchievementTracker(activity).onMarketBuy();

                                if (callback != null) {
                                    callback.onResult(true);
                                }
                                // Returning here skips the shared false report below, making this
                                // the only path that reports true.
                                return;
                            } else {
                                messages.show(activity.getString(R.string.not_enough_coins));
                            }
                            break;
                        default:
                            messages.show(activity.getString(R.string.request_error));
                    }
                    // Reached by every listed error code, by too few coins and by unknown codes,
                    // each of which reports false.
                    if (callback != null) {
                        callback.onResult(false);
                    }
                }
            }
        };
        // The offered price comes from the ItemTransfer and the stats snapshot is taken now,
        // before the reply; the charged amount is decided later from the server's price.
        service.buyItemSafely(sourceId, cm.getPrice(itemInfo), cb, collectStats(activity));
    }

    /**
     * Resolves id as a player card first and only then as a badge, picking the matching
     * ItemTransfer; if neither lookup finds it, no request is sent and callback is not called.
     */
    public void buyById(int id, int marketId, BuyResultCallback callback) {
        final Card card = findCard(id);
        if (card != null) {
            final CardCountAdapter cm = new CardCountAdapter(activity);
            performBuy(card.id, card, marketId, cm, callback);
        } else {
            final Badge badge = findEventCard(id);
            if (badge != null) {
                final SaleItemCallback cm = new SaleItemCallback(activity);
                performBuy(badge.id, badge, marketId, cm, callback);
            }
        }
    }

    /**
     * Asks the server for an item's best price and always answers callback with the price and a
     * ready message. A cancelled request is reported as null with no error popup, a failed one
     * shows the error, and a successful one, zero included, bumps the daily counter.
     */
    public void loadPrice(int value, int source, PriceCallback callback) {
        service.findBestPriceSafely(value, source, new MarketApiClient.BestPriceCallback() {
            @Override
            public void onResult(Integer best, boolean cancelled) {
                if (cancelled) {
                    // Forcing null makes priceMessage return the request-error text even though no
                    // error is shown.
                    best = null;
                } else if (best == null) {
                    reportRequestError(activity, messages);
                } else {
                    new DailyCounter(activity).increment();
                }
                callback.onPrice(best, priceMessage(best));
            }
        });
    }

    /**
     * Confirms a finished sale for an inventory entry, identified to the server by its amount
     * rendered as text, and credits the price locally.
     */
    public void sellCard(final InventoryEntry card, final int price, final SellResultCallback callback) {
        service.finalizeSellSafely(String.valueOf(card.amount), new MarketApiClient.FinalizeSellCallback() {
            @Override
            public void onResult(FinalizeSellResult input) {
                if (input == null) {
                    reportRequestError(activity, messages);
                    callback.onResult(false);
                } else
                    switch (input.res) {
                        case 0:
                            // Coins are granted and the card locked only for prices up to
                            // 1,000,000; above that, code 0 leaves coins and card unchanged.
                            if (price <= 1_000_000) {
                                MultisellFragment.playMoneySound(activity, price);
                                activity.grantReward(price, CoinChangeReason.MARKET_SELL);
                                activity.getAppComponent().getCardManager().lockCard(card.amount);
                                messages.show(activity.getString(R.string.you_have_received, ViewHelper.formatInt(price)));
                                callback.onResult(true);
                                new AchievementTracker(activity).onMarketSell();
                            }
                            break;
                        // Code 1 reports true to the callback although no coins are granted; only
                        // unknown codes report false.
                        case 1:
                            messages.show(activity.getString(R.string.error_card_was_removed_from_sale));
                            callback.onResult(true);
                            break;
                        default:
                            messages.show(activity.getString(R.string.error_item_not_sold_yet));
                            callback.onResult(false);
                    }
            }
        });
    }

    /**
     * Same flow as sellCard for a slot listing, keyed by the listing label; on code 0 it removes
     * listing.count from the card manager instead of locking a card.
     */
    public void sellListing(final PackOverrides listing, final int price, final SellResultCallback callback) {
        service.finalizeSellSafely(listing.label, new MarketApiClient.FinalizeSellCallback() {
            @Override
            public void onResult(FinalizeSellResult input) {
                if (input == null) {
                    reportRequestError(activity, messages);
                    callback.onResult(false);
                } else
                    switch (input.res) {
                        case 0:
                            // The credit path runs only when price does not exceed
                            // PriceChooserDialog.minPrice for the listed card.
                            if (price <= PriceChooserDialog.minPrice(listing.card)) {
                                MultisellFragment.playMoneySound(activity, price);
                                activity.grantReward(price, CoinChangeReason.MARKET_SELL);
                                activity.getAppComponent().getCardManager().removeCard(listing.count);
                                messages.show(activity.getString(R.string.you_have_received, ViewHelper.formatInt(price)));
                                callback.onResult(true);
                                new AchievementTracker(activity).onMarketSell();
                            }
                            break;
                        case 1:
                            messages.show(activity.getString(R.string.error_card_was_removed_from_sale));
                            callback.onResult(true);
                            break;
                        default:
                            messages.show(activity.getString(R.string.error_item_not_sold_yet));
                            callback.onResult(false);
                    }
            }
        });
    }

    /**
     * Looks id up in the player pool; buyById treats a null result as not a card and falls back to
     * the badge lookup.
     */
    public Card findCard(int id) {
        final Card card = activity.getAppComponent().getPlayerPool().findById(id);
        return card;
    }

    /**
     * Looks id up among the clubs and returns it as a Badge.
     */
    public Badge findEventCard(int id) {
        return activity.getAppComponent().getClubs().findById(id);
    }

    /**
     * Lists a slot card for sale at price, sending the card id and the slot label. Codes 0 and 1
     * both mark the slot as listed, since either way the card is on the market; every other code
     * only shows its message.
     */
    public void putCardOnMarket(final PackItem item, int price, final MarketResultCallback callback) {
        service.putOnSaleSafely(item.card.id, price, item.source.label, new MarketApiClient.IntegerCallback() {
            @Override
            public void onResult(Integer input) {
                if (input == null) {
                    reportRequestError(activity, messages);
                    callback.onResult(false);
                } else {
                    switch (input) {
                        case 0:
                            cards.setSlotFlag(item.source, true);
                            messages.show(activity.getString(R.string.card_has_been_added_to_market));
                            break;
                        case 1:
                            cards.setSlotFlag(item.source, true);
                            messages.show(activity.getString(R.string.error_card_is_already_on_market));
                            break;
                        case 2:
                            messages.show(activity.getString(R.string.too_many_cards_on_market));
                            break;
                        case 3:
                            messages.show(activity.getString(R.string.error_card_was_used_on_market));
                            break;
                        case 4:
                            messages.show(activity.getString(R.string.draftmaster_maintenance));
                            break;
                        case 9:
                            messages.show(activity.getString(R.string.error_market_max_5_cards_max_overall));
                            break;
                        case 10:
                            messages.show(activity.getString(R.string.error_too_many_put_on_market));
                            break;
                        case 102:
                            messages.show(activity.getString(R.string.error_price_too_low));
                            break;
                        case 103:
                            messages.show(activity.getString(R.string.error_price_too_high));
                            break;
                        case 104:
                            messages.show(activity.getString(R.string.error_card_is_event_sell));
                            break;
                        case 100:
                            messages.show(activity.getString(R.string.error_card_not_found));
                            break;
                        case 101:
                            messages.show(activity.getString(R.string.error_wrong_level));
                            break;
                        case 105:
                            messages.show(activity.getString(R.string.error_untradable));
                            break;
                        default:
                            messages.show(activity.getString(R.string.request_error));
                    }
                    // Any non-null reply reports true, error codes included; false only means the
                    // request failed.
                    callback.onResult(true);
                }
            }
        });
    }

    /**
     * Lists an inventory item, identified by its pack id and the entry amount as text. It handles
     * fewer codes than putCardOnMarket: 4, 9, 100, 101, 104 and 105 all fall to the generic error
     * text. Codes 0 and 1 lock the entry.
     */
    public void putItemOnMarket(final PackItem item, int price, final MarketResultCallback callback) {
        service.putOnSaleSafely(item.pack.id, price, String.valueOf(item.ads.amount), new MarketApiClient.IntegerCallback() {
            @Override
            public void onResult(Integer input) {
                if (input == null) {
                    reportRequestError(activity, messages);
                    callback.onResult(false);
                } else {
                    switch (input) {
                        case 0:
                            cards.setHeroLocked(item.ads, true);
                            messages.show(activity.getString(R.string.card_has_been_added_to_market));
                            break;
                        case 1:
                            cards.setHeroLocked(item.ads, true);
                            messages.show(activity.getString(R.string.error_card_is_already_on_market));
                            break;
                        case 2:
                            messages.show(activity.getString(R.string.too_many_cards_on_market));
                            break;
                        case 3:
                            messages.show(activity.getString(R.string.error_card_was_used_on_market));
                            break;
                        case 10:
                            messages.show(activity.getString(R.string.error_too_many_put_on_market));
                            break;
                        case 102:
                            messages.show(activity.getString(R.string.error_price_too_low));
                            break;
                        case 103:
                            messages.show(activity.getString(R.string.error_price_too_high));
                            break;
                        default:
                            messages.show(activity.getString(R.string.request_error));
                    }
                    callback.onResult(true);
                }
            }
        });
    }

    /**
     * Withdraws an inventory entry from sale; the second request argument is true when its amount
     * is 0.
     */
    public void removeCardFromSale(final InventoryEntry item, final MarketResultCallback callback) {
        final int amount = item.amount;
        service.removeFromSaleSafely(String.valueOf(amount), amount == 0, new MarketApiClient.IntegerCallback() {
            @Override
            public void onResult(Integer input) {
                if (input == null) {
                    reportRequestError(activity, messages);
                    callback.onResult(false);
                } else {
                    // Only success and unknown codes unlock the entry; code 1 means it was sold,
                    // so it stays locked.
                    switch (input) {
                        case 0:
                            cards.setHeroLocked(item, false);
                            messages.show(activity.getString(R.string.item_removed_from_sale));
                            break;
                        case 1:
                            messages.show(activity.getString(R.string.item_was_sold));
                            break;
                        default:
                            // Unknown codes are taken to mean the item is already off the market,
                            // so the lock is cleared as on success.
                            cards.setHeroLocked(item, false);
                            messages.show(activity.getString(R.string.item_already_removed));
                            break;
                    }
                    callback.onResult(true);
                }
            }
        });
    }

    /**
     * Same as removeCardFromSale for a slot listing, keyed by its label, with the zero flag taken
     * from listing.count and the slot flag cleared instead of the lock.
     */
    public void removeListingFromSale(final PackOverrides listing, final MarketResultCallback callback) {
        service.removeFromSaleSafely(listing.label, listing.count == 0, new MarketApiClient.IntegerCallback() {
            @Override
            public void onResult(Integer input) {
                if (input == null) {
                    reportRequestError(activity, messages);
                    callback.onResult(false);
                } else {
                    switch (input) {
                        case 0:
                            cards.setSlotFlag(listing, false);
                            messages.show(activity.getString(R.string.item_removed_from_sale));
                            break;
                        case 1:
                            messages.show(activity.getString(R.string.item_was_sold));
                            break;
                        default:
                            cards.setSlotFlag(listing, false);
                            messages.show(activity.getString(R.string.item_already_removed));
                            break;
                    }
                    callback.onResult(true);
                }
            }
        });
    }

    /**
     * best is null after a failure or cancellation; message is always filled in by priceMessage.
     */
    public interface PriceCallback {
        void onPrice(Integer best, String message);
    }

    /**
     * Receives true only after a completed purchase.
     */
    public interface BuyResultCallback {
        void onResult(boolean success);
    }

    /**
     * true after a sale or a listing already gone, false on failure or an unsold item.
     */
    public interface SellResultCallback {
        void onResult(boolean success);
    }

    /**
     * true for any server reply, whatever its code; false only when the request returned null.
     */
    public interface MarketResultCallback {
        void onResult(boolean success);
    }

    /**
     * Sink for every user-facing text this class produces.
     */
    public interface MessageCallback {
        void show(String message);
    }
}
