/*
 * Runs the player's squad-building stage after the packs. A DorteZoWaitFragment shows the lineup,
 * tapping a slot opens a ChooserPage over packData, and a 90-second CountDownTimer starts on the
 * first onReset. The finished flag lets a score be submitted only once: submitScore, or the timer
 * running out, posts the total rating to a leaderboard, stores the lineup and elapsed seconds in
 * the PackSession, and moves to WaitPage. Back asks for confirmation, and exitMatch restarts the
 * session and pops the page. waitingFragment is set in createFragment and cleared in endMatch,
 * which is why the timer callbacks check it for null.
 */
package app.dortezo;

import android.os.CountDownTimer;

import androidx.fragment.app.Fragment;

import com.smoqgames.smoqgames26.R;

import java.util.List;

import app.core.GameDataManager;
import app.core.MainActivity;
import app.data.Card;
import app.data.Player;
import app.sbc.SbcSquadInfo;
import app.squad3.FormationPresenterBase;
import app.squad3.SbcSquadFragment;
import app.squad3.Squad;
import app.squad3.SquadData;
import app.cardactions.ValueConsumer;
import app.ui.Checksum;

public class DorteZoPlayer extends FormationPresenterBase implements
        SbcSquadFragment.SbcCallbacks {

    /**
     * Created by startTimer; cancelTimer does nothing while no timer has been started.
     */
    private CountDownTimer countdown;
    private boolean finished = false;
    private MainActivity mainActivity;
    private List packData;
    private DorteZoWaitFragment waitingFragment;
    /**
     * Set once a timer starts and never cleared here, so later onReset calls do not start a second
     * timer.
     */
    private boolean timerRunning = false;
    /**
     * Seconds used so far, 90 minus the rounded remaining seconds; passed to setUserTeam with the
     * lineup.
     */
    private int elapsedSeconds = 0;

    public DorteZoPlayer(MainActivity activity, List packData) {
        super(activity, createInfo());
        setCustomised(true);
        this.mainActivity = activity;
        this.packData = packData;
    }

    private void cancelTimer() {
        if (this.countdown != null) {
            this.countdown.cancel();
        }
    }

    private static SbcSquadInfo createInfo() {
        SbcSquadInfo info = new SbcSquadInfo();
        info.name = getModeKey();
        return info;
    }

    private static String getModeKey() {
        return "PACK_AND_PLAY";
    }

    private void exitMatch() {
        // Builds a Squad from the current lineup's team with the constructor flag true, without
        // copying players; it needs waitingFragment to still be set.
        Squad forfeitScore = new Squad(this.waitingFragment.getLineup().getTeam(), true);
        // The session is restarted first; endMatch then cancels the timer and marks the match
        // finished before the page is popped.
        this.mainActivity.packSession.start();
        endMatch(forfeitScore);
        this.mainActivity.popNavigator();
    }

    private static void doNothing() {
    }

    private void confirmExit() {
        this.waitingFragment.showConfirmDialog(
                this.mainActivity.getString(R.string.draftmaster_exit_match),
                this.mainActivity.getString(R.string.yes),
                this.mainActivity.getString(R.string.cancel),
                () -> exitMatch(),
                () -> doNothing());
    }

    @Override
    public void onReset() {
        // After the match has finished, resets neither restart the timer nor change the display.
        if (!this.finished) {
            if (!this.timerRunning) {
                startTimer();
            }
            if (this.waitingFragment != null) {
                this.waitingFragment.showWaitingState();
            }
        }
    }

    @Override
    public void onItemSelected(Squad squad, final int slotIndex, String slotName) {
        // The chosen card's id is stored in the tapped slot under the PACK_AND_PLAY key; a null
        // choice leaves the slot unchanged.
        ChooserPage chooser = new ChooserPage(this.mainActivity, this.packData);
        chooser.setSlotName(slotName);
        chooser.setSquadPlayers(squad.getPlayers());
        chooser.setListener(new ValueConsumer() {
            @Override
            public void accept(Object value) {
                onCardChosen((Card) value);
            }

            public void onCardChosen(Card card) {
                if (card != null) {
                    DorteZoPlayer.this.mainActivity.getPlayerProgress().setSquadSlot(DorteZoPlayer.getModeKey(), slotIndex, card.id);
                }
            }
        });
        this.mainActivity.pushPage(chooser);
    }

    @Override
    public boolean canExit() {
        // XOR with true negates, so exit is allowed only while the match is not finished.
        return this.finished ^ true;
    }

    @Override
    public Fragment createFragment() {
        // Each call replaces the stored fragment, which is the one the timer and saveLineup
        // update.
        this.waitingFragment = DorteZoWaitFragment.newInstance(this);
        return this.waitingFragment;
    }

    public void endMatch(Squad lineup) {
        cancelTimer();
        if (!this.finished) {
            this.finished = true;
        }
        this.waitingFragment = null;
    }

    /**
     * Copies the non-null players of slots 0 to 10 into a new Squad of the same team; a second
     * call does nothing because finished is already true.
     */
    public void submitScore(Squad lineup) {
        if (!this.finished) {
            this.finished = true;
            Squad submittedLineup = new Squad(lineup.getTeam(), true);
            for (int i = 0; i < 11; i++) {
                Player player = lineup.getPlayer(i);
                if (player != null) {
                    submittedLineup.setPlayer(i, player);
                }
            }
            // The leaderboard id comes from a string resource, and the score is the copied
            // lineup's total rating.
            this.mainActivity.submitScore(this.mainActivity.getString(R.string.leaderboard_packplay_best_score), submittedLineup.getTotalRating());
            this.mainActivity.packSession.setUserTeam(submittedLineup, this.elapsedSeconds);
            cancelTimer();
            this.mainActivity.replaceFragment(new WaitPage(this.mainActivity));
        }
    }

    @Override
    public void notifyChanged() {
    }

    public void startTimer() {
        this.timerRunning = true;
        // Runs 90 s with a tick every 200 ms. For example, 45 400 ms left rounds to 45 s, giving
        // elapsedSeconds 45, and 89 600 ms rounds to 90, giving 0.
        this.countdown = new CountDownTimer(90000, 200) {
            @Override
            public void onFinish() {
                // elapsedSeconds is set to the full 90 here, since no tick reports zero remaining.
                // The score is submitted only if the wait fragment still exists, and its timer
                // text is then cleared.
                DorteZoPlayer.this.elapsedSeconds = 90;
                if (DorteZoPlayer.this.waitingFragment != null) {
                    DorteZoPlayer.this.submitScore(DorteZoPlayer.this.waitingFragment.getLineup());
                    DorteZoPlayer.this.waitingFragment.showTimer("");
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                int seconds = Math.round(((float) millisUntilFinished) / 1000.0f);
                DorteZoPlayer.this.elapsedSeconds = 90 - seconds;
                String timeString = Checksum.formatTime(seconds);
                if (!(DorteZoPlayer.this.waitingFragment == null || !DorteZoPlayer.this.waitingFragment.canShowUi())) {
                    DorteZoPlayer.this.waitingFragment.showTimer(timeString);
                }
                // When a CardChooserFragment is the current screen, it gets the same countdown
                // text.
                Fragment currentFragment = DorteZoPlayer.this.mainActivity.getCurrentFragment();
                if (currentFragment != null && (currentFragment instanceof CardChooserFragment)) {
                    CardChooserFragment cardChooserFragment = (CardChooserFragment) currentFragment;
                    if (cardChooserFragment.canShowUi()) {
                        cardChooserFragment.showTimer(timeString);
                    }
                }
            }
        }.start();
    }

    @Override
    public GameDataManager getSquadState() {
        return this.mainActivity.getAppComponent();
    }

    @Override
    public void onLineupLoaded(Squad lineup) {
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
    public boolean onBackPressed() {
        // Once the match has finished, back is left to the default handling; before that it is
        // consumed and the exit dialog is shown.
        if (this.finished) {
            return false;
        }
        confirmExit();
        return true;
    }

    @Override
    public void saveLineup(Squad team) {
        // After saving, showWaitingState shows or hides the timer according to the updated lineup.
        super.saveLineup(team);
        this.waitingFragment.showWaitingState();
    }

    @Override
    public boolean hasChemistry() {
        return false;
    }
}
