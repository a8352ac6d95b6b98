/*
 * Fragment that shows the pro player's rating, character, equipped kit and six inventory slots,
 * and turns taps into calls on a PartsEditListener, which holds the model, the inventory and the
 * server requests. setupContent wires the navigation buttons and then calls bindAll. Each change
 * (equip, unequip, an answer to a sale) calls bindAll again, so every slot is redrawn from the
 * listener's current state. Equipped slots and their part types are matched by index across two
 * parallel arrays.
 */
package com.solvenix.smoqgames26.renraNex;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.BaseFragment;
import app.core.MainActivity;

import com.smoqgames.smoqgames26.R;

import renranex.parts.CardItem;
import renranex.parts.InventoryData;
import renranex.parts.InventoryList;
import renranex.parts.RenraNexPart;
import renranex.parts.RenraNexPartCatalog;

/**
 * Edit screen of the pro player: the character, the equipped kit, the six inventory slots and the
 * ways to the look editor, shop, tasks and bonuses. A tap on an inventory part equips it, a long
 * press sells it; a tap on an equipped part puts it back into the inventory.
 */
public class EventGroup extends BaseFragment {

    /**
     * The index in this array is the inventory index passed to the listener; its length of six
     * also serves as the capacity that unequip checks.
     */
    private static final int[] INVENTORY_SLOT_IDS = {R.id.inventory1, R.id.inventory2, R.id.inventory3,
            R.id.inventory4, R.id.inventory5, R.id.inventory6};
    /**
     * Kept in the same order as EQUIPPED_TYPES, so slot i shows the part of type i.
     */
    private static final int[] EQUIPPED_SLOT_IDS = {R.id.equipped_jersey, R.id.equipped_shorts, R.id.equipped_socks,
            R.id.equipped_shoes, R.id.equipped_ball};
    private static final RenraNexPartType[] EQUIPPED_TYPES = {RenraNexPartType.JERSEY, RenraNexPartType.SHORTS,
            RenraNexPartType.SOCKS, RenraNexPartType.SHOES, RenraNexPartType.BALL};

    /**
     * Set only through create; every click handler and bindAll depend on it.
     */
    private PartsEditListener listener;

    public static EventGroup create(PartsEditListener listener) {
        EventGroup fragment = new EventGroup();
        fragment.listener = listener;
        return fragment;
    }

    /**
     * Shows a part in an item view; a default part has no frame behind it.
     */
    public static void bindItemView(CardItem item, ViewGroup itemView, Activity activity, boolean male, boolean isDefault) {
        RenraNexPartViews.bindLayers(item, itemView, activity, male);
        View background = itemView.findViewById(R.id.background);
        // Layouts without a background view are left unchanged.
        if (background != null) {
            background.setVisibility(isDefault ? View.INVISIBLE : View.VISIBLE);
        }
    }

