/*
 * Keeps a team's formation and saved card ids in the player's save state, keyed by the optional
 * squad model's name, and serves them to the squad fragments through the bench callbacks. When a
 * model is set, the formation comes from the model's source id. Otherwise it comes from storage,
 * defaulting to 3-4-1-2 on first use. Lineups are built and saved as nation ids in builder mode
 * and as rating ids otherwise. Changes that replace the stored squad re-show this page so it is
 * rebuilt from storage.
 */
package app.squad3;

import com.smoqgames.smoqgames26.R;

import java.util.ArrayList;
import java.util.List;

import com.solvenix.smoqgames26.ui.TabPage;
import app.core.GameDataManager;
import app.core.MainActivity;
import app.core.SaveState;
import app.data.CardGroup;
import app.dialog.MessagePresenter;
import app.sbc.SbcSquadInfo;
import packs.FormationPicker;

public abstract class BaseSquadController implements SquadBenchFragment.BenchCallbacks, TabPage
{
    public int getSelectedIndex()
    {
        return selectedIndex;
    }

    /**
     * The formation is read before anything else. When neither storage nor the model supplies one,
     * the default is written back so later reads under the same team key find it.
     */
    public BaseSquadController(MainActivity mainActivity, SbcSquadInfo formationModel) {
        activity = mainActivity;
        this.formationModel = formationModel;
        this.storage = mainActivity.getPlayerProgress();
        this.squadState = mainActivity.getAppComponent();
        formationName = loadFormation();
        if (formationName == null) {
            formationName = "3-4-1-2";
            storage.saveFormation(getTeamKey(), formationName);
        }
    }

    /**
     * Only the formation picker reaches this. Setting editable back to true lets the bench
     * fragment's next layout pass run animateIn again.
     */
    private void setFormation(String fmt) {
        storage.saveFormation(getTeamKey(), fmt);
        editable = true;
        formationName = fmt;
    }

    @Override
    public boolean isPageEnabled()
    {
        return true;
    }

    protected MainActivity activity;
    public void setSubExpanded(boolean subExpanded) { this.subExpanded = subExpanded; }

    public boolean isSubExpanded() { return subExpanded; }

    protected SbcSquadInfo formationModel;
    protected String formationName;
    protected SaveState storage;
    protected GameDataManager squadState;
    private int selectedIndex;
    private boolean subExpanded = false;
    private boolean editable = true;

    public void setSelectedIndex(int selectedIndex) { this.selectedIndex = selectedIndex; }

    public List loadPlayers() { return storage.getFullSquad(getTeamKey()); }

    /**
     * A set model fixes the formation to its source id. Storage is consulted only when there is no
     * model or it is unset, the same condition chooseFormation tests.
     */
    public String loadFormation() {
        return (formationModel == null || formationModel.isUnset()) ? storage.getFormation(getTeamKey()) : formationModel.sourceId;
    }

    public abstract boolean isBuilderMode();

    /**
     * With no named model this falls back to an empty name, so all such controllers share one set
     * of stored entries.
     */
    public String getTeamKey() {
        String name = "";
        if (formationModel!=null && formationModel.name != null)
            name = this.formationModel.name;
        return name;
    }

    /**
     * A fresh repository is built over the current player pool on each call; removeAt and
     * saveLineupState do the same.
     */
    public List getSquadPlayers() {
                    SquadRepository repository = new SquadRepository(activity, squadState.getPlayerPool());
                return repository.loadSquads(getTeamKey());
    }

    public void notifyChanged() { activity.updateBanner(); }

    public Squad createLineup() {
        CardGroup bonus = squadState.getSquadBonuses().get(formationName);
        List savedPlayers = loadPlayers();
        Squad lineup;
        if (isBuilderMode())
            lineup = SquadFactory.createWithCard(bonus, savedPlayers, squadState.getCardManager(), true, false, null, 0);
        else
            lineup = SquadFactory.createFromClub(bonus, savedPlayers, squadState.getCardManager(), true, false);
        return lineup;
    }

    /**
     * Writes 23 zero ids as the cleared squad, the same 0-as-empty convention buildPlayerStateMap
     * uses, then replaces the page so the fragment rebuilds from that list.
     */
    public void resetFormation() {
        List empty = new ArrayList();
        for (int slot = 0; slot < 23; slot++)
            empty.add(0);
        storage.saveFullSquad(getTeamKey(), empty);
        activity.replaceFragment(this);
    }

    public void removeAt(int index) {
                    SquadRepository repository = new SquadRepository(activity, squadState.getPlayerPool());
                repository.deleteSquad(index);

    }

    /**
     * The formation is stored before the card ids, and both are in place before the page is
     * replaced and rebuilt.
     */
    public void applyFormation(SquadData saved) {
        formationName = saved.formation;
        storage.saveFormation(getTeamKey(), saved.formation);
        storage.saveFullSquad(getTeamKey(), saved.cardIds);
        activity.replaceFragment(this);
    }

    public SbcSquadInfo getFormationModel() {
        return formationModel;
    }

    public boolean hasFilters() { return false; }

    /**
     * Only a missing or unset model may change formation, and the picker's choice goes through
     * setFormation. A model-fixed squad gets a message instead.
     */
    public void chooseFormation()
    {
        if ((formationModel==null || formationModel.isUnset())) {
                    FormationPicker picker = new FormationPicker(activity);
                    picker.setListener(new FormationPicker.Listener()
                    {
                        public void selectFormation(String formation)
                        {
                            setFormation(formation);
                        }
                    });
                    activity.pushFragmentVariant(picker);
            return;
        }
        MessagePresenter.ofResource(activity, R.string.cant_change_formation, 0)
                .showMessage();
    }

    public boolean isEditable() { return editable; }

    public String getFormationName() {
        return formationName;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /**
     * Builder mode stores nation ids, otherwise player rating ids; loadPlayers later returns
     * whichever was written.
     */
    public void saveLineup(Squad lineup) {
        if (isBuilderMode())
            storage.saveFullSquad(getTeamKey(), lineup.getNationIds());
        else
            storage.saveFullSquad(getTeamKey(), lineup.getPlayerRatingIds());
    }

    /**
     * Saves a named copy with its total rating and team title. The ids are nation ids in builder
     * mode and getRatingIds otherwise, which is a different getter from the one saveLineup uses.
     */
    public void saveLineupState(String name, Squad lineup) {
                    SquadRepository repository = new SquadRepository(activity, squadState.getPlayerPool());
                    repository.saveSquad(getTeamKey(), name, lineup.getTotalRating(), isBuilderMode() ? lineup.getNationIds() : lineup.getRatingIds(), lineup.getTeam().title);
    }
}
