/*
 * Builds the options panel around one card by finding the panel's views once and then mapping each
 * numbered slot of a MyCircleView to an action chosen from the flags of a CardOptionsModel. show()
 * makes the root visible, lets the model add its card view, and calls refreshOptions, which sets
 * each slot's listener and the visibility of its icon and text. Slot clicks call into the model,
 * usually with a callback. Those callbacks either rerun refreshOptions or call tryRefresh, which
 * asks the hosting FullScreenDialog to rebuild its content. The flags are read afresh on each
 * refresh, so state changed by an action shows on the next pass.
 */
package app.cardactions;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.FullScreenDialog;
import app.dialog.DecisionDialogs;
import app.market.MarketActions;
import app.ui.ViewHelper;

import com.solvenix.smoqgames26.app.MyCircleView;
import com.smoqgames.smoqgames26.R;

import java.util.List;

public class CardOptionsView {

    private final View checkOnMarketOption;
    private final TextView checkOnMarketText;
    private final Activity activity;
    private final FullScreenDialog fragment;
    private final TextView changePositionText;
    private final ImageView changePositionIcon;
    private final ViewGroup cardView;
    private final View putOnMarketOption;
    private final ImageView favouriteIcon;
    private final TextView putOnRemoveFromMarketText;
    private final TextView priceText;
    private final ImageView quickSellIcon;
    private final ImageView statsIcon;
    private final TextView quickSellText;
    private final TextView statsText;
    private final TextView favouriteText;
    private final ViewGroup root;
    private final MyCircleView circleButtons;
    private final TextView changePositionOptionsText;
    private CardOptionsModel model;
    private boolean pendingRefresh = false;

    public CardOptionsView(Activity activity, FullScreenDialog fragment, ViewGroup root, CardOptionsModel model, boolean checkOnMarket) {
        this.root = root;
        this.activity = activity;
        this.fragment = fragment;
        this.cardView = root.findViewById(R.id.card);
        this.circleButtons = root.findViewById(R.id.oval_buttons);
        this.model = model;
        changePositionText = root.findViewById(R.id.change_position_text);
        checkOnMarketText = root.findViewById(R.id.check_on_market_text);
        favouriteIcon = root.findViewById(R.id.option_favourite);
        putOnRemoveFromMarketText = root.findViewById(R.id.put_on_remove_from_market);
        putOnMarketOption = root.findViewById(R.id.option_put_on_market);
        checkOnMarketOption = root.findViewById(R.id.option_check_on_market);
        priceText = root.findViewById(R.id.price);
        quickSellIcon = root.findViewById(R.id.option_quick_sell);
        quickSellText = root.findViewById(R.id.quick_sell_text);
        favouriteText = root.findViewById(R.id.favourite_text);
        statsText = root.findViewById(R.id.stats_text);
        statsIcon = root.findViewById(R.id.stats);
        changePositionOptionsText = root.findViewById(R.id.change_position_options_text);


        // When the model hides the option, the alternate change-position icon is used and the
        // regular icon and its options text are removed from layout; the icon chosen here is the
        // one every later badge and visibility update works on.
        if (model.isOptionHidden()) {
            changePositionIcon = root.findViewById(R.id.option_change_position2);
            changePositionIcon.setVisibility(View.VISIBLE);
            root.findViewById(R.id.option_change_position).setVisibility(View.GONE);
            root.findViewById(R.id.change_position_options_text).setVisibility(View.GONE);
        } else {
            changePositionIcon = root.findViewById(R.id.option_change_position);
        }

        // Only when checkOnMarket is true are clicks on the check-on-market view forwarded to slot
        // 5.
        if (checkOnMarket) {
            bindCheckOnMarket();
        }
    }

    private void refreshAfterChange() {
        refreshOptions();
    }

    /**
     * The success flag is ignored; the dialog content is rebuilt either way.
     */
    private void onAnswer(boolean success) {
        tryRefresh();
    }

    /**
     * Passes the opposite of the model's isCardNew flag, so each click toggles that state.
     */
    private void onFavouriteClick(View v) {
        setFavourite(!model.isCardNew());
    }

    private void onRemoveClick(View v) {
        removeCardAction();
    }

    private void onWaitClick(View v) {
        requestValue(fragment);
    }

    /**
     * Slot 5 handler: it reaches the model's buyCardLimited through removeFromPage, and nothing is
     * refreshed here.
     */
    private void onStatsClick(View v) {
        removeFromPage();
    }

