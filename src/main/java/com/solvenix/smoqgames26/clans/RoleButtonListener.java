/*
 * Handles the role button in a member's profile: closes the profile sheet and opens the
 * change-role dialog with the viewer's role, the clan id and the member from the owning
 * ClanPlayerDialog.
 */
package com.solvenix.smoqgames26.clans;

import android.view.View;

import app.dialog.FullScreenDialog;

class RoleButtonListener implements View.OnClickListener {
    final ClanPlayerDialog owner;
    final FullScreenDialog fullScreenDialog;

    RoleButtonListener(ClanPlayerDialog owner, FullScreenDialog fullScreenDialog) {
        this.owner = owner;
        this.fullScreenDialog = fullScreenDialog;
    }

    @Override
    public void onClick(View v) {
        fullScreenDialog.hideMainSheet();
        owner.fragment.showRoleDialog(owner.role, owner.clanId, owner.player);
    }
}
