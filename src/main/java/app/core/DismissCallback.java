/*
 * Dismiss hook that clears the fragment's sellInProgress flag, so a later tap on a sell cell can
 * open the dialog again.
 */
package app.core;

class DismissCallback implements Runnable {

    final SellClickListener listener;

    DismissCallback(SellClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.sellInProgress = false;
    }
}