    private void onMarketOptionClick(View v) {
        onMarketClick();
    }

    private void onMarketOptionClick2(View v) {
        onMarketClick();
    }

    private static void onNoOpClick(View v) {
    }

    /**
     * The icon switches to badge_on before the model acts, so the change shows even before any
     * refresh.
     */
    private void onBadgeClick(View v) {
        changePositionIcon.setImageResource(R.drawable.badge_on);
        model.useItem(fragment);
    }

    private void onShowStatsClick(View v) {
        fragment.showStats();
    }

    private void onSellClick(View v) {
        onSellTap();
    }

    private void onQuickSellClick(View v) {
        onQuickSellAction();
    }

    /**
     * Uses the same conditions refreshOptions uses for slot 3: a locked featured card goes to
     * setRemoveContent and an unlocked pinned card goes to sell, each refreshing the options when
     * its callback runs. Any other combination does nothing.
     */
    private void onMarketClick() {
        if (model.isCardLocked()) {
            if (model.isFeatured()) {
                model.setRemoveContent(fragment, () -> refreshOptionsCallback());
            }
        } else {
            if (model.isPinned()) {
                model.sell(fragment, () -> refreshAfterChange());
            }
        }
    }

    /**
     * Buy action for a tradeable card: buyCard reports a boolean result, and the dialog is rebuilt
     * whatever it is.
     */
    private void onQuickSellAction() {
        model.buyCard(fragment, success -> onAnswer(success));
    }

    /**
     * Runs once the sell confirmation is accepted; the rebuild is requested right after quickSell
     * returns.
     */
    private void onSellConfirmed() {
        model.quickSell();
        tryRefresh();
    }

    /**
     * Slots on circleButtons: 0 favourite or remove, 1 change position or badge, 2 stats, 3
     * market, 4 price action, 5 check on market. Every branch sets either a listener or null for
     * its slot, so a rerun clears handlers left from an earlier state.
     */
    private void refreshOptions() {
        // Slot 0: a new card gets the favourite star, otherwise a card with a dismiss listener
        // gets a delete icon, otherwise the slot is cleared and hidden.
        if (model.isNewCard()) {
            updateFavourite(model.isCardNew());
            circleButtons.setSlotListener(0, v -> onFavouriteClick(v));
            setFavouriteVisibility(View.VISIBLE);
        } else if (model.hasDismissListener()) {
            favouriteIcon.setImageResource(android.R.drawable.ic_menu_delete);
            circleButtons.setSlotListener(0, v -> onRemoveClick(v));
            setFavouriteVisibility(View.VISIBLE);
        } else {
            circleButtons.setSlotListener(0, null);
            setFavouriteVisibility(View.GONE);
        }


        if (model.isBiddable()) {
            setCheckMarketVisibility(View.VISIBLE);
            circleButtons.setSlotListener(5, v -> onStatsClick(v));
        } else {
            setCheckMarketVisibility(View.GONE);
            circleButtons.setSlotListener(5, null);
        }

        // marketHandled stays false unless a slot 3 listener is installed below, so each path that
        // installs none ends with the market views hidden; for example a featured card that is
        // unlocked and not pinned reaches neither inner true branch and falls through to the
        // reset.
        boolean marketHandled = false;

        if (model.isFeatured() || model.isPinned()) {

            if (model.isCardLocked()) {
                if (model.isFeatured()) {
                    updateMarketText();
                    setMarketButtonsVisibility(View.VISIBLE);
                    circleButtons.setSlotListener(3, v -> onMarketOptionClick(v));
                    marketHandled=true;
                } else {
                    setMarketButtonsVisibility(View.GONE);
                    circleButtons.setSlotListener(3, null);
                }

            } else {

                if (model.isPinned()) {
                    updateMarketText();
                    setMarketButtonsVisibility(View.VISIBLE);
                    circleButtons.setSlotListener(3, v -> onMarketOptionClick2(v));
                    marketHandled=true;
                } else {
                    setMarketButtonsVisibility(View.GONE);
                    circleButtons.setSlotListener(3, null);
                }

            }


        }

        if (!marketHandled) {
            setMarketButtonsVisibility(View.GONE);
            circleButtons.setSlotListener(3, null);
        }




        // The price text is set even when the price views are hidden further down.
        priceText.setText(ViewHelper.formatInt(model.getPrice()));

        // Slot 1 in priority order: a promo card gets a listener that does nothing, so the slot
        // still counts as active; a locked card shows the positions label with no listener; a
        // hidden option shows the badge toggle; otherwise slot 1 is hidden.
        if (model.isPromo()) {
            circleButtons.setSlotListener(1, v -> onNoOpClick(v));
            setChangePositionVisibility(View.VISIBLE);
            changePositionOptionsText.setText(model.getDetailsText());
        } else if (model.isLocked()) {
            circleButtons.setSlotListener(1, null);
            changePositionText.setText(activity.getString(R.string.positions));
            setChangePositionVisibility(View.VISIBLE);
            changePositionOptionsText.setText(model.getDetailsText());
        } else if (model.isOptionHidden()) {
            showChangeBadge();
            circleButtons.setSlotListener(1, v -> onBadgeClick(v));
        } else {
            circleButtons.setSlotListener(1, null);
            setChangePositionVisibility(View.GONE);
        }

        // When stats are not offered, the favourite text is hidden together with the stats views;
        // in the other case their visibility is left as it was.
        if (model.hasCardItem() && model.isNewCard()) {
            circleButtons.setSlotListener(2, v -> onShowStatsClick(v));
        } else {
            circleButtons.setSlotListener(2, null);
            statsText.setVisibility(View.GONE);
            statsIcon.setVisibility(View.GONE);
            favouriteText.setVisibility(View.GONE);
        }

        // Slot 4, first match wins. Example: a card with price 0 that is badged and tradeable
        // skips the sell branch because the price is zero and shows the buy action.
        View.OnClickListener priceListener;

        if (model.getPrice() != 0 && model.isBadged()) {
            setPriceVisibility(View.VISIBLE);
            priceListener = v -> {
                onSellClick(v);
            };

        } else if (model.isTradeable()) {
            setPriceVisibility(View.VISIBLE);
            quickSellIcon.setImageResource(R.drawable.such_coins);
            quickSellText.setText(R.string.buy);
            priceListener = v -> {
                onQuickSellClick(v);
            };
        } else if (model.hasMaxPrice()) {
            setPriceVisibility(View.VISIBLE);
            // A sold listing offers collecting points through requestValue; an unsold one only
            // shows the price and sets no action.
            if (model.isSold()) {
                quickSellText.setText(R.string.get_your_points);
                quickSellIcon.setImageResource(R.drawable.such_coins);
                priceListener = v -> onWaitClick(v);
            } else {
                quickSellText.setText(R.string.your_price);
                quickSellIcon.setImageResource(R.drawable.such_coins);
                priceListener = null;
            }
        } else {
            setPriceVisibility(View.GONE);
            priceListener = null;

        }

        circleButtons.setSlotListener(4, priceListener);
    }

