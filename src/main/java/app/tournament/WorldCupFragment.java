/*
 * Shows and edits the user's squad during a tournament, and picks the allowed actions from the
 * presenter's match phase: choosing the team, playing a match, or making substitutions. In the
 * choose-team phase, the action button checks the squad size and requirements before the squad is
 * committed and saved. In the later phases it opens a dialog comparing both sides' ratings, and
 * that dialog can start a seeded match simulation. The match result is reported back to the league
 * through the presenter. Player states from the presenter (red card, injury, two yellows) drive
 * both the rating totals and the substitution rules.
 */
package app.tournament;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.solvenix.smoqgames26.cards.GenderOption;
import com.solvenix.smoqgames26.match.MatchLauncher;
import com.solvenix.smoqgames26.match.MatchSettings;
import com.solvenix.smoqgames26.match.MatchSummary;
import com.solvenix.smoqgames26.match.MatchTeams;
import com.solvenix.smoqgames26.ucl.CupMatchPresenter;
import com.smoqgames.smoqgames26.R;

import app.cardactions.ValueConsumer;
import app.core.GameDataManager;
import app.data.Card;
import app.data.CardCollection;
import app.data.Nation;
import app.dialog.FullScreenDialog;
import app.dialog.MessagePresenter;
import app.matchevents.MatchTimeline;
import app.matchevents.PositionValues;
import team.MatchTeam;
import app.sbc.ContextStringLookup;
import app.sbc.CountryRequirement;
import app.sbc.MinChemistryRequirement;
import app.sbc.NationPlayersRequirement;
import app.squad3.SbcSquadFragment;
import app.squad3.Squad;
import app.squad3.SquadBenchFragment;
import app.ui.Checksum;
import app.ui.ViewHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reaches the presenter only through getPresenter(), which casts the callbacks set by newInstance,
 * so the page needs setCallbacks before any of its methods run.
 */
public class WorldCupFragment extends SquadBenchFragment {

    /**
     * Set in setupContent and used in every phase; its label and click target depend on the phase
     * at setup time.
     */
    private TextView actionButton;
    /**
     * Only assigned in the SUBSTITUTIONS phase, so onBenchSlotClick relies on that phase having
     * run setupContent before it updates the count.
     */
    private TextView subsCountView;

    /**
     * Stats button handler in the SUBSTITUTIONS phase: opens the comparison dialog with its
     * requirement rows and buttons hidden.
     */
    private void onRemoveClick(View v) {
        simulateMatch(false);
    }

    /**
     * Presenter contract for the page; getPlayerStates(true) gives the user's side and
     * getPlayerStates(false) the other side.
     */
    public interface WorldCupPresenter extends BenchCallbacks {
        List getSquad();
        int getTeamId();

        MenuAction getMatchPhase();

        boolean isHomeTeam();

        String getTeamName(int teamId);

        CupMatchPresenter getLeague();

        GenderOption getGenderOption();

        MatchSettings getMatchSettings();

        void commitSquad();

        void saveSquad();

        Map getPlayerStates(boolean b);

        void substitutePlayer(int playerId1, int playerId2, Squad squad);

        Map getSquadMap();
    }

    /**
     * Cast of the callbacks given to newInstance; throws ClassCastException if other callbacks
     * were set.
     */
    public WorldCupPresenter getPresenter() {
        return (WorldCupPresenter) getCallbacks();
    }

    /**
     * Play button handler in the CHOOSE_TEAM phase.
     */
    private void onShowSubClick(View view) {
        startWorldCup();
    }

