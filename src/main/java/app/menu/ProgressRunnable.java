/*
 * Background task started by MainMenuFragment.startProgressAnimation: fills a ProgressCounter
 * through CollectionHomeItems.fillStats and reads the number of unique cards owned. If the
 * fragment can still show UI, it then posts an AnimateRunnable with that count and a tenth of it
 * to the main-thread handler.
 */
package app.menu;

import android.os.Handler;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.collection.CollectionHomeItems;
import app.collection.ProgressCounter;

class ProgressRunnable implements Runnable {
    final MainMenuFragment fragment;
    final Handler handler;
    final ProgressBar progressBar;
    final TextView progressText;

    ProgressRunnable(MainMenuFragment fragment, Handler handler, ProgressBar progressBar, TextView progressText) {
        this.fragment = fragment;
        this.handler = handler;
        this.progressBar = progressBar;
        this.progressText = progressText;
    }

    @Override
    public void run() {
        ProgressCounter data = new ProgressCounter();
        CollectionHomeItems.fillStats(fragment.mainActivity, data);
        int uniqueCardsOwned = data.getUniqueCardsOwned();
        final int value = uniqueCardsOwned;
        // Integer division, for example 57 unique cards give a step of 5, and fewer than 10 give
        // 0.
        final int step = value / 10;
        // Checked after counting, so a fragment that lost its UI while stats were gathered gets no
        // animation.
        if (!fragment.canShowUi()) {
            return;
        }
        handler.post(new AnimateRunnable(this, value, step));
    }
}