    private void removeCardAction() {
        model.notifyDismissed();
        tryRefresh();
    }

    /**
     * Clicks on the check-on-market view trigger slot 5 only while that slot has a listener, which
     * refreshOptions installs only for biddable cards.
     */
    private void bindCheckOnMarket() {
        bindCountClick(checkOnMarketOption, 5);
    }

    private void showChangeBadge() {
        changePositionText.setVisibility(View.VISIBLE);
        changePositionIcon.setVisibility(View.VISIBLE);
        changePositionText.setText(R.string.change_badge);
        // badge_on when isOptionDisabled is true, badge_off otherwise.
        changePositionIcon.setImageResource(model.isOptionDisabled() ? R.drawable.badge_on : R.drawable.badge_off);
    }

    private void updateFavourite(boolean isFavourite) {
        int favouritesImage = isFavourite ? R.drawable.favourite_star_on : R.drawable.favourite_star_off;
        favouriteIcon.setImageResource(favouritesImage);
    }

    /**
     * The star is redrawn from isCardNew after the model call rather than from the requested
     * value, so it shows what the model reports.
     */
    private void setFavourite(boolean favourite) {
        model.setFavourite(fragment, favourite);
        updateFavourite(model.isCardNew());
    }

    private void setChangePositionVisibility(int visibility) {
        changePositionText.setVisibility(visibility);
        changePositionIcon.setVisibility(visibility);
    }

    private void setCheckMarketVisibility(int visibility) {
        checkOnMarketOption.setVisibility(visibility);
        checkOnMarketText.setVisibility(visibility);
    }

    private void setFavouriteVisibility(int visibility) {
        favouriteIcon.setVisibility(visibility);
    }

    private void setMarketButtonsVisibility(int visibility) {
        putOnMarketOption.setVisibility(visibility);
        putOnRemoveFromMarketText.setVisibility(visibility);
    }

