/*
 * Builds a pager screen with a bottom tab bar from a TabProvider that the subclass must assign
 * before setupContent runs. setupViews takes the tab list once, adds one bar cell per getCount,
 * installs an adapter that asks each TabItem for a fragment, and opens on getCurrentTab. Later
 * page changes, from a swipe or a cell tap, go through one callback that stores the position,
 * recolours the bar and calls the onPageSelected hook.
 */
package packs;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.smoqgames.smoqgames26.R;

import java.util.ArrayList;
import java.util.List;

import app.core.BaseFragment;

/**
 * A screen of swipeable pages with a tab bar at the bottom. The subclass's content view holds
 * them (include_tabs_pager) above its background. The tabs, their titles and icons and the
 * remembered tab come from the TabProvider.
 */
public abstract class TabsController extends BaseFragment {

    /**
     * The pages and their tab bar entries. The pages name the questions differently; each question
     * falls through to its next name, so a page answers under any one of the names.
     */
    public interface TabProvider {
        /**
         * getTabs falls to createPages, then to getPages, which yields an empty list, so a
         * provider overrides any one of the three.
         */
        default List<TabItem> getTabs() {
            return createPages();
        }

        default List<TabItem> createPages() {
            return getPages();
        }

        default List<TabItem> getPages() {
            return new ArrayList<>();
        }

        /**
         * getCount, getTabCount and getTitleCount fall through to the size of a new getTabs call;
         * this count sets the number of bar cells, while the pager counts the tabs field.
         */
        default int getCount() {
            return getTabCount();
        }

        default int getTabCount() {
            return getTitleCount();
        }

        default int getTitleCount() {
            return getTabs().size();
        }

        default String getTitle(int position) {
            return getTabTitle(position);
        }

        /**
         * With no override, every title is null, which leaves the bar cells without text.
         */
        default String getTabTitle(int position) {
            return null;
        }

        default int getIcon(int position) {
            return getTabIcon(position);
        }

        default int getTabIcon(int position) {
            return getIconResId(position);
        }

        default int getIconResId(int position) {
            return getPitchIcon(position);
        }

        /**
         * The four icon names end at 0, which showSelected treats as no icon, leaving the cell
         * image unchanged.
         */
        default int getPitchIcon(int position) {
            return 0;
        }

        default int getSelectedIcon(int position) {
            return getSelectedTabIcon(position);
        }

        default int getSelectedTabIcon(int position) {
            return getSelectedIconResId(position);
        }

        /**
         * Selected icons fall back to getIcon, so without an override a selected tab shows its
         * normal icon.
         */
        default int getSelectedIconResId(int position) {
            return getIcon(position);
        }

        /**
         * The tab to show first: the one the user was on last time.
         */
        default int getCurrentTab() {
            return getSelectedTab();
        }

        default int getSelectedTab() {
            return getSelectedIndex();
        }

        default int getSelectedIndex() {
            return getSelectedPage();
        }

        default int getSelectedPage() {
            return getCounter();
        }

        default int getCounter() {
            return 0;
        }

        default void setCurrentTab(int position) {
            setSelectedTab(position);
        }

        default void setSelectedTab(int position) {
            setSelectedIndex(position);
        }

        default void setSelectedIndex(int position) {
            setSelectedPage(position);
        }

        default void setSelectedPage(int position) {
            setAnimationSpeed(position);
        }

        /**
         * The setter chain ends in this empty method, so by default the chosen tab is not
         * remembered; a provider that overrides setAnimationSpeed receives the position too.
         */
        default void setAnimationSpeed(int position) {
        }

        /**
         * False hides the tab bar.
         */
        default boolean hasTabs() {
            return true;
        }
    }

    protected TabProvider tabProvider;
    protected List tabs;
    protected ViewPager2 pager;
    private final List<ImageView> tabIcons = new ArrayList<>();
    private final List<TextView> tabTitles = new ArrayList<>();

    @Override
    protected void setupContent() {
        setupViews();
    }

    protected void setupViews() {
        tabs = tabProvider.getTabs();

        pager = rootView.findViewById(R.id.pager);
        LinearLayout tabBar = rootView.findViewById(R.id.tab_bar);
        for (int i = 0; i < tabProvider.getCount(); i++) {
            tabBar.addView(createTab(tabBar, i));
        }
        // The cells are still built when the bar is hidden, so showSelected still has icons and
        // titles to update.
        if (!tabProvider.hasTabs()) {
            tabBar.setVisibility(View.GONE);
        }

        pager.setAdapter(createAdapter());
        int current = tabProvider.getCurrentTab();
        // The start tab is set without animation and marked by a direct showSelected call, since
        // the page callback is registered only afterwards.
        pager.setCurrentItem(current, false);
        showSelected(current);
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // The provider learns the position first, then the bar recolours, then the
                // subclass hook runs.
                tabProvider.setCurrentTab(position);
                showSelected(position);
                TabsController.this.onPageSelected(position);
            }
        });
    }

    private View createTab(ViewGroup tabBar, int position) {
        View tab = layoutInflater.inflate(R.layout.cell_tab, tabBar, false);
        ImageView icon = tab.findViewById(R.id.icon);
        TextView title = tab.findViewById(R.id.title);
        title.setText(tabProvider.getTitle(position));
        tabIcons.add(icon);
        tabTitles.add(title);
        // A tap only moves the pager, with animation; the selection then runs through the page
        // callback as a swipe does.
        tab.setOnClickListener(v -> pager.setCurrentItem(position));
        return tab;
    }

    /**
     * Position is matched against cell indexes; for example, position 1 gives cell 1 its selected
     * icon and ColorMenuText, and every other cell white.
     */
    private void showSelected(int position) {
        for (int i = 0; i < tabIcons.size(); i++) {
            boolean selected = i == position;
            int icon = selected ? tabProvider.getSelectedIcon(i) : tabProvider.getIcon(i);
            if (icon != 0) {
                tabIcons.get(i).setImageResource(icon);
            }
            tabTitles.get(i).setTextColor(ContextCompat.getColor(activity, selected ? R.color.ColorMenuText : R.color.white));
        }
    }

    /**
     * One fragment per tab, built by the tab's page.
     */
    protected RecyclerView.Adapter createAdapter() {
        return new FragmentStateAdapter(this) {
            @Override
            public int getItemCount() {
                return tabs.size();
            }

            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // This uses createFragment, not the cached getFragment, so each call from the
                // adapter gets a new fragment.
                return ((TabItem) tabs.get(position)).createFragment();
            }
        };
    }

    protected void onPageSelected(int position) {
    }
}
