/*
 * Supplies the club screen and its tab with data read from the saved game: the squad built from
 * the saved formation and lineup, the club badge, and the kit. resolveBadge reconciles the saved
 * badge id with the owned club items and writes back a fallback when needed. The best-squad click
 * submits the squad's total rating to a leaderboard and then shows it. The tab-page flags and tab
 * comparison all delegate to PageDefaults.
 */
package app.cardactions;

import androidx.fragment.app.Fragment;

import app.cards.InventoryEntry;
import app.core.GameDataManager;
import app.core.MainActivity;
import app.core.SaveState;
import app.data.Badge;
import app.kit.KitFactory;
import com.solvenix.smoqgames26.ui.PageDefaults;
import com.solvenix.smoqgames26.ui.TabPage;
import app.squad3.Squad;
import app.squad3.SquadFactory;

import com.solvenix.smoqgames26.kitcreator.CustomKit;
import com.smoqgames.smoqgames26.R;

import java.util.List;

public class BestSquadPresenter implements MyClubFragment.ClubScreen, TabPage {

    private MainActivity activity;

    public BestSquadPresenter(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Matches the saved badge id against the owned club items, and the first match wins. For
     * example, a saved id with no owned item of that id gives the default badge, whose id is then
     * stored so the next call finds it. Because getBadgeId calls this, reading the id can write
     * player progress.
     */
    public static Badge resolveBadge(MainActivity activity) {
        int teamBadgeCnv = activity.getPlayerProgress().getBadgeConv();
        app.data.Badge teamBadge = null;
        for (InventoryEntry teamBadgeInventory : (List<InventoryEntry>) activity.getAppComponent().getCardManager().getClubItems()) {
            if (teamBadgeInventory.item.id == teamBadgeCnv) {
                teamBadge = teamBadgeInventory.item;
                break;
            }
        }
        if (teamBadge == null) { // no owned badge matches the saved one: fall back to a default badge
            teamBadge = activity.getAppComponent().getClubs().getDefaultBadge();
        }
        if (teamBadge.id != teamBadgeCnv) {
            activity.getPlayerProgress().setBadgeConv(teamBadge.id);
        }
        return teamBadge;
    }

    @Override
    public boolean hasSearch() {
        return PageDefaults.hasSearch(this);
    }

    @Override
    public boolean hasBack() {
        return PageDefaults.hasBack(this);
    }

    @Override
    public boolean hasToolbar() {
        return PageDefaults.hasToolbar(this);
    }

    @Override
    public boolean isSameTab(TabPage tabPage) {
        return PageDefaults.isSameTab(this, tabPage);
    }

    @Override
    public boolean isTabVisible() {
        return PageDefaults.isTabVisible(this);
    }

    @Override
    public Fragment createFragment() {
        return MyClubFragment.newInstance(this);
    }

    @Override
    public Squad getMembers() {
        GameDataManager appComponent = activity.getAppComponent();
        SaveState saveGame = appComponent.getSaveGame();
        String formationKey = saveGame.getFormation("");

        // Builds a new Squad from the current save on every call, so callers see lineup changes
        // but pay the build cost each time.
        return SquadFactory.createFromClub(appComponent.getSquadBonuses().forFormation(formationKey), saveGame.getSquad(""),
                appComponent.getCardManager(), false, false);
    }

    @Override
    public int getBadgeId() {
        return resolveBadge(activity).id;
    }

    @Override
    public void onBestSquadClick() {
        // The rating comes from a freshly built squad and is submitted before the leaderboard
        // opens.
        activity.submitScore2(activity.getString(R.string.leaderboard_best_squad), getMembers().getTotalRating());
        activity.showBestSquadLeaderboard();
    }

    @Override
    public CustomKit getKit() {
        int kit = activity.getPlayerProgress().getKit();
        return KitFactory.loadKitFromStorage(activity, kit);
    }

}
