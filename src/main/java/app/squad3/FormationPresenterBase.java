/*
 * Shared presenter for squad-building pages, keyed by a formation id that is the empty string when
 * there is no formation. The formation name comes from the formation's source id or from saved
 * preferences, and defaults to "3-4-1-2", which is then saved. Player picks, lineups and named
 * squads are written through SaveState and SquadRepository under that id. The customised flag
 * switches which id list is saved and suppresses the achievement check.
 */
package app.squad3;

import app.cardactions.FilterCriteria;
import app.cardactions.MyCardsModel;
import app.cardactions.ValueConsumer;
import app.cards.PackOverrides;
import app.core.AchievementTracker;
import app.core.AnalyticsHub;
import app.core.CardViewHelper;
import app.core.GameDataManager;
import app.core.MainActivity;
import app.core.SaveState;
import app.data.Player;
import app.dialog.MessagePresenter;
import com.solvenix.smoqgames26.ui.TabPage;
import com.solvenix.smoqgames26.ui.PageDefaults;
import app.sbc.SbcRequirement;
import app.sbc.SbcSquadInfo;
import packs.FormationPicker;

import com.smoqgames.smoqgames26.R;

import java.util.Arrays;
import java.util.List;

public abstract class FormationPresenterBase implements SbcSquadFragment.SbcCallbacks, TabPage {

    protected MainActivity activity;
    protected SbcSquadInfo formation;
    protected GameDataManager season;
    protected SaveState prefs;
    protected String formationName;
    /**
     * When true, isFull reports true, saveLineup stores starter ids instead of rating ids,
     * saveLineupState stores nation ids, and maybeShowTip skips its check.
     */
    private boolean customised = false;

    /**
     * Exposed through isEditable and setEditable, and set back to true whenever a new formation
     * name is picked.
     */
    private boolean autoSave = true;

    public FormationPresenterBase(MainActivity activity, SbcSquadInfo formation) {
        this.activity = activity;
        this.formation = formation;
        this.prefs = activity.getPlayerProgress();
        this.season = activity.getAppComponent();
        // getFormationId reads the formation field, so formation must be assigned before this
        // call.
        formationName = loadFormationName();
        if (formationName == null) {
            formationName = "3-4-1-2";
            prefs.saveFormation(getFormationId(), formationName);
        }
    }

    private String loadFormationName() {
        String ret;
        // A missing or unset formation means the player chooses the shape, so the saved name is
        // used; otherwise the formation's own source id wins and nothing is saved.
        if (formation == null || formation.isUnset()) {
            ret = prefs.getFormation(getFormationId());
        } else {
             ret = formation.sourceId;
        }
        return ret;
    }

    private void applyFormationName(String newName) {
        prefs.saveFormation(getFormationId(), newName);
        autoSave = true;
        formationName = newName;
    }

    private void maybeShowTip(Squad builtSquad) {
        // The achievement check runs only for the uncustomised free squad, whose formation id is
        // empty.
        if (!customised && "".equals(getFormationId())) {
            AchievementTracker sbcTracker = new AchievementTracker(activity);
            sbcTracker.checkAchievements(builtSquad);
        }
    }

    @Override
    public boolean isBackEnabled() {
        return PageDefaults.isBackEnabled(this);
    }

    @Override
    public void onReset() {
        CandidateFinder.reset(this);
    }

    @Override
    public void onItemSelected(Squad team, int position, String itemId) {
        MyCardsModel selectPlayerPresenter = new MyCardsModel(activity);
        // The filter starts from the stored criteria for this formation id and is narrowed to the
        // tapped item, with free-text search cleared and every formation requirement applied on
        // top.
        FilterCriteria filtersModel = AnalyticsHub.Analytics.filtersFor(getFormationId());
        filtersModel.setName(itemId);
        filtersModel.setSearch(null);
        if (formation != null && formation.requirements != null && !formation.requirements.isEmpty()) {
            List<SbcRequirement> requirements = formation.requirements;
            for (SbcRequirement request : requirements) {
                request.apply(filtersModel, activity);
            }
        }

        // Cards already in the team are excluded so the same card cannot be picked twice.
        selectPlayerPresenter.setRemovedIds(team.getPlayerSet());
        selectPlayerPresenter.setShowAll(this.isInteractive());

        selectPlayerPresenter.init(filtersModel, new ValueConsumer<PackOverrides>() {
            @Override
            public void accept(PackOverrides model) {
                // A null result means nothing was picked, so the saved squad and the team stay
                // unchanged.
                if (model != null) {
                    // The slot value is saved first, then the built player replaces the team's
                    // entry at the same position so the screen matches what is saved.
                    prefs.setSquadSlot(getFormationId(), position, model.count);
                    Player selectedPlayer = CardViewHelper.buildCardDataWithLevel(activity.getAppComponent().getCardManager(), model.card, model.count, false);
                    team.setPlayer(position, selectedPlayer);
                    maybeShowTip(team);
                }
            }
        });
        activity.pushFragmentVariant(selectPlayerPresenter);
    }

