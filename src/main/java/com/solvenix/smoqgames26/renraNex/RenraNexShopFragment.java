/*
 * Shop screen that offers up to six parts for points. setupContent binds the stored offer from the
 * inventory session and, after layout, registers with the host for refresh statuses.
 * onRefreshStatus then reveals the grid, rerolls the offer from the rating-filtered catalog when
 * the session asks for it, and sets the refresh button to the daily or ad-rewarded mode. Tapping
 * an item opens a BuyDialogBuilder dialog whose confirm button calls buyItem, which sends the
 * purchase through the host and applies the result to the session, the point counter and the slot.
 */
package com.solvenix.smoqgames26.renraNex;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.BaseFragment;
import app.core.MainActivity;
import app.dialog.FullScreenDialog;
import app.squad3.Squad;
import app.ui.ArrayUtils;
import app.ui.ViewHelper;

import com.smoqgames.smoqgames26.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import renranex.parts.CardItem;
import renranex.parts.InventoryData;
import renranex.parts.InventoryData2;
import renranex.parts.InventoryList;
import renranex.parts.RenraNexData;
import renranex.parts.RenraNexPartCatalog;

public class RenraNexShopFragment extends BaseFragment {

    /**
     * Position i here matches index i of displayedItems, so arrays given to bindItems need at
     * least six entries.
     */
    private static int[] itemSlotIds = new int[] {R.id.item1, R.id.item2, R.id.item3,
            R.id.item4, R.id.item5, R.id.item6 };

    /**
     * Set only by newInstance. The buy dialog, refresh listener and refresh callback read it
     * through package access.
     */
    ShopHost host;
    private ViewGroup topBar;
    private InventoryData inventory;
    /**
     * The parts list taken from the session at setup. Purchases append to this same list and write
     * it back, and the slot tap handler counts it.
     */
    private InventoryList inventoryData;
    /**
     * Current offer. A bought item's index is set to null and the array is stored again, so the
     * slot stays empty.
     */
    private CardItem[] displayedItems;
    private View progressLayout;
    ViewGroup refreshButton;
    /**
     * Shared guard for both refresh modes. It is cleared when a refresh starts and set again when
     * the result or the next status arrives.
     */
    boolean refreshEnabled = true;

    public static RenraNexShopFragment newInstance(ShopHost host) {
        RenraNexShopFragment fragment = new RenraNexShopFragment();
        fragment.host = host;
        return fragment;
    }

    /**
     * Checks again that points cover the price and that the inventory holds fewer than six parts;
     * if not, it shows a toast and closes the dialog. Otherwise it sends the part type, item id,
     * the model's parts1 and the two inventory stats values to the host. location is the slot
     * index cleared on success.
     */
    final void buyItem(final int location, final CardItem item, final ViewGroup itemView, final FullScreenDialog fullScreenDialog, final ViewGroup buyButton) {
        if (host.getPoints() < item.getPrice()) {
            ((MainActivity) activity).showToast(activity.getString(R.string.not_enough_points));
            fullScreenDialog.dismiss();
        } else if (inventory.getParts().size() >= 6) {
            ((MainActivity) activity).showToast(activity.getString(R.string.inventory_full));
            fullScreenDialog.dismiss();
        } else {
            InventoryData2 data = inventory.getStats();
            RenraNexData pd = host.getModel().getRenraNexData();
            host.purchaseItem(item.type.getId(), item.itemId, pd.parts1, data.inventoryParts1, data.inventoryParts2, new RenraNexShopPresenter.PurchaseCallback() {
                @Override
                public void onResult(Integer code, int remotePoints, RenraNexCloudFunDao.RenraNexResult remoteData) {
                    // Every outcome closes the dialog and stops the button progress before the
                    // code is examined.
                    fullScreenDialog.dismiss();
                    ViewHelper.hideOkButtonProgress(buyButton);
                    // null means no answer. Code 0 clears the slot in the stored offer, passes
                    // remotePoints to removeItem, redraws the counter, appends the part to the
                    // inventory and hides the slot. Code 1 reloads parts from the server data and
                    // refreshes the host. Codes 2, 3 and 4 and any other value only show a
                    // message. Every non-null code passes remotePoints to removeItem.
                    if (code == null) {
                        ((MainActivity) activity).showToast(activity.getString(R.string.network_error));
                    } else if (code == 0) {
                        ((MainActivity) activity).showToast(activity.getString(R.string.item_bought_sucessfully));
                        displayedItems[location] = null;
                        inventory.setItems(displayedItems);
                        host.getInventory().removeItem(remotePoints);
                        updatePoints(topBar, host.getPoints());
                        inventoryData.add(item);
                        inventory.setParts(inventoryData);
                        // INVISIBLE rather than GONE keeps the slot's space in the layout.
                        itemView.setVisibility(View.INVISIBLE);
                    } else if (code == 1) {
                        ((MainActivity) activity).showToast(activity.getString(R.string.different_inventory));
                        host.loadParts(rootView, remoteData);
                        host.getInventory().removeItem(remotePoints);
                        updatePoints(topBar, host.getPoints());
                        host.refresh();
                    } else {
                        String msg;
                        if (code == 2) {
                            msg = activity.getString(R.string.not_enough_points);
                        } else if (code == 3) {
                            msg = activity.getString(R.string.inventory_full);
                        } else if (code == 4) {
                            msg = "Level too low for this item";
                        } else {
                            msg = activity.getString(R.string.request_error);
                        }
                        ((MainActivity) activity).showToast(msg);
                        host.getInventory().removeItem(remotePoints);
                        updatePoints(topBar, host.getPoints());
                    }
                }
            });
        }
    }

