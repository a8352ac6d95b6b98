/*
 * Acts as the tab page for one logo puzzle, picked by season and level, linking the puzzle
 * fragment to saved progress and the player's coin counter. createFragment hands this object to
 * OneLogoFragment as its callback. loadSession builds a VelteTorGame from the catalog entry plus
 * any saved record, and saveSession writes the game state back as JSON and reports an achievement
 * once the puzzle is finished.
 */
package com.solvenix.smoqgames26.veltetor;

import androidx.fragment.app.Fragment;

import com.solvenix.smoqgames26.achievements.AchievementType;

import java.util.List;

import app.core.AchievementTracker;
import app.core.MainActivity;
import app.ui.VelteTorSession;
import app.storage.BadgeStorage;
import com.solvenix.smoqgames26.ui.PageDefaults;
import com.solvenix.smoqgames26.ui.TabPage;
import storage.SaveRecord;
import storage.SaveStore;

public class LogoLevelItem implements TabPage, OneLogoFragment.LogoCallback {

    private MainActivity host;
    private int level;
    private int season;

    public LogoLevelItem(MainActivity host, int season, int level) {
        this.host = host;
        this.season = season;
        this.level = level;
    }

    @Override
    public boolean isTopLevel() {
        return true;
    }

    @Override
    public boolean isCloseable() {
        return PageDefaults.isCloseable(this);
    }

    @Override
    public boolean isPersistent() {
        return PageDefaults.isPersistent(this);
    }

    @Override
    public boolean isTitleVisible() {
        return PageDefaults.isTitleVisible(this);
    }

    @Override
    public boolean isSameAs(TabPage other) {
        return PageDefaults.isSameAs(this, other);
    }

    @Override
    public Fragment createFragment() {
        return OneLogoFragment.newInstance(this);
    }


    @Override
    public VelteTorSession loadSession() {
        // The entry's finished flag is overwritten from the saved record, so a missing record
        // marks it unfinished.
        LogoEntry item = (LogoEntry) LogoCatalog.getPage(season).get(level);

        SaveStore store = new SaveStore(host);
        SaveRecord savedLevel = store.load(season,level);
        item.finished = savedLevel != null && savedLevel.finished;
        // The game starts from the entry's name and tiles; saved state, when applied, goes on top.
        VelteTorGame game = new VelteTorGame(item.logoName, item.tiles);
        // Saved progress is never restored for the logo with id 110749
        if (!item.finished &&  savedLevel != null && savedLevel.state != null && item.id != 110749) {
            LogoState savedState = (LogoState) new BadgeStorage().fromJson(savedLevel.state, LogoState.class);
            game.restoreState(savedState);
        }

        return new VelteTorSession(item, game);
    }

    @Override
    public void saveSession(VelteTorGame state) {
        // Serialized with the same BadgeStorage that loadSession uses to read it back as a
        // LogoState.
        String stateJson =  new BadgeStorage().toJson(state.getState());

        new SaveStore(host).save(level, season, stateJson, state.isFinished());
        // Reported on each save of a finished game, not only the first.
        if(state.isFinished()){
            new AchievementTracker(host).report(AchievementType.LOGO_QUIZ);
        }
    }

    @Override
    public int getCoins() {
        return host.getPlayerProgress().getHhCounter();
    }

    @Override
    public boolean isSeasonComplete() {
        SaveStore store = new SaveStore(host);
        List<SaveRecord> savedLevels = store.getSavedLevels(season);
        // Saved records plus one give the current level: 29 records make 30, so the season is
        // complete; 28 make 29, so it is not.
        int clevel = savedLevels.size() + 1;
        return clevel >= 30;
    }

    @Override
    public void spendCoins(int coins) {
        host.getPlayerProgress().spendHh(coins);
    }

    @Override
    public void rewardCoins(int coins) {
        // Coins are added by spending a negative amount: rewarding 5 calls spendHh(-5).
        host.getPlayerProgress().spendHh(-coins);
    }
}
