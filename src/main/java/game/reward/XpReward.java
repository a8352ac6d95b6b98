/*
 * XP reward: show adds an XP view for the amount, the icon is a fixed drawable, and the
 * description is the amount as decimal text.
 */
package game.reward;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;

import com.smoqgames.smoqgames26.R;

import app.core.CardViewHelper;
import app.core.MainActivity;

public class XpReward implements Reward {
    private int amount;

    public XpReward(int amount) {
        this.amount = amount;
    }

    @Override
    public Object claim(MainActivity page) {
        // Claiming changes no state and returns null.
        return null;
    }

    @Override
    public void show(MainActivity page, ViewGroup parent, boolean isHidden) {
        CardViewHelper.addXpView(page, amount, parent);
    }

    @Override
    public Bitmap getIcon(MainActivity page) {
        return BitmapFactory.decodeResource(page.getResources(), R.drawable.xp_icon);
    }

    @Override
    public String getDescription(MainActivity page) {
        return String.valueOf(amount);
    }
}
