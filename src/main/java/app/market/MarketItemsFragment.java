/*
 * Search grid of club badges. filterText is set by applyFilter, cleared to null by clearFilter,
 * and read by loadItems. loadItems copies all clubs, keeps those whose normalized lowercase name
 * contains the normalized filter, and sorts them with BadgeComparator. Tapping a badge opens its
 * options menu.
 */
package app.market;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;

import com.smoqgames.smoqgames26.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.cardactions.BadgeOptionsMenu;
import app.core.BadgeComparator;
import app.core.FullScreenDialog;
import app.data.Badge;
import app.ui.Checksum;

public class MarketItemsFragment extends AbstractSearchFragment<Badge> {

    /**
     * null means no filter. Any other value, once normalized, must appear inside a badge's search
     * name.
     */
    public String filterText;

    private static void doNothing() {
    }

    @Override
    void applyFilter(String text) {
        this.filterText = text;
    }

    @Override
    public void onItemSelected(Badge item) {
        // The menu's completion callback does nothing, so the grid is not reloaded after an
        // action.
        BadgeOptionsMenu badgeOptionsMenu = new BadgeOptionsMenu(mainActivity, item,
                MarketItemsFragment::doNothing);
        badgeOptionsMenu.setFavourite(true);
        badgeOptionsMenu.setSellable(true);
        badgeOptionsMenu.setBiddable(true);
        FullScreenDialog.show(badgeOptionsMenu, this);
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup superContainer) {
        return (ViewGroup) inflater.inflate(R.layout.market_items_layout, superContainer, false);
    }

    @Override
    void clearFilter() {
        filterText = null;
    }

    @Override
    protected ListAdapter createGridAdapter() {
        BadgeGridAdapter gridAdapter = new BadgeGridAdapter(items, activity,
                mainActivity.getAppComponent().getLeagues(), gridView);
        return gridAdapter;
    }

    @Override
    protected ArrayAdapter createSearchAdapter() {
        BadgeAutoCompleteAdapter autocompleteAdapter = new BadgeAutoCompleteAdapter(mainActivity,
                items, this::onSearchChanged);
        return autocompleteAdapter;
    }

    @Override
    protected List loadItems() {
        // A fresh ArrayList, so filtering and sorting never reorder the repository's list.
        List inventoryEntries = new ArrayList(mainActivity.getAppComponent().getClubs().getAll());

        if (filterText != null) {
            // The filter is lowercased before normalizing, the same way searchName is built, so
            // both sides are compared in the same form.
            String filter = Checksum.normalize(filterText.toLowerCase());
            List selectedItems = new ArrayList();
            for (Object itemObj : inventoryEntries) {
                Badge badge = (Badge) itemObj;
                // the normalized name is computed once and cached on the badge
                if (badge.searchName == null) {
                    badge.searchName = Checksum.normalize(badge.name.toLowerCase());
                }
                if (badge.searchName.contains(filter)) {
                    selectedItems.add(badge);
                }
            }

            inventoryEntries = selectedItems;
        }

        Collections.sort(inventoryEntries, new BadgeComparator());
        return inventoryEntries;
    }

    @Override
    protected boolean allowsSingleSelect() {
        // Passed to setGridColumnsWithExtra when the grid is laid out.
        return false;
    }

}
