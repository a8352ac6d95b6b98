/*
 * Coin reward: claim passes the amount and the stored change reason to the activity's grantReward,
 * and display uses a coin view, a coin drawable and the amount formatted by ViewHelper.
 */
package game.reward;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;

import com.smoqgames.smoqgames26.R;

import app.core.CardViewHelper;
import app.core.CoinChangeReason;
import app.core.MainActivity;
import app.ui.ViewHelper;

public class CoinReward implements Reward {
    private int amount;

    /**
     * Reason handed to grantReward together with the amount.
     */
    private CoinChangeReason store;

    public CoinReward(int amount, CoinChangeReason store) {
        this.amount = amount;
        this.store = store;
    }

    @Override
    public Object claim(MainActivity page) {
        page.grantReward(amount, store);
        // Nothing is returned; the grant happens inside the activity.
        return null;
    }

    @Override
    public void show(MainActivity page, ViewGroup parent, boolean isHidden) {
        // isHidden is forwarded to the coin view.
        CardViewHelper.addCoinsReward(page, amount, parent, isHidden);
    }

    @Override
    public Bitmap getIcon(MainActivity page) {
        return BitmapFactory.decodeResource(page.getResources(), R.drawable.such_coins);
    }

    @Override
    public String getDescription(MainActivity page) {
        return ViewHelper.formatLong(amount);
    }

    public int getAmount() {
        return amount;
    }
}
