/*
 * Acts as the tab page for one kit part type: it creates a KitPartColorFragment and serves as that
 * fragment's host. Reads come from the kit held at construction, for colours per part, or from the
 * catalog, for icons per type. Writes, meaning colour changes and part selection, go straight to
 * the KitChangeListener without touching the kit here. Tab flags and identity come from
 * PageDefaults.
 */
package app.kit;

import androidx.fragment.app.Fragment;

import com.solvenix.smoqgames26.kitcreator.CustomKit;
import com.solvenix.smoqgames26.kitcreator.KitPartOnMyKit;
import com.solvenix.smoqgames26.kitcreator.KitPartType;

import java.util.List;
import java.util.Map;

import app.core.MainActivity;
import com.solvenix.smoqgames26.ui.PageDefaults;
import com.solvenix.smoqgames26.ui.TabPage;

public class KitPartPage implements KitPartColorFragment.ColorPickerHost, TabPage {
    private MainActivity activity;
    private CustomKitFragment.KitChangeListener callback;
    private KitPartType partType;
    private CustomKit kit;

    public KitPartPage(MainActivity activity, CustomKitFragment.KitChangeListener callback, int index, CustomKit kit) {
        this.activity = activity;
        this.callback = callback;
        // index is an ordinal of KitPartType; a value outside its range throws
        // ArrayIndexOutOfBoundsException.
        this.partType = KitPartType.values()[index];
        this.kit = kit;
    }

    /**
     * Returns null when the kit has no entry for the type, so callers must handle a missing colour
     * list.
     */
    private List getPartColors(KitPartType type) {
        Map<KitPartType, KitPartOnMyKit> kitPartsOnMyKit = this.kit.kitPartsOnMyKit;
        if (kitPartsOnMyKit.containsKey(type)) {
            return kitPartsOnMyKit.get(type).colors;
        }
        return null;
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
        KitPartColorFragment kitPartColorFragment = new KitPartColorFragment();
        // The host is assigned on the field, not passed through fragment arguments.
        kitPartColorFragment.host = this;
        return kitPartColorFragment;
    }

    @Override
    public int getTabIndex() {
        return this.callback.getBackgroundColor();
    }

    @Override
    public List getColors() {
        return getPartColors(this.partType);
    }

    @Override
    public void setColors(KitPartType kitPartType, List list) {
        this.callback.onColorsChanged(kitPartType, list);
    }

    @Override
    public List getColorsFor(KitPartType kitPartType) {
        // Returns the catalog's parts for the type, the same list that KitPartAdapter shows.
        return KitPartCatalog.getParts(kitPartType);
    }

    @Override
    public KitPartType getKitPartType() {
        return this.partType;
    }

    @Override
    public void onKitPartSelected(KitPartIcon kitPartIcon, List list) {
        this.callback.onKitPartChanged(kitPartIcon, list);
    }

    @Override
    public boolean isSelectable() {
        return PageDefaults.isSelectable(this);
    }
}
