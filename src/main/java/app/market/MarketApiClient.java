/*
 * Wraps the market's cloud functions behind callback-based methods: listing and unlisting an item,
 * fetching the player's listings, price lookups, buying, and finalizing a sale. Each public Safely
 * method checks sign-in, then connectivity, then asks the host for the signed-in player. Only
 * after that does it call a private method that builds the input map and invokes the named
 * function. A failed check or a failed call still answers the callback, with null. Completion
 * listeners are registered with the host activity, and buy results are held back a further 1.5
 * seconds through BuyItemRunnable.
 */
package app.market;

import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import app.core.CloudFunctionsClient;
import app.core.MainActivity;
import app.dialog.MessagePresenter;
import token.RequestToken;
import app.ui.MapConverter;

import com.solvenix.smoqgames26.market.model.BuyItemResult;
import com.solvenix.smoqgames26.market.model.FinalizeSellResult;
import com.solvenix.smoqgames26.market.model.MySaleItem;
import com.google.android.gms.tasks.Task;
import com.smoqgames.smoqgames26.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import signin.GamesBaseActivity;
import signin.SignedInPlayer;

public class MarketApiClient {

    private MainActivity host;
    private CloudFunctionsClient cloudFunctions;

    public MarketApiClient(MainActivity host) {
        this.host = host;
        this.cloudFunctions = new CloudFunctionsClient();
    }

    public interface PricesCallback {
        /**
         * prices maps each card id to a price or to null. retry is true only when sign-in was
         * missing or the player could not be fetched; it is false when offline and for every
         * server result.
         */
        void onResult(Map<Integer, Integer> prices, boolean retry);
    }

    public interface BestPriceCallback {
        /**
         * Same retry rule as PricesCallback; bestPrice is null when the lookup fails or is
         * skipped.
         */
        void onResult(Integer bestPrice, boolean retry);
    }

    public interface BuyItemCallback {
        void onResult(BuyItemResult buyItemResult);
    }

    public interface FinalizeSellCallback {
        void onResult(FinalizeSellResult result);
    }

    public interface ItemsCallback {
        void onResult(Collection<MySaleItem> listedItems);
    }

    public interface IntegerCallback {
        void onResult(Integer result);
    }

    /**
     * Besides the toast, this opens the sign-in dialog, so a Safely call made while signed out
     * also prompts sign-in.
     */
    private void showNotLoggedIn() {
        MessagePresenter.ofResource(this.host, R.string.not_logged, Toast.LENGTH_LONG)
            .showMessage();

        this.host.showSignInDialog();
    }

    private void showRequestError() {
        MessagePresenter.ofResource(this.host, R.string.request_error, Toast.LENGTH_LONG)
            .showMessage();
    }

    private boolean isLoggedIn() {
        return this.host.isSignedIn();
    }

    /**
     * Sends the item id, asking price, item guid and the player's display name to putOnSale. The
     * callback gets the Integer the function returns, or null on failure.
     */
    private Task invokePutOnSale(int findId, int price, String index, IntegerCallback callback) {
        HashMap<String, Object> input = new HashMap<>();
        input.put("itemId", findId);
        input.put("price", price);
        input.put("itemGuid", index);
        input.put("name", host.getPlayerDisplayName());

        Task calling = this.cloudFunctions.callFunctionForResult(
                "putOnSale",
                input);

        return calling.addOnCompleteListener(this.host, x -> onPutOnSaleResult(callback, calling, x));
    }

    private static void onPutOnSaleResult(IntegerCallback callback, Task calling, Task resultTask) {
        Integer result = null;

        if (resultTask.isSuccessful()) {
            // The result is read from the task captured when the call was made; the listener's own
            // task is used only for the success check.
            result = (Integer) calling.getResult();
        } else {
            Exception e = resultTask.getException();
            Log.e("smok", "Exception: " + e.toString());
        }

        callback.onResult(result);
    }

    /**
     * forceRemove is passed to takeFromSale unchanged; the callback gets the returned Integer or
     * null.
     */
    private void removeFromSale(String index, boolean force, IntegerCallback callback) {
        HashMap<String, Object> input = new HashMap<>();
        input.put("itemGuid", index);
        input.put("forceRemove", force);

        Task calling = this.cloudFunctions.callFunctionForResult("takeFromSale", input);

        calling.addOnCompleteListener(this.host, x -> onRemoveFromSaleResult(callback, calling, x));
    }

