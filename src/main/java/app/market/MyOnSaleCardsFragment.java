/*
 * Lists the player's cards currently on sale. Sale records arrive through setSaleItems, before or
 * after the views exist; the hasSaleItems and viewCreated flags make refreshList run as soon as
 * both are present. refreshList joins the records with local sale slots by guid, drops records
 * matched by club items, resolves the rest through the card pool, sorts sold entries first and
 * shows them in a grid. Tapping an entry opens a card options menu whose removal callback deletes
 * that entry and redraws the grid.
 */
package app.market;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.solvenix.smoqgames26.app.OpenPackApplication;
import com.solvenix.smoqgames26.market.model.MySaleItem;
import com.smoqgames.smoqgames26.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.cardactions.CardOptionsMenu;
import app.cards.InventoryEntry;
import app.cards.PackOverrides;
import app.cards.SquadManager;
import app.core.BaseFragment;
import app.core.FullScreenDialog;
import app.core.GameDataManager;
import app.core.MainActivity;
import app.data.CardCollection;
import app.ui.ViewHelper;

public class MyOnSaleCardsFragment extends BaseFragment {

    private GridView gridView;
    private TextView waitingText;
    protected OpenPackApplication app;
    private MainActivity mainActivity;

    /**
     * Built anew by each refreshList. Grid clicks index into it by position.
     */
    private List<SaleCardEntry> saleEntries;
    private CardCollection cardRepository;
    private SquadManager saleRepository;

    private Collection saleItems;

    private boolean hasSaleItems;
    private boolean viewCreated = false;

    /**
     * Removes the entry from saleEntries, which click positions index into, then asks the grid's
     * adapter to redraw.
     */
    private void removeSaleEntry(SaleCardEntry saleCardEntry) {
        saleEntries.remove(saleCardEntry);
        ((BaseAdapter) gridView.getAdapter()).notifyDataSetChanged();
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup superContainer) {
        rootView = (ViewGroup) inflater.inflate(R.layout.market_my_on_sale_cards_layout, superContainer, false);

        // The host must be a MainActivity. The repositories used by refreshList are cached here
        // from its app component.
        mainActivity = (MainActivity) getActivity();

        app = (OpenPackApplication) getContext().getApplicationContext();
        GameDataManager appComponent = mainActivity.getAppComponent();
        cardRepository = appComponent.getPlayerPool();
        saleRepository = appComponent.getCardManager();
        return rootView;
    }

    @Override
    protected void setupContent() {
        bindViews();
    }

    public void bindViews() {
        gridView = (GridView) rootView.findViewById(R.id.gridview);
        waitingText = (TextView) rootView.findViewById(R.id.waiting_text_view);
        if (hasSaleItems) {
            refreshList();
        }
        viewCreated = true;
    }


    /**
     * When the views are not bound yet, only the flag is set, and bindViews draws the list later.
     */
    public void setSaleItems(Collection saleItems) {
        this.saleItems = saleItems;
        hasSaleItems = true;
        if (viewCreated) {
            refreshList();
        }
    }

