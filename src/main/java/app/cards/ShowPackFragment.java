/*
 * Shows the contents of an opened pack and the actions that follow it. `setupContent` reads the
 * pack data from the `PackStore` given by `setPack`, so `setPack` must be called first. It then
 * binds the navigation buttons and picks a three-column grid when there are more than nine items,
 * or a fixed three-by-three panel otherwise. `bindPackView` fills the slots, wires the sell and
 * save buttons, and slides the panel rows in once layout is done. Selling or saving hides those
 * buttons and calls `updateActionButtons`, which reveals the next navigation steps.
 */
package app.cards;

import app.cardactions.BadgeOptionsMenu;
import app.cardactions.CardOptionsMenu;
import app.cardactions.CardOptionsView;
import app.core.BaseFragment;
import app.core.FullScreenDialog;
import app.core.MainActivity;
import app.core.MultisellFragment;
import app.dialog.MessagePresenter;
import app.squad.CardGroup;
import app.ui.Animations;
import app.ui.Celebration;
import app.ui.ViewHelper;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.smoqgames.smoqgames26.R;

import java.util.ArrayList;
import java.util.List;

public class ShowPackFragment extends BaseFragment {

    private Button goToCardsButton;
    private Button goToMyPacksButton;
    private Button goToNextPackButton;
    private View nextPackAdsView;
    private Button sellAllButton;
    private Button sellDupsButton;
    private Button saveAllButton;
    private Button goToChooseStarterButton;

    /**
     * Created in `bindPackView` as the grid or the panel adapter; slot positions match indexes in
     * `packData.items`.
     */
    private CardSlotsView selectionAdapter;
    private PackStore pack;
    private CardGroup packData;

    private ViewGroup packPanel;
    private RecyclerView cardList;

    /**
     * Blocks repeated taps on the next-pack button; it is reset only when opening is refused.
     */
    private boolean isNavigating;
    /**
     * Taken from `pack.canSkip()`; `updateActionButtons` uses it to choose between the my-packs
     * path and the next-pack button.
     */
    private boolean hasNextPack;

    private TextView coinsView;
    /**
     * Card view ids of the fixed panel, three per row, used for row translation and the staggered
     * slide-in.
     */
    private static final int[] FIRST_ROW_IDS = new int[]{R.id.card1, R.id.card2, R.id.card3};
    private static final int[] SECOND_ROW_IDS = new int[]{R.id.card4, R.id.card5, R.id.card6};
    private static final int[] THIRD_ROW_IDS = new int[]{R.id.card7, R.id.card8, R.id.card9};

    private void deselectCard(int position) {
        selectionAdapter.hideSlot(position, true);
    }

    /**
     * Callback for the badge menu: it shows the slot's item again through `selectCard`.
     */
    private void openCardAfterAd(final int position) {
        selectCard(position);
    }

    private void deselectCardAfterAd(final int position) {
        selectionAdapter.hideSlot(position, true);
    }

    public void setPack(PackStore pack) {
        this.pack = pack;
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup parent) {
        return (ViewGroup) inflater.inflate(R.layout.fragment_show_pack, parent, false);
    }

