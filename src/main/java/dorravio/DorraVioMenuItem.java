/*
 * Menu host for online friendly matches, driven by OnlineMenuFragment. The play, see-invitations
 * and invite actions each show the sign-in dialog and return false when the user is not signed in;
 * otherwise they push a screen and return true. Play opens WishlistData, invitations opens
 * InvitationsScreen, and invite builds the club squad and opens DorraVioPresenter. Labels and
 * icons come from app resources.
 */
package dorravio;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.solvenix.smoqgames26.simulationmatch.DorraVioPresenter;
import com.smoqgames.smoqgames26.R;

import app.core.MainActivity;
import app.squad3.Squad;
import app.squad3.SquadFactory;
import signin.OnlineMenuFragment;
import com.solvenix.smoqgames26.ui.TabPage;

public class DorraVioMenuItem implements OnlineMenuFragment.MenuHost, TabPage {
    private MainActivity activity;

    public DorraVioMenuItem(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean canPlay() {
        if(!activity.isSignedIn()) {
            activity.showSignInDialog();
            return false;
        }

        activity.pushFragmentVariant(new WishlistData(activity));

        return true;
    }

    @Override
    public String getPlayerName() {
        // Both the player name and the quick game text use the friendly_match string.
        return activity.getString(R.string.friendly_match);
    }

    @Override
    public boolean canSeeInvitations() {
        if(!activity.isSignedIn()) {
            activity.showSignInDialog();
            return false;
        }

        activity.pushFragmentVariant(new InvitationsScreen(activity));

        return true;
    }

    @Override
    public boolean canInvite() {
        if(!activity.isSignedIn()) {
            activity.showSignInDialog();
            return false;
        }

        // Built from the activity's current club at the moment of the tap, so each invite starts
        // from up-to-date squad data.
        Squad clubSquand = SquadFactory.createFromContext(activity);

        activity.pushFragmentVariant(new DorraVioPresenter(activity, clubSquand));

        return true;
    }

    @Override
    public Fragment createFragment() {
        return OnlineMenuFragment.newInstance(this);
    }

    @Override
    public int getPlayIconRes() {
        return R.drawable.play;
    }

    @Override
    public int getInvitationsIconRes() {
        return R.drawable.see_invitations;
    }

    @Override
    public int getInviteIconRes() {
        return R.drawable.invite_friends;
    }

    @Override
    public String getQuickGameText() {
        return activity.getString(R.string.friendly_match);
    }

    /**
     * Ignores every activity result.
     */
    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
