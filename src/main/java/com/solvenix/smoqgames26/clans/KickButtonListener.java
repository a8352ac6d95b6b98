/*
 * Handles the kick button of a ClanPlayerDialog by closing the profile sheet and asking for
 * confirmation through the fragment's decision dialog. Its fields are read later by
 * KickConfirmListener, which needs the owner's clan and player and the buttons container to show
 * progress on.
 */
package com.solvenix.smoqgames26.clans;

import android.view.View;
import android.view.ViewGroup;

import app.dialog.FullScreenDialog;

import com.smoqgames.smoqgames26.R;

class KickButtonListener implements View.OnClickListener {
    final ClanPlayerDialog owner;
    final FullScreenDialog fullScreenDialog;
    final ViewGroup buttonsContainer;

    KickButtonListener(ClanPlayerDialog owner, FullScreenDialog fullScreenDialog, ViewGroup buttonsContainer) {
        this.owner = owner;
        this.fullScreenDialog = fullScreenDialog;
        this.buttonsContainer = buttonsContainer;
    }

    @Override
    public void onClick(View v) {
        // If a decision dialog is already open, showDecisionDialog returns without showing a new
        // one, while the profile sheet has already been closed here.
        fullScreenDialog.hideMainSheet();
        owner.fragment.showDecisionDialog(owner.fragment.activity.getString(R.string.kick_are_you_sure, owner.player.lgn),
                owner.fragment.activity.getString(R.string.no), owner.fragment.activity.getString(R.string.yes),
                new KickConfirmListener(this));
    }
}
