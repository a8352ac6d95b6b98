/*
 * Builds the long-press menu over a message row. It shows the blurred overlay, draws a copy of the
 * message with the fragment's bindMessage, and wires the delete, report, six quick-reaction and
 * full-picker buttons. It then places the button block near the pressed row. The fragment, entry,
 * bind-time position and holder it keeps are read back by the Delete, Report and EmojiAdd
 * listeners.
 */
package com.solvenix.smoqgames26.clans;

import android.view.View;
import android.view.ViewGroup;

import app.ui.ViewHelper;

import com.smoqgames.smoqgames26.R;

class MessageLongClickListener implements View.OnLongClickListener {
    final ClanLogFragment fragment;
    final ClanLogEntry entry;
    final int position;
    final ClanLogAdapter2.ClanLogViewHolder holder;

    MessageLongClickListener(ClanLogFragment clanLogFragment, ClanLogEntry entry, int position, ClanLogAdapter2.ClanLogViewHolder holder) {
        this.fragment = clanLogFragment;
        this.entry = entry;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View view) {
        fragment.blurView.setVisibility(View.VISIBLE);
        ViewGroup pickedMsgView = fragment.rootView.findViewById(R.id.picked_msg);
        ClanLogAdapter2.ClanLogViewHolder viewHolder = new ClanLogAdapter2.ClanLogViewHolder(pickedMsgView);
        fragment.bindMessage(viewHolder, entry);
        ViewGroup deleteOption = fragment.rootView.findViewById(R.id.delete);
        ViewGroup report = fragment.rootView.findViewById(R.id.report);
        View.OnClickListener onClickListener = null;
        // Delete is offered to the message author, the leader and co-leaders. For anyone else the
        // listener is set to null, so the hidden button keeps no listener from an earlier press.
        if (fragment.membership.getMyMemberId().equals(entry.memberId) || fragment.membership.getMyRole() == ClanRole.LEADER || fragment.membership.getMyRole() == ClanRole.CO_LEADER) {
            deleteOption.setVisibility(View.VISIBLE);
            onClickListener = new DeleteClickListener(this);
        } else {
            deleteOption.setVisibility(View.GONE);
        }
        deleteOption.setOnClickListener(onClickListener);
        report.setOnClickListener(new ReportClickListener(this));
        // Window coordinates of the pressed row; location[1] is its top edge.
        int[] location = new int[2];
        holder.itemView.getLocationInWindow(location);
        ViewGroup buttons_container = fragment.rootView.findViewById(R.id.buttons_container);
        ViewHelper viewHelper = new ViewHelper(fragment.activity);
        int screenHeight = fragment.rootView.getHeight();

        fragment.bindEmojiOption("\u2764\uFE0F", fragment.rootView.findViewById(R.id.emoji1), entry.clanId);
        fragment.bindEmojiOption("\uD83D\uDE06", fragment.rootView.findViewById(R.id.emoji2), entry.clanId);
        fragment.bindEmojiOption("\uD83D\uDE2E", fragment.rootView.findViewById(R.id.emoji3), entry.clanId);
        fragment.bindEmojiOption("\uD83D\uDE22", fragment.rootView.findViewById(R.id.emoji4), entry.clanId);
        fragment.bindEmojiOption("\uD83D\uDE20", fragment.rootView.findViewById(R.id.emoji5), entry.clanId);
        fragment.bindEmojiOption("\uD83D\uDC4D", fragment.rootView.findViewById(R.id.emoji6), entry.clanId);

        // The menu top is the row top minus 80 dp, raised to at least 50 dp, or else lowered so
        // that the row height plus 130 dp fits within the root view's height. Example: if dpToPx
        // returns 240 for 80 and the row top is 900, yPos is 660, unless 660 plus the menu height
        // exceeds the root height.
        int yPos = location[1] - viewHelper.dpToPx(80);
        int statusBar = viewHelper.dpToPx(50);
        int titleHeight = fragment.rootView.findViewById(R.id.title_container).getHeight();

        int menuHeight = holder.itemView.getHeight() + viewHelper.dpToPx(130);
        if (yPos < statusBar) {
            yPos = statusBar;
        } else {
            if (yPos + menuHeight > screenHeight) {
                yPos = screenHeight - menuHeight;
            }
        }
        buttons_container.setY(yPos);
        View pickEmoji = fragment.rootView.findViewById(R.id.emoji_add);
        pickEmoji.setOnClickListener(new EmojiAddClickListener(this));
        // Returning false reports the long press as not consumed.
        return false;
    }
}
