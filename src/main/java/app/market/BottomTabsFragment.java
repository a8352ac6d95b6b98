/*
 * Tab container fragment that inflates the bottom-tabs layout and puts a seasons background image
 * behind it once TabsController has finished its own setup of the tabs.
 */
package app.market;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.smoqgames.smoqgames26.R;

import packs.TabsController;

public class BottomTabsFragment extends TabsController {

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup superContainer) {

        return (ViewGroup) inflater.inflate(R.layout.fragment_bottom_tabs_menu, superContainer, false);
    }

    @Override
    protected void setupContent() {
        // The parent setup runs first, and the background is set afterwards on the already
        // inflated rootView.
        super.setupContent();

        ImageView imageView = (ImageView)rootView.findViewById(R.id.background);
        imageView.setImageResource(R.drawable.background_seasons);
    }

    /**
     * Use this factory. It assigns the inherited tabProvider field before the fragment is
     * returned.
     */
    public static Fragment newInstance(TabProvider pageProvider) {
        BottomTabsFragment tabsFragment = new BottomTabsFragment();
        tabsFragment.tabProvider = pageProvider;
        return tabsFragment;
    }
}
