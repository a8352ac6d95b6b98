/*
 * Tab page entry for the birthday calendar. Its fragment is a CalendarTabsFragment that uses this
 * object as its loader. loadTabs answers from the cached server date when one exists; otherwise it
 * fetches through ServerDate. DateResultHandler and DateApplier then store the date in
 * calendarData.
 */
package calendar.birthdays;

import androidx.fragment.app.Fragment;

import app.core.MainActivity;
import com.solvenix.smoqgames26.ui.PageDefaults;
import com.solvenix.smoqgames26.ui.TabPage;

public class CalendarProvider implements TabPage, CalendarTabsFragment.TabsLoader {

    MainActivity activity;

    /**
     * Stays null until a fetch succeeds, so a failed load is retried on the next loadTabs call.
     */
    CalendarDate calendarData;

    public CalendarProvider(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public boolean isRefreshable() {
        return PageDefaults.isRefreshable(this);
    }


    @Override
    public boolean isExpandable() {
        return PageDefaults.isExpandable(this);
    }

    @Override
    public boolean isSameAs(TabPage other) {
        return PageDefaults.isSameAs(this, other);
    }

    @Override
    public Fragment createFragment() {
        return CalendarTabsFragment.newInstance(this);
    }

    @Override
    public void loadTabs(DataCallback callback) {

        // The cached answer is delivered synchronously, on the calling thread.
        if (calendarData != null) {
            callback.onDataLoaded(calendarData);
        } else {
            ServerDate.fetchDate(activity, new DateResultHandler(this, callback));
        }

    }

    /**
     * Receives the server date, or null when the date could not be obtained.
     */
    public interface DataCallback {
        void onDataLoaded(CalendarDate date);
    }

    @Override
    public boolean isLoaded() {

        return PageDefaults.isLoaded(this);
    }
}
