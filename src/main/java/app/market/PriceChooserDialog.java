/*
 * Builds a full-screen sheet where a price is entered digit by digit on up to eight number pickers
 * and, on OK, lists a pack item on the market. show gives the dialog a content builder, and
 * buildDialogView inflates the layout, derives a lower bound (stepPrice) and an upper bound
 * (minPrice) from the card's price, or uses fixed bounds for non-card items, and wires both
 * buttons. OK sums the picker digits, checks the sum against both bounds and calls MarketActions
 * to post either a card or another item. A result hides the sheet and then reaches the caller's
 * callback.
 */
package app.market;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.shawnlin.numberpicker.NumberPicker;
import com.smoqgames.smoqgames26.R;

import app.ui.ViewHelper;

import app.data.Badge;
import app.data.Card;

import app.core.FullScreenDialog;
import app.core.MainActivity;

import app.cards.PackItem;

public class PriceChooserDialog {
    private MainActivity activity;

    public PriceChooserDialog(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Ordered from lowest digit to highest: numberPicker1 holds units and numberPicker8 holds tens
     * of millions.
     */
    private int[] pickerIds = {R.id.numberPicker1, R.id.numberPicker2, R.id.numberPicker3, R.id.numberPicker4, R.id.numberPicker5, R.id.numberPicker6, R.id.numberPicker7, R.id.numberPicker8};

    /**
     * Takes a 1-based index to match the loops below; an index of 0 would throw.
     */
    private int pickerId(int i) {
        return pickerIds[i - 1];
    }

    private View buildDialogView(ViewGroup root, FullScreenDialog dialog, PackItem item, MarketActions.MarketResultCallback callback) {
        ViewGroup content = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.dialog_choose_price_new, root, false);

        final int price = getPriceValue(item);
        final int minPrice;
        final int stepPrice;
        // Items without a card get fixed bounds of 10,000 to 200,000.
        if (item.card == null) {
            minPrice = 200000;
            stepPrice = 10000;
        } else {
            minPrice = minPrice(item.card);
            stepPrice = stepPrice(item.card);
        }

        // Hides high-order digits above the upper bound. Example: minPrice 150,000 keeps picker 6
        // (hundred thousands) and hides pickers 7 and 8.
        if (minPrice < 100000) {
            content.findViewById(R.id.numberPicker6).setVisibility(View.GONE);
        }
        if (minPrice < 1000000) {
            content.findViewById(R.id.numberPicker7).setVisibility(View.GONE);
        }
        if (minPrice < 10000000) {
            content.findViewById(R.id.numberPicker8).setVisibility(View.GONE);
        }

        // Every picker, hidden or not, becomes a wrapping wheel of digits 0 to 9.
        for (int i = 1; i <= pickerIds.length; i++) {
            NumberPicker picker = content.findViewById(pickerId(i));
            picker.setMaxValue(9);
            picker.setMinValue(0);
            picker.setWrapSelectorWheel(true);
        }

        TextView priceText = content.findViewById(R.id.price_text);
        // The prompt shows stepPrice and minPrice as the two bounds.
        priceText.setText(activity.getString(R.string.choose_price, ViewHelper.formatInt(stepPrice), ViewHelper.formatInt(minPrice)));

        View cancelButton = content.findViewById(R.id.cancel_button);
        ViewGroup okButton = content.findViewById(R.id.ok_button);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.hideSheet();
            }
        });

        final FullScreenDialog dialogRef = dialog;
        okButton.setOnClickListener(new View.OnClickListener() {
            // Blocks double taps while a request runs; it is reset only when validation fails, so
            // after a valid submit OK stays inert for this dialog.
            boolean already = false;

            @Override
            public void onClick(View v) {
                if (already) {
                    return;
                }
                already = true;
                // each picker holds one decimal digit, lowest digit first
                int multiply = 1;
                int priceToSend = 0;
                // Example: pickers 1 to 8 reading 0,0,0,5,2,0,0,0 give 5*1,000 + 2*10,000 =
                // 25,000.
                for (int i = 1; i <= pickerIds.length; i++) {
                    NumberPicker picker = content.findViewById(pickerId(i));
                    priceToSend = priceToSend + picker.getValue() * multiply;
                    multiply = multiply * 10;
                }
                // Accepted range is stepPrice to minPrice inclusive; the message below names
                // stepPrice - 1 as the value the price must exceed.
                if (priceToSend >= stepPrice) {
                    if (priceToSend <= minPrice) {
                        ViewHelper.showOkButtonProgress(okButton);
                        MarketActions marketActions = new MarketActions(activity, dialogRef);
                        MarketActions.MarketResultCallback callback1 = new MarketActions.MarketResultCallback() {
                            @Override
                            public void onResult(boolean wasAdded) {
                                // Hides the sheet before passing wasAdded on to the caller.
                                dialogRef.hideSheet();
                                callback.onResult(wasAdded);
                            }
                        };
                        // Cards go through putCardOnMarket, anything else through putItemOnMarket.
                        if (item.card != null) {
                            marketActions.putCardOnMarket(item, priceToSend, callback1);
                        } else {
                            marketActions.putItemOnMarket(item, priceToSend, callback1);
                        }
                    } else {
                        dialogRef.show(activity.getString(R.string.price_is_too_high));
                        already = false;
                    }
                } else {
                    dialogRef.show(activity.getString(R.string.price_must_be_greater_then_quick_price, ViewHelper.formatLong(stepPrice - 1)));
                    already = false;
                }
            }
        });

        return content;
    }

    /**
     * Ten times the card price, raised to at least 100,000: price 8,000 gives 100,000, price
     * 20,000 gives 200,000.
     */
    public static int minPrice(Card card) {
        int minPrice = card.price * 10;
        if (minPrice < 100000) {
            minPrice = 100000;
        }
        return minPrice;
    }

    /**
     * One and a half times the card price, truncated: price 1,001 gives 1,501.
     */
    public static int stepPrice(Card card) {
        return (int) (card.price * 1.5);
    }

    /**
     * Cards are priced by the app's price table, packs by Badge.getPackPrice, and anything else is
     * 0.
     */
    private int getPriceValue(PackItem item) {
        if (item.card != null) {
            return activity.getAppComponent().getPrices().priceOf(item.card);
        } else if(item.hasPack()) {
            return Badge.getPackPrice(item.pack);
        } else {
            return 0;
        }
    }

    /**
     * Only installs the builder; the view is made when the dialog calls buildView, which uses the
     * dialog passed in here.
     */
    public void show(FullScreenDialog dialog, PackItem item, MarketActions.MarketResultCallback callback) {
        dialog.setContent(
                new FullScreenDialog.ContentBuilder() {
                    @Override
                    public View buildView(ViewGroup root, FullScreenDialog dlg) {
                        return buildDialogView(root, dialog, item, callback);
                    }
                });
    }
}