    private static void onRemoveFromSaleResult(IntegerCallback callback, Task calling, Task taskResult) {
        Integer result = null;

        if (taskResult.isSuccessful()) {
            result = (Integer) calling.getResult();
        } else {
            Exception ex = taskResult.getException();
            Log.e("smok", "Exception: " + ex.toString());
        }

        callback.onResult(result);
    }

    /**
     * Checks run in order. Signed out shows a toast and the sign-in dialog. Offline answers null
     * with no message from this class. A null player shows a request-error toast. putOnSale is
     * called only when all three checks pass.
     */
    public void putOnSaleSafely(int cardId, int price, String stateData, IntegerCallback callback) {
        if (!this.isLoggedIn()) {
            this.showNotLoggedIn();
            callback.onResult(null);
        }
        else if (!MarketActions.isOnline(this.host)) {
            callback.onResult(null);
        }
        else {
            this.host.getFirebasePlayer(new GamesBaseActivity.PlayerCallback() {
                @Override
                public void onPlayerReady(SignedInPlayer firebase) {
                    if (firebase == null) {
                        MarketApiClient.this.showRequestError();
                        callback.onResult(null);
                    }
                    else {
                        MarketApiClient.this.invokePutOnSale(cardId, price, stateData, callback);
                    }
                }
            });
        }
    }

    public void removeFromSaleSafely(String index, boolean force, IntegerCallback callback) {
        if (!this.isLoggedIn()) {
            this.showNotLoggedIn();
            callback.onResult(null);
        }
        else if (!MarketActions.isOnline(this.host)) {
            callback.onResult(null);
        }
        else {
            this.host.getFirebasePlayer(new GamesBaseActivity.PlayerCallback() {
                @Override
                public void onPlayerReady(SignedInPlayer firebase) {
                    if (firebase == null) {
                        MarketApiClient.this.showRequestError();
                        callback.onResult(null);
                    }
                    else {
                        MarketApiClient.this.removeFromSale(index, force, callback);
                    }
                }
            });
        }
    }

    /**
     * Sends an empty input map; the result is a map rather than a bare value.
     */
    private Task findPlayerItems(ItemsCallback callback) {
        HashMap<String, Object> input = new HashMap<>();
        Task calling = this.cloudFunctions.callFunction("findPlayerItems", input);

        return calling.addOnCompleteListener(this.host, x -> onPlayerItemsResult(callback, x));
    }

    /**
     * Expects a list under the key data. Each element is a map converted to MySaleItem, so an
     * empty list gives an empty collection, not null. A failed call gives null without logging.
     */
    private static void onPlayerItemsResult(ItemsCallback callback, Task<Map> result) {
        if (result.isSuccessful()) {
            Map data = result.getResult();
            List items = (List)data.get("data");
            Collection<MySaleItem> saleItems = new ArrayList<>();

            for (Object item : items) {
                saleItems.add(MapConverter.convert((Map) item, MySaleItem.class));
            }

            callback.onResult(saleItems);
        } else {
            callback.onResult(null);
        }
    }

    public void findPlayerItemsSafely(app.market.MarketApiClient.ItemsCallback callback) {
        if (!this.isLoggedIn()) {
            this.showNotLoggedIn();
            callback.onResult(null);
        }
        else if (!MarketActions.isOnline(this.host)) {
            callback.onResult(null);
        }
        else {
            this.host.getFirebasePlayer(new GamesBaseActivity.PlayerCallback() {
                @Override
                public void onPlayerReady(SignedInPlayer firebase) {
                    if (firebase == null) {
                        MarketApiClient.this.showRequestError();
                        callback.onResult(null);
                    }
                    else {
                        MarketApiClient.this.findPlayerItems(callback);
                    }
                }
            });
        }
    }

    /**
     * Only Mx is sent, as itemId. My is kept on the client and travels to the result handler as
     * the floor price.
     */
    private Task findBestPrice(int My, int Mx, BestPriceCallback callback) {
        HashMap<String, Object> input = new HashMap<>();
        input.put("itemId", Mx);
        Task calling = this.cloudFunctions.callFunctionForResult("findBestPrice", input);

        return calling.addOnCompleteListener(this.host, x -> onBestPriceResult(My, callback, x));
    }

