package packs;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
 * A screen of swipeable pages with a tab bar at the bottom. The subclass supplies the content
 * view (usually just a background); the pager and the bar are added on top of it. The tabs, their
 * titles and icons and the remembered tab come from the TabProvider.
 */
public abstract class TabsController extends BaseFragment {

    /**
     * The pages and their tab bar entries. The pages name the questions differently; each question
     * falls through to its next name, so a page answers under any one of the names.
     */
    public interface TabProvider {
        default List<TabItem> getTabs() {
            return createPages();
        }

        default List<TabItem> createPages() {
            return getPages();
        }

        default List<TabItem> getPages() {
            return new ArrayList<>();
        }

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

        default int getPitchIcon(int position) {
            return 0;
        }

        default int getSelectedIcon(int position) {
            return getSelectedTabIcon(position);
        }

        default int getSelectedTabIcon(int position) {
            return getSelectedIconResId(position);
        }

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

        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        pager = new ViewPager2(activity);
        pager.setId(View.generateViewId());
        column.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        LinearLayout tabBar = new LinearLayout(activity);
        tabBar.setOrientation(LinearLayout.HORIZONTAL);
        column.addView(tabBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The pager goes above the background, below anything else the layout holds.
        int index = rootView.findViewById(R.id.background) != null ? 1 : 0;
        rootView.addView(column, index, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        for (int i = 0; i < tabProvider.getCount(); i++) {
            tabBar.addView(createTab(i), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        if (!tabProvider.hasTabs()) {
            tabBar.setVisibility(View.GONE);
        }

        pager.setAdapter(createAdapter());
        int current = tabProvider.getCurrentTab();
        pager.setCurrentItem(current, false);
        showSelected(current);
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                tabProvider.setCurrentTab(position);
                showSelected(position);
                TabsController.this.onPageSelected(position);
            }
        });
    }

    private View createTab(int position) {
        LinearLayout tab = new LinearLayout(activity);
        tab.setOrientation(LinearLayout.VERTICAL);
        tab.setGravity(Gravity.CENTER);
        ImageView icon = new ImageView(activity);
        tab.addView(icon);
        TextView title = new TextView(activity);
        title.setGravity(Gravity.CENTER);
        title.setText(tabProvider.getTitle(position));
        tab.addView(title);
        tabIcons.add(icon);
        tabTitles.add(title);
        tab.setOnClickListener(v -> pager.setCurrentItem(position));
        return tab;
    }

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
                return ((TabItem) tabs.get(position)).createFragment();
            }
        };
    }

    protected void onPageSelected(int position) {
    }
}
