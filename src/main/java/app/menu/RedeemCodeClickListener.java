/*
 * Handles the redeem dialog's OK tap. It normalizes the typed code and rejects an empty or already
 * used code with a toast. Otherwise it shows progress on the OK button and starts an asynchronous
 * redeem. The fields are package-private because RedeemCodeCallback reads them when the result
 * arrives, to hide the progress, record the code, show the reward and clear the input.
 */
package app.menu;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.util.Locale;

import app.dialog.FullScreenDialog;
import app.core.OneShotClickListener;
import app.ui.ViewHelper;

import com.solvenix.smoqgames26.app.CodeRedeemer;

class RedeemCodeClickListener extends OneShotClickListener {
    final EditText input;
    final CodeRedeemer redeemer;
    final RedeemCodeDialogFactory factory;
    final FullScreenDialog dialog;
    final ViewGroup group;

    RedeemCodeClickListener(RedeemCodeDialogFactory redeemcodedialogfactory, EditText edittext, FullScreenDialog fullscreendialog, CodeRedeemer codeRedeemer, ViewGroup viewgroup) {
        super();
        this.factory = redeemcodedialogfactory;
        this.input = edittext;
        this.dialog = fullscreendialog;
        this.redeemer = codeRedeemer;
        this.group = viewgroup;
    }

    @Override
    public void onSafeClick(View view) {
        // Surrounding spaces are dropped and case is folded with Locale.ROOT, so " ab12x " becomes
        // "AB12X" under any device locale. This same form is checked, sent and later saved.
        String code = input.getText().toString().trim().toUpperCase(Locale.ROOT);

        if(code.isEmpty()) {
            dialog.showToast(factory.fragment.mainActivity.getString(com.smoqgames.smoqgames26.R.string.enter_code));
        } else {
            final boolean used = redeemer.isCodeUsed(code);
            if (!used) {
                // The progress stays on until RedeemCodeCallback hides it in onResult.
                ViewHelper.showOkButtonProgress(group);

                redeemer.redeem(redeemer, code, new RedeemCodeCallback(this, code));
            } else {
                dialog.showToast(factory.fragment.mainActivity.getString(com.smoqgames.smoqgames26.R.string.code_used_already));
            }
        }

        // reset() runs on every branch, right after the request starts and not when its result
        // arrives.
        this.reset();
    }

}
