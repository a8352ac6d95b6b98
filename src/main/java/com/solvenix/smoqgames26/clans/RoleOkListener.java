/*
 * Handles OK in the change-role dialog and splits on the chosen role. Choosing LEADER closes the
 * role sheet and asks for confirmation first through RoleLeaderConfirmListener; any other role is
 * sent at once with progress shown and the radios disabled.
 */
package com.solvenix.smoqgames26.clans;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import app.dialog.FullScreenDialog;
import app.ui.ViewHelper;

import com.smoqgames.smoqgames26.R;

class RoleOkListener implements View.OnClickListener {
    final ChangeRoleDialog dialog;
    final FullScreenDialog fullScreenDialog;
    final ViewGroup buttonsContainer;
    final RadioGroup rolesGroup;

    RoleOkListener(ChangeRoleDialog dialog, FullScreenDialog fullScreenDialog, ViewGroup buttonsContainer, RadioGroup rolesGroup) {
        this.dialog = dialog;
        this.fullScreenDialog = fullScreenDialog;
        this.buttonsContainer = buttonsContainer;
        this.rolesGroup = rolesGroup;
    }

    @Override
    public void onClick(View v) {
        // The role's display name is resolved here and passed along for the success toast.
        final String roleStr = dialog.fragment.activity.getString(dialog.selectedRole.nameResId);

        if (dialog.selectedRole == ClanRole.LEADER) {
            fullScreenDialog.hideMainSheet();
            dialog.fragment.showDecisionDialog(dialog.fragment.activity.getString(R.string.change_role_to_leader, dialog.player.lgn),
                    dialog.fragment.activity.getString(R.string.no), dialog.fragment.activity.getString(R.string.yes),
                    new RoleLeaderConfirmListener(this, roleStr));
        } else {
            ViewHelper.showOutsideButtonProgress(buttonsContainer);
            rolesGroup.setEnabled(false);
            // The role dialog itself is passed on, so changeRole closes it when the answer
            // arrives.
            dialog.fragment.changeRole(dialog.clanId, dialog.player, dialog.selectedRole, roleStr, fullScreenDialog);
        }
    }
}
