/*
 * Serves as the My Kits tab page and as the listener behind MyKitsFragment. It loads kits from
 * KitStorage, opens the kit editor for a new kit, and reads the selected kit id from player
 * progress.
 */
package app.kit;

import androidx.fragment.app.Fragment;

import com.solvenix.smoqgames26.kitcreator.CustomKit;

import java.util.ArrayList;
import java.util.List;

import app.core.MainActivity;
import com.solvenix.smoqgames26.ui.PageDefaults;
import com.solvenix.smoqgames26.ui.TabPage;

public class MyKitsProvider implements TabPage, MyKitsFragment.MyKitsListener {
    private MainActivity activity;

    public MyKitsProvider(MainActivity activity) {
        this.activity = activity;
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
        return MyKitsFragment.newInstance(this);
    }

    @Override
    public List<CustomKit> getKits() {
        KitStorage kitStorage = new KitStorage(this.activity);

        List<CustomKit> result = new ArrayList();

        // Rows come back ordered by _id. Each JSON payload is parsed by Gson into a CustomKit, and
        // its id is overwritten with the row's _id, so the database key wins over any id in the
        // JSON.
        for (KitSaveRecord kitRecord : kitStorage.getAllKits()) {
            com.google.gson.Gson jsonParser = new com.google.gson.Gson();
            CustomKit kit = jsonParser.fromJson(kitRecord.getJson(), CustomKit.class);
            kit.id = kitRecord.getKitId();
            result.add(kit);
        }

        return result;
    }

    @Override
    public void onCreateKit() {
        // Passes no kit, unlike the edit action, which passes the chosen one.
        activity.pushFragmentVariant(new KitEditorController(activity, null));
    }

    @Override
    public int getSelectedKitId() {
        // Compared against each kit's row id when a kit is selected.
        return this.activity.getPlayerProgress().getKit();
    }

    @Override
    public boolean isSelectable() {
        return PageDefaults.isSelectable(this);
    }
}
