/*
 * Provides the trades tab. It creates an InvitationsFragment with itself as the listener and
 * answers the fragment's requests for icon, title, share code and label from the host activity.
 * Sending an invitation copies the friend's badge, name and uid into a draft, sends that draft,
 * and then opens a TradeSession for the same friend.
 */
package app.trade2;

import android.graphics.drawable.Drawable;

import androidx.fragment.app.Fragment;

import com.solvenix.smoqgames26.simulationmatch.FriendlyInvitation;
import com.smoqgames.smoqgames26.R;

import app.core.MainActivity;
import com.solvenix.smoqgames26.ui.TabPage;
import app.ui.ViewHelper;
import dorravio.InvitationDraft;
import dorravio.InvitationSender;
import dorravio.InvitationsFragment;

public class TradesTab implements TabPage, InvitationsFragment.InvitationListener {

    private MainActivity host;

    public TradesTab(MainActivity host) {
        this.host = host;
    }

    @Override
    public Fragment createFragment() {
        return InvitationsFragment.newInstance(this);
    }

    @Override
    public Drawable getIcon(int position) {
        return new ViewHelper(host).getHerbDrawable(position);
    }

    @Override
    public String getTitle() {
        return "Trades";
    }

    @Override
    public void acceptInvitation(FriendlyInvitation itemAtPosition, com.google.firebase.firestore.DocumentReference mDatabase) {
        host.tradeSessionManager.rejectInvitation(mDatabase, itemAtPosition);
    }

    @Override
    public String getShareCode() {
        // The share code comes from the player's progress and is built using the host's random
        // source.
        return host.getPlayerProgress().getInvitationCode(host.random);
    }

    @Override
    public String getInvitationsLabel() {
        return host.getString(R.string.share_code_invitations_trade);
    }

    @Override
    public void goBack() {
        host.popNavigator();
    }

    @Override
    public void sendInvitation(FriendlyInvitation itemAtPosition, com.google.firebase.firestore.DocumentReference mDatabase) {
        InvitationDraft invitation = new InvitationDraft();
        invitation.badgeId = itemAtPosition.badgeId;
        invitation.name = itemAtPosition.name;
        invitation.uid = itemAtPosition.uid;

        new InvitationSender(host).send(invitation);

        // The session screen is pushed right after the send call, using the same invitation and
        // document reference.
        host.pushFragmentVariant(new TradeSession(host, itemAtPosition, mDatabase));
    }
}
