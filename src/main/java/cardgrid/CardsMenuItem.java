/*
 * Tab page that opens a CardsFragment and serves as its data source, fetching rows, the two reward
 * id sets and the card manager from the activity's app component on every call.
 */
package cardgrid;

import androidx.fragment.app.Fragment;

import java.util.List;
import java.util.Set;

import app.cards.SquadManager;
import app.core.MainActivity;
import com.solvenix.smoqgames26.ui.TabPage;

public class CardsMenuItem implements TabPage, CardsFragment.CardsSource {

    private MainActivity activity;

    public CardsMenuItem(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public Fragment createFragment() {
        return CardsFragment.newInstance(this);
    }

    @Override
    public List getCards() {
        // Nothing is cached here; each call reads the player pool again.
        return activity.getAppComponent().getPlayerPool().getCardRows();
    }

    @Override
    public Set getSbcIds() {
        return activity.getAppComponent().getSeasonManager().getRewardPlayerIds();
    }

    @Override
    public Set getObjIds() {
        return activity.getAppComponent().getSeasonObjectivesManager().collectRewardIds();
    }

    @Override
    public SquadManager getDeck() {
        return activity.getAppComponent().getCardManager();
    }

}
