/*
 * Lets the user fill a squad from candidates supplied by the listener. setupContent builds a Squad
 * from the formation's card group and the state's flags, then refreshSlots draws a manager row and
 * one row per slot. Tapping a row opens a dialog of candidates; a valid choice updates the Squad,
 * is reported through onSquadChanged and redraws the rows. The listener set by newInstance is read
 * in every step, and the state it returns is changed in place by the manager dialog.
 */
package app.squad3;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.smoqgames.smoqgames26.R;
import com.solvenix.smoqgames26.app.SquadShieldType;

import java.util.List;

import app.core.BaseFragment;
import app.core.CardViewHelper;
import app.core.GameDataManager;
import app.data.Card;
import app.data.CardGroup;
import app.data.Player;

/**
 * Builds a squad slot by slot from the candidates the listener's lineup offers: five players for
 * each slot (the 23 slots of a squad with bench, else the 11 starters) and five managers, whose
 * chemistry style the squad takes. The listener is told of each change and gets the squad when
 * the user is done.
 */
public class SquadBuilderFragment extends BaseFragment {
    /**
     * Slots 0 to 10 are the starters, and only these must be filled before done hands the squad
     * over.
     */
    private static final int STARTERS = 11;
    /**
     * With a bench, slots 11 to 22 are the 12 substitutes, labelled with the substitute text
     * instead of a position name.
     */
    private static final int SLOTS = 23;
    /**
     * Number of lineup managers offered; an index with no manager shows as a blank entry.
     */
    private static final int MANAGERS = 5;

    protected SquadBuilderListener listener;
    private Squad squad;
    private FrameLayout contentContainer;
    private TextView countdownText;
    private LinearLayout slotsView;

    /**
     * The listener lives only in this field, so a fragment rebuilt without this factory has none,
     * which onResume allows for.
     */
    public static SquadBuilderFragment newInstance(SquadBuilderListener listener) {
        SquadBuilderFragment fragment = new SquadBuilderFragment();
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        // Views are looked up once here; setCountdownText checks for null in case it runs before
        // this.
        contentContainer = (FrameLayout) inflater.inflate(R.layout.fragment_squad_builder, container, false);
        countdownText = contentContainer.findViewById(R.id.countdown_text);
        slotsView = contentContainer.findViewById(R.id.slots);
        contentContainer.findViewById(R.id.done_button).setOnClickListener(v -> onDoneClick());
        return contentContainer;
    }

    @Override
    protected void setupContent() {
        SquadBuilderState state = listener.getSquadState();
        GameDataManager gameData = listener.getGameData();
        // The card group for the state's formation comes from the game data's squad bonuses;
        // allowAnyClub is fixed at construction while duplicates and bench are set afterwards.
        CardGroup group = gameData.getSquadBonuses().getGroup(state.formation);
        squad = new Squad(group, state.allowAnyClub);
        squad.setAllowDuplicates(state.allowDuplicates);
        squad.setHasBench(state.hasBench);
        refreshSlots();
        // The intro is requested only after the rows exist.
        listener.showMatchIntro();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A page that the system rebuilds has no listener.
        if (listener != null) {
            listener.onResume();
        }
    }

    public ViewGroup getContentContainer() {
        return contentContainer;
    }

    public Squad getSquad() {
        // Null until setupContent has run.
        return squad;
    }

    public void setCountdownText(String text) {
        if (countdownText != null) {
            countdownText.setText(text);
        }
    }

    /**
     * The manager first, then the starters and, with a bench, the substitutes.
     */
    private void refreshSlots() {
        // The whole list is rebuilt on every change, so the old rows and their click handlers are
        // dropped first.
        slotsView.removeAllViews();
        SquadBuilderState state = listener.getSquadState();
        Button managerRow = (Button) layoutInflater.inflate(R.layout.cell_squad_builder_slot, slotsView, false);
        // With no manager chosen the row shows only the manager label.
        String managerName = state.manager == null ? "" : "  " + state.manager.name;
        managerRow.setText(activity.getString(R.string.manager) + managerName);
        managerRow.setOnClickListener(v -> showManagers());
        slotsView.addView(managerRow);

        // For example, with a bench the loop draws 23 rows, slots 0 to 22, after the manager row,
        // 24 rows in all.
        int slots = state.hasBench ? SLOTS : STARTERS;
        for (int i = 0; i < slots; i++) {
            final int slot = i;
            Button row = (Button) layoutInflater.inflate(R.layout.cell_squad_builder_slot, slotsView, false);
            Player player = squad.getPlayer(slot);
            // Starters take their position name from the Squad; substitutes share one label.
            String label = slot < STARTERS ? squad.getPlayerName(slot) : activity.getString(R.string.substitute);
            row.setText(player == null ? label : label + "  " + player.getName() + "  " + player.getRating());
            row.setOnClickListener(v -> showCandidates(slot));
            slotsView.addView(row);
        }
    }

