/*
 * Backs one outer tab page that opens the kit editor and also serves as its CustomKitHost. It
 * holds the kit being edited and a KitStore; when no kit is given, the store creates and persists
 * a default one at construction. The editor fragment reads tab count, titles and icons from
 * five-entry lists, gets five KitPartPage pages sharing the same kit, and calls saveKit or
 * resetKit, which both go through the KitStore. The TabPage queries are answered by PageDefaults.
 */
package app.kit;

import androidx.fragment.app.Fragment;

import app.core.MainActivity;
import com.solvenix.smoqgames26.ui.PageDefaults;
import com.solvenix.smoqgames26.ui.TabPage;
import app.storage.BadgeStorage;
import packs.TabItem;

import com.solvenix.smoqgames26.badgecreator.CustomBadge;
import com.solvenix.smoqgames26.kitcreator.CustomKit;
import com.solvenix.smoqgames26.kitcreator.KitPartType;
import com.smoqgames.smoqgames26.R;

import java.util.Arrays;
import java.util.List;

public class KitEditorController implements TabPage, CustomKitFragment.CustomKitHost {


    /**
     * Static, so the last sub-tab reported through setSelectedTab is shared by every controller.
     */
    public static int currentTab = 0;
    private MainActivity activity;
    private CustomBadge badge;
    private CustomKit kit;
    private KitStore kitStore;

    /**
     * Index-aligned with onIconRes, with the pages from createPages and with the KitPartType order
     * getPartTitle uses; its size sets the tab count.
     */
    private List offIconRes = Arrays.asList(
            R.drawable.pattern_1_off,
            R.drawable.pattern_2_off,
            R.drawable.pattern_3_off,
            R.drawable.collar_off,
            R.drawable.sponsor_off);

    private List onIconRes = Arrays.asList(R.drawable.pattern_1_on,
            R.drawable.pattern_2_on,
            R.drawable.pattern_3_on,
            R.drawable.collar_on,
            R.drawable.sponsor_on);

    public KitEditorController(final MainActivity activity, CustomKit kitFromMenu) {
        // Default store: save serialises with BadgeStorage.toJson and updates the KitStorage row
        // for kit.id; createDefaultKit inserts a new row and puts the returned id on the kit.
        this(activity, kitFromMenu, null, new KitStore() {
            @Override
            public void save(CustomKit kit) {
                BadgeStorage storage = new BadgeStorage();
                String json = storage.toJson(kit);
                KitStorage kitsStorage = new KitStorage(activity);
                kitsStorage.updateKit(kit.id, json);
            }

            @Override
            public CustomKit createDefaultKit() {
                KitStorage kitsStorage = new KitStorage(activity);
                CustomKit kit = KitFactory.defaultKit();
                BadgeStorage storage = new BadgeStorage();
                String json = storage.toJson(kit);
                int id = kitsStorage.insertKit(json);
                kit.id = id;
                return kit;
            }
        });
    }

    @Override
    public boolean isEditable() {
        return PageDefaults.isEditable(this);
    }

    @Override
    public boolean isLocked() {
        return PageDefaults.isLocked(this);
    }

    @Override
    public boolean isVisible() {
        return PageDefaults.isVisible(this);
    }

    @Override
    public boolean isSameAs(TabPage tabPage) {
        return PageDefaults.isSameAs(this, tabPage);
    }

    @Override
    public Fragment createFragment() {
        return CustomKitFragment.newInstance(this);
    }

    @Override
    public int getTabCount() {
        return offIconRes.size();
    }

    @Override
    public void setSelectedTab(int position) {
        currentTab = position;
    }

    @Override
    public int getOffIconRes(int i) {
        return (Integer) offIconRes.get(i);
    }

    @Override
    public CustomKit getKit() {
        return kit;
    }

    /**
     * Every page gets the same listener and kit object, so edits on any page change the kit this
     * controller saves.
     */
    public List createPages(CustomKitFragment.KitChangeListener kitChangeListener) {
        return Arrays.asList(
                new TabItem(new KitPartPage(activity, kitChangeListener, 0, kit)),
                new TabItem(new KitPartPage(activity, kitChangeListener, 1, kit)),
                new TabItem(new KitPartPage(activity, kitChangeListener, 2, kit)),
                new TabItem(new KitPartPage(activity, kitChangeListener, 3, kit)),
                new TabItem(new KitPartPage(activity, kitChangeListener, 4, kit)));
    }

    @Override
    public String getPartTitle(int position) {
        // Position i maps to the i-th declared KitPartType constant, e.g. 0 to the first.
        return activity.getString(KitPartType.values()[position].getTitleId());
    }

    @Override
    public int getOnIconRes(int i) {
        return (Integer) onIconRes.get(i);
    }

    public KitEditorController(MainActivity activity, CustomKit kit, CustomBadge badge, KitStore kitStore) {
        this.activity = activity;
        this.kit = kit;
        this.kitStore = kitStore;
        // A null kit is replaced by the store's default kit, which the default store has already
        // inserted and given its row id.
        if (kit == null) {
            this.kit = kitStore.createDefaultKit();
        }
        this.badge = badge;
    }

    public int getInitialTab() {
        return 0;
    }

    @Override
    public CustomKit resetKit() {
        // The fresh kit replaces the held one and is saved at once; the caller may then change its
        // id and save it again.
        kit = KitFactory.defaultKit();
        kitStore.save(kit);
        return kit;
    }

    @Override
    public void saveKit() {
        kitStore.save(kit);
    }

    @Override
    public CustomBadge getBadge() {
        return badge;
    }

    @Override
    public boolean isSelectable() {
        return PageDefaults.isSelectable(this);
    }

    public interface KitStore {
        void save(CustomKit kit);

        CustomKit createDefaultKit();
    }
}