    @Override
    protected void setupContent() {

        new ViewHelper(activity);
        final View adsView = rootView.findViewById(R.id.pack_ads);

        // The ad pack tile appears only when a reward ad is ready and the user is subscribed; the
        // ad's completion callback opens the PLUS_81_ADS pack. `adPack.level` is used as the image
        // resource id.
        if (((MainActivity)activity).isRewardReady() && ((MainActivity) activity).isSubscribed()) {
            final PackConfig adPack = ((MainActivity)activity).getAppComponent().getRewards().getPack(PackTag.PLUS_81_ADS.getKey());
            final ImageView image = (ImageView) rootView.findViewById(R.id.pack);
            image.setImageResource(adPack.level);
            adsView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MainActivity) activity).showRewardAd(new Runnable() {
                        @Override
                        public void run() {
                            pack.openPackWith(adPack);
                        }
                    });
                }
            });
        } else {
            adsView.setVisibility(View.GONE);
        }

        playSound(R.raw.cards_clicks);

        // Milestone celebration every 200
        final int numCards = pack.getSquadManager().getCardCount();
        // The `> 1` test excludes zero, since 0 % 200 is also 0; for example, 400 cards celebrates
        // and 401 does not.
        if (numCards % 200 == 0 && numCards > 1) {
            Celebration.show(activity);
        }

        // `packData` must be set before `useGridLayout` or `bindPackView` run, since both read its
        // items.
        packData = pack.getAdSource();
        hasNextPack = pack.canSkip();

        coinsView = (TextView) rootView.findViewById(R.id.coins_view);
        goToCardsButton = (Button) rootView.findViewById(R.id.goto_cards);
        goToMyPacksButton = (Button) rootView.findViewById(R.id.goto_my_packs);

        goToMyPacksButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pack.backToPackList();
            }
        });

        goToCardsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pack.openMyCards();
            }
        });

        goToNextPackButton = (Button) rootView.findViewById(R.id.goto_next_pack);
        nextPackAdsView = rootView.findViewById(R.id.next_pack_ads);

        goToNextPackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isNavigating) return;
                isNavigating = true;
                // Coins are checked before club space; each refusal shows a message and clears
                // `isNavigating` so the button works again.
                if (pack.isNotEnoughCoins()) {
                    MessagePresenter.ofText(activity, activity.getString(R.string.not_enough_coins), 0).showMessage();
                    isNavigating = false;
                } else if (pack.isClubFull()) {
                    MessagePresenter.ofText(activity, activity.getString(R.string.card_limit_exceeded, 200000), 0).showMessage();
                    isNavigating = false;
                } else {
                    pack.openPack();
                }
            }
        });

        sellAllButton = (Button) rootView.findViewById(R.id.sell_all);
        sellDupsButton = (Button) rootView.findViewById(R.id.sell_dups);
        saveAllButton = (Button) rootView.findViewById(R.id.save_all);
        goToChooseStarterButton = (Button) rootView.findViewById(R.id.goto_choose_starter_badge);
        packPanel = (ViewGroup) rootView.findViewById(R.id.pack_panel);
        cardList = (RecyclerView) rootView.findViewById(R.id.list);

        // For example, 12 items use the grid (four rows of three), while 9 items use the panel.
        if (useGridLayout()) {
            cardList.setHasFixedSize(true);

            GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);
            cardList.setLayoutManager(layoutManager);

            cardList.setVisibility(View.VISIBLE);
            packPanel.setVisibility(View.GONE);

        } else {
            cardList.setVisibility(View.GONE);
            packPanel.setVisibility(View.VISIBLE);
        }

        bindPackView();
    }

    /**
     * Each tap walks every item with an index that matches its slot. An item is sold only if it
     * passes the filter and `hideSlot(i, false)` returns true. Its value comes from the squad's
     * chemistry calculator, and the item is passed to `storeItem`. The coin total goes to
     * `quickSell` once, after the loop.
     */
    private void bindSellButton(Button button, final CardSlotsView adapter, final boolean onlyDups) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int i = 0;
                int coins = 0;
                // Sells every item still shown in its slot; with onlyDups, flagged items are skipped
                for (PackItem item : packData.items) {
                    // Items whose source `isNew` or which are selectable are always kept. With
                    // `onlyDups`, items with the `locked` field set are kept as well. For example,
                    // with `onlyDups`, an item with `locked` false, no new source and no locked
                    // source or ads is sold.
                    if ((!onlyDups || !item.locked) && !item.isLocked() && !item.isSelectable()) {
                        if (adapter.hideSlot(i, false)) {
                            coins += item.getValue(pack.getSquadManager().getChemistryCalc());
                            pack.storeItem(item);
                        }
                    }
                    // The index advances for skipped items too, so it stays aligned with the slot
                    // positions.
                    i++;
                }
                adapter.clear();
                pack.quickSell(coins);
                MultisellFragment.playMoneySound(activity, coins);
                hideSellButtons();
                updateActionButtons();
            }
        });
    }

    private void hideSellButtons() {
        sellDupsButton.setVisibility(View.GONE);
        sellAllButton.setVisibility(View.GONE);
        saveAllButton.setVisibility(View.GONE);
    }

    private boolean useGridLayout() {
        return packData.items.size() > 9;
    }

    /**
     * A card is reopened only if its slot is still shown, so a slot already hidden by a sale stays
     * closed.
     */
    private void openCardIfSelectable(final int position) {
        if (selectionAdapter.isSlotVisible(position)) {
            selectCard(position);
        }
    }

    private void slideOutPanel() {
        // The grid has no row views, so only the panel slides. Its rows are first pushed one panel
        // width to the right.
        if (!useGridLayout()) {
            setRowsTranslation(packPanel, packPanel.getWidth());
            slideCardsIn(packPanel);
        }
    }

    private void slideCardsIn(ViewGroup view) {
        // Every row uses the x of the first row's last card as the reference. Each card starts at
        // that x minus its own x and animates to 0. For example, cards at x 0, 100 and 200 start
        // at offsets 200, 100 and 0.
        final int toTranslation = (int) view.findViewById(FIRST_ROW_IDS[FIRST_ROW_IDS.length - 1]).getX();
        final int duration = 350;
        final int slideAnimationLength = toTranslation;

        List<Animator> firstRowAnimations = new ArrayList<>();
        for (int i = 0; i < FIRST_ROW_IDS.length; i++) {
            View cardView = view.findViewById(FIRST_ROW_IDS[i]);
            firstRowAnimations.add(Animations.translateX(cardView, duration, slideAnimationLength - (int) cardView.getX(), 0));
        }

        AnimatorSet firstRow = new AnimatorSet();
        firstRow.playTogether(firstRowAnimations);
        firstRow.setDuration(duration);

        List<Animator> secondRowAnimations = new ArrayList<>();
        for (int i = 0; i < SECOND_ROW_IDS.length; i++) {
            View cardView = view.findViewById(SECOND_ROW_IDS[i]);
            secondRowAnimations.add(Animations.translateX(cardView, duration, slideAnimationLength - (int) cardView.getX(), 0));
        }

        AnimatorSet secondRow = new AnimatorSet();
        secondRow.playTogether(secondRowAnimations);
        secondRow.setDuration(duration);

        List<Animator> thirdRowAnimations = new ArrayList<>();
        for (int i = 0; i < THIRD_ROW_IDS.length; i++) {
            View cardView = view.findViewById(THIRD_ROW_IDS[i]);
            thirdRowAnimations.add(Animations.translateX(cardView, duration, slideAnimationLength - (int) cardView.getX(), 0));
        }

        AnimatorSet thirdRow = new AnimatorSet();
        thirdRow.playTogether(thirdRowAnimations);
        thirdRow.setDuration(duration);

        AnimatorSet packRows = new AnimatorSet();
        // Rows run one after another, 350 ms each, so the whole slide takes 1050 ms.
        packRows.playSequentially(firstRow, secondRow, thirdRow);
        packRows.start();
    }

    private void selectCard(int position) {
        final PackItem item = packData.items.get(position);
        // Tapping the shown card opens its action menu for the same position.
        selectionAdapter.showCard(item, position, index -> showCardActions(index));
    }

    private void showCardActions(int position) {
        final PackItem item = packData.items.get(position);
        CardOptionsMenu cardMenu;
        BadgeOptionsMenu badgeMenu;
        CardOptionsView.CardOptionsModel optionsMenu;
        // Card items get a card menu built from their overrides. Quick sell is offered only when
        // the card's id is not among the squad's card ids. Badge items get a badge menu built from
        // their inventory entry. Items with neither open nothing.
        if (item.hasCard()) {
            cardMenu = new CardOptionsMenu((MainActivity) activity, item.source, () -> openCardIfSelectable(position), () -> deselectCard(position));
            cardMenu.setBadged(true);
            cardMenu.setNewCard(true);
            cardMenu.setLocked(true);
            cardMenu.setPromo(true);
            cardMenu.setQuickSell(!pack.getSquadManager().getSquadCardIds().contains(item.card.id));
            cardMenu.setBiddable(true);
            optionsMenu = cardMenu;
        } else if (item.hasPack()) {
            badgeMenu = new BadgeOptionsMenu((MainActivity) activity, item.ads, () -> openCardAfterAd(position), () -> deselectCardAfterAd(position));
            badgeMenu.setPromoted(true);
            optionsMenu = badgeMenu;
        } else {
            return;
        }
        FullScreenDialog.show(optionsMenu, this);
    }

    /**
     * Runs after sell or save. With a skippable pack, it shows my-packs and, when the pack does
     * not auto-open and a reward ad is ready, the ad tile that opens the pack again. Otherwise it
     * shows the next-pack button. The cards button is shown in both cases.
     */
    private void updateActionButtons() {
        if (hasNextPack) {
            goToMyPacksButton.setVisibility(View.VISIBLE);

            final MainActivity main = (MainActivity) activity;

            if (!pack.isAutoOpen()) {
                if (main.isRewardReady()) {
                    nextPackAdsView.setVisibility(View.VISIBLE);
                    nextPackAdsView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            main.showRewardAd(new Runnable() {
                                @Override
                                public void run() {
                                    pack.openPackAgain();
                                }
                            });
                        }
                    });
                }
            }
        } else {
            goToNextPackButton.setVisibility(View.VISIBLE);
        }

        goToCardsButton.setVisibility(View.VISIBLE);
    }

    private void bindPackView() {
        // The header reads "BEST PACK! " when the pack's flag is set, followed by the formatted
        // rating sum of all items.
        coinsView.setText((packData.flag ? "BEST PACK! " : "") + ViewHelper.formatInt(pack.sumRating(packData.items)));

        selectionAdapter = useGridLayout() ? new PackSelectionView(pack.getSquadManager(), cardList, activity) : new CardSlotPanel(pack.getSquadManager(), packPanel, activity);
        selectionAdapter.showCards(packData.items, index -> showCardActions(index));

        // When `pack.isSelected()` is true, only the choose-starter path is offered, and the sell,
        // save and next-pack controls are hidden.
        if (pack.isSelected()) {
            goToChooseStarterButton.setVisibility(View.VISIBLE);
            goToChooseStarterButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pack.openStarterBadges();
                }
            });
            sellAllButton.setVisibility(View.GONE);
            sellDupsButton.setVisibility(View.GONE);
            saveAllButton.setVisibility(View.GONE);
            nextPackAdsView.setVisibility(View.GONE);
            goToNextPackButton.setVisibility(View.GONE);
        } else {
            sellAllButton.setVisibility(View.VISIBLE);
            bindSellButton(sellAllButton, selectionAdapter, false);

            // The duplicates button is offered only when the pack data reports missing items.
            if (packData.hasMissing()) {
                sellDupsButton.setVisibility(View.VISIBLE);
                bindSellButton(sellDupsButton, selectionAdapter, true);
            } else {
                sellDupsButton.setVisibility(View.GONE);
            }

            saveAllButton.setVisibility(View.VISIBLE);
            // Saving keeps every item and just moves on to the navigation buttons, with no sale.
            saveAllButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hideSellButtons();
                    updateActionButtons();
                }
            });
        }

        // The slide reads view positions and the panel width, so it waits until layout has
        // measured them.
        addGlobalLayoutListener(packPanel, () -> slideOutPanel());
    }

    /**
     * Applies the same horizontal offset to all nine panel cards, which places them off-screen
     * before the slide-in.
     */
    private void setRowsTranslation(ViewGroup view, int translation) {
        for (int id : FIRST_ROW_IDS) {
            view.findViewById(id).setTranslationX(translation);
        }
        for (int id : SECOND_ROW_IDS) {
            view.findViewById(id).setTranslationX(translation);
        }
        for (int id : THIRD_ROW_IDS) {
            view.findViewById(id).setTranslationX(translation);
        }
    }

}