    private void showManagers() {
        SquadBuilderState state = listener.getSquadState();
        // The tapped index maps straight back into this array, so blank entries keep positions
        // aligned and are ignored when tapped.
        final ManagerCards.ManagerCard[] managers = new ManagerCards.ManagerCard[MANAGERS];
        String[] names = new String[MANAGERS];
        for (int i = 0; i < MANAGERS; i++) {
            managers[i] = state.lineup.getManager(i);
            names[i] = managers[i] == null ? "" : managers[i].name;
        }
        new AlertDialog.Builder(activity)
                .setItems(names, (dialog, which) -> {
                    if (managers[which] != null) {
                        state.manager = managers[which];
                        // The style is rebuilt from the manager id; for an unknown id
                        // ChemStyles.forId returns null, which is passed on as is.
                        squad.setChemStyle(ChemStyles.forId(managers[which].id));
                        listener.onSquadChanged(squad);
                        refreshSlots();
                    }
                })
                .show();
    }

    private void showCandidates(int slot) {
        listener.onPositionSelected(slot);
        // The state is fetched after onPositionSelected, so any change the listener makes there is
        // seen here.
        SquadBuilderState state = listener.getSquadState();
        final List candidates = state.lineup.getPositionPlayers(slot);
        String[] names = new String[candidates.size()];
        for (int i = 0; i < names.length; i++) {
            Card card = (Card) candidates.get(i);
            // A null candidate shows as a blank entry, and pick ignores it.
            names[i] = card == null ? "" : card.getName() + "  " + card.rating + "  " + card.position;
        }
        new AlertDialog.Builder(activity)
                .setItems(names, (dialog, which) -> pick(slot, (Card) candidates.get(which)))
                .show();
    }

    private void pick(int slot, Card card) {
        if (card == null) {
            return;
        }
        // The card becomes a Player through the game data's card manager; if the Squad refuses it,
        // nothing is reported or redrawn.
        Player player = CardViewHelper.buildCardData(listener.getGameData().getCardManager(), card);
        if (squad.setPlayer(slot, player)) {
            listener.onSquadChanged(squad);
            refreshSlots();
        }
    }

    /**
     * The squad is handed over once every starting slot is filled.
     */
    private void onDoneClick() {
        // Only slots 0 to 10 are checked, so empty bench slots do not block; with any starter
        // missing the tap does nothing and shows no message.
        for (int i = 0; i < STARTERS; i++) {
            if (squad.getPlayer(i) == null) {
                return;
            }
        }
        listener.onSquadReady(squad);
    }

    /**
     * What the builder works from: the allowed cards, the lineup offering the candidates and the
     * formation.
     */
    public static class SquadBuilderState {
        /**
         * Passed to the Squad constructor when the content is set up.
         */
        public boolean allowAnyClub;
        public boolean allowDuplicates;
        public boolean hasBench;
        public List candidates;
        /**
         * Supplies up to five managers by index and each slot's candidate cards as a raw list of
         * Card.
         */
        public Lineup lineup;
        public String formation;
        /**
         * Written by the manager dialog; null means none chosen yet.
         */
        public ManagerCards.ManagerCard manager;
    }

    /**
     * The fragment itself calls getSquadState, getGameData, showMatchIntro, onResume,
     * onPositionSelected, onSquadChanged and onSquadReady.
     */
    public interface SquadBuilderListener {
        SquadBuilderState getSquadState();

        GameDataManager getGameData();

        Lineup createTeamProvider(String formation);

        SquadShieldType getShieldType();

        boolean hasActionBar();

        boolean isVisibleInMenu();

        void onFormationChanged(String formation);

        void onPositionSelected(int index);

        void onResume();

        void onSquadChanged(Squad squad);

        void onSquadReady(Squad squad);

        void onSquadSubmitted(Squad squad);

        void showMatchIntro();

        void submitBestScore(int score);
    }
}
