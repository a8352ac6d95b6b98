/*
 * Connects the wishlist tab to the app. It builds WishlistTradeFragment with itself as the source,
 * reads cards from the player pool on the host's app component, and reads and writes wishlist card
 * ids through a new WishlistStore on each call. Any stored id whose card the pool cannot find is
 * left out of both lists it returns.
 */
package app.trade2;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.cards.SquadManager;
import app.core.MainActivity;
import app.data.Card;
import app.data.CardCollection;
import com.solvenix.smoqgames26.ui.TabPage;

public class TradeWishlistController implements TabPage, WishlistTradeFragment.TradeWishlistSource {

    public static Map cardCache = new HashMap<>();

    private MainActivity host;

    public TradeWishlistController(MainActivity host) {
        this.host = host;
    }

    @Override
    public boolean isDefaultTab() {
        return true;
    }

    @Override
    public Fragment createFragment() {
        return WishlistTradeFragment.newInstance(this);
    }

    @Override
    public SquadManager getRules() {
        return host.getAppComponent().getCardManager();
    }

    @Override
    public Card getCard(int cardId) {
        return host.getAppComponent().getPlayerPool().getCardById(cardId);
    }

    @Override
    public void removeCard(int cardId) {
        new WishlistStore(host).removeCard(cardId);
    }

    /**
     * Returns the ids of stored cards that the pool still resolves, so stale ids are skipped. The
     * fragment compares the size of this list with its limit of 20.
     */
    @Override
    public List getWishlistCardIds() {
        List result = new ArrayList<>();

        WishlistStore store = new WishlistStore(host);

        List<Integer> cardIds = store.loadCardIds();
        for (int cardId : cardIds) {
            Card card = getCard(cardId);
            if (card != null) {
                result.add(card.id);
            }
        }

        return result;
    }

    @Override
    public List getTradeCards() {
        List result = new ArrayList<>();

        CardCollection packManager = host.getAppComponent().getPlayerPool();

        WishlistStore store = new WishlistStore(host);

        List<Integer> cardIds = store.loadCardIds();
        for (int cardId : cardIds) {
            Card card = packManager.getCardById(cardId);
            if (card != null) {
                result.add(card);
            }
        }

        return result;
    }

    /**
     * Replaces the whole wishlist: the store is cleared first, then each selected card's id is
     * added, so cards left unselected are dropped. Every element of the set must be a Card, or the
     * loop throws ClassCastException.
     */
    @Override
    public void saveSelection(Set selected) {
        WishlistStore store = new WishlistStore(host);
        store.clearCards();
        for (Card card : (Set<Card>)selected) {
            store.addCard(card.id);
        }
    }
}
