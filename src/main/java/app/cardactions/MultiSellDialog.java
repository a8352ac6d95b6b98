/*
 * Sells a fixed collection of owned cards in one batch behind a full-screen confirmation dialog.
 * showDialog builds the content with the card count and total value; OK starts an AsyncTask that
 * calls the CardSeller for each card on a background thread, while progress updates move the bar
 * and counter on the UI thread. The view fields are assigned inside createContent, so they are
 * null until the dialog content exists. Cancel sets a flag the loop checks before each sale; the
 * OK path reports false to the caller's callback and Cancel reports true, each then dismissing the
 * dialog.
 */
package app.cardactions;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.cards.PackOverrides;
import app.core.BaseFragment;
import app.core.OneShotClickListener;
import app.dialog.FullScreenDialog;
import app.ui.ViewHelper;

import com.smoqgames.smoqgames26.R;

import java.util.Collection;

public class MultiSellDialog {
    public interface SellCallback {
        void onComplete(boolean z);
    }

    private class SellTask extends AsyncTask<Integer, Integer, Void> {
        private SellCallback callback;
        /**
         * Last scaled value seen, so refresh runs only when the value changes.
         */
        private int lastProgress = 0;

        public SellTask(SellCallback sellCallback) {
            this.callback = sellCallback;
        }

        @Override
        protected final Void doInBackground(Integer... numArr) {
            // toSell is the collection size taken when the dialog content was built.
            int toSell = numArr[0];
            int currentSellIndex = 0;
            for (PackOverrides packOverrides : (Collection<PackOverrides>) MultiSellDialog.this.cards) {
                // The flag is checked before each sale, so a sale under way finishes; once set,
                // the loop still walks the rest but sells nothing.
                if (!MultiSellDialog.this.cancelled) {
                    MultiSellDialog.this.listener.sellCard(packOverrides);
                    // Example: the 3rd of 8 cards gives (3/8)*1000 = 375, published as {375, 3,
                    // 8}.
                    currentSellIndex++;
                    // progress is reported on a 0..1000 scale
                    publishProgress(new Integer[]{(int) ((((float) currentSellIndex) / ((float) toSell)) * 1000.0f), currentSellIndex, toSell});
                }
            }
            return null;
        }

        /**
         * After cancelSelling, AsyncTask calls onCancelled instead of onPostExecute, so this final
         * refresh and the false report are skipped.
         */
        protected void finishSelling(Void aVoid) {
            MultiSellDialog.this.listener.refresh();
            this.callback.onComplete(false);
        }

        protected void updateProgress(Integer... batchSellProgressArr) {
            int progress = batchSellProgressArr[0];
            int currentSold = batchSellProgressArr[1];
            int toSell = batchSellProgressArr[2];
            // With 5000 cards the value rises by one every five sales, so refresh runs about once
            // per five sales instead of after each one.
            if (progress != this.lastProgress) {
                MultiSellDialog.this.listener.refresh();
                this.lastProgress = progress;
            }
            // Skips the view updates if createContent has not set the bar yet.
            if (MultiSellDialog.this.progressBar != null) {
                MultiSellDialog.this.progressBar.setProgress(progress);
                MultiSellDialog.this.counterText.setText(currentSold + "/" + toSell);
            }
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            finishSelling(aVoid);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            updateProgress(values);
        }
    }

    private TextView counterText;
    private boolean firstRun = true;
    private Activity activity;
    /**
     * Set by cancelSelling and read by the background loop; never reset.
     */
    private boolean cancelled = false;
    private Collection cards;
    private CardSeller listener;
    private ProgressBar progressBar;
    private View progressContainer;
    private SellTask sellTask;

    private void startSelling(int amount, SellCallback callback) {
        this.progressContainer.setVisibility(View.VISIBLE);
        this.sellTask = new SellTask(callback);
        this.sellTask.execute(new Integer[]{Integer.valueOf(amount)});
    }

    public MultiSellDialog(CardSeller listener, Activity activity, Collection list) {
        this.activity = activity;
        this.cards = list;
        this.listener = listener;
    }

    /**
     * Sums in a long so large batches cannot overflow int. Example: prices 200, 350 and 1000 give
     * 1550.
     */
    public long totalValue() {
        long sum = 0;
        for (PackOverrides c : (Collection<PackOverrides>) this.cards) {
            sum += (long) c.getPrice();
        }
        return sum;
    }

    /**
     * False before selling starts; true until AsyncTask reports FINISHED.
     */
    public boolean isSelling() {
        return this.sellTask != null && this.sellTask.getStatus() != AsyncTask.Status.FINISHED;
    }

    /**
     * Does nothing before selling starts. cancel(false) does not interrupt the background thread;
     * the flag stops sales not yet begun.
     */
    public void cancelSelling() {
        if (this.sellTask != null) {
            this.cancelled = true;
            this.sellTask.cancel(false);
        }
    }

    public void showDialog(BaseFragment fragment, final SellCallback callback) {
        fragment.showDialog(new FullScreenDialog.ContentFactory() {
            @Override
            public View createContent(final ViewGroup container, final FullScreenDialog dialog) {
                final int count = cards.size();
                ViewGroup container2 = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.dialog_multisell, container, false);
                final TextView text = (TextView) container2.findViewById(R.id.sell_text);
                text.setText(activity.getString(R.string.multisell_text, new Object[]{Integer.valueOf(count), ViewHelper.formatCount(totalValue())}));
                final View okButton = container2.findViewById(R.id.ok_button);
                okButton.setOnClickListener(new OneShotClickListener() {
                    @Override
                    public void onSafeClick(View view) {
                        text.setVisibility(View.GONE);
                        // The inner callback dismisses the dialog after passing on the result.
                        startSelling(count, new SellCallback() {
                            @Override
                            public void onComplete(boolean softError) {
                                callback.onComplete(softError);
                                dialog.dismiss();
                            }
                        });
                        okButton.setEnabled(false);
                    }
                });
                container2.findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reports true and dismisses without waiting for the background thread to
                        // stop.
                        cancelSelling();
                        callback.onComplete(true);
                        dialog.dismiss();
                    }
                });

                progressBar = (ProgressBar) container2.findViewById(R.id.progress_bar);
                progressBar.setMax(1000);
                counterText = (TextView) container2.findViewById(R.id.progress_card_counter);
                progressContainer = container2.findViewById(R.id.selling_progress_container);
                return container2;
            }
        });
    }
}
