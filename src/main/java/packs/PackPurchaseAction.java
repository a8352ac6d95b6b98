package packs;

import androidx.fragment.app.Fragment;

import com.smoqgames.smoqgames26.R;
import com.solvenix.smoqgames26.lighting.LightingRoundPresenter;
import com.solvenix.smoqgames26.ui.TabPage;

import java.util.ArrayList;
import java.util.List;

import app.cards.PackConfig;
import app.core.MainActivity;

/**
 * Pack store page: the lightning round first, then one cell per pack group. A group opens the
 * list of its packs, where a pack is bought with coins.
 */
public class PackPurchaseAction implements TabPage, PacksMenuFragment.PacksMenuHost {

    public static int animationSpeed;

    private static final PackType[] GROUPS = {
            PackType.CLASSIC_PACK, PackType.PLUS_PACK, PackType.SPECIAL_PACK,
            PackType.PLAYER_PICK, PackType.NATION_PACK, PackType.ADS_PACK
    };
    private static final int[] GROUP_TITLES = {
            R.string.pack_group_classic, R.string.pack_group_plus, R.string.pack_group_special,
            R.string.pack_group_picks, R.string.menu_nation_packs2, R.string.pack_group_free
    };

    private MainActivity activity;

    public PackPurchaseAction(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public Fragment createFragment() {
        return PacksMenuFragment.newInstance(this);
    }

    @Override
    public void onPackSelected(PackType packType, int titleRes) {
        activity.pushFragmentVariant(new PackListModel(activity, packType, titleRes));
    }

    @Override
    public void onSpecialSelected() {
        activity.pushFragmentVariant(new LightingRoundPresenter(activity));
    }

    /**
     * Groups with no pack on sale are left out, since a cell shows its first pack.
     */
    @Override
    public List<PackMenuItem> getMenuItems() {
        List<PackMenuItem> items = new ArrayList<>();
        items.add(new PackMenuItem(R.string.lighting_round, new ArrayList<>()));
        for (int i = 0; i < GROUPS.length; i++) {
            List<PackConfig> packs = new PackListModel(activity, GROUPS[i], GROUP_TITLES[i]).getPacks();
            if (!packs.isEmpty()) {
                items.add(new PackMenuItem(GROUPS[i], GROUP_TITLES[i], packs));
            }
        }
        return items;
    }
}
