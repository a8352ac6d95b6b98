/*
 * Requirement on owning a share of all players and clubs. getCurrent turns the stored percent into
 * a count of the combined pool, and getTarget counts what the player holds: squad card ids plus
 * distinct club item ids.
 */
package achievements;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.cards.InventoryEntry;
import app.cards.SquadManager;
import app.core.GameDataManager;
import app.core.MainActivity;

public class PercentRequirement implements AchievementRequirement {

    long percent;

    PercentRequirement(int percent) {
        this.percent = percent;
    }


    @Override
    public long getCurrent(MainActivity activity) {
        GameDataManager gameDataManager = activity.getAppComponent();
        long playerPoolCount = gameDataManager.getPlayerPool().size();
        long clubCount = gameDataManager.getClubs().getAll().size();
        // Integer math rounds down: 500 players plus 20 clubs at 25 percent gives 520 * 25 / 100 =
        // 130.
        return  (playerPoolCount + clubCount) * percent / 100;
    }

    @Override
    public long getTarget(MainActivity activity) {
        SquadManager cardManager = activity.getAppComponent().getCardManager();

        // A set, so several inventory entries with the same item id count once.
        Set<Integer> set = new HashSet<>();
        List<InventoryEntry> clubItems = cardManager.getClubItems();
        for (InventoryEntry ic : clubItems) {
            set.add(ic.item.id);
        }

        long itemsCount = cardManager.getSquadCardIds().size() + set.size();

        return itemsCount;
    }
}