    public void refreshList() {
        // A null collection shows the no-cards text without touching the grid.
        if (saleItems == null) {
            waitingText.setText(R.string.no_cards);
            return;
        }
        // Guards against a call before bindViews has found the grid.
        if (gridView == null) {
            return;
        }

        saleEntries = new ArrayList<SaleCardEntry>();

        // Keyed by itemGuid. Of two records with the same guid, the later one wins.
        Map<String, MySaleItem> map = new HashMap<String, MySaleItem>();
        for (MySaleItem item : (Collection<MySaleItem>) saleItems) {
            map.put(item.itemGuid, item);
        }

        List<PackOverrides> slotList = saleRepository.getSlotList();

        // A record matched by a slot label keeps that slot as its sale and counts as sold when a
        // buyerUid is set. Each match is removed from the map so it is not listed again below.
        for (PackOverrides sale : slotList) {
            if (map.containsKey(sale.label)) {
                SaleCardEntry entry = new SaleCardEntry();
                entry.card = sale.card;
                entry.sale = sale;
                entry.price = map.get(sale.label).price;
                entry.guid = sale.label;
                entry.sold = map.get(sale.label).buyerUid != null;
                saleEntries.add(entry);
                map.remove(sale.label);
            }
        }

        List<InventoryEntry> clubItems = saleRepository.getClubItems();

        for (InventoryEntry inventoryEntry : clubItems) {
            // Drops records whose guid equals the decimal text of a club item's amount; an amount
            // of 42 removes the key "42".
            map.remove(String.valueOf(inventoryEntry.amount));
        }

        // remaining sale items are not held locally, so they are looked up by item id
        for (Map.Entry<String, MySaleItem> entry : map.entrySet()) {
            Integer itemId = entry.getValue().itemId;
            SaleCardEntry saleCardEntry = new SaleCardEntry();
            saleCardEntry.card = cardRepository.getCard(itemId);
            saleCardEntry.guid = entry.getKey();
            saleCardEntry.price = entry.getValue().price;
            saleCardEntry.sale = null;
            // Records whose item id has no card in the pool are left out.
            if (saleCardEntry.card != null) {
                saleEntries.add(saleCardEntry);
            }
        }

        if (saleEntries.isEmpty()) {
            gridView.setVisibility(View.GONE);
            waitingText.setVisibility(View.VISIBLE);
            waitingText.setText(R.string.no_cards);
            return;
        }

        gridView.setVisibility(View.VISIBLE);
        waitingText.setVisibility(View.GONE);

        // Sold entries come first. Collections.sort is stable, so within each group the build
        // order stays: slot-list order first, then the map's iteration order.
        Collections.sort(saleEntries, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareEntries((SaleCardEntry) o1, (SaleCardEntry) o2);
            }

            public int compareEntries(SaleCardEntry left, SaleCardEntry right) {
                if (left.sold && !right.sold) {
                    return -1;
                }

                if (!left.sold && right.sold) {
                    return 1;
                }

                return 0;
            }
        });

        ViewHelper.setGridColumns(activity, gridView);

        gridView.setAdapter(new MySaleCardAdapter(saleEntries, mainActivity, saleRepository, gridView));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final SaleCardEntry entry = saleEntries.get(position);
                CardOptionsMenu cardOptionsMenu;
                if (entry.sold) {
                    cardOptionsMenu = new CardOptionsMenu(mainActivity, entry.sale,
                            () -> removeSoldEntry(entry), () -> doNothingOne());
                    cardOptionsMenu.setSold(true);
                } else {
                    // A sale without a local slot gets a locked stub carrying its guid and card.
                    // It is shown with a maximum price of 0 instead of its listed price.
                    if (entry.sale == null) {
                        PackOverrides saleStub = new PackOverrides();
                        saleStub.isLocked = true;
                        saleStub.label = entry.guid;
                        saleStub.card = entry.card;
                        cardOptionsMenu = new CardOptionsMenu(mainActivity, saleStub,
                                () -> removeNewEntry(entry), () -> doNothingTwo());
                        cardOptionsMenu.setFeatured(true);
                        cardOptionsMenu.setMaxPrice(0);
                        cardOptionsMenu.setBiddable(true);
                        FullScreenDialog.show(cardOptionsMenu, MyOnSaleCardsFragment.this);
                        return;
                    } else {
                        cardOptionsMenu = new CardOptionsMenu(mainActivity, entry.sale,
                                () -> removeUnsoldEntry(entry), () -> doNothingThree());
                        cardOptionsMenu.setFeatured(true);
                    }
                }
                // Sold and slot-backed entries use their listed price as the maximum.
                cardOptionsMenu.setMaxPrice(entry.price);
                cardOptionsMenu.setBiddable(true);
                FullScreenDialog.show(cardOptionsMenu, MyOnSaleCardsFragment.this);
            }

            // Each removal path drops the entry and refreshes the grid, while the second callbacks
            // do nothing.
            private void removeSoldEntry(SaleCardEntry entry) {
                removeSaleEntry(entry);
            }

            private static void doNothingOne() {
            }

            private void removeNewEntry(SaleCardEntry entry) {
                removeSaleEntry(entry);
            }

            private static void doNothingTwo() {
            }

            private void removeUnsoldEntry(SaleCardEntry entry) {
                removeSaleEntry(entry);
            }

            private static void doNothingThree() {
            }
        });
    }
}
