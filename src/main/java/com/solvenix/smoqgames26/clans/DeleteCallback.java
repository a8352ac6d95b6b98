/*
 * Handles the result of a message delete request started by DeleteClickListener. It reaches the
 * fragment, the entry and the row's bind-time position through the long-click listener it holds.
 */
package com.solvenix.smoqgames26.clans;

import android.util.Log;

import com.smoqgames.smoqgames26.R;

class DeleteCallback implements ClanService.IntResultCallback {
    final DeleteClickListener deleteListener;

    @Override
    public void onResult(Integer result) {
        if (result != null) {
            if (result == 0) {
                // After success, a row below itemCount - 50, outside the last 50 rows, is marked
                // deleted locally with the current player's name and the list is refreshed, unless
                // the row is already marked. Example: with 80 rows, position 10 is below 30 and is
                // marked, while position 40 is not changed here.
                if (deleteListener.longClickListener.position < deleteListener.longClickListener.fragment.adapter.getItemCount() - 50) {
                    if (deleteListener.longClickListener.entry.clearedMemberName == null) {
                        Log.i("smok", "delete outside");
                        deleteListener.longClickListener.entry.clearedMemberName = deleteListener.longClickListener.fragment.getMainActivity().getPlayerName();
                        deleteListener.longClickListener.fragment.adapter.notifyDataSetChanged();
                    }
                }
                deleteListener.longClickListener.fragment.getMainActivity().showToast(deleteListener.longClickListener.fragment.activity.getString(R.string.msg_deleted));

            } else if (result == 20) {
                deleteListener.longClickListener.fragment.getMainActivity().showToast(deleteListener.longClickListener.fragment.activity.getString(R.string.operation_limit_exceeded));
            } else {
                deleteListener.longClickListener.fragment.getMainActivity().showToast(deleteListener.longClickListener.fragment.activity.getString(R.string.clan_unknown_error, result));
            }
        } else {
            deleteListener.longClickListener.fragment.getMainActivity().showToast(deleteListener.longClickListener.fragment.activity.getString(R.string.network_error));
        }
    }

    DeleteCallback(DeleteClickListener deleteClickListener) {
        this.deleteListener = deleteClickListener;
    }
}
