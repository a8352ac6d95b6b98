/*
 * Adapts badges to the ItemTransfer contract for a MainActivity. getPrice reports a badge's id
 * value, and transfer hands the badge to the card manager's addHero. Both cast the incoming Object
 * to Badge, so any other type throws ClassCastException.
 */
package app.market;

import app.core.MainActivity;
import app.data.Badge;

public class SaleItemCallback implements ItemTransfer {
    private MainActivity activity;

    public SaleItemCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public int getPrice(Object badge) {
        return itemId((Badge) badge);
    }

    @Override
    public void transfer(Object badge) {
        // A transfer adds the bought badge to the card manager.
        removeItem((Badge) badge);
    }

    public void removeItem(Badge badge) {
        activity.getAppComponent().getCardManager().addHero(badge);
    }

    public int itemId(Badge badge) {
        return badge.id;
    }
}
