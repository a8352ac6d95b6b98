/*
 * A tab page that creates a fresh MarketFragment every time it is asked.
 */
package app.market;

import androidx.fragment.app.Fragment;

import com.solvenix.smoqgames26.ui.TabPage;

public class SimpleTabPage implements TabPage {

    @Override
    public Fragment createFragment() {
        return new MarketFragment();
    }

}
