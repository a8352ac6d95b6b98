/*
 * Squad screen for a team in a cup. Storage keys depend on the mode: CHOOSE_TEAM edits a temporary
 * squad, and commitSquad copies its formation and players to the permanent key, then creates the
 * cup from them. Other modes read the permanent squad. loadTeam rebuilds a Squad from storage with
 * a 3-4-3 default. getPlayerStates merges cup statistics with the live match's event counts into
 * per-player state codes, and getMatchSettings turns the cup's next round into match settings.
 */
package app.tournament;

import androidx.fragment.app.Fragment;

import com.solvenix.smoqgames26.cards.GenderOption;
import com.solvenix.smoqgames26.match.MatchMinuteMaker;
import com.solvenix.smoqgames26.match.MatchSettings;
import com.solvenix.smoqgames26.ucl.CupManagerFactory;
import com.solvenix.smoqgames26.ucl.CupMatchPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.core.GameDataManager;
import app.core.MainActivity;
import app.core.SaveState;
import app.sbc.SbcSquadInfo;
import app.squad3.BaseSquadController;
import app.squad3.Squad;
import app.squad3.SquadFactory;
import com.solvenix.smoqgames26.ui.TabPage;

public class WorldCupSquadFragment extends BaseSquadController implements TabPage, WorldCupFragment.WorldCupPresenter {

    private int teamIndex;
    private String cupCode;
    private MenuAction mode;
    /**
     * Live match; it may be null, and getPlayerStates and getSquad check for that.
     */
    private MatchMinuteMaker match;
    /**
     * Set by setCup or replaced by commitSquad. saveSquad, getPlayerStates outside CHOOSE_TEAM and
     * getMatchSettings read it.
     */
    private CupMatchPresenter cup;
    private boolean forcedStart;
    /**
     * Returned unchanged by getGenderOption.
     */
    private GenderOption gender;

    public WorldCupSquadFragment(MainActivity activity, int teamIndex, MenuAction mode, MatchMinuteMaker match, String cupCode, boolean forcedStart, GenderOption gender) {
        // The base controller gets an SbcSquadInfo named with the same mode-dependent key that
        // getTeamKey returns.
        super(activity, createSquadData(cupCode, teamIndex, mode));
        this.activity = activity;
        this.teamIndex = teamIndex;
        this.mode = mode;
        this.match = match;
        this.cupCode = cupCode;
        this.forcedStart = forcedStart;
        this.gender = gender;
    }

    /**
     * For cupCode "euro" and teamIndex 2 this gives "worldCupSquad_euro_2", and the temporary key
     * below gives "worldCupSquadTmp_euro_2".
     */
    private static String worldCupSquadKey(String cupCode, int teamIndex) {
        return "worldCupSquad_" + cupCode + "_" + teamIndex;
    }

    private static String tmpSquadKey(String cupCode, int teamIndex) {
        return "worldCupSquadTmp_" + cupCode + "_" + teamIndex;
    }

    /**
     * Only CHOOSE_TEAM works on the temporary copy; every other mode uses the committed squad.
     */
    private static String getSquadKey(String cupCode, MenuAction mode, int teamIndex) {
        return mode == MenuAction.CHOOSE_TEAM
                ? tmpSquadKey(cupCode, teamIndex)
                : worldCupSquadKey(cupCode, teamIndex);
    }

    private static SbcSquadInfo createSquadData(String cupCode, int teamIndex, MenuAction mode) {
        SbcSquadInfo sbcSquadData = new SbcSquadInfo();
        sbcSquadData.name = getSquadKey(cupCode, mode, teamIndex);
        // No squad requirements are attached.
        sbcSquadData.requirements = new ArrayList();

        return sbcSquadData;
    }

    /**
     * groupIndex fills the team-index part of the storage key, and the mode picks the temporary or
     * the permanent entry.
     */
    public static Squad loadTeam(MainActivity activity, String cupCode, int groupIndex, MenuAction mode) {
        SaveState playerProgress = activity.getPlayerProgress();
        GameDataManager gdm = activity.getAppComponent();

        String key = getSquadKey(cupCode, mode, groupIndex);

        // A key with no saved formation falls back to 3-4-3.
        String formation = playerProgress.getFormation(key);

        if (formation == null) {
            formation = "3-4-3";
        }
        List fullSquad = playerProgress.getFullSquad(key);

        // The formation string selects the squad bonus set, which is combined with the saved
        // players and the card manager to build the Squad.
        Squad team = SquadFactory.createWithCard(gdm.getSquadBonuses().get(formation), fullSquad, gdm.getCardManager(), true, false, null, 0);
        return team;
    }

    @Override
    public Map getSquadMap() {
        return match.getSquadMap();
    }

    @Override
    public GenderOption getGenderOption() {
        return gender;
    }

    @Override
    public boolean isBuilderMode() {
        return true;
    }

    public void setCup(CupMatchPresenter cup) {
        this.cup = cup;
    }

    /**
     * Requires cupCode. Reads formation and players from the temporary key, writes them to the
     * permanent key, then builds a new cup for this team from those players. Any cup given to
     * setCup is replaced.
     */
    @Override
    public void commitSquad() {
        // commit squad info
        if(cupCode==null) {
            throw new RuntimeException("Cup code is null");
        }
        String from = tmpSquadKey(cupCode, teamIndex);
        String to = worldCupSquadKey(cupCode, teamIndex);
        String formation = storage.getFormation(from);
        storage.saveFormation(to, formation);
        List fullSquad = storage.getFullSquad(from);
        storage.saveFullSquad(to, fullSquad);
        storage.saveFormation(to, formation);

        this.cup = CupManagerFactory.create(cupCode, activity, teamIndex, fullSquad);
    }