    /**
     * Lambda target for the OK button when requirements fail; the view argument is unused.
     */
    private static void dismissDialog(FullScreenDialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Fills one side's rating panel: six attribute totals, overall and chemistry, each colored
     * against the other squad's matching value. The isHome flag picks which side's player states
     * go with squad, while the opponent's states are read with !isHome. Passing the same squad
     * twice with the same flag makes every row equal, so every row is white.
     */
    final void bindTeamRatings(int oppId, ContextStringLookup lookup, Squad squad, Squad oppSquad, ImageView viewById2, ViewGroup root, TextView clubName, boolean isHome) {

        // Keys are player ids and values are state codes; codes other than 4 and 6 are ignored
        // here.
        Map<Integer, Integer> playerStates = getPresenter().getPlayerStates(isHome);

        // player state 4: red card, 6: injury
        List ids = new ArrayList();
        // The two id lists are passed to each getTotal...With call below, so the totals use the
        // same red-card and injury sets.
        List injury = new ArrayList();
        for (Integer playerId : playerStates.keySet()) {
            int key = playerStates.get(playerId);
            if (key == 4) {
                ids.add(playerId);
            } else if (key == 6) {
                injury.add(playerId);
            }
        }

        // These six totals fill the PAC, SHO, PAS, DRI, DEF and PHY rows in that order: C, F, D,
        // B, A, E.
        float C = squad.getTotalCWith(ids, injury);
        float F = squad.getTotalFWith(ids, injury);
        float D = squad.getTotalDWith(ids, injury);
        float B = squad.getTotalBWith(ids, injury);
        float A = squad.getTotalAWith(ids, injury);
        float E = squad.getTotalEWith(ids, injury);
        // Overall and chemistry come from the squad alone, without the red-card and injury lists.
        int ova = squad.calcRating();
        int chemSum = squad.getChemSum();

        // Same filtering for the other side, so both panels are built from consistent state lists.
        Map<Integer, Integer> oppPlayerStates = getPresenter().getPlayerStates(!isHome);

        List oppIds = new ArrayList();
        List oppInjury = new ArrayList();
        for (Integer playerId : oppPlayerStates.keySet()) {
            int key = oppPlayerStates.get(playerId);
            if (key == 4) {
                oppIds.add(playerId);
            } else if (key == 6) {
                oppInjury.add(playerId);
            }
        }

        float OppC = oppSquad.getTotalCWith(oppIds, oppInjury);
        float OppF = oppSquad.getTotalFWith(oppIds, oppInjury);
        float OppD = oppSquad.getTotalDWith(oppIds, oppInjury);
        float OppB = oppSquad.getTotalBWith(oppIds, oppInjury);
        float OppA = oppSquad.getTotalAWith(oppIds, oppInjury);
        float OppE = oppSquad.getTotalEWith(oppIds, oppInjury);
        int oppOva = oppSquad.calcRating();
        int oppChemSum = oppSquad.getChemSum();

        // The isHomeTeam() flag tells the helper which image kind oppId refers to, so the nation
        // or club id must match that flag.
        ViewHelper viewHelper = new ViewHelper(this.activity);
        viewById2.setImageDrawable(viewHelper.getFlagOrHerbDrawable(getPresenter().isHomeTeam(), oppId));

        clubName.setText(getPresenter().getTeamName(oppId));

        // Always one decimal place: for example 81.46 shows as 81.5 and 78 shows as 78.0.
        DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(1);
        df.setMinimumFractionDigits(1);

        //PAC row:
        ViewGroup paceRow = root.findViewById(R.id.pac_container);
        TextView pacRating = paceRow.findViewById(R.id.pac_rating);
        pacRating.setText(df.format(C));
        // Green when this side's pace is higher, red when lower and white when equal; the same
        // rule holds for the rows below.
        setRatingColor(this.activity, C, OppC, pacRating);

        //SHO row:
        ViewGroup shootRow = root.findViewById(R.id.sho_container);
        TextView shoRating = shootRow.findViewById(R.id.sho_rating);
        shoRating.setText(df.format(F));
        setRatingColor(this.activity, F, OppF, shoRating);

        //PAS row:
        ViewGroup passRow = root.findViewById(R.id.pas_container);
        TextView pasRating = passRow.findViewById(R.id.pas_rating);
        pasRating.setText(df.format(D));
        setRatingColor(this.activity, D, OppD, pasRating);

        //DRI row:
        ViewGroup driRow = root.findViewById(R.id.dri_container);
        TextView driRating = driRow.findViewById(R.id.dri_rating);
        driRating.setText(df.format(B));
        setRatingColor(this.activity, B, OppB, driRating);

        //DEF row:
        ViewGroup defRow = root.findViewById(R.id.def_container);
        TextView defRating = defRow.findViewById(R.id.def_rating);
        defRating.setText(df.format(A));
        setRatingColor(this.activity, A, OppA, defRating);

        //PHY row:
        ViewGroup phyRow = root.findViewById(R.id.phy_container);
        TextView phyRating = phyRow.findViewById(R.id.phy_rating);
        phyRating.setText(df.format(E));
        setRatingColor(this.activity, E, OppE, phyRating);

        //OVERALL row:
        ViewGroup ovaRow = root.findViewById(R.id.overall_container);
        TextView ovaRating = ovaRow.findViewById(R.id.overall_rating);
        // Overall and chemistry are whole numbers, so they bypass the one-decimal format.
        ovaRating.setText(String.valueOf(ova));
        setRatingColor(this.activity, ova, oppOva, ovaRating);

        //CHEM row:
        ViewGroup chemRow = root.findViewById(R.id.chem_container);
        TextView chemRating = chemRow.findViewById(R.id.chem_rating);
        chemRating.setText(String.valueOf(chemSum));
        // The int values widen to float for the comparison, which is exact for these ranges.
        setRatingColor(this.activity, chemSum, oppChemSum, chemRating);
    }

    /**
     * Play button handler in the PLAY_MATCH phase; shows the full dialog with requirements and
     * start button.
     */
    private void onPlayClick(View v) {
        simulateMatch(true);
    }

    /**
     * Factory method; callers must use it rather than the constructor so the presenter is
     * attached.
     */
    public static WorldCupFragment newInstance(WorldCupPresenter def) {
        WorldCupFragment instance = new WorldCupFragment();
        instance.setCallbacks(def);
        return instance;
    }

    /**
     * Builds the user's match entry and asks the league for the opponent entry, then shows the
     * comparison dialog. When showStartDialog is false the dialog shows stats only.
     */
    private void simulateMatch(boolean showStartDialog) {

        // The opponent comes from the league's current phase index, so the league must already be
        // in the phase to be played.
        CupMatchPresenter league = getPresenter().getLeague();

        int squadId = league.getPhaseIndex();
        MatchSummary homeTeam = new MatchSummary();
        int teamId = getPresenter().getTeamId();
        // The entry holds the live lineup object, not a snapshot, so bench changes after this call
        // show up in it.
        homeTeam.team = lineup;
        // The team id is stored negated when isHomeTeam() is true, so the sign records which kind
        // of team this is. Readers must use Math.abs to get the id back, as onMatchEnd does.
        homeTeam.index = getPresenter().isHomeTeam() ? -getPresenter().getTeamId() : getPresenter().getTeamId();
        // The title is looked up with the positive id even when index is negated.
        homeTeam.title = getPresenter().getTeamName(teamId);
        homeTeam.startTime = 0;
        homeTeam.endTime = 0;

        MatchSummary awayTeam = league.getTeamEntry(squadId);

        league.hasKnockout();

        // Resolves strings against the current context, so this must run while the fragment is
        // attached.
        ContextStringLookup lookup = new ContextStringLookup(getContext());

        WorldCupDialogFactory dialogFactory =
                new WorldCupDialogFactory(this, showStartDialog, league, lookup, teamId, homeTeam, awayTeam);

        // The dialog content is built lazily by the factory when the dialog shows it.
        showDialog(dialogFactory);
    }
    /**
     * Static so other screens can reuse it; the activity is only needed to resolve color
     * resources.
     */
    public static void setRatingColor(Activity activity, float C, float oppC, TextView pacRating) {

        int color;
        // Exact float comparison, so 80.0 against 80.0 is white but 80.0 against 80.04 is red even
        // though both display as 80.0.
        if (C > oppC) {
            color = R.color.std_green;
        } else if (C < oppC) {
            color = R.color.red;
        } else {
            color = R.color.white;
        }

        // ContextCompat resolves the color resource against the activity theme on all API levels.
        pacRating.setTextColor(ContextCompat.getColor(activity, color));
    }

    /**
     * The bench machinery treats this list as the substitution record; its size is shown as the
     * used-substitution count out of 5.
     */
    @Override
    public List createExtraItems() {
        return getPresenter().getSquad();
    }

    /**
     * The menu and remove controls stay available only while choosing the team or before a match;
     * in the SUBSTITUTIONS phase they are hidden.
     */
    @Override
    protected void showMenuButton() {
        if (getPresenter().getMatchPhase() == MenuAction.CHOOSE_TEAM || getPresenter().getMatchPhase() == MenuAction.PLAY_MATCH) {
            super.showMenuButton();
        } else {
            menuButton.setVisibility(View.INVISIBLE);
            removeContainer.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Adds substitution rules on top of the base slot-swap behavior. Slots 0 to 10 are on the
     * pitch, with 10 handled as the goalkeeper, and slots above 10 are the bench. A substitution
     * happens only when one slot of a pair is on the pitch and the other on the bench.
     */
    @Override
    public synchronized void onBenchSlotClick(int slotIndex) {

        // Outside CHOOSE_TEAM, a tap on an empty slot with nothing selected does nothing.
        if (getPresenter().getMatchPhase() != MenuAction.CHOOSE_TEAM) {
            if (!lineup.hasPlayerAt(slotIndex) && selectedIndex == -1) {
                return;
            }
        }

        // The first tap in the SUBSTITUTIONS phase only selects, through the base class; the
        // second tap checks the rules below.
        if (getPresenter().getMatchPhase() == MenuAction.SUBSTITUTIONS) {
            if (selectedIndex == -1) {
                super.onBenchSlotClick(slotIndex);
                return;
            }

            // Both slots are read as filled, which the earlier empty-slot check guards only when
            // nothing is selected.
            int playerId1 = lineup.getPlayer(selectedIndex).getId();
            int playerId2 = lineup.getPlayer(slotIndex).getId();

            // player state 4: red card, 6: injury, 7: two yellow cards
            Map<Integer, Integer> playerStates = getPresenter().getPlayerStates(true);

            // Red-card check when the goalkeeper slot takes part: if either player has state 4 the
            // swap is refused. For example, selecting slot 10 and tapping bench slot 14 with the
            // keeper sent off shows the goalkeeper toast.
            if ((selectedIndex == 10 || slotIndex == 10) &&
                (playerStates.containsKey(playerId1) && playerStates.get(playerId1) == 4
                    || playerStates.containsKey(playerId2) && playerStates.get(playerId2) == 4)) {
                mainActivity.showToast(activity.getString(R.string.goalkeeper_cant_red_card));
                return;
            }

            // slots above 10 are on the bench
            int benchSlot = -1;
            // Defaults suit a bench-selected, pitch-tapped pair; the else-if branch flips them
            // when the pitch slot was chosen first.
            int benchId = playerId1;
            int pitchId = playerId2;
            // Selected slot 15 and tapped slot 3 gives benchSlot 15, benchId from slot 15 and
            // pitchId from slot 3; selected 3 and tapped 15 gives the same ids.
            if (selectedIndex > 10 && slotIndex <= 10) {
                benchSlot = selectedIndex;
            } else if (selectedIndex <= 10 && slotIndex > 10) {
                benchSlot = slotIndex;
                benchId = playerId2;
                pitchId = playerId1;
            }

            // benchSlot stays -1 when both slots are on the pitch or both on the bench; that case
            // is a plain swap handled by the base class, with no substitution rules.
            if (benchSlot != -1) {
                // The recorded count is checked before any player rule, so a sixth substitution is
                // refused whatever the players' states.
                List extraPlayers = createExtraItems();
                int extras = extraPlayers.size();
                // Five is the cap: with 5 recorded substitutions no further swap across pitch and
                // bench is allowed.
                if (extras >= 5) {
                    mainActivity.showToast(this.activity.getString(R.string.used_all_subs));
                    return;
                }

                // A bench player who appears in the substitution record has already been taken off
                // and may not come back on.
                if (extraPlayers.contains(benchId)) {
                    mainActivity.showToast(this.activity.getString(R.string.player_cant_return));
                    return;
                }

                // The checks run in this order and each stops at the first failure: injury, red
                // card on either player, then two yellows on the bench player.
                if (playerStates.containsKey(benchId) && playerStates.get(benchId) == 6) {
                    mainActivity.showToast(this.activity.getString(R.string.player_injury_cant_go_pitch));
                    return;
                }

                if (playerStates.containsKey(benchId) && playerStates.get(benchId) == 4
                || playerStates.containsKey(pitchId) && playerStates.get(pitchId) == 4) {
                    mainActivity.showToast(this.activity.getString(R.string.player_red_card_sub));
                    return;
                }

                if (playerStates.containsKey(benchId) && playerStates.get(benchId) == 7) {
                    mainActivity.showToast(this.activity.getString(R.string.player_two_yellow_cant_go_pitch));
                    return;
                }

                // The presenter does the swap first; the count label and squad manager are updated
                // only after it returns.
                getPresenter().substitutePlayer(pitchId, benchId, lineup);

                // The label uses the size read before the swap plus one, for example 2 recorded
                // gives "3/5".
                subsCountView.setText((extras + 1) + "/5");
                // Records the player who left the pitch.
                squadManager.addSubstitute(pitchId);
                super.onBenchSlotClick(slotIndex);
            } else {
                // Two pitch slots or two bench slots: the base class handles the swap with no
                // substitution bookkeeping.
                super.onBenchSlotClick(slotIndex);
            }

        } else {
            // In CHOOSE_TEAM and PLAY_MATCH the base class handles slot taps unchanged.
            super.onBenchSlotClick(slotIndex);
        }
    }

    /**
     * Opens a player picker for the given slot and swaps the chosen card into it through the
     * presenter.
     */
    @Override
    protected void onSlotPicked(final int slot) {
        // The bench strip's horizontal scroll offset is passed to the presenter before the picker
        // opens.
        int scrollX = subScroll.getScrollX();
        getPresenter().setSelectedIndex(scrollX);

        // The picker matches clubs when its flag is set, while the page's flag means a nation cup.
        SquadPickPresenter presenter = new SquadPickPresenter(this.mainActivity, getPresenter().getTeamId(), !getPresenter().isHomeTeam(), getPresenter().getGenderOption());

        // Pitch slots start the search with the current player's name; bench slots start with no
        // search text.
        if (slot < 11) {
            presenter.setSearch(lineup.getPlayerName(slot));
        } else {
            presenter.setSearch(null);
        }
        // Players already in the lineup are excluded, so the same card cannot be picked twice.
        presenter.setExcluded(lineup.getPlayerSet());

        // The anonymous consumer forwards to onCardPicked, which ignores a null card so backing
        // out of the picker changes nothing.
        presenter.setListener(new ValueConsumer<Card>() {
            @Override
            public void accept(Card value) {

                onCardPicked(value);
            }

            public void onCardPicked(Card playerCard) {

                if (playerCard != null) {
                    getPresenter().swapSlots(slot, playerCard.id);
                }
            }
        });

        // Pushes the picker as a new screen; the swap happens when the listener is called later.
        mainActivity.pushFragmentVariant(presenter);
    }

    /**
     * Clearing the lineup is allowed only while choosing the team; in other phases a short message
     * is shown and the squad stays.
     */
    @Override
    protected void clearSelection() {
        if (getPresenter().getMatchPhase() == MenuAction.CHOOSE_TEAM) {
            super.clearSelection();
        } else {
            MessagePresenter.ofResource(this.mainActivity, R.string.cant_change_squad_wc, Toast.LENGTH_SHORT).showMessage();
        }
    }

    @Override
    public void onDestroy() {
        // The activity is notified before the fragment finishes its own teardown. A page that the
        // system rebuilds has no callbacks, so createContentView set no activity.
        if (mainActivity != null) {
            mainActivity.allowScreenSleep();
        }
        super.onDestroy();
    }

    /**
     * Runs after the base layout is built; it hides the extra filters, adds the compact-mode
     * toggle and wires the action button for the current phase.
     */
    @Override
    protected void setupContent() {
        super.setupContent();

        View extrasContainer = rootView.findViewById(R.id.additional_filters_button);
        extrasContainer.setVisibility(View.GONE);

        // Looked up before the phase branches, since each branch uses it.
        actionButton = rootView.findViewById(R.id.action_button);

        ViewGroup sortFilterButtonGroup = rootView.findViewById(R.id.attributes_button);
        ImageView sortFilterButtonImg = rootView.findViewById(R.id.attributes_button_image);
        sortFilterButtonGroup.setVisibility(View.VISIBLE);

        // Toggles compact mode and refreshes slots 0 to 22, which covers 23 slots, the same limit
        // startWorldCup puts on the squad size.
        sortFilterButtonGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The new state is read from the squad manager, so the icon always follows the
                // manager's flag and not a separate field.
                boolean newState = !squadManager.isCompactMode();

                squadManager.setCompactMode(newState);
                sortFilterButtonImg.setImageResource(newState ? R.drawable.menu_icon_2_filled_white : R.drawable.menu_icon_2);
                for (int i = 0; i < 23; ++i) {
                    squadManager.refreshSlots(i);
                }
            }
        });

        // In SUBSTITUTIONS the button shows stats, and the sub-count row appears with the current
        // count, for example "2/5" after two substitutions.
        if (getPresenter().getMatchPhase() == MenuAction.SUBSTITUTIONS) {
            actionButton.setVisibility(View.VISIBLE);
            menuButton.setVisibility(View.INVISIBLE);
            removeContainer.setVisibility(View.INVISIBLE);

            actionButton.setText(mainActivity.getString(R.string.menu_stats).toUpperCase());
            actionButton.setOnClickListener(this::onRemoveClick);

            View ratingContainer = rootView.findViewById(R.id.rating_view);
            ViewGroup subRow = ratingContainer.findViewById(R.id.sub_container);
            TextView subRating = subRow.findViewById(R.id.sub_rating);
            this.subsCountView = subRating;
            subRow.setVisibility(View.VISIBLE);

            // The label starts from the recorded substitutions, so it is correct when the page is
            // rebuilt mid-match.
            subRating.setText((createExtraItems().size()) + "/5");
        } else {
            // Outside SUBSTITUTIONS the button reads play; its action depends on whether the team
            // is still being chosen.
            actionButton.setVisibility(View.VISIBLE);

            actionButton.setText(mainActivity.getString(R.string.play).toUpperCase());
            if (getPresenter().getMatchPhase() == MenuAction.CHOOSE_TEAM) {
                actionButton.setOnClickListener(this::onShowSubClick);
            } else {
                // A match index of -1 hides the button, so no match can be started from this page.
                if (getPresenter().getLeague().getMatchIndex() == -1) {
                    actionButton.setVisibility(View.GONE);
                } else {
                    actionButton.setOnClickListener(this::onPlayClick);
                }
            }
        }
    }

