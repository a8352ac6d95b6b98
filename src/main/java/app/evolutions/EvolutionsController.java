/*
 * Serves as the evolutions tab page: it builds the menu fragment with itself as the click
 * listener, and each menu callback pushes a new screen onto the activity through
 * pushFragmentVariant.
 */
package app.evolutions;

import androidx.fragment.app.Fragment;

import app.cardactions.FilterCriteria;
import app.cardactions.MyCardsModel;
import app.core.AnalyticsHub;
import app.core.MainActivity;
import app.welmerio.EvolutionListPresenter;

import com.solvenix.smoqgames26.evoplanner.EvoPlannerPresenter;

import com.solvenix.smoqgames26.ui.TabPage;

public class EvolutionsController implements TabPage, EvolutionsFragment.EvolutionsListener {

  private MainActivity activity;

  public EvolutionsController(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public Fragment createFragment() {
    return EvolutionsFragment.newInstance(this);
  }

  @Override
  public void onEvo1Click() {
    activity.pushFragmentVariant(new EvolutionGroupsHost(activity));
  }

  @Override
  public void onMyEvolutionsClick() {
    // Builds a squad-only card list using the myEvolutions filter; both settings are applied
    // before the model is pushed, so the first display is already filtered.
    MyCardsModel myCardsModel = new MyCardsModel(activity);
    FilterCriteria actions = AnalyticsHub.Analytics.createFilter("myEvolutions");
    actions.setSquadOnly(true);
    myCardsModel.setShowAll(false);
    myCardsModel.setActions(actions);
    activity.pushFragmentVariant(myCardsModel);
  }

  @Override
  public void onEvo3Click() {
    activity.pushFragmentVariant(new EvoPlannerPresenter(activity));
  }

  @Override
  public void onEvo2Click() {
    activity.pushFragmentVariant(new EvolutionListPresenter(activity));
  }
}
