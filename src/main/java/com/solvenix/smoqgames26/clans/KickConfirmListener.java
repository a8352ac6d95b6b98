/*
 * Runs when the kick prompt is confirmed: shows progress in the profile dialog's buttons area and
 * sends the kick by member id, passing the decision dialog on so the result callback can close it.
 */
package com.solvenix.smoqgames26.clans;

import app.dialog.FullScreenDialog;
import app.ui.ViewHelper;

class KickConfirmListener implements MyClanFragment.ConfirmAction {
    final KickButtonListener button;

    KickConfirmListener(KickButtonListener button) {
        this.button = button;
    }

    @Override
    public void onConfirm(FullScreenDialog dialog) {
        ViewHelper.showOutsideButtonProgress(button.buttonsContainer);
        button.owner.fragment.clanActions.kickPlayer(button.owner.clanId, button.owner.player.memberId, new KickResultCallback(this, dialog));
    }
}
