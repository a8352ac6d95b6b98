/*
 * Tabbed page for a season with two tabs: tab 0 shows season progress through SeasonPassHost and
 * tab 1 shows the objectives through SeasonObjectiveGroupPresenter. The icon, filled-icon and
 * title lists are indexed by the same tab number, so their order must match getTabs.
 */
package app.seasons;

import androidx.fragment.app.Fragment;

import app.core.MainActivity;

import com.solvenix.smoqgames26.seasonsobjectives.SeasonObjectiveGroupPresenter;
import com.solvenix.smoqgames26.seasonsobjectives.SeasonObjectivesTabFragment;
import com.solvenix.smoqgames26.seasonsobjectives.SeasonPassHost;
import com.smoqgames.smoqgames26.R;

import java.util.Arrays;
import java.util.List;

import packs.TabItem;
import packs.TabsController;

import com.solvenix.smoqgames26.ui.TabPage;

public class SeasonsPage implements TabPage, TabsController.TabProvider {

  /**
   * Static, so the selected tab is shared by every SeasonsPage instance and persists when a new
   * page is created.
   */
  public static int selectedTab;
  private int season;

  List tabIcons = Arrays.asList(R.drawable.icon_progress, R.drawable.icon_xp);
  List tabFilledIcons =
      Arrays.asList(R.drawable.icon_progress_filled, R.drawable.icon_xp_filled);
  List tabTitles = Arrays.asList(R.string.season_progress, R.string.season_objectives);

  MainActivity activity;

  public SeasonsPage(MainActivity activity, int season) {
    this.activity = activity;
    this.season = season;
    // Only season 1 is accepted; any other value throws after the fields are already set.
    if (season < 1 || season > 1) {
      throw new IllegalArgumentException("season must be 1 - 1");
    }
  }

  @Override
  public boolean hasTabs() {
    return true;
  }

  @Override
  public int getTabCount() {
    return 2;
  }

  @Override
  public Fragment createFragment() {
    return SeasonObjectivesTabFragment.newInstance(this, season);
  }

  @Override
  public List getTabs() {
    return Arrays.asList(new TabItem(new SeasonPassHost(activity, season)),
        new TabItem(new SeasonObjectiveGroupPresenter(activity, season)));
  }

  @Override
  public int getTabIcon(int tab) {
    // A tab outside 0 or 1 raises IndexOutOfBoundsException from the list lookup.
    return (int) tabIcons.get(tab);
  }

  @Override
  public int getSelectedTabIcon(int tab) {
    return (int) tabFilledIcons.get(tab);
  }

  @Override
  public String getTabTitle(int tab) {
    return activity.getString((int) tabTitles.get(tab));
  }

  @Override
  public void setSelectedTab(int tab) {
    selectedTab = tab;
  }

  @Override
  public int getSelectedTab() {
    return selectedTab;
  }
}
