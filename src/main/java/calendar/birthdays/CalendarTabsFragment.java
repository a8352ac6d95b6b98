/*
 * Hosts a ViewPager of twelve CalendarFragment pages, one per month, starting from the server
 * date's month. setupContent shows a progress view, asks the loader for the date, then either
 * shows a network error or builds the pager. calendarData must be set before the adapter is
 * attached, because createMonthFragment reads it.
 */
package calendar.birthdays;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.smoqgames.smoqgames26.R;

import app.core.BaseFragment;
import app.ui.ViewHelper;

public class CalendarTabsFragment extends BaseFragment {
    private ViewGroup connectingLayout;
    private TabsLoader tabsLoader;
    private CalendarDate calendarData;

    public interface TabsLoader{
        void loadTabs(CalendarProvider.DataCallback callback);
    }
    /**
     * The loader is kept in a plain field rather than in fragment arguments.
     */
    public static Fragment newInstance(TabsLoader tabsLoader) {
        CalendarTabsFragment fragment = new CalendarTabsFragment();
        fragment.tabsLoader = tabsLoader;

        return fragment;

    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.fragment_calendar_tabs, container, false);
    }

    /**
     * Page fragments are created through the child fragment manager, so they belong to this
     * fragment.
     */
    class CalendarPagerAdapter extends FragmentPagerAdapter {

        public CalendarPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return createMonthFragment(position);
        }

        @Override
        public int getCount() {
            // Twelve pages cover one year from the server's current month.
            return 12;
        }

    }

    /**
     * Counts position months forward from the server month. Example: month 11 at position 3 gives
     * 11 + 3 - 1 = 13, so the year is the current year plus 1 and the month is 13 % 12 + 1 = 2.
     * Position 0 always gives the current month.
     */
    private Fragment createMonthFragment(int position) {
        int currentMonth = calendarData.month;
        int currentYear = calendarData.year;

        CalendarFragment monthFragment = new CalendarFragment();

        int year = currentYear + ((currentMonth + position - 1) / 12);
        int month = ((currentMonth + position - 1) % 12)+1;

        monthFragment.setMonth(calendarData, month, year);

        return monthFragment;
    }

    @Override
    protected void setupContent() {

        final ImageView progress = (ImageView) rootView.findViewById(R.id.progress);
        ViewHelper.startProgressAnimation(progress);

        connectingLayout = (ViewGroup) rootView.findViewById(R.id.connecting_server_layout);

        connectingLayout.setVisibility(View.VISIBLE);

        final ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);

        viewPager.setVisibility(View.GONE);
        tabsLoader.loadTabs(new CalendarProvider.DataCallback() {
            @Override
            public void onDataLoaded(CalendarDate date) {
                // The answer may arrive after the fragment can no longer show UI, and in that case
                // it is ignored.
                if (!canShowUi()) {
                    return;
                }
                // A null date covers being offline, having no signed-in player, or a failed server
                // call; the spinner is hidden and an error text is shown.
                if (date == null) {
                    TextView waitingText = (TextView) rootView.findViewById(R.id.waiting_text);
                    waitingText.setText(R.string.network_error);
                    progress.setVisibility(View.GONE);
                    return;
                }
                viewPager.setVisibility(View.VISIBLE);
                connectingLayout.setVisibility(View.GONE);
                calendarData = date;

                CalendarPagerAdapter adapter = new CalendarPagerAdapter(getChildFragmentManager());
                viewPager.setAdapter(adapter);
            }
        });
    }
}
