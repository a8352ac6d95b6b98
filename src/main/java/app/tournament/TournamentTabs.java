/*
 * Defines a three-tab tournament page whose tabs are table, group and playoffs, in that order,
 * each backed by its own page provider built in createPages. The icon, title and selected-icon
 * lists run parallel to that order. The selected tab index is a static field, so every instance
 * shares it and each constructor overwrites it.
 */
package app.tournament;

import androidx.fragment.app.Fragment;

import com.smoqgames.smoqgames26.R;

import java.util.Arrays;
import java.util.List;

import app.core.MainActivity;

import com.solvenix.smoqgames26.ucl.CupMatchPresenter;

import com.solvenix.smoqgames26.ui.PageDefaults;
import com.solvenix.smoqgames26.ui.TabPage;

import packs.TabItem;
import packs.TabsController;

public class TournamentTabs implements TabPage, TabsController.TabProvider {
    private CupMatchPresenter tournament;
    MainActivity context;

    public TournamentTabs(CupMatchPresenter tournament, MainActivity context, int fragmentIndex) {
        this.context = context;
        this.tournament = tournament;
        setSelectedIndex(fragmentIndex);
    }

    @Override
    public boolean isSwipeable() {
        return true;
    }

    @Override
    public boolean isCurrent() {
        return PageDefaults.isCurrent(this);
    }

    @Override
    public boolean isVisibleToUser() {
        return PageDefaults.isVisibleToUser(this);
    }

    @Override
    public boolean isSameAs(TabPage p) {
        return PageDefaults.isSameAs(this, p);
    }

    @Override
    public Fragment createFragment() {
        return BottomTabsFragment.newInstance(this);
    }

    @Override
    public int getCount() {
        // Must match the length of the three resource lists and of the list from createPages.
        return 3;
    }

    @Override
    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    /**
     * Static, so the last constructor call or setSelectedIndex on any instance decides its value.
     */
    public static int selectedIndex = 0;
    /**
     * Valid indexes are 0..2 only; any other index throws from get.
     */
    List iconResIds = Arrays.asList(new Integer[]{R.drawable.menu_icon_1, R.drawable.icon_ball, R.drawable.menu_icon_1});
    List titleResIds = Arrays.asList(new Integer[]{R.string.table, R.string.group, R.string.playoffs});
    List selectedIconResIds = Arrays.asList(new Integer[]{R.drawable.menu_icon_1_filled, R.drawable.icon_ball_filled, R.drawable.menu_icon_1_filled});

    @Override
    public int getIconResId(int index) {
        return (Integer) iconResIds.get(index);
    }

    @Override
    public String getTitle(int index) {
        // The title is resolved through the activity's resources on each call.
        return context.getString((Integer) titleResIds.get(index));
    }

    @Override
    public int getSelectedIconResId(int index) {
        return (Integer) selectedIconResIds.get(index);
    }

    @Override
    public List createPages() {
        // Builds a new list of fresh providers on each call, in the same order as the resource
        // lists.
        return Arrays.asList(new TabItem[]{new TabItem(new CupTabProvider(tournament, context)),
                new TabItem(new WcGroupsPresenter(tournament, context)),
                new TabItem(new PlayoffsProvider(tournament, context))});
    }

    @Override
    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public boolean isReady() {
        return PageDefaults.isReady(this);
    }
}
