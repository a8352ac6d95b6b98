/*
 * Runs one timed draft match on top of a SquadBuilderFragment. createFragment sets up the builder
 * state and a DraftTeamProvider lineup; showMatchIntro overlays both teams' cards for five seconds
 * and then starts a 120-second countdown. The match ends through finishMatch (squad ready or timer
 * expired), which sends a copied squad and opens the results screen. It can also end through
 * endMatch (squad submitted, or exit confirmed from the back button), which cancels the timer and
 * the search. The shared finished flag lets only the first of these send a squad.
 */
package draft;

import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.core.GameDataManager;
import app.core.MainActivity;
import app.data.Player;
import com.solvenix.smoqgames26.ui.PageDefaults;
import com.solvenix.smoqgames26.ui.TabPage;
import app.squad2.SquadFormationView;
import app.squad3.Lineup;
import app.squad3.Squad;
import app.squad3.SquadBuilderFragment;
import app.squad3.SquadBuilderFragment.SquadBuilderListener;
import app.squad3.SquadBuilderFragment.SquadBuilderState;
import app.ui.Checksum;
import app.ui.ViewHelper;

import com.solvenix.smoqgames26.app.SquadShieldType;
import com.smoqgames.smoqgames26.R;

import java.util.ArrayList;

public class DraftMasterController implements TabPage, SquadBuilderListener {

    private DraftPlayerInfo setup;
    private MainActivity activity;
    private GameDataManager gameData;

    private SquadBuilderState squadState = new SquadBuilderState();

    private SquadBuilderFragment squadFragment;

    /**
     * Set by whichever of finishMatch or endMatch runs first; it blocks a second send and lets the
     * back button leave normally.
     */
    private boolean finished = false;

    private CountDownTimer countdownTimer;

    /**
     * Holds seconds elapsed since the countdown started, 0 to 120, as set in startCountdown; it is
     * sent along with the squad.
     */
    private int secondsLeft = 0;

    public DraftMasterController(MainActivity activity, DraftPlayerInfo setup) {
        this.setup = setup;
        this.activity = activity;
        this.gameData = activity.getAppComponent();
    }

    @Override
    public boolean isSwipeable() {
        return true;
    }

    @Override
    public boolean isVisibleInMenu() {
        return true;
    }

    @Override
    public boolean hasActionBar() {
        return false;
    }

    @Override
    public boolean canReplaceWith(TabPage tabPage) {
        return PageDefaults.canReplace(this, tabPage);
    }

    @Override
    public Fragment createFragment() {
        // Draft rules for the builder: club mixing and duplicate players are off, a bench is used,
        // and the candidate list starts empty.
        SquadBuilderState tmpSquadState = new SquadBuilderState();
        this.squadState = tmpSquadState;
        tmpSquadState.allowAnyClub = false;
        tmpSquadState.allowDuplicates = false;
        tmpSquadState.hasBench = true;

        tmpSquadState.candidates = new ArrayList<>();

        // The lineup and formation both come from the setup; createTeamProvider already calls
        // generate, and it is called once more after the lineup is stored.
        Lineup lineup = createTeamProvider(setup.formationName);
        squadState.lineup = lineup;
        squadState.formation = setup.formationName;
        lineup.generate();

        squadFragment = SquadBuilderFragment.newInstance(this);

        return squadFragment;
    }

    @Override
    public void submitBestScore(int score2) {
        this.activity.submitScore2(
                this.activity.getString(R.string.leaderboard_best_draft), score2);
    }

    @Override
    public GameDataManager getGameData() {
        return gameData;
    }

    @Override
    public void onPositionSelected(int index) {

    }

    @Override
    public void onResume() {

    }

    @Override
    public SquadBuilderState getSquadState() {
        return squadState;
    }

    @Override
    public void onFormationChanged(String formation) {

    }

    private void confirmExit() {
        squadFragment.showConfirmDialogThen(activity.getString(R.string.draftmaster_exit_match), activity.getString(R.string.yes),
                activity.getString(R.string.cancel), () -> submitDraft(), DraftMasterController::doNothing, null);
    }

    /**
     * Fills one team card with the name, the rating and the crest drawable for the crest id. The
     * formation value is drawn as a row of match results through
     * DraftMasterFragment.showMatchResults.
     */
    private void bindTeamCard(ViewGroup view, String name, int rating, int crest, int formation) {
        ((TextView) view.findViewById(R.id.name)).setText(name);
        ((TextView) view.findViewById(R.id.rating_info)).setText(String.valueOf(rating));
        ImageView avatar = view.findViewById(R.id.avatar);

        ViewGroup pointsViews = view.findViewById(R.id.form_layout);

        DraftMasterFragment.showMatchResults(formation, pointsViews);

        ViewHelper viewHelper = new ViewHelper(activity);
        Drawable crestDrawable = viewHelper.getHerbDrawable(crest);
        avatar.setImageDrawable(crestDrawable);
    }