    private void setPriceVisibility(int visibility) {
        priceText.setVisibility(visibility);
        quickSellIcon.setVisibility(visibility);
        quickSellText.setVisibility(visibility);
    }

    /**
     * The label follows isCardLocked: remove from market when locked, put on market otherwise.
     */
    private void updateMarketText() {
        boolean onMarket = model.isCardLocked();
        if (putOnRemoveFromMarketText != null) {
            putOnRemoveFromMarketText.setText(onMarket ? R.string.remove_from_market : R.string.put_on_market);
        }
    }

    /**
     * A locked card or one with a new item gets a message instead of the sell confirmation.
     */
    private void onSellTap() {
        if (model.isCardLocked()) {
            fragment.show(fragment.getString(R.string.cant_sell_card_market));
        } else if (model.hasNewCardItem()) {
            fragment.show(fragment.getString(R.string.cant_sell_card_favorite));
        } else if (model != null) {
            showSellConfirmation();
        }
    }

    /**
     * Replaces the dialog content with a decision view showing the card's price formatted into the
     * question; accepting runs onSellConfirmed.
     */
    private void showSellConfirmation() {
        fragment.setContent(new FullScreenDialog.ContentBuilder() {
            @Override
            public View buildView(ViewGroup tmp, FullScreenDialog dialog) {
                return DecisionDialogs.createDecisionView(activity, dialog, tmp, activity.getString(R.string.would_you_sell_card_for_coins, model.getPrice()), ViewHelper.formatInt(model.getPrice()),
                        activity.getString(R.string.cancel), true, () -> onSellConfirmed(), null);
            }
        });
    }

    /**
     * action is a slot index on circleButtons; the click is forwarded only if that slot currently
     * has a listener.
     */
    private void bindCountClick(final View view, final int action) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (circleButtons.hasListener(action)) {
                    circleButtons.performSlotClick(action);
                }
            }
        });
    }

    private void removeFromPage() {
        model.buyCardLimited(fragment);
    }

    /**
     * Rebuilds the whole dialog through setupContent, but only while the fragment is attached and
     * not being removed, so results arriving after the dialog closes change nothing.
     */
    private void tryRefresh() {
        try {
            if (fragment.isAdded()) {
                if (!fragment.isRemoving()) {
                    fragment.setupContent();
                    pendingRefresh = true;
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * The waiting label stays until the result arrives and onValueResult rebuilds the content.
     */
    private void requestValue(FullScreenDialog fragment) {
        quickSellText.setText(R.string.waiting);
        model.sellListing(fragment, success -> onValueResult(success));
    }

    private void onValueResult(boolean success) {
        tryRefresh();
    }

    /**
     * Must be called for any slot to work: the constructor only looks up views and, if asked,
     * binds the check-on-market forwarding.
     */
    public void show() {
        root.setVisibility(View.VISIBLE);
        model.addView(cardView);
        refreshOptions();
    }

    private void refreshOptionsCallback() {
        refreshOptions();
    }

    /**
     * Supplies the flags refreshOptions reads and the actions the slot handlers call; asynchronous
     * actions report back through a success callback or a Runnable that triggers the view's
     * refresh.
     */
    public interface CardOptionsModel {

        void sellListing(FullScreenDialog fragment, MarketActions.SellResultCallback callback);

        boolean isBadged();

        boolean isTradeable();

        void buyCard(FullScreenDialog fragment, MarketActions.SellResultCallback callback);

        boolean isFeatured();

        boolean isPinned();

        boolean isCardLocked();

        boolean hasMaxPrice();

        String getDescription();

        String getSubtitle();

        void addView(ViewGroup parent);

        boolean isOptionHidden();

        boolean isBiddable();

        void sell(FullScreenDialog fragment, Runnable callback);

        boolean isSold();

        boolean isCardNew();

        boolean isNewCard();

        void setFavourite(FullScreenDialog fragment, boolean favourite);

        void notifyDismissed();

        void setRemoveContent(FullScreenDialog fragment, Runnable callback);

        List getStats();

        boolean isOptionDisabled();

        void useItem(FullScreenDialog fragment);

        int getPrice();

        boolean hasNewCardItem();

        boolean hasCardItem();

        void buyCardLimited(FullScreenDialog fragment);

        boolean isPromo();

        String getDetailsText();

        boolean isLocked();

        boolean hasDismissListener();

        void quickSell();

        void onDismiss();
    }
}
