/*
 * Two-tab read-only view of a draft match: tab 0 shows this player's squad and tab 1 the
 * opponent's. Icon, selected-icon and title lookups use the tab index into parallel two-element
 * lists. getTabs builds a fresh pair of read-only draft stores on each call. The selected tab
 * index is static, so all instances share it and it stays set after a page closes.
 */
package draft;

import androidx.fragment.app.Fragment;

import com.smoqgames.smoqgames26.R;

import app.market.BottomTabsFragment;
import packs.TabItem;
import packs.TabsController;

import java.util.Arrays;
import java.util.List;

import com.solvenix.smoqgames26.ui.PageDefaults;
import com.solvenix.smoqgames26.ui.TabPage;

import app.core.MainActivity;

import app.squad3.EvolutionProgressStore;

public class DraftPagerAdapter implements TabPage, TabsController.TabProvider {
    public DraftPagerAdapter(MainActivity activity, String teamName, List mySquad, List oppSquad, int formation, int seed) {
        this.activity = activity;
        this.oppSquad = oppSquad;
        this.mySquad =  mySquad;
        this.teamName = teamName;
        this.formation = formation;
        this.seed = seed;
    }

    private MainActivity activity;
    private List oppSquad;
    private List mySquad;
    private String teamName;
    private int formation;
    private int seed;
    /**
     * Index 0 is this player's team and index 1 the opponent's, matching getTabCount; any other
     * index throws from the list lookup.
     */
    List icons = Arrays.asList(R.drawable.icon_club, R.drawable.icon_club);
    List selectedIcons = Arrays.asList(R.drawable.icon_club_filled, R.drawable.icon_club_filled);
    List titles = Arrays.asList(R.string.your_team, R.string.opponents_team);
    
    public boolean isEnabled() { return true; }
    public boolean hasHeader() { return PageDefaults.hasHeader(this); }
    public boolean hasToolbar() { return PageDefaults.hasToolbar(this); }
    public boolean hasBackButton() { return PageDefaults.hasBackButton(this); }
    public Fragment createFragment() { return BottomTabsFragment.newInstance(this); }
    public boolean isSamePage(TabPage n) { return PageDefaults.isSamePage(this, n); }

    public int getTabCount() { return 2; }
    public int getIcon(int i) { return ((Integer) this.icons.get(i)).intValue(); }
    /**
     * titles holds string resource ids, which are resolved through the activity on each call.
     */
    public String getTitle(int i) { return this.activity.getString(((Integer) this.titles.get(i)).intValue()); }
    public int getSelectedIcon(int i) { return ((Integer) this.selectedIcons.get(i)).intValue(); }
    public List getTabs() {
        EvolutionProgressStore myTeam = new EvolutionProgressStore(this.activity, EvolutionProgressStore.Mode.READ_ONLY_DRAFT);
        myTeam.setup(teamName, mySquad, formation);
        EvolutionProgressStore oppTeam = new EvolutionProgressStore(this.activity, EvolutionProgressStore.Mode.READ_ONLY_DRAFT);
        // The opponent's store also receives teamName, and gets seed in the third argument where
        // this player's store gets formation.
        oppTeam.setup(teamName, oppSquad, seed);

        return Arrays.asList(new TabItem[]{new TabItem(myTeam), new TabItem(oppTeam)});
    }

    public void setSelectedPage(int position) { selectedPage = position; }
    public int getSelectedPage() { return selectedPage; }
    /**
     * Static, so a new adapter opens on whatever tab was last selected in any instance; it starts
     * at 0.
     */
    public static int selectedPage = 0;
}
