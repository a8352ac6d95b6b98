/*
 * Shows the wish list as a grid and lets the user add cards or badges, open an item's options
 * dialog and fetch market prices. All data comes from the WishListHost given to newInstance.
 * refreshList rebuilds the adapter from the host's ids and cached offers; it runs after setup,
 * after dialogs finish and after a price check. A price check shows a glass overlay until the host
 * reports back, then starts a countdown that keeps the check button disabled.
 */
package app.market;

import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.smoqgames.smoqgames26.R;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.cardactions.BadgeOptionsMenu;
import app.cardactions.CardOptionsMenu;
import app.cardactions.SelectionListener;
import app.cardactions.ValueConsumer;
import app.dialog.MessagePresenter;
import app.ui.ViewHelper;
import app.data.Badge;
import app.data.Card;
import app.data.CardCollection;
import app.core.BaseFragment;
import app.core.FullScreenDialog;
import app.core.GameDataManager;
import app.core.MainActivity;
import app.cards.SquadManager;
import app.squad4.CardsPresenter;

public class WishListFragment extends BaseFragment {
    private GridView gridView;

    private Button checkPricesButton;
    private View glassOverlay;
    private TextView noCardsText;

    /**
     * Set only in newInstance, and every method calls through it, so the fragment must be created
     * with newInstance.
     */
    private WishListHost host;

    /**
     * Stays null until the first countdown starts; both methods that cancel it check for null.
     */
    private CountDownTimer priceTimer = null;

    // Ids that can't be picked for the wish list: blocked, excluded, above the allowed overall or locked.
    public static Set collectWishIds(GameDataManager gameDataManager){
        Set playerWishes = new HashSet();


        CardCollection playerPool = gameDataManager.getPlayerPool();
        Set blockedIds = playerPool.getBlockedIds();
        Set excludedIds = gameDataManager.getSeasonManager().getRewardPlayerIds();

        playerWishes.addAll(blockedIds);
        playerWishes.addAll(excludedIds);

        // A pool card is also excluded when its overall is above the current energy or it is
        // locked. For example, with energy 80, a card of overall 82 goes into the set.
        int energy = gameDataManager.getEnergy();

        for(Card c : playerPool.getCards()){

            if(c.overall > energy || c.locked){
                playerWishes.add(c.id);
            }

        }

        return playerWishes;
    }


    private void onCardDialogDone() {
        refreshList();
    }

    /**
     * Gets the card the dialog reports on dismiss, removes its id from the stored list, then
     * redraws.
     */
    private void onCardRemoved(Card card){
        host.removeWish(card.id);
        refreshList();
    }

    private void onBadgeDialogDone() {
        refreshList();
    }

    public static WishListFragment newInstance(WishListHost host) {
        WishListFragment fragment = new WishListFragment();
        fragment.host = host;
        return fragment;
    }