    /**
     * Maps player id to a state code: 4 red card, 6 injury, 5 one yellow, 7 two yellows. Red
     * outranks injury, and injury outranks yellows. CHOOSE_TEAM starts from empty cup statistics.
     */
    @Override
    public Map getPlayerStates(boolean lastMatch) {
        Map states = new HashMap();
        Map stats;

        if (mode == MenuAction.CHOOSE_TEAM) {
            stats = new HashMap();
        } else {
            int matchIndex = lastMatch ? teamIndex : cup.getMatchIndex();
            stats = cup.getStats(matchIndex);
        }

        for (int id : (Set<Integer>) stats.keySet()) {
            PlayerRecord eventCount = (PlayerRecord) stats.get(id);
            if (eventCount.redCards > 0) {
                states.put(id, 4);
            } else if (eventCount.injuries > 0) {
                states.put(id, 6);
            } else if (eventCount.yellowCards > 0) {
                // Yellow counts other than 1 or 2 add no entry.
                if (eventCount.yellowCards == 1) {
                    states.put(id, 5);
                } else if (eventCount.yellowCards == 2) {
                    states.put(id, 7);
                }
            }
        }

        // Entries from the live match overwrite cup-derived entries for the same id. Ids whose
        // match counts are all zero keep their cup state.
        if (match != null) {
            Map matchStats = this.match.getEventCounts(lastMatch);
            for (int id : (Set<Integer>) matchStats.keySet()) {
                PlayerRecord eventCount = (PlayerRecord) matchStats.get(id);
                if (eventCount.redCards > 0) {
                    states.put(id, 4);
                } else if (eventCount.injuries > 0) {
                    states.put(id, 6);
                } else if (eventCount.yellowCards > 0) {
                    // A match yellow on top of exactly one earlier cup yellow becomes 7. For
                    // example, cup yellows 1 plus a match yellow gives 7, and cup yellows 0 plus a
                    // match yellow gives 5.
                    if(stats.get(id)!=null && ((PlayerRecord)stats.get(id)).yellowCards==1) {
                        states.put(id, 7);//second yellow
                    }
                    else {
                        states.put(id, 5);
                    }
                }
            }

        }

        return states;
    }

    /**
     * Nothing is stored here; it opens the cup menu for the current cup.
     */
    @Override
    public void saveSquad() {
        activity.pushFragment(new UclMenuPresenter(cup, activity));
    }

    @Override
    public void substitutePlayer(int pos1, int pos2, Squad squad) {
        // Substitutions go straight to the live match.
        match.substitute(pos1, pos2, squad);
    }

    @Override
    public Fragment createFragment() {
        return WorldCupFragment.newInstance(this);
    }

    @Override
    public MenuAction getMatchPhase() {
        return mode;
    }

    @Override
    public String loadFormation() {
        // Uses the same 3-4-3 fallback as loadTeam.
        String formation = storage.getFormation(formationModel.name);
        if (formation == null) {
            formation = "3-4-3";
        }
        return formation;
    }

    @Override
    public String getTeamKey() {
        return getSquadKey(cupCode, mode, teamIndex);
    }

    @Override
    public boolean hasFilters() {
        return true;
    }

    @Override
    public boolean isHomeTeam() {
        return forcedStart;
    }

    @Override
    public CupMatchPresenter getLeague() {
        return cup;
    }

    @Override
    public Squad createLineup() {
        return loadTeam(activity, cupCode, teamIndex, mode);
    }

    @Override
    public boolean isEditable() {
        // Substitution mode locks the lineup; other modes follow the base rule.
        if(mode==MenuAction.SUBSTITUTIONS) {
            return false;
        }
        return super.isEditable();
    }

    @Override
    public void swapSlots(int slot1, int slot2) {
        // The swap is stored under the mode-dependent key, so in CHOOSE_TEAM only the temporary
        // squad changes.
        storage.setSquadSlot(getTeamKey(), slot1, slot2);
    }

    @Override
    public List getSquad() {
        // The squad is the set of player ids that have recorded minutes, returned as a new list;
        // with no match the list is empty.
        return match == null ? new ArrayList() : new ArrayList(this.match.getMinutes().keySet());
    }

    @Override
    public int getTeamId() {
        return this.teamIndex;
    }

    @Override
    public String getTeamName(int slot) {
        // isHomeTeam returns forcedStart, so that flag decides which side's name is used.
        return SquadStats.teamName(this.activity, this.isHomeTeam(), slot);
    }

    @Override
    public MatchSettings getMatchSettings() {
        // Returns null when no cup is set. Otherwise primaryId holds this team's goals and
        // secondaryId the opponent's, from the next round. For example, a 2-1 result gives 2 and 1
        // when this team is home, or 1 and 2 when it is away.
        if (cup != null) {
            MatchSettings settings = new MatchSettings();
            settings.card = cup;
            MatchResult matchResult = cup.getNextRound();
            boolean ok = false;
            if (matchResult != null) {
                boolean home = matchResult.getHome().id == teamIndex;
                settings.primaryId = home ? matchResult.getHomeGoals() : matchResult.getAwayGoals();
                settings.secondaryId = home ? matchResult.getAwayGoals() : matchResult.getHomeGoals();
                ok = true;
            }
            // Selected only while the cup is not playing.
            settings.selected = !cup.isPlaying();
            // Works out to enabled exactly when a next round exists.
            settings.enabled = matchResult != null ? true : ok;
            return settings;
        }
        return null;
    }

}