    @Override
    public void showMatchIntro() {
        // The intro overlay goes into the builder's content container; removeAfterDelay takes it
        // out, and its finish also starts the match timer.
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_draft_master_new, squadFragment.getContentContainer(), false);
        ViewGroup myView = view.findViewById(R.id.my_info);
        TextView formationName = view.findViewById(R.id.formation_name);
        formationName.setText(squadState.formation);


        bindTeamCard(myView, setup.name, setup.rating, setup.avatar, setup.formation);

        ViewGroup opponentView = view.findViewById(R.id.opponent_info);
        bindTeamCard(opponentView, setup.opponentName, setup.opponentRating, setup.opponentAvatar, setup.opponentFormation);

        ImageView formMiniView = view.findViewById(R.id.formation);

        formMiniView.setImageResource((Integer) SquadFormationView.getFormationDrawables().get(squadState.formation));

        squadFragment.getContentContainer().addView(view);

        removeAfterDelay(view);
    }

    private static void doNothing() {
    }

    private void submitDraft() {
        // Exit path after the confirm dialog: it wraps the current team in a new Squad and ends
        // the match with it, so the squad is still sent, then leaves the screen.
        Squad draftSquad = new Squad(this.squadFragment.getSquad().getTeam(), true);
        draftSquad.setUseChemRating(true);
        draftSquad.setHasBench(true);
        endMatch(draftSquad);
        activity.popNavigator();
    }

    @Override
    public boolean onBackPressed() {
        // Until the match ends, back is consumed and routed through the exit confirmation;
        // afterwards it falls through to default handling.
        if (!finished) {
            confirmExit();
            return true;
        }
        return false;
    }

    private void finishMatch(Squad squad) {
        if (!finished) {
            finished = true;
            // Sends a copy rather than the builder's squad. Chem rating, bench and chem style are
            // set on the copy, and each non-null player in slots 0 to 22 is put in the same slot.
            Squad copySquad = new Squad(squad.getTeam(), true);
            copySquad.setUseChemRating(true);
            copySquad.setHasBench(true);
            copySquad.setChemStyle(squad.getChemStyle());

            for(int i=0;i<23;i++) {
                Player p = squad.getPlayer(i);
                if(p!=null) {
                    copySquad.setPlayer(i, p);
                }
            }

            this.activity.draftRepository.sendSquad(copySquad, secondsLeft);

            activity.pushFragmentVariant(new LevelRepository(activity, setup, copySquad, secondsLeft));
        }
    }

    @Override
    public void onSquadReady(Squad squad) {
        finishMatch(squad);
    }

    @Override
    public void onSquadSubmitted(Squad squad) {
        endMatch(squad);
    }

    @Override
    public void onSquadChanged(Squad squad) {

    }

    @Override
    public boolean isFullScreen() {
        return false;
    }


    public void endMatch(Squad squad) {
        // The timer is cancelled on every call, even after the match has already finished.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        if (!finished) {
            finished = true;

            // A null squad still ends the match and cancels the search; it only skips the send.
            if (squad != null) {
                this.activity.draftRepository.sendSquad(squad, secondsLeft);
            }

            activity.draftRepository.cancelSearch();
        }
        // Cleared on every call; the timer callbacks check it, so from then on they no longer
        // update the countdown text or finish the match.
        squadFragment = null;
    }

    @Override
    public SquadShieldType getShieldType() {
        return SquadShieldType.DRAFT_MINIGAME;
    }

    @Override
    public DraftTeamProvider createTeamProvider(String formation) {
        DraftTeamProvider draftTeamProvider;
        // Builds the lineup from the draft team and the game's player pool and generates it before
        // returning.
        draftTeamProvider = new DraftTeamProvider(this.setup.team, this.gameData.getPlayerPool());
        draftTeamProvider.generate();
        return draftTeamProvider;
    }

    public void startCountdown() {
        // 120-second timer ticking every 200 ms; a tick with 95,400 ms left rounds to 95, shows 95
        // seconds and sets secondsLeft to 120 - 95 = 25 elapsed.
        countdownTimer = new CountDownTimer(1000 * 120, 200) {
            public void onTick(long millisUntilFinished) {
                int secondsLeftNow = Math.round(millisUntilFinished / 1000.0f);

                secondsLeft = 120 - secondsLeftNow;

                if (squadFragment != null) {
                    squadFragment.setCountdownText(Checksum.formatTime(secondsLeftNow));
                }
            }

            @Override
            public void onFinish() {
                // At expiry the full 120 seconds count as used, and the squad on screen is
                // submitted through finishMatch.
                secondsLeft = 120;

                if (squadFragment != null) {
                    finishMatch(squadFragment.getSquad());
                    squadFragment.setCountdownText("");
                }
            }
        }.start();
    }

    public void removeAfterDelay(View view) {
        // Five-second delay for the intro overlay; when it ends, the match countdown starts, and
        // the overlay is removed if the builder is still attached.
        new CountDownTimer(1000 * 5, 200) {
            public void onTick(long millisUntilFinished) {
                Math.round(millisUntilFinished / 1000.0f);
            }

            @Override
            public void onFinish() {
                startCountdown();
                if (squadFragment != null) {
                    squadFragment.getContentContainer().removeView(view);
                }
            }
        }.start();
    }

}
