/*
 * Builds the redeem-code dialog content and wires it to the redeem flow. The OK button gets a
 * RedeemCodeClickListener holding the input, the dialog, a CodeRedeemer made for this dialog, and
 * the button itself as the progress holder. The info button gets a RedeemInfoClickListener. The
 * fragment field is how these listeners reach the activity and createRewardView.
 */
package app.menu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import app.dialog.FullScreenDialog;
import com.solvenix.smoqgames26.ui.ViewUtils;

import com.solvenix.smoqgames26.app.CodeRedeemer;

class RedeemCodeDialogFactory implements FullScreenDialog.ContentFactory {
    final OthersMenuFragment fragment;

    RedeemCodeDialogFactory(OthersMenuFragment fragment) {
        this.fragment = fragment;
    }

    private static void clearText(EditText editText, View v) {
        editText.setText("");
    }

    @Override
    public View createContent(ViewGroup container, final FullScreenDialog dialog) {
        View content = LayoutInflater.from(fragment.mainActivity).inflate(com.smoqgames.smoqgames26.R.layout.dialog_redeem_code_new, container, false);

        final EditText editTextField = (EditText) content.findViewById(com.smoqgames.smoqgames26.R.id.edit_text_field);
        View close = content.findViewById(com.smoqgames.smoqgames26.R.id.close);
        // The close control only empties the input; it does not dismiss the dialog.
        close.setOnClickListener(v -> clearText(editTextField, v));

        View cancelButton = content.findViewById(com.smoqgames.smoqgames26.R.id.cancel_button);
        // Hidden here, so the layout's cancel button never shows in this dialog.
        cancelButton.setVisibility(View.GONE);

        View infoButton = content.findViewById(com.smoqgames.smoqgames26.R.id.action_inst);
        ViewGroup okButtonHolder = (ViewGroup) content.findViewById(com.smoqgames.smoqgames26.R.id.ok_button);
        // A new CodeRedeemer, bound to this dialog, is made each time the content is built.
        final CodeRedeemer redeemer = new CodeRedeemer(fragment.mainActivity, dialog);

        ViewUtils.setupClickable(okButtonHolder).setOnClickListener(new RedeemCodeClickListener(this, editTextField, dialog, redeemer, okButtonHolder));
        ViewUtils.setupClickable(infoButton).setOnClickListener(new RedeemInfoClickListener(this));

        return content;
    }

}
