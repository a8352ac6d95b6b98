/*
 * Tab page for the Draft Master lobby that forwards search start and cancel to the repository
 * owned by the host activity. When onOpponentFound is called, it bundles this player's and the
 * opponent's names, avatars, ratings and formations with the loaded draft into a DraftPlayerInfo.
 * It then replaces the current fragment with a DraftMasterController built from that bundle. Its
 * fragment comes from GameCallback.createFragment, which receives this object as its listener.
 */
package draft;

import androidx.fragment.app.Fragment;

import com.solvenix.smoqgames26.draftmaster.model.DraftMasterPlayer;

import com.solvenix.smoqgames26.ui.PageDefaults;
import com.solvenix.smoqgames26.ui.TabPage;

import app.core.MainActivity;
import app.core.SaveState;

public class DraftMasterPresenter implements TabPage, GameCallback.Listener {

    private MainActivity host;
    private SaveState playerProfile;
    private DraftMasterRepository repository;

    public DraftMasterPresenter(MainActivity host) {
        this.host = host;
        // The host's repository instance is reused, so getElo and getForm in onOpponentFound read
        // the values that this same object stored during the search.
        repository = host.draftRepository;
        this.playerProfile = host.getPlayerProgress();
    }

    public boolean isEnabled() { return true; }
    public boolean hasHeader() { return PageDefaults.hasHeader(this); }
    public boolean hasToolbar() { return PageDefaults.hasToolbar(this); }
    public boolean hasBackButton() { return false; }
    public Fragment createFragment() { return GameCallback.createFragment(this); }
    public boolean isSamePage(TabPage n) { return PageDefaults.isSamePage(this, n); }

    public void startSearch(DraftMasterRepository.MatchListener callback) {
        repository.startSearch(callback);
    }

    public void cancelSearch() {
        repository.cancelSearch();
    }

    /**
     * Own rating and form are read from the repository at call time, so they reflect whatever it
     * last stored from the form fetch or the start-match reply.
     */
    public void onOpponentFound(DraftMasterPlayer opponent, String formation, DraftData draftData) {
        DraftPlayerInfo playerInfo = new DraftPlayerInfo();
        playerInfo.team = draftData;
        playerInfo.name = host.getPlayerDisplayName();
        playerInfo.avatar = playerProfile.getBadgeConv();

        playerInfo.formationName = formation;
        playerInfo.opponentName = opponent.name;
        playerInfo.rating = repository.getElo();
        playerInfo.opponentAvatar = opponent.badgeId;
        playerInfo.opponentRating = opponent.eloRating;
        playerInfo.opponentFormation = opponent.form;
        // formation receives the repository's numeric form value, which is separate from
        // formationName, the match's formation string set above.
        playerInfo.formation = repository.getForm();

        host.replaceFragment(new DraftMasterController(host, playerInfo));
    }
}
