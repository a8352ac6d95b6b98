/*
 * Backs a friend-list tab page used for trading. Questions about tab state go to PageDefaults, and
 * the page fragment comes from FriendFragments with this object as its provider. The list content
 * is the recent-invitation list kept by InvitationSender. Picking an entry starts a trade through
 * inviteOpponent, which records the pick as recent and pushes a TradeSession fragment. The saved
 * Parcelable is only held here, so the page can store and restore it.
 */
package app.trade2;

import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.smoqgames.smoqgames26.R;

import java.util.List;

import app.core.MainActivity;
import app.dialog.MessagePresenter;
import com.solvenix.smoqgames26.ui.PageDefaults;
import com.solvenix.smoqgames26.ui.TabPage;
import app.ui.ViewHelper;
import dorravio.FriendFragments;
import dorravio.InvitationDraft;
import dorravio.InvitationSender;

public class RecentTradesSource implements TabPage, FriendFragments.Provider {

    private MainActivity activity;
    private Parcelable savedState;

    public RecentTradesSource(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isEnabled() {
        return PageDefaults.isEnabled(this);
    }

    @Override
    public boolean isVisible() {
        return PageDefaults.isVisible(this);
    }

    @Override
    public boolean isSelected() {
        return PageDefaults.isSelected(this);
    }

    @Override
    public boolean isSameAs(TabPage page) {
        return PageDefaults.isSameAs(this, page);
    }

    @Override
    public Fragment createFragment() {
        return FriendFragments.newInstance(this);
    }

    @Override
    public void setSavedState(Parcelable savedState) {
        this.savedState = savedState;
    }

    @Override
    public Parcelable getSavedState() {
        return savedState;
    }

    @Override
    public Drawable getDrawable(int badgeId) {
        ViewHelper helper = new ViewHelper(activity);
        return helper.getHerbDrawable(badgeId);
    }

    @Override
    public List loadRecentTrades() {
        return new InvitationSender(activity).getRecent();
    }

    @Override
    public void inviteOpponent(InvitationDraft draft) {
        String recipientId = draft.playerId;
        // A draft without a player id is dropped with no message.
        if (recipientId == null) return;
        String selfId = activity.getPlayerId();
        // Inviting your own id only shows a short toast; nothing is recorded and no trade screen
        // opens.
        if (recipientId.equals(selfId)) {
            MessagePresenter.ofResource(activity, R.string.cant_invite_yourself, Toast.LENGTH_SHORT).showMessage();
        } else {
            // The draft is recorded as recent before the trade screen opens, whatever then happens
            // in that trade.
            new InvitationSender(activity).addRecent(draft);
            activity.pushFragmentVariant(new TradeSession(activity, draft));
        }
    }

    @Override
    public String getEmptyText() {
        return activity.getString(R.string.no_recent_trades);
    }

    @Override
    public boolean isEmptyVisible() {
        return PageDefaults.isEmptyVisible(this);
    }
}
