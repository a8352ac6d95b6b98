/*
 * Runs on a worker thread. It turns the server's epoch milliseconds into a CalendarDate, stores it
 * on the provider as the cache, then posts DateCallbackRunner to the UI thread.
 */
package calendar.birthdays;

import java.util.Calendar;

class DateApplier implements Runnable {
    final DateResultHandler handler;
     final Long timeMillis;

    DateApplier(DateResultHandler handler, Long timeMillis) {
        this.handler = handler;
        this.timeMillis = timeMillis;
    }

    @Override
    public void run() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);

        // Calendar.MONTH counts from 0, hence the +1; day, month and year follow the device's
        // default time zone.
        handler.provider.calendarData = new CalendarDate(calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.YEAR));

        handler.provider.activity.getAppComponent().getStats();

        handler.provider.activity.runOnUiThread(new DateCallbackRunner(this));
    }
}