    /**
     * Here the floor arrives under the name Mx. A returned price of null or 0 is passed through;
     * any other price below the floor is raised to it. Example: floor 500 and server 300 gives
     * 500; server 800 gives 800; server 0 gives 0.
     */
    private static void onBestPriceResult(int Mx, final app.market.MarketApiClient.BestPriceCallback callback, Task task) {
        if (task.isSuccessful()) {
            Integer price = (Integer) task.getResult();

            if (price == null || price == 0 || price >= Mx) {
                // ok
            }
            else {
                price = Mx;
            }

            callback.onResult(price, false);
        } else {
            Exception e = task.getException();
            Log.e("smok", "Exception: " + e.toString());
            callback.onResult(null, false);
        }
    }

    /**
     * retry is true when signed out or the player is missing, and false when offline, the same
     * split as checkPricesSafely.
     */
    public void findBestPriceSafely(int My, int Mx, BestPriceCallback callback) {
        if (!this.isLoggedIn()) {
            this.showNotLoggedIn();
            callback.onResult(null, true);
        }
        else if (!MarketActions.isOnline(this.host)) {
            callback.onResult(null, false);
        }
        else {
            this.host.getFirebasePlayer(new GamesBaseActivity.PlayerCallback() {
                @Override
                public void onPlayerReady(SignedInPlayer firebase) {
                    if (firebase == null) {
                        MarketApiClient.this.showRequestError();
                        callback.onResult(null, true);
                    }
                    else {
                        MarketApiClient.this.findBestPrice(My, Mx, callback);
                    }
                }
            });
        }
    }

    /**
     * Ids and minimums are copied in one pass over the entry set, so cardIds.get(i) and
     * cardPrices.get(i) belong to the same card. Only the ids are sent; the minimums stay on the
     * client for the result handler.
     */
    private Task checkPrices(Map<Integer,Integer> minPrices, PricesCallback callback) {
        HashMap<String, Object> input = new HashMap<>();
        List<Integer> cardIds = new ArrayList<>();
        List<Integer> cardPrices = new ArrayList<>();

        for (Map.Entry<Integer, Integer> entry : minPrices.entrySet()) {
            cardIds.add(entry.getKey());
            cardPrices.add(entry.getValue());
        }

        input.put("cardIds", cardIds);
        Task callServer = this.cloudFunctions.callFunction("checkPrices", input);
        return callServer.addOnCompleteListener(this.host, x -> onCheckPricesResult(cardIds, cardPrices, callback, x));
    }

    /**
     * The list under data is read by index against cardIds, so it needs at least that many
     * entries. Null or 0 means no price and is stored as null; any other value is raised to that
     * card's minimum. Example: ids [7, 9], minimums [100, 250] and server [0, 200] give {7: null,
     * 9: 250}.
     */
    private static void onCheckPricesResult(List<Integer> cardIds, List<Integer> minPrices, PricesCallback callback, Task<Map> taskResult) {
        if (taskResult.isSuccessful()) {
            Map data = taskResult.getResult();
            List rst = (List)data.get("data");
            Map<Integer,Integer> prices = new HashMap<>();

            for (int i = 0; i<cardIds.size(); ++i) {
                Integer res = (Integer) rst.get(i);

                if (res == null || res == 0) {
                    // ok
                }
                else {
                    int minPrice = minPrices.get(i);

                    if (res >= minPrice) {
                        // ok
                    }
                    else {
                        res = minPrice;
                    }
                }

                Integer cardId = cardIds.get(i);
                // Turns the 0 left by the first branch into null, so callers see only null for a
                // missing price.
                if (res != null && res == 0) {
                    res = null;
                }

                prices.put(cardId, res);
            }

            callback.onResult(prices, false);
        } else {
            callback.onResult(null, false);
        }
    }

    public void checkPricesSafely(Map<Integer, Integer> minPrices, PricesCallback callback) {
        if (!this.isLoggedIn()) {
            this.showNotLoggedIn();
            callback.onResult(null, true);
        }
        else if (!MarketActions.isOnline(this.host)) {
            callback.onResult(null, false);
        }
        else {
            this.host.getFirebasePlayer(new GamesBaseActivity.PlayerCallback() {
                @Override
                public void onPlayerReady(SignedInPlayer firebase) {
                    if (firebase == null) {
                        MarketApiClient.this.showRequestError();
                        callback.onResult(null, true);
                    }
                    else {
                        MarketApiClient.this.checkPrices(minPrices, callback);
                    }
                }
            });
        }
    }