    /**
     * Checks that the lineup holds exactly the expected number of players, then shows the start
     * dialog with requirements. For example, a team with 30 matching players in the pool must
     * field 23, and one with 18 must field 18. Starting commits and saves the squad; the match
     * itself is played later from the PLAY_MATCH phase.
     */
    public void startWorldCup() {
        final int teamId = getPresenter().getTeamId();

        CardCollection playerPool = mainActivity.getAppComponent().getPlayerPool();
        // Counts pool cards that match the team for the current gender option; the isHomeTeam flag
        // tells the count whether the id is a nation or a club.
        int count = SquadStats.countMatching(getPresenter().isHomeTeam(), teamId, playerPool, getPresenter().getGenderOption());

        count = Math.min(count, 23);

        // An exact match is needed, so both too few and too many players show the message with the
        // required count.
        if (lineup.countPlayers() != count) {
            MessagePresenter.ofText(this.activity, this.activity.getString(R.string.players_to_start_world_cup, count), Toast.LENGTH_SHORT).showMessage();
            return;
        }

        showDialog(new FullScreenDialog.ContentFactory() {

            @Override
            public View createContent(ViewGroup parent, FullScreenDialog dialog) {

                // Reuses the two-team dialog layout, hiding the second team's views below so only
                // the user's squad shows.
                View view = layoutInflater.inflate(R.layout.dialog_wc_start, parent, false);

                MatchSummary homeTeam = new MatchSummary();
                int teamId = getPresenter().getTeamId();
                homeTeam.team = lineup;
                homeTeam.index = getPresenter().isHomeTeam() ? -getPresenter().getTeamId() : getPresenter().getTeamId();
                ViewHelper viewHelper = new ViewHelper(WorldCupFragment.this.mainActivity);
                homeTeam.title = getPresenter().getTeamName(teamId);
                homeTeam.startTime = 0;
                homeTeam.endTime = 0;

                TextView tournamentNameView = view.findViewById(R.id.tournament_name);
                tournamentNameView.setText(R.string.world_cup);
                view.findViewById(R.id.tournament_name).setVisibility(View.GONE);
                view.findViewById(R.id.vs).setVisibility(View.GONE);
                view.findViewById(R.id.country2).setVisibility(View.GONE);
                view.findViewById(R.id.wc_country_attributes2).setVisibility(View.GONE);

                ContextStringLookup lookup = new ContextStringLookup(WorldCupFragment.this.getContext());

                // The lineup is passed as both squad and opponent with the same flag, so every
                // rating row compares equal values and shows white.
                bindTeamRatings(teamId, lookup, lineup, lineup, view.findViewById(R.id.tournament_image), view.findViewById(R.id.wc_country_attributes),
                        view.findViewById(R.id.club_name), true);

                // Requirement set built here: a chemistry requirement built with 21, plus a
                // country or club requirement.
                List requirements = new ArrayList();
                MinChemistryRequirement chemRequirement = new MinChemistryRequirement(21);
                requirements.add(chemRequirement);
                Object clubTournamentRequirement;
                // When isHomeTeam() is true the id is looked up among nations, otherwise among
                // clubs, so the flag decides which table teamId belongs to.
                if (getPresenter().isHomeTeam()) {
                    String countryName = WorldCupFragment.this.mainActivity.getAppComponent().getNations().findById(teamId).name;

                    clubTournamentRequirement = new CountryRequirement(teamId, viewHelper.getStringResourceId(countryName));

                } else {
                    String clubName = WorldCupFragment.this.mainActivity.getAppComponent().getClubs().findById(teamId).name;

                    clubTournamentRequirement = new NationPlayersRequirement(teamId, clubName);

                }
                requirements.add(clubTournamentRequirement);

                 // Updates the requirement rows in the view and returns whether all pass; the
                 // result picks which buttons to show.
                 boolean allRequirementsSatified2 = SbcSquadFragment
                     .updateRequirements(lineup, mainActivity, requirements, view);

                Button cancelButton = view.findViewById(R.id.cancel_button);
                Button okButton = view.findViewById(R.id.ok_button);


                // When a requirement fails, only an OK button is shown, and it just closes the
                // dialog.
                if (!allRequirementsSatified2) {
                    okButton.setText(R.string.ok);
                    cancelButton.setVisibility(View.GONE);

                    okButton.setOnClickListener(v -> dismissDialog(dialog, v));
                } else {
                    okButton.setText(R.string.start);

                    // Start dismisses the dialog, then commits the squad and saves it through the
                    // presenter.
                    okButton.setOnClickListener(new View.OnClickListener() {
                        boolean startedMatch = false;

                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            getPresenter().commitSquad();
                            getPresenter().saveSquad();
                        }
                    });
                    cancelButton.setVisibility(View.VISIBLE);
                    cancelButton.setOnClickListener(new View.OnClickListener() {
                        boolean clicked = false;

                        @Override
                        public void onClick(View v) {
                            if (clicked) {
                                return;
                            }
                            dialog.dismiss();
                        }
                    });

                }

                return view;
            }
        });
    }

    /**
     * Returns the user's player states for every call; the playerIds argument is not used.
     */
    @Override
    protected Map createRoleMap(List playerIds) {
        return getPresenter().getPlayerStates(true);
    }

    /**
     * The value map depends on the phase: every listed player gets 100 while choosing the team,
     * the league ranking for the team is used before a match, and the presenter's squad map during
     * substitutions.
     */
    @Override
    protected Map createSubMap(List playerIds) {
        Map map;
        if (getPresenter().getMatchPhase() == MenuAction.CHOOSE_TEAM) {
            map = new HashMap<>();
            for (Integer playerId : (List<Integer>) playerIds) {
                map.put(playerId, 100);
            }
        } else if (getPresenter().getMatchPhase() == MenuAction.PLAY_MATCH) {
            // Uses the positive team id as stored by the presenter, not the negated match index.
            map = getPresenter().getLeague().getRanking(getPresenter().getTeamId());
        } else {
            map = getPresenter().getSquadMap();
        }
        return map;
    }

    /**
     * Builds the pre-match dialog content for simulateMatch and starts the match from its start
     * button. It captures the league, the user's team id and both match entries when it is
     * created.
     */
    class WorldCupDialogFactory implements FullScreenDialog.ContentFactory {

        final WorldCupFragment fragment;
        final boolean playMatch;
        final CupMatchPresenter league;
        final ContextStringLookup lookup;
        final int teamId;
        private final MatchSummary home;
        private final MatchSummary away;

        /**
         * The oppId parameter is stored as teamId, and simulateMatch passes the user's team id
         * into it; that id drives the country or club requirement.
         */
        WorldCupDialogFactory(WorldCupFragment fragment, boolean playMatch, CupMatchPresenter league, ContextStringLookup gam, int oppId, MatchSummary homeTeam, MatchSummary awayTeam) {
            this.fragment = fragment;
            this.playMatch = playMatch;
            this.league = league;
            this.lookup = gam;
            this.teamId = oppId;
            this.home = homeTeam;
            this.away = awayTeam;
        }

        @Override
        public View createContent(ViewGroup parent, FullScreenDialog dialog) {
            // Inflates through the owning fragment, since this inner class is also given the
            // fragment explicitly.
            View view = fragment.layoutInflater.inflate(R.layout.dialog_wc_start, parent, false);
            GridView gridView = view.findViewById(R.id.gridview);
            // When playMatch is false the requirement rows and buttons are hidden, leaving a
            // stats-only comparison; the requirements are still evaluated below.
            if (!playMatch) {
                view.findViewById(R.id.tournament_name).setVisibility(View.GONE);
                view.findViewById(R.id.req1).setVisibility(View.GONE);
                view.findViewById(R.id.req2).setVisibility(View.GONE);
                view.findViewById(R.id.req3).setVisibility(View.GONE);
                view.findViewById(R.id.req4).setVisibility(View.GONE);
                view.findViewById(R.id.req5).setVisibility(View.GONE);
                view.findViewById(R.id.req6).setVisibility(View.GONE);
                view.findViewById(R.id.req7).setVisibility(View.GONE);
                view.findViewById(R.id.buttons).setVisibility(View.GONE);
            }

            List requirements = new ArrayList();
            ViewHelper viewHelper = new ViewHelper(fragment.activity);

            // The other side's squad for this comparison comes from the league.
            Squad otherSquad = league.getPlayoffStatus();

            // The two calls mirror each other: the user's lineup against the other squad with flag
            // true, then the other squad against the lineup with flag false. Each panel is colored
            // against the opposing values.
            bindTeamRatings(league.getCurrentRound(), lookup,  lineup, otherSquad, view.findViewById(R.id.tournament_image), view.findViewById(R.id.wc_country_attributes),
                view.findViewById(R.id.club_name), true);

            bindTeamRatings(league.getMatchIndex(), lookup, otherSquad, lineup, view.findViewById(R.id.tournament_image2), view.findViewById(R.id.wc_country_attributes2),
                view.findViewById(R.id.club_name2), false);

            // Match-day requirements add suspension and fitness rules from the league on top of
            // the chemistry and team-membership rules used at tournament start.
            MinChemistryRequirement chemRequirement = new MinChemistryRequirement(21);
            requirements.add(chemRequirement);
            SuspensionRule suspensionRequirement = new SuspensionRule(league);
            requirements.add(suspensionRequirement);
            HealthyRequirement healthyRequirement = new HealthyRequirement(league);
            requirements.add(healthyRequirement);
            Object clubTournamentRequirement;
            if (fragment.getPresenter().isHomeTeam()) {
                String countryName = fragment.mainActivity.getAppComponent().getNations().findById(teamId).name;

                clubTournamentRequirement = new CountryRequirement(teamId, viewHelper.getStringResourceId(countryName));

            } else {
                String clubName = fragment.mainActivity.getAppComponent().getClubs().findById(teamId).name;

                clubTournamentRequirement = new NationPlayersRequirement(teamId, clubName);

            }
            requirements.add(clubTournamentRequirement);

            // The pass result decides whether the dialog offers only OK or both Start and Cancel.
            boolean allRequirementsSatified2 = SbcSquadFragment
                .updateRequirements(fragment.lineup, fragment.mainActivity, requirements, view);

            Button cancelButton = view.findViewById(R.id.cancel_button);
            Button okButton = view.findViewById(R.id.ok_button);

            if (!allRequirementsSatified2) {
                okButton.setText(R.string.ok);
                cancelButton.setVisibility(View.GONE);

                okButton.setOnClickListener(v -> dismissDialog(dialog, v));
            } else {
                okButton.setText(R.string.start);

                // Both listeners get this factory and the dialog, so they can reach the fragment,
                // league and match entries.
                okButton.setOnClickListener(new StartButtonListener(this, dialog));
                cancelButton.setVisibility(View.VISIBLE);
                cancelButton.setOnClickListener(new CancelButtonListener(this, dialog));
            }

            return view;
        }

        /**
         * Closes the dialog without starting a match.
         */
        class CancelButtonListener implements View.OnClickListener {
            final WorldCupDialogFactory factory;

            final FullScreenDialog dialog;
            public CancelButtonListener(WorldCupDialogFactory factory, FullScreenDialog dialog) {
                this.factory = factory;
                this.dialog = dialog;
            }

            boolean clicked = false;

            @Override
            public void onClick(View v) {
                if (clicked) {
                    return;
                }
                dialog.dismiss();
            }
        }

        /**
         * Dismisses the dialog, builds a seeded match timeline from both entries and pushes the
         * match screen, with a listener that reports the result to the league.
         */
        class StartButtonListener implements View.OnClickListener {
            final WorldCupDialogFactory factory;

            final FullScreenDialog dialog;
            boolean startedMatch;

            StartButtonListener(WorldCupDialogFactory factory, FullScreenDialog dialog) {
                this.factory = factory;
                this.dialog = dialog;
                this.startedMatch = false;
            }

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // One random seed is drawn and given to both the timeline builder and the
                // launcher, so both work from the same seed.
                long nextLong = fragment.mainActivity.random.nextLong();
                GameDataManager appComponent = fragment.mainActivity.getAppComponent();

                // The two MatchSummary entries go into MatchTeams, while MatchTeam objects are
                // built from their squads for the simulation.
                MatchTeams matchTeams = new MatchTeams(home, away);
                MatchTeam homeMatchTeam = new MatchTeam(appComponent, home.team);
                MatchTeam awayMatchTeam = new MatchTeam(appComponent, away.team);
                // Each team name is hashed with Checksum and given to the builder along with the
                // seed.
                MatchTimeline state = new PositionValues(homeMatchTeam, awayMatchTeam, nextLong, Checksum.compute(home.title), Checksum.compute(away.title), true)
                    .build(true);

                // Flags the timeline as a cup match before it reaches the launcher.
                state.cupMatch = true;
                // The league's current stage name is read here and shown by the match launcher.
                String stageName = league.getStageName();
                MatchLauncher matchLauncher = new MatchLauncher(fragment.mainActivity, matchTeams, state, true, stageName, nextLong);
                matchLauncher.setSettings(fragment.getPresenter().getMatchSettings());
                // The listener keeps the MatchTeams so the result can be tied back to both team
                // ids.
                matchLauncher.setListener(new MatchResultListener(this, matchTeams));

                fragment.mainActivity.pushFragmentVariant(matchLauncher);
            }

            /**
             * Passes a finished match back to the league through the presenter current at match
             * end.
             */
            class MatchResultListener implements MatchLauncher.MatchListener {
                final StartButtonListener startListener;

                final MatchTeams matchTeams;

                MatchResultListener(StartButtonListener startListener, MatchTeams matchTeams) {
                    this.startListener = startListener;
                    this.matchTeams = matchTeams;
                }

                /**
                 * Called by the launcher with the finished timeline and both final scores; always
                 * returns true.
                 */
                @Override
                public boolean onMatchEnd(MatchTimeline result, int userScore, int otherScore) {

                    // The league is fetched again from the presenter rather than using the
                    // factory's captured one.
                    CupMatchPresenter league = startListener.factory.fragment.getPresenter().getLeague();
                    // Math.abs undoes the negation that simulateMatch applies to nation ids, so
                    // stats are saved under the positive team id.
                    league.saveStats(Math.abs(matchTeams.home.index), result.scores);
                    league.saveStats(Math.abs(matchTeams.away.index), result.injuryTimes);
                    // Advances the round with the goal lists, both scores and the minutes, after
                    // the stats for both teams have been saved.
                    league.updateRound(result.homeGoals, result.awayGoals, userScore, otherScore, result.minutes);

                    return true;
                }
            }
        }
    }
}
