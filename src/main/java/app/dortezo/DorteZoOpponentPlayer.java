/*
 * Presents the opponent's squad as a page named PACK_AND_PLAY_OPPONENT, titles its formation with
 * the opponent team and gives the Squad to DorteZoOpponentFragment to reveal. When the fragment
 * sets up, onOpponentReady saves an eleven-entry list under that key. When the reveal ends,
 * onRevealFinished finishes the activity's PackSession and replaces the page with a
 * SummaryHostImpl built from the result.
 */
package app.dortezo;

import androidx.fragment.app.Fragment;

import java.util.Arrays;

import app.core.GameDataManager;
import app.core.MainActivity;
import app.core.SaveState;
import app.sbc.SbcSquadInfo;
import app.squad3.FormationPresenterBase;
import app.squad3.Squad;
import app.squad3.SquadData;

public class DorteZoOpponentPlayer extends FormationPresenterBase implements
        DorteZoOpponentFragment.DorteZoOpponentHost {

    private MainActivity mainActivity;
    private Squad opponentDeck;

    public DorteZoOpponentPlayer(MainActivity activity, Squad opponentDeck) {
        // createInfo is static so that it can build the page info before the superclass
        // constructor runs.
        super(activity, createInfo());
        setCustomised(true);
        this.formationName = opponentDeck.getTeam().title;
        this.mainActivity = activity;
        this.opponentDeck = opponentDeck;
    }

    private static SbcSquadInfo createInfo() {
        SbcSquadInfo info = new SbcSquadInfo();
        info.name = getModeKey();
        return info;
    }

    private static String getModeKey() {
        return "PACK_AND_PLAY_OPPONENT";
    }

    @Override
    public boolean isSelectable() {
        return true;
    }

    @Override
    public void onItemSelected(Squad squad, int slotIndex, String slotName) {
    }

    @Override
    public boolean canExit() {
        return false;
    }

    @Override
    public Fragment createFragment() {
        return DorteZoOpponentFragment.newInstance(this);
    }

    @Override
    public void notifyChanged() {
    }

    @Override
    public GameDataManager getSquadState() {
        return this.mainActivity.getAppComponent();
    }

    @Override
    public void resetFormation() {
    }

    @Override
    public void applyFormation(SquadData formation) {
    }

    @Override
    public boolean hasFilters() {
        return false;
    }

    @Override
    public void onOpponentReady() {
        SaveState saveGame = this.season.getSaveGame();
        String modeKey = getModeKey();
        // Same eleven-entry list that DorteZoHostImpl saves for the player, here under the
        // opponent key.
        saveGame.saveSquad(modeKey, Arrays.asList(new Integer[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}));
    }

    @Override
    public void onRevealFinished() {
        // The session result from finishSession is handed to the summary page.
        PackSession.SessionResult sessionResult = this.mainActivity.packSession.finishSession();
        this.mainActivity.replaceFragment(new SummaryHostImpl(this.mainActivity, sessionResult));
    }

    @Override
    public Squad getPackState() {
        return this.opponentDeck;
    }

    @Override
    public boolean hasChemistry() {
        return false;
    }
}
