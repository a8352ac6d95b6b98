/*
 * Delivers the outcome of a finished buyItem cloud call to its BuyItemCallback when run;
 * MarketApiClient posts it on a Handler after a delay. A successful task's map is converted to a
 * BuyItemResult. A failed task is logged and reported as null.
 */
package app.market;

import android.util.Log;

import app.ui.MapConverter;

import com.solvenix.smoqgames26.market.model.BuyItemResult;
import com.google.android.gms.tasks.Task;

import java.util.Map;

class BuyItemRunnable implements Runnable {
    final MarketApiClient client;
    /**
     * Must already be complete when run, because isSuccessful and getResult are read without
     * waiting.
     */
    final Task r;
    final MarketApiClient.BuyItemCallback callback;

    BuyItemRunnable(MarketApiClient thiz, Task r,
                           MarketApiClient.BuyItemCallback callback) {
        this.client = thiz;
        this.r = r;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (this.r.isSuccessful()) {
            Map data = (Map) this.r.getResult();
            BuyItemResult result = MapConverter.convert(data, BuyItemResult.class);
            this.callback.onResult(result);
        } else {
            Exception e = this.r.getException();
            Log.e("smok", "Exception: " + e.toString());
            this.callback.onResult(null);
        }
    }
}
