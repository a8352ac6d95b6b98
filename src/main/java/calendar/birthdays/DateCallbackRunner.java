/*
 * Runs on the UI thread and hands the provider's freshly stored date to the waiting callback.
 */
package calendar.birthdays;

class DateCallbackRunner implements Runnable {
    final DateApplier applier;

    DateCallbackRunner(DateApplier applier) {
        this.applier = applier;
    }

    @Override
    public void run() {
        applier.handler.callback.onDataLoaded(applier.handler.provider.calendarData);
    }
}
