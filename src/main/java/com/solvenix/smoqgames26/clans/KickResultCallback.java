/*
 * Receives the server answer to a kick request, closes the decision dialog and reports the outcome
 * with a toast. It reaches the fragment, the kicked player and the clan through the chain
 * confirm.button.owner built by the kick flow.
 */
package com.solvenix.smoqgames26.clans;

import app.dialog.FullScreenDialog;

import com.smoqgames.smoqgames26.R;

class KickResultCallback implements ClanPresenter.ClanResultCallback {
    final KickConfirmListener confirm;
    final FullScreenDialog fullScreenDialog;

    KickResultCallback(KickConfirmListener confirm, FullScreenDialog fullScreenDialog) {
        this.confirm = confirm;
        this.fullScreenDialog = fullScreenDialog;
    }

    @Override
    public void onResult(Integer err, ClanInfo updatedClan) {
        // When the fragment can no longer show UI the answer is dropped and the dialog is left as
        // it is.
        if (!confirm.button.owner.fragment.canShowUi()) {
            return;
        }
        fullScreenDialog.hideMainSheet();
        // A null code is reported as a network error; any non-null code is an answer from the clan
        // service.
        if (err != null) {
            // Only code 0 stores the returned clan and redraws the fragment, so the kicked member
            // disappears from the list.
            if (err == 0) {
                confirm.button.owner.fragment.getMainActivity().showToast(confirm.button.owner.fragment.activity.getString(R.string.kicked_from_the_clan, confirm.button.owner.player.lgn));
                confirm.button.owner.fragment.clanActions.updateClan(updatedClan);
                confirm.button.owner.fragment.refreshClanView();
                return;
            } else if (err == 1 || err == 4) {
                confirm.button.owner.fragment.clanActions.refreshCoins();
                confirm.button.owner.fragment.getMainActivity().showToast(confirm.button.owner.fragment.activity.getString(R.string.clan_do_not_have_permission));
            } else if (err == 2) {
                confirm.button.owner.fragment.getMainActivity().showToast(confirm.button.owner.fragment.activity.getString(R.string.clan_can_not_kick_yourself));
            } else if (err == 3) {
                confirm.button.owner.fragment.getMainActivity().showToast(confirm.button.owner.fragment.activity.getString(R.string.clan_player_already_kicked));
            } else if (err == 5) {
                confirm.button.owner.fragment.getMainActivity().showToast(confirm.button.owner.fragment.activity.getString(R.string.clan_do_not_have_permission));
            } else if (err == 20) {
                confirm.button.owner.fragment.getMainActivity().showToast(confirm.button.owner.fragment.activity.getString(R.string.operation_limit_exceeded));
            } else {
                confirm.button.owner.fragment.getMainActivity().showToast(confirm.button.owner.fragment.activity.getString(R.string.clan_unknown_error, err));
            }
        } else {
            confirm.button.owner.fragment.getMainActivity().showToast(confirm.button.owner.fragment.activity.getString(R.string.network_error));
        }
    }
}
