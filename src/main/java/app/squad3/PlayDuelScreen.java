/*
 * Shows a squad-building screen for a duel formation through SbcRequirementsFragment and handles
 * its submission. On submit it closes this screen and opens card info for the formation. It then
 * removes the card slots the squad used from the card manager and marks non-repeatable formations
 * done. Finally it fires the team objective event and refreshes achievements.
 */
package app.squad3;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.List;

import app.cards.PackOverrides;
import app.cards.SquadManager;
import app.core.AchievementTracker;
import app.core.GameDataManager;
import app.core.MainActivity;
import app.core.SaveState;
import app.objectives.ObjectiveEvents;
import app.sbc.ActionMenus;
import app.sbc.SbcSquadInfo;

public class PlayDuelScreen extends FormationPresenterBase implements SbcRequirementsFragment.SbcSubmitHost {
    private SbcSquadInfo opponentTeam;

    public PlayDuelScreen(MainActivity activity, SbcSquadInfo formation, SbcSquadInfo opponentTeam) {
        super(activity, formation);
        this.opponentTeam = opponentTeam;
    }

    @Override
    public Fragment createFragment() {
        // Passes this screen as the submit host, so the fragment's submit lands in submitSbc
        // below.
        return SbcRequirementsFragment.newInstance(this);
    }

    @Override
    public boolean hasChemistry() {
        return true;
    }

    @Override
    public void submitSbc(Squad squad, Fragment fragment, ViewGroup root) {
        GameDataManager dataManager = activity.getAppComponent();
        SaveState saveGame = dataManager.getSaveGame();
        SquadManager cardManager = dataManager.getCardManager();

        closeScreen();
        // A null opponent team becomes the noOpponent flag; the team itself is not read anywhere
        // else here.
        boolean noOpponent = opponentTeam == null;
        ActionMenus.openCardInfo(formation,activity,noOpponent);

        // Zero entries are skipped, and ids with no slot in the card manager are ignored, so only
        // cards that have a slot are removed.
        for (int i : (List<Integer>) squad.getRatingIds()) {
            if (i != 0) {
                PackOverrides cardSlotById = cardManager.getSlotById(i);
                if (cardSlotById != null) {
                    cardManager.removeSlot(cardSlotById);
                }
            }
        }

        // Only non-repeatable formations are recorded by name as done in the save game.
        if (!formation.repeatable) {
            saveGame.markSbcDone(formation.name);
        }
        ObjectiveEvents.fireTeamEvent(activity,formation,squad);

        // The achievement refresh comes last, after the slots are removed and the objective event
        // has fired.
        AchievementTracker tracker = new AchievementTracker(activity);
        tracker.update();
    }

}
