/*
 * Adapts one player card to the CardOptionsView.CardOptionsModel interface used by the card
 * options screen. The card is either a bare Card or an owned PackOverrides entry. Setter flags and
 * an optional max price feed the query methods. Sell and buy actions run a chain of checks first:
 * event cards, season reward players, tradeability and the energy limit. Only then do they hand
 * work to PriceChooserDialog or DecisionDialogController, and completed actions run onChanged.
 * Quick sell runs onRemoved, dismissal goes to an optional DismissListener, and getStats merges
 * the player bio with stored match counts into display rows.
 */
package app.cardactions;

import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;

import app.cards.PackItem;
import app.cards.PackOverrides;
import app.cards.SquadManager;
import app.core.CardViewHelper;
import app.core.CoinChangeReason;
import app.core.FullScreenDialog;
import app.core.GameDataManager;
import app.core.MainActivity;
import app.core.MultisellFragment;
import app.core.PlayerStats;
import app.core.StatRow;
import app.core.StatsRepository;
import app.data.Card;
import app.data.PlayerBio;
import app.dialog.DecisionDialogs;
import app.market.DecisionDialogController;
import app.market.MarketActions;
import app.market.PriceChooserDialog;
import app.ui.Checksum;
import app.ui.ViewHelper;

import com.smoqgames.smoqgames26.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CardOptionsMenu implements CardOptionsView.CardOptionsModel {

    private final MainActivity activity;
    private final Card card;
    /**
     * Null when built from a bare Card. hasCardItem, hasNewCardItem and addView check for that.
     * isCardLocked, setFavourite, quickSell, sell, getStats and the market actions read the entry
     * directly, so they need the PackOverrides constructor.
     */
    private final PackOverrides cardItem;
    private final SquadManager inventory;
    private final Runnable onChanged;
    private final Runnable onRemoved;
    /**
     * Null until setMaxPrice is called. getPrice and hasMaxPrice depend on it. It is passed
     * unchanged, possibly null, to sellListing and DecisionDialogController.show.
     */
    private Integer maxPrice;
    private boolean quickSell;
    private boolean pinned = false;
    private boolean newCard = false;
    private boolean featured = false;
    private boolean promo = false;
    private boolean locked = false;
    private boolean badged = false;
    private boolean tradeable = false;
    private boolean sold = false;
    private boolean sellBlocked = false;
    private CardOptionsMenu.DismissListener dismissListener;
    private boolean biddable;
    private Runnable onDismiss = null;

    public CardOptionsMenu(MainActivity activity, Card card, Runnable onChanged) {
        this.activity = activity;
        this.card = card;
        this.cardItem = null;
        this.onChanged = onChanged;
        this.onRemoved = null;
        this.inventory = activity.getAppComponent().getCardManager();
    }

    public CardOptionsMenu(MainActivity activity, PackOverrides cardItem, Runnable onChanged, Runnable onRemoved) {
        this.activity = activity;
        this.cardItem = cardItem;
        this.card = cardItem.card;
        this.onChanged = onChanged;
        this.onRemoved = onRemoved;
        this.inventory = activity.getAppComponent().getCardManager();
    }

    /**
     * Whole years from birthDate to now: the year difference, minus one when today's day-of-year
     * is earlier than the birth day-of-year. Example: born on day 200 of 1990, and today is day
     * 150 of 2024, so 34 - 1 = 33.
     */
    private int ageInYears(Calendar birthDate) {
        Calendar today = Calendar.getInstance();
        int age = today.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birthDate.get(Calendar.DAY_OF_YEAR)) --age;
        return age;
    }

    /**
     * Same confirm flow as the badge menu, but it calls removeListingFromSale on the owned entry.
     * When that completes, the listener gets a positive result, then cb runs, then onChanged.
     */
    private DecisionDialogs.DecisionRequester createRemoveAction(FullScreenDialog dialog, Runnable cb) {
        return new DecisionDialogs.DecisionRequester() {
            public void requestResult(DecisionDialogs.DecisionListener listener) {
                MarketActions actions = new MarketActions(activity, dialog);
                actions.removeListingFromSale(cardItem, (b) -> finishRemove(listener, cb, b));
            }

            private void finishRemove(DecisionDialogs.DecisionListener listener, Runnable cb, boolean b) {
                listener.onResult(true, null);
                cb.run();
                onChanged.run();
            }
        };
    }

    private void runAndNotify(Runnable cb, boolean b) {
        cb.run();
        onChanged.run();
    }

    /**
     * The price chooser gets a PackItem built from the owned entry. When it finishes, cb runs and
     * then onChanged.
     */
    private void sellCard(FullScreenDialog dialog, Runnable cb) {
        PriceChooserDialog priceChooserDialog = new PriceChooserDialog(activity);
        priceChooserDialog.show(dialog, new PackItem(cardItem), (b) -> runAndNotify(cb, b));
    }

    public boolean isPinned() {
        return pinned;
    }

    /**
     * cb is called without a null check, so callers must supply one. onChanged runs only on
     * success.
     */
    public void sellListing(FullScreenDialog dialog, MarketActions.SellResultCallback cb) {
        MarketActions actions = new MarketActions(activity, dialog);
        actions.sellListing(cardItem, maxPrice, new MarketActions.SellResultCallback() {
            @Override
            public void onResult(boolean success) {
                cb.onResult(success);
                if (success && onChanged != null) {
                    onChanged.run();
                }
            }
        });
    }

    public void setSellBlocked(boolean sellBlocked) {
        this.sellBlocked = sellBlocked;
    }

    /**
     * Builds the localized position names joined by commas without spaces, for example "A,B" for
     * two positions. An empty positions list gives "-". The list is copied first, so
     * card.extraPositions is never modified.
     */
    public String getDetailsText() {
        List<String> rs = new ArrayList<>(card.extraPositions);
        String positions;
        if (rs.isEmpty()) {
            positions = "-";
        } else {
            positions = "";

            for (int i = 0; i < rs.size(); i++) {
                String rName = rs.get(i);

                // Each stored position code is turned into its display name through a new
                // ViewHelper.
                rName = new ViewHelper(activity).getPositionName(rName);

                if (i < rs.size() - 1) {
                    rName += ",";
                }

                positions += rName;
            }
        }
        return positions;
    }

    public boolean isCardLocked() {
        return cardItem.isLocked;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public void setBiddable(boolean biddable) {
        this.biddable = biddable;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /**
     * True once setDismissListener has been given a non-null listener; notifyDismissed only
     * forwards in that case.
     */
    public boolean hasDismissListener() {
        return dismissListener != null;
    }

    public void setOnDismiss(Runnable onDismiss) {
        this.onDismiss = onDismiss;
    }

    public void setNewCard(boolean newCard) {
        this.newCard = newCard;
    }

    public void setMaxPrice(int maxPrice) {
        this.maxPrice = maxPrice;
    }

    public void setQuickSell(boolean quickSell) {
        this.quickSell = quickSell;
    }

    public void setPromo(boolean promo) {
        this.promo = promo;
    }

    public void setTradeable(boolean tradeable) {
        this.tradeable = tradeable;
    }

    public void setBadged(boolean badged) {
        this.badged = badged;
    }

    public void setFeatured(boolean featured) {
        this.featured = featured;
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setSold(boolean sold) {
        this.sold = sold;
    }

    /**
     * Example: after setMaxPrice(1200) this returns 1200. Otherwise the app's price table is asked
     * for this card.
     */
    public int getPrice() {
        return maxPrice != null ?  maxPrice : activity.getAppComponent().getPrices().priceOf(card);
    }

    public boolean isTradeable() {
        return tradeable;
    }

    public boolean hasCardItem() {
        return cardItem != null;
    }

    /**
     * The checks run in order and the first match picks the refusal text: event card, season
     * reward player, untradeable, then overall above energy. Only a tradeable card with overall at
     * most the energy value opens the buy dialog. Example: overall 85 with energy 90 proceeds,
     * while overall 92 with energy 90 shows buy_over_max_overall filled with 90.
     */
    public void buyCard(FullScreenDialog dialog, MarketActions.SellResultCallback cb) {
        String text;
        GameDataManager gameManager = activity.getAppComponent();

        if (gameManager.getPlayerPool().getEventCardIds().contains(card.id)) {
            text = activity.getString(R.string.card_is_untradeable_event);
        } else if (gameManager.getSeasonManager().getRewardPlayerIds().contains(card.id)) {
            text = activity.getString(R.string.card_is_untradeable_in_sbc);
        } else if (card.isTradeable()) {
            if (card.overall <= gameManager.getEnergy()) {

                // On the result, cb always hears it first. On success a bought toast shows and
                // then onChanged runs.
                DecisionDialogController.show(dialog, activity, card.id, maxPrice, new MarketActions.BuyResultCallback() {
                    @Override
                    public void onResult(boolean success) {
                        cb.onResult(success);
                        if (success) {
                            activity.showToast(activity.getString(R.string.you_have_bought_the_card));
                        }

                        if (success && onChanged != null) {
                            onChanged.run();
                        }
                    }
                });
                // Returning here skips the final dialog.show, which only shows refusal messages.
                return;
            } else {
                text = activity.getString(R.string.buy_over_max_overall, gameManager.getEnergy());
            }
        } else {
            text = activity.getString(R.string.card_is_untradeable);
        }

        dialog.show(text);
    }

    /**
     * Uses the same gate order as buyCard. The purchase limit is card.getBasePrice() rather than
     * maxPrice, and sellBlocked is passed through. There is no caller callback; only a success
     * runs onChanged.
     */
    public void buyCardLimited(FullScreenDialog dialog) {
        String text;
        GameDataManager appComponent = activity.getAppComponent();

        if (appComponent.getPlayerPool().getEventCardIds().contains(card.id)) {
            text = activity.getString(R.string.card_is_untradeable_event);
        } else if (appComponent.getSeasonManager().getRewardPlayerIds().contains(card.id)) {
            text = activity.getString(R.string.card_is_untradeable_in_sbc);
        } else if (card.isTradeable()) {
            if (card.overall <= appComponent.getEnergy()) {
                DecisionDialogController.showWithLimit(card.getBasePrice(), dialog, activity, card.id, sellBlocked, new MarketActions.BuyResultCallback() {
                    @Override
                    public void onResult(boolean success) {
                        if (success && onChanged != null) {
                            onChanged.run();
                        }
                    }
                });
                return;
            } else {
                text = activity.getString(R.string.buy_over_max_overall, appComponent.getEnergy());
            }
        } else {
            text = activity.getString(R.string.card_is_untradeable);
        }

        dialog.show(text);
    }

    /**
     * Swaps the dialog content for a remove-from-market confirmation whose confirm step comes from
     * createRemoveAction.
     */
    public void setRemoveContent(FullScreenDialog dialog, Runnable cb) {
        dialog.setContent(new FullScreenDialog.ContentBuilder() {
            @Override
            public View buildView(ViewGroup root, FullScreenDialog contentDialog) {
                return DecisionDialogs.createDecisionDialog(activity, dialog, root, activity.getString(R.string.market_remove_card), createRemoveAction(dialog, cb));
            }
        });
    }

    @Override
    public boolean hasMaxPrice() {
        return maxPrice != null;
    }

    /**
     * Only subscribed players get this text; everyone else gets "". The nation name comes from its
     * string resource, and the league and club names are looked up by id. Legend cards leave out
     * the club, giving "Nation | League" instead of "Nation | League | Club".
     */
    public String getDescription() {
        if (activity.isSubscribed()) {
            GameDataManager gameManager = activity.getAppComponent();
            String nationName = new ViewHelper(activity).getString(gameManager.getNations().findById(card.nationId).nameId);
            String league = gameManager.getLeagues().findById(card.leagueId).name;
            String club = gameManager.getClubs().findById(card.clubId).name;
            if (card.cardType.isLegend()) {
                return nationName + " | " + league;
            } else {
                return nationName + " | " + league + " | " + club;
            }
        }

        return "";
    }

    public String getSubtitle() {
        // The card name, like the description, is shown only to subscribed players.
        return activity.isSubscribed() ? card.name : "";
    }

    public boolean isSold() {
        return sold;
    }

    public boolean isOptionDisabled() {
        return CardOptionsActions.isFalse3(this);
    }

    /**
     * A locked entry cannot be changed, so the cant_market_favourite message is shown instead. An
     * unlocked entry has its slot flag set through inventory.setSlotEnabled, then onChanged runs.
     */
    public void setFavourite(FullScreenDialog dialog, boolean value) {
        String message;
        if (!cardItem.isLocked) {
            inventory.setSlotEnabled(cardItem, value);
            onChanged.run();
            return;
        } else {
            message = activity.getString(R.string.cant_market_favourite);
            dialog.show(message);
        }
    }

    /**
     * The sale happens only when inventory.hasCard(cardItem.count) is true. The price comes from
     * inventory.getChemistry for the card, the money sound plays, and the QUICK_SELL reward is
     * granted before the slot is removed. onRemoved runs in either case.
     */
    public void quickSell() {
        if (inventory.hasCard(cardItem.count)) {
            int price = inventory.getChemistry(cardItem.card);
            MultisellFragment.playMoneySound(activity,price);
            activity.grantReward(price, CoinChangeReason.QUICK_SELL);
            inventory.removeSlot(cardItem);
        }
        onRemoved.run();
    }

    public boolean isNewCard() {
        return newCard;
    }

    public boolean isLocked() {
        return locked;
    }

    public void useItem(FullScreenDialog dialog) {
        CardOptionsActions.noOp(this, dialog);
    }

    public void onDismiss() {
        if (onDismiss != null) {
            onDismiss.run();
        }
    }

    /**
     * Six checks in order choose the refusal: event card, season reward, untradeable, a new entry
     * (favourite message), boost enabled (evolved message), and overall above energy. Only when
     * all of them pass does sellCard open the price chooser and return before dialog.show.
     */
    public void sell(FullScreenDialog dialog, Runnable cb) {
        String message;
        GameDataManager gameModule = activity.getAppComponent();

        if (gameModule.getPlayerPool().getEventCardIds().contains(card.id)) {
            message = activity.getString(R.string.card_is_untradeable_event);
        } else if (gameModule.getSeasonManager().getRewardPlayerIds().contains(card.id)) {
            message = activity.getString(R.string.card_is_untradeable_in_sbc);
        } else if (!card.isTradeable()) {
            message = activity.getString(R.string.card_is_untradeable);
        } else if (cardItem.isNew) {
            message = activity.getString(R.string.cant_sell_card_favorite);
        } else if (cardItem.isBoostEnabled()) {
            message = activity.getString(R.string.cant_sell_card_evolved);
        } else if (card.overall <= gameModule.getEnergy()) {
            sellCard(dialog, cb);
            return;
        } else {
            message = activity.getString(R.string.put_on_sale_over_max_overall, gameModule.getEnergy());
        }
        dialog.show(message);
    }

    public boolean isCardNew() {
        // Reads the entry directly, unlike hasNewCardItem, which returns false when there is no
        // entry.
        return cardItem.isNew;
    }

    public boolean isBadged() {
        return badged;
    }

    public boolean hasNewCardItem() {
        return cardItem != null ? cardItem.isNew : false;
    }

    public boolean isPromo() {
        return promo;
    }

    public boolean isOptionHidden() {
        return CardOptionsActions.isFalse(this);
    }

    /**
     * Rows come out in display order: bio rows first, then match counts. Bio rows (birth date in
     * the device date format, age, weight, height) appear only when a bio exists for the card's
     * player id. When no stored stats are found, every count shows 0.
     */
    public List getStats() {
        List<StatRow> stats = new ArrayList<>();

        StatsRepository statsService = new StatsRepository(activity);
        // Stats are keyed by cardItem.count, the same value quickSell passes to inventory.hasCard.
        PlayerStats currentPlayerStats = statsService.getPlayerStats(cardItem.count);

        PlayerBio playerBio = activity.getAppComponent().getStats().findById(cardItem.card.playerId);

        if (playerBio != null) {
            String date = DateFormat.getDateFormat(activity).format(playerBio.birthDate.getTime());
            stats.add(new StatRow(activity.getString(R.string.stat_dob), date));
            int ageInYears = ageInYears(playerBio.birthDate);
            // The age row appears only for ages 16 to 59 inclusive; an age of 15 or 60 gives no
            // row.
            if (ageInYears > 15 && ageInYears < 60) {
                stats.add(new StatRow(activity.getString(R.string.stat_age), String.valueOf(ageInYears)));
            }

            // Each measure is shown in two units: kg alongside Checksum.formatPounds, and cm
            // alongside Checksum.formatFeet.
            stats.add(new StatRow(activity.getString(R.string.stat_weight), playerBio.weight + "kg | " + Checksum.formatPounds(playerBio.weight)));
            stats.add(new StatRow(activity.getString(R.string.stat_height), playerBio.height + "cm | " + Checksum.formatFeet(playerBio.height)));
        }

        stats.add(new StatRow(activity.getString(R.string.stat_games_played), String.valueOf((currentPlayerStats != null) ? (currentPlayerStats.gamesPlayed) : 0)));
        stats.add(new StatRow(activity.getString(R.string.stat_goals_scored), String.valueOf((currentPlayerStats != null) ? (currentPlayerStats.goalsScored) : 0)));

        // Goals conceded only matter for goalkeepers
        if (cardItem.card.isGoalkeeper()) {
            // Only goalkeeper cards get the goals-conceded row, so the row count differs by
            // position.
            stats.add(new StatRow(activity.getString(R.string.stat_goals_lost), String.valueOf((currentPlayerStats != null) ? (currentPlayerStats.goalsConceded) : 0)));
        }

        stats.add(new StatRow(activity.getString(R.string.stats_yellow_card), String.valueOf((currentPlayerStats != null) ? (currentPlayerStats.yellowCards) : 0)));
        stats.add(new StatRow(activity.getString(R.string.stats_red_cards), String.valueOf((currentPlayerStats != null) ? (currentPlayerStats.redCards) : 0)));

        return stats;
    }

    @Override
    public void notifyDismissed() {
        if (dismissListener != null) {
            dismissListener.onDismissed(card);
        }
    }

    public boolean isFeatured() {
        return featured;
    }

    public boolean isBiddable() {
        return biddable;
    }

    @Override
    public void addView(ViewGroup root) {
        // An owned entry is drawn from its entry data, and a bare card as a pack card with the
        // last flag false. Both pass whether the player id is available in the inventory.
        if (cardItem != null) {
            CardViewHelper.addCardView(activity, root, cardItem, inventory.isAvailable(card.playerId));
        } else {
            CardViewHelper.addPackCard(activity, root, card, inventory.isAvailable(card.playerId), false);
        }
    }

    /**
     * Receives the card when notifyDismissed runs.
     */
    public interface DismissListener {
        void onDismissed(Card card);
    }
}
