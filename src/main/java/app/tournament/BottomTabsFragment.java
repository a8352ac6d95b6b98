/*
 * Tab menu fragment shown at the bottom of the tournament screens. It inflates its own menu layout
 * and swaps the background image after the base tab setup runs.
 */
package app.tournament;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.smoqgames.smoqgames26.R;

import packs.TabsController;

public class BottomTabsFragment extends TabsController {

    /**
     * The tab provider is assigned straight to the new instance's field, not passed through
     * fragment arguments.
     */
    public static Fragment newInstance(TabProvider tabProvider) {
        BottomTabsFragment tabsFragment = new BottomTabsFragment();
        tabsFragment.tabProvider = tabProvider;

        return tabsFragment;
    }

    @Override
    protected void setupContent() {
        // Base setup runs first. The background lookup then relies on the inflated layout
        // containing R.id.background.
        super.setupContent();
        ImageView background = rootView.findViewById(R.id.background);
        background.setImageResource(R.drawable.tlotest);
    }

    @Override
    public ViewGroup createContentView(LayoutInflater layoutInflater, ViewGroup container) {
        return (ViewGroup) layoutInflater.inflate(R.layout.fragment_bottom_tabs_menu, container, false);
    }
}