    @Override
    public boolean isHeaderVisible() {
        return true;
    }

    @Override
    public boolean isToolbarVisible() {
        return PageDefaults.isToolbarVisible(this);
    }

    @Override
    public boolean isFull() {
        return customised;
    }

    public boolean isInteractive() {
        return false;
    }

    public void setCustomised(boolean customised) {
        this.customised = customised;
    }

    public String getFormationId() {
        // This id keys every formation, squad and filter entry saved here; it is the empty string
        // when there is no formation or it has no name.
        return formation != null && formation.name != null ? formation.name : "";
    }

    @Override
    public List getSquadPlayers() {
        // Saved squads are read through a new repository on each call, using the current player
        // pool.
        SquadRepository repository = new SquadRepository(activity, season.getPlayerPool());
        return repository.loadSquads(getFormationId());
    }

    @Override
    public void notifyChanged() {
        activity.updateBanner();
    }

    @Override
    public GameDataManager getSquadState() {
        return season;
    }

    @Override
    public boolean canReplaceWith(TabPage other) {
        return PageDefaults.canReplaceWith(this, other);
    }

    public void closeScreen() {
        activity.popNavigator();
    }

    @Override
    public void onLineupLoaded(Squad team) {
        CandidateFinder.refresh(this, team);
    }

    @Override
    public void resetFormation() {
        // Eleven zeros clear every starting slot, and pushing this page again redraws it empty.
        prefs.saveSquad(getFormationId(), Arrays.asList(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0));
        activity.pushFragment(this);
    }

    @Override
    public void removeAt(int index) {
        SquadRepository repository = new SquadRepository(activity, season.getPlayerPool());
        repository.deleteSquad(index);
    }

    @Override
    public void applyFormation(SquadData model) {
        // The name and card ids are saved together under the current id before the page is
        // replaced, so it redraws from the saved state.
        formationName = model.formation;
        prefs.saveFormation(getFormationId(), model.formation);
        prefs.saveSquad(getFormationId(), model.cardIds);
        activity.replaceFragment(this);
    }

    @Override
    public SbcSquadInfo getFormationModel() {
        return formation;
    }

    @Override
    public boolean hasFilters() {
        // Filters are offered only on the free squad, which has no formation.
        return formation == null;
    }

    @Override
    public void chooseFormation() {
        // A fixed formation cannot be reshaped, so the picker opens only for a missing or unset
        // one; otherwise a message explains why.
        if (formation == null || formation.isUnset()) {
            FormationPicker picker = new FormationPicker(activity);
            picker.setOnSelected(newName -> applyFormationName(newName));
            activity.pushFragmentVariant(picker);
        } else {
            MessagePresenter.ofResource(activity, R.string.cant_change_formation, 0).showMessage();
        }
    }

    @Override
    public List loadPlayers() {
        return season.getSaveGame().getSquad(getFormationId());
    }

    @Override
    public boolean isEditable() {
        return autoSave;
    }

    @Override
    public String getFormationName() {
        return formationName;
    }

    @Override
    public void setEditable(boolean flag) {
        this.autoSave = flag;
    }

    @Override
    public boolean hasMenu() {
        return PageDefaults.hasMenu(this);
    }

    @Override
    public void saveLineup(Squad userTeam) {
        // Customised squads save starter ids, the others save rating ids; in both cases the
        // achievement check then runs on the saved team.
        if (customised) {
            prefs.saveSquad(getFormationId(), userTeam.getStarterIds());
        } else {
            prefs.saveSquad(getFormationId(), userTeam.getRatingIds());
        }
        maybeShowTip(userTeam);
    }


    @Override
    public void saveLineupState(String squadName, Squad userTeam) {
        SquadRepository repository = new SquadRepository(activity, season.getPlayerPool());
        // The id list saved with the named squad depends on isFull: nation ids when customised,
        // rating ids otherwise.
        repository.saveSquad(getFormationId(), squadName, userTeam.getTotalRating(), isFull() ? userTeam.getNationIds() : userTeam.getRatingIds(), userTeam.getTeam().title);
    }
}
