/*
 * Runs when a leader confirms making another member leader. It shows progress, disables the role
 * radios and sends the change, reading selectedRole at confirm time and passing the decision
 * dialog for changeRole to close.
 */
package com.solvenix.smoqgames26.clans;

import app.dialog.FullScreenDialog;
import app.ui.ViewHelper;

class RoleLeaderConfirmListener implements MyClanFragment.ConfirmAction {

    final RoleOkListener okListener;
    final String roleStr;

    RoleLeaderConfirmListener(RoleOkListener okListener, String roleStr) {
        this.okListener = okListener;
        this.roleStr = roleStr;
    }

    @Override
    public void onConfirm(FullScreenDialog dialog) {
        ViewHelper.showOutsideButtonProgress(okListener.buttonsContainer);
        okListener.rolesGroup.setEnabled(false);
        okListener.dialog.fragment.changeRole(okListener.dialog.clanId, okListener.dialog.player, okListener.dialog.selectedRole, roleStr, dialog);
    }
}
