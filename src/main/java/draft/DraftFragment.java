/*
 * setupContent draws a seed, builds the formation pool from it and shows a dialog that cannot be
 * cancelled. Choosing a formation creates the SquadBuilderState and only then runs the base setup.
 * The inner OfflineDraft answers the builder's callbacks. When the squad is ready it writes the
 * seed, formation, 23 card ids and manager to DraftStore and replaces the screen with the summary.
 */
package draft;

import androidx.appcompat.app.AlertDialog;

import com.smoqgames.smoqgames26.R;
import com.solvenix.smoqgames26.app.SquadShieldType;

import java.util.ArrayList;
import java.util.List;

import app.core.DraftStore;
import app.core.GameDataManager;
import app.core.MainActivity;
import app.data.CardGroup;
import app.data.Player;
import app.squad3.DefaultLineupFactory;
import app.squad3.DraftSummaryPresenter;
import app.squad3.Lineup;
import app.squad3.LineupFactory;
import app.squad3.Squad;
import app.squad3.SquadBuilderFragment;

/**
 * The offline draft: the player picks one of five formations, a manager and one of five players
 * for each of the 23 slots. The finished squad is stored as the current draft, which starts the
 * prize ladder, and its summary is shown.
 */
public class DraftFragment extends SquadBuilderFragment {
    /**
     * These fields are set by newInstance only and are not restored with the fragment.
     */
    private MainActivity mainActivity;
    private SquadBuilderState state;
    /**
     * One seed feeds the formation pool, createTeamProvider and the stored draft, so all of them
     * use the same value.
     */
    private int seed;

    public static DraftFragment newInstance(MainActivity activity) {
        DraftFragment fragment = new DraftFragment();
        fragment.mainActivity = activity;
        fragment.listener = fragment.new OfflineDraft();
        return fragment;
    }

    /**
     * The formation is chosen before the slots are shown; the seed fixes the formations and
     * players offered.
     */
    @Override
    protected void setupContent() {
        // nextInt(Integer.MAX_VALUE) yields 0 to MAX_VALUE - 1, so the seed is never negative.
        seed = mainActivity.random.nextInt(Integer.MAX_VALUE);
        // Each pool item is a CardGroup whose title is the formation name; that name is later the
        // key into the squad bonuses.
        List formations = createLineupFactory().createManagerPool(seed).getItems();
        String[] names = new String[formations.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = ((CardGroup) formations.get(i)).title;
        }
        // Not cancellable, because state is built only in the choice callback and getSquadState
        // returns null until a formation is picked.
        new AlertDialog.Builder(mainActivity)
                .setTitle(R.string.choose_formation)
                .setCancelable(false)
                .setItems(names, (dialog, which) -> {
                    CardGroup group = (CardGroup) formations.get(which);
                    state = new SquadBuilderState();
                    state.allowAnyClub = true;
                    state.allowDuplicates = false;
                    state.hasBench = true;
                    state.candidates = new ArrayList();
                    state.formation = group.title;
                    state.lineup = listener.createTeamProvider(group.title);
                    // The base screen is set up only after state is ready, so nothing is built
                    // before a choice is made.
                    super.setupContent();
                })
                .show();
    }

    /**
     * A new factory is built on each call from the current player pool and squad bonuses.
     */
    private LineupFactory createLineupFactory() {
        GameDataManager gameData = mainActivity.getAppComponent();
        return new DefaultLineupFactory(gameData.getPlayerPool().getPlayers(), gameData.getSquadBonuses());
    }

    /**
     * Answers the squad builder for the offline draft.
     */
    private class OfflineDraft implements SquadBuilderListener {

        @Override
        public Lineup createTeamProvider(String formation) {
            // The formation name looks up its bonuses in the squad bonus map, and the lineup is
            // generated before the builder receives it.
            Lineup lineup = createLineupFactory().createLineup(seed, mainActivity.getAppComponent().getSquadBonuses().get(formation));
            lineup.generate();
            return lineup;
        }

        @Override
        public SquadBuilderState getSquadState() {
            return state;
        }

        @Override
        public GameDataManager getGameData() {
            return mainActivity.getAppComponent();
        }

        @Override
        public SquadShieldType getShieldType() {
            return SquadShieldType.DRAFT_MINIGAME;
        }

        @Override
        public boolean hasActionBar() {
            return false;
        }

        @Override
        public boolean isVisibleInMenu() {
            return false;
        }

        /**
         * The next builder notifications need no handling in the offline draft.
         */
        @Override
        public void onFormationChanged(String formation) {
        }

        @Override
        public void onPositionSelected(int index) {
        }

        @Override
        public void onResume() {
        }

        @Override
        public void onSquadChanged(Squad squad) {
        }

        /**
         * Stores the draft (a new ladder with no results) and shows its summary.
         */
        @Override
        public void onSquadReady(Squad squad) {
            // The store is reset first, so any value not set below falls back to its reset
            // default.
            DraftStore draftStore = mainActivity.getAppComponent().getTracker().getDrConvManager();
            draftStore.reset();
            draftStore.setSeed(seed);
            draftStore.setFormation(state.formation);
            List ids = new ArrayList();
            // Slot i is stored at index i, and an empty slot is stored as 0; for example, a
            // missing bench player in slot 20 gives 0 at index 20.
            for (int i = 0; i < 23; i++) {
                Player player = squad.getPlayer(i);
                ids.add(player == null ? 0 : player.getCardId());
            }
            draftStore.setSquad(ids);
            // 0 stands for no manager chosen.
            draftStore.setManager(state.manager == null ? 0 : state.manager.id);
            draftStore.setState(2);
            // The builder is replaced rather than stacked, so going back from the summary does not
            // return to the draft.
            mainActivity.replaceFragment(new DraftSummaryPresenter(mainActivity, squad));
        }

        @Override
        public void onSquadSubmitted(Squad squad) {
            // Submitting is handled exactly like a ready squad.
            onSquadReady(squad);
        }

        @Override
        public void showMatchIntro() {
        }

        @Override
        public void submitBestScore(int score) {
            // The leaderboard is identified by its string resource.
            mainActivity.submitScore2(mainActivity.getString(R.string.leaderboard_best_draft), score);
        }
    }
}
