/*
 * Presenter behind the part-editing tab. It holds the card model and the parts inventory session,
 * creates the EventGroup fragment, and answers that fragment's listener calls by opening the shop,
 * load, bonus and tasks screens or by moving parts between the model's part slots and the
 * inventory list. Inventory edits read the list from the session, change it and write it back with
 * setParts. Equip, replace and remove also store the model and make a rebuilt card the squad
 * manager's selected card. createFragment must run before a jersey is equipped, replaced or
 * removed, because that path reads the fragment's group id.
 */
package com.solvenix.smoqgames26.renraNex;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.bonus.BonusFactory;
import app.bonus.BonusFragment;
import app.cards.SquadManager;
import app.core.GameDataManager;
import app.core.MainActivity;
import app.data.Card;
import com.solvenix.smoqgames26.ui.PageDefaults;
import com.solvenix.smoqgames26.ui.TabPage;

import renranex.parts.CardItem;
import renranex.parts.InventoryData;
import renranex.parts.InventoryList;
import renranex.parts.PartSlotData;

import java.util.ArrayList;

public class RenraNexEditPresenter implements TabPage, EventGroup.PartsEditListener {

    private MainActivity activity;
    private EventGroup fragment;
    private InventoryData partsSession;
    private RenraNexCard model;

    public RenraNexEditPresenter(MainActivity activity, RenraNexCard renraNex) {
        this.activity = activity;
        this.model = renraNex;
        this.partsSession = activity.getAppComponent().getTracker().getProManager();
    }

    /**
     * Stores the model in the session, converts it to a squad Card and selects that card. Jersey
     * changes also push the card through RenraNexCardFactory under the fragment's group id.
     */
    private void persistAndRefresh(boolean isJersey) {
        partsSession.setRenraNex(model);
        GameDataManager appComponent = activity.getAppComponent();
        SquadManager cm = appComponent.getCardManager();
        Card squadCard = model.toCard(activity, appComponent.getClubs(), appComponent.getLeagues());
        Card selectedCard = cm.getSelectedCard();
        // The old selected card's bitmap is copied onto the new card only when every link is
        // present. Otherwise the newly built card keeps its own value.
        if (selectedCard != null && selectedCard.renraNex != null && selectedCard.renraNex.bitmap != null) {
            squadCard.renraNex.bitmap = selectedCard.renraNex.bitmap;
        }
        if (isJersey) {
            RenraNexCardFactory.pushCard(activity, fragment.getGroupId(), model);
        }
        cm.setSelectedCard(squadCard);
    }

    @Override
    public boolean isDismissable() {
        return true;
    }

    @Override
    public boolean isEnabled() {
        return PageDefaults.isEnabled(this);
    }

    @Override
    public boolean isHidden() {
        return PageDefaults.isHidden(this);
    }

    @Override
    public boolean isBusy() {
        return PageDefaults.isBusy(this);
    }

    @Override
    public boolean isSameAs(TabPage other) {
        return PageDefaults.isSameAs(this, other);
    }

    @Override
    public Fragment createFragment() {
        fragment = EventGroup.create(this);
        return fragment;
    }

    @Override
    public RenraNexCard getModel() {
        return model;
    }

    @Override
    public long getPoints() {
        return partsSession.getPoints();
    }

    @Override
    public InventoryData getInventory() {
        return partsSession;
    }

    /**
     * The model is replaced as a whole, so later slot edits work on the card built from the server
     * result.
     */
    @Override
    public void createPartsModel(ViewGroup uiRoot, RenraNexCloudFunDao.RenraNexResult res) {
        this.model = RenraNexCardFactory.createCard(activity, uiRoot, res);
    }

    @Override
    public void openPartsScreen() {
        activity.pushFragmentVariant(new RenraNexLoadPresenter(activity));
    }

    /**
     * Exchanges two inventory positions. item2 goes to index1, or index1 is cleared when item2 is
     * null, and item1 goes to index2. Example: item1 at 0 and an empty position 3 end as position
     * 0 cleared and item1 at 3.
     */
    @Override
    public void swapPart(CardItem item1, int index1, CardItem item2, int index2) {
        InventoryList list = partsSession.getParts();
        if (item2 != null) {
            list.setPartAt(item2, index1);
        } else {
            list.clearAt(index1);
        }
        list.setPartAt(item1, index2);
        partsSession.setParts(list);
    }

    @Override
    public void openShop() {
        activity.pushFragmentVariant(new RenraNexShopPresenter(activity));
    }

    @Override
    public void openBonus() {
        activity.pushFragmentVariant(new BonusFragment(activity, BonusFactory.create(RenraNexBonusType.PAC_DIV, model.isUnlocked())));
    }

    @Override
    public void removePartAt(CardItem part, int index) {
        InventoryList list = partsSession.getParts();
        list.clearAt(index);
        partsSession.setParts(list);
    }

    @Override
    public void openTasks() {
        activity.pushFragmentVariant(new RenraNexTasksPresenter(activity));
    }

    /**
     * Each request uses a new cloud DAO, and its result code, remaining points and server data go
     * to the caller unchanged.
     */
    @Override
    public void requestParts(int typeId, int itemId, final int location, RenraNexRequestCallback callback) {
        RenraNexCloudFunDao dao = new RenraNexCloudFunDao(activity);
        dao.sellRenraNexItem(typeId, itemId, location, new RenraNexCloudFunDao.SellItemCallback() {
            @Override
            public void onResult(Integer i, int remainingPoints, RenraNexCloudFunDao.RenraNexResult res) {
                callback.onResult(i, remainingPoints, res);
            }
        });
    }

    /**
     * Takes removed's type out of the card. When remaining is given, its type gets a new slot
     * holding its rating and an empty list.
     */
    @Override
    public void replacePart(CardItem removed, int index, CardItem remaining) {
        model.partSlots.remove(removed.type);
        if (remaining != null) {
            PartSlotData slot = new PartSlotData(remaining.rating, new ArrayList<>());
            model.partSlots.put(remaining.type, slot);
        }

        InventoryList list = partsSession.getParts();
        // index is cleared first only when remaining is given. With null, removed is written
        // straight into index.
        if (remaining != null) {
            list.clearAt(index);
        }
        list.setPartAt(removed, index);
        partsSession.setParts(list);
        // Whether the card is pushed as a jersey change depends on the removed part's type, not
        // the remaining one.
        persistAndRefresh(removed.type == RenraNexPartType.JERSEY);
    }

    @Override
    public void removePart(CardItem part) {
        // Only the card changes here; the inventory list is left as it is.
        model.partSlots.remove(part.type);
        persistAndRefresh(part.type == RenraNexPartType.JERSEY);
    }

    /**
     * Installs a part: its type's slot is replaced by a new one holding its rating. Inventory
     * position index is cleared, then refilled with replaced when one was given. Example:
     * equipping from position 2 while wearing another part of that type leaves that part at
     * position 2.
     */
    @Override
    public void equipPart(CardItem installed, int index, CardItem replaced) {
        if (replaced != null) {
            model.partSlots.remove(installed.type);
        }
        PartSlotData slot = new PartSlotData(installed.rating, new ArrayList<>());
        model.partSlots.put(installed.type, slot);

        InventoryList list = partsSession.getParts();
        list.clearAt(index);
        if (replaced != null) {
            list.setPartAt(replaced, index);
        }
        partsSession.setParts(list);
        persistAndRefresh(installed.type == RenraNexPartType.JERSEY);
    }

    public interface RenraNexRequestCallback {
        void onResult(Integer ret, int remainingPoints, RenraNexCloudFunDao.RenraNexResult res);
    }
}
