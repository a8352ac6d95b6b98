/*
 * Drives a buy confirmation inside a FullScreenDialog. show builds the view and offers a purchase
 * at a known price. showWithLimit first checks a daily counter, then either reports the price
 * check limit or shows a progress state and asks MarketActions for the price; the answer lands in
 * onPriceLoaded and leads either to a closing message or to the same buy offer. createView must
 * run before any show step, because it assigns every view field those steps write to. Only a
 * successful purchase reaches the caller's callback.
 */
package app.market;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.smoqgames.smoqgames26.R;

import app.core.FullScreenDialog;
import app.core.MainActivity;
import app.core.OneShotClickListener;
import app.ui.ViewHelper;

public class DecisionDialogController {
    private MainActivity activity;

    private FullScreenDialog dialog;
    private TextView decisionText;
    private ViewGroup ok_button;
    private View cancel_button;
    private TextView ok_button_text;
    private ImageView progressBar;
    /**
     * Loads prices and performs purchases for the same dialog this controller fills.
     */
    private MarketActions priceLoader;

    public DecisionDialogController(MainActivity activity, FullScreenDialog dialog) {
        this.activity = activity;
        this.priceLoader = new MarketActions(activity, dialog);
        this.dialog = dialog;
    }

    /**
     * Cancel only hides the sheet, while OK and retry dismiss the dialog.
     */
    private void onCancelClicked(View v) {
        dialog.hideSheet();
    }

    private void onRetryClicked(View v) {
        dialog.dismiss();
    }

    private void onOkClicked(View v) {
        dialog.dismiss();
    }

    private void onPriceLoaded(boolean showPriceWhenLoaded, int badgeId, MarketActions.BuyResultCallback callback, Integer price, String message) {
        // Ends the flow without a purchase when no price came back, the price is 0, or the caller
        // asked not to show it. The OK button's progress is hidden, cancel is hidden and OK closes
        // the dialog. With a message, that text stays on screen; without one, the dialog closes at
        // once. Example: a price of 0 with a message shows the message and an OK button.
        if (price == null || price == 0 || !showPriceWhenLoaded) {
            ViewHelper.hideOkButtonProgress(ok_button);
            cancel_button.setVisibility(View.GONE);
            ok_button.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    onOkClicked(v);
                }
            });
            if (message != null) {
                decisionText.setText(message);
            } else {
                dialog.dismiss();
            }
            return;
        }

        showBuyCard(badgeId, price, callback);
    }

    public static void show(FullScreenDialog dialog, MainActivity activity, int itemId, int price,
                            final MarketActions.BuyResultCallback buyCallback) {
        DecisionDialogController controller = new DecisionDialogController(activity,
                dialog);
        // The view is built when the dialog asks for its content, and the buy offer is filled in
        // right after createView has set the fields.
        dialog.setContent(new FullScreenDialog.ContentBuilder() {
            @Override
            public View buildView(ViewGroup superContainer, FullScreenDialog dialog) {
                View rootView = controller.createView(superContainer);
                controller.showBuyCard(itemId, price, buyCallback);
                return rootView;
            }
        });
    }

    private void showPriceLimitExceeded() {
        decisionText.setText(R.string.check_price_limit_exceeded);
        ok_button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onRetryClicked(v);
            }
        });
    }

    public static void showWithLimit(final int priceType, FullScreenDialog dialog, final MainActivity activity,
                                     final int badgeId, final boolean showPriceWhenLoaded,
                                     final MarketActions.BuyResultCallback callback) {
        final DecisionDialogController controller = new DecisionDialogController(activity,
                dialog);

        dialog.setContent(new FullScreenDialog.ContentBuilder() {
            @Override
            public View buildView(ViewGroup superContainer, FullScreenDialog dialog) {
                View rootView = controller.createView(superContainer);

                // Checked each time the content is built. When the limit is reached, no price
                // request is made.
                DailyCounter dailyCounter = new DailyCounter(activity);
                boolean limitReached = dailyCounter.isLimitReached();

                if (limitReached) {
                    controller.showPriceLimitExceeded();
                } else {
                    controller.showCheckPrice();
                    controller.loadPrice(priceType, badgeId, showPriceWhenLoaded, callback);
                }

                return rootView;
            }
        });
    }

    public View createView(ViewGroup superContainer) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View rootView = inflater.inflate(R.layout.dialog_decision_coins, superContainer, false);
        decisionText = (TextView) rootView.findViewById(R.id.decision_text);
        ok_button = (ViewGroup) rootView.findViewById(R.id.ok_button);
        cancel_button = rootView.findViewById(R.id.cancel_button);
        ok_button_text = (TextView) rootView.findViewById(R.id.ok_button_text);
        progressBar = (ImageView) rootView.findViewById(R.id.progress_bar);

        rootView.findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onCancelClicked(v);
            }
        });

        return rootView;
    }

    public void showBuyCard(final int badgeId, final int totalCash,
                            final MarketActions.BuyResultCallback callback) {

        // The text is the buy prompt plus the formatted coin total on a second line, in
        // parentheses.
        String message = activity.getString(R.string.market_buy_card) +
                "\n (" + ViewHelper.formatCoins(totalCash) + ")";
        decisionText.setText(message);
        ViewHelper.hideOkButtonProgress(ok_button);

        // Example: a total of 500 with 300 coins hides the sheet and shows the not-enough-coins
        // message. With 800 coins the button shows progress, its label becomes the buy text and
        // the purchase is sent.
        ok_button.setOnClickListener(new OneShotClickListener() {
            public void onSafeClick(View v) {
                if (totalCash > activity.getCoinsAmount()) {
                    dialog.hideSheet();
                    dialog.show(activity.getString(R.string.not_enough_coins));
                } else {
                    ViewHelper.showOkButtonProgress(ok_button);
                    ok_button_text.setText(R.string.buy);
                    priceLoader.buyById(badgeId, totalCash, new MarketActions.BuyResultCallback() {
                        @Override
                        public void onResult(boolean b) {
                            dialog.hideSheet();
                            if (b) {
                                callback.onResult(b);
                            }
                        }
                    });
                }
            }
        });

        ok_button.setVisibility(View.VISIBLE);
    }

    public void showCheckPrice() {
        ViewHelper.showOkButtonProgress(ok_button);
        decisionText.setText(R.string.market_check_price);
    }

    public void loadPrice(final int priceType, final int badgeId, final boolean showPriceWhenLoaded,
                          final MarketActions.BuyResultCallback callback) {
        // The answer is routed to onPriceLoaded together with the flags and callback captured
        // here.
        priceLoader.loadPrice(priceType, badgeId,
                (price, message) -> onPriceLoaded(showPriceWhenLoaded, badgeId, callback, price, message));
    }
}