    public int getGroupId() {
        return getId();
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.renranex_edit_fragment, container, false);
    }

    @Override
    protected void setupContent() {
        ((ImageView) rootView.findViewById(R.id.suchCoinsIco)).setImageResource(R.drawable.po_points);
        // The navigation buttons only hand control to the listener.
        rootView.findViewById(R.id.parts_button).setOnClickListener(v -> listener.openPartsScreen());
        rootView.findViewById(R.id.shop_button).setOnClickListener(v -> listener.openShop());
        rootView.findViewById(R.id.tasks_button).setOnClickListener(v -> listener.openTasks());
        rootView.findViewById(R.id.bonus_button).setOnClickListener(v -> listener.openBonus());
        bindAll();
    }

    /**
     * Reads everything from the listener each time instead of keeping local copies, so it can run
     * after any change; it also replaces every slot's click handlers.
     */
    private void bindAll() {
        RenraNexCard model = listener.getModel();
        RenraNexShopFragment.updatePoints(rootView, listener.getPoints());
        ((TextView) rootView.findViewById(R.id.rating_text)).setText(String.valueOf(model.ovr));
        RenraNexCharacterBinder.bindCharacter(model, (ViewGroup) rootView.findViewById(R.id.pro_character));

        for (int i = 0; i < EQUIPPED_TYPES.length; i++) {
            final RenraNexPart part = model.getPart(EQUIPPED_TYPES[i]);
            ViewGroup slot = rootView.findViewById(EQUIPPED_SLOT_IDS[i]);
            // A missing part, or item id 0, counts as the type's default part: it gets no frame
            // and no name.
            boolean isDefault = part == null || part.itemId == 0;
            bindItemView(part, slot, activity, model.isUnlocked(), isDefault);
            ((TextView) slot.findViewById(R.id.name_text)).setText(isDefault ? "" : part.name);
            // The lambda captures the part as it was at bind time; a later change reaches the slot
            // only through the next bindAll.
            slot.setOnClickListener(v -> unequip(part));
        }

        InventoryList parts = listener.getInventory().getParts();
        for (int i = 0; i < INVENTORY_SLOT_IDS.length; i++) {
            final int index = i;
            // A null entry is an empty slot.
            final CardItem item = parts.get(i);
            ViewGroup slot = rootView.findViewById(INVENTORY_SLOT_IDS[i]);
            bindItemView(item, slot, activity, model.isUnlocked(), item == null);
            ((TextView) slot.findViewById(R.id.name_text)).setText(item == null ? "" : item.name);
            if (item == null) {
                // Cleared because views keep their listeners across rebinds; without this, an
                // emptied slot would still act on the item it held before.
                slot.setOnClickListener(null);
                slot.setOnLongClickListener(null);
            } else {
                slot.setOnClickListener(v -> equip(item, index));
                slot.setOnLongClickListener(v -> {
                    confirmSell(item, index);
                    return true;
                });
            }
        }
    }

    /**
     * The part it replaces goes to the freed inventory slot, unless it is the type's default
     * part, which is never kept.
     */
    private void equip(CardItem item, int index) {
        RenraNexPart current = listener.getModel().getPart(item.type);
        listener.equipPart(item, index, current != null && current.itemId != 0 ? current : null);
        bindAll();
    }

    private void unequip(RenraNexPart part) {
        // A default part has nothing to take off.
        if (part == null || part.itemId == 0) {
            return;
        }
        InventoryList parts = listener.getInventory().getParts();
        // With a full inventory, a toast is shown and the model is left unchanged.
        if (parts.size() >= INVENTORY_SLOT_IDS.length) {
            ((MainActivity) activity).showToast(activity.getString(R.string.inventory_full));
            return;
        }
        // The lowest index that holds null becomes the target slot.
        int free = 0;
        while (parts.get(free) != null) {
            free++;
        }
        // The type's default part (id 0) takes the place the removed part frees in the kit.
        listener.replacePart(part, free, RenraNexPartCatalog.findPartByIdAndType(0, part.type));
        bindAll();
    }

    private void confirmSell(CardItem item, int index) {
        // The sale runs only when the dialog's confirm action fires; null is passed for the other
        // action.
        showConfirmDialog(activity.getString(R.string.sell_part), item.name, activity.getString(R.string.sell),
                () -> sell(item, index), null);
    }

    private void sell(CardItem item, int index) {
        // Answer codes: null means no answer came, 0 means sold, 1 means the server's inventory
        // differs from the local one, and any other value is an error.
        listener.requestParts(item.type.getId(), item.itemId, index, (ret, remainingPoints, res) -> {
            // The answer arrives later; if the fragment can no longer show UI, the answer is
            // dropped with no local change.
            if (!canShowUi()) {
                return;
            }
            MainActivity mainActivity = (MainActivity) activity;
            if (ret == null) {
                mainActivity.showToast(activity.getString(R.string.network_error));
            } else if (ret == 0) {
                // On success the part leaves slot index, the returned remaining points go to the
                // inventory, and the screen is redrawn.
                listener.removePartAt(item, index);
                listener.getInventory().removeItem(remainingPoints);
                bindAll();
            } else if (ret == 1) {
                mainActivity.showToast(activity.getString(R.string.different_inventory));
                // The server state in res replaces the local pro player and inventory, and then
                // the listener rebuilds its model from it.
                RenraNexCardFactory.applyRenraNexResult(mainActivity, rootView, res);
                listener.createPartsModel(rootView, res);
                bindAll();
            } else {
                mainActivity.showToast(activity.getString(R.string.request_error));
            }
        });
    }

    public interface PartsEditListener {
        RenraNexCard getModel();

        long getPoints();

        InventoryData getInventory();

        void createPartsModel(ViewGroup uiRoot, RenraNexCloudFunDao.RenraNexResult res);

        void openPartsScreen();

        void swapPart(CardItem item1, int index1, CardItem item2, int index2);

        void openShop();

        void openBonus();

        void removePartAt(CardItem part, int index);

        void openTasks();

        void requestParts(int typeId, int itemId, int location, RenraNexEditPresenter.RenraNexRequestCallback callback);

        void replacePart(CardItem removed, int index, CardItem remaining);

        void removePart(CardItem part);

        void equipPart(CardItem installed, int index, CardItem replaced);
    }
}
