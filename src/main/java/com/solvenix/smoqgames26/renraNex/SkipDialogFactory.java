package com.solvenix.smoqgames26.renraNex;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.smoqgames.smoqgames26.R;

import app.dialog.FullScreenDialog;
import com.solvenix.smoqgames26.ui.ViewUtils;

/**
 * Builds the skip confirmation from the shared decision layout, with the OK icon hidden. Confirm
 * goes to SkipConfirmClickListener, and cancel only closes the dialog.
 */
class SkipDialogFactory implements FullScreenDialog.ContentFactory {
    final SkipButtonClickListener listener;

    @Override
    public View createContent(ViewGroup parent, FullScreenDialog dialog) {
        View contentView = listener.fragment.getLayoutInflater().inflate(R.layout.dialog_decision_new, parent, false);
        ImageView icon = contentView.findViewById(R.id.ok_button_icon);
        icon.setVisibility(View.GONE);
        TextView decisionText = (TextView) contentView.findViewById(R.id.decision_text);
        decisionText.setText(listener.fragment.getActivity().getString(R.string.skip_task));

        ViewGroup button = contentView.findViewById(R.id.ok_button);
        ViewUtils.asClickable(button).setOnClickListener(new SkipConfirmClickListener(this, dialog));

        View cancelButton = contentView.findViewById(R.id.cancel_button);
        ViewUtils.asClickable(cancelButton).setOnClickListener(new SkipCancelClickListener(this, dialog));
        return contentView;
    }

    SkipDialogFactory(SkipButtonClickListener listener) {
        this.listener = listener;
    }
}
