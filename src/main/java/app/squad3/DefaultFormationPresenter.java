/*
 * Presenter for the player's own free squad: passing a null formation makes every saved key use
 * the empty formation id. The screen is shown as a SquadSlot, allows full card selection, shows no
 * chemistry, and opens the squad editor as a menu item.
 */
package app.squad3;

import androidx.fragment.app.Fragment;

import app.core.MainActivity;
import dorravio.DorraVioMenuItem;

public class DefaultFormationPresenter
        extends FormationPresenterBase
        implements SquadSlot.Listener {

    public DefaultFormationPresenter(MainActivity activity) {
        super(activity, null);
    }

    @Override
    public boolean isInteractive() {
        return true;
    }

    @Override
    public Fragment createFragment() {
        return SquadSlot.newInstance(this);
    }

    @Override
    public void openSquadEditor() {
        activity.pushFragmentVariant(new DorraVioMenuItem(activity));
    }

    @Override
    public boolean hasChemistry() {
        return false;
    }
}