    /**
     * Besides the item and price, sends the player's coin snapshot from UserCoinsInfo, a
     * RequestToken value, the opened pack count and the display name. coinsInfo is read only now,
     * after the checks, and must not be null.
     */
    private Task buyItem(int price, int itemId, BuyItemCallback callback, UserCoinsInfo coinsInfo) {
        HashMap<String, Object> input = new HashMap<>();
        input.put("itemId", itemId);
        input.put("price", price);
        input.put("coins", coinsInfo.coins);
        input.put("bestOverall", coinsInfo.bestOverall);
        input.put("howManyWithBestOverall", coinsInfo.howManyWithBestOverall);
        input.put("quickSellCoins", coinsInfo.quickSellCoins);
        input.put("diff", coinsInfo.diff);
        input.put("rrr", RequestToken.get());
        input.put("ppp", this.host.getPlayerProgress().getOpenedPackCount());
        input.put("name", this.host.getPlayerDisplayName());

        Task buy = this.cloudFunctions.callFunction("buyItem",
                input);

        return buy.addOnCompleteListener(this.host, x -> postBuyResult(callback, x));
    }

    /**
     * new Handler() binds to the current thread's looper. Activity-scoped Task listeners run on
     * the main thread, so BuyItemRunnable runs there 1500 ms after the call completes.
     */
    private void postBuyResult(BuyItemCallback callback, Task<Map> x) {
        Handler handler = new Handler();
        Runnable r = new BuyItemRunnable(this, x, callback);
        handler.postDelayed(r, 1500);
    }

    /**
     * Same gatekeeping as the other Safely methods; every early exit answers the callback with
     * null.
     */
    public void buyItemSafely(int price, int itemId, BuyItemCallback callback, UserCoinsInfo coinsInfo) {
        if (!this.isLoggedIn()) {
            this.showNotLoggedIn();
            callback.onResult(null);
        }
        else if (!MarketActions.isOnline(this.host)) {
            callback.onResult(null);
        }
        else {
            this.host.getFirebasePlayer(new GamesBaseActivity.PlayerCallback() {
                @Override
                public void onPlayerReady(SignedInPlayer firebase) {
                    if (firebase == null) {
                        MarketApiClient.this.showRequestError();
                        callback.onResult(null);
                    }
                    else {
                        MarketApiClient.this.buyItem(price, itemId, callback, coinsInfo);
                    }
                }
            });
        }
    }

    private Task finalizeSell(String itemGuid, FinalizeSellCallback callback) {
        HashMap<String, Object> input = new HashMap<>();
        input.put("itemGuid", itemGuid);

        Task call = this.cloudFunctions.callFunction(
                "finalizeSell",
                input);

        return call.addOnCompleteListener(this.host, x -> onFinalizeSellResult(call, callback, x));
    }

    /**
     * The result is read from the task captured at call time. A failed call gives null and, unlike
     * the buy and price paths, is not logged.
     */
    private static void onFinalizeSellResult(Task call, FinalizeSellCallback callback, Task x) {
        FinalizeSellResult result;

        if (x.isSuccessful()) {
            Map data = (Map)(call.getResult());
            result = MapConverter.convert(data, FinalizeSellResult.class);
        }
        else {
            result = null;
        }

        callback.onResult(result);
    }

    public void finalizeSellSafely(String itemGuid, FinalizeSellCallback callback) {
        if (!this.isLoggedIn()) {
            this.showNotLoggedIn();
            callback.onResult(null);
        }
        else if (!MarketActions.isOnline(this.host)) {
            callback.onResult(null);
        }
        else {
            this.host.getFirebasePlayer(new GamesBaseActivity.PlayerCallback() {
                @Override
                public void onPlayerReady(SignedInPlayer firebase) {
                    if (firebase == null) {
                        MarketApiClient.this.showRequestError();
                        callback.onResult(null);
                    }
                    else {
                        MarketApiClient.this.finalizeSell(itemGuid, callback);
                    }
                }
            });
        }
    }
}