    /**
     * With six or more parts, six are picked at random; with fewer, all are copied. The pick is
     * shuffled and put into a six-slot array padded with nulls. Example: four parts fill indices
     * 0-3 and leave 4 and 5 null, which bindItemSlot hides. The array is drawn, stored in the
     * session and kept as displayedItems.
     */
    final void populateItems(List allItems, boolean show480) {
        List selected;
        Random rnd = ((MainActivity) activity).random;
        if (allItems.size() < 6) {
            selected = new ArrayList(allItems);
        } else {
            selected = ArrayUtils.pickRandom(allItems, 6, rnd);
        }
        Collections.shuffle(selected);
        CardItem[] arr = (CardItem[]) selected.toArray(new CardItem[6]);
        bindItems(arr, show480);
        inventory.setItems(arr);
        displayedItems = arr;
    }

    /**
     * NO_NETWORK only replaces the spinner with the network error text and leaves the grid hidden.
     * Any other status reveals the grid, shows the host's remaining text and builds the filtered
     * list from the model's isDefault, whether its slot is a goalkeeper slot, and the inventory
     * rating. The offer is rerolled only when the session reports needsRefresh.
     */
    final void onRefreshStatus(RenraNexShopPresenter.RefreshShopStatus status) {
        if (status == RenraNexShopPresenter.RefreshShopStatus.NO_NETWORK) {
            View v = rootView.findViewById(R.id.progress);
            v.setVisibility(View.GONE);
            TextView tv = rootView.findViewById(R.id.progress_text);
            tv.setText(activity.getString(R.string.network_error));
            return;
        }
        progressLayout.setVisibility(View.GONE);
        View container = rootView.findViewById(R.id.items_container);
        container.setVisibility(View.VISIBLE);
        TextView refreshText = rootView.findViewById(R.id.remaining_text);
        refreshText.setText(host.getRemainingText());
        RenraNexCard m = host.getModel();
        List filtered = RenraNexPartCatalog.getPartsMatchingRating(m.isDefault, Squad.isGoalkeeperSlot(m.slot), inventory.getRating());
        if (this.inventory.needsRefresh()) {
            populateItems(filtered, m.isUnlocked());
        }

        // The guard reopens on every non-network status, also when a refresh is still pending.
        this.refreshEnabled = true;
        // NO_REFRESH, including the one sent after a successful daily refresh, makes the button an
        // ad refresh. When the reward ad completes, it rerolls from the same filtered list and
        // reopens the guard. Any other status sets up the daily refresh through
        // RefreshClickListener.
        if (status == RenraNexShopPresenter.RefreshShopStatus.NO_REFRESH) {
            View icon = this.refreshButton.findViewById(R.id.ok_button_icon);
            icon.setVisibility(View.VISIBLE);
            TextView label = this.refreshButton.findViewById(R.id.ok_button_text);
            label.setText(activity.getString(R.string.refresh) + " (AD)");
            this.refreshButton.setOnClickListener(new View.OnClickListener() {

                private void refreshWith(List list, RenraNexCard ma1) {
                    populateItems(list, ma1.isUnlocked());
                    refreshEnabled = true;
                }

                @Override
                public void onClick(View v) {
                    if (!refreshEnabled) return;
                    // Only the ad's reward callback or the next onRefreshStatus sets the guard
                    // back.
                    refreshEnabled = false;
                    ((MainActivity) activity).showRewardAd(() -> refreshWith(filtered, m));
                }
            });
        } else {
            TextView label = this.refreshButton.findViewById(R.id.ok_button_text);
            label.setText(activity.getString(R.string.daily_refresh));
            View icon = this.refreshButton.findViewById(R.id.ok_button_icon);
            icon.setVisibility(View.GONE);
            this.refreshButton.setOnClickListener(new RefreshClickListener(this, filtered, m));
        }
    }

