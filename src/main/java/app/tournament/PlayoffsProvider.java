/*
 * Adapts a CupMatchPresenter into a tab page that shows PlayoffsFragment, serving both as the
 * TabPage and as that fragment's PlayoffsDataSource. Page behavior defers to PageDefaults. Each
 * data method reads the presenter at call time: the round count from its current round, the flag
 * mode from its config, badges from its team flags and pairings from its entries.
 */
package app.tournament;

import android.graphics.drawable.Drawable;

import androidx.fragment.app.Fragment;

import com.solvenix.smoqgames26.ucl.CupMatchPresenter;

import java.util.List;

import com.solvenix.smoqgames26.ui.PageDefaults;
import com.solvenix.smoqgames26.ui.TabPage;
import app.core.MainActivity;

public class PlayoffsProvider implements TabPage, PlayoffsFragment.PlayoffsDataSource {

    private CupMatchPresenter data;
    private MainActivity host;

    public PlayoffsProvider(CupMatchPresenter matchResults, MainActivity host) {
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
        // Passes itself as the data source, so the fragment sees the presenter's state as it is
        // whenever a list or dialog is built.
        return PlayoffsFragment.newInstance(this);
    }

    @Override
    public int getRoundCount() {
        return data.getCurrentRound();
    }

    @Override
    public boolean isFlagged() {
        return data.getConfig().useNations;
    }

    /**
     * Dialog badges always come from the presenter's team flags, whatever the useNations setting.
     */
    @Override
    public Drawable getBadge(int n) {
        return data.getTeamFlag(n);
    }

    @Override
    public List<MatchPairing> getEliminations() {
        return data.getEntries();
    }
}
