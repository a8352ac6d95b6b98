/*
 * Radio click handler that makes LEADER the chosen role of its ChangeRoleDialog, updating
 * highlight and description through selectRole.
 */
package com.solvenix.smoqgames26.clans;

import android.view.View;

class LeaderRadioListener implements View.OnClickListener {
    final ChangeRoleDialog dialog;

    LeaderRadioListener(ChangeRoleDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.selectRole(dialog.selectedRole = ClanRole.LEADER);
    }
}
