/*
 * Serves as both the wish-list tab page and its fragment's host, built on WishListDao, the player
 * pool and the club badge repository. Each stored id is resolved as a card first and a badge
 * second, and ids matching neither are skipped. Prices come from MarketApiClient and are kept,
 * with the fetch time, in static fields, so every instance and each new fragment sees the latest
 * result. A new WishListDao is made per call, so the database is read afresh each time.
 */
package app.market;

import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.smoqgames.smoqgames26.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.dialog.MessagePresenter;
import com.solvenix.smoqgames26.ui.PageDefaults;
import com.solvenix.smoqgames26.ui.TabPage;
import app.data.Badge;
import app.data.Card;
import app.data.CardCollection;
import app.data.ClubRepository;
import app.core.MainActivity;
import app.cards.SquadManager;

public class WishListSource implements TabPage, WishListFragment.WishListHost {

    private MainActivity host;

    /**
     * Time of the last successful fetch in milliseconds, or 0 if none yet. getSecondsLeft counts
     * the 20 second wait from it.
     */
    public static long lastPriceFetch = 0;

    /**
     * Maps id to price from the last successful fetch. checkPrices replaces it as a whole,
     * cachePrice adds single entries, and getOffers and getPriceOverride read it.
     */
    public static Map priceCache = new HashMap();

    public WishListSource(MainActivity host) {
        this.host = host;
    }

    public boolean isActive() {
        return true;
    }

    /**
     * Reads the whole list and inserts only when the id is absent, since addCard throws on a
     * duplicate.
     */
    private void addCardIfMissing(int cardId){
        WishListDao dao = new WishListDao(host);
        List cardIds = dao.getCardIds();
        if(!cardIds.contains(cardId)) {
            dao.addCard(cardId);
        }
    }

    public static void cachePrice(int id, Integer price){
        priceCache.put(id,price);
    }


    @Override
    public boolean isMarketOpen() {
        return PageDefaults.isMarketOpen(this);
    }

    @Override
    public boolean isLoading() {
        return PageDefaults.isLoading(this);
    }

    @Override
    public boolean isRefreshable() {
        return PageDefaults.isRefreshable(this);
    }

    @Override
    public boolean isSameSource(TabPage other) {
        return PageDefaults.isSameSource(this, other);
    }

    @Override
    public Fragment createFragment() {
        return WishListFragment.newInstance(this);
    }




    @Override
    public SquadManager getMarket() {
        return host.getAppComponent().getCardManager();
    }

    @Override
    public Card getCardAt(int cardId) {
        return host.getAppComponent().getPlayerPool().findCard(cardId);
    }

    @Override
    public void removeWish(int id) {
        new WishListDao(host).removeCard(id);
    }


    /**
     * Keeps database order, newest first, and leaves out ids that match neither a card nor a
     * badge.
     */
    @Override
    public List getWishIds() {
        List result = new ArrayList();

        WishListDao wishListDao = new WishListDao(host);
        for(Object id: wishListDao.getCardIds()){

            int wishId = (int) id;
            Card card = getCardAt(wishId);

            int actualId;
            if(card != null){
                actualId = card.id;
            } else {
                Badge bd = getBadgeAt(wishId);
                if(bd == null){
                    continue;
                }
                actualId = bd.id;
            }

            result.add(actualId);
        }
        return result;
    }

    @Override
    public List getWishCards() {
        List result = new ArrayList();
        CardCollection cardCollection = host.getAppComponent().getPlayerPool();
        for (Object o : new WishListDao(host).getCardIds()) {
            int wishId = (int) o;
            Card card = cardCollection.findCard(wishId);
            if(card != null) {
                result.add(card);
            }
        }
        return result;
    }