    /**
     * Needs noCardsText and gridView, so it only works after setupContent has found them. Each
     * call builds a new adapter and replaces the click listener with one bound to it.
     */
    private void refreshList() {
        List ids = host.getWishIds();

        noCardsText.setVisibility(ids.isEmpty() ? View.VISIBLE : View.GONE);

        OfferGridAdapter adapter = new OfferGridAdapter(ids, activity, host.getMarket(), gridView);

        Map offers = host.getOffers();
        adapter.setOffers(offers);

        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The adapter's getItem returns the id at the position; getItemId is always 0, so
                // the long argument is ignored.
                Integer cardId = adapter.getItem(i);
                onGridItemClick(cardId);
            }
        });
    }


    /**
     * Opens a badge picker that hides badges already on the list. A picked badge is passed to
     * host.removeBadge, and a null result changes nothing.
     */
    private void addBadge() {
        final MainActivity mainActivity = (MainActivity) activity;
        BadgeListProvider fragment = new BadgeListProvider(mainActivity);
        fragment.setExcludedBadges(host.getBadgeCounts().keySet());
        fragment.enableSelection(new ValueConsumer() {
            @Override
            public void accept(Object result) {
                handleBadge((Badge) result);
            }

            public void handleBadge(Badge badge){
                if (badge != null) {
                    host.removeBadge(badge);
                }
            }
        });
        mainActivity.pushFragmentVariant(fragment);
    }

    /**
     * Opens the card picker with every id from collectWishIds excluded. It passes the current wish
     * cards, the host's getMaxTradeCount and 20 to configure. The chosen set replaces the stored
     * cards through syncWishCards.
     */
    private void addCard() {
        final MainActivity mainActivity = (MainActivity) activity;
        CardsPresenter fragment = new CardsPresenter(mainActivity,mainActivity.getCardSource());
        fragment.setExcludedCards(collectWishIds(mainActivity.getAppComponent()));
        fragment.configure(host.getWishCards(), host.getMaxTradeCount(), 20, new SelectionListener() {
            @Override
            public void onSelected(Set result) {
                if(result != null) {
                    host.syncWishCards(result);
                }

            }
        });
        mainActivity.pushFragmentVariant(fragment);
    }

    /**
     * Cards are looked up before badges, so an id matching both opens the card dialog. An id
     * matching neither does nothing.
     */
    private void onGridItemClick(int cardId){
        Card card = host.getCardAt(cardId);
        if(card != null) {
            openCardDialog(card);
        } else {
            Badge badge = host.getBadgeAt(cardId);
            if(badge != null) {
                openBadgeDialog(badge);
            }
        }
    }

    void cancelPriceTimer() {
        if (priceTimer != null) {
            priceTimer.cancel();
        }
    }


    @Override
    public void onDestroy(){
        cancelPriceTimer();
        super.onDestroy();
    }

    /**
     * The dialog becomes tradeable with a price limit only when the host has a cached price for
     * the card, while bidding is always enabled. Its done callback redraws the list, and the
     * dismiss listener removes the reported card.
     */
    public void openCardDialog(Card card) {
        MainActivity activity = (MainActivity) this.activity;
        CardOptionsMenu dialog = new CardOptionsMenu(activity, card, () -> onCardDialogDone());

        dialog.setDismissListener(done -> onCardRemoved(done));

        Integer price = host.getPriceOverride(card.id);
        if(price != null) {

            dialog.setTradeable(true);
            dialog.setMaxPrice(price);

        }

        dialog.setBiddable(true);

        FullScreenDialog.show(dialog, this);
    }


    /**
     * Same as openCardDialog but for badges, with no removal listener.
     */
    public void openBadgeDialog(Badge badge) {
        MainActivity activity = (MainActivity) this.activity;
        BadgeOptionsMenu dialog = new BadgeOptionsMenu(activity, badge, () -> onBadgeDialogDone());
        dialog.setBidable(true);

        Integer price = host.getPriceOverride(badge.id);
        if(price != null) {
            dialog.setTradeable(true);
            dialog.setPrice(price);
        }


        FullScreenDialog.show(dialog, this);
    }

    /**
     * Cancels any running timer first so that only one countdown updates the button. Ticks come
     * each second, so a 20 second countdown shows about 20 down to 1 with the button disabled.
     * onFinish then enables it with the refresh label.
     */
    void startPriceCountdown(int seconds) {


        if (priceTimer != null) {
            priceTimer.cancel();
        }

        priceTimer = new CountDownTimer(seconds * 1000, 1000) {

            public void onTick(long millisUntilFinished) {
                int currentSecond = (int) millisUntilFinished / 1000;
                checkPricesButton.setText(String.valueOf(currentSecond));
                checkPricesButton.setEnabled(false);
            }

            public void onFinish() {
                checkPricesButton.setEnabled(true);

                checkPricesButton.setText(R.string.refresh_prices);
            }
        };
        priceTimer.start();
    }


    @Override
    public ViewGroup createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return (ViewGroup) layoutInflater.inflate(R.layout.fragment_market_wish_list, viewGroup, false);
    }

    @Override
    protected void setupContent() {
        // The energy value fills the trade_max_overall text. The help message shows it together
        // with the trade level, which is read on each tap.
        final int maxOverall = getMainActivity().getAppComponent().getEnergy();
        String msg = activity.getString(R.string.trade_max_overall, maxOverall);

        TextView selectionInfoView = ((TextView) rootView.findViewById(R.id.selection_info));

        selectionInfoView.setText(msg);

        rootView.findViewById(R.id.trading_help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int overall = getMainActivity().getAppComponent().getSaveGame().getTradeLevel();

                String msg = activity.getString(R.string.market_info_max, overall, maxOverall);
                showMessage(msg);
            }
        });

        noCardsText = (TextView) rootView.findViewById(R.id.no_cards_text);

        ImageView progress = (ImageView) rootView.findViewById(R.id.progress);
        ViewHelper.startProgressAnimation(progress);

        glassOverlay = rootView.findViewById(R.id.glass);

        rootView.findViewById(R.id.add_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cards and badges share the limit of 20 ids on the list.
                if (host.getWishIds().size() < 20) {
                    addCard();
                } else {
                    MessagePresenter.ofResource(activity, R.string.wishlist_max_cards,Toast.LENGTH_SHORT).showMessage();
                }

            }
        });
        // Only subscribed users get the add-badge button; for others it is hidden.
        if(getMainActivity().isSubscribed()) {
            rootView.findViewById(R.id.add_badge).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (host.getWishIds().size() < 20) {
                        addBadge();
                    } else {
                        MessagePresenter.ofResource(activity, R.string.wishlist_max_cards,Toast.LENGTH_SHORT).showMessage();
                    }

                }
            });
        }else {
            rootView.findViewById(R.id.add_badge).setVisibility(View.GONE);
        }


        checkPricesButton = (Button) rootView.findViewById(R.id.check_prices_button);
        checkPricesButton.setOnClickListener(new View.OnClickListener() {

            // Callbacks can arrive after the fragment has left the screen, so canShowUi guards
            // every view change. On success the grid is redrawn with the new offers and a 20
            // second wait starts.
            private void onPricesChecked() {
                if(canShowUi()) {
                    glassOverlay.setVisibility(View.GONE);

                    refreshList();
                    startPriceCountdown(20);
                }
            }

            private void onPricesFailed() {
                if(canShowUi()) {
                    glassOverlay.setVisibility(View.GONE);
                }
            }

            @Override
            public void onClick(View view) {
                if (host.getWishIds().isEmpty()) {
                    MessagePresenter.ofResource(activity, R.string.wishlist_add_cards_first, Toast.LENGTH_SHORT).showMessage();
                    return;
                }

                // The overlay covers the screen until one of the two callbacks hides it.
                glassOverlay.setVisibility(View.VISIBLE);

                host.checkPrices(() -> onPricesChecked(),() -> onPricesFailed() );
            }
        });

        // Assigned before the first refreshList call below, which sets its adapter.
        gridView = (GridView) rootView.findViewById(R.id.gridview);

        refreshList();

        ViewHelper.setGridColumns(activity, gridView);

        // The host keeps the last fetch time, so a new fragment resumes the remaining wait. A
        // fetch 5 seconds ago gives 15.
        int secondsLeft = host.getSecondsLeft();

        if(secondsLeft > 0) {
            startPriceCountdown(secondsLeft);
            checkPricesButton.setEnabled(false);
        }
    }

    /**
     * Supplies everything the fragment shows and changes; WishListSource implements it. Ids here
     * are the card or badge ids stored on the wish list.
     */
    public interface WishListHost {

        SquadManager getMarket();

        Card getCardAt(int cardId);

        void removeWish(int id);

        List getWishIds();

        List getWishCards();

        void syncWishCards(Set cards);

        Map getOffers();

        int getMaxTradeCount();

        void checkPrices(Runnable onChecked, Runnable onFailure);

        int getSecondsLeft();

        Map getBadgeCounts();

        Integer getPriceOverride(int id);

        Badge getBadgeAt(int id);

        void removeBadge(Badge badge);
    }
}
