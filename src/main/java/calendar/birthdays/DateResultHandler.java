/*
 * Routes the server result to the provider. A null time is passed straight to the callback as a
 * failure, on the thread that delivered it; any other value starts a worker thread running
 * DateApplier.
 */
package calendar.birthdays;

class DateResultHandler implements ServerDate.DateCallback {
    final CalendarProvider provider;
    final CalendarProvider.DataCallback callback;

    DateResultHandler(CalendarProvider provider, CalendarProvider.DataCallback callback) {
        this.provider = provider;
        this.callback = callback;
    }

    @Override
    public void onDateResult(Long timeMillis) {
        if (timeMillis == null) {
            callback.onDataLoaded(null);
        } else {
            new Thread(new DateApplier(this, timeMillis)).start();
        }
    }
}