    /**
     * Only stored ids that resolve to cards are removed when missing from the selection, so badges
     * stay. Membership is tested on Card objects. New cards are then added by id, checked against
     * the list read before the removals.
     */
    @Override
    public void syncWishCards(Set cards) {
        WishListDao wishListDao = new WishListDao(host);
        CardCollection cardCollection = host.getAppComponent().getPlayerPool();


        List wishCards = wishListDao.getCardIds();

        for (Object o : wishCards) {
            int wishId = (int) o;
            Card card = cardCollection.findCard(wishId);
            if(card != null) {
                if (!cards.contains(card)) {
                    wishListDao.removeCard(wishId);
                }
            }
        }

        for(Card card : (Set<Card>)cards){
            if(!wishCards.contains(card.id)){
                wishListDao.addCard(card.id);
            }
        }
    }

    @Override
    public Map getOffers() {
        return priceCache;
    }

    /**
     * Counts stored ids that match a badge in the club repository; cards are not counted.
     */
    @Override
    public int getMaxTradeCount() {
        int count = 0;

        ClubRepository clubRepository = host.getAppComponent().getClubs();

        WishListDao wishListDao = new WishListDao(host);
        for(Object o : wishListDao.getCardIds()){
            int cardId = (int) o;
            Badge badge = clubRepository.findBadge(cardId);
            if(badge != null){
                count++;
            }

        }

        return count;
    }

    /**
     * More than 20 entries fail at once with a message. An empty list sends no request and runs
     * neither callback. Otherwise, a non-null result stamps the fetch time and replaces the cache
     * before onChecked runs. A null result runs onFailure, with a toast first unless the client
     * flagged failed.
     */
    @Override
    public void checkPrices(Runnable onChecked, Runnable onFailure) {

        Map list = getBadgeCounts();

        if(list.size() > 20){

            MessagePresenter.ofText(host,"Too many cards on wish list", Toast.LENGTH_SHORT).showMessage();
            onFailure.run();
            return;
        }


        if(!list.isEmpty()) {
            MarketApiClient apiClient = new MarketApiClient(host);

            apiClient.checkPricesSafely(list, new MarketApiClient.PricesCallback() {
                @Override

                public void onResult(Map result, boolean failed) {

                    Runnable toExecute;
                    if(result != null){
                       lastPriceFetch = System.currentTimeMillis();

                        priceCache = result;
                        toExecute = onChecked;

                    }else{
                        if(!failed) {

                            host.showToast(host.getString(R.string.problem_with_market_request));
                        }

                        toExecute = onFailure;

                    }

                    toExecute.run();
                }
            });
        }
    }

    @Override
    public int getSecondsLeft() {
        long now = System.currentTimeMillis();

        if(lastPriceFetch == 0){
            return 0;
        }

        // Example: a fetch 5000 ms ago gives 5 elapsed and 15 left. After 20 seconds or more the
        // result is 0.
        int elapsedSeconds = (int)(now - lastPriceFetch) / 1000;

        int leftSeconds = 20 - elapsedSeconds;

        if(leftSeconds < 0){
            return 0;
        }

        return leftSeconds;
    }

    /**
     * Maps each resolvable id to its market key, taken from the card or from Badge.marketKeyOf.
     * checkPrices sends this map, and its key set lets the badge picker hide badges already
     * listed.
     */
    @Override
    public Map getBadgeCounts() {
        Map badgeCounts = new HashMap();

        for(Object id: new WishListDao(host).getCardIds()){
            int wishId = (int) id;

            Card card = getCardAt(wishId);
            if(card != null) {
                badgeCounts.put(card.id, card.getMarketKey());
            }else{
                Badge badge = getBadgeAt(wishId);
                if(badge != null) {
                    badgeCounts.put(badge.id, Badge.marketKeyOf(badge));
                }
            }
        }

        return badgeCounts;
    }

    @Override
    public Integer getPriceOverride(int id) {
        return (Integer) priceCache.get(id);
    }

    @Override
    public Badge getBadgeAt(int cardId) {
        ClubRepository clubRepository  = host.getAppComponent().getClubs();
        return clubRepository.findBadge(cardId);
    }

    /**
     * Adds the badge's id to the stored list if it is not there yet; nothing is removed.
     */
    @Override
    public void removeBadge(Badge badge) {
        addCardIfMissing(badge.id);
    }


}