    /**
     * Each slot is made visible first; bindItemSlot then hides it again when its item is null.
     */
    private void bindItems(CardItem[] items, boolean show480) {
        for (int i = 0; i < itemSlotIds.length; i++) {
            View v = rootView.findViewById(itemSlotIds[i]);
            v.setVisibility(View.VISIBLE);
            ViewGroup container = (ViewGroup) rootView.findViewById(itemSlotIds[i]);
            bindItemSlot(items[i], container, activity, i, show480);
        }
    }

    /**
     * Fills the slot's name, price and card preview and attaches a tap handler to its top
     * container. An empty item leaves the slot hidden with no handler attached.
     */
    public void bindItemSlot(final CardItem item, final ViewGroup slot, final Activity activity, final int position, final boolean show480) {
        if (item != null) {
            slot.setVisibility(View.VISIBLE);
            TextView nameText = (TextView) slot.findViewById(R.id.name_text);
            nameText.setText(item.name);
            TextView priceText = (TextView) slot.findViewById(R.id.ok_button_text);
            priceText.setText(String.valueOf(item.getPrice()));
            EventGroup.bindItemView(item, slot, activity, show480, host.getModel().isDefault);
            slot.findViewById(R.id.top_container).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i("smok2", "RenraNexInventorySize " + inventoryData.size());
                    // Checks run at tap time against the live inventory list and host points,
                    // checking space before price. So a purchase made since binding is counted,
                    // and only a tap that passes both opens the dialog.
                    if (inventoryData.size() >= 6) {
                        ((MainActivity) activity).showToast(activity.getString(R.string.inventory_full));
                    } else if (item.getPrice() > host.getPoints()) {
                        ((MainActivity) activity).showToast(activity.getString(R.string.not_enough_points));
                    } else {
                        confirmBuy(item, slot, position, show480);
                    }
                }
            });
        } else {
            slot.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.renranex_shop_fragment, container, false);
    }

    /**
     * refreshButton and progressLayout are looked up here before any status can arrive, because
     * onRefreshStatus uses them. The stored offer is bound first, so the previous items show until
     * a status rerolls them.
     */
    @Override
    public void setupContent() {
        refreshButton = rootView.findViewById(R.id.refresh_button);
        progressLayout = rootView.findViewById(R.id.progress_layout);
        ImageView progressView = progressLayout.findViewById(R.id.progress);
        ViewHelper.startProgressAnimation(progressView);
        inventory = host.getInventory();
        inventoryData = inventory.getParts();
        topBar = rootView.findViewById(R.id.hint_top_bar);
        ImageView coinIcon = topBar.findViewById(R.id.suchCoinsIco);
        coinIcon.setImageResource(R.drawable.po_points);
        updatePoints(topBar, host.getPoints());
        RenraNexCard m = host.getModel();
        displayedItems = inventory.getItems();
        bindItems(displayedItems, m.isUnlocked());
        final RenraNexShopFragment activeFragment = RenraNexShopFragment.this;
        addGlobalLayoutListener(
                rootView,
                new OnLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The host listener is added from the global layout callback, so statuses
                        // reach onRefreshStatus only after the views have been laid out.
                        host.addLayoutListener(status -> activeFragment.onRefreshStatus(status));
                    }
                });
    }

    /**
     * Writes the count formatted by ViewHelper.formatCount into the suchCoinsCount view under
     * root.
     */
    public static void updatePoints(ViewGroup root, long coins) {
        TextView priceTextView = root.findViewById(R.id.suchCoinsCount);
        priceTextView.setText(ViewHelper.formatCount(coins));
    }

    public void confirmBuy(CardItem item, ViewGroup slot, int holder, boolean show480) {
        // show480 becomes the builder's unlocked flag and holder the slot index that buyItem later
        // clears.
        FullScreenDialog.showIn(this, new BuyDialogBuilder(this, item, show480, holder, slot));
    }

    /**
     * Operations the presenter supplies. purchaseItem, refreshShop and addLayoutListener report
     * back through their callbacks, and getInventory must return the session the fragment edits.
     */
    public interface ShopHost {
        RenraNexCard getModel();

        void refresh();

        long getPoints();

        InventoryData getInventory();

        void purchaseItem(int partType, int instId, long playerId, long inventoryId, long inventoryVersion, RenraNexShopPresenter.PurchaseCallback callback);

        void loadParts(ViewGroup rootView, RenraNexCloudFunDao.RenraNexResult result);

        void addLayoutListener(RenraNexShopPresenter.LayoutListener listener);

        String getRemainingText();

        void refreshShop(RenraNexShopPresenter.RefreshCallback callback);
    }
}
