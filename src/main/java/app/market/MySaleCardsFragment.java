/*
 * Shows the player's own market listings in a badge grid. Listings arrive through setSaleItems and
 * the views through setupViews; whichever comes second triggers refreshList. refreshList pairs
 * listings with inventory entries, drops those named in the slot list, and fills in the rest from
 * the club repository. It puts sold ones first. Tapping a cell opens a BadgeOptionsMenu in a
 * full-screen dialog whose removal action takes the entry out of the grid.
 */
package app.market;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.solvenix.smoqgames26.app.OpenPackApplication;
import com.solvenix.smoqgames26.market.model.MySaleItem;
import com.smoqgames.smoqgames26.R;

import app.cardactions.BadgeOptionsMenu;
import app.cards.InventoryEntry;
import app.cards.PackOverrides;
import app.cards.SquadManager;
import app.core.BaseFragment;
import app.core.FullScreenDialog;
import app.core.GameDataManager;
import app.core.MainActivity;
import app.data.ClubRepository;
import app.ui.ViewHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MySaleCardsFragment extends BaseFragment {
    private MainActivity host;
    private Collection saleItems;
    private ClubRepository cardRepository;
    private SquadManager inventory;
    /**
     * WishListItem objects built by refreshList; the grid adapter and the click handler index this
     * same list.
     */
    private List entries;
    /**
     * saleItemsReady and viewReady let setSaleItems and setupViews run in either order: each one
     * refreshes only if the other has already happened.
     */
    private boolean saleItemsReady;
    private GridView grid;
    private boolean viewReady = false;
    private TextView waitingText;
    protected OpenPackApplication app;

    /**
     * cdata is not used here. The entry is removed from the shared list and the grid's adapter is
     * told to redraw.
     */
    private void removeEntry(InventoryEntry cdata, WishListItem entry) {
        this.entries.remove(entry);
        ((BaseAdapter)this.grid.getAdapter()).notifyDataSetChanged();
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        this.rootView = (ViewGroup)inflater.inflate(R.layout.market_my_on_sale_cards_layout, container, false);

        // Assumes the hosting activity is a MainActivity and the application is an
        // OpenPackApplication.
        this.host = (MainActivity) this.getActivity();
        this.app = (OpenPackApplication) this.getContext().getApplicationContext();

        GameDataManager dataManager = this.host.getAppComponent();

        this.cardRepository = dataManager.getClubs();
        this.inventory = dataManager.getCardManager();

        return this.rootView;
    }

    @Override
    protected void setupContent() {
        this.setupViews();
    }

    public void setupViews() {
        this.grid = (GridView)this.rootView.findViewById(R.id.gridview);
        this.waitingText = (TextView)this.rootView.findViewById(R.id.waiting_text_view);

        // refreshList runs before viewReady is set, but after grid and waitingText have been
        // found, which it needs.
        if (this.saleItemsReady) {
            this.refreshList();
        }

        this.viewReady = true;
    }

    public void setSaleItems(Collection items) {
        this.saleItems = items;
        this.saleItemsReady = true;

        if (this.viewReady) {
            this.refreshList();
        }
    }

    public void refreshList() {
        // Null listings only set the no-cards text; grid and text visibility are left as they
        // were.
        if (this.saleItems == null) {
            this.waitingText.setText(R.string.no_cards);
            return;
        }

        if (this.grid == null) {
            return;
        }

        this.entries = new ArrayList();
        // Keyed by itemGuid, so a later listing with the same guid replaces an earlier one.
        Map<String, MySaleItem> items = new HashMap<>();

        for (MySaleItem saleItem : (Collection<MySaleItem>) this.saleItems) {
            items.put(saleItem.itemGuid, saleItem);
        }

        for (InventoryEntry cdata : (Iterable<InventoryEntry>) this.inventory.getClubItems()) {
            // An inventory entry matches a listing when its amount, written as a decimal string,
            // equals the guid. The matched listing is removed from the map so it is not added
            // again below.
            String uid = String.valueOf(cdata.amount);
            if (items.containsKey(uid)) {
                WishListItem entry = new WishListItem();
                entry.badge = cdata.item;
                entry.marketPrice = cdata.amount;
                entry.price = items.get(uid).price;
                entry.label = uid;
                // Ticked when the listing has a buyer; ticked entries are the ones sorted first.
                entry.ticked = items.get(uid).buyerUid != null;
                this.entries.add(entry);

                items.remove(uid);
            }
        }

        List<PackOverrides> slotList = this.inventory.getSlotList();
        // Listings whose guid equals a slot label are dropped entirely.
        for (PackOverrides sale : slotList) {
            items.remove(sale.label);
        }

        // Listings still left are built from the repository by item id, with marketPrice null. Ids
        // the repository cannot find are skipped.
        for (Map.Entry<String, MySaleItem> item : items.entrySet()) {
            Integer cardId = item.getValue().itemId;
            WishListItem entry = new WishListItem();
            entry.badge = this.cardRepository.findById(cardId);
            entry.label = item.getKey();
            entry.price = item.getValue().price;
            entry.marketPrice = null;

            if (entry.badge != null) {
                this.entries.add(entry);
            }
        }

        if (!this.entries.isEmpty()) {
            this.grid.setVisibility(View.VISIBLE);
            this.waitingText.setVisibility(View.GONE);

            // sold items first
            Collections.sort(this.entries, new Comparator<WishListItem>() {
                @Override
                public int compare(WishListItem first, WishListItem second) {
                    if (first.ticked && !second.ticked) {
                        return -1;
                    }

                    if (!first.ticked && second.ticked) {
                        return 1;
                    }

                    return 0;
                }
            });

            ViewHelper.setGridColumns(this.activity, this.grid);

            ListAdapter adapter = new BadgeGridAdapter2(
                    this.entries,
                    this.host,
                    this.host.getAppComponent().getLeagues(),
                    this.grid);
            this.grid.setAdapter(adapter);

            this.grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView parent, View view, int position, long id) {
                    final WishListItem entry = (WishListItem) MySaleCardsFragment.this.entries.get(position);
                    final InventoryEntry cdata = new InventoryEntry();
                    cdata.item = entry.badge;
                    // A null marketPrice becomes 0 in the copy handed to the menu.
                    cdata.amount = entry.marketPrice == null ? 0 : entry.marketPrice;
                    cdata.locked = true;

                    BadgeOptionsMenu options;

                    // Sold entries get a locked menu showing the listing price. Entries with no
                    // inventory match get a hidden menu with price 0. Other unsold entries get a
                    // hidden menu with the listing price.
                    if (entry.ticked) {
                        options = new BadgeOptionsMenu(MySaleCardsFragment.this.host, cdata,
                                () -> MySaleCardsFragment.this.removeEntry(cdata, entry),
                                () -> {
                                });
                        options.setLocked(true);
                    } else if (entry.marketPrice == null) {
                        options = new BadgeOptionsMenu(MySaleCardsFragment.this.host, cdata,
                                () -> MySaleCardsFragment.this.removeEntry(cdata, entry),
                                () -> {
                                });
                        options.setHidden(true);
                        options.setPrice(0);
                        FullScreenDialog.show(options, MySaleCardsFragment.this);

                        // Returns here so that the listing price set below does not overwrite the
                        // 0.
                        return;
                    } else {
                        options = new BadgeOptionsMenu(MySaleCardsFragment.this.host, cdata,
                                () -> MySaleCardsFragment.this.removeEntry(cdata, entry),
                                () -> {
                                });
                        options.setHidden(true);
                    }

                    options.setPrice(entry.price);
                    FullScreenDialog.show(options, MySaleCardsFragment.this);
                }
            });
        } else {
            this.grid.setVisibility(View.GONE);
            this.waitingText.setVisibility(View.VISIBLE);
            this.waitingText.setText(R.string.no_cards);
        }
    }

}
