/*
 * Adapts a CupMatchPresenter into a tab page that shows WorldTableFragment, acting both as the
 * TabPage and as that fragment's TableSource. Header, footer, root, identity and state-keeping
 * answers all come from PageDefaults, while table data is read from the presenter at each call.
 */
package app.tournament;

import androidx.fragment.app.Fragment;

import com.solvenix.smoqgames26.ui.PageDefaults;
import com.solvenix.smoqgames26.ui.TabPage;
import app.core.MainActivity;

import com.solvenix.smoqgames26.ucl.CupMatchPresenter;

public class CupTabProvider implements TabPage, WorldTableFragment.TableSource {

    private CupMatchPresenter data;
    private MainActivity host;

    public CupTabProvider(CupMatchPresenter matchResults, MainActivity host) {
        this.data = matchResults;
        this.host = host;
    }

    @Override
    public boolean showsHeader() {
        return PageDefaults.showsHeader(this);
    }

    @Override
    public boolean showsFooter() {
        return PageDefaults.showsFooter(this);
    }

    @Override
    public boolean isRoot() {
        return PageDefaults.isRoot(this);
    }

    @Override
    public boolean isSamePage(TabPage tabPage) {
        return PageDefaults.isSamePage(this, tabPage);
    }


    @Override
    public boolean keepsState() {
        return PageDefaults.keepsState(this);
    }

    @Override
    public Fragment createFragment() {
        return WorldTableFragment.newInstance(this);
    }


    @Override
    public int getGroupCount() {
        // The group count is the presenter's current round, and getGroup(n) reads match info by
        // that same index.
        return data.getCurrentRound();
    }

    @Override
    public GroupStandings getGroup(int n) {
        return data.getMatchInfo(n);
    }

    @Override
    public boolean usesFlags() {
        return data.getConfig().useNations;
    }
}
