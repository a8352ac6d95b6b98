/*
 * Supplies a two-tab bottom page, cards first and badges second, for the player's market items.
 * The icon, selected-icon and title lists are parallel and indexed by tab position. Each call to
 * getTabs starts a fetch of the player's items and, when the result arrives, hands the same
 * collection to both tab fragments, which are created once per instance and returned through
 * suppliers. The selected tab is kept in a static field, so all instances share it.
 */
package app.market;

import androidx.fragment.app.Fragment;

import com.smoqgames.smoqgames26.R;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import packs.TabItem;
import packs.TabsController;
import com.solvenix.smoqgames26.ui.TabPage;
import app.core.MainActivity;

public class CardsBadgesTabs implements TabPage, TabsController.TabProvider {
    private MySaleCardsFragment badgesTab;
    private MyOnSaleCardsFragment cardsTab;

    private List<Integer> tabIcons = Arrays.asList(R.drawable.menu_icon_2, R.drawable.icon_club);
    private List<Integer> tabIconsSelected = Arrays.asList(R.drawable.menu_icon_2_filled, R.drawable.icon_club_filled);
    private List<Integer> tabTitles = Arrays.asList(R.string.cards, R.string.badges);
    private MainActivity activity;

    public CardsBadgesTabs(MainActivity activity) {
        this.activity = activity;
        cardsTab = new MyOnSaleCardsFragment();
        badgesTab = new MySaleCardsFragment();
    }

    @Override
    public int getCount() {
        return tabTitles.size();
    }

    /**
     * Static, so the last selected position survives new instances of this page.
     */
    public static int currentTab;

    @Override
    public void setCurrentTab(int position) {
        currentTab = position;
    }

    @Override
    public int getIcon(int position) {
        return tabIcons.get(position);
    }

    @Override
    public String getTitle(int position) {
        return activity.getString(tabTitles.get(position));
    }

    @Override
    public int getSelectedIcon(int position) {
        return tabIconsSelected.get(position);
    }

    @Override
    public Fragment createFragment() {
        final Fragment fragment = BottomTabsFragment.newInstance(this);
        return fragment;
    }

    @Override
    public List<TabItem> getTabs() {
        // The tab list is returned before the items arrive; the fragments receive them later
        // through setSaleItems.
        new MarketApiClient(activity).findPlayerItemsSafely(new MarketApiClient.ItemsCallback() {
            @Override
            public void onResult(Collection result) {
                cardsTab.setSaleItems(result);
                badgesTab.setSaleItems(result);
            }
        });
        return Arrays.asList(
                new TabItem(() -> cardsTab),
                new TabItem(() -> badgesTab)
        );
    }

    @Override
    public int getCurrentTab() {
        return currentTab;
    }
}
