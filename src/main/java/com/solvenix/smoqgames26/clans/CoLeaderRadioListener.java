/*
 * Radio click handler that makes CO_LEADER the chosen role of its ChangeRoleDialog, updating
 * highlight and description through selectRole.
 */
package com.solvenix.smoqgames26.clans;

import android.view.View;

class CoLeaderRadioListener implements View.OnClickListener {
    final ChangeRoleDialog dialog;

    CoLeaderRadioListener(ChangeRoleDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.selectRole(dialog.selectedRole = ClanRole.CO_LEADER);
    }
}
