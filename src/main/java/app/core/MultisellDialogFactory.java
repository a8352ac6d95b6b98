/*
 * Builds the content of the multisell confirmation dialog for one SellClickListener, reading its
 * count, value and type and changing state on that listener's fragment. Cancel dismisses the
 * dialog and clears sellInProgress. OK plays a money sound, disables itself, fires two coin
 * emitters and starts the fragment's sell task. When that task finishes, onSellComplete resets the
 * fragment and redraws its cells.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.solvenix.smoqgames26.ui.ViewUtils;
import app.dialog.FullScreenDialog;
import app.ui.ViewHelper;

import com.solvenix.smoqgames26.cards.MultiSellService;
import com.smoqgames.smoqgames26.R;

class MultisellDialogFactory implements FullScreenDialog.ContentFactory {

    final SellClickListener listener;

    MultisellDialogFactory(SellClickListener listener) {
        this.listener = listener;
    }


    private void closeDialog(FullScreenDialog dialog, View ignored) {
        dialog.dismiss();


        listener.fragment.sellInProgress = false;
    }


    /**
     * Runs as the task's finish callback. It clears stopRequested and both task references so that
     * requestStop and the next sale start fresh, then dismisses the dialog and recounts the cells.
     */
    private void onSellComplete(FullScreenDialog dialog) {

        listener.fragment.stopRequested = false;

        listener.fragment.sellTypeTask = null;
        listener.fragment.sellAllTask = null;

        dialog.dismiss();
        listener.fragment.refreshButtons();
    }

    private void onSellClick(long value, Button okButton, FullScreenDialog dialog,
                       int count, ViewGroup contentView, MultiSellService.MultisellType type, View ignored) {
        MultisellFragment.playMoneySound(listener.fragment.activity, value);
        // Removing the listeners and dimming the button to half alpha keeps a second tap from
        // starting another task for the same dialog.
        okButton.setOnClickListener(null);
        okButton.setAlpha(0.5f);
        okButton.setOnTouchListener(null);
        listener.fragment.startSelling(() -> onSellComplete(dialog), count, contentView, type);

        listener.fragment.createEmitter(R.id.emiter, R.drawable.such_coins, 40, 90);
        listener.fragment.createEmitter(R.id.emiter2, R.drawable.such_coins, 90, 140);
    }

    @Override
    public View createContent(ViewGroup contentView, FullScreenDialog dialog) {
        final ViewGroup v = (ViewGroup) listener.fragment.activity.getLayoutInflater()
                .inflate(R.layout.dialog_multisell, contentView, false);
        // Stored on the fragment because startSelling hides this text when the progress view
        // appears.
        listener.fragment.sellText = (TextView) v.findViewById(R.id.sell_text);
        listener.fragment.sellText.setText(listener.fragment.activity
                .getString(R.string.multisell_text, listener.count,
                        ViewHelper.formatCount(listener.value)));
        Button okButton = v.findViewById(R.id.ok_button);

        ViewUtils.addTouchEffect(v.findViewById(R.id.cancel_button))
                .setOnClickListener(view -> closeDialog(dialog, view));

        ViewUtils.addTouchEffect(okButton)
                .setOnClickListener(view -> onSellClick(listener.value, okButton, dialog,
                        listener.count, v, listener.type, view));

        return v;
    }
}
