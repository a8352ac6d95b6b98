/*
 * Connects the invitations list to friendly matches. The fragment reads the Friendly group and
 * shows a share code taken from player progress with the activity's random. Declines go to
 * queueFriendlyManager.rejectInvitation. Answers push a DorraVioPresenter built from the club
 * squad that SquadFactory creates, the invitation and its document reference.
 */
package dorravio;

import android.graphics.drawable.Drawable;

import androidx.fragment.app.Fragment;

import com.google.firebase.firestore.DocumentReference;
import com.smoqgames.smoqgames26.R;
import com.solvenix.smoqgames26.simulationmatch.DorraVioPresenter;
import com.solvenix.smoqgames26.simulationmatch.FriendlyInvitation;
import com.solvenix.smoqgames26.ui.TabPage;

import app.core.MainActivity;
import app.squad3.SquadFactory;
import app.ui.ViewHelper;

/**
 * The friendly invitations received: accepting one starts the friendly against its sender with
 * the player's club squad, turning it down tells the sender.
 */
public class InvitationsScreen implements TabPage, InvitationsFragment.InvitationListener {
    private final MainActivity activity;

    public InvitationsScreen(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public Fragment createFragment() {
        return InvitationsFragment.newInstance(this);
    }

    @Override
    public String getTitle() {
        return activity.getString(R.string.friendly_match);
    }

    @Override
    public String getInvitationsLabel() {
        return activity.getString(R.string.share_code_invitations_friendly);
    }

    @Override
    public String getShareCode() {
        return activity.getPlayerProgress().getInvitationCode(activity.random);
    }

    @Override
    public Drawable getIcon(int badgeId) {
        // A new ViewHelper is created for each call, which happens once per bound row.
        return new ViewHelper(activity).getHerbDrawable(badgeId);
    }

    /**
     * Turns the invitation down.
     */
    @Override
    public void acceptInvitation(FriendlyInvitation invitation, DocumentReference reference) {
        // Called by the fragment's decline button, which also removes the row from the list right
        // away.
        activity.queueFriendlyManager.rejectInvitation(reference, invitation);
    }

    /**
     * Accepts the invitation: the friendly starts against its sender.
     */
    @Override
    public void sendInvitation(FriendlyInvitation invitation, DocumentReference reference) {
        activity.pushFragmentVariant(new DorraVioPresenter(activity, SquadFactory.createFromContext(activity), invitation, reference));
    }

    @Override
    public String getInvitationGroup() {
        // With this override the fragment reads Invitations/{code}/Friendly instead of the default
        // Trades group.
        return "Friendly";
    }

    @Override
    public void goBack() {
        activity.popNavigator();
    }
}
